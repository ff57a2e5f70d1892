/*
 * Updates an existing RTV approval record for one employee. The constructor registers a not-null
 * check on the VO and a non-empty check on its employee ID. execute then confirms that the
 * employee card and the approval record both exist, copies the card's user name into the VO, and
 * saves it.
 */
package bb.biz.pur.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.RtvDao;
import bb.access.po.EmployeeCard;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RTVApprovalVO;
import bb.common2.BB2Account;

public class UpdateRTVApprovalExecuter extends Executer {

    private RTVApprovalVO vo;

    public UpdateRTVApprovalExecuter(RTVApprovalVO vo, BB2Account account) throws BizException {
        super(account);

        this.
                append(new NotNullChecker("RTV_APPROVAL", vo)).
                append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeID()));

        this.vo = vo;
    }

    @Override
    public Object execute() throws BizException {

        // With no VO stored, returns null without touching the database.
        if (this.vo == null) {
            return null;
        }

        try {
            EmployeeCard po = (new HumanResourceDao(getAccount())).getEmployeeCardPoById(this.vo.getEmployeeID());
            if(po==null){
                throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST, this.vo.getEmployeeID());
            }
            RtvDao rdao = new RtvDao(getAccount());
            if(!rdao.isRTVApprovalExist(this.vo.getEmployeeID())){
                //不存在，抛异常
                throw new BizException("RTV_APPROVAL", BIZReason.RTV_APPROVAL_NOT_EXIST, this.vo.getEmployeeID());
            }

            // The user name always comes from the employee card and replaces any value the caller
            // set.
            this.vo.setUserName(po.getUserName());
            rdao.updateRTVApproval(this.vo);
            return this.vo.getEmployeeID();
        } catch (DBAccessException ex) {
            // Wrapped with the DBAccessException as its cause; the BizExceptions thrown above pass
            // through unchanged.
            throw new BizException(ex);
        }
    }
}
