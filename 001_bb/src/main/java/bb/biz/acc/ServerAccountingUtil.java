/*
 * Builds general-ledger credit and debit lines, converts each original amount into a local amount
 * by dividing it by an exchange rate, and copies transaction numbers and descriptions onto those
 * lines. It also wraps DAO lookups for tax accounts, accounting settings, terms, GL headers and AR
 * paid dates, so that a DBAccessException reaches callers as a BizException. Payment agents built
 * from AP check runs or AR payment runs are validated by appending checkers to an Executer.
 * Instance methods use the account stored in a per-system cached instance from getInstance, while
 * static methods take the account as an argument. A typical AP flow is: createOrUpdateAPGL fills
 * the header and blanks its number, add/get item methods append numbered lines, then
 * setNewTransactionNumber assigns a number and copies it onto every line key.
 */
package bb.biz.acc;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.Company;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.acc.checker.APExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.acc.checker.NewTransactionNumberFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountCreditVO;
import bb.common.AccountDebitVO;
import bb.common.AccountingSettingsVO;
import bb.common.AccountsPayableVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.PaymentAgent;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class ServerAccountingUtil {
	
	/**
	 * Every DAO built by the instance methods uses this account, which is the one the instance was
	 * first created with.
	 */
	private BB2Account account = null ;
	/**
	 * Holds one instance per value of account.getSystem(), shared by all callers of getInstance
	 * for the life of the class.
	 */
	private static Hashtable<String,ServerAccountingUtil> instances = new Hashtable<String,ServerAccountingUtil>() ;
	
	private ServerAccountingUtil(BB2Account account){
		this.account = account ;
	}
	
	/**
	 * A null account gives null. The first call for a system creates and caches an instance. Later
	 * calls with any other BB2Account of the same system get that cached instance, which keeps the
	 * first account, not the one passed in.
	 */
	public static ServerAccountingUtil getInstance(BB2Account account){
		
		if(account == null) return null ; 
		
		if(instances.get(account.getSystem()) == null){
			ServerAccountingUtil instance = new ServerAccountingUtil(account);
			instances.put(account.getSystem(), instance);
		}
		
		return instances.get(account.getSystem());
	}
	
	private BB2Account getAccount(){
		return this.account ; 
	}
	/**
	 * Builds a credit line for glPO but does not add it. The item number is the current credit
	 * count plus one, so with two credits already in the set it gets 3. The set must not be null.
	 * The company unit is "0" and the description is empty. A non-empty localCurrency forces
	 * exchange 1 in that currency; otherwise the header's exchange and currency are copied.
	 */
	public static AccountCredit getCreditItem( GeneralLedger glPO, String localCurrency){
		
		int i = glPO.getAccountCredit().size() + 1;
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(i);
		gdGcPk.setTransactionNumber(glPO.getTransactionNumber());
		
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(glPO.getTransactionDate());
		gc.setTransactionType(glPO.getTransactionType());
		
		gc.setAddressId(glPO.getCustomerId());

		gc.setCompanyUnitId("0") ;
		
		gc.setDescription("");
		
		if(BB2Util.isNotEmptyString(localCurrency)) {
			gc.setExchange(BigDecimal.ONE);
			gc.setCurrency(localCurrency);
		} else {
			gc.setExchange(glPO.getExchange());
			gc.setCurrency(glPO.getCurrency());
		}
		
		return gc;
		
	}
	
	/**
	 * The local credit is the original amount divided by the exchange, rounded half-up to 2
	 * places; for example 100.00 at 1.3 gives 76.92. A null or zero amount leaves the line out of
	 * the set, but it is still returned. Because numbering uses the set size, lines must be added
	 * one at a time, or two lines built before either is added share a number.
	 */
	public static AccountCredit addCreditItem(GeneralLedger glPO,String accountNumber, BigDecimal originalCredit, String localCurrency){
		
		AccountCredit gc = getCreditItem(glPO, localCurrency);
		
		if(accountNumber != null && !accountNumber.isEmpty()){
			gc.setAccountNumber(accountNumber);
		}
		
		if(originalCredit != null && originalCredit.compareTo(BigDecimal.ZERO) != 0) {
			gc.setCredit(originalCredit.divide(gc.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
			gc.setOriginalCredit(originalCredit);
			glPO.getAccountCredit().add(gc);
		}
		
		return gc;
	}

	/**
	 * Unlike getDebitItem, this takes currency, unit, account and exchange from the caller, and a
	 * null debit set gives item number 1. The line is not added to gl. originalDebit and exchange
	 * must be non-null and exchange non-zero, or the division throws; 250 at exchange 0.8 gives a
	 * debit of 312.50.
	 */
	public static AccountDebit getAccountDebit(GeneralLedger gl, String currency, String cu, String account, 
			BigDecimal originalDebit, BigDecimal exchange, String summary){
		
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(gl.getAccountDebit()==null?1:gl.getAccountDebit().size() + 1);
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());
		
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(gl.getTransactionDate());
		gd.setTransactionType(gl.getTransactionType());
		
		gd.setAddressId(gl.getCustomerId());
		gd.setCompanyUnitId(cu);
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
	 * Credit counterpart of getAccountDebit, with the same numbering, rounding and non-null,
	 * non-zero requirements. The caller adds the returned line to gl.
	 */
	public static AccountCredit getAccountCredit(GeneralLedger gl, String currency, String cu, String account, 
			BigDecimal originalCredit, BigDecimal exchange, String summary){
		
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(gl.getAccountCredit()==null?1:gl.getAccountCredit().size() + 1);
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());
		
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(gl.getTransactionDate());
		gc.setTransactionType(gl.getTransactionType());
		
		gc.setAddressId(gl.getCustomerId());
		gc.setCompanyUnitId(cu);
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
	 * Debit counterpart of getCreditItem. The item number is the debit count plus one, and
	 * localCurrency decides whether exchange 1 or the header's exchange and currency are used.
	 */
	public static AccountDebit getDebitItem(GeneralLedger glPO, String localCurrency){
		
		int i = glPO.getAccountDebit().size() + 1;
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(i);
		gdGcPk.setTransactionNumber(glPO.getTransactionNumber());
		
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(glPO.getTransactionDate());
		gd.setTransactionType(glPO.getTransactionType());
		
		gd.setAddressId(glPO.getCustomerId());

		gd.setCompanyUnitId("0") ;
		
		gd.setDescription("");
		
		if(BB2Util.isNotEmptyString(localCurrency)) {
			gd.setCurrency(localCurrency);
			gd.setExchange(BigDecimal.ONE);
		} else {
			gd.setExchange(glPO.getExchange());
			gd.setCurrency(glPO.getCurrency());
		}
		
		return gd;
		
	}
	
	/**
	 * Debit counterpart of addCreditItem: only a non-null, non-zero amount is converted at 2
	 * places half-up and added to the debit set.
	 */
	public static AccountDebit addDebitItem( GeneralLedger glPO, String accountNumber, BigDecimal originalDebit, String localCurrency){
		
		AccountDebit gd = getDebitItem(glPO, localCurrency);
		
		if(accountNumber != null && !accountNumber.isEmpty()){
			gd.setAccountNumber(accountNumber);
		}
		
		if(originalDebit != null && originalDebit.compareTo(BigDecimal.ZERO) != 0) {
			gd.setDebit(originalDebit.divide(gd.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
			gd.setOriginalDebit(originalDebit);
			glPO.getAccountDebit().add(gd);
		}
		
		return gd;
	}
	
	/**
	 * Looks up the sales tax account for the given rate. A database failure becomes
	 * NOT_FOUND_TAX_RATE_ACCOUNT, and the original exception is not kept.
	 */
	public String getTaxAccount(BigDecimal taxRate) throws BizException {
		
		String account = null ;
		
		try {
			account = (new TaxAccountDao(this.getAccount())).getSalesTaxAccount(taxRate);
		} catch(DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
		
		return account;
	}
	
	
	/**
	 * Passes gl, the "GL_NUMBER" key, the setter name and the current number to
	 * NewTransactionNumberFilter and runs it. Only then does it copy the number gl now holds onto
	 * every credit and debit key, so the lines carry the number set by the filter.
	 */
	public static void setNewTransactionNumber(GeneralLedger gl, BB2Account account) throws BizException {
		
		NewTransactionNumberFilter filter = new NewTransactionNumberFilter( 
				gl, "GL_NUMBER", "setTransactionNumber", gl.getTransactionNumber());
		filter.setAccount(account);
		
		filter.execute();
		
		setGLItemsTransactionNumber(gl);
		
	}
	
	/**
	 * Same sequence as the GeneralLedger version, applied to the value object and its VO line
	 * sets.
	 */
	public static void setNewTransactionNumber(GeneralLedgerVO glVO, BB2Account account) throws BizException {
		
		NewTransactionNumberFilter filter = new NewTransactionNumberFilter( 
				glVO, "GL_NUMBER", "setTransactionNumber", glVO.getTransactionNumber());
		filter.setAccount(account);
		
		filter.execute();
		
		setGLItemsTransactionNumber(glVO);
		
	}
	
	/**
	 * Uses the cached instance's account; the static overload below does the same lookup for an
	 * explicit account. Both wrap the cause in the BizException.
	 */
	public AccountingSettingsVO getAccountSettings() throws BizException {
		AccountingSettingsVO vo = null ;
		try {
			vo = (new CompanySettingsDao(getAccount())).getAccountingSettings();
		} catch(DBAccessException ex) {
			throw new BizException(ex,"ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
		
		return vo;
	}
	
	public static AccountingSettingsVO getAccountSettings(BB2Account account) throws BizException {
		
		AccountingSettingsVO vo = null ;
		try {
			vo = (new CompanySettingsDao(account)).getAccountingSettings();
		} catch(DBAccessException ex) {
			throw new BizException(ex,"ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
		
		return vo;
	}
	
	/**
	 * Returns the persistent AccountingSettings object instead of the value object, with the same
	 * error mapping.
	 */
	public AccountingSettings getAccountSettingsPo() throws BizException {
		AccountingSettings po = null ;
		try {
			po = (new CompanySettingsDao(getAccount())).getAccountingSettingsPo();
		} catch(DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
		return po;
	}
	
	/*
	 * set gdgc's transaction number from GL po 
	 * @param gl
	 */
	public static void setGLItemsTransactionNumber(GeneralLedger gl) { 
		
		// Changes each existing key in place, so every line keeps its item number and only the
		// transaction number changes. Both sets must be non-null.
		Set acSet = gl.getAccountCredit();
		Iterator iter = acSet.iterator();
		while(iter.hasNext()) {
			AccountCredit element = (AccountCredit) iter.next();
			AccountCreditDebitPK pk = element.getPk();
			pk.setTransactionNumber(gl.getTransactionNumber());
		}
		
		Set adSet = gl.getAccountDebit();
		Iterator iter1 = adSet.iterator();
		while(iter1.hasNext()) {
			AccountDebit element = (AccountDebit) iter1.next();
			AccountCreditDebitPK pk = element.getPk();
			pk.setTransactionNumber(gl.getTransactionNumber());
		}
		
	}
	
	public static void setGLItemsTransactionNumber(GeneralLedgerVO glVO) { 
		
		// The casts require the VO's sets to hold AccountCreditVO and AccountDebitVO elements.
		Set acSet = glVO.getAccountCredit();
		Iterator iter = acSet.iterator();
		while(iter.hasNext()) {
			AccountCreditVO element = (AccountCreditVO) iter.next();
			AccountCreditDebitPK pk = element.getPk();
			pk.setTransactionNumber(glVO.getTransactionNumber());
		}
		
		Set adSet = glVO.getAccountDebit();
		Iterator iter1 = adSet.iterator();
		while(iter1.hasNext()) {
			AccountDebitVO element = (AccountDebitVO) iter1.next();
			AccountCreditDebitPK pk = element.getPk();
			pk.setTransactionNumber(glVO.getTransactionNumber());
		}
		
	}
	
	
	/*
	 * set gdgc's description from GL po 
	 * @param gl & string(description)
	 */
	public static void setGLItemsDescription(GeneralLedger gl, String description) { 
		// A null or empty description leaves the existing line descriptions unchanged instead of
		// clearing them.
		if (BB2Util.isNotEmptyString(description))
		{
			Set acSet = gl.getAccountCredit();
			Iterator iter = acSet.iterator();
			while(iter.hasNext()) {
				AccountCredit element = (AccountCredit) iter.next();
				element.setDescription(description);
			}
			
			Set adSet = gl.getAccountDebit();
			Iterator iter1 = adSet.iterator();
			while(iter1.hasNext()) {
				AccountDebit element = (AccountDebit) iter1.next();
				element.setDescription(description);
			}
		}
	}
	
	
	/*
	 * get GL po without gdgc items; GL type "I" for numbers starting with "AP", otherwise "A"
	 * @param apNumber
	 * @return GeneralLedger
	 */
	public GeneralLedger getAPGeneralLedgerWithoutGdGc( String apNumber ) throws BizException {
		
		GeneralLedger result = null;
		try {
			// This prefix test is case-sensitive, while createOrUpdateAPGL upper-cases first, so
			// "ap12" selects type "A" here but "I" there. A null apNumber throws before the DAO is
			// reached.
			if (apNumber.startsWith("AP")) 
            {
            	result = (new AccountGLDao(this.getAccount())).getGeneralLedgerPOByAPWithOutGdGc(apNumber , "I");
            }
            else {
            	result = (new AccountGLDao(this.getAccount())).getGeneralLedgerPOByAPWithOutGdGc(apNumber , "A");
            }
			
			
		}
		catch (DBAccessException ex) {
			// The stack trace is printed and the cause is wrapped, with no BIZReason code.
			ex.printStackTrace();
			throw new BizException(ex) ;
		}
		
		return result;
	}
	
	/*
	 * get GL po without gdgc items by GlType
	 * @param apNumber
	 * @param GlType
	 * @return GeneralLedger
	 */
	public GeneralLedger getAPGeneralLedgerWithoutGdGc( String apNumber , String glType ) throws BizException {
		
		GeneralLedger result = null;
		try {
			// Passes glType straight through with no prefix logic; the same wrapping applies on
			// failure.
			result = (new AccountGLDao(this.getAccount())).getGeneralLedgerPOByAPWithOutGdGc(apNumber , glType);
		}
		catch (DBAccessException ex) {
			ex.printStackTrace();
			throw new BizException(ex) ;
		}
		
		return result;
	}
	
	
	/*
	 * get GL po without gdgc items,include only Order.:O
	 * @param invoiceNumber
	 * @return GeneralLedger
	 */
	public GeneralLedger getARGeneralLedgerWithoutGdGc( String invoiceNumber ) throws BizException {
		
		GeneralLedger result = null;
		try {
			// Always queries with GL type "O" for the given invoice number.
			result = (new AccountGLDao(this.getAccount())).getGeneralLedgerPOWithOutGdGc(invoiceNumber , "O");
		}
		catch (DBAccessException ex) {
			ex.printStackTrace();
			throw new BizException(ex) ;
		}
		
		return result;
	}
	
	/*
	 * get GL po without gdgc items by GlType
	 * @param invoiceNumber
	 * @param GlType
	 * @return GeneralLedger
	 */
	public GeneralLedger getARGeneralLedgerWithoutGdGc( String invoiceNumber , String glType ) throws BizException {
		
		GeneralLedger result = null;
		try {
			// Same lookup as the one-argument form, with the caller's glType instead of "O".
			result = (new AccountGLDao(this.getAccount())).getGeneralLedgerPOWithOutGdGc(invoiceNumber , glType);
		}
		catch (DBAccessException ex) {
			ex.printStackTrace();
			throw new BizException(ex) ;
		}
		
		return result;
	}
	
	/*
	 * get AR last paid date
	 * @return DatePaid
	 */
	public Date getARLastPaidDate(String arNumber) throws BizException {
		
		Date paidDate = null ;
		try {
			// A database failure becomes FIND_INVOICE_ERROR without its cause. A null result from
			// the DAO is returned as is.
			paidDate = (new AccountARDao(this.getAccount())).getLastPaidDate(arNumber);
		}
		catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
		}
		
		return paidDate;
	}
	
	/*
	 * check whether the transaction No. (AP) exists
	 */
	public boolean isTransactionByAPNumberExistent(String apNumber, String transactionNumber) throws BizException {
		
		boolean isExist = false ;
		
		try {
			// Existence check for a transaction number under an AP number; a database failure maps
			// to FIND_DB_ERROR.
			isExist = (new AccountGLDao(this.getAccount())).isTransactionByAPNumberExistent(apNumber, transactionNumber);
		}
		catch (DBAccessException ex) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		
		return isExist ;
	}
	
	/*
	 * check whether the transaction No. (AR) exists
	 */
	public boolean isTransactionByARNumberExistent(String arNumber, String transactionNumber) throws BizException {
		
		boolean isExist = false ;
		
		try {
			// AR counterpart of the AP existence check, with the same error mapping.
			isExist = (new AccountGLDao(this.getAccount())).isTransactionByARNumberExistent(arNumber, transactionNumber);
		}
		catch (DBAccessException ex) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		
		return isExist ;

	}
	
	public TermVO getTermsByTermValue(String termValue) throws BizException {
		TermVO termvo = null ;
		try {
			// Looks up a term by its value. The stack trace is printed, and the failure becomes a
			// TERM FIND_DB_ERROR.
			termvo = (new CompanySettingsDao(this.getAccount())).getTerm(termValue);
		}
		catch(DBAccessException e) {
			e.printStackTrace();
			throw new BizException("TERM", BIZReason.FIND_DB_ERROR);
		}
		
		return termvo ;
	}
	
	/*
	 * given date moved forward by the term's number of days
	 * @param termValue
	 * @return date by terms
	 */
	public Date getDateByTerms( String termValue, Date date ) throws BizException {
		
		// An unknown term (null) returns the date unchanged. date must be non-null. Adding days to
		// DAY_OF_MONTH carries into later months, so January 20 plus 30 days gives February 19.
		TermVO term = getTermsByTermValue(termValue);
		Calendar invoiceDate = Calendar.getInstance();
		invoiceDate.setTime(date);
		
		if (term != null) {
            int days = term.getDays();
            invoiceDate.add(Calendar.DAY_OF_MONTH , days) ;
        }
		
		return invoiceDate.getTime();
		
	}
	
	public static boolean isAllowNegativeCreditOrDebit( BB2Account account ) throws BizException {
		
		try {
			// No company settings row means negative credits or debits are not allowed.
			Company co = (new CompanySettingsDao(account)).getCompanySettingsPO();
			if ( co == null ) {
				return false ;	
			}else {
				return co.isAllowNegativeCreditOrDebit();
			}
			
		}catch(DBAccessException e) {
			e.printStackTrace() ;
			throw new BizException(e);
		}
	}
	
	public static void checkPaidDate(Date datePaid , boolean ap , AccountingSettings settingsPo , GeneralLedgerSettings gsSettingsPo , Executer executer) throws BizException {
		Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(datePaid);
        // The paid date plus the configured grace days must fall strictly after the locked
        // transaction date. With a lock of March 31 and 5 days, a March 26 payment reaches March
        // 31 and is rejected, while March 27 reaches April 1 and passes.
        rightNow.add(Calendar.DAY_OF_MONTH , settingsPo.getGlNdaysOk());
        Date newValideDate = rightNow.getTime();
        // Chooses the error target for both checks from the ap flag.
        String target = ap ? "ACCOUNT_PAYABLE":  "ACCOUNT_RECEIVABLE_PAYMENT";
        
        if (BB2Util.compareDateWithoutTime(newValideDate , gsSettingsPo.getLockedTransactionDate()) <= 0)
        {
        	throw new BizException(target, BIZReason.INVALID_PAY_DATE);
        }
        
        // paid date must not be after the last day of the current month
        if (BB2Util.compareDateWithoutTime(datePaid , BB2Util.getMonthLastDate(new Date())) > 0) 
        {
        	throw new BizException(target, BIZReason.INVALID_PAY_DATE);
        }
               
	}
	
	public static void checkPaymentAgents(Collection<PaymentAgent> agents , boolean ap, Executer executer) throws BizException {
		// Appends checkers for each agent in collection order.
		for (PaymentAgent agent : agents) {
			checkPaymentAgent(agent , ap , executer);
        }
	}
	
	public static void checkPaymentAgent(PaymentAgent agent, boolean ap , Executer executer) throws BizException {
		// agent.getTotalPaid() on the next line is evaluated while building the checkers, so a
		// null agent throws NullPointerException at that point.
		executer.append(new NotNullChecker("USER_INPUT" , agent));
		executer.append(new NotNullChecker("USER_INPUT" , agent.getTotalPaid()));
		executer.append(new NotEmptyStringChecker("CHECK_NO" , agent.getCheckNumber()));
		executer.append(new NotEmptyStringChecker("AR_NUMBER", agent.getArApNumber()));
		executer.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getAccountNumber()));
		executer.append(new NotEmptyStringChecker("CUSTOMER_ID", agent.getAddressId()));
		
		if (ap )
		{
			// AP numbers are checked against payables; otherwise the number must be an existing
			// invoice.
			executer.append(new APExistChecker("AP", agent.getArApNumber()));
		}else {
			executer.append(new InvoiceExistChecker("AR", agent.getArApNumber()));
        }
		
		executer.append(new AccountNumberExistChecker("ACCOUNT_NUM", agent.getAccountNumber()));
		// The NullFilters default a missing paid date to the current time and a missing batch run
		// number to an empty string, using the named setters on the agent.
		executer.append(new NullFilter(agent , "PAY_DATE" ,"setDatePaid", agent.getDatePaid() , new Date()));
		executer.append(new NullFilter(agent , "BATCH_RUN_NUMBER" ,"setBatchRunNumber", agent.getBatchRunNumber(), ""));
               // a company unit other than "0" must exist and have the account
               if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
                   executer.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID" , agent.getCompanyUnitId()))
                   .append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getAccountNumber()))); 
               }
	}
	
	/**
	 * Maps one AP check-run item to a payment agent. The check run number is stored both as the
	 * comment and as the batch run number. The paid date is a new Date built from the run's
	 * transaction time, so the agent does not share the run's Date object. The item's exchange is
	 * always copied.
	 */
	public static PaymentAgent createPaymentAgent(AccountPayableCheckRun checkRun , AccountPayableCheckRunItem checkRunItem) {
    	PaymentAgent agent = new PaymentAgent();
    	agent.setCompanyUnitId(checkRun.getCompanyUnitOfGaChecking());
    	agent.setAccountNumber(checkRun.getGaChecking());
    	agent.setAddressId(checkRunItem.getVendorId());
    	agent.setArApNumber(checkRunItem.getPk().getApNumber());
    	agent.setCheckNumber(checkRunItem.getCheckNumber());
    	agent.setComments(checkRunItem.getPk().getCheckRunNumber());
    	agent.setExchangeRate(checkRunItem.getExchange());
    	agent.setDatePaid(new Date(checkRun.getTransactionDate().getTime()));
    	agent.setTotalPaid(checkRunItem.getToBePaid());
    	agent.setBatchRunNumber(checkRun.getCheckRunNumber());
        return agent;

	}
	
	/**
	 * Maps one AR payment-run item. The item's memo becomes the comment and its payment number
	 * becomes the check number. The item's exchange must be non-null.
	 */
	public static PaymentAgent createPaymentAgent(ARPaymentRun paymentRun , ARPaymentRunItem paymentRunItem) {
    	PaymentAgent agent = new PaymentAgent();
    	agent.setCompanyUnitId(paymentRun.getCompanyUnitOfGaChecking());
    	agent.setAccountNumber(paymentRun.getGaChecking());
    	agent.setAddressId(paymentRunItem.getCustomerId());
    	agent.setArApNumber(paymentRunItem.getPk().getArNumber());
    	agent.setCheckNumber(paymentRunItem.getPaymentNumber());
    	agent.setComments(paymentRunItem.getMemo());
    	agent.setDatePaid(new Date(paymentRun.getTransactionDate().getTime()));
    	agent.setTotalPaid(paymentRunItem.getPaid());
    	agent.setBatchRunNumber(paymentRun.getPaymentRunNumber());
    	// compareTo ignores scale, so 1.00 also counts as one; in that case no exchange rate is
    	// set on the agent.
    	if (paymentRunItem.getExchange().compareTo(BigDecimal.ONE) != 0) {
    		agent.setExchangeRate(paymentRunItem.getExchange());	
    	}
        return agent;

	}
	
	public static GeneralLedger createOrUpdateAPGL(AccountsPayable apPo, GeneralLedger glPo, String glDescription,BB2Account account) {
    	// Converts the payable to its value object through PVFactory and delegates to the VO
    	// overload.
    	AccountsPayableVO apVo = (AccountsPayableVO) PVFactory.getInstance().getVO(apPo);
		return createOrUpdateAPGL(apVo , glPo , glDescription , account);
	}
	
	public static GeneralLedger createOrUpdateAPGL(AccountsPayableVO apVo, GeneralLedger glPo, String glDescription,BB2Account account) {
		// A null glPo creates a new header; otherwise the given header is overwritten field by
		// field, and its credit and debit lines are left untouched.
		if (glPo == null) {
			glPo = new GeneralLedger();
		} 
		
    	Calendar calendar = Calendar.getInstance();
    	Date today = calendar.getTime();
    	// The AP prefix test is case-insensitive: "AP" or "ap" gives type "I", and any other
    	// number gives "A".
    	String transactionType = apVo.getApNumber().toUpperCase().startsWith("AP") ? "I" : "A";
    	
    	// Blanks the number, so setNewTransactionNumber has to be called afterwards to assign one
    	// and copy it to the lines.
    	glPo.setTransactionNumber("");
    	
    	glPo.setBatch(apVo.getBatch());
    	glPo.setCurrency(apVo.getCurrency());
    	glPo.setExchange(apVo.getExchange());
    	// The vendor id goes into the header's customer id, which the item builders copy into each
    	// line's address id.
    	glPo.setCustomerId(apVo.getVendorId());
    	
        glPo.setDiscount(apVo.getApDiscount());
        glPo.setSalesTax(apVo.getApTax());
        glPo.setFreight(apVo.getApFreight());
        
        glPo.setPurchaseOrderNumber(apVo.getPoNumber());
        glPo.setReceiverNumber(apVo.getReceiverNumber());
        glPo.setAccountsPayableNumber(apVo.getApNumber());
        
        glPo.setLastChangeUser(account.getTrueName());
        // The transaction date is always reset to the current time, replacing any date already on
        // a reused header.
        glPo.setTransactionDate(today);
        glPo.setTransactionType(transactionType);
        
        
    	glPo.setDescription(glDescription);
    	return glPo;

	}
	
}
