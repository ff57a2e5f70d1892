/*
 * Approves one engineering change. The constructor loads the persistent object by number and
 * registers existence, non-empty user name and name-filter steps bound to that object. It also
 * requires an ECN review record for the caller's employee ID. execute marks the loaded object
 * approved and OPEN, and saves it. It then passes the part key, revision, hold and effective-date
 * data to updatePartInfoByEcn through an ECNToUpdateRevAgent, and returns the change reread by
 * number.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringChangeDao;
import bb.access.po.EngineeringChange;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.EcnExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ECNReviewVO;
import bb.common2.BB2Account;
import bb.common2.ECNToUpdateRevAgent;

import java.util.Date;

import org.apache.log4j.Logger;

public class ApproveECNExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApproveECRExecuter.class);
	private EngineeringChange po = null;
	private EngineeringChangeDao dao = null;
	public ApproveECNExecuter(String ecnNumber, BB2Account account) throws BizException {
		this.setAccount(account);
		dao = new EngineeringChangeDao(this.getAccount());
		this.append(new EcnExistChecker("EC",ecnNumber))
				.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()));
		try {
			// The object is loaded here so the name filter below is bound to this same instance,
			// which execute later updates and saves.
			po = dao.getEngineeringChangePO(ecnNumber);
			this.append(new UserNameToTrueNameFilter(po,"USER_NAME","setLastUser",this.getUserName()));

			// Only whether a review record exists is tested; its contents are not used.
			ECNReviewVO approvalVo = dao.getECNControlByEmployeeId(this.getEmployeeID());
			if(approvalVo == null ) {
				throw new BizException("ECN",BIZReason.ECN_REVIEW_NOT_EXIST, this.getEmployeeID());
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			// The DBAccessException is kept as the cause of the BizException.
			throw new BizException(e,"ECN",BIZReason.FIND_DB_ERROR);
		}
	}
	public Object execute()throws BizException{
		try {
			po.setLastChangeDate(new Date());
			// The approver is taken from lastUser, the field the filter was given the setter name
			// setLastUser for.
			po.setApproved(po.getLastUser());
			po.setApprovedDate(new Date());
			po.setStatus("OPEN");
			dao.updateEngineeringChange(po);
			
			// The part update runs only after updateEngineeringChange returned, and it reads its
			// values from the object just saved.
			ECNToUpdateRevAgent agent = new ECNToUpdateRevAgent();
			agent.setEffectiveDate(po.getEffectiveDate());
			agent.setHold(po.isHold());
			agent.setLastUser(po.getLastUser());
			agent.setNewRev(po.getNewRev());
			agent.setOldRev(po.getNewRev());
			agent.setOriginalRev(po.getOldRev());
			agent.setPart(new BB2Part(po.getPartNumber(), po.getPartType(), po.getPartFrom()));
			// Status here is the "OPEN" value set above.
			agent.setStatus(po.getStatus());
			dao.updatePartInfoByEcn(agent);

			// Returns the change reread by number instead of the in-memory object.
			return dao.getEngineeringChange(po.getEngineeringChangeNumber());
		} catch (DBAccessException ex) {
			 throw new BizException(ex,"ECR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
