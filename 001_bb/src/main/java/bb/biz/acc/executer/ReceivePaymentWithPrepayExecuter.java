/*
 * Records a customer payment on an accounts-receivable invoice by drawing on the prepayment linked
 * to that invoice's sales order, instead of recording new cash. The constructor does all the
 * loading and checking up front. It registers checkers and filters, loads the invoice, the sales
 * order and its prepayment, and rejects bad pay dates, mismatched company units and a prepayment
 * too small to cover the payment. It then builds a general-ledger entry and sets the new
 * prepay-applied totals on the sales order and prepayment in memory. execute() later persists
 * those objects, recomputes the invoice's paid total from the database and sets its amount due and
 * status.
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
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class ReceivePaymentWithPrepayExecuter extends Executer {
    private static Logger logger = Logger.getLogger(ReceivePaymentWithPrepayExecuter.class);

    /**
     * The invoice named by the agent's AR number; its currency picks the AR accounts, and
     * execute() rewrites its paid, due and status fields.
     */
    private AccountsReceivable po;
    private AccountingSettings settingsPo;
    private GeneralLedgerSettings gsSettingsPo;
    private GeneralLedger gl;
    private SalesOrder salesPo;
    private SalesOrderDao salesDao;
    private ArPrepay prepayPo;
    private AccountARPrepayDao prepayDao;
    /**
     * Starts at zero but is always replaced in the constructor, either by the agent's rate or by
     * the current rate for the prepayment currency.
     */
    private BigDecimal exchange = BigDecimal.ZERO;
    private PaymentAgent paymentAgent;

    public ReceivePaymentWithPrepayExecuter(PaymentAgent agent, BB2Account account) throws BizException {
        super(account);
        // These checkers and filters are only registered here; later steps still read agent fields
        // directly, for example the pay date used in the date check below.
        append(new NotNullChecker("USER_INPUT", agent))
                .append(new NotNullChecker("USER_INPUT", agent.getTotalPaid()))
                .append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
                .append(new NotEmptyStringChecker("AR_NUMBER", agent.getArApNumber()))
                .append(new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId()))
                .append(new AddressIdIsCustomerChecker("CUSTOMER_ID", agent.getAddressId()))
                .append(new NullFilter(agent, "PAY_DATE", "setDatePaid", agent.getDatePaid(), new Date()))
                .append(new NullFilter(agent, "BATCH_RUN_NUMBER", "setBatchRunNumber", agent.getBatchRunNumber(), ""));

        // An empty company unit or the value "0" skips the unit and account checks, so the account
        // number is only required when a real unit is given.
        if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
                    .append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getAccountNumber()))
                    .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(
                            agent.getCompanyUnitId(), agent.getAccountNumber())));
        }

        // Settings are loaded before their null checkers are appended, because values read from
        // them are needed while the constructor runs.
        settingsPo = getAccountingSettings();
        gsSettingsPo = getGSPo();

        salesDao = new SalesOrderDao(getAccount());
        salesPo = new SalesOrder();

        prepayDao = new AccountARPrepayDao(getAccount());
        prepayPo = new ArPrepay();

        po = getARPo(agent.getArApNumber());
        append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));

        String aracc = "";
        String arpacc = "";
        // Both accounts are looked up by the invoice currency. If the lookup fails, the AR account
        // falls back to the general AR account from the settings, and the prepay account stays
        // empty so its existence checker will reject it.
        try {
            aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(po.getCurrency(), true);
            arpacc = new CompanySettingsDao(getAccount()).getAppArpAccountsByCurrency(po.getCurrency(), false);
        }
        catch (DBAccessException e1) {
            aracc = settingsPo.getGaAr();
        }

        append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo)).append(new NotNullChecker("GS", gsSettingsPo))
                .append(new NotNullChecker("TD_LOCKED", gsSettingsPo.getLockedTransactionDate()))
                .append(new NotNullChecker("TD_VALID", gsSettingsPo.getValidTransactionDate()))
                .append(new AccountNumberExistChecker("GA_AR", aracc))
                .append(new AccountNumberExistChecker("GA_ARP", arpacc));

        // The pay date is shifted forward by the allowed number of days before it is compared with
        // the locked date. For example, a payment on day 1 with 5 allowed days becomes day 6,
        // which is rejected if the lock is on day 6 or later and accepted if the lock is on day 5.
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(agent.getDatePaid());
        rightNow.add(Calendar.DAY_OF_MONTH, settingsPo.getGlNdaysOk());
        Date newValideDate = rightNow.getTime();

        if (BB2Util.compareDateWithoutTime(newValideDate, gsSettingsPo.getLockedTransactionDate()) <= 0) {
            throw new BizException("ACCOUNT_RECEIVABLE_PAYMENT", BIZReason.INVALID_PAY_DATE);
        }
        else if (BB2Util.compareDateWithoutTime(agent.getDatePaid(), new Date()) > 0) {
            throw new BizException("ACCOUNT_RECEIVABLE_PAYMENT", BIZReason.INVALID_PAY_DATE);
        }

        try {
            // The prepayment is found through the sales order's prepay number, so an invoice
            // without a sales order or prepayment cannot be paid this way.
            this.salesPo = salesDao.getSalesOrderPoById(po.getSalesOrderNumber());
            this.prepayPo = prepayDao.getArPrepayPoByPK(salesPo.getArpNumber());
        }
        catch (DBAccessException e) {
            throw new BizException(e);
        }

        // A zero rate is treated like a missing one, which also keeps the division by the rate
        // below from failing.
        if (agent.getExchangeRate() != null && BigDecimal.ZERO.compareTo(agent.getExchangeRate()) != 0) {
            exchange = agent.getExchangeRate();
        }
        else {
            exchange = CommonUtil.getCurrencyExchangeRate(new Date(), prepayPo.getCurrency(), getAccount());
        }

        // check po's company unit id is equal prepay's company unit id .
        if (!po.getCompanyUnitId().trim().equalsIgnoreCase(prepayPo.getCompanyUnitId())) {
            throw new BizException("PREPAY AND AR", BIZReason.COMPANY_UNIT_DOES_NOT_MATCH, new String[] {
                    po.getCompanyUnitId(), prepayPo.getCompanyUnitId() });
        }

        // check prePayPo's company unit account number is or not exist
        if (BB2Util.isNotEmptyString(prepayPo.getCompanyUnitId())
                && !prepayPo.getCompanyUnitId().equalsIgnoreCase("0")) {
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", prepayPo.getCompanyUnitId()))
                    .append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(prepayPo
                            .getCompanyUnitId(), aracc)))
                    .append(new CompanyUnitAccountExistChecker("GA_ARP", new CompanyUnitAccountPK(prepayPo
                            .getCompanyUnitId(), arpacc)));
        }

        // This local entry is separate from the gl field until it is stored in that field at the
        // end of the constructor.
        GeneralLedger gl = new GeneralLedger();
        append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));
        gl.setTransactionDate(agent.getDatePaid());
        gl.setTransactionType("R");
        gl.setCheckNumber(agent.getCheckNumber());
        gl.setLastChangeDate(new Date());
        gl.setComments(agent.getComments());
        gl.setSalesOrderNumber(po.getSalesOrderNumber());
        gl.setCustomerId(po.getCustomerId());
        gl.setCurrency(prepayPo.getCurrency());
        gl.setExchange(exchange);
        gl.setInvoiceNumber(po.getInvoiceNumber());
        gl.setShipperNumber(po.getShipperNumber());
        gl.setCheckRunNumber(agent.getBatchRunNumber());
        gl.setReceived(agent.getTotalPaid());
        gl.setCustomerPo(po.getCustomerPoNumber());
        append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));
        // Only the first invoice item supplies the description, and the prepay number is set on
        // the entry only when the invoice has at least one item.
        if (po.getAccountsReceivableItems() != null && po.getAccountsReceivableItems().size() > 0) {
            AccountsReceivableItem poi = po.getAccountsReceivableItems().iterator().next();
            gl.setDescription(poi.getPartNumber() + ", " + poi.getDescription() + " for AR Write Off");
            gl.setArpNumber(prepayPo.getArPrepayNumber());
        }

        BigDecimal arpGl = salesPo.getArPrepayGl();
        BigDecimal arpApply = salesPo.getArPrepayApply();

        // The prepayment still available is the prepay total minus what has already been applied.
        // For example, 1000 booked minus 600 applied leaves 400, so a payment of 400 passes and
        // 401 throws.
        if (arpGl.subtract(arpApply).compareTo(agent.getTotalPaid()) >= 0) {
            // save Gc
            AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
            gdGcPk.setItemNumber(new Integer(1));
            gdGcPk.setTransactionNumber(gl.getTransactionNumber());

            // The credit line goes to the AR account and the debit line to the prepay account.
            // Both use the same key, item 1, so the invoice receivable is moved onto the
            // prepayment.
            AccountCredit gc = new AccountCredit();
            gc.setPk(gdGcPk);
            gc.setTransactionDate(gl.getTransactionDate());
            gc.setCompanyUnitId(prepayPo.getCompanyUnitId());
            gc.setTransactionType(gl.getTransactionType());
            gc.setAddressId(gl.getCustomerId());
            gc.setAccountNumber(aracc);
            // The amount is divided by the rate and rounded half-up to 2 places, while the
            // original amount stays in the prepayment currency. For example, 250 at a rate of 1.25
            // gives 200.00.
            BigDecimal credit = agent.getTotalPaid().divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
            gc.setCredit(credit);
            gc.setOriginalCredit(agent.getTotalPaid());
            gc.setExchange(exchange);
            gc.setCurrency(prepayPo.getCurrency());
            gc.setDescription(agent.getGlSummary());

            // save gd
            AccountDebit gd = new AccountDebit();
            gd.setPk(gdGcPk);
            gd.setTransactionDate(gl.getTransactionDate());
            gd.setCompanyUnitId(prepayPo.getCompanyUnitId());
            gd.setTransactionType(gl.getTransactionType());
            gd.setAddressId(gl.getCustomerId());
            gd.setAccountNumber(arpacc);
            BigDecimal debit = agent.getTotalPaid().divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
            gd.setDebit(debit);
            gd.setOriginalDebit(agent.getTotalPaid());
            gd.setExchange(exchange);
            gd.setCurrency(prepayPo.getCurrency());
            gd.setDescription(agent.getGlSummary());

            // set salesOrder
            salesPo.setArPrepayApply(arpApply.add(agent.getTotalPaid()));
            prepayPo.setArPrepayApply(salesPo.getArPrepayApply());

            gl.getAccountCredit().add(gc);
            gl.getAccountDebit().add(gd);

            AccountGLDao.setGeneralLedgerSummary(gl, agent.getGlSummary());
        }
        else {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",
                    BIZReason.AR_PREPAY_GL_IS_NOT_ENOUGH);
        }

        append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.ARCM))
                .append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
                .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));

        // The transaction number is assigned only after the entry is fully built; execute()
        // returns it.
        ServerAccountingUtil.setNewTransactionNumber(gl, account);
        this.gl = gl;
        this.paymentAgent = agent;

    }

    @Override
    public Object execute() throws BizException {
        try {
            salesDao.updateSalesOrder(salesPo);
            prepayDao.updateArpByPo(prepayPo);

            // The ledger's valid transaction date is updated for this entry's date before the
            // entry is added.
            new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
            new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);

            // Process the invoice
            // get the total paid money on this invoice
            // calculate the amount due of this invoice
            // set the invoice status to CLOSED if amount due is 0
            new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
            BigDecimal totalPaid = getTotalPaid(paymentAgent.getArApNumber());
            Date lastPayDate = getLastPaidDate(paymentAgent.getArApNumber());
            String checkNumber = paymentAgent.getCheckNumber();

            po.setLastChangeDate(new Date());
            po.setLastChangeUser(gl.getLastChangeUser());
            po.setDatePaid(lastPayDate);
            po.setCheckNo(checkNumber);
            po.setPaid(totalPaid);
            po.setArPaidInvoice(totalPaid);
            // Deduct the total paid money from the grand total,
            // set the total amount due.
            BigDecimal due = po.getGrandTotal().subtract(totalPaid);
            po.setAmountDue(due);

            if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
                po.setStatus("CLOSED");
            }
            else {
                po.setStatus("OPEN");
            }

            // Every invoice item takes the invoice's new status.
            if (po.getAccountsReceivableItems() != null && po.getAccountsReceivableItems().size() > 0) {
                Iterator iter = po.getAccountsReceivableItems().iterator();
                while (iter.hasNext()) {
                    AccountsReceivableItem item = (AccountsReceivableItem) iter.next();
                    item.setStatus(po.getStatus());
                }
            }

            new AccountARDao(getAccount()).updateARPo(po);
        }
        catch (DBAccessException e) {
            throw new BizException(e, "ACCOUNT_RECEIVABLE", BIZReason.SAVE_TO_DB_ERROR);
        }

        return gl.getTransactionNumber();
    }

    /**
     * Wraps the settings lookup so that a database failure becomes a settings-not-found business
     * error.
     */
    private AccountingSettings getAccountingSettings() throws BizException {
        try {
            return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
        }
        catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Wraps the ledger-settings lookup in the same way, with its own error reason.
     */
    private GeneralLedgerSettings getGSPo() throws BizException {
        try {
            return new AccountGLDao(getAccount()).getGSPo();
        }
        catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
        }
    }

    /**
     * Loads the invoice by number and turns a database failure into an invoice-not-found error.
     */
    private AccountsReceivable getARPo(String arNumber) throws BizException {
        try {
            return new AccountARDao(getAccount()).getARPoByPk(arNumber);
        }
        catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
        }
    }

    /**
     * Sums the payments stored for the invoice; execute() calls it only after the flush.
     */
    private BigDecimal getTotalPaid(String arNumber) throws BizException {
        try {
            return new AccountARDao(getAccount()).getTotalPaid(arNumber);
        }
        catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
        }
    }

    /**
     * Reads the most recent pay date stored for the invoice; execute() records it as the invoice's
     * date paid.
     */
    private Date getLastPaidDate(String arNumber) throws BizException {
        try {
            return new AccountARDao(getAccount()).getLastPaidDate(arNumber);
        }
        catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
        }
    }
}
