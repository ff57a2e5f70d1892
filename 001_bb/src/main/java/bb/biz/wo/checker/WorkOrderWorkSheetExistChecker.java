/*
 * Checks whether a work order work sheet exists and fails when the result differs from the one
 * requested. The database lookup is kept in a private helper, so execute only compares the result
 * with the flag. Both failure messages carry the fixed name "WORK_WORK_SHEET" and a detail built
 * from the sheet number, cart type and employee id.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderWorkSheetDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderWorkSheetPK;

import org.apache.log4j.Logger;

public class WorkOrderWorkSheetExistChecker extends NotNullChecker {

	/**
	 * Static Logger object. Used to log messages for this class.
	 */
	private static Logger logger = Logger.getLogger(WorkOrderWorkSheetExistChecker.class);

	// true: the work sheet must exist; false: it must not exist
	private boolean existIsMyWish = true;

	public WorkOrderWorkSheetExistChecker(String name, WorkOrderWorkSheetPK value) {
		// Delegates with true, so the short form requires the sheet to exist.
		this(name, value, true);
	}

	public WorkOrderWorkSheetExistChecker(String name, WorkOrderWorkSheetPK value,
			boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		// The cast relies on both constructors taking a WorkOrderWorkSheetPK.
		WorkOrderWorkSheetPK pk = (WorkOrderWorkSheetPK) getValue();
		boolean isExist = checkDB(pk);
		if (existIsMyWish && !isExist) {
			logger.debug("## WorkOrderWorkSheetExistChecker " + getName() + " " + pk + " not exist");
			// Unlike the other checkers, the exception name is fixed and not taken from getName().
			// The detail reads sheet number, cart type and employee id joined by dots.
			throw new BizException("WORK_WORK_SHEET", BIZReason.WORK_WORK_SHEET_NOT_EXIST, pk.getWorkSheetNumber()+ "." + pk.getCartType()+ "." + pk.getEmployeeId() );
		}else if(!existIsMyWish && isExist){
			logger.debug("## WorkOrderWorkSheetExistChecker " + getName() + " " + pk + " has exist");
			throw new BizException("WORK_WORK_SHEET", BIZReason.WORK_WORK_SHEET_HAS_EXIST, pk.getWorkSheetNumber()+ "." + pk.getCartType()+ "." + pk.getEmployeeId() );
		}
	}

	/**
	 * Turns a DBAccessException into a BizException with CHECK_OBJECT_EXIST_ERROR, so a failed
	 * lookup is never taken to mean the sheet is absent.
	 */
	private boolean checkDB(WorkOrderWorkSheetPK pk) throws BizException {
		try {
			boolean isExist = new WorkOrderWorkSheetDao(getAccount())
					.isWorkOrderWorkSheetExistent(pk);
			return isExist;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_WORK_SHEET",
					BIZReason.CHECK_OBJECT_EXIST_ERROR);
		}
	}

}
