/*
 * Updates an existing temporary-employee card. The constructor queues a
 * TempoEmployeeIdExistChecker on the id, non-empty last and first name checks and
 * ToUpcaseTextFilter entries for last name, middle name, manager, position, mobile, fax and id
 * card, then stamps the change date. execute writes the card through HumanResourceDao and returns
 * its id.
 */
package bb.biz.hr.executer;

import bb.access.dao.HumanResourceDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.TempoEmployeeIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class UpdateTempoEmployeeExecuter extends Executer {
	private Logger logger = Logger.getLogger(UpdateTempoEmployeeExecuter.class);
	private HumanResourceDao dao = null;
	private EmployeeCardVO employee = null;

	public UpdateTempoEmployeeExecuter(EmployeeCardVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new HumanResourceDao(getAccount());
		// Unlike UpdateEmployeeExecuter, the first name is checked but not upper-cased, and no
		// user name or last-change user is handled here.
		append(new NotNullChecker("EMPLOYEE", vo))
				.append(
						new TempoEmployeeIdExistChecker("EMPLOYEE", vo
								.getId()))
				.append(
						new NotEmptyStringChecker("EMPLOYEE_LAST_NAME", vo
								.getLastName())).append(
						new ToUpcaseTextFilter(vo, "EMPLOYEE_LAST_NAME",
								"setLastName", vo.getLastName())).append(
						new NotEmptyStringChecker("EMPLOYEE_FIRSR_NAME", vo
								.getFirstName())).append(
						new ToUpcaseTextFilter(vo, "MIDDLE_NAME",
								"setMiddleName", vo.getMiddleName())).append(
						new ToUpcaseTextFilter(vo, "MANAGER", "setManager", vo
								.getManager())).append(
						new ToUpcaseTextFilter(vo, "POSITION", "setPosition",
								vo.getPosition())).append(
						new ToUpcaseTextFilter(vo, "MOBILE", "setMobile", vo
								.getMobile())).append(
						new ToUpcaseTextFilter(vo, "FAX", "setFax", vo.getFax())).append(
						new ToUpcaseTextFilter(vo, "ID_CARD", "setIdCard", vo
								.getIdCard()));
		
		// The date is set on the caller's object during construction, before execute runs.
		vo.setLastChangeDate(new Date());
		employee = vo;
	}

	public Object execute() throws BizException {
		if (employee == null) {
			return null;
		}
		try {
			dao.updateEmployeeCard(employee);
			return employee.getId();
		} catch (DBAccessException ex) {
			// Save failures are reported under TEMPORARYEMPLOYEE even though the checks above use
			// EMPLOYEE names.
			throw new BizException(ex, "TEMPORARYEMPLOYEE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
