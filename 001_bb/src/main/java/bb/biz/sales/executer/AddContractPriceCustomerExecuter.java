/*
 * Links a customer to an existing contract price. The constructor appends checkers on the key, its
 * ID, the contract number and the link itself, and looks up the caller's true name. execute()
 * inserts the link and then stamps that name as the contract price's last user.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.ContractPriceCustomerExistChecker;
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.common.BizException;
import bb.common.ContractPriceCustomerVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddContractPriceCustomerExecuter extends Executer {
	
	private static Logger logger = Logger.getLogger(AddContractPriceCustomerExecuter.class);	
	private ContractDao dao = null;
	private ContractPriceCustomerVO cpcVO = null;
	private String trueName = "";
	
	public AddContractPriceCustomerExecuter(ContractPriceCustomerVO vo, BB2Account account) throws BizException {
		
		setAccount(account);
		dao = new ContractDao(this.getAccount());
				
		append(new NotNullChecker("CONTRACT_PRICE_CUSTOMER", vo))
		.append(new NotNullChecker("CONTRACT_PRICE_CUSTOMER_IDENTIFIER", vo.getPk()))
		.append(new ToUpcaseTextFilter(vo.getPk(), "CONTRACT_PRICE_CUSTOMER_ID", "setId", vo.getPk().getId()))
	 	.append(new NotEmptyStringChecker("CONTRACT_PRICE_CUSTOMER_ID",vo.getPk().getId()))
	 	.append(new ContractPriceExistChecker("CONTRACT_PRICE", vo.getPk().getContractNumber()))
	 	.append(new AddressIdIsCustomerChecker("CUSTOMER", vo.getPk().getId()))
		.append(new AddressIdDeletedChecker("CUSTOMER", vo.getPk().getId()))
		.append(new ContractPriceCustomerExistChecker("CONTRACT_PRICE_CUSTOMER", vo.getPk(), false));
	 	
		// The true name is fetched once here so execute() needs no user lookup; a database failure
		// surfaces as a BizException tagged USER_TRUE_NAME.
		try {
			trueName = new UserDao(getAccount()).
											findTrueName(getUserName());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}
		
		cpcVO = vo;
	}
	
	public Object execute() throws BizException{
		// Returns null without touching the database when no value object or key was stored.
		if(this.cpcVO == null || this.cpcVO.getPk()== null) return null;
		
		try {
			ContractPriceCustomerVO result = null;
				
			result = dao.addContractPriceCustomer(this.cpcVO);
			// Runs only after the insert returns, so a failed insert leaves the contract price's
			// last user unchanged.
			dao.setContractPriceLastUserName(this.cpcVO.getPk().getContractNumber(), trueName);
			
			return result;			
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_CUSTOMER");
		}
	}

}
