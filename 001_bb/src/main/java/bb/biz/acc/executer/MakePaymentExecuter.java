/*
 * Records a payment against an accounts-payable record as a general-ledger entry, then updates
 * that record's paid, due and status values. The constructor validates the input, resolves the
 * settings, the exchange rates and the AP ledger account, and builds the entry. The entry credits
 * the paying account and debits the AP account, and adds an exchange-variance line when the AP's
 * recorded rate differs from the payment rate. Most checks are appended to the inherited chain,
 * but the vendor lookup and the GL date check run at once and throw. The fields po, gl and
 * arPaymentAgent are set by the constructor and read by execute(), which saves the entry,
 * recomputes the AP totals and returns the new transaction number.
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
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * The Class MakePaymentExecuter.
 */
public class MakePaymentExecuter extends Executer {
    
    /** The accounts payable po. */
    private AccountsPayable po;
    
    /** The settings po. */
    private AccountingSettings settingsPo;
    
    /** The gs settings po. */
    private GeneralLedgerSettings gsSettingsPo;
    
    /** The general ledger to be saved. */
    private GeneralLedger gl;
    
    /** The currency exchange rate. */
    private BigDecimal exchange = BigDecimal.ZERO;
    
    /** The payment agent. */
    private PaymentAgent arPaymentAgent;
    
    /** The old exchange rate. */
    private BigDecimal oldExchange = BigDecimal.ONE;
    
    /**
     * Ledger account that receives the exchange-variance line, copied from the accounting
     * settings' exchange gains and losses account.
     */
    private String varianceAccount = "";
    
    /**
     * Instantiates a new make payment executer.
     *
     * @param agent the agent
     * @param account the account
     * @throws BizException 
     */
    public MakePaymentExecuter(PaymentAgent agent, BB2Account account) 
    throws BizException  {
        // Passing nulls makes the main constructor load the settings, the GL settings and the AP
        // record itself, and derive the exchange rate and the AP account.
        this(agent, null, null,null, null,null, account);
    }
    /**
     * Instantiates a new make payment executer.
     *
     * @param agent the agent
     * @param settings the settings
     * @param gsSettings the gs settings
     * @param exchangeRate the exchange rate
     * @param appAccNumber the app acc number
     * @param apPo the ap po
     * @param account the account
     * @throws BizException the biz exception
     */
    public MakePaymentExecuter(PaymentAgent agent
                             , AccountingSettings settings
                             , GeneralLedgerSettings gsSettings
                             , BigDecimal exchangeRate
                             , String appAccNumber
                             , AccountsPayable apPo
                             , BB2Account account)
    throws BizException {
        super(account);

        append(new NotNullChecker("USER_INPUT", agent))
        .append(new NotNullChecker("USER_INPUT", agent.getTotalPaid()))
        .append(new NotEmptyStringChecker("CHECK_NO", agent.getCheckNumber()))
        .append(new NotEmptyStringChecker("AP_NUMBER", agent.getArApNumber()))
        .append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getAccountNumber()))
        .append(new NotEmptyStringChecker("VENDOR_ID", agent.getAddressId()))
        .append(new NullFilter(agent, "PAY_DATE", "setDatePaid", agent.getDatePaid(), new Date()))
        .append(new NullFilter(agent, "BATCH_RUN_NUMBER", "setBatchRunNumber", agent.getBatchRunNumber(), ""));

        // Only when no AP record is supplied are its existence and the paying account checked
        // here. The address must belong to a vendor or, failing that, an employee, or a
        // BizException is thrown at once rather than queued.
        if (apPo == null) {
            append(new APExistChecker("AP", agent.getArApNumber()))
            .append(new AccountNumberExistChecker("ACCOUNT_NUM", agent.getAccountNumber()));
        
        
            try {
                boolean isExist = new AddressDao(BB2Account.getInstance(getSystem())).isVendor(agent.getAddressId());
                if (!isExist)
                    isExist = new HumanResourceDao(BB2Account.getInstance(getSystem())).isEmployeeExistent(agent.getAddressId());
                if (!isExist) {
                    throw new BizException("VENDOR_ID", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, agent.getAddressId());
                }
            } catch(DBAccessException e) {
                // A database failure during the address lookup is reported as a find-address
                // error.
                throw new BizException(e, "CUSTOMER", BIZReason.FIND_ADDRESS_ID_ERROR);
            }
        }

    	// An empty unit id or "0" counts as no company unit; otherwise the unit must exist and the
    	// paying account must be valid for it.
    	if(BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")){
    		append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
    		.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",new CompanyUnitAccountPK(agent.getCompanyUnitId(),agent.getAccountNumber())));
    	}
    	// Caller-supplied settings are used as given; a null leads to a database lookup, whose
    	// failure throws immediately.
    	if (settings == null) {
    		settingsPo = getAccountingSettings();
    	} else {
    		settingsPo = settings;
    	}
    	if (gsSettings == null) {
    		gsSettingsPo = getGSPo();
    	} else {
    		gsSettingsPo = gsSettings;
    	}
    	
    	append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
    	.append(new NotNullChecker("GS", gsSettingsPo))
    	.append(new NotNullChecker("TD_LOCKED", gsSettingsPo.getLockedTransactionDate()))
    	.append(new NotNullChecker("TD_VALID", gsSettingsPo.getValidTransactionDate()))
    	.append(new NotNullChecker("Exchange_Gain_And_Loss_Account", settingsPo.getGaExchangeGainsAndLoss()))
    	.append(new NotEmptyStringChecker("Exchange_Gain_And_Loss_Account", settingsPo.getGaExchangeGainsAndLoss()));
    	
    	// Read before the NotNullChecker appended just above can act, so it reflects whatever the
    	// settings hold.
    	varianceAccount = settingsPo.getGaExchangeGainsAndLoss();
    	// Runs at once against the pay date, before any GL work.
    	CommonUtil.checkGLDate(agent.getDatePaid(), null, account);     	
    	
    	// A supplied AP record skips the currency existence check, which is queued only for a
    	// record loaded by AP number.
    	if (apPo == null) {
    		po = getAPPo(agent.getArApNumber());
            append(new CurrencyExistChecker("CURRENCY", po.getCurrency()));
    	} else {
    	    po = apPo;
    	}
        // Rate recorded on the AP when it was booked; a null keeps the default of ONE.
        oldExchange = (po.getExchange() == null) ? oldExchange : po.getExchange();
    	
    	// Priority is an explicit rate argument, then the agent's rate if it is non-null and
    	// non-zero, then the current rate for the AP's currency looked up for today's date.
    	if (exchangeRate == null) {
    		if ((agent.getExchangeRate() != null) && (BigDecimal.ZERO.compareTo(agent.getExchangeRate()) != 0)) {
    			exchange = agent.getExchangeRate();
    		} else {
    			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount());
    		}
    	} else {
    	    exchange = exchangeRate;
    	}
    	
    	
    	
    	String apAcc = "";
    	// An empty or null argument falls back to the currency-specific AP account from the
    	// company settings. If that lookup fails, the general AP account from the accounting
    	// settings is used instead.
    	if (appAccNumber == null || appAccNumber.isEmpty()) {
	    	try {
	    	     apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(po.getCurrency(), false);
	    	} catch (DBAccessException e) {
	    	    apAcc = settingsPo.getGaAp();
	    	}
    	} else {
    	    apAcc = appAccNumber;
    	}
    	
    	// The AP's own company unit, not the agent's, is checked against the AP account that the
    	// debit line will use.
    	if(BB2Util.isNotEmptyString(po.getCompanyUnitId()) && !po.getCompanyUnitId().equalsIgnoreCase("0")){
    		append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", po.getCompanyUnitId()))
    		.append(new CompanyUnitAccountExistChecker("GA_AP",new CompanyUnitAccountPK(po.getCompanyUnitId(),apAcc)));
    	}

        // A local variable that shadows the field until it is assigned at the end of the
        // constructor.
        GeneralLedger gl = new GeneralLedger();
        append(new UserNameToTrueNameFilter(gl, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));

        gl.setTransactionDate(agent.getDatePaid());
        gl.setTransactionType("E");
        gl.setCheckNumber(agent.getCheckNumber());
        gl.setPaid(agent.getTotalPaid());
        gl.setLastChangeDate(new Date());
        gl.setComments(agent.getComments());
        gl.setPurchaseOrderNumber(po.getPoNumber());
        gl.setCustomerId(po.getVendorId());
        gl.setCurrency(po.getCurrency());
        gl.setExchange(exchange);
        gl.setAccountsPayableNumber(po.getApNumber());
        gl.setReceiverNumber(po.getReceiverNumber());
        gl.setVendorInvoice(po.getVendorInvoice());
        
        // The GL batch number is inherited from the AP's invoice transaction.
        try {
	        // Scans every GL transaction for this AP number. If several have type "I", the last
	        // one seen supplies the batch. A lookup failure is only printed, leaving the batch
	        // unset while construction continues.
	        Collection<GeneralLedgerVO> generalLedgerVoList = new AccountGLDao(getAccount()).findTransactionByAPNumber(po.getApNumber(), true, 0, Integer.MAX_VALUE);
	        if(generalLedgerVoList != null && generalLedgerVoList.size() > 0) {
	        	for(GeneralLedgerVO generalLedgervo : generalLedgerVoList) {
	        		if(generalLedgervo.getTransactionType().equals("I")) {
	        			gl.setBatch(generalLedgervo.getBatch());
	        		}
	        	}
	        }
        } catch(DBAccessException e) {
        	e.printStackTrace();
        }
        
        gl.setCheckRunNumber (agent.getBatchRunNumber());
        
        append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));
        
        // The description comes from the first item the collection's iterator returns.
        if(po.getAccountsPayableItems() != null && po.getAccountsPayableItems().size() > 0) {
        	AccountsPayableItem poi = po.getAccountsPayableItems().iterator().next();
        	gl.setDescription(poi.getPartNumber()+", "+poi.getDescription());
        }
        
        // One key with item number 1 is shared by the credit line and the debit line.
        AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
        gdGcPk.setItemNumber(new Integer(1));
        gdGcPk.setTransactionNumber(gl.getTransactionNumber());
        
        AccountCredit gc = new AccountCredit();
        gc.setPk(gdGcPk);
        gc.setTransactionDate(gl.getTransactionDate());
        gc.setTransactionType("E");
        gc.setAddressId(gl.getCustomerId());
        gc.setCompanyUnitId(agent.getCompanyUnitId());
        gc.setAccountNumber(agent.getAccountNumber());
        
        // The credit converts the paid amount at the current rate, to 2 places with half-up
        // rounding. For example, 1000 at a rate of 1.25 gives 800.00.
        BigDecimal credit = agent.getTotalPaid().divide(exchange,2,BigDecimal.ROUND_HALF_UP);
        
        gc.setCredit(credit);
        gc.setOriginalCredit(agent.getTotalPaid());
        gc.setExchange(exchange);
        gc.setCurrency(po.getCurrency());
        gc.setDescription(agent.getGlSummary());
        
        // The debit clears the AP account at the rate the AP was booked with, keeping the original
        // foreign amount alongside.
        AccountDebit gd = new AccountDebit();
        gd.setPk(gdGcPk);
        gd.setTransactionDate(gl.getTransactionDate());
        gd.setTransactionType("E");
        gd.setAddressId(gl.getCustomerId());
        gd.setCompanyUnitId(po.getCompanyUnitId());
        gd.setAccountNumber(apAcc);
        
        // For example, 1000 at an old rate of 1.20 gives 833.33, against a credit of 800.00.
        BigDecimal debit = agent.getTotalPaid().divide(oldExchange,2,BigDecimal.ROUND_HALF_UP);

        gd.setDebit(debit);
        gd.setOriginalDebit(agent.getTotalPaid());
        gd.setExchange(oldExchange);
        gd.setCurrency(po.getCurrency());
        gd.setDescription(agent.getGlSummary());
        
        gl.getAccountCredit().add(gc);
        gl.getAccountDebit().add(gd);

        try {
        	// Variance lines are considered only when the two rates differ, and are still skipped
        	// if rounding makes both sides equal.
        	if (oldExchange.compareTo(exchange) != 0) {
            String localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
            // Debit minus credit in local amounts; with the numbers above, 833.33 - 800.00 =
            // 33.33.
            BigDecimal variance = gd.getDebit().subtract(gc.getCredit());
            
            Company co = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
            // In "Debit and Credit" mode, a positive variance becomes a credit to the variance
            // account and a negative one becomes a debit of its absolute value. Both are posted in
            // local currency at rate ONE.
            if (co.getDirectionExchProfitLossAccount().equalsIgnoreCase("Debit and Credit"))
            {
            	if (variance.compareTo(BigDecimal.ZERO) > 0) {
            		AccountCredit gc1 = CommonUtil.getAccountCredit(gl
            				, localCurrency
            				, varianceAccount
            				, variance
            				, BigDecimal.ONE
            				, agent.getGlSummary()
            				, po.getCompanyUnitId());
            		gl.getAccountCredit().add(gc1);
            	} else if (variance.compareTo(BigDecimal.ZERO) < 0) {
            		AccountDebit gd1 = CommonUtil.getAccountDebit(gl
            				, localCurrency
            				, varianceAccount
            				, variance.negate()
            				, BigDecimal.ONE
            				, agent.getGlSummary()
            				, po.getCompanyUnitId());
            		gl.getAccountDebit().add(gd1);
            	}
            }
            else
            {
            	// In any other mode, the variance is always posted as a debit of its negation. A
            	// positive 33.33 therefore becomes a debit of -33.33, so debits total 800.00 and
            	// match the credit.
            	if (variance.compareTo(BigDecimal.ZERO) != 0) {
            		AccountDebit gd1 = CommonUtil.getAccountDebit(gl
            				, localCurrency
            				, varianceAccount
            				, variance.negate()
            				, BigDecimal.ONE
            				, agent.getGlSummary()
            				, po.getCompanyUnitId());
            		gl.getAccountDebit().add(gd1);
            	}
            }
        	}
        } catch (DBAccessException e) {
            // Any database failure in the variance block is reported as an AP lookup error.
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
        
        // Approval, bank-or-cash account and non-empty checks are queued against the completed
        // entry.
        append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.APDM))
        .append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
        .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
        
        // The transaction number is assigned only after all lines are built.
        ServerAccountingUtil.setNewTransactionNumber(gl, account);
        
        this.gl = gl;
        arPaymentAgent = agent;
    }
    
    @Override
    public Object execute() throws BizException {
        // The GL valid date is updated for the payment date before the entry is stored.
        try {

            new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate() , getAccount()).execute();
            
            new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
            // The flush writes the new entry to the database before the AP totals are read, so the
            // sums below can include this payment.
            new BB2CommonDao(getAccount()).flushCurrentHibernateSession();
            
            // The paid total and last pay date are re-read from the database rather than added to
            // the previous values.
            BigDecimal totalPaid = getTotalPaid(arPaymentAgent.getArApNumber());
            Date lastPayDate = getLastPaidDate(arPaymentAgent.getArApNumber());
            String checkNumber = arPaymentAgent.getCheckNumber();
            po.setLastChangeDate(new Date());
            po.setLastChangeUser(gl.getLastChangeUser());
            po.setDatePaid(lastPayDate);
            po.setCheckNumber(checkNumber);
            po.setPaid(totalPaid);
            po.setApPaidRcv(totalPaid);
            // For example, an AP total of 1000 with 600 paid gives a due of 400 and status OPEN.
            // Only an exact zero closes the record, so an overpayment leaving a negative due also
            // stays OPEN.
            BigDecimal due = po.getApTotal().subtract(totalPaid);
            po.setDue(due);

            if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
            	po.setStatus("CLOSED");
            } else {
            	po.setStatus("OPEN");
            }
            
            // Each AP item takes the header's new status.
            if(po.getAccountsPayableItems() != null && po.getAccountsPayableItems().size() > 0){
    			Iterator iter = po.getAccountsPayableItems().iterator();
    			while(iter.hasNext()){
    				AccountsPayableItem item = (AccountsPayableItem)iter.next();
    				item.setStatus(po.getStatus());
    			}
    		}
            
            new AccountAPDao(getAccount()).updateAPByPo(po);
        } catch (DBAccessException e) {
            throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
        }
        // The transaction number assigned in the constructor is returned to the caller.
        return gl.getTransactionNumber();
    }
    
    /**
     * Gets the accounting settings.
     *
     * @return the accounting settings
     * @throws BizException the biz exception
     */
    private AccountingSettings getAccountingSettings() throws BizException {
        // A database failure becomes a BizException with the accounting-settings reason.
        try {
            return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING",
                                   BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
        }
    }
    
    /**
     * Gets the general ledger settings po.
     *
     * @return the gS po
     * @throws BizException the biz exception
     */
    private GeneralLedgerSettings getGSPo() throws BizException {
        // A database failure becomes a BizException with the GL-settings reason.
        try {
            return new AccountGLDao(getAccount()).getGSPo();
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_GENERAL_LEDGER_SETTINGS);
        }
    }
    
    /**
     * Gets the account payable po.
     *
     * @param apNumber
     *            the AP number
     * @return the accounts payable po
     * @throws BizException the biz exception
     */
    private AccountsPayable getAPPo(String apNumber) throws BizException {
        // The AP record is fetched by its number; any database failure is reported as an AP lookup
        // error.
        try {
            return new AccountAPDao(getAccount()).getAPPoByPk(apNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }

    /**
     * Gets the total paid.
     *
     * @param apNumber
     *            the AP number
     * @return the total paid
     * @throws BizException 
     */
    private BigDecimal getTotalPaid(String apNumber) throws BizException { 
        // The total paid is summed by the DAO for this AP number and includes the entry just
        // flushed in execute().
        try {
            return new AccountAPDao(getAccount()).getTotalPaid(apNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }
    
    /**
     * Gets the last paid date.
     *
     * @param apNumber
     *            the AP number
     * @return the last paid date
     * @throws BizException 
     */
    private Date getLastPaidDate(String apNumber) throws BizException { 
        // The last pay date for this AP is read from the DAO, and its failures are reported like
        // the other AP lookups.
        try {
            return new AccountAPDao(getAccount()).getLastPaidDate(apNumber);
        } catch (DBAccessException ex) {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
        }
    }
}
