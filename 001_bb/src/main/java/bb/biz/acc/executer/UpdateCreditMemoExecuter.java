/*
 * Validates an edited credit memo (invoice numbers starting with CM), recomputes its item and
 * header amounts, and prepares the matching general-ledger entry, which execute then saves. The
 * constructor does all the preparation: it loads the stored receivable record, appends checkers
 * and filters for the header and each item, fills defaults, runs checkAndCount per item while
 * summing header totals and per-rate tax into taxMap, then uses doesGlNeedToBeUpdate and
 * getRegestedTransaction to decide whether ledger lines must be rebuilt. updateGL either builds a
 * new GeneralLedger in glPo or rewrites the lines of the existing transaction held in
 * regestTransaction. execute copies arVo onto arPo, updates it, and adds or replaces the ledger
 * transaction depending on which of those fields is set, so it relies on state left by a completed
 * constructor.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.CMDMGeneralLedgerReverseFilter;
import bb.biz.acc.checker.CreditMemoExistChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.SalesTaxRateAccountExistChecker;
import bb.biz.acc.checker.TransactionBeenLockedChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.CharacterChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.LegalPartRevisionChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsReceivableItemPK;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance handles one credit memo: the constructor validates and computes everything, and
 * execute only persists the results.
 */
public class UpdateCreditMemoExecuter extends Executer {
	private AccountARDao dao = null;
	private AccountGLDao glDao = null;
	private AccountsReceivableVO arVo = null;
	/**
	 * Stored receivable record loaded by invoice number; it is the baseline for change detection
	 * and the target that execute overwrites.
	 */
	private AccountsReceivable arPo = null;
	/**
	 * New ledger transaction built by updateGL when no open one exists; it stays null when the
	 * grand total is zero or no update is needed.
	 */
	private GeneralLedger glPo = null;
	/**
	 * Existing ledger transaction of type "O" for this invoice, or null when there is none; it
	 * decides whether updateGL creates or rewrites.
	 */
	private GeneralLedger regestTransaction = null;
	/**
	 * True when the ledger lines must be rebuilt; it is forced to true when no ledger transaction
	 * exists yet.
	 */
	private boolean must_update_gl = false;
	/**
	 * Document-currency rate; amounts are divided by it to get local values, so it starts at ONE
	 * until the invoice-date rate replaces it.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	/**
	 * Ledger description taken from the first item as "PART[TYPE]:description"; later items never
	 * overwrite it because the concatenation is never blank.
	 */
	private String glDescription="";
	private boolean isSetupVAT = false;
	/**
	 * When true, every VAT amount is posted to the single account in vatOneAccountNumber instead
	 * of one account per rate.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	private AccountingSettings accSettings = null;
	/**
	 * Tax per rate, keyed by the rate scaled to 4 decimals, holding the summed item tax for that
	 * rate; only positive rates with VAT enabled are added.
	 */
	private Map<BigDecimal,BigDecimal> taxMap = new HashMap<BigDecimal,BigDecimal>();
	
	/**
	 * Builds the full validation chain and every computed amount up front, so execute has only
	 * persistence left to do.
	 */
	public UpdateCreditMemoExecuter(AccountsReceivableVO vo, BB2Account account) throws BizException {
		super(account);
		dao = new AccountARDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		try {
			// Loads the stored record before any checks are appended because doesGlNeedToBeUpdate
			// later compares against it; a database error becomes a FIND_DB_ERROR business
			// exception.
			arPo = dao.getARPoByPk(vo.getInvoiceNumber());
		} catch (DBAccessException e) {
			throw new BizException("CREDIT_MEMO",BIZReason.FIND_DB_ERROR);
		}
		append(new NotNullChecker("ACOUNT_RECEIVABLE", vo)).append(new NotEmptyStringChecker("INVOICE_NUMBER", vo
				.getInvoiceNumber()));

		// Case-insensitive prefix test: "cm1001" passes, while "INV1001" throws NOT_INVOICE_NUMBER
		// immediately, before any further checks are appended.
		if (!vo.getInvoiceNumber().toUpperCase().startsWith("CM")) {
			throw new BizException("CREDIT_MEMO", BIZReason.NOT_INVOICE_NUMBER);
		}
		
		// Header rules: the memo, currency and credit account must exist, text codes pass through
		// upper-case filters, and the customer address must exist, be a customer and not be
		// deleted.
		append(new CreditMemoExistChecker("ACOUNT_RECEIVABLE", vo.getInvoiceNumber())).append(
				new CurrencyExistChecker("CURRENCY", vo.getCurrency())).append(
				new NotEmptyStringChecker("ACCOUNT_NUMBER", vo.getCreditAccount())).append(
				new AccountNumberExistChecker("CREDIT_ACCOUNT", vo.getCreditAccount())).append(new ToUpcaseTextFilter(vo,
				"CURRENCY", "setCurrency", vo.getCurrency())).append(
				new ToUpcaseTextFilter(vo, "ACCOUNT_RECEIVABLE_NET_SET", "setArNetSet", vo.getArNetSet())).append(
				new CharacterChecker("ACCOUNT_RECEIVABLE_NET_SET", vo.getArNetSet())).append(
				new ToUpcaseTextFilter(vo, "ACCOUNT_RECEIVABLE_TAX_SET", "setArTaxSet", vo.getArTaxSet())).append(
				new CharacterChecker("ACCOUNT_RECEIVABLE_TAX_SET", vo.getArTaxSet()))
				.append(new ToUpcaseTextFilter(vo, "REL_DOC", "setReldoc", vo.getReldoc())).append(
						new ToUpcaseTextFilter(vo,"CUSTOMER_ID","setCustomerId",vo.getCustomerId()))
				.append(new ToUpcaseTextFilter(vo,"SHIP_TO","setShipTo",vo.getShipTo()))
				.append(new ToUpcaseTextFilter(vo,"BILL_TO","setBillTo",vo.getBillTo()))
                .append(new AddressIdExistChecker("CUSTOMER_ID", vo .getCustomerId())) 
                .append(new AddressIdIsCustomerChecker("CUSTOMER", vo .getCustomerId()))
                .append(new AddressIdDeletedChecker("CUSTOMER", vo.getCustomerId()));
		
		// Bill-to and ship-to are optional; they are checked only when non-blank after trimming.
		if (vo.getBillTo() != null && !vo.getBillTo().trim().equals("")) {
			append(new AddressIdExistChecker("BILL_TO", vo .getBillTo()))
			.append(new AddressIdDeletedChecker("BILL_TO", vo.getBillTo()));
         }
		
		if (vo.getShipTo() != null && !vo.getShipTo().trim().equals("")) {
			append(new AddressIdExistChecker("SHIP_TO", vo .getShipTo())).append(new AddressIdDeletedChecker("SHIP_TO", vo.getShipTo()));
         }
		
		// Incoterm is filtered and checked only when given; an empty string skips both.
		if(vo.getIncoterm()!=null&&!vo.getIncoterm().equals("")) {
			append(new ToUpcaseTextFilter(vo,"INCOTERM","setIncoterm",vo.getIncoterm()))
			.append(new IncotermExistChecker("INCOTERM",vo.getIncoterm()));
		 }
		
		 // Missing dates default to the current time and a blank invoicer defaults to the
		 // logged-in legal name.
		 if (vo.getInvoicedDate() == null) {
	          vo.setInvoicedDate(new Date());
	     }
		 
		 if(vo.getInvoicedBy() == null||"".equals(vo.getInvoicedBy().trim())) {
		      vo.setInvoicedBy(getLegalName());
		 }
		 
		 if (vo.getDateInvoiced() == null) {
	            vo.setDateInvoiced(new Date());
	     }
		 
		 // The rate is looked up for the invoice date and currency and stored on both the field
		 // and the VO, so every later division by exchange uses the same value.
		 exchange = CommonUtil.getCurrencyExchangeRate(vo.getDateInvoiced(), vo.getCurrency(),getAccount());
		 vo.setExchange(exchange);
		 
		 // dateInvoiced was defaulted above, so this branch always runs and the pay date is
		 // derived from the terms starting at the invoice date.
		 if(vo.getDateInvoiced()!=null) {
			 ServerAccountingUtil util = ServerAccountingUtil.getInstance(account);
			 vo.setPaydate(util.getDateByTerms(vo.getTerms(), vo.getDateInvoiced()));
		 }
		 accSettings = getAccountingSettings();
         append(new NotNullChecker("ACCOUNT_SETTING", accSettings));
         // Only STANDARD or WAC valuation is accepted; any other value throws, because cost of
         // goods is chosen between those two further down.
         if(!"STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation()) && !"WAC".equalsIgnoreCase(accSettings.getInventoryValuation())){
        	 throw new BizException("ACCOUNT_SETTING",BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
         }
         
         // VAT handling is enabled only when the settings flag is exactly "YES".
         if(accSettings != null &&  accSettings.getSoVAT()!=null && accSettings.getSoVAT().equals("YES")){
		    isSetupVAT = true;
		 }
		 if(isSetupVAT){
			 gotoOneAccount = goToOneSalesTaxAccount();
			 // In single-account mode the zero-rate sales tax account receives all VAT, so it must
			 // exist as an account number.
			 if(gotoOneAccount){
				 vatOneAccountNumber = getZeroSalesTaxAccount();
				 append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
			 }
		 }	 
		 
		 // A company unit of "0" or blank means none; otherwise the unit must exist and own the
		 // credit account.
		 if(BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0")){
			 append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));
			 append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getCreditAccount())));
		 }   
		 
		 // Totals are reset to zero so that the loop below produces sums over the submitted items
		 // only, ignoring any totals the caller sent.
		 vo.setSubUnitTotal(BigDecimal.ZERO);
		 vo.setSubDiscountTotal(BigDecimal.ZERO);
		 vo.setSubNetTotal(BigDecimal.ZERO);
		 vo.setTaxTotal(BigDecimal.ZERO);
		 vo.setGrandTotal(BigDecimal.ZERO);
		 vo.setArOpen(BigDecimal.ZERO);
		 vo.setArShip(BigDecimal.ZERO);
		 vo.setMargin(BigDecimal.ZERO);
		 vo.setMarginPercent(BigDecimal.ZERO);
		 vo.setTotalCost(BigDecimal.ZERO);
		 vo.setTotalStdCost(BigDecimal.ZERO);
		 vo.setMarginByStdCost(BigDecimal.ZERO);
		 vo.setMarginPercentByStdCost(BigDecimal.ZERO);
		 // Collects item keys to reject duplicates; detection relies on the key class's equals and
		 // hashCode.
		 Set<AccountsReceivableItemPK> pkSet = new HashSet<AccountsReceivableItemPK>();
		 for (Iterator it = vo.getAccountsReceivableItems().iterator(); it.hasNext();) {
				AccountsReceivableItemVO item = (AccountsReceivableItemVO) it.next();
				append(new NotNullChecker("ACCOUNT_RECEIVABLE_ITEM", item))
						.append(new NotNullChecker("ACCOUNT_RECEIVABLE_ITEM_PK", item.getPk()));
				if(pkSet.contains(item.getPk())){
					throw new BizException("INVOICE_ITEM",BIZReason.DUPLICATE_KEY_ITEM);
				}
				pkSet.add(item.getPk());
				// An item with a blank invoice number inherits the header's; one with a different
				// number (compared ignoring case) throws INVOICE_NOT_CONSISTENT.
				if(item.getPk().getInvoiceNumber() == null || item.getPk().getInvoiceNumber().trim().equals("")){
					item.getPk().setInvoiceNumber(vo.getInvoiceNumber());
				}
				if(!item.getPk().getInvoiceNumber().equalsIgnoreCase(vo.getInvoiceNumber())){
					throw new BizException("INVOICE_NUMBER", BIZReason.INVOICE_NOT_CONSISTENT);
				}
				// Item rules: item number required, reference texts, part number, type and
				// revision upper-cased, and a legal part number and existing part type required.
				append(new NotEmptyStringChecker("ACCOUT_RECEIVEABLE_ITEM_NUMBER", item.getPk()
						.getInvoiceItemNumber())).append(
						new ToUpcaseTextFilter(item, "REL_DOC1", "setRefDoc1", item.getRefDoc1())).append(
						new ToUpcaseTextFilter(item, "REL_DOC2", "setRefDoc2", item.getRefDoc2()))

						.append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
						.append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
						.append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType())) 
						.append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
				         .append(new PartTypeExistChecker("PART_TYPE",item.getPartType()))
				         .append(new ToUpcaseTextFilter(item, "REVISION","setRevision",item.getRevision()));
				boolean isNa = false;
				// Part number "NA" skips part and tool lookups and sets isNa, which later makes
				// the standard-cost total use average cost.
				if(!item.getPartNumber().equalsIgnoreCase("NA")){
					// INVENTORY items must be existing, undeleted parts; TOOL ROOM items must be
					// existing, active tools; other sources get neither check.
					if(item.getPartFrom().equalsIgnoreCase("INVENTORY")){
						append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
						
				        append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));	
					}else if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
						append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
						
						append(new ToolInactiveChecker("TOOL",new PartPK(item.getPartNumber(), item.getPartType())));
					}
					// Revision is validated only when it is non-blank.
					if (item.getRevision() != null && !item.getRevision().trim().equals("")) {
						append(new LegalPartRevisionChecker("REVISION",item.getRevision()));
					}
				}else{
					isNa = true;
				}
				
				if(item.getDateInvoiced() == null){
					item.setDateInvoiced(new Date());
				}
				
				if(glDescription == null || glDescription.trim().equals("")){
					glDescription = item.getPartNumber() + "[" + item.getPartType() + "]:" + item.getDescription();
				}
				
				// Fills sub, discount, net, tax, total, open amount and margins on the item; the
				// sums below read those values.
				item = checkAndCount(item);
				// The rate is scaled to 4 decimals so that 5, 5.0 and 5.00 become one key, 5.0000;
				// BigDecimal equality depends on scale, so unscaled rates would split into
				// separate map entries.
				BigDecimal taxRate = (item.getTaxRate() == null ? BigDecimal.ZERO : item.getTaxRate()).setScale(4, BigDecimal.ROUND_HALF_UP);
		    	if(taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT){
		    		if(!gotoOneAccount){
		    			// With one account per rate, each positive rate must have a configured
		    			// sales tax account.
		    			append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
		    		}
		    		
		    		// accumulate tax per rate
		    		BigDecimal itemTotalTax = item.getArTax();
		    		// Adds to the running tax of the same rate: items at 5% with tax 1.25 and 2.50
		    		// leave {5.0000 -> 3.75}.
		    		if(taxMap.containsKey(taxRate)){
		    			itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
		    			taxMap.remove(taxRate);
		    		}
		    		taxMap.put(taxRate, itemTotalTax);
		    	}
		    	
		    	// Header totals are plain sums of the item values computed by checkAndCount.
		    	vo.setSubUnitTotal(vo.getSubUnitTotal().add(item.getArSub()));
		    	vo.setSubDiscountTotal(vo.getSubDiscountTotal().add(item.getArDisc()));
		    	vo.setSubNetTotal(vo.getSubNetTotal().add(item.getArNet()));
		    	vo.setTaxTotal(vo.getTaxTotal().add(item.getArTax()));
		    	vo.setGrandTotal(vo.getGrandTotal().add(item.getArTotal()));
		    	vo.setArOpen(vo.getArOpen().add(item.getArOpen()));
		    	vo.setArShip(vo.getArShip().add(item.getArShip()));
		    	vo.setMargin(vo.getMargin().add(item.getMargin()));
		    	vo.setMarginByStdCost(vo.getMarginByStdCost().add(item.getMarginByStdCost()));
		    	// Cost totals are average or standard cost times shipped quantity, each product
		    	// rounded to 2 decimals before it is added; NA items use average cost for both.
		    	vo.setTotalCost(vo.getTotalCost().add(item.getAvgCost().multiply(item.getQtyShipped()).setScale(2, BigDecimal.ROUND_HALF_UP)));
		    	vo.setTotalStdCost(vo.getTotalStdCost().add((isNa?item.getAvgCost():item.getStdCost()).multiply(item.getQtyShipped()).setScale(2, BigDecimal.ROUND_HALF_UP)));
		 }
		 
         // Margin percent is based on net in local currency: margin 20, net 110, exchange 1.1
         // gives 110/1.1 = 100, then 20/100 = 0.2000, shown as 20.00. Skipped when net is zero so
         // no division by zero occurs.
         if(vo.getSubNetTotal() != null && vo.getSubNetTotal().compareTo(BigDecimal.ZERO) !=0){
      	   vo.setMarginPercent(vo.getMargin().divide(vo.getSubNetTotal().divide(exchange,10,BigDecimal.ROUND_HALF_UP),4,BigDecimal.ROUND_HALF_UP).movePointRight(2));
           vo.setMarginPercentByStdCost(vo.getMarginByStdCost().divide(vo.getSubNetTotal().divide(exchange,10,BigDecimal.ROUND_HALF_UP),4,BigDecimal.ROUND_HALF_UP).movePointRight(2));
         }
         // Grand total is recomputed as net plus tax plus freight, replacing the item-summed
         // value, because freight exists only at header level.
         vo.setGrandTotal(vo.getSubNetTotal().add(vo.getTaxTotal()).add(vo.getFreightTotal()));
         
         BigDecimal paid = BigDecimal.ZERO;
         if(vo.getPaid() != null){
      	   paid = vo.getPaid();
         }
         
         // Amount due is grand total minus paid, with a missing paid amount treated as zero.
         vo.setAmountDue(vo.getGrandTotal().subtract(paid));
		 this.arVo = vo;
		 
		 // Compares the recomputed VO with the stored record; the result may still be forced to
		 // true below.
		 this.must_update_gl = this.doesGlNeedToBeUpdate(vo, arPo);
		 
		 // An existing open ledger transaction must have an unlocked date; without one the ledger
		 // entry must be created, so the flag is forced on.
		 this.regestTransaction = this.getRegestedTransaction(vo.getInvoiceNumber());
		 if (regestTransaction != null) {
	        	append(new TransactionBeenLockedChecker("TANSACTION_DATE",regestTransaction.getTransactionDate(),false));
	     }else{
	    	 must_update_gl = true;
	     }
		 
         // Must come last because it reads arVo, taxMap, glDescription and regestTransaction, all
         // set above.
         updateGL(must_update_gl);
	}
	
	/**
	 * Persists the receivable, then the ledger entry prepared by the constructor; always returns
	 * null.
	 */
	public Object execute() throws BizException {
		if(arVo == null){
			return null;
		}
		
		try {
			 // The VO's values, including the recomputed totals, are copied onto the loaded record
			 // before it is updated.
			 PVFactory.getInstance().copyVOToPO(arVo, arPo);
			 dao.updateARPo(arPo);
			 
			 if(this.must_update_gl){
		    	// A new transaction is added only if updateGL built one, which it skips when the
		    	// grand total is zero.
		    	if(regestTransaction == null && glPo != null){
		    		glDao.addGeneralLedgerPo(glPo);
		    		// The valid-date executer is run with the transaction date after each ledger
		    		// write, for both the new and the rewritten transaction.
		    		new UpdateGeneralLedgerValidDateExecuter(glPo.getTransactionDate(), getAccount()).execute();
		    	}else if(regestTransaction != null){
		    		// Old debit and credit lines are deleted first so the update can store the
		    		// rebuilt sets without conflicting line keys.
		    		glDao.deleteGeneralLedgerCreditDebit(regestTransaction.getTransactionNumber());
		    		glDao.updateGeneralLedgerPO(regestTransaction);
		    		new UpdateGeneralLedgerValidDateExecuter(regestTransaction.getTransactionDate(), getAccount()).execute();
		    	}
		     }
		}catch(DBAccessException ex){
		   // Database failures are wrapped into a business exception; earlier writes in this call
		   // are not undone here.
		   throw new BizException(ex);
		}
		
		return null;
	}

	/**
	 * Computes one item's amounts in document currency and its margins in local currency, writing
	 * them back onto the item.
	 */
	private AccountsReceivableItemVO checkAndCount(AccountsReceivableItemVO item) throws BizException {
		append(new NotNullChecker("QTY_SHIPPED", item.getQtyShipped())).append(
				new NotNullChecker("LIST_PRICE", item.getListPrice()));
		BigDecimal shipQty = item.getQtyShipped();
		BigDecimal price = item.getListPrice();
		// Example: qty 3 at 10.005 gives 30.015, rounded half-up to 30.02; a 10% discount becomes
		// 0.10, giving 3.002, rounded to 3.00; net 27.02.
		BigDecimal sub = shipQty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal disc = BigDecimal.ZERO;
		if (item.getDiscount() != null && item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
			disc = sub.multiply(item.getDiscount().movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal net = sub.subtract(disc);
		BigDecimal tax = BigDecimal.ZERO;
		// The rate is a percentage: 5 becomes 0.05, so net 27.02 gives 1.351, rounded to 1.35 tax
		// and a total of 28.37.
		if (item.getTaxRate()!=null) {
			tax = net.multiply(item.getTaxRate().movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal total = net.add(tax);
		item.setArSub(sub);
		item.setArDisc(disc);
		item.setArNet(net);
		item.setArTax(tax);
		item.setArTotal(total);
		BigDecimal ship = BigDecimal.ZERO;
		if(item.getArShip() != null){
			ship = item.getArShip();
		}
		
		// Open amount is net minus the item's already-shipped amount, with null shipped treated as
		// zero.
		item.setArOpen(net.subtract(ship));
		
		boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
		
		BigDecimal margin = BigDecimal.ZERO;
		BigDecimal marginPercent = BigDecimal.ZERO;
		
		BigDecimal marginByStdCost = BigDecimal.ZERO;
		BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
		
		// Net is converted to local currency at 10 decimals before cost is subtracted: net 27.02,
		// exchange 1, average cost 8 on qty 3 gives 27.02 - 24 = 3.02.
		margin = net.divide(exchange,10,BigDecimal.ROUND_HALF_UP).subtract(item.getAvgCost().multiply(item .getQtyShipped())).setScale(2, BigDecimal.ROUND_HALF_UP);
	    // The standard-cost product is rounded to 2 decimals but the difference is not re-rounded,
	    // so this margin keeps the 10-decimal scale of the converted net.
	    marginByStdCost = net.divide(exchange,10,BigDecimal.ROUND_HALF_UP).subtract((isNa?item.getAvgCost():item.getStdCost()).multiply(item .getQtyShipped()).setScale(2, BigDecimal.ROUND_HALF_UP));
	    
	    // Reads back the arNet just set above, so the guard reflects this call's net; a zero net
	    // leaves both percentages at zero.
	    if (item.getArNet()!=null&&item.getArNet().compareTo(BigDecimal.ZERO) != 0) {
			// Margin 3.02 over local net 27.02 gives 0.11176..., rounded to 0.1118, then moved two
			// places to 11.18.
			marginPercent = margin.divide(item.getArNet().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
					.movePointRight(2);
		    marginPercentByStdCost = marginByStdCost.divide(item.getArNet().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
		}
		item.setMargin(margin);
		item.setMarginPercent(marginPercent);
		
		item.setMarginByStdCost(marginByStdCost);
		item.setMarginPercentByStdCost(marginPercentByStdCost);
		return item;
	}
	
	/**
	 * Returns true when any value that feeds the ledger lines differs between the stored record
	 * and the recomputed VO.
	 */
	private boolean doesGlNeedToBeUpdate(AccountsReceivableVO vo, AccountsReceivable po) throws BizException{
		boolean result = false;
		boolean customerIdChanged = false;
		boolean costChanged = false;
		boolean freightChanged = false;
		boolean dueChanged = false;
		boolean taxChanged = false;
		boolean arNetChanged = false;
		boolean companyUnitChanged = false;
		boolean debitAccountChanged = false;
		boolean totalDueChanged = false;
		boolean salesCost = false;
		boolean salesStdCost = false;
		boolean currency = false;
		// Text fields are compared trimmed and case-insensitively, and amounts with compareTo, so
		// 10.0 and 10.00 count as equal.
		if (!po.getCustomerId().trim().equalsIgnoreCase(vo.getCustomerId().trim())) {
			customerIdChanged = true;
		}
		
		if (po.getSubNetTotal().compareTo(vo.getSubNetTotal())!=0) {
			costChanged = true;
		}
		
		if (po.getFreightTotal().compareTo(vo.getFreightTotal())!=0) {
			freightChanged = true;
		}
		
		if(po.getTaxTotal().compareTo(vo.getTaxTotal())!=0){
			taxChanged = true;
		}
		
		if(po.getGrandTotal().compareTo(vo.getGrandTotal())!=0){
			arNetChanged = true;
		}
		
		if(!po.getCompanyUnitId().trim().equalsIgnoreCase(vo.getCompanyUnitId().trim())){
			companyUnitChanged = true;
		}
		
		if(!po.getCreditAccount().trim().equalsIgnoreCase(vo.getCreditAccount().trim())){
			debitAccountChanged = true;
		}
		
		if(po.getAmountDue().compareTo(vo.getAmountDue())!=0){
			totalDueChanged = true;
		}
		
		if(po.getTotalCost().compareTo(vo.getTotalCost()) != 0){
			salesCost = true;
		}
		
		if(po.getTotalStdCost().compareTo(vo.getTotalStdCost()) != 0){
			salesStdCost = true;
		}
		
		// A currency change or any exchange-rate difference affects every converted line amount.
		if(!po.getCurrency().equalsIgnoreCase(vo.getCurrency()) || po.getExchange().compareTo(vo.getExchange()) != 0){
			currency = true;
		}
		
		// The PO number must match exactly, case included; any difference returns true at once,
		// without looking at the other flags.
		if(po.getCustomerPoNumber().equalsIgnoreCase(vo.getCustomerPoNumber()) && po.getCustomerPoNumber().compareTo(vo.getCustomerPoNumber()) == 0){
			// A cost change counts only for the active valuation: WAC watches the average-cost
			// total and STANDARD the standard-cost total.
			if(costChanged || freightChanged || dueChanged || taxChanged || arNetChanged || companyUnitChanged || debitAccountChanged || totalDueChanged || customerIdChanged || 
					("WAC".equalsIgnoreCase(accSettings.getInventoryValuation()) && salesCost) ||
					("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation()) && salesStdCost) || currency){
	             result = true;
			}
		}else{
			return true;
		}
		
		return result;
	}
	
	
	/**
	 * Fetches the invoice's ledger transaction of type "O"; returns null when none is found and
	 * wraps database errors.
	 */
	private GeneralLedger getRegestedTransaction(String invoiceNumber) throws BizException{
		GeneralLedger result = null;
		try {
			result = new AccountGLDao(getAccount()).getGeneralLedgerPOWithOutGdGc(invoiceNumber,"O");
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		
		return result;
	}
	
	/**
	 * Resolves the sales tax account for one rate; a database error becomes
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Reads the company accounting settings, turning a database error into
	 * FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Asks whether all sales tax goes to one account; the answer sets gotoOneAccount in the
	 * constructor.
	 */
	private boolean goToOneSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).goToOneSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Returns the zero-rate sales tax account, which serves as the single VAT account in
	 * one-account mode.
	 */
	private String getZeroSalesTaxAccount() throws BizException{
		try {
			return new TaxAccountDao(getAccount()).getZeroSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE",BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Builds the ledger lines for the memo: debits to receivables and cost of goods, credits to
	 * income, the memo's credit account, freight and VAT, posting either into a new glPo or into
	 * regestTransaction.
	 */
	private void updateGL(boolean must_update_gl) throws BizException{
    	boolean checkCompanyUnit = false;
    	// "0" means no company unit; when a real unit is set, account checks below verify the
    	// accounts within that unit.
    	String companyUnitId = "0";
    	if(BB2Util.isNotEmptyString(arVo.getCompanyUnitId()) && !arVo.getCompanyUnitId().equalsIgnoreCase("0")){
    		checkCompanyUnit = true;
    		companyUnitId = arVo.getCompanyUnitId();
    	}
    	String localCurrency = "";
    	try{
    		// Local currency labels the cost-of-goods lines; a lookup error leaves the empty
    		// default in place.
    		localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
    	}catch(DBAccessException e){
    		
    	}
    	
		// Nothing is built or appended when the flag is false.
		if (must_update_gl) {
		    Calendar calendar = Calendar.getInstance(); 
		    java.util.Date today = calendar.getTime();
		    
		    if (regestTransaction == null) { //new GL
		    	// A zero grand total produces no ledger entry, so glPo stays null and execute adds
		    	// nothing.
		    	if (this.arVo.getGrandTotal().compareTo(BigDecimal.ZERO) != 0) {
					glPo = new GeneralLedger();
					// The transaction number stays blank while the lines are built and is assigned
					// at the end by setNewTransactionNumber.
					glPo.setTransactionNumber("");
					glPo.setCurrency(this.arVo.getCurrency());
					glPo.setExchange(exchange);
					glPo.setCustomerId(this.arVo.getCustomerId());
					glPo.setCustomerPo(this.arVo.getCustomerPoNumber());
					glPo.setDiscount(this.arVo.getSubDiscountTotal());
					glPo.setSalesTax(this.arVo.getTaxTotal());
					glPo.setFreight(this.arVo.getFreightTotal());
					glPo.setSalesOrderNumber(this.arVo.getSalesOrderNumber());
					glPo.setShipperNumber(this.arVo.getShipperNumber());
					glPo.setInvoiceNumber(this.arVo.getInvoiceNumber());
					glPo.setLastChangeUser(this.arVo.getLastChangeUser());
					glPo.setTransactionDate(today);
					glPo.setTransactionType("O");
					glPo.setDescription(glDescription);
					append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));
					Set<AccountDebit> debits = new HashSet<AccountDebit>();
					
					String aracc = "";
					try{
						// The receivables account is chosen per currency; on a database error the
						// general receivables account from settings is used.
						aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(arVo.getCurrency(), true);
					}catch(DBAccessException e){
						aracc = this.accSettings.getGaAr();
					}
					
					if(checkCompanyUnit){
	        			append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(companyUnitId, aracc))).append(
							new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaCogs()))).append(
									new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaBusinessIncome()))).append(
											new CompanyUnitAccountExistChecker("CREDIT_ACCOUNT", new CompanyUnitAccountPK(companyUnitId, this.arVo.getCreditAccount())));
	        		}else{
	        			append(new AccountNumberExistChecker("GA_AR", aracc)).append(
	        					new AccountNumberExistChecker("COST_OF_GOODS_SOLD", accSettings.getGaCogs())).append(
	        							new AccountNumberExistChecker("GA_BUSINESS_INCOME", accSettings.getGaBusinessIncome())).append(
	        									new AccountNumberExistChecker("CREDIT_ACCOUNT", this.arVo.getCreditAccount()));
	        		}
					
					AccountDebit debit1 = new AccountDebit();
					AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(Integer.valueOf(1), glPo.getTransactionNumber());
					debit1.setPk(dpk1);
					debit1.setCompanyUnitId(companyUnitId);
					debit1.setAccountNumber(aracc);
					debit1.setAddressId(this.arVo.getCustomerId());
					// Document amount converted to local at 2 decimals: grand total 110.00 at
					// exchange 1.1 gives a 100.00 debit, while the original debit keeps 110.00.
					debit1.setDebit(this.arVo.getGrandTotal().divide(this.arVo.getExchange(),2,BigDecimal.ROUND_HALF_UP));
					debit1.setOriginalDebit(this.arVo.getGrandTotal());
					debit1.setExchange(exchange);
					debit1.setCurrency(this.arVo.getCurrency());
					debit1.setTransactionDate(today);
					debit1.setTransactionType("O");
					debits.add(debit1);
					
					// Cost of goods follows the valuation method; the constructor has already
					// rejected anything other than WAC or STANDARD.
					BigDecimal cogsAmount = BigDecimal.ZERO;
					if("WAC".equalsIgnoreCase(accSettings.getInventoryValuation())){
	    				cogsAmount = arVo.getTotalCost();
	    			}else if("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())){
	    				cogsAmount = arVo.getTotalStdCost();
	    			}
					
					AccountDebit debit2 = new AccountDebit();
					AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(Integer.valueOf(debits.size() + 1), glPo.getTransactionNumber());
					debit2.setPk(dpk2);
					debit2.setCompanyUnitId(companyUnitId);
					debit2.setAccountNumber(accSettings.getGaCogs());
					debit2.setAddressId(this.arVo.getCustomerId());
					debit2.setDebit(cogsAmount);
					debit2.setOriginalDebit(cogsAmount);
					// Cost totals are already local amounts (cost times quantity, not converted),
					// so they carry rate ONE and the local currency.
					debit2.setExchange(BigDecimal.ONE);
					debit2.setCurrency(localCurrency);
					debit2.setTransactionDate(today);
					debit2.setTransactionType("O");
					debits.add(debit2);
					
					glPo.setAccountDebit(debits);
					Set<AccountCredit> credits = new HashSet<AccountCredit>();
					
					AccountCredit cebit1 = new AccountCredit();
					AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(Integer.valueOf(1), glPo.getTransactionNumber());
					cebit1.setPk(cpk1);
					cebit1.setCompanyUnitId(companyUnitId);
					cebit1.setAccountNumber(accSettings.getGaBusinessIncome());
					cebit1.setAddressId(this.arVo.getCustomerId());
					
					// Income credit is grand total minus freight, also minus tax under VAT: net
					// 100, tax 10, freight 6 gives 116, so income is 100 with VAT and 110 without.
					BigDecimal originalCredit = BigDecimal.ZERO;
					if(this.isSetupVAT){
						originalCredit = this.arVo.getGrandTotal().subtract(this.arVo.getFreightTotal()).subtract(this.arVo.getTaxTotal());
					}else{
						originalCredit = this.arVo.getGrandTotal().subtract(this.arVo.getFreightTotal());
					}
					cebit1.setCredit(originalCredit.divide(exchange,2,BigDecimal.ROUND_HALF_UP));
					cebit1.setOriginalCredit(originalCredit);
					cebit1.setExchange(exchange);
					cebit1.setCurrency(this.arVo.getCurrency());
					cebit1.setTransactionDate(today);
					cebit1.setTransactionType("O");
					credits.add(cebit1);
					
					AccountCredit cebit2 = new AccountCredit();
					AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), glPo.getTransactionNumber());
					cebit2.setPk(cpk2);
					cebit2.setCompanyUnitId(companyUnitId);
					cebit2.setAccountNumber(this.arVo.getCreditAccount());
					cebit2.setAddressId(this.arVo.getCustomerId());
					// Mirrors the cost-of-goods debit, so those two lines balance each other.
					cebit2.setCredit(cogsAmount);
					cebit2.setOriginalCredit(cogsAmount);
					cebit2.setExchange(BigDecimal.ONE);
					cebit2.setCurrency(localCurrency);
					cebit2.setTransactionDate(today);
					cebit2.setTransactionType("O");
					credits.add(cebit2);
					
					// A freight credit is added only for non-zero freight, and the outbound
					// freight account must exist.
					if(arVo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0){
						if(checkCompanyUnit){
		        			append(new CompanyUnitAccountExistChecker("GA_OUTBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaOutboundFreight())));
		        		}else{
		        			append(new AccountNumberExistChecker("GA_OUTBOUND_FREIGHT", accSettings.getGaOutboundFreight()));
		        		}
						AccountCredit cebit3 = new AccountCredit();
						AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), glPo.getTransactionNumber());
						cebit3.setPk(cpk3);
						cebit3.setCompanyUnitId(companyUnitId);
						cebit3.setAccountNumber(accSettings.getGaOutboundFreight());
						cebit3.setAddressId(this.arVo.getCustomerId());
						// This divide keeps the freight's own scale: 6.00 / 1.1 gives 5.45.
						cebit3.setCredit(this.arVo.getFreightTotal().divide(exchange,BigDecimal.ROUND_HALF_UP));
						cebit3.setOriginalCredit(this.arVo.getFreightTotal());
						cebit3.setExchange(exchange);
						cebit3.setCurrency(this.arVo.getCurrency());
						cebit3.setTransactionDate(today);
						cebit3.setTransactionType("O");
						credits.add(cebit3);
					}
					
					// VAT lines appear only when VAT is on and at least one positive-rate item
					// added tax to the map.
					if(this.isSetupVAT  && this.taxMap.size() > 0){
						if(gotoOneAccount){
							if(checkCompanyUnit){
			        			append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, this.vatOneAccountNumber)));
			        		}else{
			        			append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", this.vatOneAccountNumber));
			        		}
							// Sums every rate's tax: {5 -> 3.75, 10 -> 2.00} posts one 5.75
							// credit.
							BigDecimal totalTax = BigDecimal.ZERO;
							for(Iterator iter = this.taxMap.keySet().iterator();iter.hasNext();){
								BigDecimal taxRate = (BigDecimal)iter.next();
								totalTax = totalTax.add(this.taxMap.get(taxRate));
							}
							
							AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
							cebitPk4.setItemNumber(credits.size() + 1);
							cebitPk4.setTransactionNumber(glPo.getTransactionNumber());
							
							AccountCredit cebit4 = new AccountCredit();
							cebit4.setPk(cebitPk4);
							cebit4.setTransactionDate(glPo.getTransactionDate());
							cebit4.setTransactionType("O");
							cebit4.setAddressId(glPo.getCustomerId());
							cebit4.setCompanyUnitId(companyUnitId);
							cebit4.setAccountNumber(this.vatOneAccountNumber);
							cebit4.setCredit(totalTax.divide(this.exchange,BigDecimal.ROUND_HALF_UP));
							cebit4.setOriginalCredit(totalTax);
							cebit4.setExchange(this.exchange);
							cebit4.setCurrency(this.arVo.getCurrency());
							credits.add(cebit4);
						}else{
							// One credit per rate, each numbered after the lines already present;
							// HashMap order decides which rate gets which line number.
							for(Iterator iter = this.taxMap.keySet().iterator();iter.hasNext();){
								BigDecimal taxRate = (BigDecimal)iter.next();
								if(checkCompanyUnit){
				        			append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
				        		}else{
				        			append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
				        		}
								
								AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
								cebitPk4.setItemNumber(credits.size() + 1);
								cebitPk4.setTransactionNumber(glPo.getTransactionNumber());
								
								AccountCredit cebit4 = new AccountCredit();
								cebit4.setPk(cebitPk4);
								cebit4.setTransactionDate(glPo.getTransactionDate());
								cebit4.setTransactionType("O");
								cebit4.setAddressId(glPo.getCustomerId());
								cebit4.setCompanyUnitId(companyUnitId);
								cebit4.setAccountNumber(getTaxAccount(taxRate));
								cebit4.setCredit(this.taxMap.get(taxRate).divide(this.exchange,BigDecimal.ROUND_HALF_UP));
								cebit4.setOriginalCredit(this.taxMap.get(taxRate));
								cebit4.setExchange(this.exchange);
								cebit4.setCurrency(this.arVo.getCurrency());
								credits.add(cebit4);
							}
						}
			   	    }
					
					glPo.setAccountCredit(credits);
					// Assigns the real transaction number only after all lines are in place.
					ServerAccountingUtil.setNewTransactionNumber(glPo, getAccount());
					// Adds the approval filter for the credit-memo type plus the bank/cash and
					// empty-line checkers on the finished transaction.
					append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.ARCM)).append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo)).append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));	
				}
		    } else { // update GL
		    	// Rewrites the existing transaction's header from the memo while keeping its
		    	// transaction number and date.
		    	this.regestTransaction.setCurrency(this.arVo.getCurrency());
		    	this.regestTransaction.setExchange(exchange);
		    	this.regestTransaction.setCustomerId(this.arVo.getCustomerId());
		    	this.regestTransaction.setCustomerPo(this.arVo.getCustomerPoNumber());
		    	this.regestTransaction.setDiscount(this.arVo.getSubDiscountTotal());
		    	this.regestTransaction.setSalesTax(this.arVo.getTaxTotal());
		    	this.regestTransaction.setFreight(this.arVo.getFreightTotal());
		    	this.regestTransaction.setSalesOrderNumber(arVo.getSalesOrderNumber());
		    	this.regestTransaction.setShipperNumber(arVo.getShipperNumber());
		    	this.regestTransaction.setInvoiceNumber(this.arVo.getInvoiceNumber());
		    	this.regestTransaction.setLastChangeUser(this.arVo.getLastChangeUser());
		    	this.regestTransaction.setTransactionType("O");
		    	this.regestTransaction.setDescription(glDescription);
		    	this.regestTransaction.setCustomerPo(arVo.getCustomerPoNumber());
		    	append(new GlCustomerVendorNameFilter(regestTransaction, "VENDOR_NAME", this.regestTransaction.getCustomerId()));
		    	String aracc = "";
				try{
					aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(arVo.getCurrency(), true);
				}catch(DBAccessException e){
					aracc = this.accSettings.getGaAr();
				}
				
				if(checkCompanyUnit){
        			append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(companyUnitId, aracc))).append(
						new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaCogs()))).append(
								new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaBusinessIncome()))).append(
										new CompanyUnitAccountExistChecker("CREDIT_ACCOUNT", new CompanyUnitAccountPK(companyUnitId, this.arVo.getCreditAccount())));
        		}else{
        			append(new AccountNumberExistChecker("GA_AR", aracc)).append(
        					new AccountNumberExistChecker("COST_OF_GOODS_SOLD", accSettings.getGaCogs())).append(
        							new AccountNumberExistChecker("GA_BUSINESS_INCOME", accSettings.getGaBusinessIncome())).append(
        									new AccountNumberExistChecker("CREDIT_ACCOUNT", this.arVo.getCreditAccount()));
        		}
		    					
				Set<AccountDebit> debits = new HashSet<AccountDebit>();
				
				AccountDebit debit1 = new AccountDebit();
				// Rebuilt lines reuse the existing transaction number and date; execute deletes
				// the old lines before saving these.
				AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(Integer.valueOf(1), regestTransaction.getTransactionNumber());
				debit1.setPk(dpk1);
				debit1.setCompanyUnitId(companyUnitId);
				debit1.setAccountNumber(aracc);
				debit1.setAddressId(this.arVo.getCustomerId());
				debit1.setDebit(arVo.getGrandTotal().divide(this.exchange,2,BigDecimal.ROUND_HALF_UP));
				debit1.setOriginalDebit(arVo.getGrandTotal());
				debit1.setExchange(arVo.getExchange());
				debit1.setCurrency(arVo.getCurrency());
				debit1.setTransactionDate(regestTransaction.getTransactionDate());
				debit1.setTransactionType("O");
				debits.add(debit1);
				
				BigDecimal cogsAmount = BigDecimal.ZERO;
				if("WAC".equalsIgnoreCase(accSettings.getInventoryValuation())){
    				cogsAmount = arVo.getTotalCost();
    			}else if("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())){
    				cogsAmount = arVo.getTotalStdCost();
    			}
				
				AccountDebit debit2 = new AccountDebit();
				AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(Integer.valueOf(debits.size() + 1), regestTransaction.getTransactionNumber());
				debit2.setPk(dpk2);
				debit2.setCompanyUnitId(companyUnitId);
				debit2.setAccountNumber(accSettings.getGaCogs());
				debit2.setAddressId(this.arVo.getCustomerId());
				debit2.setDebit(cogsAmount);
				debit2.setOriginalDebit(cogsAmount);
				debit2.setExchange(BigDecimal.ONE);
				debit2.setCurrency(localCurrency);
				debit2.setTransactionDate(regestTransaction.getTransactionDate());
				debit2.setTransactionType("O");
				debits.add(debit2);
				
				regestTransaction.setAccountDebit(debits);
				
				Set<AccountCredit> credits = new HashSet<AccountCredit>();
				// This local flag shadows the field and is derived from the same settings; it
				// governs the income credit, while the VAT lines below read the field.
				boolean isSetupVAT = false;
				if(accSettings != null &&  accSettings.getSoVAT()!=null && accSettings.getSoVAT().equals("YES")){
				    isSetupVAT = true;
				}
				
				AccountCredit cebit1 = new AccountCredit();
				AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(Integer.valueOf(1), regestTransaction.getTransactionNumber());
				cebit1.setPk(cpk1);
				cebit1.setCompanyUnitId(companyUnitId);
				cebit1.setAccountNumber(accSettings.getGaBusinessIncome());
				cebit1.setAddressId(this.arVo.getCustomerId());
				
				BigDecimal originalCredit = BigDecimal.ZERO;
				if(isSetupVAT){
					originalCredit = arVo.getGrandTotal().subtract(arVo.getFreightTotal()).subtract(arVo.getTaxTotal());
				}else{
					originalCredit = arVo.getGrandTotal().subtract(arVo.getFreightTotal());
				}
				// Unlike the new-entry path, this divide keeps originalCredit's own scale rather
				// than forcing 2 decimals.
				cebit1.setCredit(originalCredit.divide(this.exchange,BigDecimal.ROUND_HALF_UP));
				cebit1.setOriginalCredit(originalCredit);
				cebit1.setExchange(exchange);
				cebit1.setCurrency(arVo.getCurrency());
				cebit1.setTransactionDate(regestTransaction.getTransactionDate());
				cebit1.setTransactionType("O");
				credits.add(cebit1);
				
				AccountCredit cebit2 = new AccountCredit();
				AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), regestTransaction.getTransactionNumber());
				cebit2.setPk(cpk2);
				cebit2.setCompanyUnitId(companyUnitId);
				cebit2.setAccountNumber(arVo.getCreditAccount());
				cebit2.setAddressId(arVo.getCustomerId());
				cebit2.setCredit(cogsAmount);
				cebit2.setOriginalCredit(cogsAmount);
				cebit2.setExchange(BigDecimal.ONE);
				cebit2.setCurrency(localCurrency);
				cebit2.setTransactionDate(regestTransaction.getTransactionDate());
				cebit2.setTransactionType("O");
				credits.add(cebit2);
				
				// The freight credit is again added only when freight is non-zero.
				if(arVo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0){
					if(checkCompanyUnit){
	        			append(new CompanyUnitAccountExistChecker("GA_INBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaInboundFreight())));
	        		}else{
	        			append(new AccountNumberExistChecker("GA_INBOUND_FREIGHT", accSettings.getGaInboundFreight()));
	        		}
					AccountCredit cebit3 = new AccountCredit();
					AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), regestTransaction.getTransactionNumber());
					cebit3.setPk(cpk3);
					cebit3.setCompanyUnitId(companyUnitId);
					cebit3.setAccountNumber(accSettings.getGaOutboundFreight());
					cebit3.setAddressId(arVo.getCustomerId());
					cebit3.setCredit(arVo.getFreightTotal().divide(this.exchange,BigDecimal.ROUND_HALF_UP));
					cebit3.setOriginalCredit(arVo.getFreightTotal());
					cebit3.setExchange(exchange);
					cebit3.setCurrency(arVo.getCurrency());
					cebit3.setTransactionDate(regestTransaction.getTransactionDate());
					cebit3.setTransactionType("O");
					credits.add(cebit3);
				}
				
				if(this.isSetupVAT && taxMap.size() > 0){
					if(gotoOneAccount){
						if(checkCompanyUnit){
		        			append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, this.vatOneAccountNumber)));
		        		}else{
		        			append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", this.vatOneAccountNumber));
		        		}
						AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
						cebitPk4.setItemNumber(credits.size() + 1);
						cebitPk4.setTransactionNumber(regestTransaction.getTransactionNumber());
						
						AccountCredit cebit4 = new AccountCredit();
						cebit4.setPk(cebitPk4);
						cebit4.setTransactionDate(regestTransaction.getTransactionDate());
						cebit4.setTransactionType("O");
						cebit4.setAddressId(regestTransaction.getCustomerId());
						cebit4.setCompanyUnitId(companyUnitId);
						cebit4.setAccountNumber(this.vatOneAccountNumber);
						// In one-account mode this path posts the header tax total rather than the
						// summed map.
						cebit4.setCredit(arVo.getTaxTotal().divide(this.exchange,BigDecimal.ROUND_HALF_UP));
						cebit4.setOriginalCredit(arVo.getTaxTotal());
						cebit4.setExchange(this.exchange);
						cebit4.setCurrency(arVo.getCurrency());
						credits.add(cebit4);
					}else{
						// Per-rate tax lines are rebuilt exactly as for a new entry, numbered
						// after the lines already present.
						for(Iterator iter = this.taxMap.keySet().iterator();iter.hasNext();){
							BigDecimal taxRate = (BigDecimal)iter.next();
							if(checkCompanyUnit){
			        			append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
			        		}else{
			        			append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
			        		}
							
							AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
							cebitPk4.setItemNumber(credits.size() + 1);
							cebitPk4.setTransactionNumber(regestTransaction.getTransactionNumber());
							
							AccountCredit cebit4 = new AccountCredit();
							cebit4.setPk(cebitPk4);
							cebit4.setTransactionDate(regestTransaction.getTransactionDate());
							cebit4.setTransactionType("O");
							cebit4.setAddressId(regestTransaction.getCustomerId());
							cebit4.setCompanyUnitId(companyUnitId);
							cebit4.setAccountNumber(getTaxAccount(taxRate));
							cebit4.setCredit(this.taxMap.get(taxRate).divide(this.exchange,BigDecimal.ROUND_HALF_UP));
							cebit4.setOriginalCredit(this.taxMap.get(taxRate));
							cebit4.setExchange(this.exchange);
							cebit4.setCurrency(arVo.getCurrency());
							credits.add(cebit4);
						}
					}
		   	    }
				
				regestTransaction.setAccountCredit(credits);
		    	// Only the rewrite path appends the reverse filter, and its approval filter is
		    	// given an extra true argument.
		    	append(new CMDMGeneralLedgerReverseFilter(regestTransaction));
				append(new GeneralLedgerApprovedByFilter(regestTransaction, "APPROVED_BY", Constant.GLApprovedType.ARCM,true)).append(new BankOrCashAccountChecker("GENERAL_LEDGER", regestTransaction));
		    }
		}
	}

	
	
}
