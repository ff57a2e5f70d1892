/*
 * Updates an employee's on-loan review control record. The constructor queues checkers that
 * require a non-empty, existing employee ID with an existing control record. It also queues
 * filters that upper-case the ID, fill and upper-case the user name from it, and default the
 * currency and own-review flag. execute() writes the record and returns it re-read by employee ID.
 */
package bb.biz.war.executer;

import bb.access.dao.OnLoanDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.war.checker.CanReviewOwnOnloanDefaultFilter;
import bb.biz.war.checker.OnloanControlExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OnloanReviewVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateOnloanControlExcuter extends Executer {

	private static Logger log = Logger.getLogger(UpdateOnloanControlExcuter.class);
	private OnloanReviewVO vo = null;

	public UpdateOnloanControlExcuter(OnloanReviewVO vo, BB2Account account)
			throws BizException {

		

		this.setAccount(account);

		// Each checker and filter receives the value its getter returns at construction time.
		this.append(new NotNullChecker("ONLOAN_CONTROL", vo)).append(

		new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))

		.append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID",
				"setEmployeeId", vo.getEmployeeId()))

		.append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo
				.getEmployeeId()))

		.append(
				new OnloanControlExistChecker("ONLOAN_CONTROL", vo
						.getEmployeeId()))

		.append(new EmployeeIdToTrueNameFilter(vo, "EMPLOYEE_TRUE_NAME",
				"setUserName", vo.getEmployeeId()))

		.append(new ToUpcaseTextFilter(vo, "EMPLOYEE_TRUE_NAME",
				"setUserName", vo.getUserName()))
		.append(new DefaultCurrencyFilter(vo,"CURRENCY",
				"setCurrency",vo.getCurrency()))

		.append(new CanReviewOwnOnloanDefaultFilter(vo,
				"CAN_REVIEW_OWN_ONLOAN", "setCanReviewOwnOnloan",
				vo.getCanReviewOwnOnloan()));

		this.vo = vo;

	}

	/**
	 * The DAO is created per call from the account. Database errors are rethrown as ONLOAN_REVIEW
	 * business exceptions.
	 */
	public Object execute() throws BizException {

		OnloanReviewVO lnReviewVo = null;

		try {
			OnLoanDao dao = new OnLoanDao(this.getAccount());

			dao.updateOnloanControl(this.vo);

			lnReviewVo = dao.getOnloanControlByEmployeeId(this.vo
					.getEmployeeId());

				log.info("###UpdateOnloanControlExcuter");
				
			return lnReviewVo;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ONLOAN_REVIEW");
		}

	}
}
