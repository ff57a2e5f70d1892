/*
 * Prepares and applies an update to an existing employee card. The constructor queues an
 * id-existence check, non-empty user, last and first name checks, a run of ToUpcaseTextFilter
 * entries over name, contact and address-book fields, and a UserNameToTrueNameFilter fed with the
 * current user's name for the last-change user. It also reads company settings to decide whether
 * the user name joins the filters, and rejects a terminated status without a date at once. execute
 * writes the card through HumanResourceDao and returns its id.
 */
package bb.biz.hr.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateEmployeeExecuter extends Executer {
	private HumanResourceDao dao = null;
	private EmployeeCardVO employee = null;
	boolean isLocked = false;
	public UpdateEmployeeExecuter(EmployeeCardVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new HumanResourceDao(getAccount());
		
		append(new NotNullChecker("EMPLOYEE", vo)).append(
				new EmployeeIdExistChecker("EMPLOYEE", vo.getId())).append(
				new NotEmptyStringChecker("EMPLOYEE_USER_NAME", vo
						.getUserName())).append(
				new NotEmptyStringChecker("EMPLOYEE_LAST_NAME", vo
						.getLastName())).append(
				new ToUpcaseTextFilter(vo, "EMPLOYEE_LAST_NAME", "setLastName",
						vo.getLastName())).append(
				new NotEmptyStringChecker("EMPLOYEE_FIRSR_NAME", vo
						.getFirstName())).append(
				new ToUpcaseTextFilter(vo, "EMPLOYEE_FIRSR_NAME",
						"setFirstName", vo.getFirstName())).append(
				new ToUpcaseTextFilter(vo, "COMPANY_ADDRESS_BOOK_NAME",
						"setCompanyAddressBookName", vo
								.getCompanyAddressBookName())).append(
				new ToUpcaseTextFilter(vo, "MIDDLE_NAME", "setMiddleName", vo
						.getMiddleName())).append(
				new ToUpcaseTextFilter(vo, "MANAGER", "setManager", vo
						.getManager())).append(
				new ToUpcaseTextFilter(vo, "POSITION", "setPosition", vo
						.getPosition())).append(
				new ToUpcaseTextFilter(vo, "MOBILE", "setMobile", vo.getMobile()))
				.append(new ToUpcaseTextFilter(vo, "FAX", "setFax", vo.getFax()))
				.append(
						new ToUpcaseTextFilter(vo, "ID_CARD", "setIdCard", vo
								.getIdCard())).append(
						new ToUpcaseTextFilter(vo, "SHOW_HOME_PHONE",
								"setShowHomePhone", vo.getShowHomePhone()))
				.append(
						new ToUpcaseTextFilter(vo, "SHOW_MOBILE",
								"setShowMobile", vo.getShowMobile()))
				.append(
						new ToUpcaseTextFilter(vo, "SHOW_FAX", "setShowFax", vo
								.getShowFax()))
				.append(
						new ToUpcaseTextFilter(vo, "LIST_IN_ADDRESS_BOOK",
								"setListInAddressBook", vo
										.getListInAddressBook()))
				.append(
						new UserNameToTrueNameFilter(vo, "LAST_CHANGE_NAME",
								"setLastChangeUser", getUserName()));
		
		// Company settings are read from the database while the executer is being built, so a
		// lookup failure surfaces from the constructor as FIND_COMPANY_SETTINGS_ERROR.
		if(isUseUppercaseSystemUsername()){
			append(
					new ToUpcaseTextFilter(vo, "USER_NAME",
							"setUserName", vo.getUserName()));
		}
		
		// Unlike the appended checks, this one throws immediately. The status is trimmed and
		// upper-cased first, so " terminated " matches and then needs a non-null terminated date.
		if (vo.getTerminatedDate() == null && "TERMINATED".equals(vo.getStatus().trim().toUpperCase())) {
			throw new BizException("EMPLOYEE", BIZReason.TERMINATED_DATE_CAN_NOT_BE_NULL);
		}
		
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
			// Database failures become a BizException with SAVE_TO_DB_ERROR, the DAO exception
			// passed along with it.
			throw new BizException(ex, "EMPLOYEE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
	
	/**
	 * Returns the company's isUseUppercaseSystemUserName flag; the DAO exception is not passed
	 * into the BizException it throws.
	 */
	private boolean isUseUppercaseSystemUsername() throws BizException{
		try {
			Company co = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
			return co.isUseUppercaseSystemUserName();
		} catch (DBAccessException e) {
			throw new BizException("EMPLOYEE", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

}
