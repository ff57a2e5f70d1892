/*
 * Writes off an estimated accounts-payable record once the vendor invoice arrives. The constructor
 * loads the record and stamps it with the invoice total, number, terms and pay date. It then
 * builds three general ledgers in memory: the existing type "A" ledger for the payable, extended
 * with entries; a new type "A" ledger that reverses the estimate, or books the
 * invoice-versus-estimate difference to a variance account; and a type "I" ledger that books the
 * invoice against payable, material, freight and tax. execute() persists the ledgers and the
 * updated record. The create* helpers share taxMap, debitAccountMap, the VAT flags and the
 * payable's totals, so every ledger must be built before those totals are overwritten.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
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
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsPayableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeAccountPayableAgent;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WriteOffEstimatedPayableExecuter extends Executer
{	

	/**
	 * The payable being written off, loaded by number in the constructor, mutated there and saved
	 * by execute().
	 */
	private AccountsPayable apPo;
	private AccountingSettings settingsPo;
	/**
	 * The invoice-posting ledger (type "I"); its transaction date also drives the valid-date
	 * update in execute().
	 */
	private GeneralLedger generalLedger;
	private AccountGLDao glDao;
	private AccountAPDao apDao;
	/**
	 * Source of the vendor invoice total, number, date and terms, the debit account with its
	 * company unit, and the summary used as each entry's description.
	 */
	private MakeAccountPayableAgent agent = null;
	
	/**
	 * Existing type "A" ledger for this payable; entries are added to it and it is updated rather
	 * than inserted in execute().
	 */
	private GeneralLedger oldGeneralLedger = null;
	/**
	 * True only when the PoVAT setting is exactly "YES"; it gates both taxMap building and tax
	 * entries.
	 */
	private boolean isSetupVAT = false;
	/**
	 * When true, all VAT goes to vatOneAccountNumber and the per-rate account lookups are skipped.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = ""; 
	/**
	 * Summed item tax per rate; rates are scaled to four decimals first because BigDecimal keys
	 * with different scales (0.17 vs 0.170) are not equal in a HashMap.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>(); 
	/**
	 * Item primary keys grouped by item account number; each key yields one material entry per
	 * ledger built.
	 */
	private HashMap<String, ArrayList<AccountsPayableItemPK>> debitAccountMap = new HashMap<String, ArrayList<AccountsPayableItemPK>>();
	/**
	 * Company offset type; any value other than empty or NEGATIVE (case-insensitive) selects
	 * variance-account posting in the reversing ledger.
	 */
	private String writeOffType = "";
	private String varianceAcc = "";
	
	private GeneralLedger newGeneralLedger = null;
	
	/**
	 * Field initializer, so it runs after super(user) and before the constructor body. When true,
	 * estimated reversals post negative amounts on the original side instead of positive amounts
	 * on the opposite side.
	 */
	boolean allowNegativeCreditOrDebit = ServerAccountingUtil.isAllowNegativeCreditOrDebit(getAccount());

	
	/**
	 * Performs all lookups, checker registration and ledger building up front so that execute()
	 * only writes; any DBAccessException here becomes a BizException.
	 */
	public WriteOffEstimatedPayableExecuter(String apNumber, MakeAccountPayableAgent agent,
			BB2Account user) throws BizException
	{
		super(user);

		try {
			this.agent = agent;



			apDao = new AccountAPDao(user);
			glDao = new AccountGLDao(user);

			settingsPo = getAccountingSettings();

			apPo = apDao.getAPPoByPk(apNumber);

			writeOffType = new CompanySettingsDao(getAccount()).getCompanySettingsPO().getPaOffsetType();

			varianceAcc = settingsPo.getMaterialValuationStorageVarianceAccount();
		

			
			// The constructor itself sets status to OPEN further down, so an OPEN payable was
			// already processed; rejecting it keeps the write-off from being posted twice.
			if("OPEN".equalsIgnoreCase(apPo.getStatus())){
				//已经冲销了应付帐款了。
				throw new BizException("ACCOUNT_PAYABLE", BIZReason.ALREADY_WRITE_OFF);
			}
			
			// The invoice total replaces the vendor total before any ledger is built, while
			// apTotal still holds the estimate, so vendorTotal minus apTotal is the invoice
			// difference the helpers read.
			BigDecimal writeOffTotal = agent.getVendorInvoiceTotal();
			apPo.setVendorTotal(writeOffTotal);
			apPo.setVendorInvoice(agent.getVendorInvoiceNumber());
			// Depends on agent terms and invoice date, both set by the caller.
			apPo.setPayDate(getPayDate());
			apPo.setTerms(agent.getTerms());
			apPo.setStatus("OPEN");
			for (AccountsPayableItem item : apPo.getAccountsPayableItems())
			{
				item.setStatus("OPEN");
			}
			
			
			String apAcc = getAPGa();
				
			
			// Null or any text other than "YES" leaves VAT off.
			if(settingsPo.getPoVAT() != null && settingsPo.getPoVAT().equals("YES"))
				isSetupVAT = true;
			if(isSetupVAT){
				// In single-account mode the zero-rate purchase tax account receives all tax, and
				// that account is checked once here instead of once per rate.
				gotoOneAccount = goToOnePurchaseTaxAccount();
				if(gotoOneAccount){
					vatOneAccountNumber = getZeroPurchaseTaxAccount();
					//check account
					append(new AccountNumberExistChecker("PURCHASE_TAX", vatOneAccountNumber));

				}
				
			}
			
			// Must follow the VAT flag setup, since it reads isSetupVAT and gotoOneAccount to
			// decide which rates to collect and check.
			initTaxMapAndAccountMap();
			
			

			//old general ledger
			oldGeneralLedger = new AccountGLDao(getAccount()).getGeneralLedgerPOByAPWithOutGdGc(apNumber, "A");
			createOldGLCreditAndDebit(oldGeneralLedger);
			
			// Built with a null exchange, so the reversing ledger keeps the payable's stored rate,
			// while the invoice ledger below uses today's rate for the payable's currency.
			newGeneralLedger = createNewGLCreditAndDebit();

			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), apPo.getCurrency(), getAccount());
			GeneralLedger glPo = createNewGeneralLedger(exchange);
			
			newGeneralLedger.setTransactionNumber("");
			//new general ledger
			append(new GeneralLedgerApprovedByFilter(newGeneralLedger, "APPROVED_BY", Constant.GLApprovedType.APDM))
				.append(new BankOrCashAccountChecker("GENERAL_LEDGER", newGeneralLedger))
				.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", newGeneralLedger));
			
			// Fills the invoice ledger with non-estimated entries: vendor total to the payable
			// account, material including the invoice difference, freight and tax.
			createGLCreditAndDebit(glPo, apAcc, writeOffTotal);
			append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));
			append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.APDM))
				.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
				.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));
			append(new GlCustomerVendorNameFilter(newGeneralLedger, "VENDOR_NAME", newGeneralLedger.getCustomerId()));
			// Ties the invoice ledger to the old ledger's application number and bumps its
			// category sequence by one.
			glPo.setAppNumber(oldGeneralLedger.getAppNumber());
			glPo.setCategorySequence(glPo.getCategorySequence() + 1);
			generalLedger = glPo;
			
			// Totals are replaced only after all ledgers are built, because the helpers read
			// vendorTotal minus apTotal and apNet. Example: vendor total 1100, tax 100, freight 0
			// gives apTotal 1100, apNet 1000, due 1100.
			apPo.setApTotal(apPo.getVendorTotal());
			apPo.setApNet(apPo.getApTotal().subtract(apPo.getApTax()).subtract(apPo.getApFreight()));
			apPo.setDue(apPo.getApTotal());
			
			// Transaction numbers are assigned last, once both new ledgers hold all their entries.
			ServerAccountingUtil.setNewTransactionNumber(newGeneralLedger, user);
			ServerAccountingUtil.setNewTransactionNumber(glPo, user);
			
			
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}


	/**
	 * Writes in a fixed order: update the old ledger, insert the reversing and invoice ledgers,
	 * refresh valid dates from the invoice ledger's date, then update the payable. It returns the
	 * payable number; any DBAccessException is reported as SAVE_TO_DB_ERROR.
	 */
	public Object execute() throws BizException
	{
		try {

			glDao.updateGeneralLedgerPO(oldGeneralLedger);
			glDao.addGeneralLedgerPo(newGeneralLedger);
			glDao.addGeneralLedgerPo(generalLedger);
			new UpdateGeneralLedgerValidDateExecuter(generalLedger.getTransactionDate(), getAccount()).execute();
			apDao.updateAPByPo(apPo);
			return apPo.getApNumber();
		} catch (DBAccessException e) {
			
			e.printStackTrace();
			throw new BizException("GENERAL_LEDGER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}


	/**
	 * Pay date is the invoice date plus the term's days; for example, a 30-day term gives the
	 * invoice date plus 30. If the terms value matches no term, the invoice date itself is used.
	 */
	private Date getPayDate() throws BizException{
		Date payDate = null;
		ServerAccountingUtil util = ServerAccountingUtil.getInstance(getAccount());

		TermVO term = util.getTermsByTermValue(agent.getTerms());
		if(term != null){
			int days = term.getDays();
			Calendar invoiceDate = Calendar.getInstance();
			invoiceDate.setTime(agent.getVendorInvoiceDate());
			
			invoiceDate.add(Calendar.DATE, days);
			payDate = invoiceDate.getTime();
		}else{
			payDate = agent.getVendorInvoiceDate();
		}
		return payDate;
	}

	/**
	 * Adds estimated-basis entries to the existing ledger: a credit to the valuation storage
	 * account for apNet plus apFreight, material debits and a freight debit. The branches differ
	 * only in the material flag: with a non-negative offset type, material uses each item's
	 * apTotal instead of apNet.
	 */
	private void createOldGLCreditAndDebit(GeneralLedger glPo) throws BizException
	{
		// A company unit applies only when the agent gives a non-empty unit other than "0"; then
		// the unit and the unit/debit-account pair are both checked.
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc())
				&& (agent.getCompanyUnitOfDebitAcc().equalsIgnoreCase("0") == false))
		{

			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitOfDebitAcc()))
			.append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitOfDebitAcc(), agent.getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitOfDebitAcc();
		}
			
		if(!Constant.PAOffsetType.NEGATIVE.equalsIgnoreCase(writeOffType) && !"".equals(writeOffType)){
			createAPCredit(glPo, checkCompanyUnit, agent, true , false);
			createMaterialDebit(glPo, checkCompanyUnit, agent, true, false, true, false);
			createFreightDebit(glPo, checkCompanyUnit, agent, false, false);
		}else{

			createAPCredit(glPo, checkCompanyUnit, agent, true, false);
			createMaterialDebit(glPo, checkCompanyUnit, agent, true, false, false, false);
			createFreightDebit(glPo, checkCompanyUnit, agent, false, false);
		}
	}
	
	
	/**
	 * Builds the reversing ledger as type "A", using the same company-unit rule as the other
	 * builders.
	 */
	private GeneralLedger createNewGLCreditAndDebit() throws BizException
	{
		
		GeneralLedger glPo = createNewGeneralLedger(null);
		glPo.setTransactionType("A");
		
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc())
				&& (agent.getCompanyUnitOfDebitAcc().equalsIgnoreCase("0") == false))
		{

			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitOfDebitAcc()))
			.append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitOfDebitAcc(), agent.getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitOfDebitAcc();
		}
			
		if(!Constant.PAOffsetType.NEGATIVE.equalsIgnoreCase(writeOffType) && !"".equals(writeOffType)){
			// Example: vendor 1050 against an estimated apTotal of 1000 credits 50 to the variance
			// account; 980 debits 20. Equal totals fall to the else branch and post a zero debit.
			BigDecimal variance = apPo.getVendorTotal().subtract(apPo.getApTotal());
			
			if(variance.compareTo(BigDecimal.ZERO) > 0){
				AccountCredit credit = getAccountCredit(glPo, variance, glPo.getExchange(), varianceAcc, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountCredit().add(credit);
			}else{
				AccountDebit debit = getAccountDebit(glPo, variance.abs() , glPo.getExchange(), varianceAcc, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountDebit().add(debit);
			}
			
			// This branch posts no payable-side line; only material and freight are reversed
			// alongside the variance line.
			createMaterialDebit(glPo, checkCompanyUnit, agent, true, true, false, false);
			createFreightDebit(glPo, checkCompanyUnit, agent, true, true);
		}else{
			// A negative or empty offset type also reverses the valuation storage credit made on
			// the estimated posting.
			createAPCredit(glPo, checkCompanyUnit, agent, true, true);
			createMaterialDebit(glPo, checkCompanyUnit, agent, true, true, false, false);
			createFreightDebit(glPo, checkCompanyUnit, agent, true, true);
		}
		
		return glPo;
		
	}
	
	/**
	 * Count total vat values and get all of distinct PA Exp accounts.  
	 * @throws BizException
	 */
	private void initTaxMapAndAccountMap() throws BizException{
		// Every item is grouped by account, but only items with a positive rate under VAT feed
		// taxMap.
		for (Iterator<AccountsPayableItem> it = apPo.getAccountsPayableItems().iterator(); it.hasNext();)
		{
			AccountsPayableItem apPoItem = it.next();
			// Four-decimal rounding merges equal rates of different scale; a null tax rate would
			// throw here.
			BigDecimal taxRate = apPoItem.getTaxRate().setScale(4 , BigDecimal.ROUND_HALF_UP);
			if(taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT){
				if(!gotoOneAccount){
					// Per-rate accounts are checked only in multi-account mode; in single-account
					// mode the constructor already checked the one account.
					append(new PurchaseTaxRateAccountExistChecker("VAT", taxRate));
				}
					
				BigDecimal itemTotalTax = apPoItem.getApTax();
				// Example: two items at 0.1700 with tax 17 and 3 leave a single map entry of 20.
				if(taxMap.containsKey(taxRate)){
					itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
					taxMap.remove(taxRate);
				}
				taxMap.put(taxRate, itemTotalTax);
			}
			//get all exp-account
			ArrayList<AccountsPayableItemPK> accountsPayableItemPKs = debitAccountMap.get(apPoItem.getAccountNumber());
			if(accountsPayableItemPKs == null)
				accountsPayableItemPKs = new ArrayList<AccountsPayableItemPK>();
			accountsPayableItemPKs.add(apPoItem.getPk());
			debitAccountMap.put(apPoItem.getAccountNumber(), accountsPayableItemPKs);
		}
	}

	/**
	 * @param estimatedPayable : indicate if the AP is draft type and transferd average cost method.
	 * @throws BizException
	 */
	private void createAPCredit(GeneralLedger glPo, boolean checkCompanyUnit, MakeAccountPayableAgent agent, boolean estimatedPayable, boolean reverse) throws BizException
	{
		//1.Get A/P account
		String apAcc = "";
		
		// Estimated postings use the valuation storage account; otherwise the currency-specific
		// payable account, falling back to the general payable account on DBAccessException.
		if(estimatedPayable){
			apAcc = settingsPo.getValuationStorageAccount();
		}else{
			try{
				apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(glPo.getCurrency(), false);
			}catch(DBAccessException e){
				apAcc = settingsPo.getGaAp();
			}
		}
		//2.check account
		if(checkCompanyUnit){
			//APCredit should apply setted default company unit instead of form of debit account.
			append(new CompanyUnitAccountExistChecker("GA_AP", new CompanyUnitAccountPK(apPo.getCompanyUnitId() , apAcc)));
		}else if(estimatedPayable){
			// Without a company unit, the account is checked on its own whether or not the posting
			// is estimated.
			append(new AccountNumberExistChecker("GA_PA", apAcc));
		}else{
			append(new AccountNumberExistChecker("GA_PA", apAcc));
		}

		//3. get total of amounts that will be credit into account.
		BigDecimal total = estimatedPayable ? apPo.getApNet().add(apPo.getApFreight()) : apPo.getVendorTotal();
		
		// The amount is apNet plus apFreight for estimated postings, or vendorTotal otherwise. A
		// reversal becomes a negated credit only when estimated and negatives are allowed;
		// otherwise it becomes a positive debit.
		if(reverse){
			//if allow negative credit or debit
			if(estimatedPayable && allowNegativeCreditOrDebit){
				AccountCredit gc = getAccountCredit(glPo, total.negate() , glPo.getExchange(), apAcc, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountCredit().add(gc);
			}else{
				AccountDebit gd = getAccountDebit(glPo, total, glPo.getExchange(), apAcc, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountDebit().add(gd);
			}
		}else{
			//4. create object of AccountCredit and make relationship
			AccountCredit gc = getAccountCredit(glPo, total, glPo.getExchange(), apAcc, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
			glPo.getAccountCredit().add(gc);
		}
	}

	
	/**
	 * @param estimatedPayable : indicate if the AP is draft type and transferd average cost method.
	 * @param total: if create total only if has vat . 
	 * @throws BizException
	 */
	private void createMaterialDebit(GeneralLedger glPo, boolean checkCompanyUnit, MakeAccountPayableAgent agent, boolean estimatedPayable, boolean reverse, boolean total, boolean isCreateApGl) throws BizException{
		
		// HashMap iteration order is unspecified, so both the entry item order and which account
		// absorbs variance2 are not fixed.
		Iterator debitIt = debitAccountMap.keySet().iterator();

		// variance2 is the invoice-versus-estimate difference; it stays zero for estimated
		// postings.
		BigDecimal variance2 = estimatedPayable ? BigDecimal.ZERO : apPo.getVendorTotal().subtract(apPo.getApTotal());  
		while(debitIt.hasNext()){
			String debitAccount = (String)debitIt.next();
			BigDecimal originalDebit = BigDecimal.ZERO;
			BigDecimal variance = BigDecimal.ZERO;
			ArrayList<AccountsPayableItemPK> pks = debitAccountMap.get(debitAccount);
			
			if(apPo.getAccountsPayableItems() != null && !apPo.getAccountsPayableItems().isEmpty()){
				for (AccountsPayableItem apItem : apPo.getAccountsPayableItems()) {
					// Items are matched by primary key membership in this account's list.
					if(pks.contains(apItem.getPk())){
						
						//accumulate standard cost variance in material when it is calculated by standard cost
						if(!"NA".equalsIgnoreCase(apItem.getPartNumber())){
							// Example: quantity 10 at standard cost 9.50 gives 95.00; an apNet of
							// 100 adds 5 to the variance.
							BigDecimal totalStdCost = apItem.getQtyReceived().multiply(apItem.getStdCost()).setScale(2, BigDecimal.ROUND_HALF_UP); 
							variance = variance.add(apItem.getApNet().subtract(totalStdCost));
						}
					
						// The total flag picks tax-inclusive apTotal over apNet. On the invoice
						// ledger without VAT, tax is folded into material because no tax account
						// receives it.
						originalDebit = originalDebit.add(total ? apItem.getApTotal() : apItem.getApNet());
						if(!isSetupVAT &&  isCreateApGl){
							originalDebit = originalDebit.add(apItem.getApTax());
						}
							
					}
				}
			}

			//remove standard cost variance from material
			if("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())){
				// Under standard costing material is carried at standard; in the example above it
				// is 100 - 5 = 95.
				originalDebit = originalDebit.subtract(variance);
			}else{
				// Otherwise the whole invoice difference goes onto the first account processed and
				// is then cleared, so no other account repeats it.
				if(variance2.compareTo(BigDecimal.ZERO) != 0){
					originalDebit = originalDebit.add(variance2);
					variance2 = BigDecimal.ZERO;
				}
			}

			// Reversal uses the same-side negative form only for estimated postings with negatives
			// allowed; otherwise it posts the positive amount on the opposite side.
			if(reverse){
				if(estimatedPayable && allowNegativeCreditOrDebit){
					AccountDebit gd = getAccountDebit(glPo, originalDebit.negate(), glPo.getExchange(), debitAccount, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountDebit().add(gd);
				}else{
					AccountCredit gc = getAccountCredit(glPo, originalDebit, glPo.getExchange(), debitAccount, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountCredit().add(gc);
				}
			}else{
				AccountDebit gd = getAccountDebit(glPo, originalDebit, glPo.getExchange(), debitAccount, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountDebit().add(gd);	
			}
			

			//Create GC/GD for variance when it is standard cost method.
			if("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation()) && (variance.compareTo(BigDecimal.ZERO) != 0 || variance2.compareTo(BigDecimal.ZERO) != 0)){
				
				// Reached under standard costing when this account has a cost variance or the
				// invoice difference has not yet been absorbed; the price variance account is
				// checked on each visit.
				if(checkCompanyUnit){
					append(new CompanyUnitAccountExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", new CompanyUnitAccountPK(apPo.getCompanyUnitId(), settingsPo.getDirectMaterialPriceVarianceAccount())));
				}else{
					append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", settingsPo.getDirectMaterialPriceVarianceAccount()));
				}
				
				// Under standard costing the invoice difference is folded into price variance
				// instead of material, once, on the first account that reaches this block.
				if(variance2.compareTo(BigDecimal.ZERO) != 0){
					variance = variance.add(variance2);
					variance2 = BigDecimal.ZERO;
				}
				// A positive variance (paid above standard) is debited and a zero or negative one
				// is credited at its absolute value; reversal swaps the sides. Example: a variance
				// of 5 debits 5, or credits 5 when reversed.
				if(variance.compareTo(BigDecimal.ZERO) > 0){
					if(reverse){
						AccountCredit gc = getAccountCredit(glPo, variance.abs(), glPo.getExchange(), settingsPo.getDirectMaterialPriceVarianceAccount(), apPo.getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
						glPo.getAccountCredit().add(gc);
					}else{
						AccountDebit gd = getAccountDebit(glPo, variance.abs(), glPo.getExchange(), settingsPo.getDirectMaterialPriceVarianceAccount(), apPo.getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
						glPo.getAccountDebit().add(gd);
					}
					
				}else{
					if(reverse){
						AccountDebit gd = getAccountDebit(glPo, variance.abs(), glPo.getExchange(), settingsPo.getDirectMaterialPriceVarianceAccount(), apPo.getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
						glPo.getAccountDebit().add(gd);
					}else{
						AccountCredit gc = getAccountCredit(glPo, variance.abs(), glPo.getExchange(), settingsPo.getDirectMaterialPriceVarianceAccount(), apPo.getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
						glPo.getAccountCredit().add(gc);
					}
					
				}
				
			}
		}


	}
	
	/**
	 * Unlike the other helpers, reverse comes before estimatedPayable in this parameter list, so
	 * call sites must keep that order.
	 */
	private void createFreightDebit(GeneralLedger glPo, boolean checkCompanyUnit, MakeAccountPayableAgent agent, boolean reverse, boolean estimatedPayable) throws BizException{
		BigDecimal apFreight = BigDecimal.ZERO;
		// Freight is posted only when it is nonzero and an inbound freight account is configured
		// and non-blank; otherwise nothing is added.
		if(apPo.getApFreight().compareTo(BigDecimal.ZERO) != 0 && settingsPo.getGaInboundFreight() != null && !"".equals(settingsPo.getGaInboundFreight().trim())){
			apFreight = apPo.getApFreight();
		}
		if(apFreight.compareTo(BigDecimal.ZERO) != 0){
			if(checkCompanyUnit){
				append(new CompanyUnitAccountExistChecker("GA_INBOUND_FREIGHT", new CompanyUnitAccountPK(apPo.getCompanyUnitId(), settingsPo.getGaInboundFreight())));
			}else{
				append(new AccountNumberExistChecker("GA_INBOUND_FREIGHT", settingsPo.getGaInboundFreight()));
			}
			
			if(reverse){
				if(estimatedPayable && allowNegativeCreditOrDebit){
					AccountDebit gd2 = getAccountDebit(glPo, apFreight.negate(), glPo.getExchange(), settingsPo.getGaInboundFreight(), apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountDebit().add(gd2);
				}else{
					AccountCredit gc = getAccountCredit(glPo, apFreight, glPo.getExchange(), settingsPo.getGaInboundFreight(), apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountCredit().add(gc);
				}
			}else{
				AccountDebit gd2 = getAccountDebit(glPo, apFreight, glPo.getExchange(), settingsPo.getGaInboundFreight(), apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountDebit().add(gd2);	
			}
			
		}
	}
	
	/**
	 * Posts only under VAT with at least one positive rate collected. Reversal here always
	 * switches sides and has no negative-amount form.
	 */
	private void createTaxDebit(GeneralLedger glPo, boolean checkCompanyUnit, MakeAccountPayableAgent agent, boolean reverse) throws BizException{

		if(isSetupVAT && taxMap.size() > 0){
			
			// Single-account mode posts the payable's whole apTax to one account rather than the
			// per-rate sums.
			if(gotoOneAccount){
				if(checkCompanyUnit){
					append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(apPo.getCompanyUnitId(), vatOneAccountNumber)));
				}else{
					append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
				}
				if(reverse){
					AccountCredit gc = getAccountCredit(glPo, apPo.getApTax(), glPo.getExchange(), vatOneAccountNumber, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountCredit().add(gc);
				}else{
					AccountDebit gd3 = getAccountDebit(glPo, apPo.getApTax(), glPo.getExchange(), vatOneAccountNumber, apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountDebit().add(gd3);
				}
				
			}else{
				// Each rate needs its own purchase tax account; getTaxAccount queries the DAO on
				// every call and throws BizException when the lookup fails.
				Iterator iter = taxMap.keySet().iterator();

				while(iter.hasNext()){
					BigDecimal taxRate = (BigDecimal)iter.next();
					if(checkCompanyUnit){
						append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(apPo.getCompanyUnitId(), getTaxAccount(taxRate))));
					}else{
						append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
					}
					
					if(reverse){
						AccountCredit gc = getAccountCredit(glPo, taxMap.get(taxRate), glPo.getExchange(), getTaxAccount(taxRate), apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
						glPo.getAccountCredit().add(gc);
					}else{
						AccountDebit gd3 = getAccountDebit(glPo, taxMap.get(taxRate), glPo.getExchange(), getTaxAccount(taxRate), apPo.getCompanyUnitId(), glPo.getCurrency(), agent.getGlSummary());
						glPo.getAccountDebit().add(gd3);
					}
					
				}
			}
		}
	}


	/**
	 * Builds the invoice ledger with the same company-unit rule, in non-estimated, forward form.
	 */
	private void createGLCreditAndDebit(GeneralLedger glPo, String apAcc, BigDecimal writeOffTotal) throws BizException
	{
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc())
				&& (agent.getCompanyUnitOfDebitAcc().equalsIgnoreCase("0") == false))
		{

			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitOfDebitAcc()))
			.append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitOfDebitAcc(), agent.getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitOfDebitAcc();
		}

		createAPCredit(glPo, checkCompanyUnit, agent, false, false);
		createMaterialDebit(glPo, checkCompanyUnit, agent, false, false, false, true);
		createFreightDebit(glPo, checkCompanyUnit, agent, false, false);
		createTaxDebit(glPo, checkCompanyUnit, agent,false);
	}

	/**
	 * The item number is the current credit count plus one, so each entry must be added to the
	 * ledger's list before the next credit is built, or numbers repeat. The base amount is
	 * original divided by exchange to two places, half up: 1000 at 6.5 gives 153.85; a zero
	 * exchange would throw ArithmeticException.
	 */
	private AccountCredit getAccountCredit(GeneralLedger glPo, BigDecimal originalCredit,
			BigDecimal exchange, String accNumber, String companyUnitId, String currency, String summary)
	{
		AccountCredit gc = new AccountCredit();
		
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		
		gdGcPk.setItemNumber(glPo.getAccountCredit().size() + 1);
		// Copies whatever transaction number the ledger holds at the moment the entry is built.
		gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
		gc.setPk(gdGcPk);
		
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType(glPo.getTransactionType());
		gc.setAddressId(glPo.getCustomerId());
		gc.setAccountNumber(accNumber);
		gc.setCompanyUnitId(companyUnitId);
		BigDecimal credit = originalCredit.divide(exchange, 2,
				BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(originalCredit);
		gc.setExchange(exchange);
		gc.setCurrency(currency);
		gc.setDescription(summary);
		return gc;
	}

	/**
	 * Mirrors getAccountCredit, numbering against the debit list and rounding the same way.
	 */
	private AccountDebit getAccountDebit(GeneralLedger glPo, BigDecimal originalDebit,
			BigDecimal exchange, String accNumber, String companyUnitId, String currency, String summary)
	{
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(glPo.getAccountDebit().size() + 1);
		gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
		
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType(glPo.getTransactionType());
		gd.setAddressId(glPo.getCustomerId());
		gd.setCompanyUnitId(companyUnitId);
		gd.setAccountNumber(accNumber);
		gd.setDescription(summary);

		gd.setDebit(originalDebit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
		gd.setOriginalDebit(originalDebit);
		gd.setExchange(exchange);
		gd.setCurrency(currency);
		gd.setDescription(summary);
		return gd;
	}
	
	
	/**
	 * Defaults to type "I" with the current date and copies the payable's identifiers and totals
	 * as they stand at call time. A null or zero exchange falls back to the payable's stored rate.
	 */
	private GeneralLedger createNewGeneralLedger(BigDecimal exchange)
	{
		GeneralLedger glPo = new GeneralLedger();
		glPo.setTransactionNumber("");
		glPo.setTransactionDate(new Date());
		glPo.setTransactionType("I");
		glPo.setBatch(apPo.getBatch());
		glPo.setLastChangeUser(apPo.getLastChangeUser());
		glPo.setAccountsPayableNumber(apPo.getApNumber());
		glPo.setReceiverNumber(apPo.getReceiverNumber());
		glPo.setPurchaseOrderNumber(apPo.getPoNumber());
		glPo.setCustomerId(apPo.getVendorId());
		glPo.setCurrency(apPo.getCurrency());
		if (exchange == null || exchange.compareTo(BigDecimal.ZERO) == 0) {
			glPo.setExchange(apPo.getExchange());
		}
		else {
			glPo.setExchange(exchange);
		}
		glPo.setVendorInvoice(apPo.getVendorInvoice());
		glPo.setDiscount(apPo.getApDiscount());
		glPo.setSalesTax(apPo.getApTax());
		glPo.setFreight(apPo.getApFreight());
		return glPo;
	}
	/**
	 * Currency-specific payable account, or the general payable account when the lookup raises
	 * DBAccessException.
	 */
	private String getAPGa(){
		String apAcc = "";
		try{
			apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(apPo.getCurrency(), false);
		}catch(DBAccessException e){
			apAcc = settingsPo.getGaAp();
		}
		return apAcc;
	}
	
	/**
	 * Any DBAccessException from the tax account lookups becomes NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private boolean goToOnePurchaseTaxAccount() throws BizException{
		try {
			return new TaxAccountDao(getAccount()).goToOnePurchaseTaxAccount();
			
		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	private String getZeroPurchaseTaxAccount() throws BizException{
		try {
			return new TaxAccountDao(getAccount()).getZeroPurchaseTaxAccount();
			
		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	private String getTaxAccount(BigDecimal taxRate) throws BizException{
		try {
			return new TaxAccountDao(getAccount()).getPurchaseTaxAccount(taxRate);
			
		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Loaded once in the constructor; all account settings read by the helpers come from this
	 * object.
	 */
	private AccountingSettings getAccountingSettings() throws BizException
	{
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

}
