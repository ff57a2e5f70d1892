/*
 * Applies open AP prepay balances from a set of purchase orders to an AP invoice, building one
 * payment general ledger entry that moves the applied total from the prepay account to the AP
 * account. Both constructors run initData, which loads each purchase order and its prepay, caps
 * each applied amount at what the AP still owes for that PO, spreads it over the AP items, and
 * queues checkers and filters through append. execute then writes the changed purchase orders and
 * prepays, saves and flushes the GL, and updates the AP's paid, due and status. The lists and
 * totals built in initData are what execute later persists, so initData must run first.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.BB2CommonDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.ApPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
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
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Make AP Payment with AP Prepay Executer
 * 
 *
 */
public class MakeApPrepayPaymentExecuter extends Executer {

	/**
	 * The AP being paid; its items and paid total are changed in place.
	 */
	private AccountsPayable po = null;

	private PurchaseOrderDao purchaseDao = null;

	private AccountAPPrepayDao accDao;

	/**
	 * AP items grouped by their poNumber property, so each PO's share of the AP can be found and
	 * paid.
	 */
	private Map<String, ArrayList<AccountsPayableItem>> apItemsMap = new HashMap<String, ArrayList<AccountsPayableItem>>();

	private ArrayList<String> poNumbers = new ArrayList<String>();

	/**
	 * Filled in step with prepayPos: each entry pairs with the prepay at the same index.
	 */
	private ArrayList<PurchaseOrder> purchasePos = new ArrayList<PurchaseOrder>();

	private ArrayList<ApPrepay> prepayPos = new ArrayList<ApPrepay>();

	private AccountingSettings settingsPo;

	/**
	 * Rate of the prepay currency, taken fresh for each PO; the last PO's rate is the one used for
	 * the credit and debit lines.
	 */
	private BigDecimal exchange = BigDecimal.ZERO;

	private GeneralLedger glPo;

	/**
	 * Sum of the amounts applied across all POs, after each was capped at that PO's due.
	 */
	private BigDecimal totalPaid = BigDecimal.ZERO;

	private String checkNumber = "";

	private ServerAccountingUtil util = null;

	/**
	 * Prepay number to applied amount; only the first amount recorded for a prepay number is kept.
	 */
	private Map apPrepayApplys = new HashMap();

	/**
	 * When true, initData raises the GL's category sequence by one before the transaction number
	 * is assigned.
	 */
	private boolean glSequenceAddOne = false;

	/**
	 * AP freight still owed. It stays null until the first due calculation and drops as POs cover
	 * it.
	 */
	private BigDecimal freightDue = null;

	/**
	 * @param po
	 * @param poNumbers
	 * @param account
	 * @throws BizException
	 */
	public MakeApPrepayPaymentExecuter(AccountsPayable po,
			ArrayList<String> poNumbers, BB2Account account) throws BizException {
		super(account);
		this.po = po;
		this.poNumbers = poNumbers;
		// Builds the item map before initData, which reads it for each PO.
		apItemsMap = BB2Util.collectionToMapByProperty(po
				.getAccountsPayableItems(), "poNumber");
		initData();
	}

	/**
	 * Constructor
	 * 
	 * @param po
	 *            AccountsPayable
	 * @param poNumbers
	 *            ArrayList
	 * @param glSequenceAddOne
	 *            boolean
	 * @param account
	 *            BB2Account
	 * @throws BizException
	 */
	public MakeApPrepayPaymentExecuter(AccountsPayable po,
			ArrayList<String> poNumbers, boolean glSequenceAddOne,
			BB2Account account) throws BizException {
		super(account);
		this.po = po;
		this.poNumbers = poNumbers;
		this.glSequenceAddOne = glSequenceAddOne;
		apItemsMap = BB2Util.collectionToMapByProperty(po
				.getAccountsPayableItems(), "poNumber");
		initData();
	}

	public Object execute() throws BizException {
		try {
				// 更新PO的Prepay Apply
				Iterator<PurchaseOrder> poIt = purchasePos.iterator();
				while (poIt.hasNext()) {
					PurchaseOrder purchasePo = poIt.next();
					purchaseDao.updatePurchaseOrder(purchasePo);
				}
				// 更新AccountAppPrepay的AppApply
				Iterator<ApPrepay> appIt = prepayPos.iterator();
				while (appIt.hasNext()) {
					ApPrepay prepayPo = appIt.next();
					accDao.updateAppByPo(prepayPo);
				}
				// 更新生效日期
				new UpdateGeneralLedgerValidDateExecuter(glPo
						.getTransactionDate(), getAccount()).execute();
				// 保存GL
				new AccountGLDao(getAccount()).addGeneralLedgerPo(glPo);
				// FlushCurrentHibernateSession
				new BB2CommonDao(getAccount()).flushCurrentHibernateSession();

			// Runs after the flush, so the lookup comes after the GL was added.
			Date lastPayDate = getLastPaidDate(po.getApNumber());
			// 更新AP
			po.setLastChangeDate(new Date());
			// The AP's paid total is increased by the applied amount, and apPaidRcv is kept equal
			// to it.
			po.setLastChangeUser(glPo.getLastChangeUser());
			po.setDatePaid(lastPayDate);
			po.setCheckNumber(this.checkNumber);
			po.setPaid(po.getPaid().add(this.totalPaid));
			po.setApPaidRcv(po.getPaid());

			Iterator<String> it = poNumbers.iterator();
			while (it.hasNext()) {
				String poNumber = it.next();
				// Appends each PO number to the GL's existing value, comma-separated; it already
				// holds the AP's own PO number from createPaymentGL.
				if (glPo.getPurchaseOrderNumber() != null
						&& !glPo.getPurchaseOrderNumber().isEmpty()) {
					glPo.setPurchaseOrderNumber(glPo.getPurchaseOrderNumber()
							+ "," + poNumber);
				} else {
					glPo.setPurchaseOrderNumber(poNumber);
				}
			}
			appIt = prepayPos.iterator();
			while (appIt.hasNext()) {
				ApPrepay prepayPo = appIt.next();
				if (glPo.getAppNumber() != null
						&& !glPo.getAppNumber().isEmpty()) {
					glPo.setAppNumber(glPo.getAppNumber() + ","
							+ prepayPo.getApPrepayNumber());
				} else {
					glPo.setAppNumber(prepayPo.getApPrepayNumber());
				}
			}

			// 更新AP 的due,status
			BigDecimal due = po.getApTotal().subtract(po.getPaid());
			po.setDue(due);
			// Only an exact zero closes the AP; any remaining or overpaid amount leaves it OPEN.
			if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
				po.setStatus("CLOSED");

			} else {
				po.setStatus("OPEN");
			}
			// AP item 的status也同步
			if (po.getAccountsPayableItems() != null
					&& po.getAccountsPayableItems().size() > 0) {
				Collection items = po.getAccountsPayableItems();
				Iterator iter = items.iterator();
				while (iter.hasNext()) {
					AccountsPayableItem item = (AccountsPayableItem) iter
							.next();
					item.setStatus(po.getStatus());
				}
			}

		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return this.glPo.getTransactionNumber();
	}

	private void initData() throws BizException {

		util = ServerAccountingUtil.getInstance(getAccount());
		purchaseDao = new PurchaseOrderDao(getAccount());
		accDao = new AccountAPPrepayDao(getAccount());

		settingsPo = util.getAccountSettingsPo();

		// 检查选中的po是否有需付的金额
		Iterator<String> it = poNumbers.iterator();

		// 创建一张gl存放总计
		GeneralLedger gl = createPaymentGL();
		// If the currency account lookup fails, apAcc falls back to the accounting settings' AP
		// account and appacc stays empty.
		String apAcc = "";
		String appacc = "";
		try {
			apAcc = new CompanySettingsDao(getAccount())
					.getAccountsByCurrency(po.getCurrency(), false);
			appacc = new CompanySettingsDao(getAccount())
					.getAppArpAccountsByCurrency(po.getCurrency(), true);
		} catch (DBAccessException e1) {
			apAcc = settingsPo.getGaAp();
		}
		// 逐个处理需要付款的PO
		while (it.hasNext()) {
			String poNumber = it.next();
			PurchaseOrder purchasePo = null;
			ApPrepay prepayPo = null;
			try {
				purchasePo = this.purchaseDao
						.getPurchaseOrderPoByPoNumber(poNumber);
				prepayPo = this.accDao.getApPrepayPoByPK(purchasePo
						.getAppNumber());
				purchasePos.add(purchasePo);
				prepayPos.add(prepayPo);
			} catch (DBAccessException e) {
				throw new BizException("PAYMENT", BIZReason.FIND_DB_ERROR);
			}

			// 取App的exchange
			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), prepayPo
					.getCurrency(), getAccount());
			gl.setCurrency(prepayPo.getCurrency());
			gl.setExchange(exchange);

			// 检查AccountPayable与AccountPrepayable的companyUnitId是否相同,不相同返回错误

			if (!po.getCompanyUnitId().trim().equalsIgnoreCase(
					prepayPo.getCompanyUnitId())) {
				throw new BizException("PREPAY AND AP",
						BIZReason.COMPANY_UNIT_DOES_NOT_MATCH, new String[] {
								po.getCompanyUnitId(),
								prepayPo.getCompanyUnitId() });
			}
			
			
			// 当CompanyUnit不为0时，要区分检查Credit和Debit的帐号是否存在。
			if (BB2Util.isNotEmptyString(prepayPo.getCompanyUnitId())
					&& !prepayPo.getCompanyUnitId().equalsIgnoreCase("0")) {
				this
						.append(new CompanyUnitAccountExistChecker(
								"COMPANY_UNIT_ACCOUNT",
								new CompanyUnitAccountPK(prepayPo.getCompanyUnitId(), appacc)));
				this
						.append(new CompanyUnitAccountExistChecker(
								"COMPANY_UNIT_ACCOUNT",
								new CompanyUnitAccountPK(prepayPo.getCompanyUnitId(), apAcc)));
			} else {
				this
						.append(new AccountNumberExistChecker("GA_APP",
										appacc)).append(
								new AccountNumberExistChecker("GA_AP", apAcc));
			}

			BigDecimal appGl = purchasePo.getApPrepayGl();
			BigDecimal appApply = purchasePo.getApPrepayApply();
			// Remaining prepay on this PO. Example: prepay GL 500 with 200 already applied leaves
			// 300.
			BigDecimal total = appGl.subtract(appApply);

			// POs with no items on this AP contribute nothing and leave the PO and prepay
			// unchanged.
			if (apItemsMap.get(poNumber) != null
					&& !apItemsMap.get(poNumber).isEmpty()) {
				// 做总金额的预检查
				BigDecimal due = getItemsTotalDueWithPO(poNumber);
				// 如果 total > due ，total = due
				if (total.compareTo(due) > 0) {
					// Example: remaining 500, items unpaid 300 and freight 50 give due 350, so
					// total becomes 350.
					total = due;
				}
				totalPaid = totalPaid.add(total);
				// Any part of total beyond the items' due comes out of freightDue. In the example,
				// itemsDue is 300, the excess of 50 cuts freightDue to 0, and later POs add no
				// freight.
				BigDecimal itemsDue = due.subtract(freightDue);
				if (total.compareTo(itemsDue) > 0) {
					freightDue = freightDue.subtract(total.subtract(itemsDue));
				}

				if (apPrepayApplys.get(prepayPo.getApPrepayNumber()) == null) {
					apPrepayApplys.put(prepayPo.getApPrepayNumber(), total);
				}
				// Throws AP_PREPAY_GL_IS_NOT_ENOUGH when total exceeds the remaining prepay or the
				// due.
				if (appGl.subtract(appApply).compareTo(total) < 0
						|| total.compareTo(due) > 0) {
					throw new BizException("ACCOUNT_PAYABLE_PREPAY",
							BIZReason.AP_PREPAY_GL_IS_NOT_ENOUGH);
				}
				// 更新PrepayPo的Apply
				prepayPo.setApPrepayApply(prepayPo.getApPrepayApply().add(total));
				// 更新PurchasePo的Apply
				purchasePo.setApPrepayApply(appApply.add(total));
				// 更新Items的Paid
				fillItemsPaid(poNumber, total);
			}

		}

		this.append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER",
				"setLastChangeUser", getUserName()));

		// Credit
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		// Credit and debit share one key, so the pair is numbered together.
		gdGcPk.setItemNumber(new Integer(gl.getAccountCredit().size() + 1));
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());

		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(gl.getTransactionDate());
		gc.setTransactionType("E");
		gc.setAddressId(gl.getCustomerId());
		gc.setCompanyUnitId(po.getCompanyUnitId());
		gc.setAccountNumber(appacc);
		// Converts the original amount at the prepay rate, rounded half-up to 2 places. Example:
		// totalPaid 350 at exchange 7 gives 50.00.
		BigDecimal credit = totalPaid.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(totalPaid);
		gc.setExchange(exchange);
		gc.setCurrency(po.getCurrency());
		gc.setDescription("");

		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(gl.getTransactionDate());
		gd.setTransactionType("E");
		gd.setAddressId(gl.getCustomerId());
		gd.setCompanyUnitId(po.getCompanyUnitId());
		gd.setAccountNumber(apAcc);
		//增加gd originalDebit
		BigDecimal debit = totalPaid.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
		gd.setDebit(debit);
		gd.setOriginalDebit(totalPaid);
		gd.setExchange(exchange);
		gd.setCurrency(po.getCurrency());
		gd.setDescription("");

		gl.getAccountCredit().add(gc);
		gl.getAccountDebit().add(gd);
		gl.setPaid(totalPaid);
		gl.setApPrepayApplys(apPrepayApplys);
		// The GL gets a prepay number only when exactly one prepay was applied.
		if (apPrepayApplys.size() == 1) {
			gl
					.setAppNumber((String) apPrepayApplys.keySet()
							.iterator().next());
		}

		this
				.append(
						new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY",
								Constant.GLApprovedType.APDM))
				.append(
						new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
				.append(
						new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));

		if (glSequenceAddOne) {
			gl.setCategorySequence(gl.getCategorySequence() + 1);
		}
		
		// Assigns the GL's transaction number; execute returns this value.
		ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());
		this.glPo = gl;
	}

	/**
	 * 把paid填充到items，使用send进来的paid是一张大单的
	 * 
	 * @param poNumber
	 *            String
	 * @param paidTotal
	 *            BigDecimal
	 */
	private void fillItemsPaid(String poNumber, BigDecimal paidTotal) {
		// Pays items in list order. Example: items owing 100 and 200 with paidTotal 250 leave the
		// first paid in full and add 150 to the second. Any part of paidTotal that no item can
		// absorb, such as freight, is not recorded on the items.
		ArrayList<AccountsPayableItem> items = apItemsMap.get(poNumber);
		Iterator<AccountsPayableItem> it = items.iterator();
		while (it.hasNext() && paidTotal.compareTo(BigDecimal.ZERO) > 0) {
			AccountsPayableItem item = it.next();
			// 该item的未付金额少于剩余paid时全部付清，否则用剩余paid支付
			if (item.getApTotal().subtract(item.getPaid()).compareTo(paidTotal) < 0) {
				paidTotal = paidTotal.subtract(item.getApTotal().subtract(
						item.getPaid()));
				item.setPaid(item.getApTotal());
			} else {
				item.setPaid(item.getPaid().add(paidTotal));
				paidTotal = BigDecimal.ZERO;
			}

		}
	}

	/**
	 * 取所选择的PO的所有items中未付款的总额
	 * 
	 * @param poNumber
	 *            String
	 * @return BigDecimal
	 */
	private BigDecimal getItemsTotalDueWithPO(String poNumber) {
		BigDecimal total = BigDecimal.ZERO;
		ArrayList<AccountsPayableItem> items = apItemsMap.get(poNumber);
		Iterator<AccountsPayableItem> it = items.iterator();
		while (it.hasNext()) {
			AccountsPayableItem item = it.next();
			total = total.add(item.getApTotal().subtract(item.getPaid()));
		}
		// Only the AP's freight not yet covered by an earlier PO is added to the due, so the
		// freight is counted once across all POs.
		if (freightDue == null) {
			freightDue = po.getApFreight();
		}
		total = total.add(freightDue);
		return total;
	}

	/**
	 * 创建用于应用AP Prepay的付款GL
	 * 
	 * @return GeneralLedger
	 * @throws BizException
	 */
	private GeneralLedger createPaymentGL() throws BizException {
		GeneralLedger gl = new GeneralLedger();
		gl.setTransactionDate(new java.util.Date());
		gl.setTransactionType("E");
		// 取AP Invoice的数据
		try {
			// Reads every transaction for this AP; the batch is taken from an invoice ("I") row,
			// and a later one overwrites an earlier one. A lookup failure is printed and the batch
			// is left unset.
			Collection<GeneralLedgerVO> generalLedgerVoList =  new AccountGLDao(getAccount()).
				findTransactionByAPNumber(this.po.getApNumber(), true, 0, Integer.MAX_VALUE);
			if (generalLedgerVoList != null && generalLedgerVoList.size() > 0) {
				for (GeneralLedgerVO generalLedgervo : generalLedgerVoList) {
					if (generalLedgervo.getTransactionType().equals("I")) {
						gl.setBatch(generalLedgervo.getBatch());
					}
				}
			}
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}

		gl.setCheckNumber("");

		gl.setLastChangeDate(new java.util.Date());
		gl.setComments("");

		gl.setPurchaseOrderNumber(po.getPoNumber());
		gl.setCustomerId(po.getVendorId());
		gl.setAccountsPayableNumber(po.getApNumber());
		gl.setReceiverNumber(po.getReceiverNumber());
		gl.setVendorInvoice(po.getVendorInvoice());

		gl.setCheckRunNumber("");
		gl.setCheckNumber(getChecks());
		gl.setDescription("TO APPLY AP PREPAY");

		return gl;
	}

	/**
	 * 通过poNumberList取所有的checkNumber
	 * 
	 * @return String
	 * @throws BizException
	 */
	private String getChecks() throws BizException {
		try {
			String checks = "";
			Iterator<String> it = poNumbers.iterator();

			AccountGLDao dao = new AccountGLDao(getAccount());
			while (it.hasNext()) {
				String poNumber = it.next();
				Collection checkNumbers = null;
				// Collects the check numbers recorded for each PO's prepay. Each number is
				// prefixed with a comma, and the first comma is removed afterwards. Example: C1
				// and C2 give "C1,C2"; with no checks the result is "".
				checkNumbers = dao.findCheckNumberByPOWithApp(poNumber);
				Iterator checkIt = checkNumbers.iterator();
				while (checkIt.hasNext()) {
					String oneNumber = (String) checkIt.next();
					checks = checks + "," + oneNumber;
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
	 * 取AP的最新的付款日期
	 * 
	 * @return Date
	 * @throws BizException
	 */
	private Date getLastPaidDate(String apNumber) throws BizException {
		try {
			// Wraps a lookup failure as FIND_AP_ERROR.
			return new AccountAPDao(getAccount())
					.getLastPaidDate(apNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.FIND_AP_ERROR);
		}
	}

}
