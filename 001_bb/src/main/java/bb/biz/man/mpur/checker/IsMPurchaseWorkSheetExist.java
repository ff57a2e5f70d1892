/*
 * Validates a purchase work sheet key in three steps: the parent check on the key, then a check
 * that the employee id inside the key exists, then a PurchaseWorkSheetDao lookup of the sheet
 * itself. The existIsMyWish flag decides whether absence or presence counts as the error. Both
 * outcomes report the work sheet number.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.PurchaseWorkSheetDao;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseWorkSheetPK;

import org.apache.log4j.Logger;

/**
 *  구매작업시트 존재여부 검사기
 */
public class IsMPurchaseWorkSheetExist extends NotNullChecker {

	private static Logger logger = Logger.getLogger(IsMPurchaseWorkSheetExist.class);
	private boolean existIsMyWish = true;

	public IsMPurchaseWorkSheetExist (String name, PurchaseWorkSheetPK value) {
		this(name, value, true);
	}

	public IsMPurchaseWorkSheetExist (String name, PurchaseWorkSheetPK value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	public void execute() throws BizException {
		// The parent check runs before the key is cast and its getters are read below.
		super.execute();

		PurchaseWorkSheetPK pk = (PurchaseWorkSheetPK) this.getValue();
		// A key whose employee is unknown fails here with that checker's own error, before the
		// sheet is looked up.
		new EmployeeIdExistChecker("PURCHASE_WORK_SHEET_EMPLOYEE", pk.getEmployeeId()).execute();

		boolean isExist = checkDB(pk);

		if(existIsMyWish) {
			if (!isExist) {
				logger.debug("## IsMPurchaseWorkSheetExist " + getName() + " " + pk + " not exist");
				throw new BizException("PURCHASE_WORK_SHEET", BIZReason.PURCHASE_WORK_SHEET_NOT_EXIST, pk.getWorkSheetNumber());
			}
		} else {
			if (isExist) {
				logger.debug("## IsMPurchaseWorkSheetExist " + getName() + " " + pk + " has exist");
				throw new BizException("PURCHASE_WORK_SHEET", BIZReason.PURCHASE_WORK_SHEET_HAS_EXIST, pk.getWorkSheetNumber());
			}
		}
	}

	/**
	 * Existence is judged on the whole key, not only on the work sheet number used in the error
	 * messages. Query failures become CHECK_OBJECT_EXIST_ERROR.
	 */
	private boolean checkDB(PurchaseWorkSheetPK pk) throws BizException {
		try {
			return new PurchaseWorkSheetDao(getAccount()).isPurchaseWorkSheetExistent(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_WORK_SHEET", BIZReason.CHECK_OBJECT_EXIST_ERROR);
		}
	}
}
