/*
 * Rejects a company id that CompanySettingsDao does not find, throwing COMPANY_NOT_EXIST. execute
 * hands the inherited check and the lookup to checkDb, then tests the stored result.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CompanyExistChecker extends NotEmptyStringChecker {

	private static Logger logger=Logger.getLogger(CompanyExistChecker.class);
	/**
	 * Set by checkDb during execute and false until execute has run; subclasses read it through
	 * getExistenceStatus.
	 */
	private boolean isExist = false;
	
	public CompanyExistChecker(String name, String companyId) {
		super(name, companyId);
	}

	public void execute() throws BizException {
		checkDb();
		
		if(!isExist){
			logger.debug("## Company Exist Checker"+super.getValue()+" is not exist");
			throw new BizException(getName(), BIZReason.COMPANY_NOT_EXIST, getValue());
		}	

	}

	private void checkDb() throws BizException{
		// The inherited check runs before the query, so a value it rejects never reaches the
		// database.
		super.execute();
		try {
			isExist = new CompanySettingsDao(getAccount()).isCompanyExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CURRENCY", BIZReason.FIND_CURRENCY_ERROR);
		}
	}

	protected boolean getExistenceStatus() {
		return this.isExist;
	}
}
