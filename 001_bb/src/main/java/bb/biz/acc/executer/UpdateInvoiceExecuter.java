/*
 * Validates an edited accounts-receivable invoice or credit memo, recomputes its item and header
 * totals, and prepares the matching sales general-ledger transaction; execute then saves both. The
 * constructor does all the work first. It loads the stored invoice, appends checkers and filters,
 * and runs each item through checkAndCount while summing totals, tax per rate and item keys per
 * credit account. Last it calls updateGL to build a new ledger transaction or rebuild the
 * registered one. These results sit in fields that execute reads, so execute relies on a
 * constructor that completed. execute copies the value object onto the stored record, writes it,
 * then adds or replaces the ledger lines.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.InvoiceExistChecker;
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
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsReceivableItemManufacturerVO;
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
import bb.common.PartVO;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Every checker and filter is passed to the inherited append method, and getAccount() supplies the
 * account context given to the super constructor.
 */
public class UpdateInvoiceExecuter extends Executer {

	private AccountARDao dao = null;
	private AccountGLDao glDao = null;
	private AccountsReceivableVO arVo = null;
	/**
	 * The stored invoice loaded in the constructor; it is the baseline for change detection, and
	 * execute later overwrites it with the edited values and saves it.
	 */
	private AccountsReceivable arPo = null;
	/**
	 * The new ledger transaction built by updateGL when none is registered for the invoice; it
	 * stays null when the grand total is zero.
	 */
	private GeneralLedger glPo = null;
	/**
	 * The type O ledger transaction already stored for this invoice, or null. It decides whether
	 * updateGL builds glPo or rewrites this object, and whether execute adds a transaction or
	 * replaces lines.
	 */
	private GeneralLedger regestTransaction = null;
	/**
	 * Controls both whether updateGL builds ledger lines and whether execute writes them; it is
	 * false for a cancelled invoice.
	 */
	private boolean must_update_gl = false;
	/**
	 * Invoice-currency amounts are divided by this rate to get local amounts, e.g. 125.00 at 1.25
	 * gives 100.00. It starts at one and the constructor replaces it with the dated rate or the
	 * caller's own value.
	 */
	private BigDecimal exchange = BigDecimal.ONE;	
	/**
	 * Set from the first item in the loop as part number, part type in brackets, a colon and the
	 * description, e.g. P100[FG]:Bracket; later items leave it as it is once it is non-blank.
	 */
	private String glDescription = "";
	/**
	 * True only when the accounting settings' sales VAT flag equals YES exactly; tax is then split
	 * out of the income credit and posted to tax accounts.
	 */
	private boolean isSetupVAT = false;
	/**
	 * When true, all VAT goes to vatOneAccountNumber in a single credit line instead of one line
	 * per rate.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	private AccountingSettings accSettings = null;
	/**
	 * Item tax summed per tax rate, keyed by the rate at scale 4; it is filled only for positive
	 * rates when VAT is set up, and updateGL turns it into tax credits.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
	/**
	 * True when any stored item has no account number of its own; the invoice-level credit account
	 * is then required and checked.
	 */
	private boolean singleCreated = false;
	/**
	 * When set, the ordered quantity replaces the shipped quantity in every amount, cost and
	 * margin calculation.
	 */
	private boolean billAndHold = false;
	/**
	 * Item keys grouped by the account their cost is credited to: the item's own account, else the
	 * invoice credit account. updateGL sums cost per key to post one inventory credit per account.
	 */
	private HashMap<String, ArrayList<AccountsReceivableItemPK>> creditAccountMap = new HashMap<String, ArrayList<AccountsReceivableItemPK>>();

	private PartDao partDao;
	
	public UpdateInvoiceExecuter(AccountsReceivableVO vo, BB2Account account) throws BizException {
		
		super(account);
		
		dao = new AccountARDao(getAccount());
		glDao =  new AccountGLDao(getAccount());
		
		// Any non-null, non-empty bill-and-hold value turns the mode on, whatever its text.
		if (vo.getBillAndHold() != null && !"".equalsIgnoreCase(vo.getBillAndHold())) {
			billAndHold = true;
		}
		partDao = new PartDao(account);
		// determine single GL is created or not 
		try {
			// The stored invoice is loaded first because its items decide singleCreated, which
			// changes which account checks are appended below.
			arPo = dao.getARPoByPk(vo.getInvoiceNumber());
			
			Iterator<AccountsReceivableItem> it = arPo.getAccountsReceivableItems().iterator();
			
			while (it.hasNext()) {
				AccountsReceivableItem item = it.next();
				if (item.getAccountNumber() == null || item.getAccountNumber().isEmpty()) {
					singleCreated = true;
					break;
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("INVOICE", BIZReason.FIND_DB_ERROR);
		}
		
		// The credit account filter is appended right after the basic not-null and not-empty
		// checks on the invoice and its number.
		append(new NotNullChecker("ACOUNT_RECEIVABLE", vo))
		.append(new NotEmptyStringChecker("INVOICE_NUMBER", vo.getInvoiceNumber()))
		.append(new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER", "setCreditAccount", vo.getCreditAccount()));
	  
		// The prefix test ignores case, so cm12 passes; any other prefix stops construction at
		// once with NOT_INVOICE_NUMBER rather than through a checker.
		if (!vo.getInvoiceNumber().toUpperCase().startsWith("I") && !vo.getInvoiceNumber().toUpperCase().startsWith("CM")) {
			throw new BizException("INVOICE_NUMBER", BIZReason.NOT_INVOICE_NUMBER);
		}
		
		// A company unit that is empty or 0 means none. With a unit the credit account is checked
		// among that unit's accounts; without one it is checked against the chart only when
		// singleCreated.
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));
			if (BB2Util.isNotEmptyString(vo.getCreditAccount())) {
				append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getCreditAccount())));
			}
		} else if (singleCreated) {
			append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getCreditAccount()));
		}
		   
		// The header fields are upper-cased through their setters, and the customer must exist,
		// not be deleted and be a customer.
		append(new InvoiceExistChecker("ACOUNT_RECEIVABLE", vo.getInvoiceNumber()))
			.append(new CurrencyExistChecker("CURRENCY", vo.getCurrency()))
			.append(new ToUpcaseTextFilter(vo, "CURRENCY", "setCurrency", vo.getCurrency()))
			.append(new ToUpcaseTextFilter(vo, "ACCOUNT_RECEIVABLE_NET_SET", "setArNetSet", vo.getArNetSet()))
			.append(new CharacterChecker("ACCOUNT_RECEIVABLE_NET_SET", vo.getArNetSet()))
			.append(new ToUpcaseTextFilter(vo, "ACCOUNT_RECEIVABLE_TAX_SET", "setArTaxSet", vo.getArTaxSet()))
			.append(new CharacterChecker("ACCOUNT_RECEIVABLE_TAX_SET", vo.getArTaxSet()))
			.append(new ToUpcaseTextFilter(vo, "REL_DOC", "setReldoc", vo.getReldoc()))
			.append(new ToUpcaseTextFilter(vo, "CUSTOMER_ID", "setCustomerId", vo.getCustomerId()))
			.append(new ToUpcaseTextFilter(vo, "SHIP_TO", "setShipTo", vo.getShipTo()))
			.append(new ToUpcaseTextFilter(vo, "BILL_TO", "setBillTo", vo.getBillTo()))
			.append(new AddressIdExistChecker("CUSTOMER_ID", vo.getCustomerId()))
			.append(new AddressIdDeletedChecker("CUSTOMER_ID", vo.getCustomerId()))
			.append(new AddressIdIsCustomerChecker("CUSTOMER", vo.getCustomerId()));
		
		// a single GL needs the invoice's credit account
		if (singleCreated) {
			append(new NotEmptyStringChecker("ACCOUNT_NUMBER", vo.getCreditAccount()));
		}
		   
	   		
		// Bill-to and ship-to are optional; blank or whitespace-only values skip their existence
		// and deletion checks.
		if (vo.getBillTo() != null && !vo.getBillTo().trim().equals("")) {
			append(new AddressIdExistChecker("BILL_TO", vo.getBillTo()))
				.append(new AddressIdDeletedChecker("BILL_TO", vo.getBillTo()));
		}
		
		if (vo.getShipTo() != null && !vo.getShipTo().trim().equals("")) {
			append(new AddressIdExistChecker("SHIP_TO", vo.getShipTo()))
				.append(new AddressIdDeletedChecker("SHIP_TO", vo.getShipTo()));
		}

		// Incoterm is optional; a non-empty value is upper-cased and must exist.
		if (vo.getIncoterm() != null && !vo.getIncoterm().equals("")) {
			append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm()))
				.append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
		}
		
		//get current exchange rate
		exchange = CommonUtil.getCurrencyExchangeRate(vo.getDateInvoiced(), vo.getCurrency(), getAccount());
		
		// A rate of zero or below falls back to 1. A caller-supplied exchange on the value object
		// then takes priority; otherwise the looked-up rate is written back to it, e.g. a null
		// exchange and a lookup of 0 leave both at 1.
		if (exchange.compareTo(BigDecimal.ZERO)<=0) {
			exchange = BigDecimal.ONE;
		}
		
		if (vo.getExchange() == null) {
			vo.setExchange(exchange);
		} else {
			exchange = vo.getExchange();
		}
		
		if (arPo.getTerms()==null) {
			arPo.setTerms("");
		}
			
		//compute paydate by dateinvoice and terms
		if (vo.getDateInvoiced()!=null) {
			// The pay date is derived from the edited terms and invoice date; with no invoice date
			// the pay date is left as supplied.
			ServerAccountingUtil util = ServerAccountingUtil.getInstance(getAccount());
			vo.setPaydate(util.getDateByTerms(vo.getTerms(), vo.getDateInvoiced()));
		}
		
		
		// The settings are needed before the items are processed, because VAT mode and valuation
		// shape the tax map and the cost sums.
		accSettings = getAccountingSettings();
		
		append(new NotNullChecker("ACCOUNT_SETTING", accSettings));
		
		// Only STANDARD and WAC are accepted, compared ignoring case; anything else, null
		// included, aborts with ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED. The valuation
		// later picks which cost feeds COGS and the inventory credits.
		if (!"STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation()) &&
				  !"WAC".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
		}
		if (accSettings != null && accSettings.getSoVAT() != null && accSettings.getSoVAT().equals("YES")) {
			isSetupVAT = true;
		}
		
		// Under VAT the tax DAO decides whether all rates post to one account; if they do, that
		// account comes from getZeroSalesTaxAccount and must exist.
		if (isSetupVAT) {
			//check One sales tax account
			gotoOneAccount = goToOneSalesTaxAccount();
			if (gotoOneAccount) {
				vatOneAccountNumber = getZeroSalesTaxAccount();
				append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
			}
		} 
		
		// Header totals are zeroed so the item loop can add into them, so any totals sent by the
		// caller are replaced.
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
		vo.setMarginByStdCost(BigDecimal.ZERO);
		vo.setMarginPercentByStdCost(BigDecimal.ZERO);
		vo.setTotalStdCost(BigDecimal.ZERO);
		
		// Tracks the item keys already seen; a repeated key throws DUPLICATE_KEY_ITEM at once,
		// going by the key's own equality.
		Set<AccountsReceivableItemPK> pkSet = new HashSet<AccountsReceivableItemPK>();
		

		for (Iterator it = vo.getAccountsReceivableItems().iterator(); it.hasNext();) {
			AccountsReceivableItemVO item = (AccountsReceivableItemVO)it.next();
			
			append(new NotNullChecker("ACCOUNT_RECEIVABLE_ITEM", item))
				.append(new NotNullChecker("ACCOUNT_RECEIVABLE_ITEM_PK", item.getPk()));
			
			
			if (pkSet.contains(item.getPk())) {
				throw new BizException("INVOICE_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
			} else {
				pkSet.add(item.getPk());
			}
			
			// An item without its own invoice number takes the header's; one that differs from it,
			// ignoring case, throws INVOICE_NOT_CONSISTENT.
			if (item.getPk().getInvoiceNumber() == null || item.getPk().getInvoiceNumber().trim().equals("")) {
				item.getPk().setInvoiceNumber(vo.getInvoiceNumber());
			}
			   
		   
			if (!item.getPk().getInvoiceNumber().equalsIgnoreCase(vo.getInvoiceNumber())) {
				throw new BizException("INVOICE_NUMBER", BIZReason.INVOICE_NOT_CONSISTENT);
			}
			
			// Each item needs an item number, and its reference documents are upper-cased.
			append(new NotEmptyStringChecker("ACCOUT_RECEIVEABLE_ITEM_NUMBER", item.getPk().getInvoiceItemNumber()))
			.append(new ToUpcaseTextFilter(item, "REL_DOC1", "setRefDoc1", item.getRefDoc1()))
			.append(new ToUpcaseTextFilter(item, "REL_DOC2", "setRefDoc2", item.getRefDoc2()));
		   	
		   
			// Part number, part type and revision are upper-cased and validated;
			// PartTypeNullEmptyFilter is appended before the upper-case filter on the same field.
			append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber())).
			   	append(new LegalPartNumberChecker("PART_NUMBER",item.getPartNumber())).
				append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType())).
				append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType())).
				append(new PartTypeExistChecker("PART_TYPE", item.getPartType())).
				append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()));
		   
			//MFG
			if (item.getAccountsReceivableItemManufacturer()!=null && !item.getAccountsReceivableItemManufacturer().isEmpty()) {
				// Each manufacturer row must have both a name and a part number, and both are
				// upper-cased.
				Iterator itt = item.getAccountsReceivableItemManufacturer().iterator();
				while (itt.hasNext()) {
					AccountsReceivableItemManufacturerVO itemMfg = (AccountsReceivableItemManufacturerVO) itt.next();
					append(new ToUpcaseTextFilter(itemMfg, "ACCOUNT_RECEIVABLE_ITEM_MFG_NAME", "setManufacturerName", itemMfg.getManufacturerName()))
					.append(new ToUpcaseTextFilter(itemMfg, "ACCOUNT_RECEIVABLE_ITEM_MFG_PART_NO", "setManufacturerPartNumber", itemMfg.getManufacturerPartNumber()))
					.append(new NotEmptyStringChecker("ACCOUNT_RECEIVABLE_ITEM_MFG_NAME", itemMfg.getManufacturerName()))
					.append(new NotEmptyStringChecker("ACCOUNT_RECEIVABLE_ITEM_MFG_PART_NO", itemMfg.getManufacturerPartNumber()));
				}
			}
			
		   
			// The part number NA marks a line with no part. It skips the part, tool and revision
			// checks, and isNa later makes standard cost fall back to average cost. Parts from
			// INVENTORY must exist as parts and from TOOL ROOM as tools; other sources get no
			// existence check.
			boolean isNa = false;
		   	if (!item.getPartNumber().equalsIgnoreCase("NA")) {
		   		if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
		   			append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
		   		} else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
		   			append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
		   		}
		   		if (item.getRevision() != null && !item.getRevision().trim().equals("")) {
		   			append(new LegalPartRevisionChecker("REVISION", item.getRevision()));
		   		}
		   } else {
			   isNa = true;
		   }
		   
		    
		   {
			   // Groups the item under its own account or, if it has none, the header credit
			   // account. Example: items with accounts 1400, none and 1400 under header account
			   // 1300 give 1400 -> [item1, item3] and 1300 -> [item2].
			   String acct = item.getAccountNumber() != null && !item.getAccountNumber().isEmpty() ? item.getAccountNumber() : vo.getCreditAccount();
			   ArrayList<AccountsReceivableItemPK> itemPks = creditAccountMap.get(acct);
			   
			   if (itemPks == null) {
				   itemPks = new ArrayList<AccountsReceivableItemPK>();
				   creditAccountMap.put(acct, itemPks);
			   }
			   
			   itemPks.add(item.getPk());
			   
		   }
		   
		   
		   // Country of origin is copied from the part master, or set to null when no such part
		   // exists.
		   item.setCountryOrigin(getPartCountryOrigin(new PartPK(item.getPartNumber(), item.getPartType())));
		   
		   // checkAndCount fills the item's sub, discount, net, tax, total, open and margin values
		   // that the sums below read, so it must run first.
		   item = checkAndCount(item);
		   
		    //sum tax by tax rate
		   BigDecimal taxRate = item.getTaxRate() == null ? BigDecimal.ZERO : item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
			
			// Only positive rates under VAT are collected; without the one-account mode each rate
			// must also map to a sales tax account.
			if (taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT ) { 
			
				if (!gotoOneAccount) {
					append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
				}
				
				BigDecimal itemTotalTax = item.getArTax();
				
				// Adds this item's tax to the running sum for its rate, e.g. two 5% items taxed
				// 1.25 and 2.50 leave 5.0000 -> 3.75.
				if (taxMap.containsKey(taxRate)) {
					itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
					taxMap.remove(taxRate);
				}
				
				taxMap.put(taxRate, itemTotalTax);
			}
			
			 // Header totals are plain sums of the item values just computed by checkAndCount.
			 vo.setSubUnitTotal(vo.getSubUnitTotal().add(item.getArSub()));
			 vo.setSubDiscountTotal(vo.getSubDiscountTotal().add(item.getArDisc()));
			 vo.setSubNetTotal(vo.getSubNetTotal().add(item.getArNet()));
			 vo.setTaxTotal(vo.getTaxTotal().add(item.getArTax()));
			 vo.setGrandTotal(vo.getGrandTotal().add(item.getArTotal()));
			 vo.setArOpen(vo.getArOpen().add(item.getArOpen()));
			 vo.setArShip(vo.getArShip().add(item.getArShip()));
			 vo.setMargin(vo.getMargin().add(item.getMargin()));
			 vo.setMarginByStdCost(vo.getMarginByStdCost().add(item.getMarginByStdCost()));
			 // Cost uses the same quantity rule as checkAndCount; each item's cost is rounded to
			 // cents before it is added, and NA items count average cost toward the standard-cost
			 // total.
			 BigDecimal qty = billAndHold ? item.getQtyOrdered() : item.getQtyShipped();
			 vo.setTotalCost(vo.getTotalCost().add(item.getAvgCost().multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP)));
			 vo.setTotalStdCost(vo.getTotalStdCost().add((isNa ? item.getAvgCost() : item.getStdCost()).multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP)));
			 
			 // the GL description comes from the first item
			 if(glDescription == null || glDescription.trim().equals(""))
				 glDescription = item.getPartNumber()+"["+item.getPartType()+"]:"+item.getDescription();
		}
		
		// Divides margin, held in local currency, by net converted to local, to 4 places, then
		// shifts to a percentage: margin 20.00, net 125.00 and exchange 1.25 give 20 / 100 =
		// 0.2000, so 20.00. A zero net leaves both percentages at zero.
		if (vo.getSubNetTotal()!=null && (vo.getSubNetTotal().compareTo(BigDecimal.ZERO)!=0)) {
			vo.setMarginPercent(vo.getMargin().divide(vo.getSubNetTotal().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			vo.setMarginPercentByStdCost(vo.getMarginByStdCost().divide(vo.getSubNetTotal().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
		}
		 
		// The grand total is rebuilt from net, tax and freight, replacing the item-total sum,
		// because freight exists only on the header: 100.00 + 7.50 + 10.00 = 117.50.
		vo.setGrandTotal(vo.getSubNetTotal().add(vo.getTaxTotal()).add(vo.getFreightTotal()));
		
		 //compute total  paid	
		BigDecimal paid = BigDecimal.ZERO;
		// A null paid amount counts as zero.
		if (vo.getPaid() != null) {
			paid = vo.getPaid();
		}
		
		// With a 117.50 total and 50.00 paid, 67.50 is due.
		vo.setAmountDue((vo.getGrandTotal()).subtract(paid));
		
		// arVo must be set here, because doesGlNeedToBeUpdate, updateGL and execute all read it.
		arVo = vo;
		
		// Compares the edited totals, accounts, customer and currency with the stored invoice.
		must_update_gl = doesGlNeedToBeUpdate(vo, arPo);
		
		//search GL by invoice
		regestTransaction = getRegestedTransaction(vo.getInvoiceNumber());
		
		// An existing ledger transaction must not have its date in a locked period; when there is
		// none, a new transaction is required.
		if(regestTransaction != null) {
			append(new TransactionBeenLockedChecker("TANSACTION_DATE",regestTransaction.getTransactionDate(),false));
		} else {
			must_update_gl = true;
		}
		
	    must_update_gl = true;

		// A cancelled status, ignoring case, skips all ledger work in updateGL and in execute.
		if (vo.getStatus().equalsIgnoreCase("CANCELLED")) {//if invoice was cancelled, GL does not need to be updated
			must_update_gl = false;
		}

		// updateGL runs last because it needs the totals, taxMap, creditAccountMap and
		// glDescription built above.
		updateGL(must_update_gl);
		
		
	}

	
	
	/**
	 * Saves what the constructor prepared and returns the invoice number.
	 */
	@Override
	public Object execute() throws BizException {
		
		if (arVo == null) return null;
		
		try {
			// Copies the recomputed value object onto the stored record so that the saved record
			// carries the new totals.
			PVFactory.getInstance().copyVOToPO(arVo, arPo);
			
			// An invoice with a non-zero total and nothing due is marked CLOSED, e.g. 117.50 fully
			// paid; a zero-total invoice keeps its status.
			if (arPo.getGrandTotal()!= null && !(arPo.getGrandTotal().compareTo(BigDecimal.ZERO) == 0)
					&& arPo.getAmountDue() != null && arPo.getAmountDue().compareTo(BigDecimal.ZERO) == 0) {
				
				arPo.setStatus("CLOSED");
			}
			
			// The invoice is written before any ledger change.
			dao.updateARPo(arPo);
			
			if (must_update_gl) {
				// glPo is null when no transaction was registered and the grand total was zero, so
				// nothing is added then.
				if (regestTransaction == null && glPo != null ) {
					glDao.addGeneralLedgerPo(glPo);
					// UpdateGeneralLedgerValidDate
					 (new UpdateGeneralLedgerValidDateExecuter(glPo.getTransactionDate(), getAccount()) ).execute();
				} else if (regestTransaction != null) {
					//clear all
					 glDao.deleteGeneralLedgerCreditDebit(regestTransaction.getTransactionNumber());
					 // The stored debit and credit lines are deleted first, then the header is
					 // updated with the line sets rebuilt by updateGL; the valid-date executer
					 // runs after either write using that transaction's date.
					 glDao.updateGeneralLedgerPO(regestTransaction);
					 // UpdateGeneralLedgerValidDate
					 (new UpdateGeneralLedgerValidDateExecuter(regestTransaction.getTransactionDate(), getAccount()) ).execute();
				}
			}
		
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		
		return arVo.getInvoiceNumber();
		
	}
	
	
	
	/**
	 * Computes one item's amounts and margins from quantity, list price, discount percent and tax
	 * rate, and writes them back onto the item; the constructor sums what it sets.
	 */
	private AccountsReceivableItemVO checkAndCount(AccountsReceivableItemVO item) throws BizException {
		append(new NotNullChecker("QTY_SHIPPED", item.getQtyShipped()))
		.append(new NotNullChecker("LIST_PRICE", item.getListPrice()));
		
		// Bill-and-hold invoices price the ordered quantity instead of the shipped one.
		BigDecimal shipQty = item.getQtyShipped();
		if (billAndHold) {
			shipQty = item.getQtyOrdered();
		}
		BigDecimal price = item.getListPrice();
				
		// sub is quantity times list price to cents, and the discount is a percentage of sub: 3 at
		// 19.99 gives 59.97, 10% gives 6.00 (from 5.997), so net is 53.97.
		BigDecimal sub = shipQty.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
		
		BigDecimal disc = BigDecimal.ZERO;
		
		if (item.getDiscount() != null && item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
			disc = sub.multiply(item.getDiscount().movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		
		BigDecimal net = sub.subtract(disc);
		
		BigDecimal tax = BigDecimal.ZERO;
		
		// Tax uses the unrounded quantity times price, less the discount, times the rate percent,
		// rounded once: 59.97 x 0.90 x 8 / 100 = 4.31784, so 4.32. A null rate gives zero tax and
		// a null discount counts as zero.
		if (item.getTaxRate() != null) {
			BigDecimal discount = item.getDiscount() != null ? item.getDiscount() : BigDecimal.ZERO;
			tax = shipQty.multiply(price)
					.multiply(BigDecimal.ONE.subtract(discount.divide(new BigDecimal(100))))
					.multiply(item.getTaxRate())
					.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		
		// The item total is net plus tax, so 53.97 + 4.32 = 58.29.
		BigDecimal total = net.add(tax);
		
		item.setArSub(sub);
		item.setArDisc(disc);
		item.setArNet(net);
		item.setArTax(tax);
		item.setArTotal(total);
		
		
		try {
			// The product code is copied from the part master only when both part number and type
			// are present and the part is found.
			if (BB2Util.isNotEmptyString(item.getPartNumber())
					&& BB2Util.isNotEmptyString(item.getPartType())) {

				PartVO part = new PartDao(getAccount()).getPartByPk(new PartPK(
						item.getPartNumber(), item.getPartType()));

				if (part != null) {
					item.setProductCode(part.getProductCode());
				}
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		
		//compute open total
		
		BigDecimal ship = BigDecimal.ZERO;
		// The open amount is net minus the shipped amount already on the item; a null shipped
		// amount counts as zero.
		if (item.getArShip() != null) {
			ship = item.getArShip();
		}
		
		item.setArOpen(net.subtract(ship));
		
		boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());

		//margin
		BigDecimal margin = BigDecimal.ZERO;
		BigDecimal marginPercent = BigDecimal.ZERO;
		BigDecimal marginByStdCost = BigDecimal.ZERO;
		BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
		
		BigDecimal qty = billAndHold ? item.getQtyOrdered() : item.getQtyShipped();

		// Margins are in local currency: net divided by exchange at 10 places, less quantity times
		// average cost, or standard cost for the second figure, each to cents. Net 125.00 at 1.25
		// and 10 units at 8.00 give 100 - 80.00 = 20.00. NA lines use average cost for both.
		margin = (net.divide(exchange,10,BigDecimal.ROUND_HALF_UP)).subtract( item.getAvgCost().multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP));
		marginByStdCost = (net.divide(exchange,10,BigDecimal.ROUND_HALF_UP)).subtract((isNa ? item.getAvgCost() : item.getStdCost()).multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP));
		
		// Percentages divide by the local net to 4 places and shift two places; a zero or null net
		// leaves them at zero.
		if (item.getArNet() != null && item.getArNet().compareTo(BigDecimal.ZERO) != 0) {
			marginPercent = margin.divide(item.getArNet().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
			marginPercentByStdCost = marginByStdCost.divide(item.getArNet().divide(exchange,10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
			
		}
		
		item.setMargin(margin);
		item.setMarginPercent(marginPercent);
		item.setMarginByStdCost(marginByStdCost);
		item.setMarginPercentByStdCost(marginPercentByStdCost);
		
		return item;
	} 
	
	/**
	 * @param vo
	 * @param po
	 * @return true if the changes affect the GL
	 */
	private boolean doesGlNeedToBeUpdate(AccountsReceivableVO vo, AccountsReceivable po) throws BizException {
		
		// Each flag compares one field of the stored invoice with the edited one: ids and accounts
		// as trimmed text ignoring case, amounts by numeric value, so 10.0 equals 10.00.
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
	    
	    if (!po.getCustomerId().trim().equalsIgnoreCase(vo.getCustomerId().trim())) {
	    	customerIdChanged = true;
	    }
		if (po.getSubNetTotal().compareTo(vo.getSubNetTotal())!=0) {
			costChanged = true;
		}
		
		if (po.getFreightTotal().compareTo(vo.getFreightTotal())!=0) {
			freightChanged = true;
		}
		
		if (po.getTaxTotal().compareTo(vo.getTaxTotal())!=0) {
			taxChanged = true;
		}
		
		if (po.getGrandTotal().compareTo(vo.getGrandTotal())!=0) {
			arNetChanged = true;
		}
		
		if(!po.getCompanyUnitId().trim().equalsIgnoreCase(vo.getCompanyUnitId().trim())) {
			companyUnitChanged = true;
		}
		
		if(!po.getCreditAccount().trim().equalsIgnoreCase(vo.getCreditAccount().trim())) {
			debitAccountChanged = true;
		}
		
		if(po.getAmountDue().compareTo(vo.getAmountDue())!=0) {
			totalDueChanged = true;
		}
		
		// A cost change counts only for the active valuation: WAC looks at total average cost,
		// STANDARD at total standard cost.
		if (po.getTotalCost().compareTo(vo.getTotalCost())!=0) {
			salesCost = true;
		}
		
		if (po.getTotalStdCost().compareTo(vo.getTotalStdCost())!=0) {
			salesStdCost = true;
		}
		
		// A change of currency code, ignoring case, or of exchange rate also counts.
		if (!po.getCurrency().equalsIgnoreCase(vo.getCurrency())||po.getExchange().compareTo(vo.getExchange())!=0) {
			currency = true;
		}
		
		if (costChanged||freightChanged||dueChanged||taxChanged||arNetChanged||companyUnitChanged||debitAccountChanged||
				totalDueChanged||customerIdChanged||
				("WAC".equalsIgnoreCase(accSettings.getInventoryValuation()) && salesCost)||
				("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation()) && salesStdCost)||
				currency){
			result = true;
		}
		
		return result;
		
	}
	/**
		Finds the sales GL transaction already registered for the invoice.
	**/
	private GeneralLedger getRegestedTransaction(String invoiceNumber) throws BizException {
		GeneralLedger result = null;
		// Looks up by invoice number and type O, the type updateGL gives every line it builds; a
		// DB failure becomes a BizException.
		try{
			//find GL
			result = new AccountGLDao(getAccount()).getGeneralLedgerPOWithOutGdGc(invoiceNumber, "O");
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		
		return result;
	}
	
	/**
	 * Maps a tax rate to its sales tax account; a DB failure is reported as
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE",  BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);		
		} 
	}
	
	
	/**
	 * A DB failure is reported as FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		
		try{
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		}catch(DBAccessException ex){
			throw new BizException("ACCOUNT_SETTING",  BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);		
		}
	}
	/**
	 * Asks the tax account DAO whether all sales tax posts to one account; a DB failure is
	 * reported as NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private boolean goToOneSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).goToOneSalesTaxAccount();
			
		}catch(DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Returns the account used when all sales tax goes to one account.
	 */
	private String getZeroSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getZeroSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
  /**
   * Builds ledger lines in memory only, and execute writes them. Debits are accounts receivable
   * for the grand total and COGS for cost; credits are income, inventory per credit account,
   * freight and tax. Debits and credits are numbered separately from 1 in the order they are
   * added.
   */
  private void updateGL(boolean must_update_gl) throws BizException {
	  	//compute for GL
	    boolean checkCompanyUnit = false;
	    // A company unit that is empty or 0 posts under unit 0 and checks accounts against the
	    // chart instead of the unit.
	    String companyUnitId = "0";
	    
	    if (BB2Util.isNotEmptyString(arVo.getCompanyUnitId()) && !arVo.getCompanyUnitId().equalsIgnoreCase("0")) {
	    	checkCompanyUnit = true;
	    	companyUnitId = arVo.getCompanyUnitId();
	    } 
		
		// build a new GL if none is registered, otherwise rebuild the registered one
		if (must_update_gl) {
			// The invoice date is the transaction date of the header and every line.
			Date today = arVo.getDateInvoiced();
			
			String localCurrency = "";
			// If the local-currency lookup fails, the currency stays empty; it labels the COGS and
			// inventory lines, which are kept at exchange 1.
			try {
				localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
			} catch (DBAccessException e) {
				// ignore
			}
		    if (regestTransaction == null) {
				// No new transaction is built for a zero grand total, so glPo stays null.
				if (!(arVo.getGrandTotal().compareTo(BigDecimal.ZERO) == 0)) {
				  glPo = new GeneralLedger();
				  // The transaction number stays empty while the lines are keyed;
				  // setNewTransactionNumber assigns one after all lines are attached.
				  glPo.setTransactionNumber("");
				  glPo.setCurrency(arVo.getCurrency());
				  glPo.setExchange(arVo.getExchange());
				  glPo.setCustomerId(arVo.getCustomerId());
				  glPo.setCustomerPo(arVo.getCustomerPoNumber());
				  glPo.setDiscount(arVo.getSubDiscountTotal());
				  glPo.setSalesTax(arVo.getTaxTotal());
				  glPo.setFreight(arVo.getFreightTotal());
				  glPo.setSalesOrderNumber(arVo.getSalesOrderNumber());
				  glPo.setShipperNumber(arVo.getShipperNumber());
				  glPo.setInvoiceNumber(arVo.getInvoiceNumber());
				  glPo.setLastChangeUser(arVo.getLastChangeUser());
				  glPo.setTransactionDate(today);
				  glPo.setTransactionType("O");
				  glPo.setDescription(glDescription);
				  
				  // The customer's name is filled onto the transaction through a filter keyed by
				  // its customer id.
				  append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));

///////////////////////////////////////GL DEBIT/////////////////////////
				  Set<AccountDebit> debits = new HashSet<AccountDebit>();
				  String aracc = "";
					// The receivables account comes from the invoice currency; if that lookup
					// fails, the general receivables account from the settings is used.
					try {
						aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(arVo.getCurrency(), true);
					} catch (DBAccessException e) {
						aracc = accSettings.getGaAr();
					}
				  
				  // Receivables, COGS, income and the invoice credit account must exist in the
				  // company unit when there is one, or else in the chart.
				  if (checkCompanyUnit) {
					  append(new CompanyUnitAccountExistChecker("GA_AR",new CompanyUnitAccountPK(companyUnitId,aracc)))
					  	.append(new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD",new CompanyUnitAccountPK(companyUnitId,accSettings.getGaCogs())))
						.append(new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME",new CompanyUnitAccountPK(companyUnitId,accSettings.getGaBusinessIncome())))
						.append(new CompanyUnitAccountExistChecker("CREDIT_ACCOUNT",new CompanyUnitAccountPK(companyUnitId,arVo.getCreditAccount())));
				  } else {
					  append(new AccountNumberExistChecker("GA_AR",aracc))
						.append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD",accSettings.getGaCogs()))
						.append(new AccountNumberExistChecker("GA_BUSINESS_INCOME",accSettings.getGaBusinessIncome()))
						.append(new AccountNumberExistChecker("CREDIT_ACCOUNT", arVo.getCreditAccount()));
				  }
				  
				  AccountDebit debit1 = new AccountDebit();
				  AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(Integer.valueOf(1), glPo.getTransactionNumber());
				  debit1.setPk(dpk1);
				  debit1.setCompanyUnitId(companyUnitId);
				  debit1.setAccountNumber(aracc);
				  debit1.setAddressId(arVo.getCustomerId());
				  // Converts the grand total to local at 2 places and keeps the invoice-currency
				  // amount as the original: 117.50 at 1.25 gives 94.00.
				  debit1.setDebit(arVo.getGrandTotal().divide(arVo.getExchange(), 2, BigDecimal.ROUND_HALF_UP)); //DEBIT
				  debit1.setTransactionDate(today);
				  debit1.setTransactionType("O");
				  debit1.setOriginalDebit(arVo.getGrandTotal());
				  debit1.setExchange(arVo.getExchange());
				  debit1.setCurrency(arVo.getCurrency());
				  debits.add(debit1);
				  
				  // COGS follows the valuation: total average cost for WAC, total standard cost
				  // for STANDARD.
				  BigDecimal cogsAmount = BigDecimal.ZERO;
				  
				  if("WAC".equalsIgnoreCase(accSettings.getInventoryValuation()))
					  cogsAmount = arVo.getTotalCost();
				  else if("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation()))
					  cogsAmount = arVo.getTotalStdCost();
			  
				  AccountDebit debit2 = new AccountDebit();
				  AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(Integer.valueOf(debits.size()+1), glPo.getTransactionNumber());
				  debit2.setPk(dpk2);
				  debit2.setAccountNumber(accSettings.getGaCogs());
				  debit2.setAddressId(arVo.getCustomerId());
				  debit2.setCompanyUnitId(companyUnitId);
				  debit2.setDebit(cogsAmount); //DEBIT
				  debit2.setTransactionDate(today);
				  debit2.setTransactionType("O");
				  debit2.setOriginalDebit(cogsAmount);
				  debit2.setExchange(BigDecimal.ONE);
				  debit2.setCurrency(localCurrency);
				  debits.add(debit2);
				  
				  glPo.setAccountDebit(debits);
////////////////////////GL CREDIT/////////////////////// 
				  Set<AccountCredit> credits = new HashSet<AccountCredit>();
				  AccountCredit cebit1 = new AccountCredit();
				  AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(Integer.valueOf(1), glPo.getTransactionNumber());
				  cebit1.setPk(cpk1);
				  cebit1.setCompanyUnitId(companyUnitId);
			
				  cebit1.setAccountNumber(accSettings.getGaBusinessIncome()); //CREDIT
				  cebit1.setAddressId(arVo.getCustomerId());
				     
////////////////////////////Credit freight///////////////////
			      
				  BigDecimal arFre = BigDecimal.ZERO;
				 
				  // Freight is taken out of the income credit only when it is non-zero.
				  if (arVo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0 && accSettings != null ) {
					  arFre = arVo.getFreightTotal();
				  }

				  BigDecimal originalCredit = BigDecimal.ZERO;
				  if (isSetupVAT) {
				      // Income is the grand total less freight, and less tax under VAT: 117.50 -
				      // 10.00 - 7.50 = 100.00; without VAT the tax stays in income, giving 107.50.
				      originalCredit = (arVo.getGrandTotal().subtract(arFre)).subtract(arVo.getTaxTotal());
				  } else {
				      originalCredit = arVo.getGrandTotal().subtract(arFre);
				  }
				   
				  // The division keeps the scale of originalCredit, so 100.00 at 1.25 gives 80.00.
				  cebit1.setCredit(originalCredit.divide(exchange,BigDecimal.ROUND_HALF_UP));
				  cebit1.setOriginalCredit(originalCredit);
				  cebit1.setExchange(exchange);
				  cebit1.setCurrency(arVo.getCurrency());
				  
				  cebit1.setTransactionDate(today);
				  cebit1.setTransactionType("O");
				  credits.add(cebit1);

				  // When no item carries its own account, one inventory credit goes to the invoice
				  // credit account for the whole cost of goods. Otherwise one credit per item
				  // account is posted, and items without an account are credited to the invoice credit account.
				  boolean useArAccountNumber = creditAccountMap.isEmpty();	  
				  
				  if (useArAccountNumber) {
				  
					  AccountCredit cebit2 = new AccountCredit();
					  AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), glPo.getTransactionNumber());
					  cebit2.setPk(cpk2);
					  cebit2.setCompanyUnitId(companyUnitId);
					  cebit2.setAccountNumber(arVo.getCreditAccount()); //CREDIT
					  cebit2.setAddressId(arVo.getCustomerId());
					  cebit2.setCredit(cogsAmount);
					  cebit2.setTransactionDate(today);
					  cebit2.setTransactionType("O");
					  cebit2.setOriginalCredit(cogsAmount);
					  cebit2.setExchange(BigDecimal.ONE);
					  cebit2.setCurrency(localCurrency);
					  credits.add(cebit2);
				  } else {
					  
					  
					  // For each account, sums the rounded cost of the items listed under it,
					  // using the valuation's cost and the bill-and-hold quantity rule, then posts
					  // one local-currency credit. Two WAC items under one account, 5 x 2.00 and 3
					  // x 3.333 (9.999, so 10.00), give a 20.00 credit.
					  Iterator<String> creditIt = creditAccountMap.keySet().iterator(); 
					  
					  while (creditIt.hasNext()) {
					  		String creditAccount = creditIt.next();
					  		BigDecimal amount = BigDecimal.ZERO;
					  		ArrayList<AccountsReceivableItemPK> itemPks = creditAccountMap.get(creditAccount);
							
					  		// Scans all items for each account and matches them by key against
					  		// that account's list from the constructor.
					  		for (Object o: arVo.getAccountsReceivableItems()) {
					  			AccountsReceivableItemVO item = (AccountsReceivableItemVO)o;

								if (itemPks.contains(item.getPk())) {
									
									BigDecimal qtyShipped = billAndHold ? item.getQtyOrdered() : item.getQtyShipped();
									
									if("WAC".equalsIgnoreCase(accSettings.getInventoryValuation()))
										
										amount = amount.add(item.getAvgCost().multiply(qtyShipped).setScale(2, BigDecimal.ROUND_HALF_UP));
									else if("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())) {
										
										boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
										
										amount = amount.add((isNa ? item.getAvgCost() : item.getStdCost()).multiply(qtyShipped).setScale(2, BigDecimal.ROUND_HALF_UP));
									}
								}
					  		}
							
					  		AccountCredit cebit2 = new AccountCredit();
							AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), glPo.getTransactionNumber());
							cebit2.setPk(cpk2);
							cebit2.setCompanyUnitId(companyUnitId);
							cebit2.setAccountNumber(creditAccount); //CREDIT
							cebit2.setAddressId(arVo.getCustomerId());
							cebit2.setCredit(amount);
							cebit2.setTransactionDate(today);
							cebit2.setTransactionType("O");
							cebit2.setOriginalCredit(amount);
							cebit2.setExchange(BigDecimal.ONE);
							cebit2.setCurrency(localCurrency);
							credits.add(cebit2);
					  }
			      }
				  
				  // Freight is credited only when non-zero, after its account is checked in the
				  // unit or the chart; a missing chart account throws ACCOUNT_SETTING with
				  // GA_OUTBOUND_FREIGHT.
				  if (arFre.compareTo(BigDecimal.ZERO) != 0) {
				      
					  if (checkCompanyUnit) {
						  append(new CompanyUnitAccountExistChecker("GA_OUTBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaOutboundFreight())));
					  } else { 
					      
						  try{
					      	// The chart lookup uses the account built from getSystem rather than
					      	// getAccount().
					      	AccountChartDao chartDao = new AccountChartDao(BB2Account.getInstance(getSystem()));			
					          boolean isExist = chartDao.isAccountsExist(accSettings.getGaOutboundFreight());
					      	if(!isExist)
					              throw new BizException("ACCOUNT_SETTING"
					      			,new Reason("GA_OUTBOUND_FREIGHT"));
					      }catch(DBAccessException ex){
					      	throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
					      }	
					  } 
				      
					  AccountCredit cebit3 = new AccountCredit();
					  AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), glPo.getTransactionNumber());
					  cebit3.setPk(cpk3);
					  cebit3.setCompanyUnitId(companyUnitId);
					  cebit3.setAccountNumber(accSettings.getGaOutboundFreight()); //CREDIT
					  cebit3.setAddressId(arVo.getCustomerId());
					  // Freight is converted like income, keeping its own scale, and the
					  // invoice-currency amount is kept as the original.
					  cebit3.setCredit(arFre.divide(exchange,BigDecimal.ROUND_HALF_UP)); //CREDIT
					  cebit3.setTransactionDate(today);
					  cebit3.setTransactionType("O");
					  cebit3.setOriginalCredit(arFre);
					  cebit3.setExchange(exchange);
					  cebit3.setCurrency(arVo.getCurrency());
					  
					  credits.add(cebit3);
				  }
				     


				     
				     
				//////////////////Tax Account credit///////////////
				     
				   if (isSetupVAT && taxMap.size()>0) {
					   // Under VAT with collected rates, one-account mode adds every rate's sum
					   // into one credit: 3.75 at 5% and 7.50 at 10% post a single 11.25 line.
					   if (gotoOneAccount) {
						   
						   if (checkCompanyUnit) {
							   append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, vatOneAccountNumber)));
						   } else  { 
						       append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
						   }
						   
						   BigDecimal totalTax = BigDecimal.ZERO;
						   Iterator iter = taxMap.keySet().iterator();
						
						   while (iter.hasNext()) {
								BigDecimal taxRate = (BigDecimal)iter.next();
								totalTax =	totalTax.add(taxMap.get(taxRate));
						   }
						
						   AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
						   cebitPk4.setItemNumber(credits.size()+1);
						   cebitPk4.setTransactionNumber(glPo.getTransactionNumber());
					
						   AccountCredit cebit4 = new AccountCredit();
						   cebit4.setPk(cebitPk4);
						   cebit4.setTransactionDate(glPo.getTransactionDate());
						   cebit4.setTransactionType("O");
						   cebit4.setAddressId(glPo.getCustomerId());
						   cebit4.setCompanyUnitId(companyUnitId);
						   cebit4.setAccountNumber(vatOneAccountNumber); //CREDIT(one account)
						   cebit4.setCredit(totalTax.divide(exchange,BigDecimal.ROUND_HALF_UP));
						   cebit4.setOriginalCredit(totalTax);
						   cebit4.setExchange(exchange);
						   cebit4.setCurrency(arVo.getCurrency());
						
						   credits.add(cebit4);	
					   } else {
						   // Otherwise each rate gets its own credit on the account getTaxAccount
						   // returns for it; rates come in hash map order, which sets their line
						   // numbers.
						   Iterator iter = taxMap.keySet().iterator();
							
						   while (iter.hasNext()) {
							    BigDecimal taxRate = (BigDecimal)iter.next();
							    //check Tax Rate and Account Model Tax Rate, if not exit throw exception
							    if (checkCompanyUnit) {
							    	append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
								} else  { 
								    append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
								}
							   
							    AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
							    cebitPk4.setItemNumber(credits.size()+1);
							    cebitPk4.setTransactionNumber(glPo.getTransactionNumber());
							
							    AccountCredit cebit4 = new AccountCredit();
							    cebit4.setPk(cebitPk4);
							    cebit4.setTransactionDate(glPo.getTransactionDate());
							    cebit4.setTransactionType("O");
							    cebit4.setAddressId(glPo.getCustomerId());
							    cebit4.setCompanyUnitId(companyUnitId);
							    cebit4.setAccountNumber(getTaxAccount(taxRate)); //CREDIT
							    cebit4.setCredit(taxMap.get(taxRate).divide(exchange,BigDecimal.ROUND_HALF_UP));
							    cebit4.setOriginalCredit(taxMap.get(taxRate));
							    cebit4.setExchange(exchange);
							    cebit4.setCurrency(arVo.getCurrency());
								
							    credits.add(cebit4);	
						    	}
					    }  
					  }
				     

				  // All credit lines are attached before the transaction number is set.
				  glPo.setAccountCredit(credits);
				  
				  ServerAccountingUtil.setNewTransactionNumber(glPo, getAccount());
				  
				  // The approval, bank-or-cash and empty-item checks are appended on the finished
				  // transaction.
				  append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.ARCM))
				  	.append(new BankOrCashAccountChecker("GENERAL_LEDGER",glPo))
					.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",glPo));
					
			    } 
				
			} else {
				   // Rewrites the registered transaction in place with the edited header values;
				   // it keeps its transaction number, which keys every rebuilt line.
				   regestTransaction.setCurrency(arVo.getCurrency());
				   regestTransaction.setExchange(arVo.getExchange());
				   regestTransaction.setCustomerId(arVo.getCustomerId());
				   regestTransaction.setCustomerPo(arVo.getCustomerPoNumber());
				   regestTransaction.setDiscount(arVo.getSubDiscountTotal());
				   regestTransaction.setSalesTax(arVo.getTaxTotal());
				   regestTransaction.setFreight(arVo.getFreightTotal());
				   regestTransaction.setSalesOrderNumber(arVo.getSalesOrderNumber());
				   regestTransaction.setShipperNumber(arVo.getShipperNumber());
				   regestTransaction.setInvoiceNumber(arVo.getInvoiceNumber());
				   regestTransaction.setLastChangeUser(arVo.getLastChangeUser());
				   regestTransaction.setTransactionDate(arVo.getDateInvoiced());
				   regestTransaction.setTransactionType("O");
				   regestTransaction.setDescription(glDescription);

				   append(new GlCustomerVendorNameFilter(regestTransaction, "VENDOR_NAME", regestTransaction.getCustomerId()));
					

		      			
///////////////////////////////////////GL DEBIT/////////////////////////
				   String aracc = "";
					// Same receivables account rule as for a new transaction, with the settings
					// account as fallback.
					try {
						aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(arVo.getCurrency(), true);
					} catch (DBAccessException e) {
						aracc = accSettings.getGaAr();
					}
		    	  
				   if (checkCompanyUnit) {
					   append(new CompanyUnitAccountExistChecker("GA_AR",new CompanyUnitAccountPK(companyUnitId,aracc)))
					   	.append(new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD",new CompanyUnitAccountPK(companyUnitId,accSettings.getGaCogs())))
						.append(new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME",new CompanyUnitAccountPK(companyUnitId,accSettings.getGaBusinessIncome())))
						.append(new CompanyUnitAccountExistChecker("CREDIT_ACCOUNT",new CompanyUnitAccountPK(companyUnitId,arVo.getCreditAccount())));
				   } else {
					   append(new AccountNumberExistChecker("GA_AR", aracc))
						.append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD",accSettings.getGaCogs()))
						.append(new AccountNumberExistChecker("GA_BUSINESS_INCOME",accSettings.getGaBusinessIncome()));
						
					   // In the chart branch the invoice credit account is checked only when
					   // singleCreated; with a company unit it is always checked.
					   if (singleCreated) {
						   append(new AccountNumberExistChecker("CREDIT_ACCOUNT", arVo.getCreditAccount()));
					   }
				   }
				   
				  // New debit and credit sets replace the old ones; execute deletes the stored
				  // lines before it writes these.
				  Set<AccountDebit> debits = new HashSet<AccountDebit>();
				   
				  AccountDebit debit1 = new AccountDebit();
				  AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(Integer.valueOf(1), regestTransaction.getTransactionNumber());
				  debit1.setPk(dpk1);
				  debit1.setCompanyUnitId(companyUnitId);
				  debit1.setAccountNumber(aracc);
				  debit1.setAddressId(arVo.getCustomerId());
				  debit1.setDebit(arVo.getGrandTotal().divide(arVo.getExchange(), 2, BigDecimal.ROUND_HALF_UP)); //DEBIT
				  debit1.setOriginalDebit(arVo.getGrandTotal());
				  debit1.setExchange(arVo.getExchange());
				  debit1.setCurrency(arVo.getCurrency());
				  debit1.setTransactionDate(arVo.getDateInvoiced());
				  debit1.setTransactionType("O");
				  debits.add(debit1);
				  
				  // COGS follows the valuation, as for a new transaction.
				  BigDecimal cogsAmount = BigDecimal.ZERO;
				  
				  if("WAC".equalsIgnoreCase(accSettings.getInventoryValuation()))
					  cogsAmount = arVo.getTotalCost();
				  else if("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation()))
					  cogsAmount = arVo.getTotalStdCost();
			  
				  AccountDebit debit2 = new AccountDebit();
				  AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(Integer.valueOf(debits.size()+1), regestTransaction.getTransactionNumber());
				  debit2.setPk(dpk2);
				  debit2.setCompanyUnitId(companyUnitId);
				  debit2.setAccountNumber(accSettings.getGaCogs());
				  debit2.setAddressId(arVo.getCustomerId());
				  debit2.setDebit(cogsAmount); //DEBIT
				  debit2.setOriginalDebit(cogsAmount);
				  debit2.setExchange(BigDecimal.ONE);
				  debit2.setCurrency(localCurrency);
				  debit2.setTransactionDate(arVo.getDateInvoiced());
				  debit2.setTransactionType("O");
				   
				  debits.add(debit2);
				  
				  regestTransaction.setAccountDebit(debits);
				   
			      
/////////////////////////////////GL CREDIT///////////////////////////// 	  				      
				  BigDecimal arFre = BigDecimal.ZERO;
				 
				  // Freight is taken out of income only when it is non-zero.
				  if (arVo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0 && accSettings != null ) {
					  arFre = arVo.getFreightTotal();
				  }
				  
				  Set<AccountCredit> credits = new HashSet<AccountCredit>();
				  regestTransaction.setAccountCredit(credits);
			      
				  AccountCredit cebit1 = new AccountCredit();
				  AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(Integer.valueOf(1), regestTransaction.getTransactionNumber());
				  cebit1.setPk(cpk1);
				  cebit1.setCompanyUnitId(companyUnitId);
			     
			
				  cebit1.setAccountNumber(accSettings.getGaBusinessIncome()); //CREDIT 
				  cebit1.setAddressId(arVo.getCustomerId());
			      
				  BigDecimal originalCredit = BigDecimal.ZERO;
				  // Income is the grand total less freight, and less tax under VAT.
				  if (isSetupVAT) {
				         originalCredit = (arVo.getGrandTotal().subtract(arFre)).subtract(arVo.getTaxTotal());
				     } else {
				         originalCredit = arVo.getGrandTotal().subtract(arFre);
				     }
				     
				     // Rounded to 2 places half-up: 107.50 at 1.25 gives 86.00.
				     cebit1.setCredit(originalCredit.divide(exchange,2,BigDecimal.ROUND_HALF_UP));
				     cebit1.setOriginalCredit(originalCredit);
				     cebit1.setExchange(exchange);
				     cebit1.setCurrency(arVo.getCurrency());
				     
				     cebit1.setTransactionDate(arVo.getDateInvoiced());
				     cebit1.setTransactionType("O");
				     credits.add(cebit1);

//////////////////////////////////Inventory Account Credit////////////////////
				  boolean useArAccountNumber = creditAccountMap.isEmpty();
				  
				    
				  // Inventory credits use the same per-account sums as for a new transaction, in
				  // local currency at exchange 1.
				  if(useArAccountNumber) {
					  
					    AccountCredit cebit2 = new AccountCredit();
						AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size()+1), regestTransaction.getTransactionNumber());
						cebit2.setPk(cpk2);
						cebit2.setCompanyUnitId(companyUnitId);
						cebit2.setAccountNumber(arVo.getCreditAccount());
						cebit2.setAddressId(arVo.getCustomerId());
						cebit2.setCredit(cogsAmount);
						// today holds the invoice date taken at the top of updateGL.
						cebit2.setTransactionDate(today);
						cebit2.setTransactionType("O");
						cebit2.setOriginalCredit(cogsAmount);
						cebit2.setExchange(BigDecimal.ONE);
						cebit2.setCurrency(localCurrency);
						credits.add(cebit2);
				  } else {
					  
					  Iterator<String> creditIt = creditAccountMap.keySet().iterator(); 
					  
					  while (creditIt.hasNext()) {
					  		String creditAccount = creditIt.next();
					  		BigDecimal amount = BigDecimal.ZERO;
					  		ArrayList<AccountsReceivableItemPK> itemPks = creditAccountMap.get(creditAccount);
							
					  		for (Object o: arVo.getAccountsReceivableItems()) {
					  			AccountsReceivableItemVO item = (AccountsReceivableItemVO)o;
	
								if (itemPks.contains(item.getPk())) {
									
									BigDecimal qtyShipped = billAndHold ? item.getQtyOrdered() : item.getQtyShipped();
									
									if("WAC".equalsIgnoreCase(accSettings.getInventoryValuation()))
										
										amount = amount.add(item.getAvgCost().multiply(qtyShipped).setScale(2, BigDecimal.ROUND_HALF_UP));
									else if("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())) {
										
										boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
										
										amount = amount.add((isNa ? item.getAvgCost() : item.getStdCost()).multiply(qtyShipped).setScale(2, BigDecimal.ROUND_HALF_UP));
									}
								}
					  		}
							
					  		AccountCredit cebit2 = new AccountCredit();
							AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), regestTransaction.getTransactionNumber());
							cebit2.setPk(cpk2);
							cebit2.setCompanyUnitId(companyUnitId);
							cebit2.setAccountNumber(creditAccount);
							cebit2.setAddressId(arVo.getCustomerId());
							cebit2.setCredit(amount);
							cebit2.setTransactionDate(today);
							cebit2.setTransactionType("O");
							cebit2.setOriginalCredit(amount);
							cebit2.setExchange(BigDecimal.ONE);
							cebit2.setCurrency(localCurrency);
							credits.add(cebit2);
					  }
				      }
				  
				  // The freight credit and its account check follow the same rules as for a new
				  // transaction.
				  if (arFre.compareTo(BigDecimal.ZERO) != 0) {
				      
					  if (checkCompanyUnit) {
						  append(new CompanyUnitAccountExistChecker("GA_OUTBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaOutboundFreight())));
					  }	else {
					      	
						   try{
					      	AccountChartDao chartDao = new AccountChartDao(BB2Account.getInstance(getSystem()));			
					          boolean isExist = chartDao.isAccountsExist(accSettings.getGaOutboundFreight());
					      	if(!isExist)
					              throw new BizException("ACCOUNT_SETTING"
					      			,new Reason("GA_OUTBOUND_FREIGHT"));
					      }catch(DBAccessException ex){
					      	throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
					      }	
					  } 
				      
					  AccountCredit cebit3 = new AccountCredit();
					  AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(Integer.valueOf(credits.size()+1), regestTransaction.getTransactionNumber());
					  cebit3.setPk(cpk3);
					  cebit3.setCompanyUnitId(companyUnitId);
					  cebit3.setAccountNumber(accSettings.getGaOutboundFreight()); //CREDIT
					  cebit3.setAddressId(arVo.getCustomerId());
					  cebit3.setCredit(arFre.divide(exchange,BigDecimal.ROUND_HALF_UP));
					  cebit3.setOriginalCredit(arFre);
					  cebit3.setExchange(exchange);
					  cebit3.setCurrency(arVo.getCurrency());
					  cebit3.setTransactionDate(arVo.getDateInvoiced());
					  cebit3.setTransactionType("O");
					  
					  credits.add(cebit3);
				  }
				     


				     
				     
				//////////////////Tax Account credit///////////////
				  
				  if (isSetupVAT && taxMap.size()>0) {
					   if (gotoOneAccount) {
						   
						   if (checkCompanyUnit) {
							   append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, vatOneAccountNumber)));
						   } else  { 
						       append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
						   }
						   
						   BigDecimal totalTax = BigDecimal.ZERO;
						   Iterator iter = taxMap.keySet().iterator();
						
						   while (iter.hasNext()) {
								BigDecimal taxRate = (BigDecimal)iter.next();
								totalTax =	totalTax.add(taxMap.get(taxRate));
						   }
						
						   AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
						   cebitPk4.setItemNumber(credits.size()+1);
						   cebitPk4.setTransactionNumber(regestTransaction.getTransactionNumber());
					
						   AccountCredit cebit4 = new AccountCredit();
						   cebit4.setPk(cebitPk4);
						   cebit4.setTransactionDate(arVo.getDateInvoiced());
						   cebit4.setTransactionType("O");
						   cebit4.setAddressId(regestTransaction.getCustomerId());
						   cebit4.setCompanyUnitId(companyUnitId);
						   cebit4.setAccountNumber(vatOneAccountNumber); //CREDIT(one account)
						   cebit4.setCredit(totalTax.divide(exchange,BigDecimal.ROUND_HALF_UP));
						   cebit4.setOriginalCredit(totalTax);
						   cebit4.setExchange(exchange);
						   cebit4.setCurrency(arVo.getCurrency());
						
						   credits.add(cebit4);	
					   } else {
						   Iterator iter = taxMap.keySet().iterator();
							
						   while (iter.hasNext()) {
							    BigDecimal taxRate = (BigDecimal)iter.next();
							    //check Tax Rate and Account Model Tax Rate, if not exit throw exception
							    if (checkCompanyUnit) {
							    	append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
								} else  { 
								    append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
								}
							   
							    AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
							    cebitPk4.setItemNumber(credits.size()+1);
							    cebitPk4.setTransactionNumber(regestTransaction.getTransactionNumber());
							
							    AccountCredit cebit4 = new AccountCredit();
							    cebit4.setPk(cebitPk4);
							    cebit4.setTransactionDate(arVo.getDateInvoiced());
							    cebit4.setTransactionType("O");
							    cebit4.setAddressId(regestTransaction.getCustomerId());
							    cebit4.setCompanyUnitId(companyUnitId);
							    cebit4.setAccountNumber(getTaxAccount(taxRate)); //CREDIT
							    cebit4.setCredit(taxMap.get(taxRate).divide(exchange,BigDecimal.ROUND_HALF_UP));
							    cebit4.setOriginalCredit(taxMap.get(taxRate));
							    cebit4.setExchange(exchange);
							    cebit4.setCurrency(arVo.getCurrency());
								
							    credits.add(cebit4);	
						    }
					    }  
				  }
				     
				    // The approval filter gets an extra true argument here, and no empty-item
				    // check is appended for the rebuilt transaction.
				    append(new GeneralLedgerApprovedByFilter(regestTransaction, "APPROVED_BY", Constant.GLApprovedType.ARCM, true))
					.append(new BankOrCashAccountChecker("GENERAL_LEDGER",regestTransaction));
				    
		      }
		    }
	    
  }
  
  /**
   * Returns the part's country of origin, or null when no part has this key; a DB failure is
   * reported as FIND_DB_ERROR for PART.
   */
  private String getPartCountryOrigin(PartPK pk) throws BizException {
	  try {
		  	Part po = partDao.getPartPoByPk(pk);
		  	
		  	if (po == null) {
		  		return null;
		  	}
		  		
		  	return po.getCountryOrigin();
		  	
	  } catch (DBAccessException e) {
		  	throw new BizException(e, "PART", BIZReason.FIND_DB_ERROR);
	  }
  }
  
}
