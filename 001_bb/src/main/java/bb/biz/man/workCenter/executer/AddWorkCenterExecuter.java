/*
 * Prepares and saves a new work center. The constructor appends checks that the object is non-null
 * and has a number, a filter aimed at setLastChangeUser, filters that upper-case the number and
 * description, and a check that the number is not yet taken. It then stamps the change date.
 * execute hands the object to the DAO's add and returns what the DAO gives back.
 */
package bb.biz.man.workCenter.executer;

import bb.access.dao.WorkCenterDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkCenterVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddWorkCenterExecuter extends Executer {
    private WorkCenterVO vo;
    
    public AddWorkCenterExecuter(WorkCenterVO wcVo, BB2Account account) throws BizException {
        super();
        this.setAccount(account);
        // The false flag makes WorkCenterExistChecker fail when the number already exists.
        this
        .append(new NotNullChecker("WORK_CENTER_VO", wcVo))
        .append(new NotEmptyStringChecker("WORK_CENTER_NUMBER", wcVo.getWorkCenterId()))
        .append(new UserNameToTrueNameFilter(wcVo, "USER_NAME", "setLastChangeUser", getUserName()))
        .append(new ToUpcaseTextFilter(wcVo, "WORK_CENTER_NUMBER", "setWorkCenterId", wcVo.getWorkCenterId()))
        
        .append(new ToUpcaseTextFilter(wcVo, "WORK_CENTER_DESCRIPTION", "setDescription", wcVo.getDescription()))
        .append(new WorkCenterExistChecker("WORK_CENTER_ID", wcVo.getWorkCenterId(), false));
        
        wcVo.setLastChangeDate(new Date());
        this.vo = wcVo;
    }

    public Object execute() throws BizException {
        // A null object yields null without touching the database.
        if (this.vo == null) return null;
        WorkCenterVO result = null;
        try {
            result = (new WorkCenterDao(this.getAccount())).addWorkCenter(this.vo);
        } catch (DBAccessException e) {
            // Any database failure is reported as a save error under WORK_CENTER.
            throw new BizException(e, "WORK_CENTER", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
