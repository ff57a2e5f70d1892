/*
 * Sets up on-loan review control for one employee. The constructor checks that the employee exists
 * and the current user name is not empty, builds a fresh OnloanReviewVO holding only the employee
 * id, and registers filters that uppercase the id, fill the user name from the employee, and
 * default the currency and the own-loan review flag. execute saves it through OnLoanDao, logs the
 * employee id and returns the stored VO, wrapping database errors as a BizException under
 * ONLOAN_REVIEW.
 */
package bb.biz.war.executer;

import bb.access.dao.OnLoanDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.war.checker.CanReviewOwnOnloanDefaultFilter;
import bb.biz.war.checker.OnloanControlExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnloanReviewVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddOnloanControlExecuter extends Executer {
    //~ Instance fields ======================================================

    private static Logger log = Logger.getLogger(AddOnloanControlExecuter.class);

    /**
     * Built in the constructor with just the employee id; the registered filters write the rest
     * into it through the named setters.
     */
    private OnloanReviewVO approval;

    //~ Constructors =========================================================

    public AddOnloanControlExecuter(String employeeId, BB2Account account) throws BizException {
        super();
        this.setAccount(account);

        append(new EmployeeIdExistChecker("EMPLOYEE", employeeId))
                .append(new NotEmptyStringChecker("USER_NAME", this.getUserName()));

        approval = new OnloanReviewVO();
        approval.setEmployeeId(employeeId);

        append(new ToUpcaseTextFilter(approval, "EMPLOYEE_ID", "setEmployeeId", approval.getEmployeeId()))
                .append(new OnloanControlExistChecker("ONLOAN_CONTROL", employeeId, false))
                .append(new EmployeeIdToTrueNameFilter(approval, "USER_NAME", "setUserName", approval.getEmployeeId()))
                .append(new DefaultCurrencyFilter(approval, "CURRENCY", "setCurrency", approval.getCurrency()))
                .append(new CanReviewOwnOnloanDefaultFilter(approval, "CAN_REVIEW_OWN_ONLOAN", "setCanReviewOwnOnloan", approval.getCanReviewOwnOnloan()));
    }

    //~ Methods ==============================================================

    @Override
    public Object execute() throws BizException {
        OnloanReviewVO result = null;
        try {
            result = new OnLoanDao(this.getAccount()).addOnloanControl(this.approval);
            // Logged only after the DAO call returns, so a failed insert writes no log line.
            log.info("###AddOnloanControlExecuter add employeeId " + approval.getEmployeeId());
        } catch (DBAccessException e) {
            throw new BizException(e, "ONLOAN_REVIEW", BIZReason.SAVE_TO_DB_ERROR );
        }
        return result;
    }
}
