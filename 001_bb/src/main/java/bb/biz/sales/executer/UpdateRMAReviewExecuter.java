/*
 * Updates an existing RMA review identified by an employee ID. The constructor appends a null
 * check on the VO and a non-empty check on the employee ID. execute then requires that the
 * employee card and a review for that employee both exist, copies the employee's user name onto
 * the VO, saves it and returns the employee ID.
 */
package bb.biz.sales.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.RmaDao;
import bb.access.po.EmployeeCard;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RMAReviewVO;
import bb.common2.BB2Account;

public class UpdateRMAReviewExecuter extends Executer
{
    private RMAReviewVO vo;

    public UpdateRMAReviewExecuter(RMAReviewVO vo, BB2Account account) throws BizException
    {
        super(account);

        append(new NotNullChecker("RMA_REVIEW", vo))
            .append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeID()));

        this.vo = vo;
    }


    public Object execute() throws BizException
    {
        // A null VO ends with a null result and no database access.
        if(this.vo == null) return null;

        try
        {
            EmployeeCard emp = (new HumanResourceDao(getAccount())).getEmployeeCardPoById(this.vo.getEmployeeID());
            if(emp == null) throw new BizException("EMPLOYEE", BIZReason.EMPLOYEE_ID_NOT_EXIST, this.vo.getEmployeeID());

            RmaDao dao = new RmaDao(getAccount());
            if(!dao.isRMAReviewExist(this.vo.getEmployeeID())) throw new BizException("RMA_REVIEW", BIZReason.RMA_REVIEW_NOT_EXIST, this.vo.getEmployeeID());

            this.vo.setUserName(emp.getUserName());
            dao.updateRMAReview(this.vo);

            return this.vo.getEmployeeID();
        }
        catch(DBAccessException e)
        {
            throw new BizException(e);
        }
    }
}
