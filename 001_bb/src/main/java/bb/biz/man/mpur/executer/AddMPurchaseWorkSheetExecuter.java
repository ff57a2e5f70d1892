/*
 * Adds a purchase work sheet, either a new empty one numbered for the current user or one the
 * caller supplies. Both constructors queue an existence check on the sheet key with false as its
 * flag. execute calls the base executer before inserting the stored sheet.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.PurchaseWorkSheetDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.man.mpur.checker.IsMPurchaseWorkSheetExist;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddMPurchaseWorkSheetExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddMPurchaseWorkSheetExecuter.class);

	private PurchaseWorkSheetVO pwsVO = null;
	private PurchaseWorkSheetDao dao = null;

	public AddMPurchaseWorkSheetExecuter(BB2Account account) throws BizException {
		super(account);
		this.dao = new PurchaseWorkSheetDao(getAccount());

		try {
			// The key is built from the current user's employee id, the fixed value "TOOL ROOM"
			// and the next sheet number for that employee, so the number is taken before the
			// existence check is queued.
			String employeeId = new UserDao(getAccount()).getUserIdByUserName(getUserName());
			Integer wsNumber = dao.getNextPurchaseWorkSheetNumber(true, employeeId);
			PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId, "TOOL ROOM", wsNumber);
			this.append(new IsMPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", pk, false));

			this.pwsVO = new PurchaseWorkSheetVO();
			this.pwsVO.setPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_WORK_SHEET");
		}
	}

	public AddMPurchaseWorkSheetExecuter(PurchaseWorkSheetVO vo, BB2Account account) throws BizException {
		super(account);
		this.dao = new PurchaseWorkSheetDao(getAccount());
		// The supplied sheet and its key are checked for null by queued checkers, and the sheet is
		// stored as given, with no fields filled here.
		this.append(new NotNullChecker("PURCHASE_WORK_SHEET", vo))
				.append(new NotNullChecker("PURCHASE_WORK_SHEET_IDENTIFIER", vo.getPk()))
				.append(new IsMPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", vo.getPk(), false));
		this.pwsVO = vo;
	}

	@Override
	public Object execute() throws BizException {
		super.execute();
		PurchaseWorkSheetVO result = null;
		try {
			result = dao.addPurchaseWorkSheet(this.pwsVO);
		} catch (DBAccessException ex) {
			// Unlike the constructor, this path reports a database failure as SAVE_TO_DB_ERROR
			// instead of wrapping the original exception.
			throw new BizException("PURCHASE_WORK_SHEET", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}
}
