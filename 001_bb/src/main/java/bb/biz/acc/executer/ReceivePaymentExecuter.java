/*
 * Records a customer payment against an accounts-receivable invoice as a general-ledger
 * transaction, then updates the invoice. The constructor appends checkers and filters, loads the
 * accounting settings, ledger settings and invoice, and builds a ledger entry. That entry has a
 * bank or cash debit converted at the payment rate and an AR credit converted at the invoice rate.
 * Exchange gain or loss lines and financing-expense lines are added when those amounts differ. The
 * entry, the payment agent and the invoice are kept in fields, and execute reads them. execute
 * saves the ledger entry, then recomputes the invoice's paid total, last paid date, amount due and
 * status from stored payments before updating it.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.Company;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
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
import bb.common.PaymentAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * Title:        BB2
 * Description:  For BB2 business logic
 *
 */
public class ReceivePaymentExecuter extends Executer
{
  /**
   * Invoice loaded by AR number in the constructor. When the payment closes the invoice it is
   * marked closed there, and execute later overwrites its payment totals and status before saving
   * it.
   */
  private AccountsReceivable po;
  private AccountingSettings settingsPo;
  private GeneralLedgerSettings gsSettingsPo;
  private GeneralLedger gl;
  private Date resetValid = null;
  private PaymentAgent arPaymentAgent;
  /**
   * Payment exchange rate, used as the divisor that converts the amount paid into the bank debit.
   */
  private BigDecimal exchangeRate = BigDecimal.ZERO;
  /**
   * Invoice exchange rate, defaulting to ONE when the invoice has none; it is the divisor for the
   * AR credit and the financing-expense lines.
   */
  private BigDecimal oldExchange = BigDecimal.ONE;

  public ReceivePaymentExecuter(PaymentAgent agent,BB2Account account)throws BizException
  {
    super(account);
    append(new NotNullChecker("USER_INPUT",agent))
        .append(new NotNullChecker("USER_INPUT",agent.getTotalPaid()))
        .append(new NotEmptyStringChecker("CHECK_NO",agent.getCheckNumber()))
        .append(new NotEmptyStringChecker("AR_NUMBER",agent.getArApNumber()))
        .append(new NotEmptyStringChecker("ACCOUNT_NUMBER",agent.getAccountNumber()))
        .append(new NotEmptyStringChecker("CUSTOMER_ID",agent.getAddressId()))
        .append(new InvoiceExistChecker("AR",agent.getArApNumber()))
        .append(new AccountNumberExistChecker("ACCOUNT_NUM",agent.getAccountNumber()))
        .append(new NullFilter(agent,"PAY_DATE","setDatePaid",agent.getDatePaid(),new Date()))
        .append(new NullFilter(agent,"BATCH_RUN_NUMBER","setBatchRunNumber",agent.getBatchRunNumber(),""));

    // An empty company unit id or "0" means no unit; only a real unit is checked to exist and to
    // hold the receiving account.
    if(BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")){
      append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",agent.getCompanyUnitId()))
          .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                                                     new CompanyUnitAccountPK(agent.getCompanyUnitId(),agent.getAccountNumber())));
    }

    // Settings are fetched now, not through a checker, because their values are read further down
    // while the constructor builds the entry.
    settingsPo = getAccountingSettings();
    gsSettingsPo = getGSPo();

    append(new NotNullChecker("ACCOUNTING_SETTINGS",settingsPo))
        .append(new NotNullChecker("GS",gsSettingsPo))
        .append(new NotNullChecker("TD_LOCKED",gsSettingsPo.getLockedTransactionDate()))
        .append(new NotNullChecker("TD_VALID",gsSettingsPo.getValidTransactionDate()))
        .append(new NotNullChecker("Exchange_Gain_And_Loss_Account",settingsPo.getGaExchangeGainsAndLoss()))
        .append(new NotEmptyStringChecker("Exchange_Gain_And_Loss_Account",settingsPo.getGaExchangeGainsAndLoss()))
    ;

    // The payment date goes to CommonUtil.checkGLDate before any ledger data is built.
    CommonUtil.checkGLDate(agent.getDatePaid(),null,account);

    po = getARPo(agent.getArApNumber());

    // The AR account is looked up by invoice currency; if that lookup throws DBAccessException,
    // the general AR account from the accounting settings is used instead.
    String aracc="";
    try {
      aracc=new CompanySettingsDao(this.getAccount()).getAccountsByCurrency(po.getCurrency(),true);
    } catch (DBAccessException e) {
      aracc=settingsPo.getGaAr();
    }
    // The invoice's own company unit is checked against the AR account being credited, separately
    // from the payment's unit checked above.
    if(BB2Util.isNotEmptyString(po.getCompanyUnitId()) && !po.getCompanyUnitId().equalsIgnoreCase("0")){
      append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",po.getCompanyUnitId()))
        .append(new CompanyUnitAccountExistChecker("GA_AR",new CompanyUnitAccountPK(po.getCompanyUnitId(),aracc)));
    }

    oldExchange=(po.getExchange()==null ? oldExchange : po.getExchange());

    GeneralLedger glPo = new GeneralLedger();
    this.append(new NotNullChecker("INVOICE",po))
        .append(new UserNameToTrueNameFilter(glPo,
                                             "LAST_CHANGE_USER",
                                             "setLastChangeUser",
                                             this.getUserName())
        )
    ;

    if(agent.getExchangeRate()!=null && BigDecimal.ZERO.compareTo(agent.getExchangeRate())!=0){
      exchangeRate=agent.getExchangeRate();
    } else {
      exchangeRate=CommonUtil.getCurrencyExchangeRate(new Date(),po.getCurrency(),getAccount());
    }

    glPo.setTransactionDate(agent.getDatePaid());
    glPo.setTransactionType("R");
    glPo.setCheckNumber(agent.getCheckNumber());
    glPo.setReceived(agent.getTotalPaid());
    glPo.setLastChangeDate(new Date());
    glPo.setComments(agent.getComments());
    glPo.setCustomerId(po.getCustomerId());
    glPo.setCurrency(po.getCurrency());
    glPo.setExchange(exchangeRate);
    glPo.setInvoiceNumber(po.getInvoiceNumber());
    glPo.setShipperNumber(po.getShipperNumber());
    glPo.setSalesOrderNumber(po.getSalesOrderNumber());
    glPo.setCustomerPo(po.getCustomerPoNumber());
    glPo.setCheckRunNumber(agent.getBatchRunNumber());

    // The ledger description comes from the first receivable item's part number and description
    // only.
    if (po.getAccountsReceivableItems() != null && po.getAccountsReceivableItems().size() > 0) {
      AccountsReceivableItem poi = po.getAccountsReceivableItems().
          iterator().next();
      glPo.setDescription(poi.getPartNumber() + ", " + poi.getDescription());
    }

    this.append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));

    boolean closeAR = agent.isCloseAR();

    // The debit and credit share this one key with item number 1. Its transaction number is
    // whatever glPo holds at this point, before setNewTransactionNumber runs.
    AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
    gdGcPk.setItemNumber(new Integer(1));
    gdGcPk.setTransactionNumber(glPo.getTransactionNumber());

    AccountDebit gd = new AccountDebit();
    gd.setPk(gdGcPk);
    gd.setTransactionDate(glPo.getTransactionDate());
    gd.setTransactionType("R");
    gd.setAddressId(glPo.getCustomerId());
    gd.setCompanyUnitId(agent.getCompanyUnitId());
    gd.setAccountNumber(agent.getAccountNumber());
    // The local amount is paid divided by the payment rate, rounded half-up to 2 decimals. For
    // example, 1000 paid at rate 8 gives 125.00, and originalDebit keeps the 1000.
    BigDecimal debit = agent.getTotalPaid().divide(exchangeRate, 2,BigDecimal.ROUND_HALF_UP);
    gd.setDebit(debit);
    gd.setOriginalDebit(agent.getTotalPaid());
    gd.setExchange(exchangeRate);
    gd.setCurrency(po.getCurrency());
    gd.setDescription(agent.getGlSummary());

    AccountCredit gc = new AccountCredit();
    gc.setPk(gdGcPk);
    gc.setTransactionDate(glPo.getTransactionDate());
    gc.setTransactionType("R");
    gc.setAddressId(glPo.getCustomerId());
    gc.setCompanyUnitId(po.getCompanyUnitId());
    gc.setAccountNumber(aracc);
    BigDecimal credit = null;
    BigDecimal paymentVariance = BigDecimal.ZERO;
    BigDecimal orgPaymentVaricane = BigDecimal.ZERO;
    // Closing credits the whole amount due at the invoice rate. The unpaid remainder must be
    // within the gaZero tolerance, or the constructor throws. For example, due 1000, paid 998 at
    // rate 1 gives a variance of 2.00, allowed only if gaZero is at least 2.
    if (closeAR) {
      credit = po.getAmountDue().divide(oldExchange,2,BigDecimal.ROUND_HALF_UP);
      paymentVariance = po.getAmountDue()
          .subtract(agent.getTotalPaid())
          .divide(oldExchange,2,BigDecimal.ROUND_HALF_UP);
      // The unconverted remainder is kept here and drives the financing-expense line and the
      // invoice's recorded variance. It stays zero when the invoice is not being closed.
      orgPaymentVaricane = po.getAmountDue().subtract(agent.getTotalPaid());

      if (paymentVariance.abs().compareTo(settingsPo.getGaZero()) > 0) {
        throw new BizException("ACCOUNT_RECEIVABLE",
                               BIZReason.PAYMENT_VARIANCE_OVER_THAN_GA_ZERO_CAN_NOT_CLOSE);
      }
    }
    else {
      // A partial payment credits only the amount paid, converted at the invoice rate.
      credit = agent.getTotalPaid().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
    }
    gc.setCredit(credit);
    gc.setOriginalCredit(closeAR ? po.getAmountDue() : agent.getTotalPaid());
    gc.setExchange(oldExchange);
    gc.setCurrency(po.getCurrency());
    gc.setDescription(agent.getGlSummary());


    glPo.getAccountCredit().add(gc);
    glPo.getAccountDebit().add(gd);
    try {
      // post the exchange gain or loss between the invoice rate and the payment rate
      if (oldExchange.compareTo(exchangeRate) != 0) {
        // The difference between the local debit and the credit net of the closing variance is the
        // exchange result. Example: 1000 paid at payment rate 8 gives a 125.00 debit. At invoice
        // rate 10 the credit is 100.00 with variance 0, so 25.00 goes to the gain or loss account.
        BigDecimal variance = gd.getDebit().subtract(gc.getCredit().subtract(paymentVariance));
        String localCurrency = new CompanySettingsDao(this.getAccount()).getLocalCurrency();
        String varianceAccount;
        varianceAccount = settingsPo.getGaExchangeGainsAndLoss();

        Company co = new CompanySettingsDao(this.getAccount()).getCompanySettingsPO();
        // With "Debit and Credit", a positive result is credited and a negative one debited, both
        // at rate 1 in local currency. With any other setting, every nonzero result is one debit
        // of the negated amount, so a gain becomes a negative debit.
        if (co.getDirectionExchProfitLossAccount().equalsIgnoreCase("Debit and Credit")) {
          if (variance.compareTo(BigDecimal.ZERO) > 0) {
            AccountCredit gc1 = CommonUtil.getAccountCredit(glPo,
                                                            localCurrency,
                                                            varianceAccount,
                                                            variance,
                                                            BigDecimal.ONE,
                                                            agent.getGlSummary(),
                                                            po.getCompanyUnitId());
            glPo.getAccountCredit().add(gc1);
          }
          else if (variance.compareTo(BigDecimal.ZERO) < 0) {
            AccountDebit gd1 = CommonUtil.getAccountDebit(glPo,
                                                          localCurrency,
                                                          varianceAccount,
                                                          variance.negate(),
                                                          BigDecimal.ONE,
                                                          agent.getGlSummary(),
                                                          po.getCompanyUnitId());
            glPo.getAccountDebit().add(gd1);
          }
        }
        else {
          if (variance.compareTo(BigDecimal.ZERO) != 0) {

            AccountDebit gd1 = CommonUtil.getAccountDebit(glPo,
                                                          localCurrency,
                                                          varianceAccount,
                                                          variance.negate(),
                                                          BigDecimal.ONE,
                                                          agent.getGlSummary(),
                                                          po.getCompanyUnitId());
            glPo.getAccountDebit().add(gd1);
          }
        }
      }
    }
    catch (DBAccessException e) {
      // A DBAccessException while reading the currency or company settings stops the constructor
      // with FIND_AP_ERROR.
      throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_AP_ERROR);
    }
    boolean allowNegativeCreditOrDebit = ServerAccountingUtil.isAllowNegativeCreditOrDebit(account);
    // The remainder is nonzero only on the closing path. It needs a financing-expense account, or
    // the constructor throws.
    if(orgPaymentVaricane.compareTo(BigDecimal.ZERO)!=0){
      String financingExpenses=settingsPo.getFinancingExpensesAccount();
      if(BB2Util.isEmptyString(financingExpenses)){
       throw new BizException("ACCOUNT_CHART",BIZReason.FINANCING_EXPENSE_ACCOUNT_NOT_EXIST);
     } else {
       // When negatives are not allowed, an overpayment (negative remainder) is posted as a
       // positive credit. Otherwise the remainder is posted as a debit, which may be negative.
       // Example: due 1000, paid 998 gives a debit of 2 converted at the invoice rate.
       if(!allowNegativeCreditOrDebit && orgPaymentVaricane.compareTo(BigDecimal.ZERO)<=0){
        AccountCredit gc2=getAccountCredit(glPo,po.getCurrency(),financingExpenses,orgPaymentVaricane.negate(),oldExchange,agent.getGlSummary());
        glPo.getAccountCredit().add(gc2);
       }
       else{
         AccountDebit gd2=getAccountDebit(glPo,po.getCurrency(),financingExpenses,orgPaymentVaricane,oldExchange,agent.getGlSummary());
         glPo.getAccountDebit().add(gd2);
       }
     }
    }
    AccountGLDao.setGeneralLedgerSummary(glPo, agent.getGlSummary());

    // These checks are appended only after every debit and credit line exists, because they take
    // the finished glPo.
    this.append(new GeneralLedgerApprovedByFilter(glPo,
                                                  "APPROVED_BY",
                                                  Constant.GLApprovedType.ARCM
    ))
        .append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
        .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo))
    ;
    // The transaction number is read after this call, so the invoice's payment-variance reference
    // points at the new number.
    ServerAccountingUtil.setNewTransactionNumber(glPo,account);
    gl = glPo;
    arPaymentAgent = agent;
    // The invoice and each of its items are marked closed here. execute recomputes the status
    // anyway from the stored totals and the gaZero tolerance.
    if (closeAR) {
      po.setPaymentVarianceGL(gl.getTransactionNumber());
      po.setStatus("CLOSED");
      po.setPaymentVariance(orgPaymentVaricane);

      Iterator it = po.getAccountsReceivableItems().iterator();
      while (it.hasNext()) {
        AccountsReceivableItem item = (AccountsReceivableItem) it.next();
        item.setStatus("CLOSED");
      }
    }
  }

  /**
   * Builds an expense-type ("E") debit line numbered one past the current debit count, or 1 when
   * the list is null. Lines added in sequence therefore get consecutive item numbers. The amount
   * is originalDebit divided by exchange, rounded half-up to 2 decimals.
   */
  private AccountDebit getAccountDebit(GeneralLedger gl,
                                       String currency,
                                       String account,
                                       BigDecimal originalDebit,
                                       BigDecimal exchange,
                                       String summary
  ) {
    AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
    gdGcPk.setItemNumber(gl.getAccountDebit() == null?1:gl.getAccountDebit().size()+1);
    gdGcPk.setTransactionNumber(gl.getTransactionNumber());

    AccountDebit gd = new AccountDebit();
    gd.setPk(gdGcPk);
    gd.setTransactionDate(gl.getTransactionDate());
    gd.setTransactionType("E");
    gd.setAddressId(gl.getCustomerId());
    gd.setCompanyUnitId(po.getCompanyUnitId());
    gd.setAccountNumber(account);
    BigDecimal debit = originalDebit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
    gd.setDebit(debit);
    gd.setOriginalDebit(originalDebit);
    gd.setExchange(exchange);
    gd.setCurrency(currency);
    gd.setDescription(summary);
    return gd;
  }

  /**
   * Credit-side counterpart of getAccountDebit, with the same numbering by current credit count,
   * "E" type, invoice company unit and 2-decimal half-up conversion.
   */
  private AccountCredit getAccountCredit(GeneralLedger gl,
                                         String currency,
                                         String account,
                                         BigDecimal originalCredit,
                                         BigDecimal exchange,
                                         String summary
  ) {
    AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
    gdGcPk.setItemNumber(gl.getAccountCredit()==null?1:gl.getAccountCredit().size()+1);
    gdGcPk.setTransactionNumber(gl.getTransactionNumber());

    AccountCredit gc = new AccountCredit();
    gc.setPk(gdGcPk);
    gc.setTransactionDate(gl.getTransactionDate());
    gc.setTransactionType("E");
    gc.setAddressId(gl.getCustomerId());
    gc.setCompanyUnitId(po.getCompanyUnitId());
    gc.setAccountNumber(account);
    BigDecimal credit = originalCredit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
    gc.setCredit(credit);
    gc.setOriginalCredit(originalCredit);
    gc.setExchange(exchange);
    gc.setCurrency(currency);
    gc.setDescription(summary);
    return gc;
  }


  /**
   * Depends on the constructor having set gl, po, arPaymentAgent and settingsPo. The ledger entry
   * is saved before totals are read, so the stored total paid and last paid date include this
   * payment.
   */
  @Override
  public Object execute() throws BizException
  {
    try {
      new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(),
                                               getAccount()).execute();
      new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
      BigDecimal totalPaid = getTotalPaid(arPaymentAgent.getArApNumber());
      Date lastPayDate = getLastPaidDate(arPaymentAgent.getArApNumber());
      String checkNumber = arPaymentAgent.getCheckNumber();
      po.setLastChangeDate(new Date());
      po.setLastChangeUser(gl.getLastChangeUser());
      po.setDatePaid(lastPayDate);
      po.setCheckNo(checkNumber);
      po.setPaid(totalPaid);
      po.setArPaidInvoice(totalPaid);
      // The amount due is derived from stored totals, not from the agent. For example, grand total
      // 1000, total paid 998 and variance 2 give a due of 0.
      BigDecimal due=po.getGrandTotal().subtract(totalPaid).subtract(po.getPaymentVariance());
      po.setAmountDue(due);
      // The invoice stays open when something is still due and either the payment does not close
      // it or the remainder exceeds gaZero. A zero due, or a closing payment within tolerance,
      // closes it.
      if(due.compareTo(BigDecimal.ZERO)!=0 && (!arPaymentAgent.isCloseAR() ||
                                               due.abs().compareTo(settingsPo.getGaZero())>0)){
        po.setStatus("OPEN");
      } else {
        po.setStatus("CLOSED");
      }
      // Each receivable item takes the invoice's final status, so items never differ from their
      // invoice after a payment.
      if (po.getAccountsReceivableItems()!=null && po.getAccountsReceivableItems().size()>0){
        Iterator iter=po.getAccountsReceivableItems().iterator();
        while (iter.hasNext()) {
          AccountsReceivableItem item=(AccountsReceivableItem)iter.next();
          item.setStatus(po.getStatus());
        }
      }

      new AccountARDao(getAccount()).updateARPo(po);
    }
    catch (DBAccessException e) {
      // Any database failure during the saves or lookups is wrapped with SAVE_TO_DB_ERROR, keeping
      // the original exception as the cause.
      throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
    }
    return null;
  }

  /**
   * Converts a settings read failure into a BizException with its own reason. The original
   * exception is not attached.
   */
  private AccountingSettings getAccountingSettings() throws BizException{
    try {
      return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
    }
    catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
    }
  }

  private GeneralLedgerSettings getGSPo()throws BizException{
    try {
      return new AccountGLDao(this.getAccount()).getGSPo();
    }
    catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
    }
  }

  /**
   * The result is used without a null check in the constructor; the NotNullChecker appended for
   * "INVOICE" receives it only after it has been dereferenced.
   */
  private AccountsReceivable getARPo(String arNumber) throws BizException{
    try {
      return new AccountARDao(getAccount()).getARPoByPk(arNumber);
    }
    catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.FIND_INVOICE_ERROR);
    }
  }


  /**
   * Both this method and getLastPaidDate read stored payments for the invoice. They report
   * FIND_INVOICE_ERROR on database failure, which execute passes on unchanged because it is
   * already a BizException.
   */
  private BigDecimal getTotalPaid(String arNumber) throws BizException{
    try {
      return new AccountARDao(getAccount()).getTotalPaid(arNumber);
    }
    catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.FIND_INVOICE_ERROR);
    }
  }

  private Date getLastPaidDate(String arNumber) throws BizException{
    try {
      return new AccountARDao(getAccount()).getLastPaidDate(arNumber);
    }
    catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.FIND_INVOICE_ERROR);
    }
  }

}
