/*
 * Deletes one contract-price customer record and then records the current user's true name as the
 * contract's last user. The constructor appends the checks: the VO and its key are not null, the
 * id is upper-cased and non-empty, and the record exists. It also resolves the true name, so a
 * lookup failure stops the executer before any deletion.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.ContractPriceCustomerExistChecker;
import bb.common.BizException;
import bb.common.ContractPriceCustomerVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeleteContractPriceCustomerExecuter extends Executer {

	private static Logger logger = Logger
	.getLogger(DeleteContractPriceCustomerExecuter.class);
	private ContractDao dao = null;
	private ContractPriceCustomerVO cpcVO = null;
	private String trueName = "";
	
	public DeleteContractPriceCustomerExecuter(ContractPriceCustomerVO vo, BB2Account account) throws BizException{
		setAccount(account);
		dao = new ContractDao(getAccount());
		
		// The true flag passed to the existence checker selects the exists-required case for this
		// delete.
		append(new NotNullChecker("CONTRACT_PRICE_CUSTOMER", vo))
		       .append(new NotNullChecker("CONTRACT_PRICE_CUSTOMER_IDENTIFIER", vo.getPk()))
		       .append(new ToUpcaseTextFilter(vo.getPk(), "CONTRACT_PRICE_CUSTOMER_ID",
		    		   "setId", vo.getPk().getId()))
		       .append(new NotEmptyStringChecker("CONTRACT_PRICE_CUSTOMER_ID", vo.getPk().getId()))
		       .append(new ContractPriceCustomerExistChecker("CONTRACT_PRICE_CUSTOMER",
		    		   vo.getPk(), true));
		
		try{
			// A DB failure while finding the true name is rethrown as a BizException from the
			// constructor.
			trueName = new UserDao(this.getAccount()).findTrueName(this.getUserName());
		}catch(DBAccessException ex){
			throw new BizException(ex, "USER_TRUE_NAME");
		}
		
		cpcVO = vo;
	}
	
	@Override
	public Object execute() throws BizException {
		// A missing VO or key makes execute() a no-op.
		if (cpcVO == null || cpcVO.getPk() == null)
			return null;
		
		try {
			// The delete runs first and the last-user stamp second, using the contract number from
			// the deleted record's key.
			dao.deleteContractPriceCustomer(cpcVO);
			dao.setContractPriceLastUserName(cpcVO.getPk().getContractNumber(), trueName);
		}catch(DBAccessException ex){
			throw new BizException(ex, "CONTRACE_PRICE_CUSTOMER");
		}
		
		return null;
	}
}
