/*
 * Creates a sales order control record (SalesOrderReviewVO) for one employee. The constructor
 * appends checks that the employee exists and that the current user name is not empty. It then
 * builds the VO with only the employee id and appends filters and a checker for the id, user name,
 * currency and own-order review flag. execute saves the VO through
 * SalesOrderDao.addSalesOrderControl.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.sales.checker.CanReviewOwnSalesOrderDefaultFilter;
import bb.biz.sales.checker.SalesOrderControlExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderReviewVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddSalesOrderControlExecuter extends Executer 
{
    private static Logger log = Logger.getLogger(AddSalesOrderControlExecuter.class);
    private SalesOrderReviewVO approval;

    public AddSalesOrderControlExecuter(String employeeId, BB2Account account) throws BizException
    {
        setAccount(account);
        append(new EmployeeIdExistChecker("EMPLOYEE", employeeId)).append(new NotEmptyStringChecker("USER_NAME", getUserName()));
        approval = new SalesOrderReviewVO();
        approval.setEmployeeId(employeeId);
        // Currency and the own-review flag are passed as the new VO holds them, since only the
        // employee id has been set so far.
        append(new ToUpcaseTextFilter(approval, "EMPLOYEE_ID", "setEmployeeId", approval.getEmployeeId()))
        	.append(new SalesOrderControlExistChecker("SALES_ORDER_APPROVAL", employeeId, false))
        	.append(new EmployeeIdToTrueNameFilter(approval, "USER_NAME", "setUserName", approval.getEmployeeId()))
        	.append(new DefaultCurrencyFilter(approval, "CURRENCY", "setCurrency", approval.getCurrency()))
        	.append(new CanReviewOwnSalesOrderDefaultFilter(approval, "CAN_REVIEW_OWN_SALES_ORDER", "setCanReviewOwnSalesOrder", approval.getCanReviewOwnSalesOrder()));
    }

    @Override
    public Object execute() throws BizException
    {
        SalesOrderReviewVO result = null;
        try {
            // A DBAccessException is rethrown as SAVE_TO_DB_ERROR under SALES_ORDER_REVIEW, so the
            // log line below is written only after a successful save.
            result = new SalesOrderDao(getAccount()).addSalesOrderControl(approval);
        }
        catch (DBAccessException e)
        {
            throw new BizException(e, "SALES_ORDER_REVIEW", BIZReason.SAVE_TO_DB_ERROR);
        }
        log.info((new StringBuilder("###AddSalesOrderControlExecuter add employeeId ")).append(approval.getEmployeeId()).toString());
        return result;
    }
}
