/*
 * Fails unless the given id is recorded in engineering sharing. execute() calls checkDb(), which
 * runs the inherited string check and stores the DAO answer in isExist before execute() tests it.
 */
package bb.biz.eng.checker;

import bb.access.dao.EngineeringSharingDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class CompanyIdExistInESChecker extends NotEmptyStringChecker{

	private static Logger logger = Logger.getLogger(CompanyIdExistInESChecker.class);
	/**
	 * Only checkDb() sets this, so it stays false until execute() runs.
	 */
	private boolean isExist = false;
	
	public CompanyIdExistInESChecker(String name, String value) {
		super(name, value);
	}
	
	public void execute() throws BizException {
		this.checkDb();
		if(!isExist) {
			logger.debug("## Id Exist In Engineering Sharing Checker" + super.getValue() + " is not exist");
			throw new BizException(getName(), BIZReason.ENGINEERING_SHARING_NOT_EXIST, getValue());
		}
	}
	
	private void checkDb() throws BizException {
		super.execute();
		try {
			// The DAO account comes from BB2Account.getInstance for getSystem(), not from
			// getAccount().
			EngineeringSharingDao dao = new EngineeringSharingDao(BB2Account.getInstance(getSystem()));
			isExist = dao.isEngineeringSharingExist((String) getValue());
		} catch (DBAccessException e) {
			// A lookup failure is reported under VENDOR with the vendor id error reason, and keeps
			// its cause.
			throw new BizException(e, "VENDOR", BIZReason.FIND_VENDOR_ID_ERROR);
		}
	}
}
