/*
 * Records one receipt against one or more receivable invoices as a single general-ledger
 * transaction, then updates those invoices. The constructor loads settings and each invoice into
 * arMap and picks an AR account per currency into arAccMap. It then builds the ledger header with
 * createGL and the debit and credit items with addGLItem, registering checkers and filters with
 * append along the way. execute() later inserts that prepared ledger and rewrites each invoice's
 * paid, due and status values. The fields are filled in the constructor in a fixed order, because
 * createGL and addGLItem read agents, arMap, arAccMap and exchangeRate.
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
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiveMultiplePaymentExecuter extends Executer {
    private AccountingSettings settingsPo;
    private GeneralLedgerSettings gsSettingsPo;
    private GeneralLedger gl;
    private List<PaymentAgent> agents;

    /**
     * Starts at zero and is set only by the constructor loop, so createGL must run after that loop
     * to get a real rate.
     */
    private BigDecimal exchangeRate = BigDecimal.ZERO;
    
    /**
     * Keyed by invoice number, so two agents paying the same invoice share one entry while the
     * agent loops still visit both agents.
     */
    private Map<String, AccountsReceivable> arMap = new HashMap<String,AccountsReceivable>();
    /**
     * Keyed by currency, so invoices in the same currency share one AR account and the last lookup
     * for a currency wins.
     */
    private Map<String, String> arAccMap = new HashMap<String,String>();

    public ReceiveMultiplePaymentExecuter(List<PaymentAgent> agents, BB2Account account) throws BizException {
	super(account);

	//check basic information.
	ServerAccountingUtil.checkPaymentAgents(agents, false, this);

	settingsPo = getAccountingSettings();
	gsSettingsPo = getGSPo();
	append(new NotNullChecker("ACCOUNTING_SETTINGS", settingsPo))
	.append(new NotNullChecker("GS", gsSettingsPo))
	.append(new NotNullChecker("TD_LOCKED", gsSettingsPo.getLockedTransactionDate()))
	.append(new NotNullChecker("TD_VALID", gsSettingsPo.getValidTransactionDate()))
	.append(new NotNullChecker("Exchange_Gain_And_Loss_Account", settingsPo.getGaExchangeGainsAndLoss()))
	.append(new NotEmptyStringChecker("Exchange_Gain_And_Loss_Account", settingsPo.getGaExchangeGainsAndLoss()));

	// The exchangeRate field is overwritten on each pass, so the last agent's rate (or today's
	// rate for its currency when the agent gives null or zero) is the one that createGL puts
	// on the ledger header.
	for (PaymentAgent agent : agents) {
	    AccountsReceivable po = getARPo(agent.getArApNumber());
	    String aracc = "";
	    try {
		// Prefers the AR account configured for the invoice's currency; if the lookup fails in the
		// database, the default AR account from the accounting settings is used instead.
		aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(po.getCurrency(), true);
	    } catch (DBAccessException e1) {
		aracc = settingsPo.getGaAr();
	    }
	    arAccMap.put(po.getCurrency(), aracc);
		// An empty unit id or "0" means the invoice has no company unit, so the unit and
		// unit-account checks are skipped.
		if (BB2Util.isNotEmptyString(po.getCompanyUnitId()) && !po.getCompanyUnitId().equalsIgnoreCase("0")){
			//check company unit and account
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", po.getCompanyUnitId()))
			.append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(po.getCompanyUnitId(), aracc)));
		}
	    append(new NotNullChecker("INVOICE", po));
	    // A null or zero rate on the agent means none was given, so today's rate for the invoice
	    // currency is used.
	    if (agent.getExchangeRate() != null  && (BigDecimal.ZERO.compareTo(agent.getExchangeRate()) != 0))
	    	exchangeRate = agent.getExchangeRate();
		else exchangeRate = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount());
	    arMap.put(agent.getArApNumber(), po);
	}

	// The first agent alone supplies the paid date, check number, comments, batch run number and
	// summary for the whole transaction.
	PaymentAgent firstAgent = agents.iterator().next();
	ServerAccountingUtil.checkPaidDate(firstAgent.getDatePaid(), false, settingsPo, gsSettingsPo, this);

	// Must be set before createGL and addGLItem, which both iterate this.agents.
	this.agents = agents;
	// The header is built before the items because addGLItem copies the transaction date and
	// customer id from it.
	GeneralLedger glPo = createGL(firstAgent);
	addGLItem(glPo);
	AccountGLDao.setGeneralLedgerSummary(glPo, firstAgent.getGlSummary());


	append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.ARCM))
	.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
	.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));

	// The transaction number is assigned only after the header and all items exist.
	ServerAccountingUtil.setNewTransactionNumber(glPo, account);
	this.gl = glPo;
    }

    private GeneralLedger createGL(PaymentAgent firstAgent) throws BizException {

	GeneralLedger glPo = new GeneralLedger();
	glPo.setTransactionDate(firstAgent.getDatePaid());
	glPo.setTransactionType("R");
	glPo.setCheckNumber(firstAgent.getCheckNumber());
	glPo.setLastChangeDate(new Date());
	glPo.setComments(firstAgent.getComments());
	glPo.setExchange(exchangeRate);
	glPo.setCheckRunNumber(firstAgent.getBatchRunNumber());

	BigDecimal totalReceived = BigDecimal.ZERO;
	// Customer, currency, shipper, sales order and description are overwritten on each pass, so
	// the last agent's invoice sets them on the header.
	for (PaymentAgent agent : agents) {
	    AccountsReceivable po = arMap.get(agent.getArApNumber());
	    glPo.setCustomerId(po.getCustomerId());
	    glPo.setCurrency(po.getCurrency());
	    glPo.setShipperNumber(po.getShipperNumber());
	    glPo.setSalesOrderNumber(po.getSalesOrderNumber());
	    if(po.getAccountsReceivableItems() != null && po.getAccountsReceivableItems().size() > 0) {
		AccountsReceivableItem  poi = po.getAccountsReceivableItems().iterator().next();
		glPo.setDescription(poi.getPartNumber() + ", "+ poi.getDescription());
	    }
            // With one invoice the plain invoice number is stored; with several, each becomes
            // "number:amount" joined by commas, e.g. A paid 100 and B paid 50 give "A:100,B:50".
            if (arMap.size() == 1) {
                glPo.setInvoiceNumber(po.getInvoiceNumber());
            } else {
                if ( glPo.getInvoiceNumber() != null && !glPo.getInvoiceNumber().isEmpty() )
                    glPo.setInvoiceNumber(glPo.getInvoiceNumber() + ","
                            + po.getInvoiceNumber() + ":"
                            + agent.getTotalPaid());
                else
                    glPo.setInvoiceNumber(po.getInvoiceNumber() + ":"
                            + agent.getTotalPaid());
            }

	    // The header's received amount is the sum of every agent's totalPaid, in the invoices' own
	    // currency amounts.
	    totalReceived = totalReceived.add(agent.getTotalPaid());
	}

	glPo.setReceived(totalReceived);

	append(new UserNameToTrueNameFilter(glPo, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()))
	.append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));

	return glPo;
    }

    /**
     * Linear search for the first debit with the same account and currency; returns null when none
     * matches or when the ledger, account or currency is null.
     */
    private AccountDebit getAccountDebit(GeneralLedger glPo, String accountNumber,  String currency)
    {
	AccountDebit gd = null;
	if (glPo != null
		&& glPo.getAccountDebit().size() > 0
		&& accountNumber != null
		&& currency != null)
	{
	    Iterator<AccountDebit> it = glPo.getAccountDebit().iterator();
	    AccountDebit debit;
	    while (it.hasNext())
	    {
		debit = it.next();
		if (debit.getAccountNumber().equals(accountNumber)
			&& debit.getCurrency().equals(currency))
		{
		    gd = debit;
		    break;
		}
	    }
	}
	return gd;
    }

    /**
     * Like getAccountDebit but also matches the rate, using BigDecimal.equals, so 1.0 and 1.00 do
     * not match.
     */
    private AccountCredit getAccountCredit(GeneralLedger glPo, String accountNumber,  String currency, BigDecimal exchange)
    {
	AccountCredit gc = null;
	if (glPo != null
		&& glPo.getAccountCredit().size() > 0
		&& accountNumber != null
		&& currency != null)
	{
	    Iterator<AccountCredit> it = glPo.getAccountCredit().iterator();
	    AccountCredit credit;
	    while (it.hasNext())
	    {
		credit = it.next();
		if (credit.getAccountNumber().equals(accountNumber)
			&& credit.getCurrency().equals(currency)
			&& credit.getExchange().equals(exchange))
		{
		    gc = credit;
		    break;
		}
	    }
	}
	return gc;
    }

    /**
     * Builds one credit per agent against its invoice's AR account, plus debits merged by account,
     * currency and rate. The difference caused by the exchange rates is then posted to the gain and
     * loss account.
     */
    private void addGLItem(GeneralLedger glPo) throws BizException {
	// One item number per agent, shared by that agent's debit and credit; a reused debit keeps the
	// number it was first given.
	int i = 1;
	BigDecimal variance = BigDecimal.ZERO;
	AccountsReceivable po = null;
	for (PaymentAgent agent : agents) {
	    po = arMap.get(agent.getArApNumber());

	    AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
	    gdGcPk.setItemNumber(new Integer(i));
	    gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
	    BigDecimal rate = agent.getExchangeRate();
	    if (rate == null || BigDecimal.ZERO.compareTo(rate) == 0)
		rate = CommonUtil.getCurrencyExchangeRate(new Date(), po.getCurrency(), getAccount());
	    AccountDebit gd = getAccountDebit(glPo, agent.getAccountNumber(), po.getCurrency());
	    // An existing debit is merged only when its rate matches by compareTo; a different rate
	    // forces a new debit line.
	    if(gd != null && gd.getExchange().compareTo(rate) != 0) {
		gd = null;
	    }
	    if(gd == null) {
	    gd = new AccountDebit();
	    gd.setPk(gdGcPk);
	    gd.setTransactionDate(glPo.getTransactionDate());
	    gd.setTransactionType("R");
	    gd.setAddressId(glPo.getCustomerId());
	    gd.setCompanyUnitId(agent.getCompanyUnitId());
	    gd.setAccountNumber(agent.getAccountNumber());
	    gd.setExchange(rate);
	    gd.setCurrency(po.getCurrency());
	    gd.setDescription(agent.getGlSummary());
	    }

	    // Converts the paid amount by dividing by the payment rate, rounded half-up to 2 places;
	    // e.g. 100 paid at rate 10 gives 10.00.
	    BigDecimal currentDebit = agent.getTotalPaid().divide(rate, 2, BigDecimal.ROUND_HALF_UP);
	    // Adds to whatever amount a reused debit already holds, so merged payments accumulate on
	    // one line.
	    BigDecimal debit = currentDebit.add(BB2Util.getBigDecimal(gd.getDebit()));
	    gd.setDebit(debit);
	    gd.setOriginalDebit(agent.getTotalPaid().add(BB2Util.getBigDecimal(gd.getOriginalDebit())));

	    String aracc = arAccMap.get(po.getCurrency());
	    aracc = aracc == null? "" : aracc;
	    append(new AccountNumberExistChecker("GA_AR", aracc));

	    // The credit clears the receivable at the invoice's stored rate, or 1 when the invoice has
	    // none.
	    BigDecimal oldExchange = po.getExchange() == null ? BigDecimal.ONE : po.getExchange();

	    AccountCredit gc = new AccountCredit();
		gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("R");
		gc.setAddressId(glPo.getCustomerId());
		gc.setCompanyUnitId(po.getCompanyUnitId());
		gc.setAccountNumber(aracc);
		gc.setExchange(oldExchange);
		gc.setCurrency(po.getCurrency());
		gc.setDescription(agent.getGlSummary());
	    // E.g. 100 paid on an invoice at rate 8 gives a credit of 12.50; with a payment rate of 10
	    // the debit is 10.00.
	    BigDecimal currentCredit = agent.getTotalPaid().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
	    gc.setCredit(currentCredit);
	    gc.setOriginalCredit(agent.getTotalPaid());

	    // Sums debit minus credit over all agents; in the example above this adds -2.50.
	    variance = variance.add(currentDebit.subtract(currentCredit));

	    // A merged debit is already in the list from an earlier agent, so it is added only once;
	    // credits are always new.
	    if(!glPo.getAccountDebit().contains(gd)) {
		glPo.getAccountDebit().add(gd);
	    }
	    glPo.getAccountCredit().add(gc);

	    i++;
	}

	try {
	    Company co = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
	    String localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
	    String varianceAccount = settingsPo.getGaExchangeGainsAndLoss();

		// In "Debit and Credit" mode a positive variance is credited to the gain and loss account
		// and a negative one is debited by its magnitude, at rate 1 in the local currency.
		if (co.getDirectionExchProfitLossAccount().equalsIgnoreCase("Debit and Credit")){
	    if (variance.compareTo(BigDecimal.ZERO)>0){
	    // The company unit comes from the last agent's invoice, since po holds that invoice after
	    // the loop.
	    AccountCredit gc = CommonUtil.getAccountCredit(glPo, localCurrency, varianceAccount, variance, BigDecimal.ONE, "", po.getCompanyUnitId());
	    glPo.getAccountCredit().add(gc);
	    }
	    else if (variance.compareTo(BigDecimal.ZERO)<0){
		    AccountDebit gd = CommonUtil.getAccountDebit(glPo, localCurrency, varianceAccount, variance.negate(), BigDecimal.ONE, "", po.getCompanyUnitId());
		    glPo.getAccountDebit().add(gd);
	    }
		}
		else  //default:  debit
		if (variance.compareTo(BigDecimal.ZERO) != 0) //not 0
		{
			// Otherwise any nonzero variance becomes a debit of its negation, so a variance of
			// 2.50 gives a debit of -2.50.
			AccountDebit gd = CommonUtil.getAccountDebit(glPo, localCurrency, varianceAccount, variance.negate(), BigDecimal.ONE, "", po.getCompanyUnitId());
			glPo.getAccountDebit().add(gd);
		}
	} catch (DBAccessException e) {
	    // Only a failure reading the company settings or local currency reaches this handler.
	    throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_AP_ERROR);
	}	
    }

    @Override
    public Object execute() throws BizException {
	
	try {
	    // The valid transaction date is moved first, then the ledger is inserted, and only after
	    // that are the invoices updated.
	    new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
	    
	    //insert
	    new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);

	    //update
	    for (PaymentAgent agent : agents) {
		// Total paid and last paid date are read from the database per invoice after the ledger
		// insert rather than computed from this receipt.
		BigDecimal totalPaid = getTotalPaid(agent.getArApNumber());
		Date lastPayDate = getLastPaidDate(agent.getArApNumber());
		String checkNumber = agent.getCheckNumber();
		AccountsReceivable po = arMap.get(agent.getArApNumber());
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(gl.getLastChangeUser());
		po.setDatePaid(lastPayDate);
		po.setCheckNo(checkNumber);
		po.setPaid(totalPaid);
		po.setArPaidInvoice(totalPaid);
		BigDecimal due = po.getGrandTotal().subtract(totalPaid);
		po.setAmountDue(due);
		// The invoice closes when the absolute amount due is within the zero tolerance, e.g. a
		// grand total of 100, 99.995 paid and a tolerance of 0.01 leave 0.005 due, so CLOSED.
		if(due.abs().compareTo(settingsPo.getGaZero()) <= 0) {
		    po.setStatus("CLOSED");
		} else {
		    po.setStatus("OPEN");
		}
		if (po.getAccountsReceivableItems() != null && po.getAccountsReceivableItems().size() >0)
		{
		    for (Iterator iter = po.getAccountsReceivableItems().iterator();  iter.hasNext();)   //each line in an invoice
		    {
			AccountsReceivableItem item = (AccountsReceivableItem)iter.next();
			// Each invoice line takes the invoice's new status, so lines reopen as well as close.
			item.setStatus(po.getStatus()); //sync the status with po
		    }
		}		
	
		new AccountARDao(getAccount()).updateARPo(po);
	    }
	} catch (DBAccessException e) {
	    throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
	}
	// Returns the transaction number assigned in the constructor.
	return gl.getTransactionNumber();
    }

    /**
     * This and the lookups below wrap a database failure in a BizException carrying a specific
     * reason code.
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

    private AccountsReceivable getARPo(String arNumber) throws BizException {
	try {
	    return new AccountARDao(getAccount()).getARPoByPk(arNumber);
	} catch (DBAccessException ex) {
	    throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
	}
    }

    private BigDecimal getTotalPaid(String arNumber) throws BizException {
	try {
	    return new AccountARDao(getAccount()).getTotalPaid(arNumber);
	} catch (DBAccessException ex) {
	    throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
	}
    }

    private Date getLastPaidDate(String arNumber) throws BizException {
	try {
	    return new AccountARDao(getAccount()).getLastPaidDate(arNumber);
	} catch (DBAccessException ex) {
	    throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.FIND_INVOICE_ERROR);
	}
    }
}
