/*
 * Deletes a vendor contract price and its item and vendor rows, all by one contract number. Both
 * constructors register a checker and store the number trimmed and upper-cased. execute then runs
 * the three deletes.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeleteVendorContractPriceExecuter extends Executer {
	private static Logger logger = Logger.getLogger(DeleteVendorContractPriceExecuter.class);
	private ContractDao dao = null;
	private String contractNumber = "";
	
	public DeleteVendorContractPriceExecuter(String contractNumber,BB2Account account) throws BizException{
		setAccount(account);
		dao = new  ContractDao(getAccount());
		append(new NotEmptyStringChecker("CONTRACT_PRICE",contractNumber));
		// The number is normalized so that " c-1 " is stored as "C-1", the form execute uses for
		// every delete.
		this.contractNumber = contractNumber.trim().toUpperCase();
	}
	
	public DeleteVendorContractPriceExecuter(VendorContractPriceVO cpVO,BB2Account account) throws BizException{
		setAccount(account);
		dao  = new ContractDao(getAccount());
		append(new NotNullChecker("CONTRACT_PRICE",cpVO));
		// When built from a value object, the number is taken from it and normalized the same way.
		contractNumber = cpVO.getContractNumber().trim().toUpperCase();
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The header, items and vendors are deleted in that order; if one call throws, the
			// later deletes are not attempted.
			dao.deleteVendorContractPrice(contractNumber);
			dao.deleteVendorContractPriceItems(contractNumber);
			dao.deleteVendorContractPriceVendors(contractNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"CONTRACE_PRICE");
		}
		return null;
	}

}
