/*
 * Turns a warehouse receiver in RECEIVED status into a new accounts payable record and a balanced
 * general ledger entry. The constructor checks the agent's input, reloads the receiver and checks
 * its change counter and status, and overwrites the receiver's totals with the agent's. It then
 * recomputes each receiver item's amounts and copies them into AP items, and builds GL lines: a
 * credit to the AP account, plus debits for the net amount, price variance, freight, tax and
 * vendor payment variance. When a prepayment is applied, it also builds a second GL entry that
 * moves the applied amount from the prepay account to the AP account and marks the AP paid.
 * execute only saves what the constructor left in the fields, so the constructor must finish
 * without throwing first.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.TaxAccountDao;
import bb.access.dao.VgDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.AccountsPayableItemManufacturer;
import bb.access.po.ApPrepay;
import bb.access.po.Currency;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItemManufacturer;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.ARCreditAccountNumberChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.NewAPNumberFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.war.checker.ReceiverExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingSettingsVO;
import bb.common.AccountsPayableItemManufacturerPK;
import bb.common.AccountsPayableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;
import bb.common.MakeAccountPayableAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.Reason;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The constructor fills the fields below and execute reads them; no field is changed after
 * construction.
 */
public class MakePayableWithReceiverExecuter extends Executer {
	/**
	 * Loaded by receiver number, changed in place by the constructor (totals, status, change
	 * counter, AP number) and written back last in execute.
	 */
	private Receiver receiverPo;
	/**
	 * The new payable with its items, built in the constructor and inserted first in execute.
	 */
	private AccountsPayable apPo;
	/**
	 * Accounting settings; its AP batch is set to the AP's batch and the whole object is saved
	 * again in execute.
	 */
	private AccountingSettings settingsPo;
	/**
	 * Main GL entry; assigned only after it has its transaction number, at the very end of the
	 * constructor.
	 */
	private GeneralLedger gl;
	/**
	 * Set only when a prepayment is applied; execute posts a second GL entry only when this is not
	 * null.
	 */
	private GeneralLedger prepaidGl;
	private AccountGLDao glDao;
	/**
	 * The prepay record and the purchase order are loaded only in the prepay branch; execute
	 * updates them only when both are set.
	 */
	private ApPrepay appPo;
	private PurchaseOrder poPo;
	private AccountAPPrepayDao appDao;
	private PurchaseOrderDao poDao;
	/**
	 * Purchase tax grouped by rate: the key is the rate scaled to 4 decimals, the value is the
	 * summed item tax. Because BigDecimal equality depends on scale, the fixed scale makes 13 and
	 * 13.00 the same key. Example: two items at rate 13 with tax 3.09 and 1.50 give 13.0000 ->
	 * 4.59.
	 */
	private Map<BigDecimal,BigDecimal> taxMap=new HashMap<BigDecimal,BigDecimal>();
	/**
	 * True only when the settings' PO VAT value is exactly "YES"; without it no tax debit lines
	 * are built and tax stays in the main debit.
	 */
	private boolean isSetupVAT=false;
	/**
	 * When true, all purchase tax is debited to vatOneAccountNumber as one line; when false, each
	 * rate in taxMap gets its own line and its own account.
	 */
	private boolean gotoOneAccount=false;
	private String vatOneAccountNumber="";
	/**
	 * Set from the first receiver item as part number, part type in brackets and description. The
	 * text always contains brackets, so it is never blank after the first item and later items
	 * don't change it.
	 */
	private String glDescription="";
	private ServerAccountingUtil util=null;
	/**
	 * Stays zero unless a vendor payment variance account is configured. It is taken out of the
	 * main debit and posted as its own debit, so the entry still balances.
	 */
	private BigDecimal vendorPaymentVariance=BigDecimal.ZERO;
	/**
	 * An empty value turns the vendor payment variance off.
	 */
	private String vendorPaymentVarianceAccount="";
	
	/**
	 * Several checks and filters run as they are given to append; other conditions are checked
	 * directly in the body. Both throw at once.
	 */
	public MakePayableWithReceiverExecuter(MakeAccountPayableAgent agent, BB2Account account) throws BizException {
		// The DAOs and the util built here are bound to the same account, which the helper methods
		// and the GL lookups below use.
		super(account);
		this.glDao=new AccountGLDao(account);
		this.appDao=new AccountAPPrepayDao(account);
		this.poDao=new PurchaseOrderDao(account);
		this.util=ServerAccountingUtil.getInstance(account);
		// In a chain, each append runs before the next argument is evaluated, so the null check on
		// the agent runs before its getters are called. The upper-case filters come last and
		// receive the agent and a setter name, so later reads of these agent fields see the values
		// those filters leave.
		append(new NotNullChecker("AGNET", agent))
			.append(new NotNullChecker("AGNET", agent.getSubTotal()))
			.append(new NotNullChecker("AGNET", agent.getTax()))
			.append(new NotNullChecker("AGNET", agent.getFreight()))
			.append(new NotEmptyStringChecker("RECEIVER_NUMBER", agent.getReceiverNumber()))
			.append(new ReceiverExistChecker("RECEIVER_NUMBER",agent.getReceiverNumber(),true))
			.append(new NotEmptyStringChecker("TERMS",agent.getTerms()))
			.append(new NotEmptyStringChecker("CURRENCY",agent.getCurrency()))
			.append(new CurrencyExistChecker("CURRENCY",agent.getCurrency()))
			.append(new NotEmptyStringChecker("DEBIT_ACCOUNT",agent.getDebitAccount()))
			.append(new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
			.append(new AddressIdExistChecker("VENDOR_ID", agent.getVendorId()))
			.append(new NotEmptyStringChecker("VENDOR_INVOICE", agent.getVendorInvoiceNumber()))
			.append(new NotNullChecker("VENDOR_INVOICE_DATE", agent.getVendorInvoiceDate()))
			.append(new NotNullChecker("PAY_THIS",agent.getPayThisTotal()))
			.append(new ARCreditAccountNumberChecker("DEBIT_ACCOUNT", agent.getDebitAccount()))
			.append(new NullFilter(agent, "SIHPPER_NUMBER", "setVendorShipper",agent.getVendorShipper(), ""))
			.append(new ToUpcaseTextFilter(agent, "CURRENCY", "setCurrency", agent.getCurrency()))
			.append(new ToUpcaseTextFilter(agent, "VENDOR_ID", "setVendorId", agent.getVendorId()))
			.append(new ToUpcaseTextFilter(agent, "RECEIVER_NUMBER", "setReceiverNumber",agent.getReceiverNumber()))
			.append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoiceNumber",agent.getVendorInvoiceNumber()));
		
		// Decides, for every account checked later, whether it is checked within the company unit
		// or in the plain chart of accounts. It is set only when the agent names a unit that is
		// neither blank nor "0".
		boolean checkCompanyUnit=false;
		// Stays "0" without a unit; the prepay credit and debit lines use this value, not the AP's
		// company unit.
		String companyUnitId="0";
		if(BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc())&&!agent.getCompanyUnitOfDebitAcc().equalsIgnoreCase("0")){
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",agent.getCompanyUnitOfDebitAcc()))
				.append(new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT",new CompanyUnitAccountPK(agent.getCompanyUnitOfDebitAcc(),agent.getDebitAccount())));
			checkCompanyUnit=true;
			companyUnitId=agent.getCompanyUnitOfDebitAcc();
		}
		
		// Loaded with the receiver number as the agent holds it after the filters above.
		this.receiverPo = getReceiverPo(agent.getReceiverNumber());
		// check that nobody else changed the receiver
		append(new NotNullChecker("RECEIVER", this.receiverPo));
		// The counter works as an optimistic lock: it must equal the stored value, it is
		// incremented below, and execute saves it with the receiver.
		if (agent.getLastChangeTimes() != this.receiverPo.getLastChangeTimes())
			throw new BizException("RECEIVER", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		// check receiver status
		if (!this.receiverPo.getStatus().equals("RECEIVED"))
			throw new BizException("RECEIVER", BIZReason.RECEIVER_HAS_BEEN_CLOSED, this.receiverPo.getReceiverNumber());
		// get accounting settings
		this.settingsPo = getAccountingSettings();
		// check accounting settings
		append(new NotNullChecker("ACCOUNT_SETTING", this.settingsPo));
		
		// Only STANDARD and WAC valuation are accepted; any other value throws. STANDARD also
		// needs a direct material price variance account that exists, because price variance lines
		// may post to it.
		if ("STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
			append(new NotEmptyStringChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", this.settingsPo.getDirectMaterialPriceVarianceAccount()))
				.append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", this.settingsPo.getDirectMaterialPriceVarianceAccount()));
		} else if (!"STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())
				&& !"WAC".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
		}
		// Read once here; it controls both the variance amount and whether a variance debit line
		// is added.
		vendorPaymentVarianceAccount=this.settingsPo.getVendorPaymentVarianceAccount();
		
		// A null setting counts as no VAT.
		if (this.settingsPo.getPoVAT() != null && this.settingsPo.getPoVAT().equals("YES")) {
			this.isSetupVAT = true;
		}
		// With a single purchase tax account, that account is looked up and checked here once, not
		// per rate.
		if(isSetupVAT){
			gotoOneAccount=goToOnePurchaseTaxAccount();
			if(gotoOneAccount){
				this.vatOneAccountNumber = getZeroPurchaseTaxAccount();
				append(new AccountNumberExistChecker("PURCHASE_TAX", this.vatOneAccountNumber));
			}
		}
		
		// get AP net set
		String apNetSet = "";
		// Both flags start from the receiver's stored values and become "X" only when the agent's
		// amounts differ from the receiver's.
		String apTaxSet = "";
		apNetSet = this.receiverPo.getApNetSet();
		apTaxSet = this.receiverPo.getApTaxSet();
		
		// Compares the stored subtotal with the agent's total minus the stored tax and freight,
		// read before they are overwritten below. Example: subtotal 100, tax 13, freight 5 and
		// pay-this total 120 give 120 - 13 - 5 = 102, which is not 100, so apNetSet becomes "X".
		if(this.receiverPo.getSubTotal().compareTo(
				agent.getPayThisTotal().subtract(this.receiverPo.getTotalTax()).subtract(this.receiverPo.getTotalFreight())
		)!=0){
			apNetSet="X";
		}
		
		// get AP Tax set
		if(this.receiverPo.getTotalTax().compareTo(agent.getTax())!=0){
			// Only a different tax amount from the agent marks the tax flag.
			apTaxSet="X";
		}
		
		// Without a GL date from the agent, today is used; the GL entry and its lines take their
		// transaction date from this.
		if (agent.getApGLDate() == null) {
			agent.setApGLDate(new Date());
		}
		
		// set receiver po
		this.receiverPo.setTotalTax(agent.getTax());
		// From here the agent's amounts replace the receiver's, and the subtotal is derived, not
		// taken from the agent.
		this.receiverPo.setTotalFreight(agent.getFreight());
		this.receiverPo.setGrantTotal(agent.getPayThisTotal());
		// Example: pay-this total 120, agent tax 13 and agent freight 5 give subtotal 120 - 13 - 5
		// = 102.
		this.receiverPo.setSubTotal(
				this.receiverPo.getGrantTotal().subtract(this.receiverPo.getTotalTax()).subtract(this.receiverPo.getTotalFreight())
		);
		// The full pay-this total is due at first; the AP's due is recomputed later from total
		// minus paid.
		this.receiverPo.setDue(agent.getPayThisTotal());
		append(new UserNameToTrueNameFilter(this.receiverPo, "USER_NAME", "setLastChangeUser", getUserName()));
		// The incremented count is saved with the receiver, so an agent still holding the old
		// count fails the check above.
		this.receiverPo.setLastChangeTimes(this.receiverPo.getLastChangeTimes() + 1);
		this.receiverPo.setVendorId(agent.getVendorId());
		this.receiverPo.setVendorInvoice(agent.getVendorInvoiceNumber());
		this.receiverPo.setVendorTotal(agent.getVendorInvoiceTotal());
		this.receiverPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
		this.receiverPo.setCurrency(agent.getCurrency());
		this.receiverPo.setTerms(agent.getTerms());
		this.receiverPo.setDebitAccount(agent.getDebitAccount());
		this.receiverPo.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
		
		this.receiverPo.setApNetSet(apNetSet);
		this.receiverPo.setApTaxSet(apTaxSet);
		this.receiverPo.setVendorPackage(agent.getVendorShipper());
		
		/*
		 * Set AP pay date
		 */
		TermVO term=util.getTermsByTermValue(agent.getTerms());
		// The pay date is the vendor invoice date plus the term's days. Example: invoice dated 10
		// March on a 30-day term gives 9 April. Calendar.add carries across month and year ends.
		if(term!=null){
			int days=term.getDays();
			Calendar invoiceDate=Calendar.getInstance();
			invoiceDate.setTime(this.receiverPo.getVendorInvoiceDate());
			invoiceDate.add(Calendar.DAY_OF_MONTH, days);
			this.receiverPo.setPaydate(invoiceDate.getTime());
		}else{
			// An unknown term leaves the pay date equal to the vendor invoice date.
			this.receiverPo.setPaydate(agent.getVendorInvoiceDate());
		}
		
		/*
		 * recalculate the AP amounts of the receiver items
		 */
		
		if (this.receiverPo.getReceiverItem() != null
			&& this.receiverPo.getReceiverItem().size() > 0) {
			// These running totals are built inside the loop only; the AP header below takes its
			// amounts from the receiver instead.
			BigDecimal apSub = BigDecimal.ZERO;
			BigDecimal apDisc = BigDecimal.ZERO;
			BigDecimal apNet = BigDecimal.ZERO;
			BigDecimal apReceived = BigDecimal.ZERO;
			BigDecimal apOpen = BigDecimal.ZERO;
			BigDecimal apTax = BigDecimal.ZERO;
			BigDecimal apTotal = BigDecimal.ZERO;
			Iterator iter = this.receiverPo.getReceiverItem().iterator();
			while (iter.hasNext()) {
				// Discount and tax rate are percentages. Example: qty 10, cost 2.50, discount 5,
				// rate 13 give apSub 25.00, discount 25.00 x 5 / 100 = 1.25, extend 23.75, and tax
				// 10 x 2.50 x 95 x 13 / 10000 = 3.0875, rounded to 3.09, so the total is 26.84.
				// Tax is computed from the unrounded product, not from the rounded extend price.
				ReceiverItem item = (ReceiverItem) iter.next();
				/*
				 * apSub=quantityReceived*costPerUnit
				 */
				item.setApSub((item.getQuantityReceived().multiply(item
						.getCostPerUnit())).setScale(2, BigDecimal.ROUND_HALF_UP));
				/*
				 * apDisc=apSub*discount
				 */
				item.setApDiscount((item.getApSub().multiply(item
						.getDiscount())
						.movePointLeft(2)).setScale(2,BigDecimal.ROUND_HALF_UP));
				/*
				 * extendPrice=apSub-apDisc
				 */
				item.setExtendPrice(item.getApSub().subtract(
						item.getApDiscount()));
				/*
				 * apOpen=extendPrice-apReceived
				 */
				item.setApOpen(item.getExtendPrice().subtract(
						item.getApReceived()));

				/*
				 * item tax equal quantityReceived * costPerUnit * (100-discount)*taxRate
				 */
				item.setApTax(item.getQuantityReceived().multiply(
						item.getCostPerUnit()).multiply(
						new BigDecimal("100").subtract(item.getDiscount()))
						.multiply(item.getTaxRate())
						.movePointLeft(4).setScale(2,BigDecimal.ROUND_HALF_UP));

				/*
				 * apTotal=extendPrice+apTax
				 */
				item.setApTotal(item.getExtendPrice().add(item.getApTax()));

				/*
				 * count AP footer
				 */
				apSub = apSub.add(item.getApSub());
				apDisc = apDisc.add(item.getApDiscount());
				apNet = apNet.add(item.getExtendPrice());
				apReceived = apReceived.add(item.getApReceived());
				apOpen = apOpen.add(item.getApOpen());
				apTax = apTax.add(item.getApTax());
				apTotal = apTotal.add(item.getApTotal());
			}
		}
		
		// The AP number must exist before the items below are keyed by it and before the receiver
		// and its items are stamped with it.
		this.apPo = new AccountsPayable();
		// append runs the filter at once, so the AP number is assigned here, before the uses of
		// getApNumber further down in this constructor.
		append(new NewAPNumberFilter(this.apPo, "NEW_AP_NUMBER", "setApNumber", this.apPo.getApNumber()));
		// The header copies the receiver's updated values, so the AP's net, tax, freight and total
		// are the agent's figures set above.
		this.apPo.setBatch(agent.getBatchNumber());
		this.apPo.setApNetSet(apNetSet);
		this.apPo.setApTaxSet(apTaxSet);
		this.apPo.setExchange(agent.getExchange());

		this.apPo.setPoNumber(this.receiverPo.getPurchaseOrderNumber());
		this.apPo.setReceiverNumber(this.receiverPo.getReceiverNumber());
		this.apPo.setVendorId(this.receiverPo.getVendorId());
		this.apPo.setLastChangeDate(new Date());
		this.apPo.setLastChangeUser(this.receiverPo.getLastChangeUser());
		this.apPo.setAdate(this.receiverPo.getAdate());
		// apSub, received and open amounts come from the receiver's own header getters, not from
		// the item sums just computed.
		this.apPo.setApSub(this.receiverPo.getApSub());
		this.apPo.setApRecieved(this.receiverPo.getApReceived());
		this.apPo.setApOpen(this.receiverPo.getApOpen());
		this.apPo.setApDiscount(this.receiverPo.getTotalDiscount());
		this.apPo.setApNet(this.receiverPo.getSubTotal());
		this.apPo.setApTax(this.receiverPo.getTotalTax());
		this.apPo.setApFreight(this.receiverPo.getTotalFreight());
		this.apPo.setApTotal(this.receiverPo.getGrantTotal());
		this.apPo.setApPaidRcv(this.receiverPo.getApPaidReceived());
		this.apPo.setApPaidGl(this.receiverPo.getApPaidGl());
		this.apPo.setApGl1Recorded(this.receiverPo.getApGl1Recorded());
		this.apPo.setApGl2Paid(this.receiverPo.getApGl2Paid());
		this.apPo.setStatus("OPEN");
		this.apPo.setBuyer(this.receiverPo.getBuyer());
		this.apPo.setVendorInvoice(this.receiverPo.getVendorInvoice());
		this.apPo.setVendorPackage(this.receiverPo.getVendorPackage());
		this.apPo.setVendorTotal(this.receiverPo.getVendorTotal());
		this.apPo.setVendorInvoiceDate(this.receiverPo.getVendorInvoiceDate());
		this.apPo.setTerms(this.receiverPo.getTerms());
		this.apPo.setPayDate(this.receiverPo.getPaydate());
		this.apPo.setReceivedBy(this.receiverPo.getReceivedBy());
		this.apPo.setDeliveredTo(this.receiverPo.getDeliveredTo());
		this.apPo.setDateReceived(this.receiverPo.getDateReceived());
		this.apPo.setShippedVia(this.receiverPo.getShippedVia());
		this.apPo.setCarrier(this.receiverPo.getCarrier());
		this.apPo.setCarrierAccount(this.receiverPo.getCarrierAccount());
		this.apPo.setTracking(this.receiverPo.getTracking());
		this.apPo.setIncoterm(this.receiverPo.getIncoterm());
		this.apPo.setIncotermPlacePort(this.receiverPo.getIncotermPlacePort());
		this.apPo.setCurrency(this.receiverPo.getCurrency());
		this.apPo.setRequestor(this.receiverPo.getRequester());
		this.apPo.setProject(this.receiverPo.getProjectName());
		this.apPo.setReldoc(this.receiverPo.getRelatedDoc());
		this.apPo.setDebitAccount(this.receiverPo.getDebitAccount());
		this.apPo.setCompanyUnitId(this.receiverPo.getCompanyUnitId());
		this.apPo.setBp(agent.getBp());
		this.apPo.setComments(agent.getReceiverComments());
		this.apPo.setNotes(agent.getReceiverNotes());
		this.apPo.setDue(this.receiverPo.getDue());
		this.apPo.setDatePaid(null);
		this.apPo.setCheckNumber(this.receiverPo.getCheckNo());
		this.apPo.setPaid(this.receiverPo.getPaid());
		// The AP date is now, while the GL date comes from the agent (or today when it gave none).
		this.apPo.setApDate(new Date());
		this.apPo.setApGLDate(agent.getApGLDate());
		// Sum of every AP item total; with a variance account set, it decides the vendor payment
		// variance below.
		BigDecimal itemsAPTotal=BigDecimal.ZERO;
		if (this.receiverPo.getReceiverItem() != null
			&& this.receiverPo.getReceiverItem().size() > 0) {
			Iterator iter = this.receiverPo.getReceiverItem().iterator();
			while (iter.hasNext()) {
				ReceiverItem item = (ReceiverItem) iter.next();
				// Each receiver item is closed and stamped with the AP number. The receiver's item
				// set is saved by updateReceiver in execute.
				item.setStatus("CLOSED");
				item.setAccountPayableNumber(this.apPo.getApNumber());

				AccountsPayableItem apPoItem = new AccountsPayableItem();
				AccountsPayableItemPK itemPk = new AccountsPayableItemPK();
				if(glDescription==null||glDescription.trim().equals("")){
					glDescription=item.getPartNumber()+"["+item.getPartType()+"]:"+item.getDescription();
				}
				itemPk.setApNumber(this.apPo.getApNumber());
				// The AP item number reuses the receiver item number, so AP items keep the
				// receiver's numbering.
				itemPk.setApItemNumber(item.getPk().getReceiverItemNumber());
				apPoItem.setPk(itemPk);
				apPoItem.setPoNumber(item.getPurchaseOrderNumber());
				apPoItem.setReceiverNumber(item.getPk().getReceiverNumber());
				apPoItem.setReceiverItemNumber(item.getPk().getReceiverItemNumber());
				
				apPoItem.setProductCode(item.getProductCode());
				apPoItem.setApSub(item.getApSub());
				apPoItem.setApReceived(item.getApReceived());
				apPoItem.setApOpen(item.getApOpen());
				apPoItem.setApDiscount(item.getApDiscount());
				apPoItem.setApNet(item.getExtendPrice());
				apPoItem.setApTax(item.getApTax());
				apPoItem.setApTotal(item.getApTotal());
				itemsAPTotal=itemsAPTotal.add(apPoItem.getApTotal());
				apPoItem.setRefDoc1(item.getReferenceDoc1());
				apPoItem.setRefDoc2(item.getReferenceDoc2());
				apPoItem.setStatus("OPEN");
				apPoItem.setPartNumber(item.getPartNumber());
				apPoItem.setPartType(item.getPartType());
				apPoItem.setPartFrom(item.getPartFrom());
				apPoItem.setMoldeNumber(item.getModelNumber());
				apPoItem.setRevision(item.getRevision());
				apPoItem.setLocation(item.getLocation());
				apPoItem.setQuantity(item.getQuantity());
				apPoItem.setQtyReceived(item.getQuantityReceived());
				apPoItem.setCost(item.getCostPerUnit());
				// The standard cost is read per part from the system account; the STANDARD price
				// variance below uses it.
				apPoItem.setStdCost(getStdCost(apPoItem.getPartNumber(), apPoItem.getPartType(), apPoItem.getPartFrom()));
				apPoItem.setUnit(item.getUnit());
				apPoItem.setDiscount(item.getDiscount());
				apPoItem.setTaxRate(item.getTaxRate());
				apPoItem.setDescription(item.getDescription());
				apPoItem.setMfg(item.getMfg());
				apPoItem.setMpn(item.getMpn());
				apPoItem.setSerial(item.getSerial());
				apPoItem.setComments(item.getComments());
				apPoItem.setNotes(item.getPrivateNotes());
				
				// Manufacturers are looked up with the item's PO number and its receiver item
				// number used as the PO item number. Each found row is copied into an AP
				// manufacturer under the new AP number.
				List<PurchaseOrderItemManufacturer> poiMfgs= getPurchaseOrderItemManufacturers(new PurchaseOrderItemPK(item.getPurchaseOrderNumber(), item.getPk().getReceiverItemNumber()));
				if (poiMfgs != null &&!poiMfgs.isEmpty()) {
					HashSet<AccountsPayableItemManufacturer> apiMfgs=new HashSet<AccountsPayableItemManufacturer>();
					for (PurchaseOrderItemManufacturer poiMfg : poiMfgs) {
						AccountsPayableItemManufacturer apiMfg=new AccountsPayableItemManufacturer();
						AccountsPayableItemManufacturerPK apiMfgPk=new AccountsPayableItemManufacturerPK();
						apiMfgPk.setApNumber(apPo.getApNumber());
						apiMfgPk.setItemNumber(poiMfg.getPk().getItemNumber());
						apiMfgPk.setPurchaseOrderItemNumber(poiMfg.getPk().getPurchaseOrderItemNumber());
						apiMfg.setPk(apiMfgPk);
						apiMfg.setManufacturerName(poiMfg.getManufacturerName());
						apiMfg.setManufacturerPartNumber(poiMfg.getManufacturerPartNumber());
						apiMfgs.add(apiMfg);
					}
					apPoItem.setAccountsPayableItemManufacturer(apiMfgs);
				}

				// Scaling to 4 decimals makes equal rates with different scales fall on one map
				// key.
				BigDecimal taxRate = apPoItem.getTaxRate().setScale(4,BigDecimal.ROUND_HALF_UP);
				// Zero-rate items and everything without VAT are left out of taxMap. With several
				// tax accounts, each positive rate must have an account, which the checker
				// verifies as soon as it is appended.
				if (taxRate.compareTo(BigDecimal.ZERO)>0&&isSetupVAT) {
					if(!gotoOneAccount) {//if goto more than one account .
						append(new PurchaseTaxRateAccountExistChecker("VAT", taxRate));
					}
					// Merges this item's tax into any amount already held for the same rate.
					BigDecimal itemTotalTax = apPoItem.getApTax();
					if (taxMap.containsKey(taxRate)) {
						itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
						taxMap.remove(taxRate);
					}
					taxMap.put(taxRate, itemTotalTax);
				}

				this.apPo.getAccountsPayableItems().add(apPoItem);
			}
		}
		// Example: AP total 120.00, item totals 110.00 and freight 5.00 give a variance of 5.00.
		// It can be negative when the items total more than the AP.
		if(BB2Util.isNotEmptyString(vendorPaymentVarianceAccount)){
			vendorPaymentVariance=this.apPo.getApTotal().subtract(itemsAPTotal).subtract(this.apPo.getApFreight());
		}
		// The receiver can't be billed again, because only RECEIVED receivers pass the status
		// check above.
		this.receiverPo.setStatus("CLOSED");
		this.receiverPo.setAccountPayableNumber(this.apPo.getApNumber());

		this.apPo.setStatus("OPEN");
		// Paid comes from the receiver; the prepay branch below may replace both paid and due.
		this.apPo.setDue(this.apPo.getApTotal().subtract(this.apPo.getPaid()));

		// add GeneralLedger company level
		BigDecimal oldExchange = CommonUtil.getCurrencyExchangeRate(
			new Date(),
			agent.getCurrency(),
			this.getAccount()
		);
		// The exchange rate is today's rate for the agent's currency, even when the GL date
		// differs. Original amounts are divided by it to 2 places. Example: 120.00 at rate 6.5
		// gives 18.46. The transaction number stays empty until setNewTransactionNumber runs at
		// the end, so the line keys copy the empty value now.
		GeneralLedger glPo = new GeneralLedger();
		glPo.setTransactionNumber("");
		glPo.setTransactionDate(agent.getApGLDate());
		glPo.setTransactionType("I");
		glPo.setBatch(this.apPo.getBatch());
		glPo.setLastChangeUser(this.apPo.getLastChangeUser());
		glPo.setAccountsPayableNumber(this.apPo.getApNumber());
		glPo.setReceiverNumber(this.apPo.getReceiverNumber());
		glPo.setPurchaseOrderNumber(this.apPo.getPoNumber());
		glPo.setCustomerId(this.apPo.getVendorId());
		glPo.setCurrency(this.apPo.getCurrency());
		glPo.setExchange(oldExchange);
		glPo.setVendorInvoice(this.apPo.getVendorInvoice());
		glPo.setDiscount(this.apPo.getApDiscount());
		glPo.setSalesTax(this.apPo.getApTax());
		glPo.setFreight(this.apPo.getApFreight());
		glPo.setDescription(glDescription);
		append(new GlCustomerVendorNameFilter(glPo,"VENDOR_NAME", glPo.getCustomerId()));
		
		// add accountCredits
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		// Item 1 is shared by the AP credit and the main debit, which use the same key object;
		// further lines count debits and credits separately from size plus one.
		gdGcPk.setItemNumber(new Integer(1));
		gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
		
		String apAcc="";
		// The AP account is chosen by the AP's currency; a database error falls back to the
		// general AP account in the settings.
		try {
			apAcc=new CompanySettingsDao(getAccount()).getAccountsByCurrency(this.apPo.getCurrency(), false);
		} catch (DBAccessException e) {
			apAcc=this.settingsPo.getGaAp();
		}
				
		// With a company unit, the account must exist within that unit; otherwise it only has to
		// exist in the chart.
		if(checkCompanyUnit){
			append(new CompanyUnitAccountExistChecker("GA_AP", new CompanyUnitAccountPK(this.apPo.getCompanyUnitId(), apAcc)));
		}else{
			append(new AccountNumberExistChecker("GA_AP", apAcc));
		}
		
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("I");
		gc.setAddressId(glPo.getCustomerId());
		gc.setCompanyUnitId(this.apPo.getCompanyUnitId());
		gc.setAccountNumber(apAcc);
		// The AP account is credited with the full AP total; all debits below must add up to this
		// amount.
		BigDecimal originalCredit = this.apPo.getApTotal();
		BigDecimal credit = originalCredit.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(originalCredit);
		gc.setExchange(oldExchange);
		gc.setCurrency(this.apPo.getCurrency());
		gc.setDescription(agent.getGlSummary());

		glPo.getAccountCredit().add(gc);

		// add accountDebits
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType("I");
		gd.setAddressId(glPo.getCustomerId());
		gd.setCompanyUnitId(this.apPo.getCompanyUnitId());
		gd.setAccountNumber(this.apPo.getDebitAccount());
		gd.setDescription(agent.getGlSummary());
		// The main debit is the AP total minus every amount that gets its own line, so that debits
		// equal the credit. Only one of the two valuation branches can run, because other
		// valuations threw earlier.
		BigDecimal originalDebit = BigDecimal.ZERO;
		BigDecimal apFreight = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		// Freight and tax are posted to their own debit lines, so they are removed from the main
		// debit. Tax is removed only as far as it is posted to tax debit lines below; any other
		// tax stays in the main debit.
		if (this.apPo.getApFreight().compareTo(BigDecimal.ZERO) != 0) {
			// Freight is taken out only when it is nonzero, matching the condition for the freight
			// line below.
			apFreight = this.apPo.getApFreight();
		}
		// Tax is taken out only when tax lines will be posted: with one account the header tax
		// (the amount of that single line), otherwise the sum of the per-rate amounts (the amounts
		// of those lines). Without VAT or taxable items, tax stays in the main debit.
		if(this.isSetupVAT && taxMap.size() > 0) {
			if(this.gotoOneAccount) {
				apTax = this.apPo.getApTax();
			} else {
				for (BigDecimal rateTax : taxMap.values()) {
					apTax = apTax.add(rateTax);
				}
			}
		}
		// Price variance is net cost minus standard cost, summed over every item whose part number
		// is not "NA". Example: net 102.00 against 10 x 9.80 = 98.00 gives 4.00.
		BigDecimal variance = BigDecimal.ZERO;
		if ("STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
			if (this.apPo.getAccountsPayableItems() != null
					&& !this.apPo.getAccountsPayableItems().isEmpty()) {
				for (AccountsPayableItem apItem : this.apPo.getAccountsPayableItems()) {
					if (!"NA".equalsIgnoreCase(apItem.getPartNumber())) {
						BigDecimal totalStdCost = apItem.getQtyReceived()
						.multiply(apItem.getStdCost())
						.setScale(2, BigDecimal.ROUND_HALF_UP);
						variance = variance.add(apItem.getApNet().subtract(totalStdCost));
					}
				}
			}
			// Example: total 120, freight 5, tax 13 and variance 4 give a main debit of 98, which
			// is the standard cost value of the goods.
			originalDebit = this.apPo.getApTotal()
					.subtract(apFreight)
					.subtract(apTax)
					.subtract(variance);
		} else if ("WAC".equalsIgnoreCase(this.settingsPo.getInventoryValuation())) {
			// Under WAC there is no price variance, so the net cost stays in the main debit.
			originalDebit = this.apPo.getApTotal()
					.subtract(apFreight)
					.subtract(apTax);
		}
		// Balance check: credit 120 equals main debit 98 - vpv, plus variance 4, freight 5, tax 13
		// and the vpv debit line added later.
		originalDebit=originalDebit.subtract(vendorPaymentVariance);
		gd.setDebit(originalDebit.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP));
		gd.setOriginalDebit(originalDebit);
		gd.setExchange(oldExchange);
		gd.setCurrency(this.apPo.getCurrency());
		gd.setDescription(agent.getGlSummary());

		glPo.getAccountDebit().add(gd);

		// A positive variance becomes a debit to the variance account, a negative one a credit of
		// its absolute value. Example: variance -4 makes the main debit 106, and the credits 120 +
		// 4 equal the debits 106 + 5 + 13.
		if ("STANDARD".equalsIgnoreCase(this.settingsPo.getInventoryValuation())
				&& variance.compareTo(BigDecimal.ZERO) != 0) {
			if(checkCompanyUnit){
				append(new CompanyUnitAccountExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", new CompanyUnitAccountPK(this.apPo.getCompanyUnitId(), this.settingsPo.getDirectMaterialPriceVarianceAccount())));
			}else{
				append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", this.settingsPo.getDirectMaterialPriceVarianceAccount()));
			}
			if (variance.compareTo(BigDecimal.ZERO) > 0) {
				AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
				// Debit line numbers continue from the debits already added.
				gdpk.setItemNumber(glPo.getAccountDebit().size() + 1);
				gdpk.setTransactionNumber(glPo.getTransactionNumber());

				AccountDebit gd2 = new AccountDebit();
				gd2.setPk(gdpk);
				gd2.setTransactionDate(glPo.getTransactionDate());
				gd2.setTransactionType("I");
				gd2.setAddressId(glPo.getCustomerId());
				gd2.setCompanyUnitId(this.apPo.getCompanyUnitId());
				gd2.setAccountNumber(this.settingsPo.getDirectMaterialPriceVarianceAccount());
				BigDecimal debit2 = variance.abs().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
				gd2.setDebit(debit2);
				gd2.setOriginalDebit(variance.abs());
				gd2.setExchange(oldExchange);
				gd2.setCurrency(this.apPo.getCurrency());
				gd2.setDescription(agent.getGlSummary());

				glPo.getAccountDebit().add(gd2);
			} else {
				AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
				gcpk.setItemNumber(glPo.getAccountCredit().size() + 1);
				gcpk.setTransactionNumber(glPo.getTransactionNumber());

				AccountCredit gc2 = new AccountCredit();
				gc2.setPk(gcpk);
				gc2.setTransactionDate(glPo.getTransactionDate());
				gc2.setTransactionType("I");
				gc2.setAddressId(glPo.getCustomerId());
				gc2.setCompanyUnitId(this.apPo.getCompanyUnitId());
				gc2.setAccountNumber(this.settingsPo.getDirectMaterialPriceVarianceAccount());
				BigDecimal credit2 = variance.abs().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
				gc2.setCredit(credit2);
				gc2.setOriginalCredit(variance.abs());
				gc2.setExchange(oldExchange);
				gc2.setCurrency(this.apPo.getCurrency());
				gc2.setDescription(agent.getGlSummary());

				glPo.getAccountCredit().add(gc2);
			}

		}

		// The freight line is added for any nonzero freight, including negative freight.
		if (apFreight.compareTo(BigDecimal.ZERO) != 0) {
			if(checkCompanyUnit){
				append(new CompanyUnitAccountExistChecker("GA_INBOUND_FREIGHT", new CompanyUnitAccountPK(this.apPo.getCompanyUnitId(), this.settingsPo.getGaInboundFreight())));
			}else{
				// Without a company unit, the freight account is looked up in the system account's
				// chart; a missing account or a database error throws at once.
				try {
					// Without a company unit, the freight account is checked right away in the
					// system account's chart, not appended like the other checks.
					boolean isExist=new AccountChartDao(BB2Account.getInstance(getSystem())).isAccountsExist(settingsPo.getGaInboundFreight());
					if(!isExist){
						throw new BizException("ACCOUNT_SETTING", new Reason("GA_INBOUND_FREIGHT"));
					}
				} catch (DBAccessException e) {
					throw new BizException(e,"ACCOUNT_CHART_NUMBER");
				}
			}
			
			AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
			gdpk.setItemNumber(glPo.getAccountDebit().size() + 1);
			gdpk.setTransactionNumber(glPo.getTransactionNumber());

			AccountDebit gd2 = new AccountDebit();
			gd2.setPk(gdpk);
			gd2.setTransactionDate(glPo.getTransactionDate());
			gd2.setTransactionType("I");
			gd2.setAddressId(glPo.getCustomerId());
			gd2.setCompanyUnitId(this.apPo.getCompanyUnitId());
			// A freight account stored on the purchase order is used only under STANDARD
			// valuation, compared case-sensitively here. An empty result or a database error
			// (printed and ignored) falls back to the inbound freight account in the settings.
			String accountFreight = "";
			try {
				accountFreight = poDao.getAccountFreight(this.apPo.getPoNumber());
			} catch (DBAccessException e) {
				e.printStackTrace();
			}
			if (accountFreight != null && !"".equalsIgnoreCase(accountFreight) && "STANDARD".equals(this.settingsPo.getInventoryValuation())) {
				gd2.setAccountNumber(accountFreight);
			} else {
				gd2.setAccountNumber(this.settingsPo.getGaInboundFreight());
			}
			BigDecimal debit2 = apFreight.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
			gd2.setDebit(debit2);
			gd2.setOriginalDebit(apFreight);
			gd2.setExchange(oldExchange);
			gd2.setCurrency(this.apPo.getCurrency());
			gd2.setDescription(agent.getGlSummary());

			glPo.getAccountDebit().add(gd2);
		}

		// The same condition as the tax deduction above, so the tax lines carry exactly the tax
		// removed from the main debit.
		if (this.isSetupVAT&&taxMap.size() > 0 ) {
			if(this.gotoOneAccount){
				if(checkCompanyUnit){
					append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(this.apPo.getCompanyUnitId(), this.vatOneAccountNumber)));
				}else{
					append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", this.vatOneAccountNumber));
				}
				
				AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
				gdPk3.setItemNumber(glPo.getAccountDebit().size() + 1);
				gdPk3.setTransactionNumber(glPo.getTransactionNumber());

				AccountDebit gd3 = new AccountDebit();
				gd3.setPk(gdPk3);
				gd3.setTransactionDate(glPo.getTransactionDate());
				gd3.setTransactionType("I");
				gd3.setAddressId(glPo.getCustomerId());
				gd3.setCompanyUnitId(this.apPo.getCompanyUnitId());
				
				// As with freight, a tax account on the purchase order applies only under
				// STANDARD; otherwise the single VAT account is used.
				String accountTax = "";
				try {
					accountTax = poDao.getAccountTax(this.apPo.getPoNumber());
				} catch (DBAccessException e) {
					e.printStackTrace();
				}
				if (accountTax != null && !"".equalsIgnoreCase(accountTax) && "STANDARD".equals(this.settingsPo.getInventoryValuation())) {
					gd3.setAccountNumber(accountTax);
				} else {
					gd3.setAccountNumber(this.vatOneAccountNumber);
				}
				gd3.setDebit(this.apPo.getApTax().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP));
				gd3.setOriginalDebit(this.apPo.getApTax());
				gd3.setExchange(oldExchange);
				gd3.setCurrency(this.apPo.getCurrency());
				gd3.setDescription(agent.getGlSummary());

				glPo.getAccountDebit().add(gd3);
			}
			
			else{
				// One debit per rate, each posted to the purchase tax account found for that rate;
				// the account is looked up again for each use.
				Iterator iter = taxMap.keySet().iterator();
				while (iter.hasNext()) {
					BigDecimal taxRate = (BigDecimal) iter.next();
					if(checkCompanyUnit){
						append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(this.apPo.getCompanyUnitId(), getTaxAccount(taxRate))));
					}else{
						append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
					}
					AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
					gdPk3.setItemNumber(glPo.getAccountDebit().size() + 1);
					gdPk3.setTransactionNumber(glPo.getTransactionNumber());

					AccountDebit gd3 = new AccountDebit();
					gd3.setPk(gdPk3);
					gd3.setTransactionDate(glPo.getTransactionDate());
					gd3.setTransactionType("I");
					gd3.setAddressId(glPo.getCustomerId());
					gd3.setCompanyUnitId(this.apPo.getCompanyUnitId());
					gd3.setAccountNumber(getTaxAccount(taxRate));
					gd3.setDebit(taxMap.get(taxRate).divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP));
					gd3.setOriginalDebit(taxMap.get(taxRate));
					gd3.setExchange(oldExchange);
					gd3.setCurrency(this.apPo.getCurrency());
					gd3.setDescription(agent.getGlSummary());

					glPo.getAccountDebit().add(gd3);
				}
			}
		}
		
		// The vendor payment variance is debited to its account with the same currency, unit,
		// exchange rate and summary as the other lines; a negative variance is passed on as a
		// negative amount.
		if(vendorPaymentVariance.compareTo(BigDecimal.ZERO)!=0){
			AccountDebit varianceGD=ServerAccountingUtil.getAccountDebit(glPo, this.apPo.getCurrency(), this.apPo.getCompanyUnitId(), vendorPaymentVarianceAccount, vendorPaymentVariance, oldExchange, agent.getGlSummary());
			glPo.getAccountDebit().add(varianceGD);
		}

		// The valuation for back-flushing is read fresh from the settings DAO, not from
		// settingsPo. If that read fails, the error is printed and acvo remains the
		// default-constructed object.
		AccountingSettingsVO acvo = new AccountingSettingsVO();
		try {
			acvo = new CompanySettingsDao(getAccount()).getAccountingSettings();
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}
		try {
			// Back-flushing happens only when the receiver already has a GL transaction. Lookup
			// errors are printed and skip it without failing the payable.
			if ("STANDARD".equals(acvo.getInventoryValuation())
					&& glDao.findTransactionByReceiverNumber(this.receiverPo.getReceiverNumber(), 0, 1).size() > 0) {
				backFlush(this.receiverPo, glPo);
			}
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}
		
		// These filters and checks run on the finished entry, after back-flushing has added and
		// removed lines.
		append(new GeneralLedgerApprovedByFilter(
				glPo,
				"APPROVED_BY",
				Constant.GLApprovedType.APDM))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
			.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));

		// The AP batch is saved back into the settings in execute.
		this.settingsPo.setApBatch(this.apPo.getBatch());
		// The prepay path needs the PO's prepay record; a database error here stops the whole
		// operation.
		if (agent.isPrepayApply()) {
			try {
				poPo = poDao.getPurchaseOrderPoByPoNumber(this.apPo.getPoNumber());
				appPo = appDao.getApPrepayPoByPK(poPo.getAppNumber());
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			// This local entry shadows the field of the same name and is copied into the field
			// only after it gets its transaction number.
			GeneralLedger prepaidGl = new GeneralLedger();
			append(new UserNameToTrueNameFilter(prepaidGl, "LAST_CHANGE_USER", "setLastChangeUser", getUserName()));
			BigDecimal payTotal = BigDecimal.ZERO;
			// The applied amount is whichever is smaller: the AP total or the prepayment not yet
			// applied. Example: prepaid 50 with 20 applied leaves 30, so an AP of 120 takes 30 and
			// an AP of 25 takes 25.
			if(this.apPo.getApTotal().compareTo(getPrepaidGl().subtract(getPrepayApply())) >= 0){
				payTotal = getPrepaidGl().subtract(getPrepayApply());
			}else{
				payTotal = this.apPo.getApTotal();
			}
			prepaidGl.setTransactionDate(new Date());
			prepaidGl.setTransactionType("E");
			prepaidGl.setBatch(this.apPo.getBatch());
			// Check numbers of the PO's prepay payments, joined by commas.
			prepaidGl.setCheckNumber(getCheckNumber());
			prepaidGl.setLastChangeDate(new Date());
			prepaidGl.setPurchaseOrderNumber(this.apPo.getPoNumber());
			prepaidGl.setCustomerId(this.apPo.getVendorId());
			prepaidGl.setCurrency(this.apPo.getCurrency());
			prepaidGl.setExchange(oldExchange);
			prepaidGl.setAccountsPayableNumber(this.apPo.getApNumber());
			prepaidGl.setReceiverNumber(this.apPo.getReceiverNumber());
			prepaidGl.setPaid(payTotal);
			append(new GlCustomerVendorNameFilter(prepaidGl,"VENDOR_NAME", prepaidGl.getCustomerId()));
			// The description and the prepay number are set only when the AP has items; the
			// description uses the first item in set order.
			if (this.apPo.getAccountsPayableItems() != null && this.apPo.getAccountsPayableItems().size() > 0) {
				AccountsPayableItem poi = this.apPo.getAccountsPayableItems().iterator().next();
				prepaidGl.setDescription(poi.getPartNumber() + ", " + poi.getDescription() + " TO APPLY AP PREPAY");
				prepaidGl.setAppNumber(this.appPo.getApPrepayNumber());
			}
			// Here the AP account is read again for the prepay's currency. On a database error
			// only apAcc falls back to the general AP setting.
			String appAcc = "";
			try {
				apAcc=new CompanySettingsDao(getAccount()).getAccountsByCurrency(this.appPo.getCurrency(), false);
				appAcc=new CompanySettingsDao(getAccount()).getAppArpAccountsByCurrency(this.appPo.getCurrency(), true);
			} catch (DBAccessException e) {
				apAcc = this.settingsPo.getGaAp();
			}
			if(checkCompanyUnit){
				append(new CompanyUnitAccountExistChecker("GA_APP", new CompanyUnitAccountPK(this.apPo.getCompanyUnitId(), appAcc)));
			}else{
				append(new AccountNumberExistChecker("GA_APP", appAcc));
			}
			// One credit to the prepay account and one debit to the AP account, both for payTotal
			// and both numbered 1, move the applied amount from prepay to payables.
			AccountCreditDebitPK prepaidgdGcPk = new AccountCreditDebitPK();
			prepaidgdGcPk.setItemNumber(new Integer(1));
			prepaidgdGcPk.setTransactionNumber(prepaidGl.getTransactionNumber());
			
			AccountCredit prepaidgc = new AccountCredit();
			prepaidgc.setPk(prepaidgdGcPk);
			prepaidgc.setTransactionDate(prepaidGl.getTransactionDate());
			// These two lines use companyUnitId, which is "0" without a unit, not the AP's company
			// unit.
			prepaidgc.setCompanyUnitId(companyUnitId);
			prepaidgc.setTransactionType("E");
			prepaidgc.setAddressId(prepaidGl.getCustomerId());
			prepaidgc.setAccountNumber(appAcc);
			BigDecimal prepaidcredit = payTotal.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
			prepaidgc.setCredit(prepaidcredit);
			prepaidgc.setOriginalCredit(payTotal);
			prepaidgc.setExchange(oldExchange);
			prepaidgc.setCurrency(this.appPo.getCurrency());
			prepaidgc.setDescription(agent.getGlSummary());

			AccountDebit prepaidgd = new AccountDebit();
			prepaidgd.setPk(prepaidgdGcPk);
			prepaidgd.setTransactionDate(prepaidGl.getTransactionDate());
			prepaidgd.setCompanyUnitId(companyUnitId);
			prepaidgd.setTransactionType("E");
			prepaidgd.setAddressId(prepaidGl.getCustomerId());
			prepaidgd.setAccountNumber(apAcc);
			BigDecimal prepaiddebit = payTotal.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
			prepaidgd.setDebit(prepaiddebit);
			prepaidgd.setOriginalDebit(payTotal);
			prepaidgd.setExchange(oldExchange);
			prepaidgd.setCurrency(this.appPo.getCurrency());
			prepaidgd.setDescription(agent.getGlSummary());

			prepaidGl.getAccountCredit().add(prepaidgc);
			prepaidGl.getAccountDebit().add(prepaidgd);

			// Paid and paid-received both become the applied amount, replacing what was copied
			// from the receiver.
			this.apPo.setPaid(payTotal);
			this.apPo.setApPaidRcv(payTotal);
			BigDecimal due = this.apPo.getApTotal().subtract(payTotal);
			this.apPo.setDue(due);

			// Example: AP 25 with 25 applied leaves due 0, so the AP and every item become CLOSED;
			// AP 120 with 30 applied leaves 90 due and OPEN.
			if (due.abs().compareTo(BigDecimal.ZERO) == 0) {
				this.apPo.setStatus("CLOSED");
			} else {
				this.apPo.setStatus("OPEN");
			}

			if (this.apPo.getAccountsPayableItems() != null && this.apPo.getAccountsPayableItems().size() > 0) {
				Iterator iter = this.apPo.getAccountsPayableItems().iterator();
				while (iter.hasNext()) {
					AccountsPayableItem item = (AccountsPayableItem) iter.next();
					item.setStatus(this.apPo.getStatus());
				}
			}
			// The prepay's applied total grows by payTotal, and the PO copies the new total; both
			// are saved in execute.
			this.appPo.setApPrepayApply(appPo.getApPrepayApply().add(payTotal));
			this.poPo.setApPrepayApply(appPo.getApPrepayApply());
			
			append(new GeneralLedgerApprovedByFilter(
					prepaidGl,
					"APPROVED_BY",
					Constant.GLApprovedType.APDM))
				.append(new BankOrCashAccountChecker("GENERAL_LEDGER", prepaidGl));

			// Raises the prepaid entry's category sequence by one before it is numbered.
			prepaidGl.setCategorySequence(prepaidGl.getCategorySequence()+1);
			// The main entry is numbered before the prepaid one. The fields are set only after
			// numbering, so execute always sees numbered entries.
			ServerAccountingUtil.setNewTransactionNumber(glPo,account);
			this.gl = glPo;
			ServerAccountingUtil.setNewTransactionNumber(prepaidGl,account);
			this.prepaidGl = prepaidGl;
		} else {
			// Without prepay, prepaidGl, poPo and appPo stay null and execute skips their updates.
			ServerAccountingUtil.setNewTransactionNumber(glPo, account);
			this.gl = glPo;
		}
	}
	
	/**
	 * Saves in this order: the AP, then the PO and prepay (if set), the settings, the main GL and
	 * its valid date, the prepaid GL and its valid date, the AP number on the purchase fill items,
	 * and finally the receiver. Any database error becomes a save error for ACCOUNT_PAYABLE.
	 * Returns the new AP number.
	 */
	@Override
	public Object execute() throws BizException {
		String result = null;

		try {
			// add accounts payable
			new AccountAPDao(this.getAccount()).addAP(this.apPo);

							// Both must be set, which happens only in the prepay branch.
							if (poPo != null && appPo != null) {
								poDao.updatePurchaseOrder(poPo);
								appDao.updateAppByPo(appPo);
							}
							// update accounting setting
							new CompanySettingsDao(getAccount()).updateAccountingSettings(this.settingsPo);

							// update general ledger
							new AccountGLDao(getAccount()).addGeneralLedgerPo(this.gl);
							// Each GL insert is followed by a valid-date update for that entry's
							// transaction date.
							new UpdateGeneralLedgerValidDateExecuter(this.gl.getTransactionDate(), getAccount()).execute();

							// The prepaid entry is saved after the main entry, matching the order
							// they were numbered in.
							if (this.prepaidGl != null) {
								new AccountGLDao(getAccount()).addGeneralLedgerPo(this.prepaidGl);
								new UpdateGeneralLedgerValidDateExecuter(this.prepaidGl.getTransactionDate(), getAccount()).execute();
							}

							// set the AP number on the receiver's purchase fill items
							new VgDao(getAccount()).setPfReceiverItemAPNumber(
								this.receiverPo.getReceiverNumber(), this.apPo.getApNumber(),
								this.apPo.getVendorInvoice(), null
							);

							// Update receiver
							new WareHouseReceiverDao(getAccount()).updateReceiver(this.receiverPo);
						// Reached only when every save succeeded; otherwise the wrapped exception
						// is thrown.
						result = this.apPo.getApNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

	/**
	 * @param id
	 *            Receiver id
	 * @return Receiver persistence object
	 * @throws BizException
	 */
	private Receiver getReceiverPo(String id) throws BizException {
		// Database errors become a FIND_RECEIVER_ERROR on RECEIVER.
		try {
			return new WareHouseReceiverDao(this.getAccount()).getReceiverPoById(id);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
		}
	}

	/**
	 * Returns the PO item's manufacturer rows; the caller treats null and empty alike and copies
	 * nothing.
	 */
	private List<PurchaseOrderItemManufacturer> getPurchaseOrderItemManufacturers(PurchaseOrderItemPK itemPk) throws BizException {
		try {
			return new PurchaseOrderDao(getAccount()).getPurchaseOrderItemManufacturers(itemPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER_ITEM_MANUFACTURER", BIZReason.GET_PURCHASE_ORDER_ERROR);
		}
	}

	/**
	 * @param currency
	 *            Currency code
	 * @return Currency persistence object
	 * @throws BizException
	 */
	private Currency getCurrencyPo(String currency) throws BizException {
		// Loads the currency record by code and wraps database errors as a settings lookup error.
		try {
			return new CompanySettingsDao(getAccount()).getCurrencyPoByPk(currency);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CURRENCY", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	/**
	 * Get the prepaid amount posted to the general ledger for the purchase order.
	 * 
	 * @return Prepaid amount
	 * @throws BizException
	 */
	private BigDecimal getPrepaidGl() throws BizException {
		// Reads by the AP's PO number, so apPo must already carry it; the prepay branch calls this
		// only after the header is copied.
		try {
			return poDao.getPurchaseOrderApPrepayGl(this.apPo.getPoNumber());
		} catch (DBAccessException ex) {
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Amount of the PO's prepayment already applied; subtracted from the prepaid GL amount to get
	 * what remains.
	 */
	private BigDecimal getPrepayApply() throws BizException {
		try {
			return poDao.getPurchaseOrderApPrepayApply(this.apPo.getPoNumber());
		} catch (DBAccessException ex) {
			throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Get check number from general ledger.
	 * 
	 * @return Check number
	 * @throws BizException
	 */
	private String getCheckNumber() throws BizException {
		// Example: check numbers 1001 and 1002 build ",1001,1002", and removing the first comma
		// gives "1001,1002". An empty PO number or no checks returns "".
		Collection checkNumbers = null;
		String checks = "";
		try {
			if (BB2Util.isNotEmptyString(this.apPo.getPoNumber())) {
				checkNumbers = glDao.findCheckNumberByPOWithApp(this.apPo.getPoNumber());
				Iterator it = checkNumbers.iterator();
				while (it.hasNext()) {
					String oneNumber = (String) it.next();
					checks += "," + oneNumber;
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
		}
		checks = checks.replaceFirst(",", "");
		return checks;
	}

	/**
	 * @return Accounting settings
	 * @throws BizException
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		// Database errors become FIND_ACCOUNTING_SETTINGS_ERROR on ACCOUNT_SETTING.
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Get tax account number
	 * 
	 * @param taxRate Tax rate
	 * @return Tax account number
	 * @throws BizException
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		// Looks up the purchase tax account for one rate; a database error is reported as a
		// missing tax rate account.
		try {
			return new TaxAccountDao(getAccount()).getPurchaseTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	/**
	 * Tells whether all purchase tax goes to one account; read once in the constructor when VAT is
	 * on.
	 */
	private boolean goToOnePurchaseTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).goToOnePurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	/**
	 * Returns the account used when all purchase tax goes to one account.
	 */
	private String getZeroPurchaseTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getZeroPurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	/**
	 * The standard cost is looked up under the account's system; a failure reports the part
	 * number, type and source.
	 */
	private BigDecimal getStdCost(String partNumber, String partType, String partFrom) throws BizException {
    	try {
			return CommonUtil.getStdCost(partNumber, partType, partFrom, getAccount().getSystem());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR, new Object[]{partNumber, partType, partFrom});
		}
    }
	/**
	 * Reverse the credits of the receiver's earlier transaction as debits of the
	 * given ledger, then drop debits to the receiver's debit account and to the
	 * direct material price variance account.
	 *
	 * @param receiver the receiver
	 * @param gl the general ledger
	 * @throws BizException the biz exception
	 */
	private void backFlush(Receiver receiver, GeneralLedger gl) throws BizException {
		// Only the first transaction found for the receiver is reversed. If the lookup throws, the
		// error is printed and receiverGl stays the newly constructed GeneralLedger.
		AccountGLDao glDao = new AccountGLDao(getAccount());
		GeneralLedger receiverGl = new GeneralLedger();
		try {
			receiverGl = (GeneralLedger) PVFactory.getInstance().getPO((GeneralLedgerVO) glDao.findTransactionByReceiverNumber(receiver.getReceiverNumber(), 0, 1).get(0));
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		// Each credit of the receiver's transaction becomes a debit of the same amount, account,
		// unit and currency in the new entry, so the earlier posting is reversed.
		Set<AccountCredit> credits = receiverGl.getAccountCredit();
		if (credits != null && credits.size() > 0) {
			for (Iterator<AccountCredit> it = credits.iterator(); it.hasNext();) {
				AccountCredit ac = it.next();
				AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
				// Numbered after the debits already in the entry, so reversed lines follow the
				// main, variance, freight, tax and vendor variance lines.
				gcpk.setItemNumber(gl.getAccountDebit().size() + 1);
				gcpk.setTransactionNumber(gl.getTransactionNumber());
				AccountDebit dbReverse = new AccountDebit();
				dbReverse.setPk(gcpk);
				dbReverse.setTransactionDate(ac.getTransactionDate());
				dbReverse.setTransactionType("I");
				dbReverse.setAddressId(ac.getAddressId());
				dbReverse.setCompanyUnitId(ac.getCompanyUnitId());
				dbReverse.setAccountNumber(ac.getAccountNumber());
				dbReverse.setDebit(ac.getCredit());
				dbReverse.setOriginalDebit(ac.getOriginalCredit());
				dbReverse.setExchange(ac.getExchange());
				dbReverse.setCurrency(ac.getCurrency());
				dbReverse.setDescription(ac.getDescription());
				gl.getAccountDebit().add(dbReverse);
			}
		}
		// Then every debit to the receiver's debit account or to the price variance account is
		// removed, including the main debit and a positive variance debit built above. A negative
		// variance stays as a credit.
		Set<AccountDebit> debits = gl.getAccountDebit();
		if (debits != null && debits.size() > 0) {
			for (Iterator<AccountDebit> it2 = debits.iterator(); it2.hasNext();) {
				AccountDebit accountDebit = it2.next();
				// Matching ignores case, and any reversed line on one of those two accounts is
				// removed too.
				if (accountDebit.getAccountNumber().equalsIgnoreCase(receiver.getDebitAccount())
						|| accountDebit.getAccountNumber().equalsIgnoreCase(settingsPo.getDirectMaterialPriceVarianceAccount())) {
					it2.remove();
				}
			}
		}
	}
}
