/*
 * Approves one engineering change request. The constructor loads the persistent object by number
 * and registers existence, non-empty user name and name-filter steps on it. It also requires an
 * ECR approval record for the caller's employee ID. execute stamps approver, dates and OPEN
 * status, defaults the disposition, saves the object and returns the request reread by number.
 */
package bb.biz.eng.executer;

import bb.access.dao.ECRequestDao;
import bb.access.po.EngineeringChangeRequest;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.EcrExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ECRReviewVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class ApproveECRExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveECRExecuter.class);
	private EngineeringChangeRequest po = null;
	private ECRequestDao dao = null;
	public ApproveECRExecuter(String ecrNumber, BB2Account account) throws BizException {
		this.setAccount(account);
		dao = new ECRequestDao(this.getAccount());
		this.append(new EcrExistChecker("ECR",ecrNumber))
				.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()));
		try {
			// Loaded here so the name filter below is bound to the same instance that execute
			// saves.
			po = dao.getECRequestPo(ecrNumber);
			
			this.append(new UserNameToTrueNameFilter(po,"USER_NAME","setLastUser",this.getUserName()));
			
			// Only a null result matters; the record's fields are not read.
			ECRReviewVO approvalVo = dao.getECRControlByEmployeeId(this.getEmployeeID());
			if(approvalVo == null ) {
				throw new BizException("ECR",BIZReason.ECR_APPROVAL_NOT_EXIST, this.getEmployeeID());
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException(e,"ECR",BIZReason.FIND_DB_ERROR);
		}
	}
	public Object execute()throws BizException{
		try {
			po.setLastChangeDate(new Date());
			// The approver comes from lastUser, the field the filter was told to set through
			// setLastUser.
			po.setApproved(po.getLastUser());
			po.setApprovedDate(new Date());
			po.setStatus("OPEN");
			// Only a null disposition becomes "NOT DISPOSED"; any existing value, including an
			// empty string, is kept.
			if(this.po.getDispositionStatus() == null)this.po.setDispositionStatus("NOT DISPOSED");
			dao.updateECRequestPo(po);
			// Returns the request reread by number so the caller sees stored values.
			return dao.getECRequest(po.getEngineeringChangeRequestNumber());
		} catch (DBAccessException ex) {
			 throw new BizException(ex,"ECR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
