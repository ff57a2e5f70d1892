/*
 * Validates and saves the sales order review control of one employee, then returns the control
 * read back by that employee id. The constructor appends a chain that requires the VO and a
 * non-empty, existing employee id, upper-cases that id and checks the control with
 * SalesOrderControlExistChecker. The chain then fills in the employee's true name and defaults for
 * currency and the can-review-own-order flag. execute updates through a fresh SalesOrderDao and
 * rereads the row.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.sales.checker.CanReviewOwnSalesOrderDefaultFilter;
import bb.biz.sales.checker.SalesOrderControlExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderReviewVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Updates a sales order control.
 */
public class UpdateSalesOrderControlExcuter extends Executer {

	private static Logger log = Logger
			.getLogger(UpdateSalesOrderControlExcuter.class);

	private SalesOrderReviewVO vo = null;

	public UpdateSalesOrderControlExcuter(SalesOrderReviewVO vo,
			BB2Account account) throws BizException {
		setAccount(account);

		// Each checker and filter receives the employee id value as read here during construction,
		// before the upper-casing filter has run.
		append(new NotNullChecker("SO_CONTROL", vo))
				.append(
						new NotEmptyStringChecker("EMPLOYEE_ID",vo.getEmployeeId()))
				.append(
						new ToUpcaseTextFilter(vo, "EMPLOYEE_ID",
								"setEmployeeId", vo.getEmployeeId()))
				.append(new EmployeeIdExistChecker("EMPLOYEE_ID",vo.getEmployeeId()))
				.append(
						new SalesOrderControlExistChecker("SO_CONTROL", vo
								.getEmployeeId()))
				.append(
						new EmployeeIdToTrueNameFilter(vo,
								"EMPLOYEE_TRUE_NAME", "setUserName", vo
										.getEmployeeId()))
				.append(
						new DefaultCurrencyFilter(vo, "CURRENCY",
								"setCurrency", vo.getCurrency()))
				.append(
						new CanReviewOwnSalesOrderDefaultFilter(vo,
								"CAN_REVIEW_OWN_SALES_ORDER",
								"setCanReviewOwnSalesOrder", vo
										.getCanReviewOwnSalesOrder()));

		// Kept for execute, which uses this VO's employee id both as the update target and as the
		// key for reading the control back.
		this.vo = vo;

	}

	@Override
	public Object execute() throws BizException {
		SalesOrderReviewVO soReviewVo = null;
		try {
			// A new DAO is built on each call from the account set in the constructor.
			SalesOrderDao dao = new SalesOrderDao(getAccount());
			dao.updateSalesOrderControl(vo);
			soReviewVo = dao.getSalesOrderControlByEmployeeId(vo
					.getEmployeeId());
			log.info("###UpdateSalesOrderControlExcuter");
		} catch (DBAccessException ex) {
			// Database failures are rethrown under the SALES_ORDER_REVIEW field with the original
			// exception attached.
			throw new BizException(ex, "SALES_ORDER_REVIEW");
		}
		return soReviewVo;
	}

}
