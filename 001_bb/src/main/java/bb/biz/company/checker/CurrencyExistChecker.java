/*
 * Rejects a currency code that CompanySettingsDao does not find, once the inherited check has
 * passed. checkDb stores the lookup result in isExist, execute throws CURRENCY_NOT_EXIST when it
 * is false, and getExistenceStatus lets subclasses read it afterwards.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CurrencyExistChecker extends NotEmptyStringChecker {
	private static Logger logger=Logger.getLogger(CurrencyExistChecker.class);
	private boolean isExist = false;
	
	public CurrencyExistChecker(String name, String currency) {
		super(name, currency);
	}

	public void execute() throws BizException {
		checkDb();
		
		if(!isExist){
			logger.debug("## Currency Exist Checker"+super.getValue()+" is not exist");
			throw new BizException(getName(), BIZReason.CURRENCY_NOT_EXIST, super.getValue());
		}	
	}
	
	private void checkDb() throws BizException{
		super.execute();
		try {
			isExist = new CompanySettingsDao(getAccount()).isCurrencyExist((String)getValue());
		} catch (DBAccessException e) {
			// Database failures become FIND_CURRENCY_ERROR rather than a not-exist error.
			throw new BizException(e, "CURRENCY", BIZReason.FIND_CURRENCY_ERROR);
		}
	}

	protected boolean getExistenceStatus() {
		return this.isExist;
	}
}
