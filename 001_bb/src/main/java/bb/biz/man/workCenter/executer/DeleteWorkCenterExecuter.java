/*
 * Deletes a work center by ID, given either as a plain string or inside a value object. execute
 * refuses when a work instruction sequence still uses the ID. Otherwise it removes the work center
 * group entries for the ID and then the work center itself.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.WorkCenterDao;
import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkCenterVO;
import bb.common2.BB2Account;

public class DeleteWorkCenterExecuter extends Executer {
    private String wcID;
    
    public DeleteWorkCenterExecuter(String wcID, BB2Account account) throws BizException {
        super(account);
        this.append(new NotEmptyStringChecker("WORK_CENTER_ID", wcID));
        this.wcID = wcID;
    }

    public DeleteWorkCenterExecuter(WorkCenterVO vo, BB2Account account) throws BizException {
        super(account);
        this
        .append(new NotNullChecker("WORK_CENTER", vo))
        .append(new NotEmptyStringChecker("WORK_CENTER_ID", vo.getWorkCenterId()));
        
        this.wcID = vo.getWorkCenterId();
    }

    public Object execute() throws BizException {
        // A null or blank ID, such as "  ", makes execute a no-op that returns null.
        if (this.wcID == null || this.wcID.trim().equals(""))
            return null;
        WorkCenterDao dao = new WorkCenterDao(this.getAccount());
        WorkInstructionDao wdao = new  WorkInstructionDao(this.getAccount());
        
        try {
        	
        	// The usage check must come before any delete, so nothing is removed for a work center
        	// that is still in use.
        	if(wdao.isWorkInstructionSequenceExist(wcID)){
        		throw new BizException("WORK_CENTER",BIZReason.WORK_CENTER_IS_BEING_USED,wcID);
        	}
        	
        	// The group entries for this ID are removed before the work center row itself.
        	dao.deleteWorkCenterGroupForWorkCenterID(wcID);
            dao.deleteWorkCenter(this.wcID);
            
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        return null;
    }
}
