/*
 * Applies a customer's AR prepayments to an accounts receivable invoice for a list of sales
 * orders, and builds one receipt general ledger entry for the transfer. The constructor does all
 * of the preparation. It loads each sales order and its prepayment, and queues account and
 * company-unit checkers. It spreads the unapplied prepayment over the invoice items for that
 * order, then builds a GL with one AR credit and one prepayment debit. execute writes the changed
 * sales orders, prepayments and GL, flushes the session, and sets the invoice's paid amount and
 * status in memory.
 */
package bb.biz.acc.executer;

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
import bb.access.po.SalesOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MakeArPrepayReceivePaymentExecuter extends Executer {
	private AccountsReceivable po = null;

	private ArrayList<String> soNumbers = new ArrayList<String>();

	private AccountingSettings settingsPo;

	private SalesOrderDao salesDao;

	private AccountARPrepayDao prepayDao;
	/**
	 * AR items of po grouped by salesOrderNumber. Both the due calculation and the payment
	 * spreading read from this map, so an order with no items here is skipped.
	 */
	private Map<String, ArrayList<AccountsReceivableItem>> arItemsMap = new HashMap<String, ArrayList<AccountsReceivableItem>>();

	private BigDecimal totalReceived = BigDecimal.ZERO;

	private BigDecimal exchange = BigDecimal.ZERO;

	private ArrayList<SalesOrder> salesPos = new ArrayList<SalesOrder>();

	private ArrayList<ArPrepay> prepayPos = new ArrayList<ArPrepay>();

	private GeneralLedger gl;

	private int sequenceOffset = 0;

	private ServerAccountingUtil util = null;

	/**
	 * Sum of the prepayment amounts applied over all orders. It becomes the GL received amount,
	 * the original credit and debit amounts, and the invoice's paid amount.
	 */
	private BigDecimal totalPaid = BigDecimal.ZERO;

	/**
	 * Maps a prepayment number to the amount applied from it. Only the first amount seen for a
	 * number is kept, so a prepayment shared by several orders records only its first order's
	 * share.
	 */
	private Map arPrepayApplys = new HashMap();
	public MakeArPrepayReceivePaymentExecuter(AccountsReceivable po,
			ArrayList<String> soNumbers, int sequenceOffset,
			BB2Account account) throws BizException {
		super(account);
		this.po = po;
		this.soNumbers = soNumbers;
		this.sequenceOffset = sequenceOffset;
		// The grouping must be done before initData, which looks items up by order number.
		arItemsMap = BB2Util.collectionToMapByProperty(po
				.getAccountsReceivableItems(), "salesOrderNumber");
		initData();
	}

	private void initData() throws BizException {
		salesDao = new SalesOrderDao(getAccount());
		prepayDao = new AccountARPrepayDao(getAccount());
		util = ServerAccountingUtil.getInstance(getAccount());
		settingsPo = util.getAccountSettingsPo();
		// createPrepaymentGL reads soNumbers through getChecks, so the field must already be set.
		GeneralLedger gl = createPrepaymentGL();
		Iterator<String> it = soNumbers.iterator();
		String aracc = "";
		String arpacc = "";
		try {
			aracc = new CompanySettingsDao(getAccount())
					.getAccountsByCurrency(po.getCurrency(), true);
			arpacc = new CompanySettingsDao(getAccount())
					.getAppArpAccountsByCurrency(po.getCurrency(), false);
		} catch (DBAccessException e1) {
			// If the currency lookup fails, the AR account falls back to the general AR account
			// from settings, and the prepayment account stays an empty string.
			aracc = settingsPo.getGaAr();
		}
		while (it.hasNext()) {
			String soNumber = it.next();
			SalesOrder salesPo = null;
			ArPrepay prepayPo = null;
			try {
				salesPo = salesDao.getSalesOrderPoById(soNumber);
				prepayPo = prepayDao.getArPrepayPoByPK(salesPo.getArpNumber());
				salesPos.add(salesPo);
				prepayPos.add(prepayPo);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}

			// The invoice's unit id is trimmed but the prepayment's is not, and the two are
			// compared ignoring case. A mismatch stops the whole construction.
			if (!po.getCompanyUnitId().trim().equalsIgnoreCase(
					prepayPo.getCompanyUnitId())) {
				throw new BizException("PREPAY AND AR",
						BIZReason.COMPANY_UNIT_DOES_NOT_MATCH,
						new String[] { po.getCompanyUnitId(),
								prepayPo.getCompanyUnitId() });
			}

			// An empty or "0" unit means no company unit, and only the prepayment account number
			// is checked. Otherwise the unit and both accounts must exist under that unit.
			if (!BB2Util.isNotEmptyString(prepayPo.getCompanyUnitId())
					|| prepayPo.getCompanyUnitId().equalsIgnoreCase("0")) {
				append(
						new AccountNumberExistChecker("GA_ARP", arpacc));
			} else {
				append(
						new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",
								prepayPo.getCompanyUnitId()))
						.append(
								new CompanyUnitAccountExistChecker("GA_AR",
										new CompanyUnitAccountPK(prepayPo
												.getCompanyUnitId(), aracc)))
						.append(
								new CompanyUnitAccountExistChecker("GA_ARP",
										new CompanyUnitAccountPK(prepayPo
												.getCompanyUnitId(), arpacc)));
			}


			// Uses the invoice's first item, so the description is the same on every pass.
			if (po.getAccountsReceivableItems() != null
					&& po.getAccountsReceivableItems().size() > 0) {
				AccountsReceivableItem poi = po.getAccountsReceivableItems().iterator().next();
				gl.setDescription(poi.getPartNumber() + ", " + poi.getDescription() + " for AR Write Off");
			}
			// The rate is taken for today in the prepayment's currency. Only the value from the
			// last order in the list reaches the GL lines.
			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), prepayPo
					.getCurrency(), getAccount());
			BigDecimal arpGl = salesPo.getArPrepayGl();
			BigDecimal arpApply = salesPo.getArPrepayApply();
			// Prepayment still unapplied on this order. For example, 1000 posted minus 300 applied
			// leaves 700.
			BigDecimal total = arpGl.subtract(arpApply);

			// Orders with no invoice items are skipped here, after they were already added to
			// salesPos and prepayPos and checked. execute still writes them, unchanged.
			if (arItemsMap.get(soNumber) == null
					|| arItemsMap.get(soNumber).isEmpty()) {
				continue;
			}
			BigDecimal due = getItemsTotalDueWithSO(soNumber);

			// The applied amount is the smaller of the unapplied prepayment and the due. With 700
			// available and 500 due, 500 is applied and the order's applied total goes from 300 to
			// 800.
			if (total.compareTo(due) > 0) {
				total = due;
			}
			totalPaid = totalPaid.add(total);
			if(arPrepayApplys.get(prepayPo.getArPrepayNumber())==null){
				arPrepayApplys.put(prepayPo.getArPrepayNumber(), total);
			}
			
			if (arpGl.subtract(arpApply).compareTo(total) >= 0 && total.compareTo(due) <= 0) {
				fillItemsPaid(soNumber, total);
				salesPo.setArPrepayApply(arpApply.add(total));
				// The prepayment copies the sales order's new applied total instead of adding to
				// its own value.
				prepayPo.setArPrepayApply(salesPo.getArPrepayApply());
			} else {
				throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.AR_PREPAY_GL_IS_NOT_ENOUGH);
			}

		}
		for (String soNumber : soNumbers) {
			if (gl.getPurchaseOrderNumber() != null
					&& !gl.getPurchaseOrderNumber().isEmpty()) {
				gl.setPurchaseOrderNumber(gl
						.getSalesOrderNumber()
						+ ","
						+ soNumber);
			} else {
				gl.setSalesOrderNumber(soNumber);
			}
		}
		// Joins the prepayment numbers with commas in list order. A prepayment used by two orders
		// appears twice.
		Iterator<ArPrepay> arpIt = prepayPos.iterator();
		while (arpIt.hasNext()) {
			ArPrepay prepayPo = arpIt.next();
			if (gl.getArpNumber() != null
					&& !gl.getArpNumber().isEmpty()) {
				gl.setArpNumber(gl.getArpNumber() + ","
						+ prepayPo.getArPrepayNumber());
			} else {
				gl.setArpNumber(prepayPo.getArPrepayNumber());
			}
		}
		
		// Credit and debit share one key. Its item number is the credit count before adding, which
		// is 0 when the GL has no credits yet.
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(new Integer(gl.getAccountCredit().size()));
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());
				
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(gl.getTransactionDate());
		gc.setCompanyUnitId(po.getCompanyUnitId());
		gc.setTransactionType("R");
		gc.setAddressId(gl.getCustomerId());
		gc.setAccountNumber(aracc);
		// Both lines divide the foreign amount by the rate to two places, rounding half up. At
		// rate 8, 1000 gives 125.00, while the original amount keeps 1000. With an empty soNumbers
		// list the rate stays zero and the division throws ArithmeticException.
		BigDecimal credit = totalPaid.divide(exchange,2,BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(totalPaid);
		gc.setExchange(exchange);
		gc.setCurrency(po.getCurrency());
		gc.setDescription("");
		

		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(gl.getTransactionDate());
		gd.setCompanyUnitId(po.getCompanyUnitId());
		gd.setTransactionType("R");
		gd.setAddressId(gl.getCustomerId());
		// The AR account is credited and the prepayment account debited by the same amount, so the
		// entry balances.
		gd.setAccountNumber(arpacc);
		BigDecimal debit=totalPaid.divide(exchange,2,BigDecimal.ROUND_HALF_UP);
		gd.setDebit(debit);
		gd.setOriginalDebit(totalPaid);
		gd.setExchange(exchange);
		gd.setCurrency(po.getCurrency());
		gd.setDescription("");
		
		
		
		gl.getAccountCredit().add(gc);
		gl.getAccountDebit().add(gd);
		// Replaces the zero received amount set in createPrepaymentGL.
		gl.setReceived(totalPaid);
		
		gl.setArPrepayApplys(arPrepayApplys);
		// With exactly one distinct prepayment, the joined list is replaced by that single number,
		// which drops any repeats.
		if(arPrepayApplys.size()==1)
			gl.setArpNumber((String)arPrepayApplys.keySet().iterator().next());
		append(
				new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY",
						Constant.GLApprovedType.ARCM))
				.append(
						new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
				.append(
						new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",
								gl));


		AccountGLDao.setGeneralLedgerSummary(gl, "");

		// Shifted by the caller's offset after the summary has been computed.
		gl.setCategorySequence(gl.getCategorySequence().intValue()
				+ sequenceOffset);
		ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());
		this.gl = gl;

	}

	/**
	 * Builds the GL header from the invoice. The empty check number is then replaced by the joined
	 * check numbers, and received stays zero until initData sets the total.
	 */
	private GeneralLedger createPrepaymentGL() throws BizException {
		GeneralLedger gl = new GeneralLedger();
		append(
				new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER",
						"setLastChangeUser", getUserName()));
		gl.setTransactionDate(new Date());
		gl.setTransactionType("R");
		gl.setCheckNumber("");
		gl.setLastChangeDate(new Date());
		gl.setComments("");
		gl.setSalesOrderNumber(po.getSalesOrderNumber());
		gl.setCustomerId(po.getCustomerId());
		gl.setCurrency(po.getCurrency());
		gl.setExchange(po.getExchange());
		gl.setInvoiceNumber(po.getInvoiceNumber());
		gl.setShipperNumber(po.getShipperNumber());
		gl.setCheckRunNumber("");
		gl.setReceived(totalReceived);
		gl.setCustomerPo(po.getCustomerPoNumber());
		gl.setCheckNumber(getChecks());
		return gl;
	}

	/**
	 * Collects the check numbers of every order, each prefixed with a comma, then drops the first
	 * comma. Checks "A" and "B" give ",A,B" and then "A,B"; no checks give an empty string. A
	 * database error is printed and rethrown as FIND_DB_ERROR.
	 */
	private String getChecks() throws BizException {
		try {
			String checks = "";
			Iterator<String> it = soNumbers.iterator();
			AccountGLDao dao = new AccountGLDao(getAccount());
			while (it.hasNext()) {
				String soNumber = it.next();
				Collection checkNumbers = null;
				checkNumbers = dao.findCheckNumberBySOWithArp(soNumber);
				Iterator checkIt = checkNumbers.iterator();
				while (checkIt.hasNext()) {
					String oneNumber = (String) checkIt.next();
					checks += ("," + oneNumber);
				}

			}
			checks = checks.replaceFirst(",", "");
			return checks;
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("ACCOUNT_TRANSACTION",
					BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Sums arTotal minus paid over the order's items, then adds the whole invoice's freight. Items
	 * of 500 with 100 paid and 300 unpaid, plus freight 50, give 750. initData calls this only for
	 * orders that have items.
	 */
	private BigDecimal getItemsTotalDueWithSO(String soNumber) {
		BigDecimal total = BigDecimal.ZERO;
		ArrayList<AccountsReceivableItem> items = arItemsMap.get(soNumber);
		Iterator<AccountsReceivableItem> it = items.iterator();
		while (it.hasNext()) {
			AccountsReceivableItem item = it.next();
			total = total.add(item.getArTotal().subtract(item.getPaid()));
		}
		total = total.add(po.getFreightTotal());
		return total;
	}

	/**
	 * Pays items in list order until the amount runs out. An item owing less than what is left is
	 * paid in full, and the next item takes the rest. With items owing 200 and 300 and 400 to
	 * spread, the first is paid in full and 200 is added to the second. Freight counted in the due
	 * is not assigned to any item.
	 */
	private void fillItemsPaid(String soNumber, BigDecimal paidTotal) {
		ArrayList<AccountsReceivableItem> items = arItemsMap.get(soNumber);
		Iterator<AccountsReceivableItem> it = items.iterator();
		while (it.hasNext() && paidTotal.compareTo(BigDecimal.ZERO) > 0) {
			AccountsReceivableItem item = it.next();
			BigDecimal itemDue = item.getArTotal().subtract(item.getPaid());
			if (itemDue.compareTo(
					paidTotal) < 0) {
				item.setPaid(item.getArTotal());
				paidTotal = paidTotal.subtract(itemDue);
			} else {
				item.setPaid(item.getPaid().add(paidTotal));
				paidTotal = BigDecimal.ZERO;
			}
		}
	}


	@Override
	public Object execute() throws BizException {
		try {
			// Writes every sales order and prepayment loaded in the constructor, including the
			// skipped ones.
			Iterator soIt = salesPos.iterator();
			while (soIt.hasNext()) {
				SalesOrder salesPo = (SalesOrder) soIt.next();
				salesDao.updateSalesOrder(salesPo);
			}
			Iterator prepayIt = prepayPos.iterator();
			while (prepayIt.hasNext()) {
				ArPrepay prepayPo = (ArPrepay) prepayIt.next();
				prepayDao.updateArpByPo(prepayPo);
			}

			// Uses the GL's transaction date and runs before the GL is added.
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(),
					getAccount()).execute();
			
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
			// Flushing sends the pending writes to the database before the last-paid-date query
			// below runs.
			new BB2CommonDao(getAccount()).flushCurrentHibernateSession();

			Date lastPayDate = util.getARLastPaidDate(po.getInvoiceNumber());
			String checkNumber = "";
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(gl.getLastChangeUser());
			po.setDatePaid(lastPayDate);
			po.setCheckNo(checkNumber);
			// Paid is set to this run's total, not added to earlier payments. A zero due closes
			// the invoice; any other value, including a negative one, leaves it OPEN. The invoice
			// and its items are changed in memory only, and this method does not save them.
			po.setPaid(totalPaid);
			po.setArPaidInvoice(totalPaid);
			BigDecimal due = po.getGrandTotal().subtract(totalPaid);
			po.setAmountDue(due);
			if (due.abs()
					.compareTo(BigDecimal.ZERO) == 0) {
				po.setStatus("CLOSED");
			} else {
				po.setStatus("OPEN");
			}
			if (po.getAccountsReceivableItems() != null
					&& po.getAccountsReceivableItems().size() > 0) {
				Iterator iter = po.getAccountsReceivableItems().iterator();
				while (iter.hasNext()) {
					AccountsReceivableItem item = (AccountsReceivableItem) iter
							.next();
					item.setStatus(po.getStatus());
				}
			}

		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_RECEIVABLE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		// Returns the transaction number of the GL just added.
		return gl.getTransactionNumber();
	}

}
