/*
 * Records one payment that settles several accounts payable as a single general-ledger
 * transaction. The constructor appends per-payment checkers and filters to the Executer, loads
 * each payable into apMap, resolves its payable account into apAccountMap and fixes one exchange
 * rate. It then validates the pay date, builds the ledger header in createGL and its credit and
 * debit lines in addGLItem, and assigns a transaction number. execute must follow construction: it
 * saves the ledger, flushes the session, then recomputes each payable's paid, due and status from
 * the database and updates it. The first payment supplies the date, check number, vendor and
 * comments for the whole transaction.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.Company;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//a payment against various a/p's
public class MakeMultiplePaymentExecuter extends Executer {
	/**
	 * Accounting settings, taken from the constructor argument when given, otherwise loaded in
	 * getAccountingSettings.
	 */
	private AccountingSettings settingsPo;
	private GeneralLedgerSettings gsSettingsPo;
	private GeneralLedger gl;
	/**
	 * One rate for every line of this payment, fixed by the first agent processed; agents after it
	 * cannot change it.
	 */
	private BigDecimal exchange = null;

	private List<PaymentAgent> apPaymentAgents = new ArrayList<PaymentAgent>();

	/**
	 * Gains-and-losses account that receives the difference between a payable's booked rate and
	 * this payment's rate.
	 */
	private String varianceAccount = "";

	/**
	 * Keyed by payable number, so agents that repeat a number share one entry and count once in
	 * apMap.size().
	 */
	private Map<String, AccountsPayable> apMap = new HashMap<String, AccountsPayable>();

	/**
	 * Payable number to the payable account debited in addGLItem, resolved once per payable
	 * number.
	 */
	private Map<String, String> apAccountMap = new HashMap<String, String>();

	public MakeMultiplePaymentExecuter(List<PaymentAgent> apPaymentAgents,
			AccountingSettings settings, GeneralLedgerSettings gsSettings,
			BigDecimal exchangeRate, String appAccNumber, BB2Account account) throws BizException {
		super(account);
		this.apPaymentAgents = apPaymentAgents;
		Iterator<PaymentAgent> it = this.apPaymentAgents.iterator();
		while (it.hasNext()) {
			PaymentAgent agent = it.next();
			// NullFilter entries default a missing pay date to now and a missing batch run number
			// to an empty string.
			super.append(new NotNullChecker("USER_INPUT", agent))
					.append(new NotNullChecker("USER_INPUT", agent
									.getTotalPaid()))
					.append(
							new NotEmptyStringChecker("CHECK_NO", agent
									.getCheckNumber())).append(
							new NotEmptyStringChecker("AP_NUMBER", agent
									.getArApNumber())).append(
							new NotEmptyStringChecker("ACCOUNT_NUMBER", agent
									.getAccountNumber())).append(
							new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId())).append(
							new NullFilter(agent, "PAY_DATE",
									"setDatePaid", agent.getDatePaid(),
									new Date())).append(
							new NullFilter(agent, "BATCH_RUN_NUMBER",
									"setBatchRunNumber", agent.getBatchRunNumber(), "")).append(
							new APExistChecker("AP", agent.getArApNumber())).append(
							new AccountNumberExistChecker("ACCOUNT_NUM",
									agent.getAccountNumber()));
			try {
				// Checked at once rather than appended, so an unknown address id fails
				// construction; an id passes if it is either a vendor or an employee.
				boolean isExist = new AddressDao(BB2Account.getInstance(getSystem())).isVendor(agent.getAddressId());
				if(!isExist){
					isExist = new HumanResourceDao(BB2Account.getInstance(getSystem())).isEmployeeExistent(agent.getAddressId());
				}
				if(!isExist){
					throw new BizException("VENDOR_ID", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, agent.getAddressId());
				}
			} catch (DBAccessException e) {
				throw new BizException(e, "CUSTOMER", BIZReason.FIND_ADDRESS_ID_ERROR);
			}
			// A company unit of "0" is treated like no unit, so no unit checks are added.
			if(BB2Util.isNotEmptyString(agent.getCompanyUnitId())
					&& !agent.getCompanyUnitId().equalsIgnoreCase("0")){
				super.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()));
				super.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
						new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getAccountNumber())));
			}
			// The payable is read now because its currency, unit and number drive the checks and
			// lookups below.
			AccountsPayable po = getAPPo(agent.getArApNumber());
			super.append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
			apMap.put(po.getApNumber(), po);

			String apAcc = apAccountMap.get(po.getApNumber());
			if(apAcc == null){
				// A caller-supplied payable account wins; otherwise the account configured for the
				// payable's currency is used, and a lookup error falls back to the settings'
				// general payable account.
				if(appAccNumber != null && !appAccNumber.isEmpty()){
					apAcc = appAccNumber;
				} else {
					try {
						apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(po.getCurrency(), false);
					} catch (DBAccessException ex) {
						apAcc = settingsPo.getGaAp();
					}
				}
				apAccountMap.put(po.getApNumber(), apAcc);
			}
			if(BB2Util.isNotEmptyString(po.getCompanyUnitId())
					&& !po.getCompanyUnitId().equalsIgnoreCase("0")){
				super.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", po.getCompanyUnitId())).append(
							new CompanyUnitAccountExistChecker("GA_AP",
									new CompanyUnitAccountPK(po.getCompanyUnitId(), apAcc)));
			}
			// Rate priority: the exchangeRate argument, then the agent's own rate unless it is
			// null or zero, then today's rate for the payable's currency.
			if (exchange == null) {
				if (exchangeRate == null) {
					if (agent.getExchangeRate() == null
							|| (BigDecimal.ZERO.compareTo(agent
									.getExchangeRate()) == 0)) {
						exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po
								.getCurrency(), getAccount());
					} else {
						exchange = agent.getExchangeRate();
					}
				} else {
					exchange = exchangeRate;
				}
			}
		}

		// Settings are resolved only after the loop, and the checks below need them.
		if (settings == null)
			settingsPo = getAccountingSettings();
		else
			settingsPo = settings;
		if (gsSettings == null)
			gsSettingsPo = getGSPo();
		else
			gsSettingsPo = gsSettings;
		super.append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
				.append(new NotNullChecker("GS", gsSettingsPo)).append(
						new NotNullChecker("TD_LOCKED", gsSettingsPo
								.getLockedTransactionDate())).append(
						new NotNullChecker("TD_VALID", gsSettingsPo
								.getValidTransactionDate())).append(
						new NotNullChecker("Exchange_Gain_And_Loss_Account",
								settingsPo.getGaExchangeGainsAndLoss())).append(
						new NotEmptyStringChecker(
								"Exchange_Gain_And_Loss_Account", settingsPo
										.getGaExchangeGainsAndLoss()));
		varianceAccount = settingsPo.getGaExchangeGainsAndLoss();

		// The first agent's pay date plus the allowed grace days must fall strictly after the
		// locked date. Example: paid on the 1st with 5 grace days gives the 6th; a locked date of
		// the 6th or later rejects the payment.
		final PaymentAgent agent = this.apPaymentAgents.iterator().next();
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(agent.getDatePaid());
		rightNow.add(Calendar.DATE, settingsPo.getGlNdaysOk());
		final Date newValideDate = rightNow.getTime();
		if (BB2Util.compareDateWithoutTime(newValideDate, gsSettingsPo.getLockedTransactionDate()) <= 0) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.INVALID_PAY_DATE);
		}

		// the pay date must not lie beyond the end of the current month
		Date lastMonthLastDate = BB2Util
				.getMonthLastDate(new Date());
		if (BB2Util.compareDateWithoutTime(agent.getDatePaid(), lastMonthLastDate) > 0) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.INVALID_PAY_DATE);
		}

		// createGL runs first because addGLItem reads the header's date, customer and currency;
		// the transaction number is assigned only after the lines exist.
		GeneralLedger gl = this.createGL();
		this.addGLItem(gl);
		super.append(
				new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY",
						Constant.GLApprovedType.APDM)).append(
				new BankOrCashAccountChecker("GENERAL_LEDGER", gl)).append(
				new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
		ServerAccountingUtil.setNewTransactionNumber(gl, account);
		this.gl = gl;
	}

	/**
	 * Builds the ledger header from the first agent, then folds every payable into it and sums all
	 * agents' paid amounts into the header's paid total.
	 */
	private GeneralLedger createGL() throws BizException {
		PaymentAgent firstAgent = this.apPaymentAgents.iterator().next();
		GeneralLedger gl = new GeneralLedger();
		super.append(new UserNameToTrueNameFilter(gl,
				"LAST_CHANGE_USER", "setLastChangeUser", this.getUserName()));
		gl.setTransactionDate(firstAgent.getDatePaid());
		gl.setTransactionType("E");

		gl.setCheckNumber(firstAgent.getCheckNumber());

		gl.setLastChangeDate(new Date());
		gl.setComments(firstAgent.getComments());
		gl.setCustomerId(firstAgent.getAddressId());
		gl.setExchange(exchange);
		gl.setCheckRunNumber(firstAgent.getBatchRunNumber());
		super.append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl
				.getCustomerId()));

		Iterator<PaymentAgent> it = this.apPaymentAgents.iterator();
		BigDecimal totalPaid = BigDecimal.ZERO;

		while (it.hasNext()) {
			PaymentAgent agent = it.next();
			AccountsPayable po = this.apMap.get(agent.getArApNumber());

			// Set on every pass, so the last payable's currency stands for the whole header and
			// its lines.
			gl.setCurrency(po.getCurrency());
			try {
				String newApNumber = po.getApNumber();
				if (newApNumber != null && !"".equals(newApNumber)) {
					// Takes the batch of the payable's invoice transactions ("I"); when several
					// match, the last one wins. A lookup error is only printed and the batch stays
					// unset.
					Collection<GeneralLedgerVO> generalLedgerVoList = new AccountGLDao(
							getAccount())
							.findTransactionByAPNumber(newApNumber, true, 0,
									Integer.MAX_VALUE);
					if (generalLedgerVoList != null
							&& generalLedgerVoList.size() > 0)
						for (GeneralLedgerVO g : generalLedgerVoList) {
							if (g.getTransactionType().equals("I")) {
								gl.setBatch(g.getBatch());
							}
						}
				}
			} catch (DBAccessException ex) {
				ex.printStackTrace();
			}
			gl.setVendorInvoice(mergeGLField(gl.getVendorInvoice(), po
					.getVendorInvoice()));
			gl.setReceiverNumber(mergeGLField(gl.getReceiverNumber(), po
					.getReceiverNumber()));
			if (po.getAccountsPayableItems() != null
					&& po.getAccountsPayableItems().size() > 0) {
				// Description comes from the first item of each payable, so the last payable with
				// items decides it.
				AccountsPayableItem poi = po.getAccountsPayableItems()
						.iterator().next();
				gl.setDescription(poi.getPartNumber() + ", "
						+ poi.getDescription());
			}
			// Example: one payable "A1" gives "A1"; payables A1 paid 100 and A2 paid 50 give
			// "A1:100,A2:50".
			if (this.apMap.size() == 1)
				gl.setAccountsPayableNumber(po.getApNumber());
			else {
				if (gl.getAccountsPayableNumber() != null
						&& !gl.getAccountsPayableNumber().isEmpty())
					gl.setAccountsPayableNumber(gl.getAccountsPayableNumber()
							+ "," + po.getApNumber() + ":"
							+ agent.getTotalPaid());
				else
					gl.setAccountsPayableNumber(po.getApNumber() + ":"
							+ agent.getTotalPaid());
			}
			totalPaid = totalPaid.add(agent.getTotalPaid());
		}
		gl.setPaid(totalPaid);
		return gl;
	}

	/**
	 * Per agent, adds a credit to the agent's account at this payment's rate and a debit to the
	 * payable account at the payable's booked rate. When the rates differ, the local-amount
	 * difference is posted to the variance account. Example: 110 paid at rate 1.10 credits 100.00;
	 * booked at 1.00 it debits 110.00, leaving a variance of 10.00.
	 */
	private void addGLItem(GeneralLedger gl) throws BizException {
		try {
			Iterator<PaymentAgent> it = this.apPaymentAgents.iterator();
			String localCurrency = new CompanySettingsDao(getAccount())
					.getLocalCurrency();
			Company co = new CompanySettingsDao(getAccount())
					.getCompanySettingsPO();
			while (it.hasNext()) {
				final PaymentAgent agent = it.next();
				String apAcc = this.apAccountMap.get(agent.getArApNumber());
				final AccountsPayable po = this.apMap
						.get(agent.getArApNumber());
				// A payable with no stored rate is treated as booked at 1.
				BigDecimal oldExchange = po.getExchange();
				if (oldExchange == null)
					oldExchange = BigDecimal.ONE;

				AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
				// Item numbers continue from the current list size, so each new line is numbered
				// one past the lines already on the ledger.
				gcPk
						.setItemNumber(gl.getAccountCredit() == null ? 1 : gl
								.getAccountCredit().size() + 1);
				gcPk.setTransactionNumber(gl.getTransactionNumber());
				AccountCredit gc = new AccountCredit();
				gc.setPk(gcPk);
				gc.setTransactionDate(gl.getTransactionDate());
				gc.setTransactionType("E");
				gc.setAddressId(gl.getCustomerId());
				gc.setCompanyUnitId(agent.getCompanyUnitId());
				gc.setAccountNumber(agent.getAccountNumber());
				// Amounts are divided by the rate and rounded half-up to two decimals; the
				// unconverted amount is kept as the original credit.
				BigDecimal credit = agent.getTotalPaid()
						.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
				gc.setCredit(credit);
				gc.setOriginalCredit(agent.getTotalPaid());
				gc.setExchange(exchange);
				gc.setCurrency(gl.getCurrency());
				gc.setDescription(agent.getGlSummary());

				AccountDebit gd = new AccountDebit();
				AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
				gdPk
						.setItemNumber(gl.getAccountDebit() == null ? 1 : gl
								.getAccountDebit().size() + 1);
				gdPk.setTransactionNumber(gl.getTransactionNumber());
				gd.setPk(gdPk);
				gd.setTransactionDate(gl.getTransactionDate());
				gd.setTransactionType("E");
				gd.setAddressId(gl.getCustomerId());
				gd.setCompanyUnitId(po.getCompanyUnitId());
				gd.setAccountNumber(apAcc);
				BigDecimal debit = agent.getTotalPaid().divide(oldExchange, 2,
						BigDecimal.ROUND_HALF_UP);
				gd.setDebit(debit);
				gd.setOriginalDebit(agent.getTotalPaid());
				gd.setExchange(oldExchange);
				gd.setCurrency(gl.getCurrency());
				gd.setDescription(agent.getGlSummary());
				gl.getAccountCredit().add(gc);
				gl.getAccountDebit().add(gd);
				// add variance
				if (oldExchange.compareTo(exchange) != 0) {

					// variance between the local amounts of debit and credit
					BigDecimal variance = gd.getDebit().subtract(
							gc.getCredit());

					// In "Debit and Credit" mode a positive variance becomes a credit and a
					// negative one a debit, both as positive amounts at rate 1 in local currency.
					if (co.getDirectionExchProfitLossAccount()
							.equalsIgnoreCase(
									"Debit and Credit")) {
						if (variance.compareTo(BigDecimal.ZERO) > 0) {
							AccountCredit gc1 = CommonUtil.getAccountCredit(gl, localCurrency, varianceAccount, variance,
											BigDecimal.ONE, agent.getGlSummary(), po.getCompanyUnitId());
							gl.getAccountCredit().add(gc1);
						} else if (variance.compareTo(BigDecimal.ZERO) < 0) {
							AccountDebit gd1 = CommonUtil.getAccountDebit(gl, localCurrency, varianceAccount, variance
											.negate(), BigDecimal.ONE, agent.getGlSummary(), po.getCompanyUnitId());
							gl.getAccountDebit().add(gd1);
						}
					} else {
						// In any other mode every nonzero variance goes to the debit side negated,
						// so the 10.00 example posts a debit of -10.00.
						if (variance.compareTo(BigDecimal.ZERO) != 0) {
							AccountDebit gd1 = CommonUtil.getAccountDebit(gl,
									localCurrency, varianceAccount, variance.negate(), BigDecimal.ONE, agent.getGlSummary(),  po.getCompanyUnitId());
							gl.getAccountDebit().add(gd1);
						}
					}
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}

	/**
	 * Joins with a comma and keeps duplicates: "V1" then "V1" gives "V1,V1"; a null or empty start
	 * returns the added value unchanged.
	 */
	private String mergeGLField(String oldGLFieldString, String addString) {
		if (oldGLFieldString == null || oldGLFieldString.isEmpty())
			return addString;
		else
			return oldGLFieldString + "," + addString;
	}

	/**
	 * Order matters: the valid-date update runs, the ledger is saved, then the session is flushed
	 * so the paid-total and last-date queries run against the saved entries.
	 */
	public Object execute() throws BizException {
		try {
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
			new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
			Iterator<PaymentAgent> it = this.apPaymentAgents.iterator();

			while (it.hasNext()) {
				PaymentAgent agent = it.next();
				// The paid total and last paid date come from the database rather than from the
				// agent, so they cover earlier payments too.
				BigDecimal totalPaid = this.getTotalPaid(agent.getArApNumber());
				Date lastPayDate = this.getLastPaidDate(agent.getArApNumber());
				String checkNumber = agent.getCheckNumber();
				AccountsPayable po = this.apMap.get(agent.getArApNumber());

				po.setLastChangeDate(new Date());

				po.setLastChangeUser(gl.getLastChangeUser());
				po.setDatePaid(lastPayDate);
				po.setCheckNumber(checkNumber);
				po.setPaid(totalPaid);
				po.setApPaidRcv(totalPaid);
				// Example: total 500 and paid 500 give due 0 and CLOSED; paid 300 gives 200 and
				// OPEN; an overpayment leaves a negative due and stays OPEN.
				BigDecimal due = po.getApTotal().subtract(totalPaid);
				po.setDue(due);
				if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
					po.setStatus("CLOSED");
				} else {
					po.setStatus("OPEN");
				}
				if (po.getAccountsPayableItems() != null
						&& po.getAccountsPayableItems().size() > 0) {
					// Each item takes its payable's status so items and header agree.
					Iterator iter = po.getAccountsPayableItems().iterator();
					while (iter.hasNext()) {
						AccountsPayableItem item = (AccountsPayableItem) iter
								.next();
						item.setStatus(po.getStatus());
					}
				}
				new AccountAPDao(getAccount()).updateAPByPo(po);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
		// The caller receives the transaction number set in the constructor.
		return gl.getTransactionNumber();
	}

	/**
	 * Used only when the constructor received no settings; a database error becomes a settings
	 * BizException.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount())
					.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Used only when the constructor received no ledger settings.
	 */
	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return new AccountGLDao(getAccount()).getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}

	/**
	 * Reads one payable by number; database errors become a payable-lookup BizException.
	 */
	private AccountsPayable getAPPo(String apNumber) throws BizException {
		try {
			return new AccountAPDao(getAccount()).getAPPoByPk(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}
	
	/**
	 * Queried per agent in execute, after the flush.
	 */
	private BigDecimal getTotalPaid(String apNumber) throws BizException {
		try {
			return new AccountAPDao(getAccount()).getTotalPaid(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}

	/**
	 * Supplies the payable's paid date, which comes from the database rather than from the agent's
	 * pay date.
	 */
	private Date getLastPaidDate(String apNumber) throws BizException {
		try {
			return new AccountAPDao(getAccount()).getLastPaidDate(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}
}
