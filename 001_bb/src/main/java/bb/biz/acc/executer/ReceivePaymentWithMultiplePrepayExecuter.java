/*
 * Applies customer prepayments held against several sales orders to one accounts-receivable record
 * and posts the matching general-ledger entry. The constructor does all the preparation. It loads
 * the AR, the settings and the per-currency AR and prepay accounts, appends checkers and filters,
 * and validates the pay date. Then, for each sales order in the agent's paid map, it caps the
 * amount at what that order's AR items still owe and raises the applied amount on both the order
 * and its prepay. It builds one ledger with a single credit to the AR account and a single debit
 * to the prepay account for the capped total. execute() then saves the orders, prepays and ledger,
 * flushes, and recomputes the AR's paid amount, due amount and status from the database.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.ArPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.SalesOrder;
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
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 多笔sales order的预付款收款
 */
public class ReceivePaymentWithMultiplePrepayExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ReceivePaymentWithMultiplePrepayExecuter.class);
	/**
	 * AR record named by the agent's AR number; its items are grouped into arItemsMap, and
	 * execute() rewrites it.
	 */
	private AccountsReceivable po;
	private AccountingSettings settingsPo;
	private GeneralLedgerSettings gsSettingsPo;
	/**
	 * Ledger built by the constructor; execute() saves it and returns its transaction number.
	 */
	private GeneralLedger gl;
	// dao
	private SalesOrderDao salesDao;
	private AccountARPrepayDao prepayDao;
	// var
	private BigDecimal exchange = BigDecimal.ZERO;
	private PaymentAgent paymentAgent;
	/**
	 * AR items keyed by their sales order number, used to compute each order's remaining due and
	 * to spread its payment across items.
	 */
	private Map<String, ArrayList<AccountsReceivableItem>> arItemsMap = new HashMap<String, ArrayList<AccountsReceivableItem>>();
	/**
	 * Sales orders loaded in the constructor with their applied prepay amount already raised,
	 * saved by execute() in list order.
	 */
	private ArrayList<SalesOrder> salesPos = new ArrayList<SalesOrder>();
	/**
	 * Prepay records matching salesPos entry by entry, each carrying the same applied total as its
	 * order.
	 */
	private ArrayList<ArPrepay> prepayPos = new ArrayList<ArPrepay>();
	/**
	 * Prepay number mapped to the capped amount applied to it; handed to the ledger.
	 */
	private Map arPrepayApplys = new HashMap();
	
	public ReceivePaymentWithMultiplePrepayExecuter(
			PaymentAgent agent, BB2Account account) throws BizException {
		super(account);
		
		// The NullFilters default a missing pay date to now and a missing batch run number to an
		// empty string.
		this.append(new NotNullChecker("USER_INPUT", agent))
				.append(new NotNullChecker("USER_INPUT", agent.getTotalPaid()))
				.append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))					
				.append(new NotEmptyStringChecker("AR_NUMBER", agent.getArApNumber()))					
				.append(new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId()))
				.append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getAddressId()))					
				.append(new NullFilter(agent, "PAY_DATE", "setDatePaid", agent.getDatePaid(), new Date()))
				.append(new NullFilter(agent, "BATCH_RUN_NUMBER", "setBatchRunNumber", agent.getBatchRunNumber(), ""));
		// A company unit other than empty or "0" must exist and must have the given account number
		// set up.
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId())
				&& !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
			this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
				.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getAccountNumber()))
				.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getAccountNumber())));
		}
		this.settingsPo = getAccountingSettings();
		this.gsSettingsPo = this.getGSPo();
		
		this.salesDao = new SalesOrderDao(getAccount());
		this.prepayDao = new AccountARPrepayDao(getAccount());
		this.paymentAgent = agent;
		// The AR is loaded directly, so a lookup failure throws at once rather than through an
		// appended checker.
		this.po = getARPo(agent.getArApNumber());
		this.append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
		
		// 获取currency的GL设置
		String aracc = "";
		String arpacc = "";
		// Both the AR account and the prepay account are looked up by the AR's currency; if a
		// lookup fails, the AR account falls back to the default AR account from accounting
		// settings.
		try {
			aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(po.getCurrency(), true);
			arpacc = new CompanySettingsDao(getAccount()).getAppArpAccountsByCurrency(po.getCurrency(), false);
		} catch (DBAccessException e1) {
			aracc = this.settingsPo.getGaAr();
		}
		
		this.append(new NotNullChecker("ACCOUNTING_SETTINGS", this.settingsPo))
				.append(new NotNullChecker("GS", this.gsSettingsPo))
				.append(new NotNullChecker("TD_LOCKED", this.gsSettingsPo.getLockedTransactionDate()))
				.append(new NotNullChecker("TD_VALID", this.gsSettingsPo.getValidTransactionDate()))
				.append(new AccountNumberExistChecker("GA_AR", aracc))
				.append(new AccountNumberExistChecker("GA_ARP", arpacc));
		
		// The pay date plus the allowed number of days must fall after the locked transaction
		// date, ignoring time. With a lock on the 10th and 5 days allowed, paying on the 4th gives
		// the 9th and is rejected, while paying on the 6th gives the 11th and passes. A pay date
		// after today is rejected as well.
		Calendar rightNow = Calendar.getInstance(); 
		rightNow.setTime(agent.getDatePaid());
		rightNow.add(Calendar.DAY_OF_MONTH, this.settingsPo.getGlNdaysOk());
		Date newValideDate = rightNow.getTime();
		if (BB2Util.compareDateWithoutTime(newValideDate, this.gsSettingsPo.getLockedTransactionDate()) <= 0) {
			throw new BizException("ACCOUNT_RECEIVABLE_PAYMENT", BIZReason.INVALID_PAY_DATE);
		}
		if (BB2Util.compareDateWithoutTime(agent.getDatePaid(), new Date()) > 0) {
			throw new BizException("ACCOUNT_RECEIVABLE_PAYMENT", BIZReason.INVALID_PAY_DATE);
		}
		// Groups every AR item under its sales order number, so each order in the paid map can be
		// matched to its own items.
		Iterator<AccountsReceivableItem> itemIt = po.getAccountsReceivableItems().iterator();
		while (itemIt.hasNext()) {
			AccountsReceivableItem item = itemIt.next();
			ArrayList<AccountsReceivableItem> items = arItemsMap.get(item.getSalesOrderNumber());
			if (items == null) {
				items = new ArrayList<AccountsReceivableItem>();
				arItemsMap.put(item.getSalesOrderNumber(), items);
			}
			items.add(item);
		}
		
		// Only orders named in the agent's paid map are processed; AR items of other orders keep
		// their paid amounts.
		Iterator<String> it = agent.getTotalPaidMap().keySet().iterator();
		
		// Local ledger that shadows the field; it is copied into the field only at the end, once
		// fully built.
		GeneralLedger gl = new GeneralLedger();
		this.append(new UserNameToTrueNameFilter(
				gl, "LAST_CHANGE_USER", "setLastChangeUser", this.getUserName()));
		gl.setTransactionDate(agent.getDatePaid());
		gl.setTransactionType("R");
		gl.setCheckNumber(agent.getCheckNumber());
		gl.setLastChangeDate(new Date());
		gl.setComments(agent.getComments());
		gl.setSalesOrderNumber(po.getSalesOrderNumber());
		gl.setCustomerId(po.getCustomerId());
		gl.setCurrency(po.getCurrency());
		gl.setExchange(agent.getExchangeRate());
		gl.setInvoiceNumber(po.getInvoiceNumber());
		gl.setShipperNumber(po.getShipperNumber());
		gl.setCheckRunNumber(agent.getBatchRunNumber());
		// Received is the uncapped sum of the requested amounts, while the credit and debit below
		// use the capped total.
		gl.setReceived(this.getTotalPaid());
		gl.setCustomerPo(po.getCustomerPoNumber());
		this.append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));

		BigDecimal totalReceived = BigDecimal.ZERO;
		// fill和处理每笔salesorder的item和预付款信息
		while (it.hasNext()) {
			String soNumber = it.next();
			SalesOrder salesPo = null;
			ArPrepay prepayPo = null;
			try {
				// Each order's prepay is found through the order's prepay number; a database
				// failure aborts the whole request.
				salesPo = salesDao.getSalesOrderPoById(soNumber);
				prepayPo = prepayDao.getArPrepayPoByPK(salesPo.getArpNumber());
				salesPos.add(salesPo);
				prepayPos.add(prepayPo);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			// The AR's company unit, trimmed, must equal the prepay's company unit, ignoring case.
			if (!po.getCompanyUnitId().trim().equalsIgnoreCase(prepayPo.getCompanyUnitId())) {
				throw new BizException("PREPAY AND AR", BIZReason.COMPANY_UNIT_DOES_NOT_MATCH, 
						new String[] { po.getCompanyUnitId(), prepayPo.getCompanyUnitId() });
			}
			// For a real company unit, both the AR account and the prepay account must be set up
			// for that unit.
			if (BB2Util.isNotEmptyString(prepayPo.getCompanyUnitId())
					&& !prepayPo.getCompanyUnitId().equalsIgnoreCase("0")) {
				this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", prepayPo.getCompanyUnitId()))
					.append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(prepayPo.getCompanyUnitId(), aracc)))
					.append(new CompanyUnitAccountExistChecker("GA_ARP", new CompanyUnitAccountPK(prepayPo.getCompanyUnitId(), arpacc)));
			}

			if (po.getAccountsReceivableItems() != null
					&& po.getAccountsReceivableItems().size() > 0) {
				// The description comes from the first AR item. The prepay number is overwritten
				// on each pass and set again below when only one prepay is involved.
				AccountsReceivableItem poi = po.getAccountsReceivableItems().iterator().next();
				gl.setDescription(poi.getPartNumber() + ", " + poi.getDescription() + " for AR Write Off");
				gl.setArpNumber(prepayPo.getArPrepayNumber());
			}
	
			// A non-null, non-zero rate from the agent wins; otherwise today's rate for the
			// prepay's currency is fetched.
			if (agent.getExchangeRate() != null && BigDecimal.ZERO.compareTo(agent.getExchangeRate()) != 0) {
				exchange = agent.getExchangeRate();
			}
			else {
				exchange = CommonUtil.getCurrencyExchangeRate(new Date(), prepayPo.getCurrency(), this.getAccount());
			}
	
			// The amount still available on a prepay is its GL amount minus what is already
			// applied. Example: a request of 500 against an order whose items owe 300 is capped to
			// 300. With a prepay GL of 1000 and 600 applied, 400 remains, so the applied amount
			// becomes 900. With only 200 remaining, the request is rejected.
			BigDecimal arpGl = salesPo.getArPrepayGl();
			BigDecimal arpApply = salesPo.getArPrepayApply();
			BigDecimal total = agent.getTotalPaidMap().get(soNumber);
			BigDecimal due = this.getItemsTotalDueWithSO(soNumber);
			if (total.compareTo(due) > 0) total = due;
			arPrepayApplys.put(prepayPo.getArPrepayNumber(), total);
			if (arpGl.subtract(arpApply).compareTo(total) >= 0 
					&& total.compareTo(due) <= 0) {
				salesPo.setArPrepayApply(arpApply.add(total));
				// The prepay copies the order's new applied total, so both records hold the same
				// figure.
				prepayPo.setArPrepayApply(salesPo.getArPrepayApply());
			}
			else {
				throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.AR_PREPAY_GL_IS_NOT_ENOUGH);
			}
			
			// 累计收款总额
			totalReceived = totalReceived.add(total);
			// 设置该笔so下的item total paid
			fillItemsPaid(soNumber, total);
		}
		
		// Credit and debit share one key with item number 1, and both carry the capped total, so
		// the two entries balance.
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(new Integer(1));
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());
	
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(gl.getTransactionDate());
		gc.setCompanyUnitId(po.getCompanyUnitId());
		gc.setTransactionType("R");
		gc.setAddressId(gl.getCustomerId());
		gc.setAccountNumber(aracc);
		// The converted amount is the capped total divided by the rate, rounded half-up to two
		// places: 1000 at a rate of 1.25 gives 800.00.
		BigDecimal credit = totalReceived.divide(exchange, 2,
				BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		// The original amount is the capped totalReceived, so the entry matches the prepay
		// amounts applied above.
		gc.setOriginalCredit(totalReceived);
		gc.setExchange(exchange);
		gc.setCurrency(po.getCurrency());
		gc.setDescription(agent.getGlSummary());
	
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(gl.getTransactionDate());
		gd.setCompanyUnitId(po.getCompanyUnitId());
		gd.setTransactionType("R");
		gd.setAddressId(gl.getCustomerId());
		// Debits the prepay account, offsetting the credit to the AR account.
		gd.setAccountNumber(arpacc);
		BigDecimal debit = totalReceived.divide(exchange, 2,
				BigDecimal.ROUND_HALF_UP);
		gd.setDebit(debit);
		gd.setOriginalDebit(totalReceived);
		gd.setExchange(exchange);
		gd.setCurrency(po.getCurrency());
		gd.setDescription(agent.getGlSummary());
	
		gl.getAccountCredit().add(gc);
		gl.getAccountDebit().add(gd);
		gl.setArPrepayApplys(arPrepayApplys);
		// With exactly one prepay involved, its number is also set as the ledger's single prepay
		// number.
		if (arPrepayApplys.size() == 1) {
			gl.setArpNumber((String)arPrepayApplys.keySet().iterator().next());
		}
		
		// The approval filter and ledger checkers are appended after the entries are attached, so
		// they see the finished credit and debit.
		this.append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.ARCM))
				.append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
				.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
		
		// Assigns the ledger's transaction number, which execute() returns.
		ServerAccountingUtil.setNewTransactionNumber(gl, account);
		AccountGLDao.setGeneralLedgerSummary(gl, agent.getGlSummary());
				
		this.gl = gl;
	}
	
	/**
	 * Spreads an order's capped payment over its AR items in list order. Each item's remaining
	 * balance is filled before moving on, and the loop stops once the payment is used up. Example:
	 * with items owing 30 and 50 and 60 paid, the first becomes fully paid leaving 30, and the
	 * second's paid rises by 30. It runs after getItemsTotalDueWithSO for the same order, because
	 * it changes the paid amounts that sum reads.
	 */
	private void fillItemsPaid(String soNumber, BigDecimal paidTotal) {
		ArrayList<AccountsReceivableItem> items = arItemsMap.get(soNumber);
		Iterator<AccountsReceivableItem> it = items.iterator();
		while (it.hasNext() && paidTotal.compareTo(BigDecimal.ZERO) > 0) {
			AccountsReceivableItem item = it.next();
			if (item.getArTotal().subtract(item.getPaid()).compareTo(paidTotal) < 0) {
				paidTotal = paidTotal.subtract(item.getArTotal().subtract(item.getPaid()));
				item.setPaid(item.getArTotal());
			}
			else {
				item.setPaid(item.getPaid().add(paidTotal));
				paidTotal = BigDecimal.ZERO;
			}
		}
	}

	/**
	 * Sums arTotal minus paid over the order's AR items; the order number must have at least one
	 * item in the AR, since the map has no entry otherwise.
	 */
	private BigDecimal getItemsTotalDueWithSO(String soNumber) {
		BigDecimal total = BigDecimal.ZERO;
		ArrayList<AccountsReceivableItem> items = arItemsMap.get(soNumber);
		Iterator<AccountsReceivableItem> it = items.iterator();
		while (it.hasNext()) {
			AccountsReceivableItem item = it.next();
			total = total.add(item.getArTotal().subtract(item.getPaid()));
		}
		return total;
	}
	
	/**
	 * Sums the raw per-order amounts before any capping. This becomes the GL received value.
	 */
	private BigDecimal getTotalPaid() {
		Iterator<String> it = paymentAgent.getTotalPaidMap().keySet().iterator();
		BigDecimal totalPaid = BigDecimal.ZERO;
		while (it.hasNext()) {
			String soNumber = it.next();
			BigDecimal paid = paymentAgent.getTotalPaidMap().get(soNumber);
			totalPaid = totalPaid.add(paid);
		}
		return totalPaid;
	}
	
	@Override
	public Object execute() throws BizException {
		try {
			Iterator soIt = salesPos.iterator();
			while (soIt.hasNext()) {
				SalesOrder salesPo = (SalesOrder)soIt.next();
				salesDao.updateSalesOrder(salesPo);
			}

			Iterator prepayIt = prepayPos.iterator();
			while (prepayIt.hasNext()) {
				ArPrepay prepayPo = (ArPrepay)prepayIt.next();
				prepayDao.updateArpByPo(prepayPo);
			}
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
			new BB2CommonDao(getAccount()).flushCurrentHibernateSession(); // 防止下面更新ar时不是更新的gl生成的ar
			
			BigDecimal totalPaid = this.getTotalPaid(paymentAgent.getArApNumber());
			Date lastPayDate = this.getLastPaidDate(paymentAgent.getArApNumber());
			String checkNumber = paymentAgent.getCheckNumber();
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(gl.getLastChangeUser());
			po.setDatePaid(lastPayDate);
			po.setCheckNo(checkNumber);
			po.setPaid(totalPaid);
			po.setArPaidInvoice(totalPaid);
			BigDecimal due = po.getGrandTotal().subtract(totalPaid);
			po.setAmountDue(due);
			// Status is CLOSED only when the due is exactly zero; a negative due from overpayment
			// stays OPEN.
			if (due.abs().compareTo(BigDecimal.ZERO) == 0) po.setStatus("CLOSED");
			else po.setStatus("OPEN");
			// Every AR item takes the AR's status.
			if (po.getAccountsReceivableItems() != null
					&& po.getAccountsReceivableItems().size() > 0) {
				Iterator iter = po.getAccountsReceivableItems().iterator();
				while (iter.hasNext()) {
					AccountsReceivableItem item = (AccountsReceivableItem)iter.next();
					item.setStatus(po.getStatus());
				}
			}

			new AccountARDao(getAccount()).updateARPo(po);
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_RECEIVABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
        return gl.getTransactionNumber();
	}
	
	/**
	 * Each lookup helper below turns a database failure into a BizException carrying its own
	 * reason.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return new AccountGLDao(this.getAccount()).getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
		}
	}
	
	private AccountsReceivable getARPo(String arNumber) throws BizException {
		try {
			return new AccountARDao(this.getAccount()).getARPoByPk(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
		}
	}
	
	/**
	 * Reads the AR's paid total from the database, unlike the no-argument overload, which sums the
	 * request.
	 */
	private BigDecimal getTotalPaid(String arNumber) throws BizException {
		try {
			return new AccountARDao(this.getAccount()).getTotalPaid(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
		}
	}
	
	private Date getLastPaidDate(String arNumber) throws BizException {
		try {
			return new AccountARDao(this.getAccount()).getLastPaidDate(arNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
		}
	}
}
