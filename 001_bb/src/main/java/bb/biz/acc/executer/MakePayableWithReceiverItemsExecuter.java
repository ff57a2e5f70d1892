/*
 * Turns a set of selected warehouse receiver items into one accounts-payable record and its
 * general-ledger entry, then saves both along with the updated receivers. The constructor does all
 * the preparation: it groups the selected item keys by receiver, loads and reprices the receivers,
 * closes the selected items, totals them into the payable, and builds the ledger's credit and
 * debit lines through the create helpers, passing validation checkers and filters to append as it
 * goes. The fields pkMap, receiverPos, debitAccountMap, taxMap and the two variance values are
 * filled by the constructor and read later by those helpers and by execute. execute() persists
 * everything in a fixed order and returns the new payable number.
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
import bb.access.po.GeneralLedger;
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
import bb.biz.acc.checker.NewPANumberFilter;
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
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsPayableItemManufacturerPK;
import bb.common.AccountsPayableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeAccountPayableAgent;
import bb.common.PurchaseOrderItemPK;
import bb.common.Reason;
import bb.common.ReceiverItemPK;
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

public class MakePayableWithReceiverItemsExecuter extends Executer {
	/**
	 * Payable built by the constructor from the selected items; execute saves it first.
	 */
	private AccountsPayable apPo;
	/**
	 * Accounting settings loaded once in the constructor; its AP batch is overwritten with this
	 * payable's batch and saved back in execute.
	 */
	private AccountingSettings settingsPo;
	/**
	 * Finished ledger entry, stored only at the end of the constructor and saved by execute.
	 */
	private GeneralLedger gl;
	private AccountGLDao glDao;
	/**
	 * execute updates this prepay record and poPo only when both are non-null.
	 */
	private ApPrepay appPo;
	private PurchaseOrder poPo;
	private AccountAPPrepayDao appDao;
	private PurchaseOrderDao poDao;
	/**
	 * Maps a tax rate, scaled to four decimals, to the summed item tax at that rate;
	 * createTaxDebit posts one debit per entry when tax is not sent to a single account.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
	/**
	 * True when the settings' PO VAT flag is exactly "YES"; then item tax is debited to tax
	 * accounts instead of being folded into the material debit.
	 */
	private boolean isSetupVAT = false;
	/**
	 * Only meaningful when VAT is set up: true means all purchase tax goes to the single account
	 * held in vatOneAccountNumber.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	/**
	 * Filled from the first selected item as part number, part type in brackets, and description;
	 * becomes the ledger description.
	 */
	private String glDescription = "";
	/**
	 * Receiver number to the selected item keys of that receiver, in the order the agent supplied
	 * them.
	 */
	private HashMap<String, ArrayList<ReceiverItemPK>> pkMap = new HashMap<String, ArrayList<ReceiverItemPK>>();
	/**
	 * Receivers that were found for the selected numbers, in pkMap key iteration order; both the
	 * totals loop and execute walk this list.
	 */
	private ArrayList<Receiver> receiverPos = new ArrayList<Receiver>();
	/**
	 * Receiver debit account to the keys of the payable items charged to it; createMaterialDebit
	 * writes one material debit line per key.
	 */
	private HashMap<String, ArrayList<AccountsPayableItemPK>> debitAccountMap = new HashMap<String, ArrayList<AccountsPayableItemPK>>();
	/**
	 * When true the payable is an estimate: it gets "NOTWRITEOFFED" status, a different number
	 * filter, the valuation storage account as credit, and no tax debit.
	 */
	private boolean estimatedPayable = false;
	/**
	 * Prepay payment run by execute after saving, created only when the agent lists prepay PO
	 * numbers.
	 */
	private MakeApPrepayPaymentExecuter executer = null;
	private ServerAccountingUtil util = null;
	/**
	 * Pay-this total minus the computed grand total; added once to the first matching material
	 * debit and then cleared, unless a vendor payment variance is posted.
	 */
	private BigDecimal variance = BigDecimal.ZERO;
	/**
	 * Same difference as variance, but set only when a vendor payment variance account is
	 * configured; it is then posted as its own debit line.
	 */
	private BigDecimal vendorPaymentVariance = BigDecimal.ZERO;
	private String vendorPaymentVarianceAccount = "";
	
	/**
	 * Builds a regular, non-estimated payable.
	 */
	public MakePayableWithReceiverItemsExecuter(MakeAccountPayableAgent agent,
	      BB2Account account) throws BizException {
		this(agent, false, account);
	}

	/**
	 * Does all validation setup and record building; a receiver that is not in RECEIVED status, a
	 * closed or already billed selected item, or an unknown inventory valuation method ends
	 * construction with a BizException.
	 */
	public MakePayableWithReceiverItemsExecuter(MakeAccountPayableAgent agent,
	      boolean estimatedPayable, BB2Account account) throws BizException {
		super(account);
		this.estimatedPayable = estimatedPayable;
		glDao = new AccountGLDao(account);
		appDao = new AccountAPPrepayDao(account);
		poDao = new PurchaseOrderDao(account);
		
		util = ServerAccountingUtil.getInstance(account);

		// Groups the selected keys per receiver so each receiver is loaded once; for example keys
		// R1.001, R1.002 and R2.001 give {R1:[001,002], R2:[001]}.
		ArrayList<ReceiverItemPK> items = agent.getReceiverItems();
		if (items != null && items.isEmpty()) {
		}

		Date payDate = null;
		for (Iterator<ReceiverItemPK> it = items.iterator(); it.hasNext();) {
			ReceiverItemPK pk = it.next();
			String key = pk.getReceiverNumber();
			ArrayList<ReceiverItemPK> list = pkMap.get(key);
			if (list == null) {
				list = new ArrayList<ReceiverItemPK>();
				pkMap.put(key, list);
			}
			list.add(pk);
		}

		// Checks required agent values and registers filters that default a null shipper to an
		// empty string and upper-case the currency, vendor id and vendor invoice number.
		append(new NotNullChecker("AGNET", agent))
		      .append(new NotNullChecker("AGNET", agent.getSubTotal()))
		      .append(new NotNullChecker("AGNET", agent.getTax()))
		      .append(new NotNullChecker("AGNET", agent.getFreight()))
		      .append(new NotEmptyStringChecker("CURRENCY", agent.getCurrency()))
		      .append(
			new CurrencyExistChecker("CURRENCY", agent.getCurrency()))
		      .append(
		         new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
		      .append(
		         new AddressIdExistChecker("VENDOR_ID", agent
		               .getVendorId()))
		      .append(
		         new NotNullChecker("VENDOR_INVOICE_DATE", agent
		               .getVendorInvoiceDate()))
		      .append(
		         new NotNullChecker("PAY_THIS", agent.getPayThisTotal()))
		      .append(
		         new NullFilter(agent, "SIHPPER_NUMBER",
		               "setVendorShipper", agent.getVendorShipper(), ""))
			.append(new ToUpcaseTextFilter(agent, "CURRENCY",
		         "setCurrency", agent.getCurrency()))
		      .append(
			new ToUpcaseTextFilter(agent, "VENDOR_ID",
			      "setVendorId", agent.getVendorId()))
		      .append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE",
			         "setVendorInvoiceNumber", agent
			               .getVendorInvoiceNumber()));

		// A company unit other than empty or "0" switches later account checks to the unit-scoped
		// checker, and requires the unit to exist and to hold the debit account.
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitOfDebitAcc())
		      && !agent.getCompanyUnitOfDebitAcc().equalsIgnoreCase(
		         "0")) {
			append(
			   new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent
			         .getCompanyUnitOfDebitAcc())).append(
			   new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT",
			         new CompanyUnitAccountPK(agent
			               .getCompanyUnitOfDebitAcc(), agent
			               .getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitOfDebitAcc();
		}

		// Loads every selected receiver in one query and indexes it by number; a number with no
		// receiver found is skipped by the loop below.
		Map<String, Receiver> mapReceivers = new HashMap<String, Receiver>();
		if(pkMap!=null && pkMap.size()>0 && pkMap.keySet()!=null) {
			List<Receiver> listRec = this.getReceiverPoList(
						pkMap.keySet().toArray());
			if(listRec!=null && listRec.size()>0) {
				for (Receiver receiver : listRec) {
					if(receiver!=null) {
						mapReceivers.put(receiver.getReceiverNumber(), receiver);
					}
				}
			}
		}
		for (Iterator<String> pkIt = pkMap.keySet().iterator(); pkIt.hasNext();) {
			String receiverNumber = pkIt.next();
			Receiver receiverPo = mapReceivers.get(receiverNumber);
			if (receiverPo != null) {
				// Only receivers still in RECEIVED status can be billed.
				if (!receiverPo.getStatus().equals("RECEIVED")) {
					throw new BizException("RECEIVER",
					      BIZReason.RECEIVER_HAS_BEEN_CLOSED, receiverPo
					            .getReceiverNumber());
				}
				append(
				   new UserNameToTrueNameFilter(receiverPo,
				         "USER_NAME", "setLastChangeUser", getUserName()))
				      .append(
				         new NotEmptyStringChecker("DEBIT_ACCOUNT",
				               receiverPo.getDebitAccount()))
				      .append(
				         new ARCreditAccountNumberChecker(
				               "DEBIT_ACCOUNT", receiverPo
				                     .getDebitAccount()));

				// Bumps the change counter and copies the vendor invoice data from the agent onto
				// the receiver so it is saved with it in execute.
				receiverPo.setLastChangeTimes(receiverPo.getLastChangeTimes() + 1);
				receiverPo.setVendorId(agent.getVendorId());
				receiverPo.setVendorInvoice(agent.getVendorInvoiceNumber());
				receiverPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
				receiverPo.setCurrency(agent.getCurrency());
				receiverPo.setTerms(agent.getTerms());
				receiverPo.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
				receiverPo.setVendorPackage(agent.getVendorShipper());
				// Pay date is the invoice date plus the term's days, for example a 30-day term
				// lands 30 days after the invoice; with no matching term it is the invoice date.
				// payDate keeps the value of the last receiver processed.
				TermVO term = util.getTermsByTermValue(agent.getTerms());
				if (term != null) {
					int days = term.getDays();
					Calendar invoiceDate = Calendar.getInstance();
					invoiceDate.setTime(receiverPo.getVendorInvoiceDate());
					invoiceDate.add(Calendar.DATE, days);
					receiverPo.setPaydate(invoiceDate.getTime());
					payDate = invoiceDate.getTime();
				} else {
					receiverPo.setPaydate(agent.getVendorInvoiceDate());
					payDate = agent.getVendorInvoiceDate();
				}

				// Reprices every item on the receiver, selected or not. With quantity 10, cost
				// 2.50, discount 10 and rate 5: sub 25.00, discount 2.50, net 22.50, tax
				// 10*2.50*0.90*5/100 = 1.125 rounded to 1.13, total 23.63; open is net minus the
				// amount already received.
				if (receiverPo.getReceiverItem() != null
				      && receiverPo.getReceiverItem().size() > 0) {
					BigDecimal apSub = BigDecimal.ZERO;
					BigDecimal apDisc = BigDecimal.ZERO;
					BigDecimal apNet = BigDecimal.ZERO;
					BigDecimal apReceived = BigDecimal.ZERO;
					BigDecimal apOpen = BigDecimal.ZERO;
					BigDecimal apTax = BigDecimal.ZERO;
					BigDecimal apTotal = BigDecimal.ZERO;
					for (Iterator iter = receiverPo.getReceiverItem()
					      .iterator(); iter.hasNext();) {
						ReceiverItem item = (ReceiverItem) iter.next();
						item.setApSub(item.getQuantityReceived().multiply(
						      item.getCostPerUnit()).setScale(2, BigDecimal.ROUND_HALF_UP));
						item.setApDiscount(item.getApSub().multiply(
						      item.getDiscount()).movePointLeft(2)
						      .setScale(2, BigDecimal.ROUND_HALF_UP));
						item.setExtendPrice(item.getApSub().subtract(
						      item.getApDiscount()));
						item.setApOpen(item.getExtendPrice().subtract(
						      item.getApReceived()));
						item.setApTax(item.getQuantityReceived()
						      .multiply(item.getCostPerUnit()).multiply(
						            BigDecimal.ONE.subtract(item
						                  .getDiscount().movePointLeft(2)))
						      .multiply(item.getTaxRate()).movePointLeft(2)
						      .setScale(2, BigDecimal.ROUND_HALF_UP));
						item.setApTotal(item.getExtendPrice().add(
						      item.getApTax()));
						apSub = apSub.add(item.getApSub());
						apDisc = apDisc.add(item.getApDiscount());
						apNet = apNet.add(item.getExtendPrice());
						apReceived = apReceived.add(item.getApReceived());
						apOpen = apOpen.add(item.getApOpen());
						apTax = apTax.add(item.getApTax());
						apTotal = apTotal.add(item.getApTotal());
					}
				}
				receiverPos.add(receiverPo);
			}
		}

		// Under STANDARD costing a price variance account must exist; any valuation other than
		// STANDARD or WAC is rejected.
		settingsPo = getAccountingSettings();
		append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));
		if ("STANDARD"
		      .equalsIgnoreCase(settingsPo.getInventoryValuation())) {
			append(
			   new NotEmptyStringChecker(
			         "DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
			         settingsPo
			               .getDirectMaterialPriceVarianceAccount()))
			      .append(
			         new AccountNumberExistChecker(
			               "DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
			               settingsPo
			                     .getDirectMaterialPriceVarianceAccount()));
		}
		if (!"STANDARD"
		      .equalsIgnoreCase(settingsPo.getInventoryValuation())
		      && !"WAC"
		            .equalsIgnoreCase(settingsPo.getInventoryValuation())) {
			throw new BizException("ACCOUNT_SETTING",
			      BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
		}

		// VAT tax
		if (settingsPo.getPoVAT() != null
		      && settingsPo.getPoVAT().equals("YES"))
			isSetupVAT = true;

		// Whether this account is set decides below whether a pay-this difference becomes a
		// separate vendor payment variance line or is folded into the material debit.
		vendorPaymentVarianceAccount = settingsPo.getVendorPaymentVarianceAccount();		
		// Looks up once whether all purchase tax posts to one account, and if so which account, so
		// the per-item loop can skip per-rate checks.
		if (isSetupVAT) {
			gotoOneAccount = goToOnePurchaseTaxAccount();
			if (gotoOneAccount) {
				vatOneAccountNumber = getZeroPurchaseTaxAccount();
				append(new AccountNumberExistChecker("PURCHASE_TAX",
				      vatOneAccountNumber));
			}
		}

		// The payable number is assigned by a filter: estimated payables use NewPANumberFilter,
		// regular ones NewAPNumberFilter.
		apPo = new AccountsPayable();
		if(this.estimatedPayable) {
			append(new NewPANumberFilter(apPo, "NEW_AP_NUMBER",
		         "setApNumber", apPo.getApNumber()));
		}
		else {
			append(new NewAPNumberFilter(apPo, "NEW_PA_NUMBER",
		         "setApNumber", apPo.getApNumber()));
		}
		
		// These totals cover only the selected items, unlike the per-receiver repricing above.
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apReceived = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal totalDiscount = BigDecimal.ZERO;
		BigDecimal subTotal = BigDecimal.ZERO;
		BigDecimal totalTax = BigDecimal.ZERO;
		BigDecimal grantTotal = BigDecimal.ZERO;
		// Payable item numbers run 001, 002 and so on across all receivers, not per receiver.
		String itemNumber = "001";
		for (Iterator poIt = receiverPos.iterator(); poIt.hasNext();) {
			Receiver receiverPo = (Receiver) poIt.next();
			// A receiver is closed only if every unselected item on it is already closed.
			boolean closeReceiverPo = true;
			if (receiverPo.getReceiverItem() != null && receiverPo.getReceiverItem().size() > 0) {
				for (Iterator iter = receiverPo.getReceiverItem().iterator(); iter.hasNext();) {
					ReceiverItem item = (ReceiverItem) iter.next();
					ArrayList<ReceiverItemPK> pks = pkMap.get(receiverPo.getReceiverNumber());
					// A selected item that is closed is rejected, and so is one already linked to
					// a payable whose number does not start with "APR"; otherwise it is billed on
					// this payable.
					if (pks != null && pks.contains(item.getPk())) { // is select
						if ("CLOSED".equalsIgnoreCase(item.getStatus())) {
							throw new BizException("RECEIVER",
							      BIZReason.RECEIVER_ITEM_HAS_BEEN_CLOSED, 
							      item.getPk().getReceiverNumber() + "." + item.getPk().getReceiverItemNumber());
						} else if ((item.getAccountPayableNumber() != null 
										&& !item.getAccountPayableNumber().isEmpty())
										&& !item.getAccountPayableNumber().startsWith("APR")) {
							// a receiver item can only be billed on one AP
							throw new BizException("RECEIVER", 
									BIZReason.RECEIVER_ITEM_HAS_BEEN_CREATED_AP,
									receiverPo.getReceiverNumber() + "." + item.getPk().getReceiverItemNumber());
						} else {
							// Closing the item and linking it to this payable is what the
							// duplicate check above relies on for later runs.
							item.setStatus("CLOSED");
							item.setAccountPayableNumber(apPo.getApNumber());
							apSub = apSub.add(item.getApSub());
							apReceived = apReceived.add(item.getApReceived());
							apOpen = apOpen.add(item.getApOpen());
							totalDiscount = totalDiscount.add(item.getApDiscount());
							subTotal = subTotal.add(item.getExtendPrice());
							totalTax = totalTax.add(item.getApTax());
							grantTotal = grantTotal.add(item.getApTotal());

							AccountsPayableItem apPoItem = new AccountsPayableItem();
							AccountsPayableItemPK itemPk = new AccountsPayableItemPK();
							// Only the first selected item with a non-blank description source
							// sets the ledger description.
							if(glDescription==null || glDescription.trim().equals("")) {
								glDescription = item.getPartNumber() + "[" + item.getPartType() 
															+ "]:" + item.getDescription();
							}
							itemPk.setApNumber(apPo.getApNumber());
							itemPk.setApItemNumber(itemNumber);
							itemNumber = getNextItemNumber(itemNumber,3);
							apPoItem.setPk(itemPk);
							
							// All items from one receiver share that receiver's debit account, so
							// they land in the same debit group.
							ArrayList<AccountsPayableItemPK> accountsPayableItemPKs 
								= debitAccountMap.get(receiverPo.getDebitAccount());
							if(accountsPayableItemPKs==null) {
								accountsPayableItemPKs = new ArrayList<AccountsPayableItemPK>();
							}
							accountsPayableItemPKs.add(itemPk);
							debitAccountMap.put(receiverPo.getDebitAccount(), accountsPayableItemPKs);

							apPoItem.setPoNumber(item.getPurchaseOrderNumber());
							apPoItem.setReceiverNumber(item.getPk().getReceiverNumber());
							apPoItem.setReceiverItemNumber(item.getPk().getReceiverItemNumber());
							apPoItem.setAccountNumber(receiverPo.getDebitAccount());
							apPoItem.setProductCode(item.getProductCode());
							apPoItem.setApSub(item.getApSub());
							apPoItem.setApReceived(item.getApReceived());
							apPoItem.setApOpen(item.getApOpen());
							apPoItem.setApDiscount(item.getApDiscount());
							apPoItem.setApNet(item.getExtendPrice());
							apPoItem.setApTax(item.getApTax());
							apPoItem.setApTotal(item.getApTotal());
							apPoItem.setRefDoc1(item.getReferenceDoc1());
							apPoItem.setRefDoc2(item.getReferenceDoc2());

							apPoItem.setStatus("OPEN");
							if(estimatedPayable) {
								apPoItem.setStatus("NOTWRITEOFFED");
							}
							apPoItem.setPartNumber(item.getPartNumber());
							apPoItem.setPartType(item.getPartType());
							apPoItem.setPartFrom(item.getPartFrom());
							apPoItem.setMoldeNumber(item.getModelNumber());
							apPoItem.setRevision(item.getRevision());
							apPoItem.setLocation(item.getLocation());
							apPoItem.setQuantity(item.getQuantity());
							apPoItem.setQtyReceived(item.getQuantityReceived());
							apPoItem.setCost(item.getCostPerUnit());
							// Standard cost is looked up per part and used by createMaterialDebit
							// to split out price variance under STANDARD costing.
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
							
							// Manufacturer rows are fetched from the PO item whose item number
							// equals the receiver item number and copied as payable item
							// manufacturer rows keyed by payable number, PO manufacturer item
							// number and payable item number.
							List<PurchaseOrderItemManufacturer> poiMfgs = 
								this.getPurchaseOrderItemManufacturers(new PurchaseOrderItemPK(
										item.getPurchaseOrderNumber(), 
										item.getPk().getReceiverItemNumber()));
							if(poiMfgs!=null && !poiMfgs.isEmpty()) {
								HashSet<AccountsPayableItemManufacturer> apiMfgs 
									= new HashSet<AccountsPayableItemManufacturer>();
								AccountsPayableItemManufacturer apiMfg = null;
								AccountsPayableItemManufacturerPK apiMfgPk = null;
								for (PurchaseOrderItemManufacturer poiMfg : poiMfgs) {
									apiMfg = new AccountsPayableItemManufacturer();
									apiMfgPk = new AccountsPayableItemManufacturerPK();
									apiMfgPk.setApNumber(apPo.getApNumber());
									apiMfgPk.setItemNumber(poiMfg.getPk().getItemNumber());
									apiMfgPk.setPurchaseOrderItemNumber(apPoItem.getPk().getApItemNumber());
									apiMfg.setPk(apiMfgPk);
									apiMfg.setManufacturerName(poiMfg.getManufacturerName());
									apiMfg.setManufacturerPartNumber(poiMfg.getManufacturerPartNumber());
									
									apiMfgs.add(apiMfg);
								}	
								apPoItem.setAccountsPayableItemManufacturer(apiMfgs);
							}
							
							
							// Scaling to four decimals makes 5 and 5.0000 the same map key. With
							// VAT on and a positive rate, tax is summed per rate; for example
							// items at 5% with tax 1.13 and 0.87 give {5.0000: 2.00}.
							BigDecimal taxRate = apPoItem.getTaxRate().setScale(4,
							      BigDecimal.ROUND_HALF_UP);
							if (taxRate.compareTo(BigDecimal.ZERO) > 0
							      && this.isSetupVAT) {
								// With per-rate tax accounts, each rate used must have a purchase
								// tax account.
								if (!gotoOneAccount) {
									append(new PurchaseTaxRateAccountExistChecker(
									      "VAT", taxRate));
								}
								BigDecimal itemTotalTax = apPoItem.getApTax();
								if (taxMap.containsKey(taxRate)) {
									itemTotalTax = taxMap.get(taxRate).add(
									      itemTotalTax);
									taxMap.remove(taxRate);
								}
								taxMap.put(taxRate, itemTotalTax);
							}

							apPo.getAccountsPayableItems().add(apPoItem);
						}

					} else {
						// An unselected item that is still open keeps its receiver open.
						if (!"CLOSED"
						      .equalsIgnoreCase(item.getStatus()))
							closeReceiverPo = false;
					}
				}
				if (closeReceiverPo)
					receiverPo.setStatus("CLOSED");
				// The receiver is linked to this payable even when it stays open.
				receiverPo.setAccountPayableNumber(apPo.getApNumber());
			}
			
			// The payable's received date ends up from the last receiver with a non-null date.
			if (receiverPo.getDateReceived() != null)
				apPo.setDateReceived(receiverPo.getDateReceived());
		}
		// Freight is added before comparing with the pay-this total. Example: items 100.00 plus
		// freight 5.00 give 105.00; pay-this 104.50 yields a difference of -0.50. Without a
		// variance account it goes into variance only on a mismatch; with one, both variance
		// fields get it, zero included. Either way grand total becomes the pay-this total.
		grantTotal = grantTotal.add(agent.getFreight());
		if (grantTotal.compareTo(agent.getPayThisTotal()) != 0
				&& (vendorPaymentVarianceAccount==null || "".equals(vendorPaymentVarianceAccount))) {
	      variance = agent.getPayThisTotal().subtract(grantTotal);
	      grantTotal = agent.getPayThisTotal();
      } else if (vendorPaymentVarianceAccount != null && !"".equals(vendorPaymentVarianceAccount)) {
      	vendorPaymentVariance = agent.getPayThisTotal().subtract(grantTotal);			
			variance = vendorPaymentVariance;
			grantTotal = agent.getPayThisTotal();
      }
		// The net amount absorbs the difference so the header stays in step with the adjusted
		// grand total.
		subTotal = subTotal.add(variance);

		apPo.setBatch(agent.getBatchNumber());
		apPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), 
				agent.getCurrency(), getAccount()));
		apPo.setVendorId(agent.getVendorId());
		apPo.setLastChangeDate(new Date());
		apPo.setLastChangeUser(getLegalName());
		apPo.setAdate(new Date());
		apPo.setApSub(apSub);
		apPo.setVendorInvoice(agent.getVendorInvoiceNumber());
		apPo.setVendorTotal(agent.getVendorInvoiceTotal());
		apPo.setVendorPackage(agent.getVendorShipper());
		apPo.setApRecieved(apReceived);
		apPo.setApOpen(apOpen);
		apPo.setApDiscount(totalDiscount);
		apPo.setApNet(subTotal);
		apPo.setApTax(totalTax);
		apPo.setApFreight(agent.getFreight());
		apPo.setApTotal(grantTotal);
		apPo.setApPaidRcv(BigDecimal.ZERO);
		apPo.setApPaidGl(BigDecimal.ZERO);
		apPo.setApGl1Recorded(BigDecimal.ZERO);
		apPo.setApGl2Paid(BigDecimal.ZERO);
		apPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
		apPo.setTerms(agent.getTerms());
		apPo.setPayDate(payDate);
		
		// Shipping, buyer and similar header fields are copied only when exactly one receiver was
		// billed; with several they stay unset.
		Receiver receiverPo = null;
		if(receiverPos.size()==1) {
			receiverPo = receiverPos.get(0);
		}
		if(receiverPo!=null) {
			apPo.setBuyer(receiverPo.getBuyer());
			apPo.setReceivedBy(receiverPo.getReceivedBy());
			apPo.setDeliveredTo(receiverPo.getDeliveredTo());
			apPo.setDateReceived(receiverPo.getDateReceived());
			apPo.setCarrier(receiverPo.getCarrier());
			apPo.setCarrierAccount(receiverPo.getCarrierAccount());
			apPo.setTracking(receiverPo.getTracking());
			apPo.setIncoterm(receiverPo.getIncoterm());
			apPo.setIncotermPlacePort(receiverPo.getIncotermPlacePort());
			apPo.setFreightWho(receiverPo.getFreightBill());
			apPo.setRequestor(receiverPo.getRequester());
			apPo.setProject(receiverPo.getProjectName());
			apPo.setReldoc(receiverPo.getRelatedDoc());
			apPo.setCheckNumber(receiverPo.getCheckNo());
			apPo.setPoNumber(receiverPo.getPurchaseOrderNumber());
		}
		// Builds comma-separated PO and receiver number lists; a number is appended only when the
		// current string does not already contain it, so PO1 then PO2 gives "PO1,PO2".
		for (Receiver po : receiverPos) {
			if(apPo.getPoNumber()!=null && !apPo.getPoNumber().isEmpty()) {
				if(!apPo.getPoNumber().contains(po.getPurchaseOrderNumber())) {
					apPo.setPoNumber(apPo.getPoNumber() 
						+ "," +po.getPurchaseOrderNumber());
				}
			}
			else {
				apPo.setPoNumber(po.getPurchaseOrderNumber());
			}
			if(apPo.getReceiverNumber()!=null && !apPo.getReceiverNumber().isEmpty()) {
				if(!apPo.getReceiverNumber().contains(po.getReceiverNumber())) {
					apPo.setReceiverNumber(apPo.getReceiverNumber() 
							+ "," +po.getReceiverNumber());
				}
			}
			else {
				apPo.setReceiverNumber(po.getReceiverNumber());
			}
		}
		apPo.setCurrency(agent.getCurrency());
		apPo.setDebitAccount(agent.getDebitAccount());
		apPo.setCompanyUnitId(agent.getCompanyUnitOfDebitAcc());
		apPo.setBp(agent.getBp());
		apPo.setComments(agent.getReceiverComments());
		apPo.setNotes(agent.getReceiverNotes());
		apPo.setDatePaid(null);
		apPo.setPaid(BigDecimal.ZERO);
		apPo.setApDate(new Date());
		apPo.setApGLDate(new Date());
		apPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), apPo.getCurrency(), getAccount()));
		apPo.setStatus("OPEN");
		if(this.estimatedPayable) {
			apPo.setStatus("NOTWRITEOFFED");
		}
		// Nothing is paid yet, so the amount due equals the total.
		apPo.setDue(apPo.getApTotal().subtract(apPo.getPaid()));

		// make GL
		GeneralLedger glPo = new GeneralLedger();

		// Transaction type "I" marks a regular payable and "A" an estimated one; the transaction
		// number is assigned at the end by setNewTransactionNumber.
		glPo.setTransactionNumber("");
		glPo.setTransactionDate(new Date());
		glPo.setTransactionType("I");
		if(estimatedPayable) {
			glPo.setTransactionType("A");
		}
		glPo.setBatch(apPo.getBatch());
		glPo.setLastChangeUser(apPo.getLastChangeUser());
		glPo.setAccountsPayableNumber(apPo.getApNumber());
		glPo.setReceiverNumber(apPo.getReceiverNumber());
		glPo.setPurchaseOrderNumber(apPo.getPoNumber());
		glPo.setCustomerId(apPo.getVendorId());
		glPo.setCurrency(apPo.getCurrency());
		glPo.setExchange(apPo.getExchange());
		glPo.setVendorInvoice(apPo.getVendorInvoice());
		glPo.setDiscount(apPo.getApDiscount());
		glPo.setSalesTax(apPo.getApTax());
		glPo.setFreight(apPo.getApFreight());
		glPo.setDescription(glDescription);

		// With a single receiver the ledger gets only its PO number instead of the joined list.
		if(receiverPo!=null) {
			glPo.setPurchaseOrderNumber(receiverPo.getPurchaseOrderNumber());
		}
		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo
		      .getCustomerId()));

		// make AP CR
		createAPCredit(glPo, checkCompanyUnit, agent);
		// make AP DB
		createMaterialDebit(glPo, checkCompanyUnit, agent);
		// make Freight DB
		createFreightDebit(glPo, checkCompanyUnit, agent);
		// make Tax DB
		if (!estimatedPayable)
			createTaxDebit(glPo, checkCompanyUnit, agent);
		// make vendor payment variance
		if(vendorPaymentVariance.compareTo(BigDecimal.ZERO) != 0) {
			glPo.getAccountDebit().add(
					ServerAccountingUtil.getAccountDebit(glPo, glPo.getCurrency(), 
					apPo.getCompanyUnitId(), vendorPaymentVarianceAccount, vendorPaymentVariance, 
					apPo.getExchange(), agent.getGlSummary()));
		}
		
		// The transaction number is set only after all lines exist.
		ServerAccountingUtil.setNewTransactionNumber(glPo, account);

		// Registers the approver filter and checks on the finished ledger: bank or cash accounts
		// and empty items.
		append(
		   new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY",
		         Constant.GLApprovedType.APDM))
		      .append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
		      .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));

		this.gl = glPo;

		// The payable's batch is written back to the settings so execute saves it as the current
		// AP batch.
		settingsPo.setApBatch(apPo.getBatch());
		// Create Prepay payment when create payable
		if(agent.getPrepayApplyPoNumbers()!=null && !agent.getPrepayApplyPoNumbers().isEmpty()) {
			this.executer = new MakeApPrepayPaymentExecuter(apPo, 
			      agent.getPrepayApplyPoNumbers(), true, getAccount());
		}
	}

	/**
	 * Saves in order: payable, optional PO and prepay update, settings, ledger, ledger valid date,
	 * then for each receiver the selected items' payable number and vendor invoice followed by the
	 * receiver itself. The prepay executer runs last; database errors become SAVE_TO_DB_ERROR.
	 */
	@Override
	public Object execute() throws BizException {
		String result = null;
		try {
			WareHouseReceiverDao wareDao = new WareHouseReceiverDao(getAccount());
			VgDao vgDao = new VgDao(getAccount());
			(new AccountAPDao(getAccount())).addAP(apPo);
			if (poPo != null && appPo != null) {
				poDao.updatePurchaseOrder(poPo);
				appDao.updateAppByPo(appPo);
			}
			(new CompanySettingsDao(getAccount()))
			      .updateAccountingSettings(settingsPo);

			(new AccountGLDao(getAccount())).addGeneralLedgerPo(gl);
			(new UpdateGeneralLedgerValidDateExecuter(
			      gl.getTransactionDate(), getAccount())).execute();

			Receiver receiverPo = null;
			for (Iterator<Receiver> it = receiverPos.iterator(); it.hasNext();) {
				receiverPo = it.next();
				ArrayList pks = pkMap.get(receiverPo.getReceiverNumber());
				if (pks != null && pks.size() > 0) {
					for (Iterator iterator = pks.iterator(); iterator
					      .hasNext();) {
						ReceiverItemPK pk = (ReceiverItemPK) iterator.next();
						vgDao.setPfReceiverItemAPNumber(receiverPo
						      .getReceiverNumber(), apPo.getApNumber(), apPo
						      .getVendorInvoice(), pk.getReceiverItemNumber());
					}
				}
				wareDao.updateReceiver(receiverPo);
				new BizException("ACCOUNT_PAYABLE",
				      BIZReason.SAVE_TO_DB_ERROR);
			}

			// The payable number is the result; it is set before the prepay run, but a failure
			// there still propagates out.
			result = apPo.getApNumber();
			if(executer!=null) {
				executer.execute();
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE",
			      BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

	/**
	 * Credit side for the full payable. Estimated payables credit the valuation storage account
	 * with total minus tax (105.00 with tax 5.00 gives 100.00); regular ones credit the AP account
	 * for the currency, falling back to the settings' AP account when that lookup hits a database
	 * error.
	 */
	private void createAPCredit(GeneralLedger glPo,
	      boolean checkCompanyUnit, MakeAccountPayableAgent agent)
	      throws BizException {
		String apAcc = "";
		if (this.estimatedPayable) {
			apAcc = settingsPo.getValuationStorageAccount();
		} else {
			try {
				apAcc = (new CompanySettingsDao(getAccount()))
				      .getAccountsByCurrency(apPo.getCurrency(), false);
			} catch (DBAccessException e) {
				apAcc = settingsPo.getGaAp();
			}
		}
		if (checkCompanyUnit) {
			append(
			   new CompanyUnitAccountExistChecker("GA_AP",
			         new CompanyUnitAccountPK(apPo.getCompanyUnitId(),
			               apAcc)));
		} else {
			if (this.estimatedPayable) {
				append(new AccountNumberExistChecker("GA_PA", apAcc));
			} else {
				append(new AccountNumberExistChecker("GA_AP", apAcc));
			}
		}

		BigDecimal credit = this.estimatedPayable ? apPo.getApTotal()
		      .subtract(apPo.getApTax()) : apPo.getApTotal();
		AccountCredit gc = getAccountCredit(glPo, credit, apPo
		      .getExchange(), apAcc, apPo.getCompanyUnitId(), apPo
		      .getCurrency(), agent.getGlSummary());
		glPo.getAccountCredit().add(gc);
	}

	/**
	 * Writes one debit per debit account from the payable items grouped in debitAccountMap. Under
	 * STANDARD costing, net above standard cost is split out: net 100.00 against standard 90.00
	 * debits 90.00 to the account and 10.00 to the price variance account, while a negative
	 * difference becomes a credit there.
	 */
	private void createMaterialDebit(GeneralLedger glPo,
	      boolean checkCompanyUnit, MakeAccountPayableAgent agent)
	      throws BizException {
		BigDecimal apFreight = apPo.getApFreight();
		// freight goes to its own account when an inbound freight account is set
		if (settingsPo.getGaInboundFreight() != null
		      && !"".equals(settingsPo.getGaInboundFreight().trim())) {
			// With an inbound freight account configured, freight is posted by createFreightDebit
			// and must not also enter the material debit.
			apFreight = BigDecimal.ZERO;
		}
		for (Iterator debitIt = debitAccountMap.keySet().iterator(); debitIt
		      .hasNext();) {
			String debitAccount = (String) debitIt.next();
			BigDecimal originalDebit = BigDecimal.ZERO;
			// This local total is per debit account and is separate from the class-level variance
			// field.
			BigDecimal variance = BigDecimal.ZERO;
			ArrayList<AccountsPayableItemPK> pks = debitAccountMap
			      .get(debitAccount);
			if (apPo.getAccountsPayableItems() != null
			      && !apPo.getAccountsPayableItems().isEmpty()) {
				for (AccountsPayableItem apItem : apPo.getAccountsPayableItems()) {
					if (pks.contains(apItem.getPk())) {
						if (!"NA".equalsIgnoreCase(apItem
						      .getPartNumber())) {
							// Parts numbered "NA" have no standard cost comparison and add nothing
							// to the price variance.
							BigDecimal totalStdCost = apItem.getQtyReceived()
							      .multiply(apItem.getStdCost()).setScale(2,
							            BigDecimal.ROUND_HALF_UP);
							variance = variance.add(apItem.getApNet()
							      .subtract(totalStdCost));
						}

						originalDebit = originalDebit
						      .add(apItem.getApNet());
						// The pay-this difference is added only once, to the first matching item,
						// and only when no vendor payment variance line takes it.
						if (this.variance.compareTo(BigDecimal.ZERO) != 0 
								&& vendorPaymentVariance.compareTo(BigDecimal.ZERO) == 0) {
							originalDebit = originalDebit
							      .add(this.variance);
							this.variance = BigDecimal.ZERO;
						}
						// For regular payables freight is added once to the first item's account,
						// and item tax is included here only when VAT is not set up.
						if (!estimatedPayable) {
							if (apFreight
							      .compareTo(BigDecimal.ZERO) != 0) {
								originalDebit = originalDebit
								      .add(apFreight);
								apFreight = BigDecimal.ZERO;
							}
							if (!isSetupVAT)
								originalDebit = originalDebit
								      .add(apItem.getApTax());
						}

					}
				}
			}

			if ("STANDARD"
			      .equalsIgnoreCase(settingsPo.getInventoryValuation()))
				originalDebit = originalDebit.subtract(variance);

			AccountDebit gd = getAccountDebit(glPo, originalDebit,
			      apPo.getExchange(), debitAccount, apPo.getCompanyUnitId(),
			      apPo.getCurrency(), agent.getGlSummary());
			glPo.getAccountDebit().add(gd);

			if ("STANDARD"
			      .equalsIgnoreCase(settingsPo.getInventoryValuation())
			      && variance.compareTo(BigDecimal.ZERO) != 0) {
				if (checkCompanyUnit)
					append(
					   new CompanyUnitAccountExistChecker(
					         "DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
					         new CompanyUnitAccountPK(
					               apPo.getCompanyUnitId(),
					               settingsPo
					                     .getDirectMaterialPriceVarianceAccount())));
				else
					append(
					   new AccountNumberExistChecker(
					         "DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
					         settingsPo
					               .getDirectMaterialPriceVarianceAccount()));

				if (variance.compareTo(BigDecimal.ZERO) > 0) {
					AccountDebit varianceDebit = getAccountDebit(glPo,
					      variance.abs(), apPo.getExchange(), settingsPo
					            .getDirectMaterialPriceVarianceAccount(),
					      apPo.getCompanyUnitId(), apPo.getCurrency(),
					      agent.getGlSummary());
					glPo.getAccountDebit().add(varianceDebit);
				} else {
					AccountCredit varianceCredit = getAccountCredit(glPo,
					      variance.abs(), apPo.getExchange(), settingsPo
					            .getDirectMaterialPriceVarianceAccount(),
					      apPo.getCompanyUnitId(), apPo.getCurrency(),
					      agent.getGlSummary());
					glPo.getAccountCredit().add(varianceCredit);
				}
			}
		}
	}

	/**
	 * Posts freight to the inbound freight account when freight is non-zero and either the payable
	 * is estimated or that account is configured; otherwise freight was folded into the material
	 * debit.
	 */
	private void createFreightDebit(GeneralLedger glPo,
	      boolean checkCompanyUnit, MakeAccountPayableAgent agent)
	      throws BizException {
		BigDecimal apFreight = BigDecimal.ZERO;
		if (apPo.getApFreight().compareTo(BigDecimal.ZERO) != 0
		      && (estimatedPayable || (settingsPo.getGaInboundFreight() != null
		      && !"".equals(settingsPo.getGaInboundFreight().trim())))) {
			apFreight = apPo.getApFreight();
		}

		if (apFreight.compareTo(BigDecimal.ZERO) != 0) {
			if (checkCompanyUnit) {
				append(
				   new CompanyUnitAccountExistChecker(
				         "GA_INBOUND_FREIGHT",
				         new CompanyUnitAccountPK(apPo
				               .getCompanyUnitId(), settingsPo
				               .getGaInboundFreight())));
			} else {
				// Without a company unit the account is looked up in the system's chart of
				// accounts and a missing one fails at once, not through a queued checker.
				try {
					boolean isExist = new AccountChartDao(BB2Account
					      .getInstance(getSystem()))
					      .isAccountsExist(settingsPo
					            .getGaInboundFreight());
					if (!isExist) {
						throw new BizException("ACCOUNT_SETTING",
						      new Reason("GA_INBOUND_FREIGHT"));
					}
				} catch (DBAccessException ex) {
					throw new BizException(ex, "ACCOUNT_CHART_NUMBER");
				}
			}
			AccountDebit freightDebit = getAccountDebit(glPo, apFreight,
			      apPo.getExchange(), settingsPo.getGaInboundFreight(),
			      apPo.getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
			glPo.getAccountDebit().add(freightDebit);
		}
	}

	/**
	 * Runs only with VAT set up and at least one taxed item. A single tax account takes the whole
	 * payable tax; otherwise each rate in taxMap gets its own debit on the account for that rate,
	 * in HashMap order.
	 */
	private void createTaxDebit(GeneralLedger glPo, boolean checkCompanyUnit, 
															MakeAccountPayableAgent agent)
	      throws BizException {
		if (isSetupVAT && taxMap.size() > 0) {
			if (gotoOneAccount) {
				if (checkCompanyUnit) {
					append(
					   new CompanyUnitAccountExistChecker(
					         "TAX_ACCOUNT_NUMBER",
					         new CompanyUnitAccountPK(apPo
					               .getCompanyUnitId(),
					               vatOneAccountNumber)));
				} else {
					append(new AccountNumberExistChecker(
					      "TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
				}
				AccountDebit taxDebit = getAccountDebit(glPo, apPo
				      .getApTax(), apPo.getExchange(), vatOneAccountNumber,
				      apPo.getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
				glPo.getAccountDebit().add(taxDebit);
			} else {
				BigDecimal taxRate = null;
				for (Iterator iter = taxMap.keySet().iterator(); iter
				      .hasNext();) {
					taxRate = (BigDecimal) iter.next();
					if (checkCompanyUnit) {
						append(
						   new CompanyUnitAccountExistChecker(
						         "TAX_ACCOUNT_NUMBER",
						         new CompanyUnitAccountPK(apPo
						               .getCompanyUnitId(),
						               getTaxAccount(taxRate))));
					} else {
						append(new AccountNumberExistChecker(
						      "TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
					}
					AccountDebit taxDebit = getAccountDebit(glPo, taxMap
					      .get(taxRate), apPo.getExchange(),
					      getTaxAccount(taxRate), apPo
					            .getCompanyUnitId(), apPo.getCurrency(), agent.getGlSummary());
					glPo.getAccountDebit().add(taxDebit);
				}
			}
		}
	}

	/**
	 * Item number is the current credit count plus one. Base amount is the original divided by the
	 * exchange rate, rounded half up to two places: 100.00 at rate 1.25 gives 80.00; a zero rate
	 * makes BigDecimal.divide throw ArithmeticException.
	 */
	private AccountCredit getAccountCredit(GeneralLedger glPo,
	      BigDecimal originalCredit, BigDecimal exchange, String accNumber,
	      String companyUnitId, String currency, String summary) {
		AccountCredit gc = new AccountCredit();

		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(glPo.getAccountCredit().size() + 1);
		gdGcPk.setTransactionNumber(glPo.getTransactionNumber());

		gc.setPk(gdGcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType(glPo.getTransactionType());
		gc.setAddressId(glPo.getCustomerId());
		gc.setAccountNumber(accNumber);
		gc.setCompanyUnitId(companyUnitId);

		BigDecimal credit = originalCredit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
		gc.setCredit(credit);
		gc.setOriginalCredit(originalCredit);
		gc.setExchange(exchange);
		gc.setCurrency(currency);
		gc.setDescription(summary);
		
		return gc;
	}

	/**
	 * Mirror of getAccountCredit for the debit list, with the same numbering and conversion.
	 */
	private AccountDebit getAccountDebit(GeneralLedger glPo,
	      BigDecimal originalDebit, BigDecimal exchange, String accNumber,
	      String companyUnitId, String currency, String summary) {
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
		gd.setDebit(originalDebit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
		gd.setOriginalDebit(originalDebit);
		gd.setExchange(exchange);
		gd.setCurrency(currency);
		gd.setDescription(summary);

		return gd;
	}

	/**
	 * Loads receivers in one call and reports database failures as FIND_RECEIVER_ERROR.
	 */
	private List<Receiver> getReceiverPoList(Object[] rns) throws BizException {
		try {
			return new WareHouseReceiverDao(getAccount())
			      .findReceiverPOListByReceiverNumbers(rns);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RECEIVER",
			      BIZReason.FIND_RECEIVER_ERROR);
		}
	}

	/**
	 * Loads a single receiver by its number with the same error mapping.
	 */
	private Receiver getReceiverPo(String id) throws BizException {
		try {
			return new WareHouseReceiverDao(getAccount())
			.getReceiverPoById(id);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RECEIVER",
			      BIZReason.FIND_RECEIVER_ERROR);
		}
	}
	
	/**
	 * Reads the manufacturer rows of one PO item.
	 */
	private List<PurchaseOrderItemManufacturer> getPurchaseOrderItemManufacturers(
			PurchaseOrderItemPK itemPk) throws BizException {
		try {
			return new PurchaseOrderDao(getAccount())
					.getPurchaseOrderItemManufacturers(itemPk);
		} catch (DBAccessException ex) {
			throw new BizException(ex,
					"PURCHASE_ORDER_ITEM_MANUFACTURER",
					BIZReason.GET_PURCHASE_ORDER_ERROR);
		}
	}

	/**
	 * Queries by the payable's PO number, which may be a comma-joined list.
	 */
	private BigDecimal getPrepaidGl() throws BizException {
		try {
			return poDao.getPurchaseOrderApPrepayGl(apPo.getPoNumber());
		} catch (DBAccessException ex) {
			throw new BizException("PURCHASE_ORDER",
			      BIZReason.FIND_DB_ERROR);
		}
	}

	private BigDecimal getPrepayApply() throws BizException {
		try {
			return poDao.getPurchaseOrderApPrepayApply(apPo.getPoNumber());
		} catch (DBAccessException ex) {
			throw new BizException("PURCHASE_ORDER",
			      BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Joins the check numbers found for the payable's PO; each is prefixed with a comma and the
	 * first comma is then removed, so 100 and 101 give "100,101". An empty PO number gives "".
	 */
	private String getCheckNumber() throws BizException {
		Collection checkNumbers = null;

		String checks = "";
		try {
			if (BB2Util.isNotEmptyString(apPo.getPoNumber())) {
				checkNumbers = glDao.findCheckNumberByPOWithApp(apPo
				      .getPoNumber());

				for (Iterator it = checkNumbers.iterator(); it
				      .hasNext();) {
					String oneNumber = (String) it.next();
					checks = checks + "," + oneNumber;
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PURCHASE_ORDER",
			      BIZReason.FIND_DB_ERROR);
		}
		checks = checks.replaceFirst(",", "");
		return checks;
	}

	/**
	 * Reads the company accounting settings; a database failure becomes
	 * FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return (new CompanySettingsDao(getAccount()))
			      .getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING",
			      BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Looks up the purchase tax account configured for one rate.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return (new TaxAccountDao(getAccount()))
			      .getPurchaseTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE",
			      BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Asks whether all purchase tax goes to one account.
	 */
	private boolean goToOnePurchaseTaxAccount() throws BizException {
		try {
			return (new TaxAccountDao(getAccount()))
			      .goToOnePurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE",
			      BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Returns the account used when all purchase tax goes to one account.
	 */
	private String getZeroPurchaseTaxAccount() throws BizException {
		try {
			return (new TaxAccountDao(getAccount()))
			      .getZeroPurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE",
			      BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Standard cost is read from the system of the current account.
	 */
	private BigDecimal getStdCost(String partNumber, String partType,
	      String partFrom) throws BizException {
		try {
			return CommonUtil.getStdCost(partNumber, partType, partFrom,
			      getAccount().getSystem());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART",
			      BIZReason.GET_PART_STANDARD_COST_ERROR, new Object[] {
			            partNumber, partType, partFrom });
		}
	}
	
  /**
   * Parses, increments and reformats with at least bit digits: "001" gives "002", and "999" gives
   * "1000" after comma grouping is stripped. A value that is not an integer throws
   * NumberFormatException.
   */
  private String getNextItemNumber(String itemNumber, int bit) {
		int poItem = Integer.valueOf(itemNumber);
		itemNumber = "";
		poItem++;
		NumberFormat format = NumberFormat.getIntegerInstance();
		if (bit > 0)
			format.setMinimumIntegerDigits(bit);
		itemNumber = format.format(poItem);
		itemNumber = itemNumber.replaceAll(",", "");

	  return itemNumber;
  }
}
