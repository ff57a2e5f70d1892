/*
 * Records one hand-written check against a payable, a vendor, an employee or a bare payee name.
 * The constructor registers checkers and filters with the base Executer, loads the accounting,
 * ledger and company settings, resolves the payee, and builds an unsaved check record plus a
 * journal entry with one debit and one credit line. It keeps these in fields, and the next check
 * number in the settings. execute() then saves the check, the settings and the entry, advances the
 * ledger's valid date, and recomputes the linked payable's paid, due and status when there is one.
 * It returns the check read back from storage. execute() reads only state the constructor
 * prepared, so the constructor's throws are the only pre-save validation.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckDao;
import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountPayableCheck;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APExistChecker;
import bb.biz.acc.checker.AccountAPCheckExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountPayableCheckVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.MakeCheckAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class MakeCheckExecuter extends Executer {

	/**
	 * Payable being paid; set only when an AP number was given, and execute() updates it after the
	 * ledger entry is saved.
	 */
	private AccountsPayable apPo;
	/**
	 * Accounting settings; the constructor writes the next check number into it and execute()
	 * saves it.
	 */
	private AccountingSettings settingsPo;
	private CompanyVO co;
	private GeneralLedgerSettings gsSettingsPo;
	private GeneralLedger gl;
	/**
	 * Payee address chosen by the constructor; when both this and employeeCardInfoPo are set, the
	 * address is the one copied onto the check.
	 */
	private CustomerVendorAddressInfo addressPo;
	private EmployeeCard employeeCardInfoPo;
	private AccountPayableCheck apCheck;
	/**
	 * One day after the ledger's valid transaction date, computed in the constructor.
	 */
	private Date resetValid = null;
	/**
	 * Kept so execute() can see the AP number and check number the user entered.
	 */
	private MakeCheckAgent checkAgent;


	public MakeCheckExecuter(MakeCheckAgent agent, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("USER_INPUT", agent))
		.append(new NotNullChecker("USER_INPUT", agent.getTotalToPaid()))
		.append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
		.append(new NotEmptyStringChecker("GL_ACCOUNT", agent.getAccountNumber()))
		.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getAccountNumber()))
		.append(new NotEmptyStringChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))
		.append(new AccountNumberExistChecker("ACCOUNT_NUM",agent.getAccountNumber()))
		.append(new AccountNumberExistChecker("DEBIT_ACCOUNT_NUM",agent.getDebitAccount()))
		.append(new AccountAPCheckExistChecker("CHECK_NUMBER", agent.getCheckNumber(), false))
		.append(new NullFilter(agent,"PAY_DATE","setMakeDate",agent.getMakeDate(),new Date()))
		.append(new ToUpcaseTextFilter(agent,"AP_NUMBER","setApNumber",agent.getApNumber()))
		.append(new ToUpcaseTextFilter(agent,"MEMO","setMemo",agent.getMemo()))
		.append(new ToUpcaseTextFilter(agent,"VENDOR_ID","setVendorId",agent.getVendorId()))
		.append(new ToUpcaseTextFilter(agent,"NAME","setName",agent.getName()))
		.append(new ToUpcaseTextFilter(agent,"PO_NUMBER","setPoNumber",agent.getPoNumber()));
		// A company unit of "0" or an empty one means no unit, so the unit and unit-account checks
		// are registered only for a real unit id.
		if(BB2Util.isNotEmptyString(agent.getCompanyUnitOfAcc()) && !agent.getCompanyUnitOfAcc().equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",agent.getCompanyUnitOfAcc()))
			.append(new CompanyUnitAccountExistChecker("ACCOUNT_NUMBER",new CompanyUnitAccountPK(agent.getCompanyUnitOfAcc(),agent.getAccountNumber())));
		}
		if(BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc()) && !agent.getCompanyUnitOfDebitAcc().equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",agent.getCompanyUnitOfDebitAcc()))
			.append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT",new CompanyUnitAccountPK(agent.getCompanyUnitOfDebitAcc(),agent.getDebitAccount())));
 		}
		settingsPo = this.getAccountingSettings();
		gsSettingsPo = this.getGSPo();
		co = this.getCompanySettings();

		// Payee resolution takes the first present of AP number, vendor id and free-text name;
		// with none of them the check cannot be addressed and construction fails.
		if (BB2Util.isNotEmptyString(agent.getApNumber())) {
			append(new APExistChecker("AP", agent.getApNumber()));
			// The payable is looked up under the debit account's company unit, not the bank
			// account's.
			apPo = this.getAPPo(agent.getApNumber(),agent.getCompanyUnitOfDebitAcc());
			addressPo =  apPo.getCustomerAddressInfo();
			employeeCardInfoPo = apPo.getEmployee();
		} else if (BB2Util.isNotEmptyString(agent.getVendorId())) {
			// The address lookup uses the upper-cased vendor id, while the employee lookup uses
			// the id as entered; only when both miss does construction fail.
			addressPo = this.getAddressInfo(agent.getVendorId().toUpperCase());
			employeeCardInfoPo = this.getEmployeeCardInfo(agent.getVendorId());
			if (addressPo == null && employeeCardInfoPo == null)
				throw new BizException("MAKE_CHECK", BIZReason.ADDRESS_ID_DOES_NOT_EXIST,agent.getVendorId());
			// When the vendor's address names a non-blank remit id that differs from the vendor
			// id, the check is addressed to the remit-to record instead, e.g. vendor V with remit
			// id R prints R's name and address.
			if(addressPo != null && !agent.getVendorId().trim().equalsIgnoreCase(addressPo.getRemitId().trim()) && 
					!addressPo.getRemitId().trim().equalsIgnoreCase(""))
					addressPo = this.getAddressInfo(addressPo.getRemitId().trim());
			else if(employeeCardInfoPo != null)
				employeeCardInfoPo = this.getEmployeeCardInfo(agent.getVendorId());
		} else if (BB2Util.isNotEmptyString(agent.getName())) {
			// A name-only payee gets a transient address record holding just the name, so the
			// address branch below still fills the check.
			addressPo = new CustomerVendorAddressInfo();
			addressPo.setName(agent.getName());
		} else {
			throw new BizException("MAKE_CHECK", BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING);
		}

		append(new NotNullChecker("ACCOUNTING_SETTINGS", this.settingsPo))
		.append(new NotNullChecker("GS", this.gsSettingsPo))
		.append(new NotNullChecker("TD_LOCKED", this.gsSettingsPo.getLockedTransactionDate()))
		.append(new NotNullChecker("TD_VALIED", this.gsSettingsPo.getValidTransactionDate()));

		// resetValid is the ledger's valid transaction date moved forward one calendar day, e.g.
		// valid date D gives D+1.
		Calendar validDate = Calendar.getInstance();
		validDate.setTime(gsSettingsPo.getValidTransactionDate());
		validDate.add(Calendar.DATE, 1);
		resetValid = validDate.getTime();
		
		append(new NotNullChecker("TD_VALIED", resetValid));

		/*
		 * The pay date plus the allowed days must be after the locked date,
		 * and the pay date must be before now.
		 */
		Calendar rightNow = Calendar.getInstance();
		// The pay date is moved forward by the allowed GlNdaysOk days and must land strictly after
		// the locked date: with locked date L and 5 allowed days, a pay date of L-5 gives exactly
		// L and is rejected, while L-4 passes.
		rightNow.setTime(agent.getMakeDate());
		rightNow.add(Calendar.DATE, settingsPo.getGlNdaysOk());
		Date newValideDate = rightNow.getTime();
		if (newValideDate.compareTo(gsSettingsPo.getLockedTransactionDate()) <= 0 )
			throw new BizException("MAKE_CHECK", BIZReason.PAY_DATE_SHOULD_BE_AFTER_GL_LOCKED_DATE);
		// The pay date must be strictly earlier than the current instant, so a time-stamped pay
		// date later today is also rejected.
		if (agent.getMakeDate().compareTo(new Date()) >= 0)
			throw new BizException("MAKE_CHECK", BIZReason.INVALID_PAY_DATE);
		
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
		// Only all-digit check numbers get an integer form, e.g. "001234" gives 1234; a
		// non-numeric "A12", or digits too large for an int, both fall back to 0.
		if (agent.getCheckNumber().matches("^[0-9]{1,}$")) {
			try {
				apCheck.setCheckNumberInt(Integer.valueOf(agent.getCheckNumber()));
			} catch (NumberFormatException e) {
				apCheck.setCheckNumberInt(0);
			}
		} else
			apCheck.setCheckNumberInt(0);
		apCheck.setCheckRunNumber("SINGLE CHECK");
		append(new UserNameToTrueNameFilter(apCheck, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));
		apCheck.setLastChangeDate(new Date());
		apCheck.setPaid(agent.getTotalToPaid());
		apCheck.setCurrency(co.getCurrency());
		apCheck.setLanguage(co.getLanguage());
		apCheck.setMemo(agent.getMemo());
		if (apPo != null)
			apCheck.setVendorInvoice(apPo.getVendorInvoice());
		// A resolved address wins over an employee card; for an employee only the id, user name
		// and work address are filled, and the remaining address fields are blanked.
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
		}else if(employeeCardInfoPo != null){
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
		// The ledger entry is type "E" and carries the pay date, check number, amount and memo.
		GeneralLedger glPo = new GeneralLedger();
		append(new UserNameToTrueNameFilter(glPo, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));
		glPo.setTransactionDate(agent.getMakeDate());
		glPo.setTransactionType("E");
		glPo.setCheckNumber(agent.getCheckNumber());
		glPo.setPaid(agent.getTotalToPaid());
		glPo.setLastChangeDate(new Date());
		glPo.setComments(agent.getMemo());
		glPo.setCheckPrinted("");
		// For an AP payment the entry copies the receiver, PO, vendor and currency from the
		// payable, and takes the batch of the payable's type "I" transactions; if several match,
		// the last one iterated wins.
		if (agent.getApNumber() != null && !agent.getApNumber().trim().equalsIgnoreCase("")) {
			glPo.setAccountsPayableNumber(agent.getApNumber());
			glPo.setReceiverNumber(apPo.getReceiverNumber());
			glPo.setPurchaseOrderNumber(apPo.getPoNumber());
			glPo.setCustomerId(apPo.getVendorId());
			glPo.setCurrency(apPo.getCurrency());
			Collection<GeneralLedgerVO> generalLedgerVoList = null;
			try {
				generalLedgerVoList = new AccountGLDao(this.getAccount()).findTransactionByAPNumber(apPo.getApNumber(),true, 0, Integer.MAX_VALUE);
				if(generalLedgerVoList != null && generalLedgerVoList.size() > 0){
					for(GeneralLedgerVO generalLedgervo :generalLedgerVoList){
						if(generalLedgervo.getTransactionType().equals("I")){
							glPo.setBatch(generalLedgervo.getBatch());
						}
					}
				}		
			} catch (DBAccessException e1) {
				e1.printStackTrace();
			}	
			// The rate is taken on the pay date for the payable's currency; a non-AP check uses
			// the company currency at rate one.
			glPo.setExchange(CommonUtil.getCurrencyExchangeRate(agent.getMakeDate(), apPo.getCurrency(), this.getAccount()));
			glPo.setVendorInvoice(apPo.getVendorInvoice());
		} else {
			glPo.setCustomerId(agent.getVendorId());
			glPo.setCurrency(co.getCurrency());
			glPo.setExchange(BigDecimal.ONE);
		}
		append(new GlCustomerVendorNameFilter(glPo,"VENDOR_NAME",glPo.getCustomerId()));
		// A non-blank name typed by the user replaces the name on the entry.
		if (agent.getName() != null
				&& !agent.getName().trim().equalsIgnoreCase("")) {
			glPo.setName(agent.getName());
		}
		// The debit and the credit share one key object, item 1 of the entry.
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(new Integer(1));
		gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType("E");
		gd.setAddressId(glPo.getCustomerId());
		gd.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
		gd.setAccountNumber(agent.getDebitAccount());


		// The base-currency amount is the paid total divided by the rate, rounded half-up to
		// cents, e.g. 100.00 at rate 1.25 gives 80.00 and 100 at rate 3 gives 33.33; the original
		// amount is kept unconverted.
		BigDecimal debit = agent.getTotalToPaid().divide(glPo.getExchange(),2, BigDecimal.ROUND_HALF_UP);

		gd.setDebit(debit);
		gd.setOriginalDebit(agent.getTotalToPaid());
		gd.setExchange(glPo.getExchange());
		gd.setCurrency(glPo.getCurrency());
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("E");
		gc.setAddressId(glPo.getCustomerId());
		gc.setCompanyUnitId(agent.getCompanyUnitOfAcc());
		gc.setAccountNumber(agent.getAccountNumber());


		// The credit is computed exactly like the debit, so the two lines balance for any rate.
		BigDecimal credit = agent.getTotalToPaid().divide(glPo.getExchange(),2, BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(agent.getTotalToPaid());
		gc.setExchange(glPo.getExchange());
		gc.setCurrency(glPo.getCurrency());
		glPo.getAccountCredit().add(gc);
		glPo.getAccountDebit().add(gd);

		AccountGLDao.setGeneralLedgerSummary(glPo,agent.getGlSummary());



		append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.APDM))
		.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
		.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));
		// The transaction number is assigned only after both lines are built, and the check stores
		// it in both tn1 and tn2.
		ServerAccountingUtil.setNewTransactionNumber(glPo, account);
		apCheck.setTn1(glPo.getTransactionNumber());
		apCheck.setTn2(glPo.getTransactionNumber());
		// The settings' next check number is this check's integer plus one, e.g. "1234" gives
		// "1235"; a non-numeric check number gives "1".
		settingsPo.setGaCheckNo(String.valueOf(apCheck.getCheckNumberInt() + 1));
		gl = glPo;
		checkAgent = agent;
	}

	/**
	 * Saves in a fixed order: check, settings, ledger entry, then the valid-date update and the
	 * payable. A DBAccessException at any step becomes a SAVE_TO_DB_ERROR BizException; steps that
	 * already finished stay written as far as this method goes.
	 */
	@Override
	public Object execute() throws BizException {
		AccountPayableCheckVO result = null;
		try {
			// save ap check po
			(new AccountAPCheckDao(this.getAccount())).addAccountPayableCheck(this.apCheck);
			// save settings Po

			(new CompanySettingsDao(this.getAccount())).updateAccountingSettings(this.settingsPo);
			// save gl po
			(new AccountGLDao(this.getAccount())).addGeneralLedgerPo(this.gl);
			(new UpdateGeneralLedgerValidDateExecuter(this.gl.getTransactionDate(),this.getAccount())).execute();
			
			// Only a check tied to an AP number changes the payable.
			if (checkAgent.getApNumber() != null && !checkAgent.getApNumber().trim().equals("")) {

				// Paid total and last pay date are re-read from the AP store rather than adding
				// this check's amount in memory.
				BigDecimal totalPaid = this.getTotalPaid(checkAgent.getApNumber());

				Date lastPayDate = this.getLastPaidDate(checkAgent.getApNumber());

				String checkNumber = checkAgent.getCheckNumber();
				apPo.setLastChangeDate(new Date());
				apPo.setLastChangeUser(this.gl.getLastChangeUser());
				apPo.setDatePaid(lastPayDate);
				apPo.setCheckNumber(checkNumber);
				apPo.setPaid(totalPaid);

				apPo.setApPaidRcv(totalPaid);
				// Due is the AP total minus everything paid, e.g. 500.00 total and 480.00 paid
				// leaves 20.00 due.
				BigDecimal due = apPo.getApTotal().subtract(totalPaid);
				apPo.setDue(due);

				// GaZero is the tolerance: a due at or below it closes the payable, so with a
				// tolerance of 0.01 a due of 0.01 closes it.
				if (due.compareTo(settingsPo.getGaZero()) <= 0)
					apPo.setStatus("CLOSED");
				else
					apPo.setStatus("OPEN");
				
				// Each line item gets the payable's new status before the whole payable is
				// updated.
				if (apPo.getAccountsPayableItems() != null && apPo.getAccountsPayableItems().size() > 0) {
					Iterator iter = apPo.getAccountsPayableItems().iterator();
					while(iter.hasNext()){
						AccountsPayableItem item = (AccountsPayableItem) iter.next();
						item.setStatus(apPo.getStatus());
					}
				}
				(new AccountAPDao(this.getAccount()))
						.updateAPByPo(apPo);
			}

			// The result is the stored check, read back by its getIi key after the add call.
			result = (new AccountAPCheckDao(this.getAccount()))
					.getAccountPayableCheckByPk(apCheck.getIi());
		} catch (DBAccessException e) {
			throw new BizException(e, "MAKE_CHECK", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

	/**
	 * This and the lookup helpers below each build a DAO on the executer's account and turn a
	 * DBAccessException into a BizException with their own reason code, without passing the
	 * original exception on.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return (new CompanySettingsDao(getAccount()))
					.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	private CustomerVendorAddressInfo getAddressInfo(String addressId) throws BizException {
		try {
			return (new AddressDao(getAccount()))
					.getCustomerVendorInfoPoById(addressId);
		} catch (DBAccessException ex) {
			throw new BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return (new AccountGLDao(getAccount()))
					.getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}

	private CompanyVO getCompanySettings() throws BizException {
		try {
			return (new CompanySettingsDao(getAccount())).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	private EmployeeCard getEmployeeCardInfo(String employeeId) throws BizException {
		try {
			return (new HumanResourceDao(getAccount())).getEmployeeCardPoById(employeeId);
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	/**
	 * The payable is read for the given AP number within the given company unit.
	 */
	private AccountsPayable getAPPo(String apNumber,String companyUnitId) throws BizException {
		try {
			return (new AccountAPDao(getAccount())).getAPPoByCompanyUnit(apNumber,companyUnitId);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}

	/**
	 * Returns the total paid so far on the given AP number.
	 */
	private BigDecimal getTotalPaid(String arNumber) throws BizException {
		try {
			return (new AccountAPDao(getAccount())).getTotalPaid(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}

	/**
	 * Returns the latest pay date recorded for the given AP number, which becomes the payable's
	 * date paid.
	 */
	private Date getLastPaidDate(String arNumber) throws BizException {
		try {
			return (new AccountAPDao(getAccount())).getLastPaidDate(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}

}
