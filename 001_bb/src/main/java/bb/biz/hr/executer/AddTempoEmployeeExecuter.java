/*
 * Builds an executer that registers a temporary-employee card for insertion: the constructor
 * queues null, name and optional id checks plus a ToUpcaseTextFilter on the last name through
 * chained append calls, and stamps the card as a temp worker with the current change date. execute
 * then either fetches a generated id from HumanResourceDao or insists on a caller-supplied one,
 * saves the card and returns its id.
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

public class AddTempoEmployeeExecuter extends Executer {
	private Logger logger = Logger.getLogger(AddTempoEmployeeExecuter.class);
	private HumanResourceDao dao = null;
	private EmployeeCardVO employee = null;
	boolean autoTempWorderId = false;

	public AddTempoEmployeeExecuter(EmployeeCardVO vo, BB2Account account)
			throws BizException {
		// Delegates with autoTempWorderId false, so execute will demand a non-blank id already on
		// the card.
		this(vo, false, account);
	}

	public AddTempoEmployeeExecuter(EmployeeCardVO vo, boolean autoTempWorderId, BB2Account account)
			throws BizException {
		super(account);
		dao = new HumanResourceDao(getAccount());
		append(new NotNullChecker("TEMPEMPLOYEE", vo))
				.append(
						new NotEmptyStringChecker("LAST_NAME_OF_NEW_TEMPEMPLOYEE",
								vo.getLastName())).append(
						new ToUpcaseTextFilter(vo, "LAST_NAME_OF_NEW_TEMPEMPLOYEE",
								"setLastName", vo.getLastName())).append(
						new NotEmptyStringChecker("EMPLOYEE_FIRSR_NAME",
								vo.getFirstName()));

		// The id check is queued only when an id was supplied; a null or all-space id skips it.
		if (vo.getId() != null && !vo.getId().trim().equals("")) {
			append(new TempoEmployeeIdExistChecker("TEMPEMPLOYEE_ID", vo
					.getId(), false));
		}
		employee = vo;
		employee.setLastChangeDate(new Date());
		employee.setTempWorker(true);
		this.autoTempWorderId = autoTempWorderId;
	}

	public Object execute() throws BizException {
		if (employee == null) {
			return null;
		}
		try {
			// With generation on, any id already on the card is replaced by the DAO's value.
			if(autoTempWorderId){
				String newEmpId = dao.getNextEmployeeId(true);		//此方法为取得下一个“不重复”的临时工编号
				employee.setId(newEmpId);
			}else if(employee.getId() == null || employee.getId().trim().equals("")){
				throw new BizException("TEMPORARYEMPLOYEE",BIZReason.CAN_NOT_NULL);
			}
			dao.addEmployeeCard(employee);
			return employee.getId();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "TEMPORARYEMPLOYEE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
