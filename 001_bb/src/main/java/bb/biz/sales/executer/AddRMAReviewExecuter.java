/*
 * Creates an RMA review record for one employee. The constructor registers a non-empty check on
 * the id and normalises the id. execute then loads the employee card, refuses a second review for
 * the same id, inserts a review with default settings, and returns the normalised id.
 */
package bb.biz.sales.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.RmaDao;
import bb.access.po.EmployeeCard;
import bb.access.po.PVFactory;
import bb.access.po.RMAReview;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RMAReviewVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class AddRMAReviewExecuter extends Executer {
    
    /**
     * Holds the trimmed, upper-cased id, so the employee lookup, the duplicate check and the
     * stored record all use one key.
     */
    private String employeeID = null;

    public AddRMAReviewExecuter(String employeeID, BB2Account account)
            throws BizException {
        super(account);
        append(new NotEmptyStringChecker("EMPLOYEE_ID", employeeID));
        // Normalised once here, so " ab12 " becomes "AB12" everywhere it is used later.
        this.employeeID = employeeID.trim().toUpperCase();
    }

    @Override
    public Object execute() throws BizException {
        // A null id makes execute return null without touching the database.
        if (employeeID == null) {
            return null;
        }

        try {
            EmployeeCard emp = new HumanResourceDao(this.getAccount())
                    .getEmployeeCardPoById(employeeID);
            if (emp == null) {
                throw new BizException("EMPLOYEE",
                        BIZReason.EMPLOYEE_ID_NOT_EXIST);
            }
            RmaDao dao = new RmaDao(this.getAccount());
            // One review per employee: an existing review for this id stops the insert with
            // RMA_REVIEW_ALREADY_EXIST.
            if (dao.isRMAReviewExist(employeeID)) {
                throw new BizException("RMA_REVIEW",
                        BIZReason.RMA_REVIEW_ALREADY_EXIST);
            }
            RMAReview po = new RMAReview();
            // Runs the VO-to-PO copy from a new RMAReviewVO before the explicit setters, so the
            // values set below replace anything the copy writes.
            PVFactory.getInstance().copyVOToPO(new RMAReviewVO(), po);
            po.setEmployeeID(employeeID);
            // A new reviewer starts with a zero limit, cannot review their own RMAs, and uses RMB.
            po.setReviewLimit(BigDecimal.ZERO);
            po.setCanReviewOwnRMA("N");
            po.setCurrency("RMB");
            po.setUserName(emp.getUserName());
            dao.addRMAReview(po);
            return employeeID;
        } catch (DBAccessException e) {
            // A database failure reaches the caller as a BizException wrapping the cause.
            throw new BizException(e);
        }
    }

}
