/*
 * Validates and saves an employee's purchase order approval settings, returning the stored record.
 * The constructor queues checkers and filters on the VO with append. The employee ID must be
 * present, is upper-cased and must exist, and the currency must be present and exist. The
 * employee's true name is filled in, a purchase order control must exist for the employee, and
 * defaults are applied for currency and for approving one's own orders. execute writes the
 * approval through PurchaseOrderDao and reads it back by employee ID, turning a database failure
 * into a save error.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.pur.checker.CanApproveOwnPurchaseOrderDefaultFilter;
import bb.biz.pur.checker.PurchaseOrderControlExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderApprovalVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdatePurchaseOrderApprovalExecuter extends Executer
{

  private static Logger logger = Logger.getLogger(UpdatePurchaseOrderApprovalExecuter.class);

  /**
   * Set only at the end of the constructor; execute returns null without touching the database
   * while it is unset.
   */
  private PurchaseOrderApprovalVO approval = null;
  private PurchaseOrderDao dao = null;

  public UpdatePurchaseOrderApprovalExecuter(PurchaseOrderApprovalVO poApprovalVo, BB2Account account) throws BizException
  {
    setAccount(account);
    this.dao = new PurchaseOrderDao(getAccount());

    // The VO and its employee ID and currency are read while the chain is built, so a null VO
    // fails here rather than in the NotNullChecker.
    append(new NotNullChecker("APPROVAL", poApprovalVo))
    .append(new NotEmptyStringChecker("EMPLOYEE_ID", poApprovalVo.getEmployeeId()))          
    .append(new ToUpcaseTextFilter(poApprovalVo,"EMPLOYEE_ID","setEmployeeId",poApprovalVo.getEmployeeId()))
    .append(new EmployeeIdExistChecker("EMPLOYEE_ID", poApprovalVo.getEmployeeId()))
    .append(new NotNullChecker("CURRENCY",poApprovalVo.getCurrency()))//货币
    .append(new NotEmptyStringChecker("CURRENCY",poApprovalVo.getCurrency()))				
    .append(new CurrencyExistChecker("CURRENCY",poApprovalVo.getCurrency()))//检查货币是否存在
    .append(new EmployeeIdToTrueNameFilter(poApprovalVo,"EMPLOYEE_TRUE_NAME","setUserName",poApprovalVo.getEmployeeId()))//根据id判断真实名称
    .append(new PurchaseOrderControlExistChecker("EMPLOYEE_ID", poApprovalVo.getEmployeeId(),true))
    .append(new DefaultCurrencyFilter(poApprovalVo,"CURRENCY","setCurrency",poApprovalVo.getCurrency()))
    .append(new CanApproveOwnPurchaseOrderDefaultFilter(poApprovalVo,"CanApproveOwnPurchaseOrderDefaultValue","setCanApproveOwnPurchaseOrder",poApprovalVo.getCanApproveOwnPurchaseOrder()));

    this.approval = poApprovalVo;
  }

  @Override
  public Object execute() throws BizException
  {
    if (this.approval == null) {
      return null;
    }
    PurchaseOrderApprovalVO result = null;
    try {
      this.dao.updatePurchaseOrderApproval(this.approval);
      // The record is read back by the same employee ID the update used, so the caller gets the
      // stored values, defaults included.
      result = this.dao.getPurchaseOrderApprovalByEmployeeId(this.approval.getEmployeeId());
    } catch (DBAccessException ex) {
      throw new BizException(ex, "PURCHASE_ORDER_APPROVAL", BIZReason.SAVE_TO_DB_ERROR);
    }
    return result;
  }
}
