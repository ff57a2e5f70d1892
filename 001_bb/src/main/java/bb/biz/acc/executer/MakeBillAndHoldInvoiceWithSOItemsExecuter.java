/*
 * Builds a bill-and-hold accounts-receivable invoice from a chosen set of sales-order items,
 * together with the general-ledger entry that books it, and then saves both. The constructor does
 * all of the preparation. It validates the agent input and the accounting settings, groups the
 * chosen item keys by sales order, and loads each order. It turns every chosen item into an
 * invoice line with amounts, margins and per-rate tax sums, then adds GL credits for income,
 * freight, tax and inventory and GL debits for receivables and cost of goods sold. The steps share
 * state through fields such as pkMap, salesPos, creditAccountMap, taxMap and arPo. execute() must
 * follow construction: it writes the invoice, settings, ledger and updated orders, runs the
 * optional prepayment executer and returns the invoice number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.AccountsReceivableItemManufacturer;
import bb.access.po.ArPrepay;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.Part;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.access.po.SalesOrderItemManufacturer;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.NewARNumberFilter;
import bb.biz.acc.checker.SalesTaxRateAccountExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsReceivableItemManufacturerPK;
import bb.common.AccountsReceivableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeInvoiceAgent;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Passes checkers and filters to the inherited append(...) while the constructor runs, and keeps
 * in fields every object that execute() later writes.
 */
public class MakeBillAndHoldInvoiceWithSOItemsExecuter  extends Executer {

	private CompanySettingsDao coDao;
	private AccountsReceivable arPo;
	private AccountingSettings settingsPo;
	private GeneralLedger gl;
	private GeneralLedger prepaidGl;
	private AccountGLDao glDao;
	private ArPrepay arpPo;
	private SalesOrder soPo;
	private AccountARPrepayDao arpDao;
	private SalesOrderDao soDao;
	/**
	 * Maps a tax rate to the summed line tax at that rate. Rates are scaled to 4 decimals first
	 * because BigDecimal equality includes scale, so 13 and 13.00 would otherwise be separate
	 * keys. For example, two lines at 13.0000 with tax 13.00 and 6.50 give {13.0000: 19.50}.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
	/**
	 * Set to true only when the settings' SoVAT, after trimming, equals "YES" exactly; the
	 * comparison is case-sensitive.
	 */
	private boolean isSetupVAT = false;//是否设置了VAT

	/**
	 * When true, all VAT is credited to vatOneAccountNumber as one line instead of one line per
	 * rate.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	
	/**
	 * Filled from the first invoiced item as partNumber[partType]:description and used as the GL
	 * header description.
	 */
	private String glDescription = "";
	/**
	 * Chosen item keys grouped by sales order number. It is used both to load each order once and
	 * to pick which items of that order are invoiced.
	 */
	private HashMap<String,ArrayList<SalesOrderItemPK>> pkMap=new HashMap<String,ArrayList<SalesOrderItemPK>>();
	/**
	 * The orders loaded in pkMap key order. The constructor edits them (invoice number on items,
	 * currency, terms, ship via) and execute() saves each one.
	 */
	private ArrayList<SalesOrder> salesPos=new  ArrayList<SalesOrder>();
	private ServerAccountingUtil accoutingUtil = null;
	/**
	 * Invoice line keys grouped by the credit account of the line's sales order; creditInventory
	 * posts one inventory credit per key.
	 */
	private HashMap<String, ArrayList<AccountsReceivableItemPK>> creditAccountMap = new HashMap<String, ArrayList<AccountsReceivableItemPK>>();
	/**
	 * Created only when the agent names prepayment sales orders; run last in execute().
	 */
	private MakeArPrepayReceivePaymentExecuter executer = null;
	private ServerAccountingUtil util = null;
	private PartDao partDao;
	
	/**
	 * Throws BizException when the settings use an unknown inventory valuation, the invoice date
	 * is outside the allowed window, an order is on hold, or an item already carries an invoice
	 * number. Other validation is passed to append as checkers.
	 */
	public MakeBillAndHoldInvoiceWithSOItemsExecuter(MakeInvoiceAgent agent,
			BB2Account account) throws BizException{
		super(account);
		glDao = new AccountGLDao(account);
		arpDao = new AccountARPrepayDao(account);
		soDao = new SalesOrderDao(account);
		coDao = new CompanySettingsDao(this.getAccount());
		accoutingUtil = ServerAccountingUtil.getInstance(getAccount());
		partDao = new PartDao(account);
		
		// Checks the agent's totals, terms, currency and invoice date, and upper-cases the
		// currency and shipper number through filters.
		append(new NotNullChecker("AGNET", agent))
		.append(new NotNullChecker("AGNET", agent.getSubTotal()))		
		.append(new NotNullChecker("AGNET", agent.getTax()))
		.append(new NotNullChecker("AGNET", agent.getFreight()))
		.append(new NotEmptyStringChecker("TERMS", agent.getTerms()))
		.append(new NotEmptyStringChecker("CURRENCY", agent.getCurrency()))
		.append(new CurrencyExistChecker("CURRENCY", agent.getCurrency()))
		.append(new NotNullChecker("DATE_INVOICE", agent.getDateInvoiced()))
		.append(new ToUpcaseTextFilter(agent, "CURRENCY", "setCurrency", agent.getCurrency()))
		.append(new ToUpcaseTextFilter(agent, "SHIPPER_NUMBER", "setShipperNumber", agent.getShipperNumber()));
		
		// A company unit id that is empty or "0" means no unit. Otherwise the unit and the agent's
		// debit account in that unit are checked, and every later account check uses the
		// unit-scoped checker.
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
			.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitId();
		}
		
		// Only STANDARD or WAC valuation, compared case-insensitively, is accepted. Any other
		// value throws at once instead of through a checker.
		settingsPo = this.getAccountingSettings();
		append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));
		if(!"STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())&&!"WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())){
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
		}
		GeneralLedgerSettings gsPo = getGSPo();

		// The invoice date must fall within glNdaysOk days either side of the current moment,
		// bounds included. The GL locked transaction date must also be before now. For example,
		// with glNdaysOk 5, an invoice dated 6 days back fails with TRANSACTION_IS_TOO_OLD.
		Calendar rightNow = Calendar.getInstance();
		Date today = rightNow.getTime();
		rightNow.add(Calendar.DAY_OF_MONTH,settingsPo.getGlNdaysOk());
		Date max = rightNow.getTime();
		
		Calendar rightNow1 = Calendar.getInstance();
		rightNow1.add(Calendar.DAY_OF_MONTH,0-settingsPo.getGlNdaysOk());
		Date min = rightNow1.getTime();
		
		if((agent.getDateInvoiced().compareTo(max) <= 0) && (agent.getDateInvoiced().compareTo(min) >= 0) && 
				new Date(gsPo.getLockedTransactionDate().getTime()).compareTo(today) < 0 ){//过账时间范围为【今天+X之内】
			if(settingsPo != null && settingsPo.getSoVAT() != null && settingsPo.getSoVAT().trim().equals("YES")) {
				isSetupVAT = true;
			}
			if(isSetupVAT) {
				//验证统一销项科目如果使用打开，则验证统一销项科目是否存在
				gotoOneAccount = this.goToOneSalesTaxAccount();
				if(gotoOneAccount) {
					// The single VAT account is the one returned as the zero sales tax account.
					vatOneAccountNumber = this.getZeroSalesTaxAccount();
					append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
				}
			}
			
			// The due date is the invoice date plus the term's days; for example, a 30-day term
			// gives invoice date + 30. An unknown term makes the invoice due on its invoice date.
			Date payDate = null;
			util = ServerAccountingUtil.getInstance(account);
			TermVO term = util.getTermsByTermValue(agent.getTerms());
			if(term != null) {
				int days = term.getDays();
				Calendar invoiceDate = Calendar.getInstance();
				invoiceDate.setTime(agent.getDateInvoiced());
				invoiceDate.add(Calendar.DAY_OF_MONTH, days);
				payDate = invoiceDate.getTime();
			} else {
				payDate = agent.getDateInvoiced();
			}
			// Groups the agent's item keys by order number, so keys from three orders give three
			// map entries.
			Iterator<SalesOrderItemPK> pkIt=agent.getSalesItemPks().iterator();
			
			while(pkIt.hasNext()){
				SalesOrderItemPK pk=pkIt.next();
				String salesNumber=pk.getSalesOrderNumber();		
				ArrayList<SalesOrderItemPK> pks=pkMap.get(salesNumber);
				if(pks==null){
					pks=new ArrayList<SalesOrderItemPK>();
					pkMap.put(salesNumber, pks);
				}
				pks.add(pk);
			}
			
			// Loads each order once. An order on hold aborts the whole invoice. The agent's
			// currency, terms and ship via replace the order's own values.
			Iterator<String> it= pkMap.keySet().iterator();
			while(it.hasNext()){
				
				String salesOrderNumber=it.next();
				SalesOrder salesPo=this.getSalesOrderPo(salesOrderNumber);
				salesPos.add(salesPo);
				if(salesPo.isHold()){
					throw new  BizException("SHIPPER", BIZReason.SALES_ORDER_HAS_BEEN_HOLD,salesPo.getSalesOrderNumber());
				}
				
				this.append( new UserNameToTrueNameFilter(salesPo, "USER_NAME", "setLastChangeUser", this.getUserName())  )
				.append( new UserNameToTrueNameFilter(salesPo, "SHIPPER_INVOICE_BY", "setInvoicedBy", this.getUserName())  );	

				salesPo.setCurrency(agent.getCurrency());
				salesPo.setTerms(agent.getTerms());
				salesPo.setShipVia(agent.getShipVia());
			}
			
			// The new invoice number comes from NewARNumberFilter and is read for every line key,
			// manufacturer key and sales-order item stamp below.
			arPo = new AccountsReceivable();
			append( new NewARNumberFilter(arPo, "NEW_AR_NUMBER", "setInvoiceNumber", arPo.getInvoiceNumber()));
			BigDecimal totalMargin = BigDecimal.ZERO;
			BigDecimal totalCost = BigDecimal.ZERO; 
			BigDecimal totalMarginByStdCost = BigDecimal.ZERO;
			BigDecimal totalStdCost = BigDecimal.ZERO;
			Iterator<SalesOrder> poIt=salesPos.iterator();
			// Line numbers run "001", "002", … across all orders, not per order.
			String itemNumber="001";
			BigDecimal arSub= BigDecimal.ZERO;
			BigDecimal arShip= BigDecimal.ZERO;
			BigDecimal arOpen= BigDecimal.ZERO;
			BigDecimal arDiscount= BigDecimal.ZERO;
			BigDecimal arNet= BigDecimal.ZERO;
			BigDecimal arTax= BigDecimal.ZERO;
			BigDecimal arTotal= BigDecimal.ZERO;
			// The rate for the invoice date and currency. Line margins divide net by it to get
			// local amounts.
			BigDecimal exchange =CommonUtil.getCurrencyExchangeRate(agent.getDateInvoiced(),agent.getCurrency(),getAccount());
			arPo.setExchange(exchange);
			while(poIt.hasNext()){
				SalesOrder salesPo=poIt.next();

				if(salesPo.getSalesOrderItems()!=null && salesPo.getSalesOrderItems().size()>0){

					Iterator iter = salesPo.getSalesOrderItems().iterator();
					while (iter.hasNext()) {
						SalesOrderItem item = (SalesOrderItem) iter.next();
						
						// Skips items of a loaded order that were not chosen.
						if( (pkMap.get(item.getPk().getSalesOrderNumber())  ==null )  || ! pkMap.get(item.getPk().getSalesOrderNumber()).contains(item.getPk()))
							continue;

						// An item already linked to an invoice stops the whole run. Otherwise it
						// is stamped with this invoice number, and execute() saves that stamp.
						if(	item.getArInvoiceNumber()	!=	null	&&	!item.getArInvoiceNumber().isEmpty() ){
							throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ITEM_HAS_BEEN_CREATED_INVOICE, item.getPk().getSalesOrderNumber()+"."+item.getPk().getSalesOrderItemNumber());
						}		
						item.setArInvoiceNumber(arPo.getInvoiceNumber());
						
						BigDecimal	stdCost	=	getStdCost(item.getPartNumber(),item.getPartType(),item.getPartFrom());
						
						AccountsReceivableItem arPoItem = new AccountsReceivableItem();
						AccountsReceivableItemPK itemPk = new AccountsReceivableItemPK();	
						BigDecimal itemMargin = BigDecimal.ZERO;
						BigDecimal itemMarginPercent = BigDecimal.ZERO;
						BigDecimal itemMarginByStdCost = BigDecimal.ZERO;
						BigDecimal itemMarginPercentByStdCost = BigDecimal.ZERO;
						
						// Discount and tax rate are percentages, each result rounded half-up to 2
						// places. For example, qty 3 at 10.005 gives sub 30.02 (from 30.015); a 10
						// discount gives 3.00; net is 27.02; a 13 tax rate gives 3.51 (from
						// 3.5126); total is 30.53.
						BigDecimal sub = item.getQuantityOrdered().multiply(item.getPricePerUnit()).setScale(2,  BigDecimal.ROUND_HALF_UP);
						BigDecimal discount = sub.multiply(item.getDiscount()).movePointLeft(2).setScale(2,BigDecimal.ROUND_HALF_UP);
						BigDecimal net = sub.subtract(discount);
						BigDecimal tax = net.multiply(item.getTaxRate()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
						BigDecimal total = net.add(tax);	
						arSub = arSub.add(sub);
						arDiscount = arDiscount.add(discount);
						arNet = arNet.add(net);
						arTax = arTax.add(tax);
						arTotal = arTotal.add(total);
						
						itemPk.setInvoiceNumber(arPo.getInvoiceNumber());
						itemPk.setInvoiceItemNumber(itemNumber);
						itemNumber = getNextItemNumber(itemNumber, 3);
						arPoItem.setPk(itemPk);
						// Records this line under its order's credit account so the inventory
						// credit for that account can find it.
						ArrayList<AccountsReceivableItemPK> pks = creditAccountMap.get(salesPo.getCreditAccount());
						if(pks == null) {
							pks = new ArrayList<AccountsReceivableItemPK>();
							creditAccountMap.put(salesPo.getCreditAccount(), pks);
						}
						pks.add(itemPk);
						
						if(glDescription == null || glDescription.trim().equals("")) {
							glDescription = item.getPartNumber() +"[" + item.getPartType() + "]:" + item.getSalesItemDescription(); 
						}
						
						arPoItem.setSalesOrderNumber(item.getPk().getSalesOrderNumber());
						arPoItem.setSalesOrderItemNumber(item.getPk().getSalesOrderItemNumber());
						arPoItem.setAccountNumber(salesPo.getCreditAccount());
						arPoItem.setArSub(sub);
						// Each line starts with zero shipping and an open amount equal to its
						// subtotal.
						arPoItem.setArShip(BigDecimal.ZERO);
						arPoItem.setArOpen(sub);
						arPoItem.setArDisc(discount);
						arPoItem.setArNet(net);
						arPoItem.setArTax(tax);
						arPoItem.setArTotal(total);
						arPoItem.setRefDoc1(item.getReferenceDoc1());
						arPoItem.setRefDoc2(item.getReferenceDoc2());
						arPoItem.setDateShipped(null);
						arPoItem.setDateInvoiced(new Date());
						arPoItem.setShipVia(item.getShipVia());
						arPoItem.setShipTo(salesPo.getShipToId());
						arPoItem.setStatus("OPEN");
						arPoItem.setPartNumber(item.getPartNumber());
						arPoItem.setPartType(item.getPartType());
						arPoItem.setPartFrom(item.getPartFrom());
						arPoItem.setProductCode(item.getProductCode());
						arPoItem.setModelNumber(item.getModelNumber());
						arPoItem.setRevision(item.getRevision());
						arPoItem.setLocate(item.getLocate());
						arPoItem.setQtyOrdered(item.getQuantityOrdered());
						arPoItem.setQtyShipped(item.getQuantityShipped());
						arPoItem.setListPrice(item.getPricePerUnit());
						arPoItem.setAvgCost(item.getCost());
						arPoItem.setStdCost(stdCost);
						arPoItem.setUnit(item.getUnit());
						arPoItem.setDiscount(item.getDiscount());
						arPoItem.setTaxRate(item.getTaxRate());
						arPoItem.setDescription(item.getSalesItemDescription());
						arPoItem.setMfg(item.getMfg());
						arPoItem.setMpn(item.getMpn());
						arPoItem.setSerial("");
						arPoItem.setInvoiceComments(item.getSalesOrderItemComments());
						arPoItem.setInvoicePrivateNotes(item.getSalesOrderItemPrivateNotes());
						// Null when no part record exists for the number and type.
						arPoItem.setCountryOrigin(getPartCountryOrigin(new PartPK(item.getPartNumber(), item.getPartType())));
						
						// Copies the item's manufacturer rows into invoice-line manufacturer
						// records under this invoice number; the set is attached only when at
						// least one row exists.
						List<SalesOrderItemManufacturer> soiMfgs=getAllSalesOrderItemMfg(item.getPk());
						if(soiMfgs!=null && !soiMfgs.isEmpty()){
							HashSet apiMfgs=new HashSet();	
							for(SalesOrderItemManufacturer soiMfg:soiMfgs){
								AccountsReceivableItemManufacturer ariMfg=new AccountsReceivableItemManufacturer();
								AccountsReceivableItemManufacturerPK ariMfgPk=new AccountsReceivableItemManufacturerPK();
								ariMfgPk.setSalesOrderItemNumber(soiMfg.getPk().getSalesOrderItemNumber());
								ariMfgPk.setInvoiceNumber(arPo.getInvoiceNumber());
								ariMfgPk.setIi(soiMfg.getPk().getIi());
								ariMfg.setPk(ariMfgPk);
								ariMfg.setManufacturerName(soiMfg.getManufacturerName());
								ariMfg.setManufacturerPartNumber(soiMfg.getManufacturerPartNumber());
								apiMfgs.add(ariMfg);
							}
							arPoItem.setAccountsReceivableItemManufacturer(apiMfgs);						
						}
						// Margin is net converted to local currency minus qty × average cost. For
						// example, net 27.02 at exchange 1 with qty 3 and cost 6 gives 27.02 −
						// 18.00 = 9.02, and a percent of 9.02/27.02 = 0.3338, shown as 33.38.
						itemMargin = arPoItem.getArNet().divide(arPo.getExchange(),2,BigDecimal.ROUND_HALF_UP).subtract(arPoItem.getQtyOrdered().multiply(arPoItem.getAvgCost()).setScale(2, BigDecimal.ROUND_HALF_UP));
						// The percent stays zero unless net is positive.
						if(arPoItem.getArNet() !=null  && arPoItem.getArNet().compareTo(BigDecimal.ZERO) > 0  && net.compareTo(BigDecimal.ZERO) != 0) {
							itemMarginPercent = itemMargin.divide((net.divide(arPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP)),4,BigDecimal.ROUND_HALF_UP).movePointRight(2);
						}
						// Lines with part number "NA", matched in any case, use average cost
						// wherever standard cost would be used.
						boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
						itemMarginByStdCost = arPoItem.getArNet().divide(arPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP).subtract(arPoItem.getQtyOrdered().multiply(isNa?arPoItem.getAvgCost():stdCost).setScale(2, BigDecimal.ROUND_HALF_UP));
						if(arPoItem.getArNet()!=null && arPoItem.getArNet().compareTo(BigDecimal.ZERO) > 0  && net.compareTo(BigDecimal.ZERO) != 0) {
							itemMarginPercentByStdCost = itemMarginByStdCost.divide((net.divide(arPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP)),4,BigDecimal.ROUND_HALF_UP).movePointRight(2);
						}
						arPoItem.setMargin(itemMargin);
						arPoItem.setMarginPercent(itemMarginPercent);
						arPoItem.setMarginByStdCost(itemMarginByStdCost);
						arPoItem.setMarginPercentByStdCost(itemMarginPercentByStdCost);

						totalMargin = totalMargin.add(itemMargin);
						totalMarginByStdCost = totalMarginByStdCost.add(itemMarginByStdCost);
						//累计标准成本和成本
						totalStdCost	=	totalStdCost.add(item.getQuantityOrdered().multiply(isNa?item.getCost():stdCost).setScale(2,  BigDecimal.ROUND_HALF_UP));
					
						// The average-cost total is the amount debited to cost of goods sold under
						// WAC.
						totalCost = totalCost.add(item.getQuantityOrdered().multiply(item.getCost()).setScale(2, BigDecimal.ROUND_HALF_UP));

						// Only positive rates count, and only when VAT is set up. The per-rate
						// account check is skipped when one account takes all VAT.
						BigDecimal taxRate = arPoItem.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
						if(taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT) {//设置了VAT
							if(!gotoOneAccount) {
								//验证该费率是否有科目
								append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
							}
							BigDecimal itemTotalTax  = arPoItem.getArTax();
							// Adds this line's tax to any earlier sum at the same rate before
							// storing it again.
							if(taxMap.containsKey(taxRate)) {//之前已经相同的费率
								itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
								taxMap.remove(taxRate);
							} 
							taxMap.put(taxRate, itemTotalTax);
						}
						arPo.getAccountsReceivableItems().add(arPoItem);
					}

				}

				// The accumulators span all orders, so the value set after the last order holds
				// the totals for every order.
				arPo.setTotalCost(totalCost);
				arPo.setTotalStdCost(totalStdCost);
			}
			// Builds a comma-joined list of order numbers. A number already found inside the
			// string as a substring is not added again.
			if(salesPos!=null && salesPos.size()>0){
				for(SalesOrder salesPo:salesPos ){
					if(arPo.getSalesOrderNumber() !=null  && ! arPo.getSalesOrderNumber().isEmpty() ){
						if(! arPo.getSalesOrderNumber().contains(salesPo.getSalesOrderNumber())){
							arPo.setSalesOrderNumber(arPo.getSalesOrderNumber()+","+salesPo.getSalesOrderNumber());
						}
					}else{
						arPo.setSalesOrderNumber(salesPo.getSalesOrderNumber());
					}		

				}
			}
			arPo.setCustomerId(agent.getCustomId());
			arPo.setBillTo(agent.getCustomId());
			arPo.setTerms(agent.getTerms());
			arPo.setInvoicedBy(this.getLegalName());
			arPo.setInvoicedDate(new Date());
			arPo.setLastChangeUser(this.getLegalName());
			arPo.setLastChangeDate(new Date());
			arPo.setAdate(new Date());
			arPo.setOrigin(this.getLegalName());
			arPo.setSubUnitTotal( arSub);
			arPo.setArShip(arShip);
			arPo.setArOpen(arOpen);		
			arPo.setSubDiscountTotal(arDiscount);
			arPo.setSubNetTotal(arNet);			
			arPo.setTaxTotal(arTax);
			arPo.setFreightTotal(agent.getFreight());

			// The grand total is the sum of line totals plus freight; for example, 30.53 + 5.00 =
			// 35.53.
			arTotal = arTotal.add(agent.getFreight());
			arPo.setGrandTotal( arTotal);
			arPo.setArPaidInvoice(BigDecimal.ZERO);
			arPo.setArPaidGl(BigDecimal.ZERO);
			arPo.setArGl1Recorded(BigDecimal.ZERO);
			arPo.setArGl2Paid(BigDecimal.ZERO);
			arPo.setStatus("OPEN");
			arPo.setSalesman("");
			arPo.setShipped(null);
			arPo.setShippedBy("");	
			arPo.setShipTo(agent.getCustomId());
			arPo.setDateInvoiced(agent.getDateInvoiced());
			arPo.setCurrency(agent.getCurrency());
			arPo.setLanguage(this.getAccount().getLanguage());
			arPo.setCompanyUnitId(agent.getCompanyUnitId());
			arPo.setCreditAccount(agent.getDebitAccount());
			arPo.setDatePaid(null);
			arPo.setPaydate(payDate);			
			arPo.setPaid(BigDecimal.ZERO);	
			arPo.setAmountDue(arPo.getSubUnitTotal().subtract(arPo.getPaid()));
			// Fetches the exchange rate again for the same date and currency as above.
			arPo.setExchange(CommonUtil.getCurrencyExchangeRate(agent.getDateInvoiced(), agent.getCurrency(), getAccount()));
			arPo.setBillAndHold("Y");
			arPo.setStatus("OPEN");
			// This replaces the amount due set above. Paid is zero, so the amount due equals the
			// grand total.
			arPo.setAmountDue(arPo.getGrandTotal().subtract(arPo.getPaid()));
			arPo.setMargin(totalMargin);
			arPo.setMarginByStdCost(totalMarginByStdCost);

			// Uses a 10-digit intermediate quotient, and is computed only when net is positive;
			// otherwise the header percentages stay unset.
			if(arPo.getSubNetTotal() != null  && arPo.getSubNetTotal().compareTo(BigDecimal.ZERO) > 0 ) {
				arPo.setMarginPercent(arPo.getMargin().divide((arPo.getSubNetTotal().divide(arPo.getExchange(), 10, BigDecimal.ROUND_HALF_UP)), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
				arPo.setMarginPercentByStdCost(arPo.getMarginByStdCost().divide(arPo.getSubNetTotal().divide(arPo.getExchange(), 10, BigDecimal.ROUND_HALF_UP),4,BigDecimal.ROUND_HALF_UP).movePointRight(2));
			}

			// Type "O" entry in the invoice currency. Its transaction number stays blank until
			// setNewTransactionNumber runs near the end.
			GeneralLedger glPo = new GeneralLedger();
			glPo.setTransactionNumber("");
			glPo.setTransactionDate(agent.getDateInvoiced());
			glPo.setTransactionType("O");
			glPo.setBatch(arPo.getBatchNumber());
			glPo.setLastChangeUser(arPo.getLastChangeUser());
			glPo.setInvoiceNumber(arPo.getInvoiceNumber());
			glPo.setShipperNumber(arPo.getShipperNumber());
			glPo.setSalesOrderNumber(arPo.getSalesOrderNumber());
			glPo.setCustomerId(arPo.getCustomerId());
			glPo.setCurrency(arPo.getCurrency());
			glPo.setExchange(arPo.getExchange());
			glPo.setDiscount(arPo.getSubDiscountTotal());	
			glPo.setSalesTax(arPo.getTaxTotal());
			glPo.setFreight(arPo.getFreightTotal());
			glPo.setDescription(glDescription);
			append(new  GlCustomerVendorNameFilter(glPo, "VENDOR_NAME" ,glPo.getCustomerId() ));

			arTotal = arPo.getGrandTotal().divide(arPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);

			if(checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME", new CompanyUnitAccountPK(companyUnitId, settingsPo.getGaBusinessIncome())));
			} else {
				append(new AccountNumberExistChecker("GA_BUSINESS_INCOME", settingsPo.getGaBusinessIncome()));
			}
			AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
			gdGcPk.setItemNumber(1);
			gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
		
			BigDecimal originalCredit = BigDecimal.ZERO;

			// Freight gets its own credit only when it is non-zero and an outbound freight account
			// is set; otherwise it stays inside the income credit.
			BigDecimal arFre=BigDecimal.ZERO;

			if( arPo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0 && settingsPo != null && settingsPo.getGaOutboundFreight() != null  && !   "".equals( settingsPo.getGaOutboundFreight().trim() )){
				arFre=arPo.getFreightTotal();
			}
			
			// Income credit is the grand total less separately credited freight, and less tax when
			// VAT is set up. For example, 35.53 − 5.00 − 3.51 = 27.02; without VAT the tax stays
			// in income, giving 30.53.
			if(isSetupVAT) {
				originalCredit = arPo.getGrandTotal().subtract(arFre).subtract(arPo.getTaxTotal());
			} else {
				originalCredit = arPo.getGrandTotal().subtract(arFre);
			}
			
			creditGaBusinessIncome(glPo,originalCredit).setDescription(agent.getGlSummary());				

			if( arFre.compareTo(BigDecimal.ZERO) != 0 ){				
				if(checkCompanyUnit) {
					append(new CompanyUnitAccountExistChecker("GA_OUTBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, settingsPo.getGaOutboundFreight())));
				} else {
					append(new AccountNumberExistChecker("GA_OUTBOUND_FREIGHT", settingsPo.getGaOutboundFreight()));
				}
				AccountCredit cf=	creditFreight(glPo,arFre);
				cf.setDescription(agent.getGlSummary());
			}
			
			// Tax credits exist only with VAT and at least one positive rate. One account takes
			// the header tax total; otherwise each rate's sum goes to its own account.
			if(isSetupVAT && taxMap.size() > 0) {
				if(gotoOneAccount) {//一个科目
					if(checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, vatOneAccountNumber)));
					} else {
						append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
					}
					AccountCredit gcTax = creditTax(glPo,arPo.getTaxTotal(), vatOneAccountNumber);
					gcTax.setDescription(agent.getGlSummary());
				} else {//多个科目
					Iterator iter = taxMap.keySet().iterator();
					while (iter.hasNext()) {
						BigDecimal taxRate = (BigDecimal) iter.next();
						if(checkCompanyUnit) {
							append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
						} else {
							append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
						}
						AccountCredit gcTax = creditTax(glPo,taxMap.get(taxRate),accoutingUtil.getTaxAccount(taxRate));
						gcTax.setDescription(agent.getGlSummary());
					}
				}
			}

			// Inventory credits number themselves from the current credit count, so they must
			// follow the income, freight and tax credits.
			creditInventory(glPo, agent);


			// The receivables account comes from the currency's account setting, with the
			// settings' GaAr used when that lookup fails.
			String aracc = "";
			try {
				aracc = coDao.getAccountsByCurrency(arPo.getCurrency(), true);
			} catch (DBAccessException e) {
				aracc = settingsPo.getGaAr();
			}
			if(checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(companyUnitId, aracc)));
			} else {
				append(new AccountNumberExistChecker("GA_AR", aracc));
			}
			// Debits receivables with the full grand total.
			debitAR(glPo, aracc);

			debitCogs(glPo, checkCompanyUnit, companyUnitId, agent);

			// These run against the finished entry: an approval filter, a bank-or-cash account
			// checker and an empty-item checker.
			append(new GeneralLedgerApprovedByFilter(glPo,"APPROVED_BY",Constant.GLApprovedType.ARCM))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
			.append(new  GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",glPo));
			
			ServerAccountingUtil.setNewTransactionNumber(glPo, account);
			
			this.gl = glPo;
			// Present only when prepayment orders are given; the executer receives the invoice
			// object, not a saved copy.
			if(agent.getPrepayApplySoNumbers() != null && !agent.getPrepayApplySoNumbers().isEmpty()) {
				executer = new MakeArPrepayReceivePaymentExecuter(arPo, agent.getPrepayApplySoNumbers(), 1, this.getAccount());
			}
		}else{
			throw new BizException("SHIPPER", BIZReason.TRANSACTION_IS_TOO_OLD);		
		}
	}
	
	/**
	 * Credits the business income account from the settings with the given amount, passing no
	 * currency.
	 */
	private AccountCredit creditGaBusinessIncome(GeneralLedger glPO,BigDecimal gaBusinessIncome){
		return ServerAccountingUtil.addCreditItem(glPO,  settingsPo.getGaBusinessIncome(), gaBusinessIncome, null);
	}
	private AccountCredit creditFreight(GeneralLedger glPO, BigDecimal freight){
		return ServerAccountingUtil.addCreditItem(glPO,  settingsPo.getGaOutboundFreight(), freight, null);
	}

	/**
	 * Credits the given tax account with the amount; used both for the single VAT account and for
	 * each per-rate account.
	 */
	private AccountCredit creditTax( GeneralLedger glPO, BigDecimal tax, String account) {
		return ServerAccountingUtil.addCreditItem(glPO,  account, tax, null);
	}
	
	/**
	 * Credits inventory at cost in local currency with exchange 1. Adds one inventory line per
	 * credit account and returns the last one added. Returns null
	 * when total cost for the valuation is zero.
	 */
	private AccountCredit creditInventory(GeneralLedger glPo, MakeInvoiceAgent agent) {
		// The local currency stays empty if the lookup fails.
		String localCurrency = "";
        CompanySettingsDao coDao;
		try {
			coDao = new CompanySettingsDao(
					this.getAccount());
			localCurrency = coDao.getLocalCurrency();
		} catch (DBAccessException e1) {}
		
		AccountCredit result = null;
		Iterator<String> creditIt = creditAccountMap.keySet().iterator();
		while(creditIt.hasNext()) {
			String creditAccount = creditIt.next();
			ArrayList<AccountsReceivableItemPK> itemPks = creditAccountMap.get(creditAccount);
			// Under WAC, sums average cost × qty for this account's lines. The non-zero test is on
			// the whole invoice's cost, so an account whose own lines cost nothing still gets a
			// zero credit.
			if ("WAC".equalsIgnoreCase(settingsPo.getInventoryValuation()) && arPo.getTotalCost().compareTo(BigDecimal.ZERO)!=0){
				Iterator itemIt = arPo.getAccountsReceivableItems().iterator();		
				BigDecimal itemsTotalCost = BigDecimal.ZERO;
				while(itemIt.hasNext()) {
					AccountsReceivableItem item = (AccountsReceivableItem)itemIt.next();
					if(itemPks.contains(item.getPk())) {
						itemsTotalCost = itemsTotalCost.add(item.getAvgCost().multiply(item.getQtyOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
					}
				}
				
				AccountCreditDebitPK gcPk = new AccountCreditDebitPK();				
				// The next item number after the credits already on the entry.
				gcPk.setItemNumber(glPo.getAccountCredit().size()+1);				
				gcPk.setTransactionNumber(glPo.getTransactionNumber());
				AccountCredit gc = new AccountCredit();
				gc.setPk(gcPk);
				gc.setTransactionDate(glPo.getTransactionDate());
				gc.setTransactionType("O");
				gc.setAddressId(glPo.getCustomerId());
				gc.setCompanyUnitId(arPo.getCompanyUnitId());
				gc.setAccountNumber(creditAccount);
				gc.setCredit(itemsTotalCost);
				gc.setOriginalCredit(itemsTotalCost);
				gc.setExchange(BigDecimal.ONE);
				gc.setCurrency(localCurrency);
				gc.setDescription(agent.getGlSummary());
				// 加入到 父对象里面
				glPo.getAccountCredit().add(gc);
				result = gc;
			}else if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())&& arPo.getTotalStdCost().compareTo(BigDecimal.ZERO)!=0){
				Iterator itemIt = arPo.getAccountsReceivableItems().iterator();		

				BigDecimal itemsTotalStdCost = BigDecimal.ZERO;

				while(itemIt.hasNext()) {
					AccountsReceivableItem item = (AccountsReceivableItem)itemIt.next();
					boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
					if(itemPks.contains(item.getPk())) {
						itemsTotalStdCost = itemsTotalStdCost.add((isNa?item.getAvgCost():item.getStdCost()).multiply(item.getQtyOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
					}
				}											
				
				AccountCreditDebitPK gcPk = new AccountCreditDebitPK();				
				gcPk.setItemNumber(glPo.getAccountCredit().size()+1);				
				gcPk.setTransactionNumber(glPo.getTransactionNumber());
				AccountCredit gc = new AccountCredit();
				gc.setPk(gcPk);
				gc.setTransactionDate(glPo.getTransactionDate());
				gc.setTransactionType("O");
				gc.setAddressId(glPo.getCustomerId());
				gc.setCompanyUnitId(arPo.getCompanyUnitId());
				gc.setAccountNumber(creditAccount);
				gc.setCredit(itemsTotalStdCost);
				gc.setOriginalCredit(itemsTotalStdCost);
				gc.setExchange(BigDecimal.ONE);
				gc.setCurrency(localCurrency);
				gc.setDescription(agent.getGlSummary());
				// 加入到 父对象里面
				glPo.getAccountCredit().add(gc);
				result = gc;
			}
		}
		return result;
	}

	/**
	 * Passes no currency, so the debit is the grand total in invoice terms.
	 */
	private AccountDebit debitAR(GeneralLedger glPO, String accountNumber) {
		return ServerAccountingUtil.addDebitItem(glPO, accountNumber, arPo.getGrandTotal(), null);
	}
	
	/**
	 * Returns null when the valuation's total cost is zero. WAC debits the average-cost total.
	 * STANDARD debits the standard-cost total and sets exchange 1 and local currency on the line.
	 * Each branch first appends the cost-of-goods account check.
	 */
	private AccountDebit debitCogs(GeneralLedger glPo, boolean  checkCompanyUnit, String companyUnitId, MakeInvoiceAgent agent) throws BizException {
		String localCurrency = "";
        CompanySettingsDao coDao;
		try {
			coDao = new CompanySettingsDao(
					this.getAccount());
			localCurrency = coDao.getLocalCurrency();
		} catch (DBAccessException e1) {}
		if ("WAC".equalsIgnoreCase(settingsPo.getInventoryValuation()) && arPo.getTotalCost().compareTo(BigDecimal.ZERO)!=0){
			if(checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD", new CompanyUnitAccountPK(companyUnitId, settingsPo.getGaCogs())));
			} else {
				append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD", settingsPo.getGaCogs()));
			}
			AccountDebit gd2 = ServerAccountingUtil.addDebitItem(glPo, settingsPo.getGaCogs(), arPo.getTotalCost(), localCurrency);
			gd2.setDescription(agent.getGlSummary());
			return gd2;
		}else if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation()) && arPo.getTotalStdCost().compareTo(BigDecimal.ZERO)!=0){
			if(checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD", new CompanyUnitAccountPK(companyUnitId, settingsPo.getGaCogs())));
			} else {
				append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD", settingsPo.getGaCogs()));
			}
			AccountDebit gd2 = ServerAccountingUtil.addDebitItem(glPo, settingsPo.getGaCogs(), arPo.getTotalStdCost(), localCurrency);
			gd2.setDescription(agent.getGlSummary());
			gd2.setExchange(BigDecimal.ONE);
			gd2.setCurrency(localCurrency);
			return gd2;
		}
		return null;
	}
	/**
	 * Writes in this order: invoice, order and prepayment pair (only when both are set), settings,
	 * main ledger entry with its valid-date update, prepaid entry, each sales order, then the
	 * prepayment executer. A database error becomes SAVE_TO_DB_ERROR. Returns the invoice number.
	 */
	@Override
	public Object execute() throws BizException  {
		try {
			AccountARDao arDao = new AccountARDao(this.getAccount());
			arDao.addAR(arPo);

			if(soPo != null&& arpPo!=null){
				soDao.updateSalesOrder(soPo);
				arpDao.updateArpByPo(arpPo);
			}
			new CompanySettingsDao(
					this.getAccount()).updateAccountingSettings(settingsPo);
			if(gl != null) {
				new AccountGLDao(
						this.getAccount()).addGeneralLedgerPo(gl);
				//更新总账可编辑时间

				new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), this.getAccount()).execute();
			}

			if(prepaidGl != null) {
				new AccountGLDao(
						this.getAccount()).addGeneralLedgerPo(prepaidGl);
				//更新总账可编辑时间
				new UpdateGeneralLedgerValidDateExecuter(prepaidGl.getTransactionDate(), this.getAccount()).execute();
			}

			Iterator<SalesOrder> it= salesPos.iterator();
			while(it.hasNext()){
				SalesOrder salesPo=it.next();
				new SalesOrderDao(this.getAccount()).updateSalesOrder(salesPo);
			}

			if(executer != null) {
				executer.execute();
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_RECEIVABLE",BIZReason.SAVE_TO_DB_ERROR);
		}
		return arPo.getInvoiceNumber();
	}
	
	/**
	 * Each lookup helper below turns DBAccessException into a BizException with its own reason
	 * code.
	 */
	private SalesOrder getSalesOrderPo(String salesOrderNumber) throws BizException{
		try {
			return new SalesOrderDao(getAccount()).getSalesOrderPoById(salesOrderNumber);
	    } catch (DBAccessException ex) {
	    	throw new BizException("SHIPPER", BIZReason.FIND_SHIPPER_ERROR);
	    }
	}
	
	private List<SalesOrderItemManufacturer> getAllSalesOrderItemMfg(SalesOrderItemPK  pk)throws BizException{
		try {
			return new SalesOrderDao(getAccount()).getAllSalesOrderItemMfg(pk);
	    } catch (DBAccessException ex) {
	    	throw new BizException("SALES_ORDER_ITEM", BIZReason.FIND_SALES_ORDER_ITEM_ERROR);
	    }
	}
	private AccountingSettings getAccountingSettings() throws BizException {
		  try {
			return new CompanySettingsDao(
							this.getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",	BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}


	}
	private GeneralLedgerSettings getGSPo() throws BizException {
		try {
			return glDao.getGSPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",	BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}		
	}

	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(
					this.getAccount()).getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	private boolean goToOneSalesTaxAccount() throws BizException {		
		try {
			return new TaxAccountDao(
					this.getAccount()).goToOneSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
    }
	
	private String getZeroSalesTaxAccount() throws BizException {		
		try {
			return new TaxAccountDao(
					this.getAccount()).getZeroSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
    }

	/**
	 * Returns the sales code id for one order number.
	 */
	private String getSoSalesCodeIdByPk(String soNumber) throws BizException {		
		try {
			return soDao.getSoSalesCodeIdBySoNumber(soNumber);
		} catch (DBAccessException ex) {
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
    }
	
	private BigDecimal getStdCost(String partNumber,String partType,String partFrom)throws BizException{
		try {
			return CommonUtil.getStdCost(partNumber, partType,partFrom, this.getAccount().getSystem());
	    } catch (DBAccessException ex) {
	    	throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR);
	    }
	}
	
	/**
	 * 取得销售订单的预付款总账金额
	 */
	private BigDecimal  getPrepaidGl() throws BizException{		
		try {
			return soDao.getSalesOrderArPrepayGl(arPo.getSalesOrderNumber());
		} catch ( DBAccessException e) {
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Returns the prepayment applied amount for the invoice's sales order number string.
	 */
	private BigDecimal getPrepayApply () throws BizException {
		try {
			return soDao.getSalesOrderArPrepayApply(arPo.getSalesOrderNumber());
		} catch ( DBAccessException e) {
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	
	}

	/**
	 * Joins check numbers with commas and then drops the first comma; for example, A1 and B2 give
	 * "A1,B2". No order number, or no checks, gives "".
	 */
	private String getCheckNumber() throws BizException{
		Collection checkNumbers = null;
		String checks = "";
	    try{		    
			if(BB2Util.isNotEmptyString(arPo.getSalesOrderNumber())){
				checkNumbers = glDao.findCheckNumberBySOWithArp(arPo.getSalesOrderNumber());
				Iterator it = checkNumbers.iterator();
				while(it.hasNext()){
					String oneNumber = (String) it.next();
					checks += "," + oneNumber;				
				}
			}
	    }catch(DBAccessException ex){
	      throw new BizException(ex, "SALES_ORDER", BIZReason.FIND_DB_ERROR);
	    }
	    checks = checks.replaceFirst(",", "");
	    return checks;
	}
	/**
	 * Increments a numeric string and pads it to bit digits; for example, "009" with 3 gives
	 * "010". Grouping commas are removed, so "999" gives "1000". A non-numeric input throws
	 * NumberFormatException.
	 */
	private String getNextItemNumber(String itemNumber, int bit) {
		int item = Integer.valueOf(itemNumber);
		item++;
		NumberFormat format = NumberFormat.getIntegerInstance();
		if(bit > 0) {
			format.setMinimumIntegerDigits(bit);
		}
		itemNumber = format.format(item);
		itemNumber = itemNumber.replaceAll(",", "");
		return itemNumber;
	}
	
	/**
	 * Returns null when the part is missing; a database error is rethrown as a FIND_DB_ERROR
	 * BizException.
	 */
	private String getPartCountryOrigin(PartPK pk) throws BizException {
		try {
			Part po = partDao.getPartPoByPk(pk);
			if(po == null) {
				return null;
			}
			return po.getCountryOrigin();
		} catch (DBAccessException e) {
			throw new BizException(e, "PART", BIZReason.FIND_DB_ERROR);
		}
	}
}
