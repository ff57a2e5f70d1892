/*
 * Builds and saves a new sales code linked either to an employee or to an existing address. For an
 * employee code, the company from the company settings is used as the address. The constructor
 * fills a SalesCodeVO and appends checkers and filters, each given a field key and value. execute
 * then passes that VO to SalesCodeDao.addSalesCode, so it relies on the constructor having
 * finished without throwing.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesCodeDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.SalesCodeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.SalesCodeVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddSalesCodeExecuter extends Executer {

	private Logger logger = Logger.getLogger(AddSalesCodeExecuter.class);
	private SalesCodeDao dao = null;
	private SalesCodeVO salesCode = null;
	
	public AddSalesCodeExecuter(
			String salesCodeId, 
			String addressId, 
			String employeeId, 
			boolean isEmployee, 
		    BB2Account account) throws BizException {
		
		setAccount(account);
		salesCode = new SalesCodeVO();
		// These id checks are appended before the branch, so they apply to employee and address
		// codes alike.
		append(new NotNullChecker("SALES_CODE_ID", salesCodeId)).append(new NotEmptyStringChecker("SALES_CODE_ID", salesCodeId)).append(new SalesCodeExistChecker("SALES_CODE_ID", salesCodeId, false));
		// With isEmployee true the addressId argument is never read; with it false the employeeId
		// argument is never read.
		if (isEmployee) {
			append(new NotNullChecker("EMPLOYEE_ID", employeeId)).append(new NotEmptyStringChecker("EMPLOYEE_ID", employeeId)).append(new EmployeeIdExistChecker("EMPLOYEE_ID", employeeId));
			salesCode.setEmployeeId(employeeId);
			CompanyVO company = getCompanySetting();
			// An employee code takes its address from the company settings, so construction stops
			// with FIND_COMPANY_SETTINGS_ERROR when none are found.
			if (company == null)
				throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			salesCode.setAddressId(company.getId());
			salesCode.setAddressName(company.getCompanyName());
		} else {
			append(new NotNullChecker("ADDRESS_ID", addressId)).append(new NotEmptyStringChecker("ADDRESS_ID", addressId)).append(new AddressIdExistChecker("ADDRESS_ID", addressId));
			salesCode.setAddressId(addressId);
			// The name is fetched during construction, so a database failure here aborts it with
			// FIND_DB_ERROR.
			String name = getAddressNameById(addressId);
			salesCode.setAddressName(name);
		}
		salesCode.setSalesCodeId(salesCodeId);
		salesCode.setLastChangeDate(new Date());
		salesCode.setLastChangeUser(getLegalName());
		dao = new SalesCodeDao(getAccount());
		// Each filter gets the VO, a setter name and the current value. The address id passed is
		// the one resolved above, so for an employee code it is the company id.
		append(new ToUpcaseTextFilter(salesCode, "SALES_CODE_ID", "setSalesCodeId", salesCodeId))
		.append(new ToUpcaseTextFilter(salesCode, "ADDRESS_ID", "setAddressId", salesCode.getAddressId()))
		.append(new UserNameToTrueNameFilter(salesCode, "LAST_CHANGE_NAME", "setLastChangeUser", getLegalName()));
		
	}

	@Override
	public Object execute() throws BizException {
		SalesCodeVO result = null;
		try {
			result = dao.addSalesCode(salesCode);
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex,"SALES_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}
		
	}

	/**
	 * Looks up the customer or vendor name for the id; database errors surface as FIND_DB_ERROR
	 * under the SALES_CODE key.
	 */
	private String getAddressNameById(String addressId) throws BizException {
		try {
			return new AddressDao(getAccount()).getCustomerVendorNameById(addressId);
		} catch(DBAccessException e) {
			throw new BizException("SALES_CODE", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private CompanyVO getCompanySetting() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch(DBAccessException e) {
			throw new BizException("SALES_CODE", BIZReason.FIND_DB_ERROR);
		}
	}
}
