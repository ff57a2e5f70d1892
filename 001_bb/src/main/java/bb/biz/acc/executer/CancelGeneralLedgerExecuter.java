/*
 * Cancels the current user's approval of one general ledger entry. The constructor loads the entry
 * and checks that it is APPROVED, unposted and approved by the user's true name. It then resets
 * the approval fields in memory, and execute persists that object and returns it.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.UserDao;
import bb.access.po.GeneralLedger;
import bb.biz.Executer;
import bb.biz.acc.checker.GeneralLedgerDueChecker;
import bb.biz.acc.checker.TransactionExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * 取消本人已审批的总账
 *
 */
public class CancelGeneralLedgerExecuter extends Executer {

	private AccountGLDao glDao = null;
	private GeneralLedger gl = null;

	public CancelGeneralLedgerExecuter(String transactionNumber, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("GL_NUMBER", transactionNumber)).append(new TransactionExistChecker("GENERAL_LEDGER", transactionNumber));
		glDao = new AccountGLDao(getAccount());
		try {
			gl = glDao.getGeneralLedgerPoByPk(transactionNumber);
			// The status is compared untrimmed here, while the approver is compared trimmed
			// against the true name looked up for the login name.
			if (!gl.getApprovalStatus().equalsIgnoreCase("APPROVED")) {
				throw new BizException("GENERAL_LEDGER", BIZReason.NOT_APPROVED_GL_TO_CANCEL);
			} else if (gl.isPosted()) {
				throw new BizException("GENERAL_LEDGER", BIZReason.POSTED_GL_CAN_NOT_BE_CANCEL_APPROVE);
			} else {
				String trueName = new UserDao(getAccount()).findTrueName(getUserName());
				if (!gl.getApprovedBy().trim().equalsIgnoreCase(trueName)) {
					throw new BizException("GENERAL_LEDGER", BIZReason.CAN_NOT_CANCEL_GL_APPROVED_BY_OTHER);
				}
			}
			// The due-date checker, and the filter given the setLastChangeUser setter name, join
			// the chain only after the approval checks above have passed.
			append(new GeneralLedgerDueChecker("GENERAL_LEDGER", transactionNumber)).append(
					new UserNameToTrueNameFilter(gl, "USER_NAME", "setLastChangeUser", getUserName()));
			
			gl.setApprovalStatus("NOT APPROVED");
			gl.setApprovedBy("");
			gl.setApprovedDate(null);
			gl.setLastChangeDate(new Date());
			
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}
	@Override
	public Object execute() throws BizException {
		if (gl == null) {
			return null;
		}
		try {
			// Nothing is written until this point; the constructor's changes stay in memory until
			// this update stores them.
			glDao.updateGeneralLedgerPO(gl);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return gl;
	}
}
