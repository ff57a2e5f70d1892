/*
 * Updates an employee's gate card review settings. The constructor builds a chain of checks and
 * filters on the VO: it must be present with a non-empty employee id, and the id is uppercased and
 * must belong to an existing employee. The user name is then filled from that employee, and the
 * can-review-own flag gets a default through its filter. execute saves the VO and returns the
 * settings read back by employee id.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.EmployeeIdToTrueNameFilter;
import bb.biz.sales.executer.UpdateSalesOrderControlExcuter;
import bb.biz.war.checker.CanReviewOwnGateCardDefaultFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GateCardReviewVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateGateCardControlExcuter extends Executer {

	private static Logger log = Logger.getLogger(UpdateSalesOrderControlExcuter.class);
	private GateCardReviewVO vo = null;

	public UpdateGateCardControlExcuter(GateCardReviewVO vo, BB2Account account)
			throws BizException {
		this.setAccount(account);

		this.append(new NotNullChecker("SO_CONTROL", vo)).append(
				new NotEmptyStringChecker("EMPLOYEE_ID",
						vo.getEmployeeId())).append(
				new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId", vo
						.getEmployeeId())).append(
				new EmployeeIdExistChecker("EMPLOYEE_ID", vo
						.getEmployeeId())).append(
				new EmployeeIdToTrueNameFilter(vo, "EMPLOYEE_TRUE_NAME",
						"setUserName", vo.getEmployeeId()))
                        .append(new CanReviewOwnGateCardDefaultFilter(vo,"CAN_REVIEW_OWN_SALES_ORDER","setCanReviewOwnSalesOrder",vo.getCanReviewOwnGateCard()));

		this.vo = vo;
	}

	@Override
    public Object execute() throws BizException {
		GateCardReviewVO gcReviewVo = null;
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getAccount());
			dao.updateGateCardControl(vo);
			// The record read back, not the input VO, is returned; DB errors are reported under
			// the SALES_ORDER_REVIEW key.
			gcReviewVo = dao
					.getGateCardControlByEmployeeId(vo.getEmployeeId());
			log.info("###UpdateSalesOrderControlExcuter");
            return gcReviewVo;
		} catch (DBAccessException ex) {
            throw new BizException(ex, "SALES_ORDER_REVIEW");
		}
	}
}
