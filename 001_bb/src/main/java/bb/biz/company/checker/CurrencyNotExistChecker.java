/*
 * Works as the inverse of the currency existence check. After the inherited check, a currency code
 * that CompanySettingsDao already holds is rejected with CURRENCY_ALREADY_EXIST. The lookup result
 * stays in isExist, where subclasses can read it through getExistenceStatus.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CurrencyNotExistChecker extends NotNullChecker{
	private static Logger logger=Logger.getLogger(CurrencyNotExistChecker.class);
	private boolean isExist = false;
	
	public CurrencyNotExistChecker(String name, String currency) {
		super(name, currency);
	}
	
	@Override
	public void execute() throws BizException {
		checkDb();
		
		if(isExist){
			logger.debug("## Currency Exist Checker"+super.getCheckedValue()+" is not exist");
			// This exception carries only the field name, not the value, unlike the
			// existence-required currency check.
			throw new BizException(getName(), BIZReason.CURRENCY_ALREADY_EXIST);
		}
	}
	
	private void checkDb() throws BizException{
		super.execute();
		try {
			isExist = new CompanySettingsDao(getAccount()).isCurrencyExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CURRENCY", BIZReason.FIND_CURRENCY_ERROR);
		}
	}	
	
	protected boolean getExistenceStatus() {
		return this.isExist;
	}
	
}
