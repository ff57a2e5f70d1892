/*
 * Prepares and inserts a contract price header. The constructor appends checks plus upcasing and
 * default-currency filters, assigns a new contract number from the DAO when none was given, and
 * stamps creation time and origin; execute() inserts the object and returns only its contract
 * number.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.common.BB2TimeFactory;
import bb.common.BizException;
import bb.common.ContractPriceVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * add contract price
 */
public class AddContractPriceExecuter extends Executer {
	
	private ContractPriceVO cpVO = null;
	private ContractDao dao = null;
	
	public AddContractPriceExecuter(ContractPriceVO vo, BB2Account account) throws BizException{
		
		setAccount(account);
		dao = new ContractDao(this.getAccount());
		append(new NotNullChecker("CONTRACT_PRICE", vo));
				
		// The existence check with false is appended only for a caller-supplied number; a blank
		// number skips it and gets a generated one below.
		if (vo.getContractNumber().equalsIgnoreCase("") == false) 
			append(new ContractPriceExistChecker("CONTRACT_PRICE", vo.getContractNumber(), false));
		
		append(new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_NAME", "setContractName", vo.getContractName()))
		.append(new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_STATUS", "setStatus", vo.getStatus()))
		.append(new DefaultCurrencyFilter(vo, "CONTRACT_PRICE_CURRENCY", "setCurrency", vo.getCurrency()))
		.append(new NotEmptyStringChecker("USER_NAME", getUserName()))
		.append(new UserNameToTrueNameFilter(vo, "USER_NAME", 
					"setLastChangeUser", getUserName()));
		
		try {
			// Example: a blank contract number is replaced here by the DAO's next number, so the
			// caller learns the new number from execute()'s return value.
			if (vo.getContractNumber().equalsIgnoreCase("") == true) {
				String newNumber = dao.getNextContractPriceNumber();
				vo.setContractNumber(newNumber);
			}
			vo.setCreateDate(BB2TimeFactory.getBB2Time());		
			vo.setOrigin(getAccount().getTrueName());
			
			cpVO = vo;	
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE");
		}
	}
	
	public Object execute() throws BizException{
		try {
			ContractPriceVO result = null;
				
			result = dao.addContractPrice(cpVO);
				
			// Returns the String contract number, not the value object.
			return result.getContractNumber();			
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE");
		}
	}
}
