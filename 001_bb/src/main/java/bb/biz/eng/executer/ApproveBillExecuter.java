/*
 * Approves one bill of materials. The constructor registers null, existence and name-filter steps
 * on the base Executer, then looks up the caller's approval record by employee ID. It rejects
 * callers who have no such record. It also rejects callers who may not approve their own bills
 * when the bill's origin matches their user name. execute stamps status, approver and date onto
 * the same value object, saves it through the shared BillDao and returns the bill reread by key.
 */
package bb.biz.eng.executer;

import bb.access.dao.BillDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.BomExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BillVO;
import bb.common.BizException;
import bb.common.BomApprovalVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class ApproveBillExecuter extends Executer{
	private BillDao billDao = null; 
	private BillVO vo = null;
	public ApproveBillExecuter(BillVO vo, BB2Account account) throws BizException{
		super(account);
		this.append(new NotNullChecker("BOM",vo))
		.append(new NotNullChecker("BOM_PK",vo.getPk()))
		.append(new BomExistChecker("BOM",vo.getPk()))
		.append(new UserNameToTrueNameFilter(vo,"USER_NAME","setLastChangeUser",this.getUserName()));
		billDao = new BillDao(this.getAccount());
		try {
			BomApprovalVO approveVO = billDao.getBomApprovalByEmployeeId(this.getEmployeeID());
			if(approveVO == null) {
				// The error names the caller by employee ID when one is set and non-empty, and by
				// user name otherwise.
				if(this.getEmployeeID() != null && !"".equalsIgnoreCase(this.getEmployeeID()))
					throw new BizException("BOM",BIZReason.BOM_APPROVAL_NOT_EXIST,this.getEmployeeID());
				else throw new BizException("BOM",BIZReason.BOM_APPROVAL_NOT_EXIST,this.getUserName());
			}
			// The match ignores case, so origin "JSMITH" against approver "jsmith" is refused
			// unless canApproveOwnBom is true.
			if(!approveVO.isCanApproveOwnBom() && approveVO.getUserName().equalsIgnoreCase(vo.getOrigin())) {
				throw new BizException("BOM",BIZReason.NOT_AUTHORIZED_APPROVER_TO_APPROVE_SELF);
			}
		} catch (DBAccessException e) {
			throw new BizException("BOM",BIZReason.FIND_DB_ERROR);
		}
		this.vo = vo;
	}
	public Object execute() throws BizException{
		if(vo == null)return null;
		vo.setStatus("APPROVED");
		// The approver is whatever lastChangeUser holds now; the filter appended in the
		// constructor was handed the setter name setLastChangeUser for this vo.
		vo.setApprovedBy(vo.getLastChangeUser());
		vo.setApprovedDate(new Date());
		try {
			billDao.updateBill(vo);
			// Returns a fresh read by key rather than vo, so the caller gets the stored state.
			return billDao.getBillByPk(vo.getPk());
		} catch (DBAccessException e) {
			throw new BizException("BOM",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
