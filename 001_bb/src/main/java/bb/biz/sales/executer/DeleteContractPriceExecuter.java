/*
 * Deletes a contract price by its contract number: first the header, then its items, then its
 * customers. Either a raw number or a VO can supply it; only the VO constructor appends a null
 * check. Any DB failure is rethrown as a BizException, which stops the remaining deletes.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.ContractPriceVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeleteContractPriceExecuter extends Executer {

	private static Logger logger = Logger
	.getLogger(DeleteContractPriceExecuter.class);
	private ContractDao dao = null;
	private String contractNumber = "";

	public DeleteContractPriceExecuter(String contractNumber, BB2Account account) throws BizException{
		setAccount(account);
		dao = new ContractDao(this.getAccount());
		// The number is stored as given, with no trimming or checks.
		this.contractNumber = contractNumber;
	}
	
	public DeleteContractPriceExecuter(ContractPriceVO vo, BB2Account account) throws BizException{
		setAccount(account);
		dao = new ContractDao(this.getAccount());
		append(new NotNullChecker("CONTRACT_PRICE", vo));
		contractNumber = vo.getContractNumber();
	}
	
	public Object execute() throws BizException {
		try{
			// Deletes run header first, then items, then customers; a failure at one step leaves
			// the later steps undone.
			dao.deleteContractPrice(contractNumber);
			dao.deleteContractPriceItems(contractNumber);
			dao.deleteContractPriceCustomers(contractNumber);
			
		}catch(DBAccessException ex){
			throw new BizException(ex, "CONTRACE_PRICE");
		}
		
		return null;
	}

}
