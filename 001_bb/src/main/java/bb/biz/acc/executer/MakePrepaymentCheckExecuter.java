/*
 * Records a single accounts-payable check that pays one item of an existing AP prepay. The
 * constructor does nearly all the work. It registers input checkers and filters, then loads the
 * accounting, general-ledger and company settings, the prepay and the payee's address or employee
 * card. It validates the pay date and fills an AccountPayableCheck. It also runs
 * MakePayableForPOPrepayExecuter right away, and that executer's returned ledger number selects
 * the GeneralLedger entry whose transaction number is stamped on the check. execute() then stores
 * the check, saves the settings with the next check number, advances the ledger valid date and
 * returns the check read back from the database.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckDao;
import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountPayableCheck;
import bb.access.po.AccountingSettings;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountAPCheckExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountPayableCheckVO;
import bb.common.ApPrepayItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.MakePrepaymentCheckAgent;
import bb.common.PrepayPaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class MakePrepaymentCheckExecuter extends Executer {
	/**
	 * Accounting settings loaded in the constructor; its next check number is changed there and
	 * only written back in execute().
	 */
	private AccountingSettings settingsPo;
	private CompanyVO co;
	private GeneralLedgerSettings gsSettingsPo;
	private CustomerVendorAddressInfo addressPo;
	private GeneralLedger gl;
	private EmployeeCard employeeCardInfoPo;
	private AccountPayableCheck apCheck;
	/**
	 * Set to one day after the ledger's valid transaction date, so a valid date of day D gives
	 * D+1.
	 */
	private Date resetValid = null;
	/**
	 * Prepay header found by the upper-cased prepay number; its vendor id chooses the payee and
	 * its currency becomes the check currency.
	 */
	private ApPrepay appPo;

	public MakePrepaymentCheckExecuter(MakePrepaymentCheckAgent agent,
			BB2Account account) throws BizException {
		super(account);
		// The chain validates the agent, total, check number and account number, and requires that
		// the check number is not already on file. It also passes the current time as the fallback
		// for the make date and upper-cases the memo, prepay number and item number.
		append(new NotNullChecker("USER_INPUT", agent)).append(
				new NotNullChecker("USER_INPUT", agent.getTotalToPaid()))
				.append(
						new NotEmptyStringChecker("CHECK_NO", agent
								.getCheckNumber())).append(
						new NotEmptyStringChecker("GL_ACCOUNT", agent
								.getAccountNumber())).append(
						new NotEmptyStringChecker("ACCOUNT_NUMBER", agent
								.getAccountNumber())).append(
						new AccountNumberExistChecker("ACCOUNT_NUM", agent
								.getAccountNumber())).append(
						new AccountAPCheckExistChecker("CHECK_NUMBER", agent
								.getCheckNumber(), false)).append(
						new NullFilter(agent, "PAY_DATE", "setMakeDate", agent
								.getMakeDate(), new Date())).append(
						new ToUpcaseTextFilter(agent, "MEMO", "setMemo", agent
								.getMemo())).append(
						new ToUpcaseTextFilter(agent, "APPNUMBER",
								"setAppNumber", agent.getAppNumber())).append(
						new ToUpcaseTextFilter(agent, "ITEMNUMBER",
								"setItemNumber", agent.getItemNumber()));
		// An empty company unit or the value "0" skips both company-unit checks, so the account is
		// then tested only by AccountNumberExistChecker.
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitOfAcc())
				&& (!agent.getCompanyUnitOfAcc().equalsIgnoreCase("0"))) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent
					.getCompanyUnitOfAcc()));
			append(new CompanyUnitAccountExistChecker("ACCOUNT_NUMBER",
					new CompanyUnitAccountPK(agent.getCompanyUnitOfAcc(), agent
							.getAccountNumber())));
		}
		// All three settings objects are fetched before the prepay branch, because the date rules,
		// currency language and next check number depend on them.
		settingsPo = getAccountingSettings();
		gsSettingsPo = getGSPo();
		co = getCompanySettings();
		// A check is only built when both prepay and item numbers are present; otherwise the else
		// branch throws INPUT_CAN_NOT_BE_EMPTY_STRING.
		if (BB2Util.isNotEmptyString(agent.getAppNumber())
				&& BB2Util.isNotEmptyString(agent.getItemNumber())) {
			appPo = getAPPrepayPo(agent.getAppNumber().trim().toUpperCase());
			// The same upper-cased vendor id is tried both as an address id and as an employee id,
			// so either kind of payee can receive the check.
			addressPo = getAddressInfo(appPo.getVendorId().toUpperCase());
			employeeCardInfoPo = getEmployeeCardInfo(appPo.getVendorId()
					.toUpperCase());
			if ((addressPo == null)
					|| (addressPo.getRemitId().trim().equalsIgnoreCase(""))) {
				if (employeeCardInfoPo != null) {
					employeeCardInfoPo = getEmployeeCardInfo(appPo
							.getVendorId().toUpperCase());
				}
			}
			append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
					.append(new NotNullChecker("GS", gsSettingsPo)).append(
							new NotNullChecker("TD_LOCKED", gsSettingsPo
									.getLockedTransactionDate())).append(
							new NotNullChecker("TD_VALIED", gsSettingsPo
									.getValidTransactionDate()));

			Calendar validDate = Calendar.getInstance();
			validDate.setTime(gsSettingsPo.getValidTransactionDate());
			validDate.add(Calendar.DATE, 1);
			resetValid = validDate.getTime();

			append(new NotNullChecker("TD_VALIED", resetValid));

			// The make date shifted forward by getGlNdaysOk() days must fall after the locked
			// date. With 3 days allowed, a make date 2 days before the lock gives one day after it
			// and passes; a make date 3 days before lands on the lock and is rejected.
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(agent.getMakeDate());
			rightNow.add(Calendar.DATE, settingsPo.getGlNdaysOk());

			Date newValideDate = rightNow.getTime();
			if (newValideDate.compareTo(gsSettingsPo
					.getLockedTransactionDate()) <= 0) {
				throw new BizException("MAKE_CHECK",
						BIZReason.PAY_DATE_SHOULD_BE_AFTER_GL_LOCKED_DATE);
			}
			// The make date must lie strictly before the current instant; a date equal to or later
			// than now fails with INVALID_PAY_DATE.
			if (agent.getMakeDate().compareTo(new Date()) >= 0) {
				throw new BizException("MAKE_CHECK",
						BIZReason.INVALID_PAY_DATE);
			}
			if (resetValid.compareTo(gsSettingsPo.getValidTransactionDate()) <= 0) {
				Calendar tmp = Calendar.getInstance();
				tmp.setTime(resetValid);
				tmp.add(Calendar.DATE, -1);
				gsSettingsPo.setValidTransactionDate(tmp.getTime());
			}
			apCheck = new AccountPayableCheck();
			apCheck.setAccountNumber(agent.getAccountNumber());
			apCheck.setCompanyUnitId(agent.getCompanyUnitOfAcc());
			apCheck.setCheckNumber(agent.getCheckNumber());
			apCheck.setDatePaid(agent.getMakeDate());
			// Only an all-digit check number is converted, so "1005" stores 1005 and "A12" stores
			// 0. An all-digit string beyond the int range, such as 3000000000, makes
			// Integer.valueOf throw NumberFormatException.
			if (agent.getCheckNumber().matches("^[0-9]{1,}$"))
				apCheck.setCheckNumberInt(Integer
						.valueOf(agent.getCheckNumber()));
			else {
				apCheck.setCheckNumberInt(0);
			}
			apCheck.setCheckRunNumber("SINGLE CHECK");
			// The filter is registered with the setter name so the last-change user is filled from
			// the logged-in user name.
			append(new UserNameToTrueNameFilter(apCheck, "LAST_CHANGE_USER",
					"setLastChangeUser", getUserName()));
			apCheck.setLastChangeDate(new Date());
			apCheck.setPaid(agent.getTotalToPaid());
			apCheck.setCurrency(appPo.getCurrency());
			apCheck.setLanguage(co.getLanguage());
			apCheck.setMemo(agent.getMemo());
			// An address record wins over an employee card. For an employee only the id, name and
			// work address are copied, and the remaining address fields are set to empty strings.
			// With neither record found, the payee fields are left unset.
			if (addressPo != null) {
				apCheck.setVendorId(addressPo.getId());
				apCheck.setRemitId(addressPo.getRemitId());
				apCheck.setAddress1(addressPo.getAddress());
				apCheck.setAddress2(addressPo.getAddress2());
				apCheck.setName(addressPo.getName());
				apCheck.setCity(addressPo.getCity());
				apCheck.setState(addressPo.getState());
				apCheck.setZip(addressPo.getZip());
				apCheck.setCountry(addressPo.getCountry());
			} else if (employeeCardInfoPo != null) {
				apCheck.setVendorId(employeeCardInfoPo.getId());
				apCheck.setRemitId("");
				apCheck.setName(employeeCardInfoPo.getUserName());
				apCheck.setAddress1(employeeCardInfoPo.getWorkAddress());
				apCheck.setAddress2("");
				apCheck.setCity("");
				apCheck.setState("");
				apCheck.setZip("");
				apCheck.setCountry("");
			}
			String glNumber = "";
			if (BB2Util.isNotEmptyString(agent.getAppNumber())
					&& BB2Util.isNotEmptyString(agent.getItemNumber())) {
				// The agent carries the same account, check, date, total and memo as the check, so
				// the prepay payment and the check describe one payment.
				PrepayPaymentAgent prepayAgent = new PrepayPaymentAgent();
				prepayAgent.setAccountNumber(agent.getAccountNumber());
				if (addressPo != null) {
					prepayAgent.setAddressId(addressPo.getId());
				}
				prepayAgent.setCheckNumber(agent.getCheckNumber());
				prepayAgent.setComments(agent.getMemo());
				prepayAgent.setCompanyUnitId(agent.getCompanyUnitOfAcc());
				prepayAgent.setDatePaid(agent.getMakeDate());
				prepayAgent.setPrapayItemNumber(agent.getItemNumber());
				prepayAgent.setPrepayNumber(agent.getAppNumber());
				prepayAgent.setTotalPaid(agent.getTotalToPaid());
				prepayAgent.setGlSummary(agent.getGlSummary());
				// This executer runs during construction, before execute(); the String it returns
				// is the ledger number used just below to load the entry.
				glNumber = (String) new MakePayableForPOPrepayExecuter(
						prepayAgent, getAccount()).execute();
			}
			gl = getGLPo(glNumber);
			// Both transaction-number fields take the ledger entry's transaction number, which
			// ties the check to that single ledger posting.
			apCheck.setTn1(gl.getTransactionNumber());
			apCheck.setTn2(gl.getTransactionNumber());
			// The next check number is one more than this check's numeric value, so 1005 becomes
			// "1006", and a check number that is not all digits stores 0 and suggests 1.
			settingsPo.setGaCheckNo(String.valueOf(apCheck.getCheckNumberInt() + 1));
		} else {
			throw new BizException("MAKE_CHECK",
					BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING);
		}
	}

	/**
	 * Order matters: the check is inserted first, and then the settings carrying the incremented
	 * check number are saved. The ledger valid date is then moved using the ledger entry's
	 * transaction date, and finally the check is read back by getIi() so the caller gets the
	 * stored form. Any DBAccessException along the way becomes SAVE_TO_DB_ERROR.
	 */
	@Override
	public Object execute() throws BizException {
		AccountPayableCheckVO result = null;
		try {
			new AccountAPCheckDao(getAccount())
					.addAccountPayableCheck(apCheck);
			new CompanySettingsDao(getAccount())
					.updateAccountingSettings(settingsPo);
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(),
					getAccount()).execute();
			result = new AccountAPCheckDao(getAccount())
					.getAccountPayableCheckByPk(apCheck.getIi());
		} catch (DBAccessException e) {
			throw new BizException(e, "MAKE_CHECK", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	/**
	 * Each lookup helper below returns the DAO result as it is and turns a DBAccessException into
	 * a BizException carrying its own reason code.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(super.getAccount())
					.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Called with the prepay's upper-cased vendor id.
	 */
	private CustomerVendorAddressInfo getAddressInfo(String addressId)
			throws BizException {
		try {
			return new AddressDao(super.getAccount())
					.getCustomerVendorInfoPoById(addressId);
		} catch (DBAccessException ex) {
			throw new BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return new AccountGLDao(super.getAccount()).getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}

	private CompanyVO getCompanySettings() throws BizException {
		try {
			return new CompanySettingsDao(super.getAccount())
					.getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	private EmployeeCard getEmployeeCardInfo(String employeeId)
			throws BizException {
		try {
			return new HumanResourceDao(super.getAccount())
					.getEmployeeCardPoById(employeeId);
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	/**
	 * Given the number returned by MakePayableForPOPrepayExecuter, or "" when no payment ran.
	 */
	private GeneralLedger getGLPo(String glNumber) throws BizException {
		try {
			return new AccountGLDao(super.getAccount())
					.getGeneralLedger(glNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_GENERALlEDGER_SETTTINGS",
					BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}
	}

	private BigDecimal getTotalPaid(String arNumber) throws BizException {
		try {
			return new AccountAPDao(super.getAccount()).getTotalPaid(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.FIND_AP_ERROR);
		}
	}

	private Date getLastPaidDate(String arNumber) throws BizException {
		try {
			return new AccountAPDao(super.getAccount())
					.getLastPaidDate(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.FIND_AP_ERROR);
		}
	}

	/**
	 * Called with the prepay number already trimmed and upper-cased.
	 */
	private ApPrepay getAPPrepayPo(String appNumber) throws BizException {
		try {
			return new AccountAPPrepayDao(super.getAccount())
					.getApPrepayPoByPK(appNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",
					BIZReason.FIND_APP_ERROR);
		}
	}

	private ApPrepayItem getAPPItemPo(String appNumber, String itemNumber)
			throws BizException {
		try {
			return new AccountAPPrepayDao(super.getAccount())
					.getApPrepayItemPoByPK(new ApPrepayItemPK(appNumber,
							itemNumber));
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",
					BIZReason.FIND_APP_ITEM_ERROR);
		}
	}
}
