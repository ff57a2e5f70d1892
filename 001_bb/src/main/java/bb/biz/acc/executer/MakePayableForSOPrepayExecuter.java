/*
 * Records a customer payment against one item of a sales-order prepayment. The constructor appends
 * checkers and filters for the payment details and loads the accounting settings, the prepay
 * header and the prepay item. It then builds a receipt general ledger entry that credits the
 * currency's prepay account and debits the paying account, and adds the payment to the paid and
 * due totals of the header, item and sales order. execute() saves these objects and the ledger
 * entry, flushes the session, then reloads the received totals from storage to set the final due
 * amounts and OPEN/CLOSED status.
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
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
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
import bb.common.ArPrepayItemPK;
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
 * The constructor does all loading and object building and stores the results in fields; execute()
 * only persists what they hold.
 */
public class MakePayableForSOPrepayExecuter extends Executer {
    private ArPrepay po;
    private ArPrepayItem itemPo;
    private AccountARPrepayDao acountDao;
    private AccountingSettings settingsPo;
    private GeneralLedgerSettings gsSettingsPo;
    private GeneralLedger gl;
    private SalesOrder salesPo;
    private SalesOrderDao salesDao;
    private PrepayPaymentAgent arpPaymentAgent;
    /**
     * Starts at one and is replaced in the constructor; every base-currency amount below is the
     * original amount divided by this rate.
     */
    private BigDecimal exchange = BigDecimal.ONE;

    /**
     * The agent carries the payment as entered; the account identifies the user and company for
     * every DAO and checker.
     */
    public MakePayableForSOPrepayExecuter(PrepayPaymentAgent agent, BB2Account account) throws BizException {
        super(account);

        //============================= 参数检查
        append(new NotNullChecker("USER_INPUT", agent))
                .append(new NotNullChecker("USER_INPUT", agent.getTotalPaid()))
                .append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
                .append(new NotEmptyStringChecker("ARP_NUMBER", agent.getPrepayNumber()))
                .append(new NotEmptyStringChecker("ARP_ITEM_NUMBER", agent.getPrapayItemNumber()))
                .append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getAccountNumber()))
                .append(new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId()))
                .append(new AddressIdIsCustomerChecker("CUSTOMER_ID", agent.getAddressId()))
                .append(new AccountNumberExistChecker("ACCOUNT_NUM", agent.getAccountNumber()))
                .append(new NullFilter(agent, "PAY_DATE", "setDatePaid", agent.getDatePaid(), new Date()))
                .append(new NullFilter(agent, "BATCH_RUN_NUMBER", "setBatchRunNumber", agent.getBatchRunNumber(), ""));
        // Company unit checks run only when a unit is given and is not "0", so "0" means no unit
        // here.
        if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
                    .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                            new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getAccountNumber())));
        }

        //=============================参数获得
        this.settingsPo = this.getAccountingSettings();
        this.gsSettingsPo = this.getGSPo();
        this.salesPo = new SalesOrder();
        this.salesDao = new SalesOrderDao(this.getAccount());
        this.acountDao = new AccountARPrepayDao(this.getAccount());
        // Header and item must be loaded before the currency checker and the rate lookup, because
        // both take the currency from the prepay header.
        this.po = this.getArPrepayPo(agent.getPrepayNumber());
        this.itemPo = this.getArPrepayItemPo(new ArPrepayItemPK(agent.getPrepayNumber(), agent.getPrapayItemNumber()));
        String arpacc = ""; //ARP账号
        append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
        // A non-zero rate from the agent wins; null or zero falls back to today's rate for the
        // prepay currency, since dividing by zero later would throw ArithmeticException.
        if (agent.getExchange() != null && agent.getExchange().compareTo(BigDecimal.ZERO) != 0) {
            this.exchange = agent.getExchange();
        } else {
            this.exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), this.getAccount());
        }
        try {
            // Looks up the prepay account set up for this currency; an empty result stops
            // construction at the next check.
            arpacc = new CompanySettingsDao(this.getAccount()).getAppArpAccountsByCurrency(po.getCurrency(), false);
        } catch (DBAccessException e1) {
            new BizException(e1);
        }
        if (BB2Util.isEmptyString(arpacc)) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.INPUT_CAN_NOT_BE_EMPTY_ARP);
        }
        //============================= 参数检查
        append(new NotNullChecker("ACCOUNTING_SETTINGS", this.settingsPo))
                .append(new NotNullChecker("GS", this.gsSettingsPo))
                .append(new NotNullChecker("TD_LOCKED", this.gsSettingsPo.getLockedTransactionDate()))
                .append(new NotNullChecker("TD_VALID", this.gsSettingsPo.getValidTransactionDate()))
                .append(new AccountNumberExistChecker("GA_ARP", arpacc));

        // The pay date plus GlNdaysOk days must fall after the locked transaction date, e.g. paid
        // 1 March with 5 days gives 6 March, which passes if the lock is 4 March but fails if it
        // is 6 March.
        java.util.Calendar rightNow = java.util.Calendar.getInstance();
        rightNow.setTime(agent.getDatePaid());
        rightNow.add(java.util.Calendar.DAY_OF_MONTH, this.settingsPo.getGlNdaysOk());
        java.util.Date newValideDate = rightNow.getTime();
        //得到最新的有效日
        if (BB2Util.compareDateWithoutTime(newValideDate, this.gsSettingsPo.getLockedTransactionDate()) <= 0) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.INVALID_PAY_DATE);
        }
        // The pay date may not be later than the last day of the current month, e.g. today 15 May
        // allows 31 May but rejects 1 June.
        if (BB2Util.compareDateWithoutTime(agent.getDatePaid(), BB2Util.getMonthLastDate(new Date())) > 0) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.INVALID_PAY_DATE);
        }

        // The same unit rule is applied to the prepay header, this time requiring the prepay
        // account to belong to the header's unit.
        if (BB2Util.isNotEmptyString(po.getCompanyUnitId()) && !po.getCompanyUnitId().equalsIgnoreCase("0")) {
            append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", po.getCompanyUnitId()))
                    .append(new CompanyUnitAccountExistChecker("GA_ARP", new CompanyUnitAccountPK(po.getCompanyUnitId(), arpacc)));
        }
        // Built as a local and stored in the field only at the end, after all lines, filters and
        // the transaction number are in place.
        GeneralLedger gl = new GeneralLedger();
        gl.setTransactionDate(agent.getDatePaid());
        // "R" marks a receipt; the credit and debit lines below use the same type.
        gl.setTransactionType("R");
        gl.setCheckNumber(agent.getCheckNumber());
        gl.setReceived(agent.getTotalPaid());
        gl.setLastChangeDate(new java.util.Date());
        gl.setComments(agent.getComments());

        gl.setSalesOrderNumber(po.getSalesOrderNumber());
        gl.setCustomerId(po.getCustomerId());
        gl.setCurrency(po.getCurrency());
        gl.setExchange(this.exchange);

        gl.setArpNumber(po.getArPrepayNumber());
        gl.setArpItemNumber(agent.getPrapayItemNumber());
        gl.setCheckRunNumber(agent.getBatchRunNumber());
        //GL的公司单位ID不用设置

        try {
            // Replaces the empty SalesOrder created earlier with the stored order, so the totals
            // set below land on a real record.
            this.salesPo = this.salesDao.getSalesOrderPoById(po.getSalesOrderNumber());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        //---------新的Prepay到ArPremtn -------------------------------------------------
        this.itemPo.setArpiPrepayGl(this.itemPo.getArpiPrepayGl().add(agent.getTotalPaid()));
        // Provisional totals: paid grows by the payment and due is the prepay less paid, e.g.
        // prepay 1000, already paid 300, payment 200 gives paid 500 and due 500. execute()
        // recomputes both from stored receipts.
        this.itemPo.setArpiPrepayDue(this.itemPo.getArpiPrepay().subtract(this.itemPo.getArpiPrepayGl()));
        BigDecimal prepayGl = po.getArPrepayGl().add(agent.getTotalPaid());
        BigDecimal prepayDue = po.getArPrepay().subtract(prepayGl);
        po.setArPrepayGl(prepayGl);
        po.setArPrepayDue(prepayDue);
        // The sales order gets the header's totals, not the item's.
        this.salesPo.setArPrepayGl(prepayGl);
        this.salesPo.setArPrepayDue(prepayDue);

        // Fills the ledger's name from the customer id.
        append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));

        // Credit and debit lines share one key object, item 1 under the ledger's transaction
        // number.
        AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
        gdGcPk.setItemNumber(new Integer(1));
        gdGcPk.setTransactionNumber(gl.getTransactionNumber());

        AccountCredit gc = new AccountCredit();
        gc.setPk(gdGcPk);// pk == gchs-id
        gc.setTransactionDate(gl.getTransactionDate());
        gc.setTransactionType("R");
        gc.setAddressId(gl.getCustomerId());
        // The credit line takes the prepay header's company unit, while the debit line takes the
        // agent's unit.
        gc.setCompanyUnitId(po.getCompanyUnitId());// 公司单位ID
        gc.setAccountNumber(arpacc); //ARP帐号
        // Converted at 2 decimals, half up, e.g. 1000 / 6.5 = 153.846… gives 153.85; the debit
        // uses the same formula, so the two lines balance.
        BigDecimal credit = agent.getTotalPaid().divide(this.exchange, 2, BigDecimal.ROUND_HALF_UP);
        gc.setCredit(credit);

        //原币余额计算
        gc.setOriginalCredit(agent.getTotalPaid());
        gc.setExchange(this.exchange);
        gc.setCurrency(po.getCurrency());

        // The debit goes to the account the money came into, as given by the agent.
        AccountDebit gd = new AccountDebit();
        gd.setPk(gdGcPk);// pk == gdhs-id
        gd.setTransactionDate(gl.getTransactionDate());
        gd.setTransactionType("R");
        gd.setAddressId(gl.getCustomerId());
        gd.setCompanyUnitId(agent.getCompanyUnitId()); // 公司单位ID
        gd.setAccountNumber(agent.getAccountNumber());
        BigDecimal debit = agent.getTotalPaid().divide(this.exchange, 2, BigDecimal.ROUND_HALF_UP);
        gd.setDebit(debit);

        //原币余额计算
        gd.setOriginalDebit(agent.getTotalPaid());
        gd.setExchange(this.exchange);
        gd.setCurrency(po.getCurrency());

        gl.getAccountCredit().add(gc);
        gl.getAccountDebit().add(gd);

        // Sets the ledger summary text from the agent.
        AccountGLDao.setGeneralLedgerSummary(gl, agent.getGlSummary());

        // These filters and checkers receive the ledger only after both lines have been added, so
        // checkers on the items see the finished entry.
        append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER", "setLastChangeUser", this.getUserName()));
        append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.ARCM))
                .append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
                .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));

        // Assigns the new transaction number to the ledger; execute() returns this number.
        ServerAccountingUtil.setNewTransactionNumber(gl, account);
        this.gl = gl;
        this.arpPaymentAgent = agent;
    }

    @Override
    public Object execute() throws BizException {
        try {
            this.salesDao.updateSalesOrder(this.salesPo);
            this.acountDao.updateArpByPo(this.po);
            this.acountDao.updateArpItemByPo(itemPo);
            new UpdateGeneralLedgerValidDateExecuter(this.gl.getTransactionDate(), this.getAccount()).execute();
            new AccountGLDao(this.getAccount()).addGeneralLedgerPo(this.gl);
            new BB2CommonDao(this.getAccount()).flushCurrentHibernateSession();

            //更新Arp的已收金额和状态
            BigDecimal totalReceived, itemTotal;
            // Totals are reloaded from storage instead of trusting the provisional sums from the
            // constructor.
            totalReceived = this.getTotalReceived(this.arpPaymentAgent.getPrepayNumber());
            itemTotal = this.getArPrepayItemTotalReceived(new ArPrepayItemPK(this.arpPaymentAgent.getPrepayNumber(), this.arpPaymentAgent.getPrapayItemNumber()));
            String checkNumber = this.arpPaymentAgent.getCheckNumber();

            // The header records the change time, the ledger's last-change user and the check
            // number of this payment.
            this.po.setLastChangeDate(new java.util.Date());
            this.po.setLastChangeUser(this.gl.getLastChangeUser());
            this.po.setCheck(checkNumber);
            this.po.setArPrepayGl(totalReceived);
            this.itemPo.setArpiPrepayGl(itemTotal);

            // Due is the prepay amount less everything received, e.g. 1000 received against 1000
            // gives 0.
            BigDecimal due = this.po.getArPrepay().subtract(totalReceived);
            BigDecimal itemDue = this.itemPo.getArpiPrepay().subtract(itemTotal);
            this.po.setArPrepayDue(due);
            this.itemPo.setArpiPrepayDue(itemDue);

            // CLOSED only when due is exactly zero; an overpayment such as 1100 against 1000 gives
            // −100, whose absolute value is not zero, so status stays OPEN.
            if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
                this.po.setStatus("CLOSED");
            } else {
                this.po.setStatus("OPEN");
            }
            // The item's status follows the same zero rule on its own due amount.
            if (itemDue.abs().compareTo(BigDecimal.ZERO) == 0) {
                this.itemPo.setStatus("CLOSED");
            } else {
                this.itemPo.setStatus("OPEN");
            }
            // Second save of header and item, now carrying the recomputed totals and status.
            new AccountARPrepayDao(this.getAccount()).updateArpByPo(this.po);
            new AccountARPrepayDao(this.getAccount()).updateArpItemByPo(itemPo);
        } catch (DBAccessException e) {
            // Any storage failure during saving becomes a save error under the prepay group.
            throw new BizException(e, "ACCOUNT_RECEIVABLE_PREPAY", BIZReason.SAVE_TO_DB_ERROR);
        }
        // Returns the ledger's transaction number.
        return this.gl.getTransactionNumber();
    }

    /**
     * Each helper below opens a new DAO for the current account and turns DBAccessException into a
     * BizException with a fixed reason code, without the original exception.
     */
    private AccountingSettings getAccountingSettings() throws BizException {
        try {
            return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }

    /**
     * Supplies the locked and valid transaction dates checked in the constructor.
     */
    private GeneralLedgerSettings getGSPo() throws BizException {
        try {
            return new AccountGLDao(this.getAccount()).getGSPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
        }
    }

    private ArPrepay getArPrepayPo(String arpNumber) throws BizException {
        try {
            return new AccountARPrepayDao(this.getAccount()).getArPrepayPoByPK(arpNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ERROR);
        }
    }

    private ArPrepayItem getArPrepayItemPo(ArPrepayItemPK pk) throws BizException {
        try {
            return new AccountARPrepayDao(this.getAccount()).getArPrepayItemPoByPK(pk);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ITEM_ERROR);
        }
    }

    /**
     * Sum of stored receipts for the whole prepay, used by execute() after the flush.
     */
    private BigDecimal getTotalReceived(String arpNumber) throws BizException {
        try {
            return new AccountARPrepayDao(this.getAccount()).getArPrepayTotalReceived(arpNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ERROR);
        }
    }

    /**
     * Sum of stored receipts for one prepay item, keyed by prepay number and item number.
     */
    private BigDecimal getArPrepayItemTotalReceived(ArPrepayItemPK pk) throws BizException {
        try {
            return new AccountARPrepayDao(this.getAccount()).getArPrepayItemTotalReceived(pk);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ITEM_ERROR);
        }
    }

    /**
     * Returns the last payment date stored for the prepay.
     */
    private Date getArPrepayLastPaidDate(String arpNumber) throws BizException {
        try {
            return new AccountARPrepayDao(this.getAccount()).getArPrepayLastPaidDate(arpNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_RECEIVABLE_PREPAY", BIZReason.FIND_ARP_ERROR);
        }
    }
}
