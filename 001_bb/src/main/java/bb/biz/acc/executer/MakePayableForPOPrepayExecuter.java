/*
 * Records one payment against a single item of an accounts-payable prepay tied to a purchase
 * order, and posts it to the general ledger. The constructor appends checkers and filters, loads
 * settings, the prepay header, its item and the purchase order, and rolls the payment into their
 * paid and due amounts. It also builds one ledger entry with a credit to the paying account and a
 * debit to the prepay account for the prepay's currency. execute() saves those objects, adds the
 * ledger, then re-reads paid totals from the database to set final due amounts and OPEN or CLOSED
 * status. The fields carry state from the constructor to execute(), so execute() depends on a
 * constructor that finished without throwing.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.ApPrepayItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PrepayPaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * All lookups, date checks and ledger construction happen in the constructor, while database
 * writes happen only in execute().
 */
public class MakePayableForPOPrepayExecuter extends Executer {

	/**
	 * Prepay header; its paid and due values are first set from the constructor's running sum,
	 * then overwritten in execute() from database totals.
	 */
	private ApPrepay po;
	/**
	 * Replaced at construction by the lookup for the agent's prepay and item numbers, which throws
	 * when no item exists.
	 */
	private ApPrepayItem itemPo;
	private AccountAPPrepayDao acountDao;

	private AccountingSettings settingsPo;
	private GeneralLedgerSettings gsSettingsPo;

	/**
	 * Set only at the end of the constructor; the constructor builds the entry in a local variable
	 * of the same name.
	 */
	private GeneralLedger gl;

	private PurchaseOrder purchasePo;
	private PurchaseOrderDao purchaseDao;

	private PrepayPaymentAgent prepayPaymentAgent;

	/**
	 * Rate that converts the paid amount into the credit and debit values; chosen in the
	 * constructor from the agent or from the current currency rate.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	public MakePayableForPOPrepayExecuter(PrepayPaymentAgent prepayPaymentAgent, BB2Account account) throws
		BizException {
		super(account);

		append(new NotNullChecker("USER_INPUT", prepayPaymentAgent))
			.append(new NotNullChecker("USER_INPUT", prepayPaymentAgent.getTotalPaid()));

		append(new NotEmptyStringChecker("CHECK_NO", prepayPaymentAgent.getCheckNumber()))
			.append(new NotEmptyStringChecker("APP_NUMBER", prepayPaymentAgent.getPrepayNumber()))
			.append(new NotEmptyStringChecker("APP_ITEM_NUMBER", prepayPaymentAgent.getPrapayItemNumber()))
			.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", prepayPaymentAgent.getAccountNumber()))
			.append(new NotEmptyStringChecker("VENDOR_ID", prepayPaymentAgent.getAddressId()))

			.append(new AddressIdIsVendorChecker("VENDOR_ID", prepayPaymentAgent.getAddressId()))
			.append(new AccountNumberExistChecker("ACCOUNT_NUM", prepayPaymentAgent.getAccountNumber()))

			.append(new NullFilter(prepayPaymentAgent, "PAY_DATE", "setDatePaid", prepayPaymentAgent.getDatePaid(),
			new Date()))
			.append(new NullFilter(prepayPaymentAgent, "BATCH_RUN_NUMBER", "setBatchRunNumber",
				prepayPaymentAgent.getBatchRunNumber(), ""));

		// A company unit id of "0" is treated like an empty one, so unit checks are added only for
		// a real unit.
		if (BB2Util.isNotEmptyString(prepayPaymentAgent.getCompanyUnitId())
			&& !prepayPaymentAgent.getCompanyUnitId().equalsIgnoreCase("0")) {
			// add one for company unit id
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", prepayPaymentAgent.getCompanyUnitId()))
				.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(
				prepayPaymentAgent.getCompanyUnitId(), prepayPaymentAgent.getAccountNumber())));
		}

		settingsPo = getAccountingSettings();
		gsSettingsPo = getGSPo();

		this.purchasePo = new PurchaseOrder();
		this.itemPo = new ApPrepayItem();
		this.purchaseDao = new PurchaseOrderDao(getAccount());
		this.acountDao = new AccountAPPrepayDao(getAccount());

		// The pay date plus the configured number of allowed days must fall after the locked
		// transaction date; e.g. paid on the 1st with 5 days allowed gives the 6th, which is
		// rejected when the lock date is the 6th or later.
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(prepayPaymentAgent.getDatePaid());
		rightNow.add(Calendar.DAY_OF_MONTH, settingsPo.getGlNdaysOk());
		Date newValideDate = rightNow.getTime();

		// pay date never smaller or equal than last lock date
		if (BB2Util.compareDateWithoutTime(newValideDate, gsSettingsPo.getLockedTransactionDate()) <= 0) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.INVALID_PAY_DATE);
		}

		// Rejects pay dates after the last day of the current month; e.g. on June 10 a July 1 pay
		// date fails.
		if (BB2Util.compareDateWithoutTime(prepayPaymentAgent.getDatePaid(), BB2Util.getMonthLastDate(new Date())) > 0) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.INVALID_PAY_DATE);
		}

		po = getApPrepayPo(prepayPaymentAgent.getPrepayNumber());
		if (po == null) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.FIND_APP_ERROR);
		}
		// Prepay account for the prepay's currency; a database error is only printed and leaves it
		// empty, which then raises the setting error below.
		String appacc = "";
		try {
			appacc = new CompanySettingsDao(getAccount()).getAppArpAccountsByCurrency(po.getCurrency(), true);
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}
		if (BB2Util.isEmptyString(appacc)) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.INPUT_CAN_NOT_BE_EMPTY_PPA);
		}

		append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
			.append(new NotNullChecker("GS", gsSettingsPo))
			.append(new NotNullChecker("TD_LOCKED", gsSettingsPo.getLockedTransactionDate()))
			.append(new NotNullChecker("TD_VALID", gsSettingsPo.getValidTransactionDate()))
			.append(new AccountNumberExistChecker("GA_APP", appacc));

		// A cancelled prepay cannot take payments.
		if ("CANCELLED".equals(po.getStatus())) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.AP_PREPAY_ALREADY_CANCELLED,
				prepayPaymentAgent.getPrepayNumber());
		}

		itemPo = getApPrepayItemPo(new ApPrepayItemPK(prepayPaymentAgent.getPrepayNumber(), prepayPaymentAgent
			.getPrapayItemNumber()));

		// set exchange
		append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
		// The agent's rate is used only when given and not numerically equal to 1 (compareTo
		// treats 1.00 as 1); otherwise today's rate for the prepay currency is fetched, not the
		// rate on the pay date.
		if (prepayPaymentAgent.getExchange() != null
			&& prepayPaymentAgent.getExchange().compareTo(BigDecimal.ONE) != 0) {
			exchange = prepayPaymentAgent.getExchange();
		} else {
			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount());
		}

		// add company unit account check
		if (BB2Util.isNotEmptyString(po.getCompanyUnitId()) && !po.getCompanyUnitId().equalsIgnoreCase("0")) {
			// add one for company unit id
			this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", po.getCompanyUnitId())).append(
				new CompanyUnitAccountExistChecker("GA_APP", new CompanyUnitAccountPK(po.getCompanyUnitId(), appacc)));
		}

		// Transaction type "E" is used for the ledger and for both of its lines.
		GeneralLedger gl = new GeneralLedger();
		gl.setTransactionDate(prepayPaymentAgent.getDatePaid());
		gl.setTransactionType("E");
		gl.setCheckNumber(prepayPaymentAgent.getCheckNumber());

		gl.setPaid(prepayPaymentAgent.getTotalPaid());
		gl.setLastChangeDate(new Date());
		gl.setComments(prepayPaymentAgent.getComments());

		gl.setPurchaseOrderNumber(po.getPurchaseOrderNumber());
		gl.setCustomerId(po.getVendorId());
		gl.setCurrency(po.getCurrency());
		gl.setExchange(exchange);

		gl.setAppNumber(po.getApPrepayNumber());
		gl.setAppItemNumber(prepayPaymentAgent.getPrapayItemNumber());
		gl.setVendorInvoice(po.getVendorInvoice());
		gl.setCheckRunNumber(prepayPaymentAgent.getBatchRunNumber());

		try {
			purchasePo = purchaseDao.getPurchaseOrderPoByPoNumber(po.getPurchaseOrderNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		// Running item totals; e.g. item prepay 1000, already posted 400, paid 250 gives posted
		// 650 and due 350.
		if (itemPo != null) {
			itemPo.setAppiPrepayGl(itemPo.getAppiPrepayGl().add(prepayPaymentAgent.getTotalPaid()));
			itemPo.setAppiPrepayDue(itemPo.getAppiPrepay().subtract(itemPo.getAppiPrepayGl()));
		}
		// Same running sum for the header, copied onto the purchase order so both show the same
		// paid and due values.
		BigDecimal prepayGl = po.getApPrepayGl().add(prepayPaymentAgent.getTotalPaid());
		BigDecimal prepayDue = po.getApPrepay().subtract(prepayGl);
		po.setApPrepayGl(prepayGl);
		po.setApPrepayDue(prepayDue);

		purchasePo.setApPrepayGl(prepayGl);
		purchasePo.setApPrepayDue(prepayDue);

		append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));

		// The credit and debit share one key with item number 1, making a single balanced line
		// pair.
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(new Integer(1));
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());

		// The credit goes to the account the agent paid from, under the agent's company unit.
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(gl.getTransactionDate());
		gc.setTransactionType("E");
		gc.setAddressId(gl.getCustomerId());
		gc.setCompanyUnitId(prepayPaymentAgent.getCompanyUnitId());
		gc.setAccountNumber(prepayPaymentAgent.getAccountNumber());
		// Converts the paid amount by dividing by the rate, rounded half-up to 2 places; e.g. 100
		// paid at 1.25 gives 80.00, while the original credit keeps 100. A rate of zero would make
		// divide throw ArithmeticException.
		BigDecimal credit = prepayPaymentAgent.getTotalPaid().divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(prepayPaymentAgent.getTotalPaid());
		gc.setExchange(exchange);
		gc.setCurrency(po.getCurrency());

		// The debit goes to the currency's prepay account under the prepay's company unit.
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(gl.getTransactionDate());
		gd.setTransactionType("E");
		gd.setAddressId(gl.getCustomerId());
		gd.setCompanyUnitId(po.getCompanyUnitId());
		gd.setAccountNumber(appacc);
		// Computed the same way as the credit so both sides of the entry are equal.
		BigDecimal debit = prepayPaymentAgent.getTotalPaid().divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
		gd.setDebit(debit);
		gd.setOriginalDebit(prepayPaymentAgent.getTotalPaid());
		gd.setExchange(exchange);
		gd.setCurrency(po.getCurrency());

		gl.getAccountCredit().add(gc);
		gl.getAccountDebit().add(gd);

		AccountGLDao.setGeneralLedgerSummary(gl, prepayPaymentAgent.getGlSummary());

		append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));

		append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.APDM))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
			.append(new GeneralLedgerEmptyItemChecker("GL_ITEM", gl));

		// Assigns the ledger's transaction number, which execute() returns.
		ServerAccountingUtil.setNewTransactionNumber(gl, account);
		this.gl = gl;
		this.prepayPaymentAgent = prepayPaymentAgent;

	}

	/**
	 * Saves the constructor's running values, posts the ledger, then recomputes totals from the
	 * database and saves the prepay header and item again; returns the new transaction number.
	 */
	@Override
	public Object execute() throws BizException {
		try {
			// Purchase order, header and item are saved first with the values computed in the
			// constructor.
			purchaseDao.updatePurchaseOrder(purchasePo);
			acountDao.updateAppByPo(po);
			acountDao.updateAppItemByPo(itemPo);

			// The valid-date update for the transaction date runs before the ledger is added.
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);

			// Flushing writes the pending rows so the total-paid queries below include the ledger
			// just added.
			new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
			BigDecimal totalPaid = getApPrepayTotalPaid(prepayPaymentAgent.getPrepayNumber());
			BigDecimal itemTotal = getApPrepayItemTotalPaid(new ApPrepayItemPK(prepayPaymentAgent.getPrepayNumber(),
				prepayPaymentAgent.getPrapayItemNumber()));

			String checkNumber = prepayPaymentAgent.getCheckNumber();

			// Database totals replace the constructor's running sums, so earlier payments on the
			// same prepay are counted as stored.
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(gl.getLastChangeUser());

			po.setCheck(checkNumber);
			po.setApPrepayGl(totalPaid);
			itemPo.setAppiPrepayGl(itemTotal);
			// Due equals prepay minus total paid; e.g. 1000 minus 1000 gives 0 and status CLOSED,
			// while an overpayment gives a negative due and status OPEN.
			BigDecimal due = po.getApPrepay().subtract(totalPaid);
			BigDecimal itemDue = itemPo.getAppiPrepay().subtract(itemTotal);
			po.setApPrepayDue(due);
			itemPo.setAppiPrepayDue(itemDue);

			// Only an exact zero due closes the header.
			if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
				po.setStatus("CLOSED");
			} else {
				po.setStatus("OPEN");
			}

			// The item closes under the same zero-due rule, independently of the header.
			if (itemDue.abs().compareTo(BigDecimal.ZERO) == 0) {
				itemPo.setStatus("CLOSED");
			} else {
				itemPo.setStatus("OPEN");
			}
			// Second save stores the recomputed totals, due amounts, status, check number and
			// change info.
			new AccountAPPrepayDao(getAccount()).updateAppByPo(po);
			new AccountAPPrepayDao(getAccount()).updateAppItemByPo(itemPo);

		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE_PREPAY", BIZReason.SAVE_TO_DB_ERROR);
		}
		return gl.getTransactionNumber();
	}

	/**
	 * Each lookup helper below wraps DBAccessException in a BizException that carries its own area
	 * and reason code.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return new AccountGLDao(getAccount()).getGSPo();

		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}

	/**
	 * Callers must handle a null result; the constructor turns it into FIND_APP_ERROR.
	 */
	private ApPrepay getApPrepayPo(String appNumber) throws BizException {
		try {
			return new AccountAPPrepayDao(getAccount()).getApPrepayPoByPK(appNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.FIND_APP_ERROR);
		}
	}

	/**
	 * A missing item raises APP_ITEM_NOT_EXIST with the item number, so callers never receive
	 * null.
	 */
	private ApPrepayItem getApPrepayItemPo(ApPrepayItemPK pk) throws BizException {
		try {
			ApPrepayItem item = new AccountAPPrepayDao(getAccount()).getApPrepayItemPoByPK(pk);
			if (item == null) {
				throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.APP_ITEM_NOT_EXIST, pk
					.getApPrepayItemNumber());
			}
			return item;
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.FIND_APP_ITEM_ERROR);
		}
	}

	/**
	 * Sum of paid amounts stored for the prepay number, read by execute() after the flush.
	 */
	private BigDecimal getApPrepayTotalPaid(String appNumber) throws BizException {
		try {
			return new AccountAPPrepayDao(getAccount()).getApPrepayTotalPaid(appNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.FIND_APP_ERROR);
		}
	}

	/**
	 * Same stored total, scoped to one prepay item key.
	 */
	private BigDecimal getApPrepayItemTotalPaid(ApPrepayItemPK pk) throws BizException {
		try {
			return new AccountAPPrepayDao(getAccount()).getApPrepayItemTotalPaid(pk);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.FIND_APP_ITEM_ERROR);
		}
	}

	/**
	 * Reads the prepay's last paid date from the DAO, reporting lookup errors as FIND_APP_ERROR.
	 */
	private Date getApPrepayLastPaidDate(String appNumber) throws BizException {
		try {
			return new AccountAPPrepayDao(getAccount()).getApPrepayLastPaidDate(appNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.FIND_APP_ERROR);
		}
	}
}
