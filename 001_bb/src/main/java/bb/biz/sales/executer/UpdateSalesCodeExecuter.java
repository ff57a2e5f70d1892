/*
 * Validates an edited sales code, saves it and returns the stored row read back by its id. The
 * constructor appends checkers and filters for the address id, employee id and last-change user.
 * It also applies the company rule on the employee id itself, stamps the sales code id on each
 * linked address-info entry and fills in the address name. The prepared VO and a SalesCodeDao are
 * kept in fields for execute, which writes the VO, rereads it and turns database errors into
 * BizException.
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
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.SalesCodeVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateSalesCodeExecuter extends Executer {

	private Logger logger = Logger.getLogger(UpdateSalesCodeExecuter.class);
	private SalesCodeDao dao = null;
	private SalesCodeVO salesCode = null;

	public UpdateSalesCodeExecuter(SalesCodeVO vo, BB2Account account)
			throws BizException {
		setAccount(account);

		// The address id must be present, non-empty and known, and is then upper-cased;
		// LAST_CHANGE_NAME is filled from the current account's user name.
		append(new NotNullChecker("SALES_CODE", vo)).append(
				new NotNullChecker("ADDRESS_ID", vo.getAddressId())).append(
				new NotEmptyStringChecker("ADDRESS_ID", vo.getAddressId()))
				.append(
						new AddressIdExistChecker("ADDRESS_ID", vo
								.getAddressId()))
				.append(
						new ToUpcaseTextFilter(vo, "ADDRESS_ID",
								"setAddressId", vo.getAddressId()))
				.append(
						new UserNameToTrueNameFilter(vo, "LAST_CHANGE_NAME",
								"setLastChangeUser", getUserName()));
		vo.setLastChangeDate(new Date());
		// An employee id is optional at this point, so its existence check is appended only when
		// the id is non-blank after trimming.
		if ((vo.getEmployeeId() != null)
				&& (!vo.getEmployeeId().trim().equalsIgnoreCase(""))) {
			append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId()));
		}
		// A missing company settings record stops construction, because the two rules below need
		// the company id.
		CompanyVO company = getCompanySetting();
		if (company == null) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		// Both rules compare with equalsIgnoreCase, so they do not depend on the upper-casing
		// filter. Example: with company id C01, address V02 plus employee E7 fails here, while
		// address c01 with a blank employee fails at the next check.
		if ((!company.getId().equalsIgnoreCase(vo.getAddressId()))
				&& (vo.getEmployeeId() != null)
				&& (!vo.getEmployeeId().trim().equals(""))) {
			throw new BizException("SALES_CODE",
					BIZReason.OUTSIDE_COMPANY_EMPLOYID_MUST_BE_NULL);
		}
		if ((company.getId().equalsIgnoreCase(vo.getAddressId()))
				&& ((vo.getEmployeeId() == null) || vo.getEmployeeId().trim()
						.equals(""))) { // 社内の場合
			throw new BizException("SALES_CODE",
					BIZReason.INTERNAL_COMPANY_EMPLOYID_CAN_NOT_BE_NULL);
		}
		// Every address-info entry in getSalesCodeIds is given this VO's sales code id.
		Iterator iter = vo.getSalesCodeIds().iterator();
		while (iter.hasNext()) {
			CustomerVendorAddressInfoVO info = (CustomerVendorAddressInfoVO) iter
					.next();
			info.setSalesCodeId(vo.getSalesCodeId());
		}
		this.salesCode = vo;
		String addressName = getAddressNameById(vo.getAddressId());
		this.salesCode.setAddressName(addressName);
		this.dao = new SalesCodeDao(getAccount());
	}

	@Override
	public Object execute() throws BizException {
		SalesCodeVO result = null;
		try {
			// The row is read back after the update so the caller receives the stored values; a
			// DBAccessException from either call becomes SAVE_TO_DB_ERROR.
			dao.updateSalesCode(salesCode);
			result = dao.getSalesCodeByPk(salesCode.getSalesCodeId());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_CODE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	private String getAddressNameById(String addressId) throws BizException {
		try {
			return new AddressDao(getAccount())
					.getCustomerVendorNameById(addressId);
		} catch (DBAccessException e) {
			// Lookup failures are reported under the SALESMAN field with FIND_DB_ERROR.
			throw new BizException("SALESMAN", BIZReason.FIND_DB_ERROR);
		}
	}

	private CompanyVO getCompanySetting() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("SALES_CODE", BIZReason.FIND_DB_ERROR);
		}
	}
}
