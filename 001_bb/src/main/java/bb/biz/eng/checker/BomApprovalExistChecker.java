/*
 * Checks whether a BOM approval record exists for an employee id and throws when the answer
 * differs from what the caller wants. The inherited string check runs first. BillDao then looks
 * the id up with this checker's account.
 */
package bb.biz.eng.checker;

import bb.access.dao.BillDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.pur.checker.PurchaseOrderControlExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class BomApprovalExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(PurchaseOrderControlExistChecker.class);

	/**
	 * When true, a missing record is the error. When false, an existing record is the error. The
	 * two-argument constructor keeps it true.
	 */
	private boolean existIsMyWish = true;
	
	public BomApprovalExistChecker(String name, String employeeId, boolean existIsMyWish) {
		super(name, employeeId);
		this.existIsMyWish = existIsMyWish;
	}

	public BomApprovalExistChecker(String name, String employeeId) {
		super(name, employeeId);
		this.existIsMyWish = true;
	}

	public void execute() throws BizException {
		super.execute();
		String employeeId = (String) getValue();
		try {
			BillDao dao = new BillDao(getAccount());
			boolean isExist = dao.isBomApprovalExist(employeeId);
			// Only a mismatch throws. With wish true and no record the error is
			// BOM_APPROVAL_NOT_EXIST; with wish false and a record it is
			// BOM_APPROVAL_ALREADY_EXIST.
			if(existIsMyWish && !isExist) {
				logger.debug("##BomApprovalExistChecker " + getName() + " " + getValue() + " doesn't exist");
				throw new BizException("BOM_APPROVAL", BIZReason.BOM_APPROVAL_NOT_EXIST, employeeId);
			}
			else if(!existIsMyWish && isExist) {
				logger.debug("##BomApprovalExistChecker " + getName() + " " + getValue() + " has exist");
				throw new BizException("BOM_APPROVAL", BIZReason.BOM_APPROVAL_ALREADY_EXIST, employeeId);
			}
		} catch (DBAccessException ex) {
			// A database failure becomes a generic lookup error that carries neither the id nor
			// the original exception.
			throw new BizException("BOM_APPROVAL", BIZReason.FIND_DB_ERROR);
		}
	}
}
