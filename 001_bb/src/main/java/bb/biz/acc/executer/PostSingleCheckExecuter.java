/*
 * Records one incoming customer check as a received payment. The constructor queues checkers and
 * filters on the executer and loads the accounting settings and the chart entries of the debit and
 * credit accounts. It then loads either the invoice with its customer address, or the customer
 * address alone. From these it builds a payment run with one item, a payment record, and a ledger
 * entry with one debit and one credit line. execute stores these and refreshes ledger valid dates.
 * When an invoice number was given, it also rewrites that invoice's paid total, amount due and
 * status, using objects the constructor left in the fields.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPaymentDao;
import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountReceivablePayment;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayableItem;
import bb.access.po.AccountsReceivable;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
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
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.acc.checker.NewAccountARPaymentRunNumberFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ARPaymentRunItemPK;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountPayableCheckVO;
import bb.common.AccountsChartVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CurrencyVO;
import bb.common.DBAccessException;
import bb.common.PostCheckAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class PostSingleCheckExecuter extends Executer
{
  private static Logger logger = Logger.getLogger(PostSingleCheckExecuter.class);
  /** Invoice.*/
  private AccountsReceivable arPo;
  /** Accounting settings.*/
  private AccountingSettings settingsPo; 
  /** Add General Ledger.*/
  private GeneralLedger gl;
  /** Address.*/
  private CustomerVendorAddressInfo addressPo;
  /**
   * Kept so execute can tell whether an invoice number was given and can read the check number for
   * the invoice update.
   */
  private PostCheckAgent checkAgent;
  /** Payment run.*/
  private ARPaymentRun arPaymentRun;
  /** Payment.*/
  private AccountReceivablePayment arPayment;
  /** Currency.*/
  private CurrencyVO currencyVo;
  
  /**
   * Does every lookup and builds every object up front, so a failed lookup or a rejected account
   * pair throws BizException here before execute can write anything.
   */
  public PostSingleCheckExecuter(
      PostCheckAgent agent,BB2Account account) throws BizException
  {
    super(account);
    
    // These are appended to the executer's chain. The filters write back through the named
    // setters: NullFilter supplies the current date through setMakeDate when no pay date was
    // given, and the text filters go through setInvoiceNumber, setMemo, setSoNumber and setId.
    append(new NotNullChecker("USER_INPUT", agent))
    .append(new NotNullChecker("USER_INPUT", agent.getDebitAccount()))
    .append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
    .append(new NotEmptyStringChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))
    .append(new NotEmptyStringChecker("CREDIT_ACCOUNT", agent.getCreditAccount()))
    .append(new NotEmptyStringChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))    
    .append(new AccountNumberExistChecker("DEBIT_ACCOUNT",agent.getDebitAccount()))
    .append(new AccountNumberExistChecker("CRECIT_ACCOUNT",agent.getCreditAccount()))
    .append(new NullFilter(agent, "PAY_DATE","setMakeDate",
                  agent.getMakeDate(), new Date()))
    .append(new ToUpcaseTextFilter(agent, "AR_NUMBER", "setInvoiceNumber", agent.getInvoiceNumber()))
    .append(new ToUpcaseTextFilter(agent, "MEMO", "setMemo", agent.getMemo()))
    .append(new ToUpcaseTextFilter(agent, "SALES_ORDER", "setSoNumber", agent.getSoNumber()))
    .append(new ToUpcaseTextFilter(agent, "NAME", "setId", agent.getId()));
    
    // Loaded once here; execute compares the new amount due against its getGaZero threshold.
    this.settingsPo = getAccountingSettings();    
    AccountsChartVO acctChartVoOfDebit = getAccountChartInfo(agent.getDebitAccount());
    // The credit account is only looked up when the debit account is a current asset.
    if(acctChartVoOfDebit.getAccountType().equalsIgnoreCase("AC")==false||
        getAccountChartInfo(agent.getCreditAccount()).getAccountType().equalsIgnoreCase("AC"))
    {
      // Thrown unless the debit account has type AC and the credit account does not. A debit of
      // type AC paired with a credit of any other type passes, while AC on both sides fails.
      throw new BizException("PAYMENT",BIZReason.ACCOUNT_MUST_BE_CURRENT_ASSET,agent.getDebitAccount());
    }
    
    // Company unit checks are added only for a unit id that is non-empty and not "0" after
    // trimming, so " 0 " skips them just as an empty id does. When added, they require the unit to
    // exist and the credit account to belong to it.
    if(BB2Util.isNotEmptyString(agent.getCompanyUnitOfCreditAcc())&&
        agent.getCompanyUnitOfCreditAcc().trim().equalsIgnoreCase("0") == false)
    	append(new CompanyUnitIdExistChecker("COMPANY_UNIT_OF_CREDIT_ACCOUNT",
          agent.getCompanyUnitOfCreditAcc()))
      .append(new CompanyUnitAccountExistChecker("CREDIT_ACCOUNT",new CompanyUnitAccountPK(
          agent.getCompanyUnitOfCreditAcc(), agent.getCreditAccount())));
    // The same rule applies to the debit account's company unit.
    if(BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc())&&
        agent.getCompanyUnitOfDebitAcc().trim().equalsIgnoreCase("0") == false)
    	append(
        new CompanyUnitIdExistChecker("COMPANY_UNIT_OF_DEBIT_ACCOUNT",
        agent.getCompanyUnitOfDebitAcc()))
      .append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT",new CompanyUnitAccountPK(
          agent.getCompanyUnitOfDebitAcc(), agent.getDebitAccount())));
      
    // With an invoice number, the invoice supplies both the currency and the customer address.
    // arPo is assigned only on this path, and every later use of arPo sits behind an
    // invoice-number test.
    if(BB2Util.isNotEmptyString(agent.getInvoiceNumber()))
    {
    	append(new InvoiceExistChecker("INVOICE",agent.getInvoiceNumber()));
      arPo = getARPo(agent.getInvoiceNumber());
      currencyVo = getCurrencyVo(arPo.getCurrency());
      addressPo = arPo.getCustomerAddressInfo();
    }
    else
    {
      // Without an invoice number a customer id is required, so past this block at least one of
      // the two is present and both addressPo and currencyVo have been assigned.
      if(agent.getId() == null || agent.getId().trim().equalsIgnoreCase(""))
        throw new BizException("POST_CHECK",BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING);
      addressPo = getAddressInfo(agent.getId()); 
      currencyVo = getCurrencyVo(addressPo.getCurrency());
    }
       
    this.arPaymentRun = new ARPaymentRun();
    // The filter is given the new run and setPaymentRunNumber so it can fill in the run's number.
    // The same number is then copied into the item key and the payment record.
    this.append(new NewAccountARPaymentRunNumberFilter(arPaymentRun, "PAYMENT_RUN_NUMBER", "setPaymentRunNumber", 
                  arPaymentRun.getPaymentRunNumber()));

    arPaymentRun.setPaymentNumber(agent.getCheckNumber());
    
    arPaymentRun.setTransactionDate(agent.getMakeDate());
    // The run stores the credit side as its AR account and the debit side as its checking account,
    // each with its company unit.
    arPaymentRun.setGaAr(agent.getCreditAccount());
    arPaymentRun.setGaChecking(agent.getDebitAccount());
    arPaymentRun.setCompanyUnitOfGaAr(agent.getCompanyUnitOfCreditAcc());
    arPaymentRun.setCompanyUnitOfGaChecking(agent.getCompanyUnitOfDebitAcc());
    
    ARPaymentRunItemPK arPaymentRunPk =  new ARPaymentRunItemPK();
    arPaymentRunPk.setPaymentRunNumber(arPaymentRun.getPaymentRunNumber());
    
    // The single run item carries the full check amount and the memo. Which other fields it gets
    // depends on whether an invoice number or a customer id was entered.
    ARPaymentRunItem arPaymentRunItem = new ARPaymentRunItem();
    arPaymentRunItem.setPk(arPaymentRunPk);
    arPaymentRunItem.setPaymentNumber(agent.getCheckNumber());
    arPaymentRunItem.setPaid(agent.getCheckAmount());
    arPaymentRunItem.setMemo(agent.getMemo());
    //input is invoice number
    if(agent.getInvoiceNumber() != null && 
        agent.getInvoiceNumber().trim().equalsIgnoreCase("") == false)
    {
      // Invoice path: the item key gets the invoice number, and the item copies the invoice's
      // order, shipper, customer, totals and dates. Its exchange rate is looked up for the pay
      // date and the invoice currency.
      arPaymentRunItem.getPk().setArNumber(arPo.getInvoiceNumber());
      arPaymentRunItem.setSoNumber(arPo.getSalesOrderNumber());
      arPaymentRunItem.setSn(arPo.getShipperNumber());
      arPaymentRunItem.setCustomerId(arPo.getCustomerId());
      arPaymentRunItem.setPoNumber(arPo.getCustomerPoNumber());
      arPaymentRunItem.setDateInvoiced(arPo.getDateInvoiced());
      arPaymentRunItem.setArTotal(arPo.getGrandTotal());
      arPaymentRunItem.setPayDate(arPo.getPaydate());
      arPaymentRunItem.setDue(arPo.getAmountDue());
      arPaymentRunItem.setCurrency(arPo.getCurrency());
      arPaymentRunItem.setExchange(CommonUtil.
          getCurrencyExchangeRate(agent.getMakeDate(), currencyVo.getCurrency(),getAccount()));
      arPaymentRunItem.setLanguage(arPo.getLanguage());      
      
    }
    else if(agent.getId() != null && agent.getId().trim().
                                     equalsIgnoreCase("") == false)
    {
      // Customer path: only the customer, currency, rate and language are known, so the item key
      // gets no invoice number.
      arPaymentRunItem.setCustomerId(addressPo.getId());
      arPaymentRunItem.setCurrency(addressPo.getCurrency());
      arPaymentRunItem.setExchange(
        CommonUtil.getCurrencyExchangeRate(agent.getMakeDate(), currencyVo.getCurrency(),getAccount()));
      arPaymentRunItem.setLanguage(addressPo.getLanguage());
    }
    
    arPaymentRun.getPaymentRunItems().add(arPaymentRunItem);
    
    // The payment header takes its name and address from addressPo on both paths, holds the full
    // check amount and is marked PAID. Its last change user is filled by the appended filter from
    // the current user name.
    this.arPayment = new AccountReceivablePayment();
    this.append(new UserNameToTrueNameFilter(arPayment, "LAST_CHANGE_USER", 
        "setLastChangeUser", this.getUserName()));
    // Master info.
    arPayment.setCustomerId(addressPo.getId());
    arPayment.setPaymentNumber(agent.getCheckNumber());
    arPayment.setAddr1(addressPo.getAddress());
    arPayment.setAddr2(addressPo.getAddress2());
    arPayment.setCity(addressPo.getCity());
    arPayment.setCountry(addressPo.getCountry());
    arPayment.setCurrency(this.currencyVo.getCurrency());
    arPayment.setDatePaid(agent.getMakeDate());
    arPayment.setExchange(
      CommonUtil.getCurrencyExchangeRate(agent.getMakeDate(), currencyVo.getCurrency(),getAccount()));
    arPayment.setGaChecking(agent.getDebitAccount());
    arPayment.setCompanyUnitOfGaChecking(agent.getCompanyUnitOfDebitAcc());
    arPayment.setLanguage(addressPo.getLanguage());
    arPayment.setMemo(agent.getMemo());
    arPayment.setName(addressPo.getName());
    arPayment.setNnAr((byte)1);
    arPayment.setPaid(agent.getCheckAmount());
    arPayment.setPaymentNoInt(1);
    // Links the payment to the run built above through the shared run number.
    arPayment.setPaymentRunNumber(this.arPaymentRun.getPaymentRunNumber());
    arPayment.setRemitId(addressPo.getRemitId());
    arPayment.setState(addressPo.getState());
    arPayment.setStatus("PAID");
    arPayment.setZip(addressPo.getZip());
    
    // General ledger info.
    GeneralLedger glPo =  new GeneralLedger();
    this.append(new UserNameToTrueNameFilter(glPo, "LAST_CHANGE_USER", 
                  "setLastChangeUser", this.getUserName()));
    glPo.setTransactionDate(agent.getMakeDate());
    glPo.setTransactionType("R");
    // The ledger header holds the check amount as received. The customer, currency and rate below
    // come from the invoice or from the address, depending on the path.
    glPo.setReceived(agent.getCheckAmount());
    //input is invoice number
    if(agent.getInvoiceNumber() != null && 
        agent.getInvoiceNumber().trim().equalsIgnoreCase("") == false)
    {
      glPo.setCustomerId(arPo.getCustomerId());
      glPo.setInvoiceNumber(arPo.getInvoiceNumber());
      glPo.setShipperNumber(arPo.getShipperNumber());
      glPo.setSalesOrderNumber(arPo.getSalesOrderNumber());
      glPo.setCurrency(arPo.getCurrency());
      glPo.setExchange(                      
        CommonUtil.getCurrencyExchangeRate(agent.getMakeDate(),
                             currencyVo.getCurrency(),getAccount()));
      glPo.setCustomerPo(arPo.getCustomerPoNumber());
      glPo.setCheckPrinted("X");
    }
    else if(agent.getId() != null && 
            agent.getId().trim().equalsIgnoreCase("") == false)
    {
      glPo.setCustomerId(addressPo.getId());
      glPo.setCurrency(addressPo.getCurrency());
      glPo.setExchange(
        CommonUtil.getCurrencyExchangeRate(agent.getMakeDate(),  
                             currencyVo.getCurrency(),getAccount()));
    }
    
    // The filter is given the customer id set by the branches just above, so it has to come after
    // both of them.
    this.append(new GlCustomerVendorNameFilter(glPo,
                "VENDOR_NAME", glPo.getCustomerId()));
    
    // General ledger debit and credit
    AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
    // The debit and credit lines share this one key object, both as item 1 of the entry.
    gdGcPk.setItemNumber(new Integer(1));
    gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
    
    
    AccountDebit gd = new AccountDebit();
    gd.setPk(gdGcPk);
    gd.setTransactionDate(glPo.getTransactionDate());
    gd.setTransactionType("R");
    gd.setAddressId(glPo.getCustomerId());
    gd.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
    gd.setAccountNumber(agent.getDebitAccount());
    // The ledger amount is the check amount divided by the exchange rate, rounded half up to 2
    // decimals, while the original amount keeps the check figure. For example, 10.01 at rate 2
    // gives 5.005, which is stored as 5.01. A rate of zero makes divide throw ArithmeticException.
    BigDecimal debit  = agent.getCheckAmount().
    								divide(glPo.getExchange(),2 ,BigDecimal.ROUND_HALF_UP);
    gd.setDebit(debit);
    gd.setOriginalDebit(agent.getCheckAmount());
    gd.setExchange(glPo.getExchange());
    gd.setCurrency(glPo.getCurrency());               
    
    AccountCredit gc =  new AccountCredit();
    gc.setPk(gdGcPk);
    gc.setTransactionDate(glPo.getTransactionDate());
    gc.setTransactionType("R");
    gc.setAddressId(glPo.getCustomerId());
    gc.setCompanyUnitId(agent.getCompanyUnitOfCreditAcc());
    gc.setAccountNumber(agent.getCreditAccount());
    // Uses the same formula as the debit, so both lines carry the same amount and the entry
    // balances.
    BigDecimal credit  = agent.getCheckAmount().
								divide(glPo.getExchange(),2 ,BigDecimal.ROUND_HALF_UP);
    gc.setCredit(credit);
    gc.setOriginalCredit(agent.getCheckAmount());
    gc.setExchange(glPo.getExchange());
    gc.setCurrency(glPo.getCurrency());
    
    // Both lines go into the header's collections, which the checkers appended below reach through
    // glPo.
    glPo.getAccountCredit().add(gc);
    glPo.getAccountDebit().add(gd);
    
    // Checkers
    this.append(new GeneralLedgerApprovedByFilter(glPo,
                "APPROVED_BY",Constant.GLApprovedType.APDM))
        .append(
          new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
        .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));
    
    // The transaction number is set here, after the lines are attached. The payment stores it in
    // both tn1 and tn2, which ties the payment to this ledger entry.
    ServerAccountingUtil.setNewTransactionNumber(glPo, account);
    this.arPayment.setTn1(glPo.getTransactionNumber());
    this.arPayment.setTn2(glPo.getTransactionNumber());
    this.gl = glPo;
    // These last fields, together with the ones set above, are what execute reads.
    this.checkAgent = agent;
  }
  
  /**
   * Writes in this order: payment, payment run, ledger entry, then ledger valid dates updated from
   * the entry's transaction date. Any DBAccessException becomes a BizException with
   * SAVE_TO_DB_ERROR and the cause attached, while a BizException raised inside passes through
   * unchanged. It always returns null, since result is never assigned.
   */
  public Object execute() throws BizException 
  {
  	AccountPayableCheckVO result = null;
    
    try
    {      
      // Adds payment
      AccountARPaymentDao arpDao = 
        new AccountARPaymentDao(this.getAccount());
      arpDao.addAccountReceivablePayment(this.arPayment);
      
      // Adds payment run.
      AccountARPaymentRunDao arprDao = 
        new AccountARPaymentRunDao(this.getAccount());
      arprDao.addARPaymentRun(this.arPaymentRun);
      
      // Adds general ledger.
      AccountGLDao glDao = new AccountGLDao(this.getAccount());
      glDao.addGeneralLedgerPo(this.gl);
      
      UpdateGeneralLedgerValidDateExecuter updateGlValidDateExec = 
        new UpdateGeneralLedgerValidDateExecuter(this.gl.getTransactionDate(),
            this.getAccount());
      updateGlValidDateExec.execute();
      
      // The invoice update runs after the inserts above, so the paid total and last pay date are
      // read back from stored data that may already include this check.
      if(this.checkAgent.getInvoiceNumber() != null && 
          this.checkAgent.getInvoiceNumber().trim().equals("")==false)
      {
        // Updates AR record
        BigDecimal totalPaid = getTotalPaid(this.checkAgent.getInvoiceNumber());
        Date lastPayDate = getLastPaidDate(this.checkAgent.getInvoiceNumber());
        String checkNumber = this.checkAgent.getCheckNumber();
        this.arPo.setLastChangeDate(new Date());
        this.arPo.setLastChangeUser(this.gl.getLastChangeUser());
        this.arPo.setDatePaid(lastPayDate);            
        this.arPo.setCheckNo(checkNumber);
        this.arPo.setPaid(totalPaid);
        this.arPo.setPaid(totalPaid);
        
        // The amount due is the grand total minus everything paid. With a grand total of 500.00, a
        // total paid of 450.00 leaves 50.00 and status OPEN. A total paid of 500.00 or more leaves
        // zero or less, which gives CLOSED when the threshold is zero.
        BigDecimal due = arPo.getGrandTotal().subtract(totalPaid);
        arPo.setAmountDue(due);        
        // The cutoff comes from the accounting settings rather than a literal zero.
        if(due.compareTo(this.settingsPo.getGaZero()) <= 0)
          arPo.setStatus("CLOSED");
        else
          arPo.setStatus("OPEN");
        
        // Every item on the invoice takes the new header status; a null or empty item list is
        // skipped.
        if(arPo.getAccountsReceivableItems()!= null && 
            arPo.getAccountsReceivableItems().size() > 0)
        {
          for(Iterator iter = arPo.getAccountsReceivableItems().iterator(); 
          iter.hasNext();)
          {
            AccountsPayableItem item = (AccountsPayableItem)iter.next();
            item.setStatus(arPo.getStatus());
          }
        }
        // Stores the invoice with its new paid amount, amount due, pay date, check number and
        // status.
        AccountARDao apDao = new AccountARDao(this.getAccount());
        apDao.updateARPo(arPo);              
      }      
    }
    catch (DBAccessException e) 
    {			
      throw new BizException(e,"POST_CHECK", BIZReason.SAVE_TO_DB_ERROR);
    }
    
    return result;
  }
  
  /**
   * Each helper from here down wraps a single DAO call. It turns DBAccessException into a
   * BizException with a fixed subject and reason, without attaching the original exception.
   */
  private AccountingSettings getAccountingSettings() throws BizException
  {
    try {
      return (new CompanySettingsDao(this.getAccount())).getAccountingSettingsPo();
    } catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);      
    }
  }
  
  /**
   * Called for both sides of the account pair in the constructor.
   */
  private AccountsChartVO getAccountChartInfo(String accountNumber) throws BizException
  {
    try {
      return (new AccountChartDao(this.getAccount()).getAccountsChartByPk(accountNumber));
    } catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.FIND_ACCOUNT_NUMBER_ERROR);      
    }
  }
  
  private CustomerVendorAddressInfo getAddressInfo(String addressId) throws BizException
  {
    try {
      return (new AddressDao(this.getAccount()).getCustomerVendorInfoPoById(addressId));
    } catch (DBAccessException ex) {
      throw new BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);      
    }
  }

  private GeneralLedgerSettings getGSPo() throws BizException
  {
    try {
      return (new AccountGLDao(this.getAccount()).getGSPo());
    } catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);      
    }
  }  

  private CompanyVO getCompanySettings() throws BizException
  {
    try {
      return (new CompanySettingsDao(this.getAccount()).getCompanySettings());
    } catch (DBAccessException ex) {
      throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);      
    }
  }  
  
  private EmployeeCard getEmployeeCardInfo(String employeeId) throws BizException
  {
    try {
      return (new HumanResourceDao(this.getAccount()).getEmployeeCardPoById(employeeId));
    } catch (DBAccessException ex) {
      throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);      
    }
  }  
  
  /**
   * Called with either the invoice's currency or the customer's currency.
   */
  private CurrencyVO getCurrencyVo(String currency) throws BizException
  {
    try {
      return (new CompanySettingsDao(this.getAccount()).getCurrencyByPk(currency));
    } catch (DBAccessException ex) {
      throw new BizException("CURRENCY", BIZReason.FIND_CURRENCY_ERROR);      
    }
  }
  
  private AccountsReceivable getARPo(String arNumber) throws BizException
  {
    try {
      return (new AccountARDao(this.getAccount()).getARPoByPk(arNumber));
    } catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);      
    }
  }
  
  private SalesOrder getSalesOrderPo(String soNumber) throws BizException
  {
    try {
      return (new SalesOrderDao(this.getAccount()).getSalesOrderPoById(soNumber));
    } catch (DBAccessException ex) {
      throw new BizException("SALES_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);      
    }
  }
  
  /**
   * Gives the total paid on the invoice, which execute uses for both the new paid amount and the
   * amount due.
   */
  private BigDecimal getTotalPaid(String arNumber) throws BizException
  {
    try {
      return (new AccountARDao(this.getAccount()).getTotalPaid(arNumber));
    } catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);      
    }
  }
  
  /**
   * Gives the date stored as the invoice's date paid.
   */
  private Date getLastPaidDate(String arNumber) throws BizException
  {
    try {
      return (new AccountAPDao(this.getAccount()).getLastPaidDate(arNumber));
    } catch (DBAccessException ex) {
      throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);      
    }
  }
}
