/*
 * Applies vendor prepayments against one accounts-payable record whose items span several purchase
 * orders, paying it with a single ledger entry. The constructor queues checkers with append, loads
 * the settings, the AP record and, for each purchase order in the payment's total-paid map, that
 * order and its prepay. It checks each amount, raises the applied amounts in memory, and builds
 * one ledger entry with one credit and one debit line. execute() then writes the orders, the
 * prepays and the entry, and recomputes the AP record's paid, due and status from the stored
 * totals. execute() relies on the state the constructor leaves in the fields, so the constructor
 * must finish first.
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
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.PurchaseOrder;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APExistChecker;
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
import bb.common.GeneralLedgerVO;
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class MakePaymentWithMultiplePrepayExecuter extends Executer
{
    private static Logger logger = Logger.getLogger(MakePaymentWithMultiplePrepayExecuter.class);

    /**
     * AP record loaded from the payment's AP number; its items are grouped in apItemsMap, and
     * execute() updates and saves it.
     */
    private AccountsPayable po;
    private AccountingSettings settingsPo;
    private GeneralLedgerSettings gsSettingsPo;
    /**
     * Ledger entry built and given a transaction number in the constructor, saved by execute(),
     * whose transaction number is the value execute() returns.
     */
    private GeneralLedger gl;

    private PurchaseOrderDao purchaseDao;
    private AccountAPPrepayDao accDao;

    /**
     * Overwritten for every purchase order in the loop; the value left after the last order
     * divides the total for both ledger lines.
     */
    private BigDecimal exchange = BigDecimal.ZERO;

    private PaymentAgent paymentAgent;

    /**
     * AP items keyed by purchase order number, filled before the loop; getItemsTotalDueWithPO and
     * fillItemsPaid read one list each.
     */
    private Map<String, ArrayList<AccountsPayableItem>> apItemsMap = new HashMap<String, ArrayList<AccountsPayableItem>>();
    /**
     * Purchase orders and prepays whose applied amounts were raised in the constructor; execute()
     * writes each back.
     */
    private ArrayList<PurchaseOrder> purchasePos = new ArrayList<PurchaseOrder>();
    private ArrayList<ApPrepay> prepayPos = new ArrayList<ApPrepay>();
    /**
     * Prepay number to amount applied, handed to the ledger entry; put replaces the amount if a
     * prepay number repeats.
     */
    private Map apPrepayApplys = new HashMap<String, BigDecimal>();

    public MakePaymentWithMultiplePrepayExecuter(PaymentAgent agent, BB2Account account)
            throws BizException {

        super(account);
        append(new NotNullChecker("USER_INPUT", agent))
                .append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
                .append(new NotEmptyStringChecker("AP_NUMBER", agent.getArApNumber()))
                .append(new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId()))
                .append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getAddressId()))
                .append(new APExistChecker("AP", agent.getArApNumber()))
                .append(new NullFilter(agent, "PAY_DATE", "setDatePaid", agent.getDatePaid(), new Date()))
                .append(new NullFilter(agent, "BATCH_RUN_NUMBER", "setBatchRunNumber", agent.getBatchRunNumber(), ""));

        // A company unit of "0" counts as none, so the existence check is queued only for a real
        // unit.
        if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()));
        }

        settingsPo = getAccountingSettings();

        gsSettingsPo = getGSPo();

        purchaseDao = new PurchaseOrderDao(getAccount());
        accDao = new AccountAPPrepayDao(getAccount());

        append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
                .append(new NotNullChecker("GS", gsSettingsPo))
                .append(new NotNullChecker("TD_LOCKED", gsSettingsPo.getLockedTransactionDate()))
                .append(new NotNullChecker("TD_VALID", gsSettingsPo.getValidTransactionDate()));

        // Runs at once, not queued, so a payment date outside the ledger's date settings stops
        // construction here.
        CommonUtil.checkGLDate(agent.getDatePaid(), null, account);

        // Must be set before createPaymentGL, which reads the vendor, PO and AP numbers from it.
        po = getAPPo(agent.getArApNumber());

        // Also needed before createPaymentGL, whose getTotalPaid() sums this agent's map.
        paymentAgent = agent;

        append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
        String apAcc = "", appAcc = "";

        // If either lookup fails, the AP account falls back to the accounting settings and appAcc
        // keeps its initial value.
        try {
            apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(po.getCurrency(), false);
            appAcc = new CompanySettingsDao(getAccount()).getAppArpAccountsByCurrency(po.getCurrency(), true);
        } catch (DBAccessException e1) {
            apAcc = settingsPo.getGaAp();
        }

        // group the AP items by their purchase order number
        for (Iterator<AccountsPayableItem> itemIt = po.getAccountsPayableItems().iterator(); itemIt.hasNext();) {
			// Items keep the AP record's iteration order within each list, and fillItemsPaid fills
			// them in that order.
			AccountsPayableItem item = itemIt.next();
            ArrayList<AccountsPayableItem> items = apItemsMap.get(item.getPoNumber());
            if (items == null) {
                items = new ArrayList<AccountsPayableItem>();
                apItemsMap.put(item.getPoNumber(), items);
            }
            items.add(item);
        }

        GeneralLedger gl = createPaymentGL(agent);

        append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));
        // The description comes from the first AP item only.
        if (po.getAccountsPayableItems() != null && po.getAccountsPayableItems().size() > 0) {
            AccountsPayableItem poi = po.getAccountsPayableItems().iterator().next();
            gl.setDescription(poi.getPartNumber() + ", " + poi.getDescription() + " for AP Prepay Apply");
        }

        BigDecimal totalPaid = BigDecimal.ZERO;

        for (Iterator<String> it = agent.getTotalPaidMap().keySet().iterator(); it.hasNext();) {

            String poNumber = it.next();

            PurchaseOrder purchasePo = null;
            ApPrepay prepayPo = null;
            try {
                purchasePo = purchaseDao.getPurchaseOrderPoByPoNumber(poNumber);
                // The prepay is found through the purchase order's app number, not through the PO
                // number itself.
                prepayPo = accDao.getApPrepayPoByPK(purchasePo.getAppNumber());
                purchasePos.add(purchasePo);
                prepayPos.add(prepayPo);
            } catch (DBAccessException e) {
                throw new BizException("PAYMENT", BIZReason.FIND_DB_ERROR);
            }
            
            // The agent's rate is used when it is set and non-zero; otherwise today's rate for the
            // prepay's currency is fetched.
            if(!(agent.getExchangeRate() != null && BigDecimal.ZERO.compareTo(agent.getExchangeRate()) != 0)){
            	exchange = CommonUtil.getCurrencyExchangeRate(new Date(), prepayPo.getCurrency(), getAccount());
            }else{
            	exchange = agent.getExchangeRate();
            }
            

            // A missing or zero rate becomes one so the later divisions cannot divide by zero.
            if (exchange == null || exchange.compareTo(BigDecimal.ZERO) == 0)
                exchange = BigDecimal.ONE;

            // Currency and rate are set on each pass, so the entry keeps those of the last
            // purchase order processed.
            gl.setCurrency(prepayPo.getCurrency());
            gl.setExchange(exchange);

            // The AP unit is trimmed and compared without case; a prepay from another unit stops
            // the whole payment.
            if (!po.getCompanyUnitId().trim().equalsIgnoreCase(prepayPo.getCompanyUnitId())) {
                throw new BizException("PREPAY AND AP", BIZReason.COMPANY_UNIT_DOES_NOT_MATCH, new String[] { po.getCompanyUnitId(), prepayPo.getCompanyUnitId() });
            }
            // With a company unit, both accounts must exist under that unit; without one, they
            // only need to exist as account numbers.
            if (BB2Util.isNotEmptyString(prepayPo.getCompanyUnitId()) && !prepayPo.getCompanyUnitId().equalsIgnoreCase("0")) {
                append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(prepayPo.getCompanyUnitId(), appAcc)));
                append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(prepayPo.getCompanyUnitId(), apAcc)));

            } else {
                append(new AccountNumberExistChecker("GA_APP", appAcc))
                        // check account number
                        .append(new AccountNumberExistChecker("GA_AP", apAcc));
            }

            append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));

            // Example: ApPrepayGl 1000 and ApPrepayApply 300 leave 700; a total of 500 against a
            // due of 600 passes, while 800 (over 700) or 650 (over 600) throws.
            BigDecimal appGl = purchasePo.getApPrepayGl();
            BigDecimal appApply = purchasePo.getApPrepayApply();
            BigDecimal total = agent.getTotalPaidMap().get(poNumber);
            BigDecimal due = getItemsTotalDueWithPO(poNumber);

            apPrepayApplys.put(prepayPo.getApPrepayNumber(), total);

            // Summed across orders for the single credit and debit lines.
            totalPaid = totalPaid.add(total);

            if (appGl.subtract(appApply).compareTo(total) < 0 || total.compareTo(due) > 0) {
                throw new BizException("ACCOUNT_PAYABLE_PREPAY", BIZReason.AP_PREPAY_GL_IS_NOT_ENOUGH);
            }
            // Prepay and purchase order each add the amount to their own applied value.
            prepayPo.setApPrepayApply(prepayPo.getApPrepayApply().add(total));
            // Uses appApply read before the check, so the order's applied value grows by exactly
            // this total.
            purchasePo.setApPrepayApply(appApply.add(total));

            // Spreads this order's total over its AP items; the due check above keeps it from
            // exceeding what they still owe.
            fillItemsPaid(poNumber, total);

        }
        // --for GaApp item--//
        AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
        // Numbered after any existing credit lines; the debit below reuses this same key object.
        gdGcPk.setItemNumber(gl.getAccountCredit().size() + 1);
        gdGcPk.setTransactionNumber(gl.getTransactionNumber());

        AccountCredit gc = new AccountCredit();
        gc.setPk(gdGcPk);
        gc.setTransactionDate(gl.getTransactionDate());
        gc.setTransactionType("E");
        gc.setAddressId(gl.getCustomerId());
        gc.setCompanyUnitId(po.getCompanyUnitId());
        gc.setAccountNumber(appAcc);

        
        // Example: totalPaid 700 at exchange 7 gives a credit of 100.00, rounded half up to two
        // places, while OriginalCredit keeps 700.
        BigDecimal credit = totalPaid.divide(exchange,2,BigDecimal.ROUND_HALF_UP);
        gc.setCredit(credit);
        gc.setOriginalCredit(totalPaid);
        gc.setExchange(exchange);
        gc.setCurrency(gl.getCurrency());

        gc.setDescription(agent.getGlSummary());

        // -------------------for Debit item------------------------------------

        AccountDebit gd = new AccountDebit();
        // Shares the credit's key so both lines carry the same item and transaction numbers.
        gd.setPk(gdGcPk);
        gd.setTransactionDate(gl.getTransactionDate());
        gd.setTransactionType("E");
        gd.setAddressId(gl.getCustomerId());
        gd.setCompanyUnitId(po.getCompanyUnitId());
        gd.setAccountNumber(apAcc);
        

        // Computed the same way as the credit, so the two lines match.
        BigDecimal debit = totalPaid.divide(exchange,2,BigDecimal.ROUND_HALF_UP);
        gd.setDebit(debit);
        gd.setOriginalDebit(totalPaid);
        gd.setExchange(exchange);
        gd.setCurrency(gl.getCurrency());
        gd.setDescription(agent.getGlSummary());

        //--- for gl --//
        
        gl.setApPrepayApplys(apPrepayApplys);

        gl.getAccountCredit().add(gc);
        gl.getAccountDebit().add(gd);

        // The entry names a prepay number only when exactly one prepay took part.
        if(apPrepayApplys.size() == 1)
        	gl.setAppNumber((String) apPrepayApplys.keySet().iterator().next());
        
        gl.setPaid(totalPaid);
        append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.APDM)).append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
                .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));

        // Assigned last, after every line has been added.
        ServerAccountingUtil.setNewTransactionNumber(gl, account);

        this.gl = gl;

    }

    /**
     * Builds the entry's header from the agent and the AP record; the ledger lines are added by
     * the constructor.
     */
    private GeneralLedger createPaymentGL(PaymentAgent agent) {

        //----------------- GeneralLedgerPo----------------------------------

        GeneralLedger gl = new GeneralLedger();

        gl.setTransactionDate(agent.getDatePaid());
        gl.setTransactionType("E");
        gl.setCheckNumber(agent.getCheckNumber());
        // Same sum the constructor later sets again with its own loop total.
        gl.setPaid(getTotalPaid());

        gl.setLastChangeDate(new Date());
        gl.setComments(agent.getComments());
        gl.setPurchaseOrderNumber(po.getPoNumber());
        gl.setCustomerId(po.getVendorId());
        gl.setAccountsPayableNumber(po.getApNumber());
        try {
			// Copies the batch from the AP's existing "I" transactions; with several, the last one
			// iterated wins.
			Collection<GeneralLedgerVO> generalLedgerVoList = new AccountGLDao(getAccount()).findTransactionByAPNumber(po.getApNumber(), true, 0, Integer.MAX_VALUE);
			if(generalLedgerVoList != null && generalLedgerVoList.size()>0){
				for (GeneralLedgerVO generalLedgervo : generalLedgerVoList) {
					if(generalLedgervo.getTransactionType().equals("I"))
						gl.setBatch(generalLedgervo.getBatch());
				}
			}
		} catch (DBAccessException e1) {
			// A lookup failure only prints the trace and leaves the batch unset, so the payment
			// still goes ahead.
			e1.printStackTrace();
		}
        gl.setReceiverNumber(po.getReceiverNumber());
        gl.setVendorInvoice(po.getVendorInvoice());
        gl.setCheckRunNumber(agent.getBatchRunNumber());
        return gl;

    }

    /**
     * Fills items in list order up to each ApTotal until the amount is used. Example: items owing
     * 200 and 500 with 300 paid; the first becomes fully paid leaving 100, then the second's Paid
     * rises by 100 and the loop stops at zero.
     */
    private void fillItemsPaid(String poNumber, BigDecimal paidTotal) {
        ArrayList<AccountsPayableItem> items = apItemsMap.get(poNumber);
        for (Iterator<AccountsPayableItem> it = items.iterator(); it.hasNext() && paidTotal.compareTo(BigDecimal.ZERO) > 0;) {
            AccountsPayableItem item = it.next();

            if (item.getApTotal().subtract(item.getPaid()).compareTo(paidTotal) < 0) {

                paidTotal = paidTotal.subtract(item.getApTotal().subtract(item.getPaid()));
                item.setPaid(item.getApTotal());

            } else {

                item.setPaid(item.getPaid().add(paidTotal));
                paidTotal = BigDecimal.ZERO;

            }

        }
    }

    /**
     * Sums ApTotal minus Paid over the order's items; fillItemsPaid has not yet run for this order
     * when the check above calls it.
     */
    private BigDecimal getItemsTotalDueWithPO(String poNumber) {
        BigDecimal total = BigDecimal.ZERO;
        ArrayList<AccountsPayableItem> items = apItemsMap.get(poNumber);
        for (Iterator<AccountsPayableItem> it = items.iterator(); it.hasNext();) {
            AccountsPayableItem item = it.next();
            total = total.add(item.getApTotal().subtract(item.getPaid()));
        }
        return total;
    }

    /**
     * Sums the agent's requested amounts, unlike getTotalPaid(String), which reads the stored
     * total for an AP number.
     */
    private BigDecimal getTotalPaid() {
        BigDecimal totalPaid = BigDecimal.ZERO;
        for (Iterator<String> it = paymentAgent.getTotalPaidMap().keySet().iterator(); it.hasNext();) {

            String poNumber = it.next();
            BigDecimal paid = paymentAgent.getTotalPaidMap().get(poNumber);
            totalPaid = totalPaid.add(paid);

        }

        return totalPaid;
    }

    /**
     * Writes the orders, prepays and ledger entry first, then rebuilds the AP record's totals from
     * the database.
     */
    @Override
    public Object execute() throws BizException {

        try {
        	for (Iterator<PurchaseOrder> poIt = purchasePos.iterator(); poIt.hasNext();) {
        		PurchaseOrder purchasePo = poIt.next();
                purchaseDao.updatePurchaseOrder(purchasePo);
            }
        	
        	for (Iterator<ApPrepay> appIt = prepayPos.iterator(); appIt.hasNext();) {
        		ApPrepay prepayPo = appIt.next();
                accDao.updateAppByPo(prepayPo);
            }

            // Runs before the ledger entry is added, with the entry's transaction date.
            new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
            new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
            // Flushing pushes the new entry to the database so the total and last-date queries
            // below include this payment.
            new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
            // ap database
            BigDecimal totalPaid = getTotalPaid(paymentAgent.getArApNumber());
            Date lastPayDate = getLastPaidDate(paymentAgent.getArApNumber());
            String checkNumber = paymentAgent.getCheckNumber();
            po.setLastChangeDate(new Date());
            po.setLastChangeUser(gl.getLastChangeUser());
            po.setDatePaid(lastPayDate);
            po.setCheckNumber(checkNumber);
            po.setPaid(totalPaid);
            po.setApPaidRcv(totalPaid);
            // Example: ApTotal 1000 with 1000 paid gives due 0 and CLOSED; 600 paid gives due 400
            // and OPEN; a negative due also stays OPEN.
            BigDecimal due = po.getApTotal().subtract(totalPaid);
            po.setDue(due);
            if(due.abs().compareTo(BigDecimal.ZERO) == 0)
                po.setStatus("CLOSED");
            else
                po.setStatus("OPEN");
            
            if (po.getAccountsPayableItems() != null && po.getAccountsPayableItems().size() > 0) {
                Iterator iter = po.getAccountsPayableItems().iterator();
                while (iter.hasNext()) {
                    AccountsPayableItem item = (AccountsPayableItem) iter.next();
                    // Every item takes the AP record's new status.
                    item.setStatus(po.getStatus());
                }
            }
            new AccountAPDao(getAccount()).updateAPByPo(po);

        } catch (DBAccessException e) {
            // Any database failure in the steps above surfaces as one save error for the AP
            // record.
            throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
        }
        // Returns the transaction number the constructor assigned.
        return gl.getTransactionNumber();
    }

    /**
     * Turns a settings read failure into a business error.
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
     * Turns a failure to read the AP record into FIND_AP_ERROR.
     */
    private AccountsPayable getAPPo(String apNumber) throws BizException {
        try {
            return new AccountAPDao(getAccount()).getAPPoByPk(apNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }

    /**
     * Reads the stored paid total, which reflects this payment only after the flush in execute().
     */
    private BigDecimal getTotalPaid(String apNumber) throws BizException {
        try {
            return new AccountAPDao(getAccount()).getTotalPaid(apNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }

    /**
     * Reads the latest payment date stored for the AP number, used as the record's paid date.
     */
    private Date getLastPaidDate(String apNumber) throws BizException {
        try {
            return new AccountAPDao(getAccount()).getLastPaidDate(apNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }
}
