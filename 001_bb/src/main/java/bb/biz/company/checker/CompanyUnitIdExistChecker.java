/*
 * Checks a company unit id through CompanyUnitDao against the existence the caller expects,
 * failing with COMPANY_UNIT_NOT_EXIST or COMPANY_UNIT_ALREADY_EXIST. checkDb runs the base check
 * and the lookup, and execute then compares the stored result with the flag.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanyUnitDao;
import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class CompanyUnitIdExistChecker extends BaseChecker {
	private static Logger logger=Logger.getLogger(CompanyUnitIdExistChecker.class);
	private boolean isExist = false;
	/**
	 * Defaults to true through the two-argument constructor; false makes this a check that the id
	 * is not yet taken.
	 */
	private boolean existIsMyWish = true;
	
	public CompanyUnitIdExistChecker(String name, String id) {
		this(name, id, true);
	}	
	
	public CompanyUnitIdExistChecker(String name, String id, boolean existIsMyWish) {
		super(name, id);
		this.existIsMyWish = existIsMyWish;
	}	
	
	public void execute() throws BizException {
		checkDb();
		
		// When the flag is true only a missing id fails, and when it is false only an existing one
		// fails, so at most one branch throws.
		if(!isExist && existIsMyWish){
			logger.debug("## Company Unit Id  :"+super.getValue()+" is not exist");
			throw new BizException(getName(), BIZReason.COMPANY_UNIT_NOT_EXIST, getValue());
		}
		if(isExist && !existIsMyWish){
			logger.debug("## Company Unit Id :"+super.getValue()+" exist");
			throw new BizException(getName(), BIZReason.COMPANY_UNIT_ALREADY_EXIST, getValue());
		}

	}

	private void checkDb() throws BizException{
		super.execute();
		try {
			// The account comes from BB2Account for the checker's system rather than from
			// getAccount.
			CompanyUnitDao dao = new CompanyUnitDao (BB2Account.getInstance(getSystem()));
			isExist = dao.isCompanyUnitExistent((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "VENDOR", BIZReason.FIND_DB_ERROR);
		}
	}
}
