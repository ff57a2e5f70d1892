/*
 * Builds a new request-for-quote record for one vendor and stores it. The constructor validates
 * the vendor and loads accounting settings, company settings and the current company unit. It then
 * fills a RequestForQuoteVO with vendor data, a next quote number, a debit account, bill-to and
 * ship-to IDs and user fields, and appends checkers and filters to the Executer base. execute
 * calls the base execute and, if that returns without throwing, passes the prepared VO to
 * RfqDao.addRequestForQuote. The VO and DAO are kept in fields shared by both calls, so
 * construction must complete first.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.dao.RfqDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.mpur.checker.LegalMRequestForQuoteNumberChecker;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddMRequestForQuoteExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddMRequestForQuoteExecuter.class);
	private RequestForQuoteVO rfq = null;
	private RfqDao dao = null;

	public AddMRequestForQuoteExecuter(String vendorID,
			BB2Account account) throws BizException {
		super(account);
		dao = new RfqDao(getAccount());

		if (vendorID != null) {
			// Upper-casing happens before both the appended checkers and the vendor lookup, so
			// they all see the same ID; for example "v100" becomes "V100".
			vendorID = vendorID.toUpperCase();
		}
		append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID)).append(
				new AddressIdDeletedChecker("VENDOR_ID", vendorID)).append(
				new NotEmptyStringChecker("USER_NAME", getUserName()));

		try {
			CustomerVendorAddressVO vendor = new AddressDao(getAccount())
					.getCustomerVendorById(vendorID);

			// A missing vendor stops construction at once with ADDRESS_ID_DOES_NOT_EXIST.
			if (vendor == null) {
				throw new BizException("VENDOR",
						BIZReason.ADDRESS_ID_DOES_NOT_EXIST, vendorID);
			}

			//# Get Default Debit Account from AccountingSettingsVO.
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			AccountingSettingsVO accVo = companyDao.getAccountingSettings();

			//# Get Default Bill To and Ship To from CompanyVO
			CompanyVO company = companyDao.getCompanySettings();

			//# Get Default Bill To and Ship To from CompanyUnitVO
			CompanyUnitDao companyUnitDao = new CompanyUnitDao(getAccount());
			CompanyUnitVO companyUnitVo = companyUnitDao.getCompanyUnitByPk(getCompanyUnitId());

			//# No Company Unit Added in DB
			if (companyUnitVo == null) {
				// The unit is tested before the company settings, and both failures use
				// FIND_COMPANY_SETTINGS_ERROR, differing only in the field name.
				throw new BizException("COMPANY_UNIT",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}

			//# No Company Settings in DB
			if (company == null) {
				throw new BizException("COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
			}

			//# Company Unit "0" uses the company's Bill To and Ship To
			if (companyUnitVo.getId()!=null && companyUnitVo.getId().equals("0")) {
				// Null or empty IDs get no deleted-address checker, yet they are still copied onto
				// the VO below as they are.
				if (company.getBillToId() != null && !company.getBillToId().equalsIgnoreCase("")) {
					append(new AddressIdDeletedChecker("BILL_TO_ID",company.getBillToId()));
				}

				if (company.getShipToId() != null && !company.getShipToId().equalsIgnoreCase("")) {
					append(new AddressIdDeletedChecker("SHIP_TO_ID", company.getShipToId()));
				}
			} else {
				// Units other than "0" use their own bill-to and ship-to IDs, checked the same
				// way.
				if (companyUnitVo.getBillto() != null && !companyUnitVo.getBillto().equalsIgnoreCase("")) {
					append(new AddressIdDeletedChecker("BILL_TO_ID",companyUnitVo.getBillto()));
				}

				if (companyUnitVo.getShipto() != null && !companyUnitVo.getShipto().equalsIgnoreCase("")) {
					append(new AddressIdDeletedChecker("SHIP_TO_ID", companyUnitVo.getShipto()));
				}
			}

			rfq = new RequestForQuoteVO();
			// setVendorInfo returns the VO to keep, so its result replaces the fresh instance.
			rfq = dao.setVendorInfo(rfq, vendorID);
			rfq.setRequestForQuoteNumber(dao
					.getNextRequestForQuoteNumber(true));
			// Without accounting settings the debit account is left unset instead of failing.
			if (accVo != null) {
				rfq.setDebitAccount(accVo.getMpoDebitAccount());
			}

			// This repeats the unit "0" test above, so the IDs stored match the IDs that were
			// checked.
			if (companyUnitVo.getId()!=null && companyUnitVo.getId().equals("0")) {
				rfq.setBillToId(company.getBillToId());
				rfq.setShipToId(company.getShipToId());
			} else {
				rfq.setBillToId(companyUnitVo.getBillto());
				rfq.setShipToId(companyUnitVo.getShipto());
			}

			rfq.setCompanyUnitId(getCompanyUnitId());
			rfq.setBuyer(getUserName());
			// Buyer, requester and contact take the login user name, while the last change user
			// takes the legal name.
			rfq.setLastChangeUser(getLegalName());
			rfq.setRequester(getUserName());
			rfq.setContact(getUserName());

			// These are appended last because each checker and filter receives the value the VO
			// holds at this point, so the number and user fields must be filled first.
			append(new LegalMRequestForQuoteNumberChecker("REQUEST_FOR_QUOTE_NUMBER",
						rfq.getRequestForQuoteNumber()))
				.append(new UserNameToTrueNameFilter(rfq, "USER_NAME",
					"setBuyer", rfq.getBuyer())).append(
					new UserNameToTrueNameFilter(rfq, "USER_NAME",
						"setLastChangeUser", rfq.getLastChangeUser())).append(
					new UserNameToTrueNameFilter(rfq, "USER_NAME",
						"setRequester", rfq.getRequester())).append(
					new UserNameToTrueNameFilter(rfq, "USER_NAME",
						"setContact", rfq.getContact()));
		} catch (DBAccessException ex) {
			// Database errors from any lookup or from the number fetch are rewrapped under
			// REQUEST_FOR_QUOTE.
			throw new BizException(ex, "REQUEST_FOR_QUOTE");
		}
	}

	@Override
	public Object execute() throws BizException {
		super.execute();

		// This guard stops an insert from being tried when no VO was prepared.
		if (rfq == null) {
			return null;
		}
		RequestForQuoteVO result = null;

		try {
			result = dao.addRequestForQuote(rfq);
		} catch (DBAccessException ex) {
			// Insert failures are rewrapped under the same REQUEST_FOR_QUOTE field as constructor
			// failures.
			throw new BizException(ex, "REQUEST_FOR_QUOTE");
		}
		return result;
	}

}
