/*
 * Records a payable to a vendor or employee without a receiver. The constructor queues checkers
 * and filters with append and builds the AccountsPayable, which has one item whose tax is backed
 * out of the gross amount. For a nonzero amount it also builds a general-ledger entry that credits
 * the payables account and debits the expense, freight and tax accounts. Later steps read the AP
 * number, defaults and currency that earlier filters set, so the building order matters. execute
 * then stores the payable, the accounting settings holding the batch, and any ledger entry, and
 * returns the new AP number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.GeneralLedger;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.ARCreditAccountNumberChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.AccountPayableDefaultFilter;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.NewAPNumberFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.BigDecimalQuantityChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsPayableItemPK;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class AddPayableWithoutReceiverExecuter extends Executer {

	private static Logger logger = Logger.getLogger(AddPayableWithoutReceiverExecuter.class);
	
	/**
	 * The payable built in the constructor and stored by execute, which also returns its AP
	 * number.
	 */
	private AccountsPayable vo;
	private AccountingSettings settingsPo;
	/**
	 * Stays null when the vendor amount is zero, so execute skips the ledger steps.
	 */
	private GeneralLedger gl;
	/**
	 * Built from the single item as "NA[part type]:DESCRIPTION" and used as the ledger
	 * description.
	 */
	private String glDescription = "";
	private boolean isSetupVAT = false;
	/**
	 * True when tax routing sends every purchase tax amount to one account, held in
	 * vatOneAccountNumber, instead of an account looked up per tax rate.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	
	public AddPayableWithoutReceiverExecuter(AddPayableWithoutReceiverAgent agent, BB2Account account) throws BizException {
		super(account);
		settingsPo = getAccountingSettings();
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
			
		append(new NotNullChecker("AGENT", agent))
		.append(new NotNullChecker("AMOUNT", agent.getVendorAmount()))
		.append(new BigDecimalQuantityChecker("AMOUNT", agent.getVendorAmount()))
		.append(new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
		.append(new NotEmptyStringChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))
		.append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoice", agent.getVendorInvoice()));
		
		// An id found as an address gets the vendor checks, otherwise an employee id gets the
		// employee check. An id that is neither gets no existence check at this point.
		if (isVendor(agent.getVendorId())){
			append(new AddressIdExistChecker("ID", agent.getVendorId()))
			.append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getVendorId()))
			.append(new AddressIdDeletedChecker("VENDOR_ID", agent.getVendorId()));
		}else if(isEmployee(agent.getVendorId())) {
			append(new EmployeeIdExistChecker("EMPLOYEE", agent.getVendorId()));
		}
		
		append(new AccountNumberExistChecker("ACCOUNT_NUMBER", agent.getDebitAccount()))
		.append(new ARCreditAccountNumberChecker("ACCOUNT_NUMBER", agent.getDebitAccount()));
		
		// An empty company unit or "0" means no unit, so companyUnitId stays "0" and the account
		// checks below use plain account numbers.
		if(BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) { // Multi-Entities
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
			.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitId();
		}
		
		if(BB2Util.isNotEmptyString(agent.getCustomCreditAccount())) {
			append(new AccountNumberExistChecker("ACCOUNT_NUMBER", agent.getCustomCreditAccount()));
		}
		

		if(BB2Util.isNotEmptyString(agent.getCustomCreditCompanyUnitId())) { // Multi-Entities
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",agent.getCustomCreditCompanyUnitId()));
		}

		// A missing rate becomes zero, so the divisor 1 + rate/100 below is 1 and the tax works
		// out to zero.
		if(agent.getTaxRate() == null)
			agent.setTaxRate(BigDecimal.ZERO);
		
		Date transactionDate = agent.getTransactionDate();
		// Without a transaction date, the current time is used. The AP GL date below falls back to
		// this value in turn.
		transactionDate = transactionDate == null ? new Date() : transactionDate;
						
		AccountsPayable apPo = new AccountsPayable();
		
		apPo.setVendorId(agent.getVendorId());
		apPo.setVendorInvoice(agent.getVendorInvoice());
		apPo.setBatch(agent.getBatchNumber());
		apPo.setVendorInvoiceDate(agent.getInvoiceDate());
		apPo.setVendorTotal(agent.getVendorAmount());
		apPo.setCompanyUnitId(agent.getCompanyUnitId()); // Multi-Entities
		apPo.setDebitAccount(agent.getDebitAccount());
		
		apPo.setApTotal(agent.getVendorAmount());
		// tax extracted from the gross total, using 4 decimal digits
		apPo.setApTax(apPo.getApTotal().divide(BigDecimal.ONE.add(agent.getTaxRate().movePointLeft(2)), 4, BigDecimal.ROUND_HALF_UP)
				.multiply(agent.getTaxRate().movePointLeft(2)));
		// The tax rate is a percentage. For example, a gross of 110 at rate 10 gives 110 / 1.10 =
		// 100.0000 and a tax of 100.0000 × 0.10 = 10, so the net and subtotal are 100.
		apPo.setApNet(apPo.getApTotal().subtract(apPo.getApTax()));
		apPo.setApSub(apPo.getApNet());
		apPo.setApOpen(BigDecimal.ZERO);
		apPo.setDue(apPo.getApTotal());
		apPo.setBuyer(getLegalName());
		
		apPo.setDateReceived(agent.getInvoiceDate());
		
		apPo.setApDate(transactionDate);
		
		Date apGLDate = agent.getAPGLDate();
		if(apGLDate == null) {
			apGLDate = transactionDate;
		}
		apPo.setApGLDate(apGLDate);
		
		// Filters and checkers run as they are appended, so the AP number and currency read below
		// hold what the filters set.
		append(new ToUpcaseTextFilter(apPo, "ID", "setVendorId", apPo.getVendorId()))
		.append(new ToUpcaseTextFilter(apPo, "VENDOR_INVOICE", "setVendorInvoice", apPo.getVendorInvoice()))
		.append(new ToUpcaseTextFilter(apPo, "BATCH", "setBatch", apPo.getBatch()))
		.append(new ToUpcaseTextFilter(apPo, "LAST_USER", "setLastChangeUser", getUserName()))	
		.append(new AccountPayableDefaultFilter(apPo, "DEFAULT_VALUE", apPo.getVendorId()))
		.append(new NewAPNumberFilter(apPo, "AP_NUMBER", "setApNumber", apPo.getApNumber()))
		.append(new CurrencyExistChecker("CURRENCY", apPo.getCurrency()));
				
		// The rate is read for the currency left on apPo by the default filter, at the transaction
		// date.
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(transactionDate, apPo.getCurrency(), getAccount());
		apPo.setExchange(exchange);
		
		//add AccountsPayableItem
		AccountsPayableItemPK itemPk = new AccountsPayableItemPK(apPo.getApNumber(),"001");
		// The payable has exactly one item, numbered "001" and keyed by the AP number that
		// NewAPNumberFilter assigned.
		AccountsPayableItem itemPo = new AccountsPayableItem();
		itemPo.setPk(itemPk);
		itemPo.setStatus("OPEN");
		itemPo.setQuantity(BigDecimal.ONE);
		itemPo.setQtyReceived(BigDecimal.ONE);
		itemPo.setPartNumber("NA");
		try{
			// The part type comes from company settings. A read failure stops construction with a
			// BizException.
			CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
			itemPo.setPartType(coDao.getCompanySettingsPO().getPa());
		}catch(DBAccessException e){
			e.printStackTrace();
			throw new BizException("COMPANY_SETTING",BIZReason.FIND_DB_ERROR);
		}
		itemPo.setPartFrom("INVENTORY");
		itemPo.setDescription(agent.getDescription() == null ? null : agent.getDescription().toUpperCase());
		itemPo.setApTotal(apPo.getApTotal());
		itemPo.setTaxRate(agent.getTaxRate());
		// The cost is the gross net of tax, rounded half-up to the company's configured decimal
		// length. At rate 10, a gross of 110 gives a cost of 100.
		BigDecimal cost = itemPo.getApTotal().divide(BigDecimal.ONE.add(itemPo.getTaxRate().movePointLeft(2)), CompanySettingsDao.getDecimalLength(getAccount() ), BigDecimal.ROUND_HALF_UP);
		itemPo.setCost(cost);
		itemPo.setDue(apPo.getVendorTotal());
		itemPo.setApSub(cost);
		//here use 4 decimal digits.
		itemPo.setApTax(itemPo.getApTotal().divide(BigDecimal.ONE.add(agent.getTaxRate().movePointLeft(2)), 4, BigDecimal.ROUND_HALF_UP)
				.multiply(agent.getTaxRate().movePointLeft(2)));
		itemPo.setApNet(itemPo.getApTotal().subtract(apPo.getApTax()));
		glDescription = itemPo.getPartNumber()+"["+itemPo.getPartType()+"]:"+itemPo.getDescription();
				
		apPo.getAccountsPayableItems().add(itemPo);
		
		vo = apPo;
		
		// The payable's batch is copied into the settings that execute writes back.
		settingsPo.setApBatch(apPo.getBatch());
		
		// VAT is treated as set up only when the setting equals "YES" exactly.
		if(settingsPo != null && settingsPo.getPoVAT() != null && settingsPo.getPoVAT().equals("YES"))
			isSetupVAT = true;
		if(isSetupVAT){
			gotoOneAccount = goToOnePurchaseTaxAccount();
			if(gotoOneAccount){
				// In one-account mode the zero-rate purchase tax account takes all tax, and its
				// existence is checked.
				vatOneAccountNumber = getZeroPurchaseTaxAccount();
				append(new AccountNumberExistChecker("PURCHASE_TAX",vatOneAccountNumber));
			}
		}
		// A ledger entry is built only for a nonzero amount. A null or zero amount leaves gl null.
		if(agent.getVendorAmount() != null && (agent.getVendorAmount().compareTo(BigDecimal.ZERO) != 0)) {
			GeneralLedger glPo = new GeneralLedger();
			
			glPo.setTransactionNumber("");
			glPo.setTransactionDate(vo.getApGLDate());
			glPo.setTransactionType("I");
			glPo.setLastChangeUser(vo.getLastChangeUser());
			glPo.setAccountsPayableNumber(vo.getApNumber());
			glPo.setReceiverNumber(vo.getReceiverNumber());
			glPo.setPurchaseOrderNumber(vo.getPoNumber());
			glPo.setCustomerId(vo.getVendorId());
			glPo.setCurrency(vo.getCurrency());
			glPo.setExchange(vo.getExchange());
			glPo.setVendorInvoice(vo.getVendorInvoice());
			glPo.setDiscount(vo.getApDiscount());
			glPo.setSalesTax(vo.getApTax());
			glPo.setFreight(vo.getApFreight());
			glPo.setDescription(glDescription);
			glPo.setBatch(agent.getBatchNumber());
			
			append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));
			String apAcc = "";
			try {
				// The payables account is chosen by currency. If that lookup fails, the settings'
				// GA AP account is used instead.
				apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(vo.getCurrency(),false);
			}
			catch(DBAccessException e) {
				apAcc = settingsPo.getGaAp();
			}
			// With a company unit, the payables account must exist for that unit. Without one, it
			// need only exist.
			if (checkCompanyUnit)
				append(new CompanyUnitAccountExistChecker("GA_AP", new CompanyUnitAccountPK(companyUnitId, apAcc)));
			else
				append(new AccountNumberExistChecker("GA_AP",apAcc));
			
			//GL Credit
			AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
			// Item 1 carries both the credit and the main debit. Freight and tax debits use items
			// 2 and 3.
			gdGcPk.setItemNumber(new Integer(1));			
			gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
			
			AccountCredit gc = new AccountCredit();
			gc.setPk(gdGcPk);
			gc.setTransactionDate(glPo.getTransactionDate());
			gc.setTransactionType("I");
			gc.setAddressId(glPo.getCustomerId());
			
			// A custom credit company unit and a custom credit account, when given, replace the
			// defaults on the credit side only.
			if(BB2Util.isNotEmptyString(agent.getCustomCreditCompanyUnitId())) 
				gc.setCompanyUnitId(agent.getCustomCreditCompanyUnitId()); 
			else
				gc.setCompanyUnitId(companyUnitId); // Multi-Entities
			
			if(BB2Util.isNotEmptyString(agent.getCustomCreditAccount())) 
				gc.setAccountNumber(agent.getCustomCreditAccount());
			else
				gc.setAccountNumber(apAcc);
			
			// Ledger amounts are the original amounts divided by the exchange rate and rounded
			// half-up to 2 decimals. The unconverted value is kept as the original credit.
			BigDecimal credit = vo.getApTotal().divide(vo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
			
			gc.setCredit(credit);
			gc.setOriginalCredit(vo.getApTotal());
			gc.setExchange(vo.getExchange());
			gc.setCurrency(vo.getCurrency());
			gc.setDescription(agent.getGlSummary());
			glPo.getAccountCredit().add(gc);
			
			AccountDebit gd = new AccountDebit();
			gd.setPk(gdGcPk);
			gd.setTransactionDate(glPo.getTransactionDate());
			gd.setTransactionType("I");
			gd.setAddressId(glPo.getCustomerId());
			gd.setCompanyUnitId(companyUnitId);  // Multi-Entities
			
			gd.setAccountNumber(vo.getDebitAccount());
			
			BigDecimal originalDebit = BigDecimal.ZERO;
			// With VAT, the tax goes to its own debit (item 3), so the main debit leaves it out.
			// For a gross of 110, tax of 10 and no freight, the main debit is 100 with VAT and 110
			// without, and the debits match the 110 credit either way.
			if(isSetupVAT)
				originalDebit = vo.getApTotal().subtract(vo.getApFreight()).subtract(vo.getApTax());
			else
				originalDebit = vo.getApTotal().subtract(vo.getApFreight());			
			gd.setDebit(originalDebit.divide(vo.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
			gd.setOriginalDebit(originalDebit);
			
			gd.setExchange(vo.getExchange());
			gd.setCurrency(vo.getCurrency());
			gd.setDescription(agent.getGlSummary());
			glPo.getAccountDebit().add(gd);
			
			//GL Freight
			if(vo.getApFreight().compareTo(BigDecimal.ZERO) != 0) {
				if(checkCompanyUnit)
					append(new CompanyUnitAccountExistChecker("GA_INBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, settingsPo.getGaInboundFreight())));
				else
				append(new AccountNumberExistChecker("GA_INBOUND_FREIGHT", settingsPo.getGaInboundFreight()));
			//GL Debit
			AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
			gdpk.setItemNumber(new Integer(2));
			gdpk.setTransactionNumber(glPo.getTransactionNumber());
			
			AccountDebit gd2 = new AccountDebit();
			gd2.setPk(gdpk);
			gd2.setTransactionDate(glPo.getTransactionDate());
			gd2.setTransactionType("I");
			gd2.setAddressId(glPo.getCustomerId());
			gd2.setCompanyUnitId(companyUnitId); // Multi-Entities 
			gd2.setAccountNumber(settingsPo.getGaInboundFreight());
			BigDecimal debit2 = vo.getApFreight().divide(vo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
			gd2.setDebit(debit2);
			gd2.setOriginalDebit(vo.getApFreight());
			
			
			gd2.setExchange(vo.getExchange());
			gd2.setCurrency(vo.getCurrency());
			gd2.setDescription(agent.getGlSummary());
			
			glPo.getAccountDebit().add(gd2);
			}
			
			//VAT (Tax)
			if(isSetupVAT && vo.getApTax().compareTo(BigDecimal.ZERO) != 0){
				if(!gotoOneAccount){
					if (checkCompanyUnit)
						append(new CompanyUnitAccountExistChecker("VAT", new CompanyUnitAccountPK(companyUnitId, getTaxAccount(itemPo.getTaxRate()))));
					else
					append(new PurchaseTaxRateAccountExistChecker("VAT",itemPo.getTaxRate()));
				}else{
					if (checkCompanyUnit)
						append(new CompanyUnitAccountExistChecker("VAT", new CompanyUnitAccountPK(companyUnitId, vatOneAccountNumber)));
					else
					append(new AccountNumberExistChecker("VAT", vatOneAccountNumber));
				}
				
				//Debit
				AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
				gdpk.setItemNumber(new Integer(3));
				gdpk.setTransactionNumber(glPo.getTransactionNumber());
				
				AccountDebit gd3 = new AccountDebit();
				gd3.setPk(gdpk);
				gd3.setTransactionDate(glPo.getTransactionDate());
				gd3.setTransactionType("I");
				gd3.setAddressId(glPo.getCustomerId());
				gd3.setCompanyUnitId(companyUnitId); // Multi-Entities
				if(!gotoOneAccount)
					gd3.setAccountNumber(getTaxAccount(itemPo.getTaxRate()));
				else
					gd3.setAccountNumber(vatOneAccountNumber);

				BigDecimal debit3 = vo.getApTax().divide(vo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
				gd3.setDebit(debit3);
				gd3.setOriginalDebit(vo.getApTax());
				
				gd3.setExchange(vo.getExchange());
				gd3.setCurrency(vo.getCurrency());
				gd3.setDescription(agent.getGlSummary());
				
				glPo.getAccountDebit().add(gd3);
			}
			
			// The transaction number is assigned before the approval filter and ledger checkers
			// are appended for the finished entry.
			ServerAccountingUtil.setNewTransactionNumber(glPo, account);
			gl = glPo;
			
			append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.APDM))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
			.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",glPo));					
		}		
	}
	
	/**
	 * Writes the payable first, then the settings with the updated batch, then the ledger entry
	 * and its valid-date update when one was built. Any DBAccessException becomes a
	 * SAVE_TO_DB_ERROR.
	 */
	@Override
	public Object execute() throws BizException {		
		try {
			new AccountAPDao(getAccount()).addAP(vo);
			new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);
			
			if(gl != null) {
				new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
				new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return vo.getApNumber();
	}
	
	/**
	 * True when the id exists as a customer or vendor address. A lookup failure becomes a
	 * BizException.
	 */
	private boolean isVendor(String id) throws BizException {
		try {
			return new AddressDao(getAccount()).isCustomerVendorIdExist(id);
		} catch (DBAccessException ex) {
			throw new BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}
	
	/**
	 * True when the id exists as an employee. A lookup failure becomes a BizException.
	 */
	private boolean isEmployee(String id) throws BizException {
		try {
			return new HumanResourceDao(getAccount()).isEmployeeExistent(id);
		} catch (DBAccessException ex) {
			throw new BizException("EMPLOYEE", BIZReason.FIND_EMPLOYEE_ID_ERROR);
		}
	}
	
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Returns the purchase tax account configured for the given rate. A lookup failure is reported
	 * as NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try{
			return new TaxAccountDao(getAccount()).getPurchaseTaxAccount(taxRate);
		}catch(DBAccessException ex){
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Reads whether all purchase tax is routed to a single account. This decides between the
	 * per-rate and single-account paths in the constructor.
	 */
	private boolean goToOnePurchaseTaxAccount()throws BizException{
		try{
			return (new TaxAccountDao(getAccount())).goToOnePurchaseTaxAccount();
		}catch(DBAccessException ex){
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
    /**
     * Returns the zero-rate purchase tax account, which serves as the single VAT account.
     */
    private String getZeroPurchaseTaxAccount()throws BizException{
    	try{
    		return (new TaxAccountDao(getAccount())).getZeroPurchaseTaxAccount();
    	}catch(DBAccessException ex){
    		throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
    	}
    }
}
