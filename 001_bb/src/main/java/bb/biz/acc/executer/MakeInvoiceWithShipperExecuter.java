/*
 * Turns the open, shipping lines of one shipper into an accounts receivable invoice and its ledger
 * entry in two phases. The constructor checks the agent, loads the shipper and its sales order,
 * rejects stale, closed, held or out-of-window requests, and then builds everything in memory:
 * makeInvoice fills arPo and taxMap, makeGeneralLedger reads those totals to build gl, and
 * updateShipper marks the same lines closed. That order matters, because the ledger amounts come
 * from the finished invoice and because updateShipper closes lines that isInvoiced would otherwise
 * skip. execute() then stores the prepared objects and runs the unbilled-offset and prepayment
 * steps that the constructor set up.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.TaxAccountDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.AccountsReceivableItemManufacturer;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItemManufacturer;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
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
import bb.biz.war.checker.ShipperExistChecker;
import bb.biz.war.executer.ServerWarehouseUtil;
import bb.common.AccountsReceivableItemManufacturerPK;
import bb.common.AccountsReceivableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeInvoiceAgent;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemPK;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Makes an open accounts receivable invoice from the lines of a sales order shipper that are not
 * invoiced yet, plus its "O" ledger entry: AR and cost of goods sold are debited, income,
 * freight, tax and inventory are credited. All checks and amounts are prepared in the
 * constructor; execute() writes the invoice, the ledger entry and the invoiced shipper and
 * returns the invoice number.
 */
public class MakeInvoiceWithShipperExecuter extends Executer {

	/**
	 * Loaded or built in the constructor and only written to the database in execute(); between
	 * the two they are the state this executer shares across its methods.
	 */
	private Shipper shipperPo;
	private SalesOrder soPo;
	private AccountsReceivable arPo;
	private AccountingSettings settingsPo;
	private GeneralLedger gl;
	private MakeInvoiceAgent agent;
	/**
	 * Stays "0" unless the agent names another unit; "0" also turns off the company-unit account
	 * checks.
	 */
	private String companyUnitId = "0";
	private String localCurrency = "";
	/**
	 * Sales tax per rate at scale 4, so lines with the same rate give one credit line.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
	/**
	 * Set from the soVAT setting; when false, tax stays inside income and no tax credit lines are
	 * made.
	 */
	private boolean isSetupVAT = false;
	/**
	 * In one-account mode every tax amount is credited to vatOneAccountNumber instead of to a
	 * per-rate account.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	private String glDescription = "";
	/**
	 * Keys of invoiced lines that already carry a ledger number; execute() hands them to the
	 * offset step.
	 */
	private ArrayList<ShipperItemPK> unbilledItemPks = new ArrayList<ShipperItemPK>();
	/**
	 * Built in the constructor against arPo before arPo is stored, and run last in execute().
	 */
	private MakeArPrepayReceivePaymentExecuter prepayExecuter = null;
	/**
	 * The shipper lines chosen on the screen; null when the whole shipper is invoiced.
	 */
	private List<ShipperItemPK> chosenItemPks = null;

	/**
	 * All reads and calculations happen here, so a constructed instance holds a finished invoice,
	 * ledger entry and shipper update ready for execute().
	 */
	public MakeInvoiceWithShipperExecuter(MakeInvoiceAgent agent, BB2Account account) throws BizException {
		super(account);
		this.agent = agent;
		// The AR add screen of shippers without invoice sends the shipper lines chosen, without
		// the shipper or its change count: the shipper of the lines is invoiced, those lines only.
		if (agent != null && !BB2Util.isNotEmptyString(agent.getShipperNumber()) && !agent.getShipperItemPks().isEmpty()) {
			// Chosen lines that belong to another shipper match no line of this shipper in
			// isInvoiced and so are left off the invoice.
			agent.setShipperNumber(agent.getShipperItemPks().get(0).getShipperNumber());
			chosenItemPks = agent.getShipperItemPks();
		}

		// Totals, terms, currency, invoice date and shipper number must all be present, and
		// currency and shipper number are upper-cased.
		append(new NotNullChecker("AGNET", agent))
			.append(new NotNullChecker("AGNET", agent.getSubTotal()))
			.append(new NotNullChecker("AGNET", agent.getTax()))
			.append(new NotNullChecker("AGNET", agent.getFreight()))
			.append(new NotEmptyStringChecker("TERMS", agent.getTerms()))
			.append(new NotEmptyStringChecker("CURRENCY", agent.getCurrency()))
			.append(new CurrencyExistChecker("CURRENCY", agent.getCurrency()))
			.append(new NotNullChecker("DATE_INVOICE", agent.getDateInvoiced()))
			.append(new NotEmptyStringChecker("SHIPPER_NUMBER", agent.getShipperNumber()))
			.append(new ToUpcaseTextFilter(agent, "CURRENCY", "setCurrency", agent.getCurrency()))
			.append(new ToUpcaseTextFilter(agent, "SHIPPER_NUMBER", "setShipperNumber", agent.getShipperNumber()))
			.append(new ShipperExistChecker("SHIPPER_NUMBER", agent.getShipperNumber()));

		boolean checkCompanyUnit = false;
		// An empty id or "0" means no company unit, and accounts are then checked against the
		// chart of accounts alone.
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()))
				.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent.getCompanyUnitId(), agent.getDebitAccount())));
			checkCompanyUnit = true;
			companyUnitId = agent.getCompanyUnitId();
		}

		try {
			CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
			shipperPo = new ShipperDao(getAccount()).getShipperPoById(agent.getShipperNumber());
			if (shipperPo == null) {
				throw new BizException("SHIPPER", BIZReason.SHIPPER_NOT_EXIST, agent.getShipperNumber());
			}
			// Optimistic lock: the agent carries the change count of the shipper it was made from.
			if (chosenItemPks == null && agent.getLastChangeTimes() != shipperPo.getLastChangeTime()) {
				throw new BizException("SHIPPER", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
			}
			if ("CLOSED".equalsIgnoreCase(shipperPo.getStatus())) {
				throw new BizException("SHIPPER", BIZReason.SHIPPER_HAS_BEEN_CLOSED, shipperPo.getShipperNumber());
			}
			soPo = new SalesOrderDao(getAccount()).getSalesOrderPoById(shipperPo.getSalesOrderNumber());
			if (soPo == null) {
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, shipperPo.getSalesOrderNumber());
			}
			// A held sales order blocks invoicing even when its shipper is open.
			if (soPo.isHold()) {
				throw new BizException("SHIPPER", BIZReason.SALES_ORDER_HAS_BEEN_HOLD, soPo.getSalesOrderNumber());
			}

			settingsPo = coDao.getAccountingSettingsPo();
			append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));
			// Only STANDARD and WAC valuation are handled by the cost lines below.
			if (!"STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation()) && !"WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
				throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
			}
			GeneralLedgerSettings gsPo = new AccountGLDao(getAccount()).getGSPo();
			// The invoice date must lie within today plus or minus GlNdaysOk days (by the date, not
			// the time), and the ledger lock date must be before today.
			Date today = new Date();
			// For example, with GlNdaysOk of 5, an invoice dated 6 days back or 6 days ahead is
			// refused.
			if (BB2Util.intervalAbs(agent.getDateInvoiced(), today) > settingsPo.getGlNdaysOk()
					|| new Date(gsPo.getLockedTransactionDate().getTime()).compareTo(today) >= 0) {
				throw new BizException("SHIPPER", BIZReason.TRANSACTION_IS_TOO_OLD);
			}
			try {
				// On failure localCurrency keeps its empty default, which is what the cost lines
				// then receive.
				localCurrency = coDao.getLocalCurrency();
			} catch (DBAccessException e) {
				// the ledger currency stands in for it
			}

			// Only the exact text YES, after trimming, turns VAT on; yes or Y do not.
			if (settingsPo.getSoVAT() != null && settingsPo.getSoVAT().trim().equals("YES")) {
				isSetupVAT = true;
			}
			if (isSetupVAT) {
				// In one-account mode the single zero-rate sales tax account is checked once here,
				// and the per-rate checks in makeInvoice are skipped.
				gotoOneAccount = new TaxAccountDao(getAccount()).goToOneSalesTaxAccount();
				if (gotoOneAccount) {
					vatOneAccountNumber = new TaxAccountDao(getAccount()).getZeroSalesTaxAccount();
					append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
				}
			}

			makeInvoice();
			makeGeneralLedger(checkCompanyUnit, coDao);
			updateShipper();

			ArrayList<String> prepaySoNumbers = agent.getPrepayApplySoNumbers();
			// An explicit list of sales orders wins; the prepay flag alone applies prepayments
			// from this shipper's own sales order.
			if ((prepaySoNumbers == null || prepaySoNumbers.isEmpty()) && agent.isPrepayApply()) {
				prepaySoNumbers = new ArrayList<String>();
				prepaySoNumbers.add(soPo.getSalesOrderNumber());
			}
			if (prepaySoNumbers != null && !prepaySoNumbers.isEmpty()) {
				prepayExecuter = new MakeArPrepayReceivePaymentExecuter(arPo, prepaySoNumbers, 1, getAccount());
			}
		} catch (DBAccessException e) {
			// Database errors during loading or building surface as one ACCOUNT_RECEIVABLE
			// BizException.
			throw new BizException(e, "ACCOUNT_RECEIVABLE");
		}
	}

	/**
	 * One invoice line per shipper line that is not closed and ships something. Amounts are
	 * rounded to cents step by step, e.g. 3 x 12.345 gives 37.04, a 10 discount 3.70, net 33.34, a
	 * 13 tax rate 4.33.
	 */
	private void makeInvoice() throws BizException, DBAccessException {
		arPo = new AccountsReceivable();
		append(new NewARNumberFilter(arPo, "NEW_AR_NUMBER", "setInvoiceNumber", arPo.getInvoiceNumber()));

		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(agent.getDateInvoiced(), agent.getCurrency(), getAccount());
		// A missing, zero or negative rate falls back to 1, which also keeps the divisions by
		// exchange below from dividing by zero.
		exchange = (exchange != null && exchange.compareTo(BigDecimal.ZERO) > 0) ? exchange : BigDecimal.ONE;
		arPo.setExchange(exchange);

		BigDecimal arSub = BigDecimal.ZERO;
		BigDecimal arDiscount = BigDecimal.ZERO;
		BigDecimal arNet = BigDecimal.ZERO;
		BigDecimal arTax = BigDecimal.ZERO;
		BigDecimal totalCost = BigDecimal.ZERO;
		BigDecimal totalStdCost = BigDecimal.ZERO;
		BigDecimal totalMargin = BigDecimal.ZERO;
		BigDecimal totalMarginByStdCost = BigDecimal.ZERO;
		// Every invoice line gets the shipper's debit account, the same account the ledger later
		// credits with the cost.
		String creditAccount = shipperPo.getDebitAccount();
		// Counts only lines that pass isInvoiced, so invoice lines are numbered 1, 2 and on at
		// fixed length 3 without gaps, even when shipper lines are skipped.
		int itemIndex = 1;

		for (ShipperItem item : shipperPo.getShipperItems()) {
			if (!isInvoiced(item)) {
				continue;
			}
			BigDecimal qty = item.getQuantityShip();
			// A split shipper line such as "001_A" belongs to the SO line before its "_".
			String soItemNumber = item.getPk().getShipperItemNumber().split("_")[0];
			// Price times shipped quantity is rounded half up to cents before discount and tax are
			// taken from it.
			BigDecimal sub = qty.multiply(item.getListPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
			// Discount and tax rate are percentages.
			BigDecimal discount = sub.multiply(item.getDiscount()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal net = sub.subtract(discount);
			BigDecimal tax = net.multiply(item.getTaxRate()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
			arSub = arSub.add(sub);
			arDiscount = arDiscount.add(discount);
			arNet = arNet.add(net);
			arTax = arTax.add(tax);

			// For part number NA no part lookup is made, and the average cost is used as the
			// standard cost too.
			boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
			// A null average cost counts as zero, so such a line adds no WAC cost and its whole
			// local net becomes margin.
			BigDecimal avgCost = item.getAverageCost() == null ? BigDecimal.ZERO : item.getAverageCost();
			BigDecimal stdCost = isNa ? avgCost : CommonUtil.getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom(), getSystem());

			AccountsReceivableItem arItem = new AccountsReceivableItem();
			AccountsReceivableItemPK itemPk = new AccountsReceivableItemPK();
			itemPk.setInvoiceNumber(arPo.getInvoiceNumber());
			itemPk.setInvoiceItemNumber(BB2Util.formateIntegerToFixedLengthStirng(itemIndex++, 3));
			arItem.setPk(itemPk);
			// The ledger description comes from the first line.
			if (glDescription.equals("")) {
				glDescription = item.getPartNumber() + "[" + item.getPartType() + "]:" + item.getDescription();
			}
			arItem.setSalesOrderNumber(item.getSalesOrder());
			arItem.setSalesOrderItemNumber(soItemNumber);
			arItem.setShipperNumber(item.getPk().getShipperNumber());
			arItem.setShipperItemNumber(item.getPk().getShipperItemNumber());
			arItem.setAccountNumber(creditAccount);
			arItem.setArSub(sub);
			// The shipped amount is the net after discount; nothing is left open on a new line.
			arItem.setArShip(net);
			arItem.setArOpen(BigDecimal.ZERO);
			arItem.setArDisc(discount);
			arItem.setArNet(net);
			arItem.setArTax(tax);
			arItem.setArTotal(net.add(tax));
			arItem.setRefDoc1(item.getReferenceDoc1());
			arItem.setRefDoc2(item.getReferenceDoc2());
			arItem.setDateShipped(item.getDateShipped());
			arItem.setDateInvoiced(agent.getDateInvoiced());
			arItem.setShipVia(item.getShipVia());
			arItem.setShipTo(item.getShipToId());
			arItem.setStatus("OPEN");
			arItem.setPartNumber(item.getPartNumber());
			arItem.setPartType(item.getPartType());
			arItem.setPartFrom(item.getPartFrom());
			arItem.setProductCode(item.getProductCode());
			arItem.setModelNumber(item.getModelNumber());
			arItem.setRevision(item.getRevision());
			arItem.setLocate(item.getLocation());
			arItem.setQtyOrdered(qty);
			arItem.setQtyShipped(qty);
			arItem.setListPrice(item.getListPrice());
			arItem.setAvgCost(avgCost);
			arItem.setStdCost(stdCost);
			arItem.setUnit(item.getUnit());
			arItem.setDiscount(item.getDiscount());
			arItem.setTaxRate(item.getTaxRate());
			arItem.setDescription(item.getDescription());
			arItem.setMfg(item.getMfg());
			arItem.setMpn(item.getMpn());
			arItem.setSerial(item.getSerialNumber());
			arItem.setInvoiceComments(item.getShipperItemComments());
			arItem.setInvoicePrivateNotes(item.getShipperItemPrivateNotes());

			// Manufacturer rows of the sales order line are copied onto the invoice line, keyed by
			// the new invoice line number and the original row's ii.
			List<SalesOrderItemManufacturer> soiMfgs = new SalesOrderDao(getAccount()).getAllSalesOrderItemMfg(
					new SalesOrderItemPK(item.getSalesOrder(), soItemNumber));
			if (soiMfgs != null && !soiMfgs.isEmpty()) {
				HashSet<AccountsReceivableItemManufacturer> arMfgs = new HashSet<AccountsReceivableItemManufacturer>();
				for (SalesOrderItemManufacturer soiMfg : soiMfgs) {
					AccountsReceivableItemManufacturer ariMfg = new AccountsReceivableItemManufacturer();
					AccountsReceivableItemManufacturerPK ariMfgPk = new AccountsReceivableItemManufacturerPK();
					ariMfgPk.setSalesOrderItemNumber(itemPk.getInvoiceItemNumber());
					ariMfgPk.setInvoiceNumber(arPo.getInvoiceNumber());
					ariMfgPk.setIi(soiMfg.getPk().getIi());
					ariMfg.setPk(ariMfgPk);
					ariMfg.setManufacturerName(soiMfg.getManufacturerName());
					ariMfg.setManufacturerPartNumber(soiMfg.getManufacturerPartNumber());
					arMfgs.add(ariMfg);
				}
				arItem.setAccountsReceivableItemManufacturer(arMfgs);
			}

			// Margins compare the net in local currency with the cost of the shipped quantity.
			BigDecimal localNet = net.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
			// Example: net 33.34 at exchange 1.25 gives a local net of 26.67; 3 units at average
			// cost 5.00 cost 15.00, so the margin is 11.67 and the margin percent is 11.67 / 26.67
			// = 0.4376, stored as 43.76.
			BigDecimal itemCost = qty.multiply(avgCost).setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal itemStdCost = qty.multiply(stdCost).setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal itemMargin = localNet.subtract(itemCost);
			BigDecimal itemMarginByStdCost = localNet.subtract(itemStdCost);
			arItem.setMargin(itemMargin);
			arItem.setMarginByStdCost(itemMarginByStdCost);
			// A zero or negative local net leaves both percentages unset instead of dividing by
			// it.
			if (localNet.compareTo(BigDecimal.ZERO) > 0) {
				arItem.setMarginPercent(itemMargin.divide(localNet, 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
				arItem.setMarginPercentByStdCost(itemMarginByStdCost.divide(localNet, 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			}
			totalMargin = totalMargin.add(itemMargin);
			totalMarginByStdCost = totalMarginByStdCost.add(itemMarginByStdCost);
			totalCost = totalCost.add(itemCost);
			totalStdCost = totalStdCost.add(itemStdCost);

			// BigDecimal equality counts scale, so 13 and 13.00 would be two map keys; scaling to
			// 4 makes them one.
			BigDecimal taxRate = item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
			// Zero-rate lines and invoices without VAT add nothing to taxMap, though their tax
			// still counts in arTax.
			if (taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT) {
				if (!gotoOneAccount) {
					// Each distinct taxed rate must have its own sales tax account unless
					// one-account mode is on.
					append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
				}
				BigDecimal rateTax = taxMap.containsKey(taxRate) ? taxMap.get(taxRate).add(tax) : tax;
				taxMap.put(taxRate, rateTax);
			}
			// Lines already put on an unbilled ledger entry are offset when the invoice is stored.
			if (BB2Util.isNotEmptyString(item.getGlNumber())) {
				unbilledItemPks.add(item.getPk());
			}
			arPo.getAccountsReceivableItems().add(arItem);
		}
		if (arPo.getAccountsReceivableItems().isEmpty()) {
			// Raised when every line is closed, ships zero or was not chosen.
			throw new BizException("SHIPPER_ITEM", BIZReason.EMPTY_ITEM_COLLECTION);
		}

		// A sub total or tax typed over on the client replaces the computed one and is marked
		// with "X", e.g. items netting 100.00 invoiced at 98.00.
		String arNetSet = "";
		// Only the net total is replaced; arSub, arDiscount and the lines keep their computed
		// values, so after an override the line nets and the header net can differ.
		String arTaxSet = "";
		// A null flag counts as false, and a typed value equal to the computed one sets no X.
		if (Boolean.TRUE.equals(agent.getReCalSubTotal()) && agent.getSubTotal().compareTo(arNet) != 0) {
			arNet = agent.getSubTotal();
			arNetSet = "X";
		}
		if (Boolean.TRUE.equals(agent.getReCalTax()) && agent.getTax().compareTo(arTax) != 0) {
			BigDecimal difference = agent.getTax().subtract(arTax);
			arTax = agent.getTax();
			arTaxSet = "X";
			// The difference goes onto the first rate, so the tax lines still add up to the tax.
			if (!taxMap.isEmpty()) {
				// The first rate is the first key in HashMap order, not necessarily the lowest;
				// e.g. computed tax 13.00 typed as 12.50 adds -0.50 to that rate's amount, and
				// with no taxMap entries only arTax changes.
				BigDecimal rate = taxMap.keySet().iterator().next();
				taxMap.put(rate, taxMap.get(rate).add(difference));
			}
		}

		TermVO term = ServerAccountingUtil.getInstance(getAccount()).getTermsByTermValue(agent.getTerms());
		Date payDate = agent.getDateInvoiced();
		// An unknown term leaves the pay date equal to the invoice date; a known one adds its
		// days, so a 30-day term gives a pay date 30 calendar days after the invoice date.
		if (term != null) {
			Calendar invoiceDate = Calendar.getInstance();
			invoiceDate.setTime(agent.getDateInvoiced());
			invoiceDate.add(Calendar.DAY_OF_MONTH, term.getDays());
			payDate = invoiceDate.getTime();
		}

		String legalName = getLegalName();
		arPo.setSalesOrderNumber(shipperPo.getSalesOrderNumber());
		arPo.setShipperNumber(shipperPo.getShipperNumber());
		arPo.setPfInvoiceNumber(shipperPo.getPfInvoiceNumber());
		arPo.setCustomerId(shipperPo.getCustomerId());
		// Bill-to, ship-to, ship via, carrier account and tracking typed on the agent win over the
		// shipper's values when not empty.
		arPo.setBillTo(BB2Util.isNotEmptyString(agent.getBillToId()) ? agent.getBillToId() : shipperPo.getBillToId());
		arPo.setShipTo(BB2Util.isNotEmptyString(agent.getShipToId()) ? agent.getShipToId() : shipperPo.getShipToId());
		arPo.setCustomerPoNumber(shipperPo.getCustomerPo());
		arPo.setCustomerEmail(soPo.getCustomerEmail());
		arPo.setContact(soPo.getContact());
		arPo.setRequestor(soPo.getRequester());
		arPo.setSalesCodeId(soPo.getSalesCodeId());
		arPo.setSalesman(shipperPo.getSalesman());
		arPo.setShipped(shipperPo.getShippedDate());
		arPo.setShippedBy(shipperPo.getShippedBy());
		arPo.setDateShipped(shipperPo.getDateShipped());
		arPo.setShipVia(BB2Util.isNotEmptyString(agent.getShipVia()) ? agent.getShipVia() : shipperPo.getShipVia());
		arPo.setCarrier(shipperPo.getCarrier());
		arPo.setCarrierAcct(BB2Util.isNotEmptyString(agent.getCarrierAccount()) ? agent.getCarrierAccount() : shipperPo.getCarrierAccount());
		arPo.setTracking(BB2Util.isNotEmptyString(agent.getTracking()) ? agent.getTracking() : shipperPo.getTracking());
		arPo.setIncoterm(shipperPo.getIncoterm());
		arPo.setIncotermPlacePort(shipperPo.getIncotermPlacePort());
		arPo.setFreightBill(shipperPo.getFreightBill());
		arPo.setReldoc(shipperPo.getRelatedDoc());
		arPo.setBp(shipperPo.getBp());
		arPo.setBatchNumber(shipperPo.getBatch());
		arPo.setInvoiceComments(shipperPo.getShipperComments());
		arPo.setInvoiceNotes(shipperPo.getShipperPrivateNotes());
		// The invoice language falls back to the account's language when the shipper has none.
		arPo.setLanguage(BB2Util.isNotEmptyString(shipperPo.getLanguage()) ? shipperPo.getLanguage() : getAccount().getLanguage());
		arPo.setCurrency(agent.getCurrency());
		arPo.setTerms(agent.getTerms());
		arPo.setCompanyUnitId(companyUnitId);
		arPo.setCreditAccount(agent.getDebitAccount());
		arPo.setDateInvoiced(agent.getDateInvoiced());
		// invoicedDate records when the invoice was made, while dateInvoiced is the date chosen on
		// the agent.
		arPo.setInvoicedDate(new Date());
		arPo.setInvoicedBy(legalName);
		arPo.setLastChangeUser(legalName);
		arPo.setLastChangeDate(new Date());
		arPo.setAdate(new Date());
		arPo.setOrigin(legalName);
		arPo.setArNetSet(arNetSet);
		arPo.setArTaxSet(arTaxSet);
		arPo.setSubUnitTotal(arSub);
		arPo.setSubDiscountTotal(arDiscount);
		arPo.setSubNetTotal(arNet);
		// arShip takes the possibly typed-over net, not the sum of the line nets.
		arPo.setArShip(arNet);
		arPo.setArOpen(BigDecimal.ZERO);
		arPo.setTaxTotal(arTax);
		arPo.setFreightTotal(agent.getFreight());
		// The grand total is net plus tax plus freight, e.g. 100 + 13 + 5 = 118.
		arPo.setGrandTotal(arNet.add(arTax).add(agent.getFreight()));
		arPo.setArPaidInvoice(BigDecimal.ZERO);
		arPo.setArPaidGl(BigDecimal.ZERO);
		arPo.setArGl1Recorded(BigDecimal.ZERO);
		arPo.setArGl2Paid(BigDecimal.ZERO);
		arPo.setPaid(BigDecimal.ZERO);
		arPo.setDatePaid(null);
		arPo.setPaydate(payDate);
		// Nothing is paid yet, so the whole grand total is due.
		arPo.setAmountDue(arPo.getGrandTotal());
		arPo.setBillAndHold("");
		arPo.setStatus("OPEN");
		arPo.setTotalCost(totalCost);
		arPo.setTotalStdCost(totalStdCost);
		arPo.setMargin(totalMargin);
		arPo.setMarginByStdCost(totalMarginByStdCost);
		if (arNet.compareTo(BigDecimal.ZERO) > 0) {
			// The local net keeps 10 decimals so the header percentage is not rounded twice; it
			// divides the summed line margins by the possibly typed-over net, e.g. a margin of
			// 25.00 on a net of 100.00 at rate 1 gives 25.00.
			BigDecimal localNet = arNet.divide(exchange, 10, BigDecimal.ROUND_HALF_UP);
			arPo.setMarginPercent(totalMargin.divide(localNet, 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			arPo.setMarginPercentByStdCost(totalMarginByStdCost.divide(localNet, 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
		}
	}

	/**
	 * Debits AR with the grand total and COGS with the cost (WAC) or standard cost (STANDARD);
	 * credits income with the rest after freight and (with VAT) tax, freight, the tax lines and
	 * inventory with the same cost as COGS.
	 */
	private void makeGeneralLedger(boolean checkCompanyUnit, CompanySettingsDao coDao) throws BizException {
		GeneralLedger glPo = new GeneralLedger();
		// Left empty until setNewTransactionNumber assigns one at the end.
		glPo.setTransactionNumber("");
		glPo.setTransactionDate(agent.getDateInvoiced());
		glPo.setTransactionType("O");
		glPo.setBatch(arPo.getBatchNumber());
		glPo.setLastChangeUser(arPo.getLastChangeUser());
		glPo.setInvoiceNumber(arPo.getInvoiceNumber());
		glPo.setShipperNumber(arPo.getShipperNumber());
		glPo.setSalesOrderNumber(arPo.getSalesOrderNumber());
		glPo.setCustomerId(arPo.getCustomerId());
		glPo.setCustomerPo(arPo.getCustomerPoNumber());
		glPo.setCurrency(arPo.getCurrency());
		glPo.setExchange(arPo.getExchange());
		glPo.setDiscount(arPo.getSubDiscountTotal());
		glPo.setSalesTax(arPo.getTaxTotal());
		glPo.setFreight(arPo.getFreightTotal());
		glPo.setDescription(glDescription);
		append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));

		String aracc = "";
		try {
			// The AR account is looked up by currency; a database error falls back to the general
			// AR account from the settings.
			aracc = coDao.getAccountsByCurrency(arPo.getCurrency(), true);
		} catch (DBAccessException e) {
			aracc = settingsPo.getGaAr();
		}
		// The constructor has already refused any valuation other than STANDARD and WAC, so
		// STANDARD is the only other case here.
		BigDecimal cogs = "WAC".equalsIgnoreCase(settingsPo.getInventoryValuation()) ? arPo.getTotalCost() : arPo.getTotalStdCost();
		checkAccount("GA_AR", aracc, checkCompanyUnit);
		checkAccount("GA_BUSINESS_INCOME", settingsPo.getGaBusinessIncome(), checkCompanyUnit);

		// Freight has its own credit only when an outbound freight account is set; otherwise it
		// stays in income.
		BigDecimal arFre = BigDecimal.ZERO;
		if (arPo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0 && BB2Util.isNotEmptyString(settingsPo.getGaOutboundFreight())) {
			arFre = arPo.getFreightTotal();
		}
		// Example: grand total 118 with freight 5 and an outbound freight account, and tax 13 with
		// VAT on, gives income 100, so the credits 100 + 5 + 13 match the AR debit of 118; without
		// VAT, income is 113.
		BigDecimal income = arPo.getGrandTotal().subtract(arFre);
		if (isSetupVAT) {
			income = income.subtract(arPo.getTaxTotal());
		}

		// The AR debit and the sales credits pass a null currency, while the cost pair passes
		// localCurrency.
		ServerAccountingUtil.addDebitItem(glPo, aracc, arPo.getGrandTotal(), null).setDescription(agent.getGlSummary());
		ServerAccountingUtil.addCreditItem(glPo, settingsPo.getGaBusinessIncome(), income, null).setDescription(agent.getGlSummary());
		if (arFre.compareTo(BigDecimal.ZERO) != 0) {
			checkAccount("GA_OUTBOUND_FREIGHT", settingsPo.getGaOutboundFreight(), checkCompanyUnit);
			ServerAccountingUtil.addCreditItem(glPo, settingsPo.getGaOutboundFreight(), arFre, null).setDescription(agent.getGlSummary());
		}
		if (isSetupVAT && !taxMap.isEmpty()) {
			if (gotoOneAccount) {
				checkAccount("TAX_ACCOUNT_NUMBER", vatOneAccountNumber, checkCompanyUnit);
				// One-account mode credits the whole tax total, typed over or not, in a single
				// line.
				ServerAccountingUtil.addCreditItem(glPo, vatOneAccountNumber, arPo.getTaxTotal(), null).setDescription(agent.getGlSummary());
			} else {
				// Each rate gets its own account and a credit line with that rate's summed tax,
				// including any typed-over difference.
				Iterator<BigDecimal> it = taxMap.keySet().iterator();
				while (it.hasNext()) {
					BigDecimal taxRate = it.next();
					String taxAccount = getTaxAccount(taxRate);
					checkAccount("TAX_ACCOUNT_NUMBER", taxAccount, checkCompanyUnit);
					ServerAccountingUtil.addCreditItem(glPo, taxAccount, taxMap.get(taxRate), null).setDescription(agent.getGlSummary());
				}
			}
		}
		// Cost amounts are in local currency at rate one.
		if (cogs != null && cogs.compareTo(BigDecimal.ZERO) != 0) {
			checkAccount("COST_OF_GOODS_SOLD", settingsPo.getGaCogs(), checkCompanyUnit);
			checkAccount("INVENTORY", shipperPo.getDebitAccount(), checkCompanyUnit);
			ServerAccountingUtil.addDebitItem(glPo, settingsPo.getGaCogs(), cogs, localCurrency).setDescription(agent.getGlSummary());
			ServerAccountingUtil.addCreditItem(glPo, shipperPo.getDebitAccount(), cogs, localCurrency).setDescription(agent.getGlSummary());
		}
		// Every line, debit or credit, carries the invoice's company unit, which is "0" when none
		// was given.
		for (Object o : glPo.getAccountCredit()) {
			((AccountCredit) o).setCompanyUnitId(companyUnitId);
		}
		for (Object o : glPo.getAccountDebit()) {
			((AccountDebit) o).setCompanyUnitId(companyUnitId);
		}

		// Approval, bank or cash account and non-empty checks are appended for the finished entry.
		append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.ARCM))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
			.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));
		// The number is assigned after all lines exist, so the lines take it too.
		ServerAccountingUtil.setNewTransactionNumber(glPo, getAccount());
		// Stored only in execute(); until then gl exists in memory only.
		gl = glPo;
	}

	/**
	 * Marks the invoiced lines and the shipper with the invoice; the shipper closes when all its
	 * lines are closed.
	 */
	private void updateShipper() throws DBAccessException {
		// Uses the same selection as makeInvoice, so it must run after it: once a line is marked
		// CLOSED here, isInvoiced no longer picks it up.
		for (ShipperItem item : shipperPo.getShipperItems()) {
			if (!isInvoiced(item)) {
				continue;
			}
			item.setInvoiceNumber(arPo.getInvoiceNumber());
			item.setDateInvoiced(agent.getDateInvoiced());
			item.setStatus("CLOSED");
		}
		shipperPo.setArInvoiceNumber(arPo.getInvoiceNumber());
		shipperPo.setInvoicedBy(arPo.getInvoicedBy());
		shipperPo.setInvoicedDate(new Date());
		shipperPo.setDateInvoiced(agent.getDateInvoiced());
		shipperPo.setCurrency(agent.getCurrency());
		shipperPo.setTerms(agent.getTerms());
		shipperPo.setArFreight(agent.getFreight());
		shipperPo.setArNetSet(arPo.getArNetSet());
		shipperPo.setArTaxSet(arPo.getArTaxSet());
		shipperPo.setPayDate(arPo.getPaydate());
		shipperPo.setLastChangeUser(getLegalName());
		shipperPo.setLastChangedate(new Date());
		// Raising the change count makes any agent still holding the old count fail the lock check
		// in the constructor.
		shipperPo.setLastChangeTime(shipperPo.getLastChangeTime() + 1);
		ServerWarehouseUtil.refreshShipperPOStatus(shipperPo);
	}

	/**
	 * Whether the line goes on the invoice: open, shipping something and, when lines were chosen,
	 * one of them.
	 */
	private boolean isInvoiced(ShipperItem item) {
		// A null or zero quantity shipped, or a CLOSED status, leaves the line out whatever was
		// chosen.
		return item != null && !"CLOSED".equalsIgnoreCase(item.getStatus()) && item.getQuantityShip() != null
				&& item.getQuantityShip().compareTo(BigDecimal.ZERO) != 0 && (chosenItemPks == null || chosenItemPks.contains(item.getPk()));
	}

	/**
	 * With a company unit the account must exist within that unit; otherwise it only has to exist
	 * as an account.
	 */
	private void checkAccount(String name, String accountNumber, boolean checkCompanyUnit) throws BizException {
		if (checkCompanyUnit) {
			append(new CompanyUnitAccountExistChecker(name, new CompanyUnitAccountPK(companyUnitId, accountNumber)));
		} else {
			append(new AccountNumberExistChecker(name, accountNumber));
		}
	}

	/**
	 * A database failure here is reported as a missing tax rate account for that rate.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Writes the invoice, the ledger entry and its valid date, the shipper and the proforma
	 * invoice lines of the shipper, then offsets unbilled lines and applies prepayments.
	 */
	@Override
	public Object execute() throws BizException {
		// The invoice is stored before the ledger entry and the shipper, and the offset and
		// prepayment steps run last because both work from the stored invoice.
		try {
			new AccountARDao(getAccount()).addAR(arPo);
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
			// Runs with the ledger entry's transaction date, which is the invoice date.
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();

			ShipperDao shipperDao = new ShipperDao(getAccount());
			shipperDao.countAccount(shipperPo);
			shipperDao.updateShipper(shipperPo);
			new WareHouseShippingDao(getAccount()).setProformaInvioceItemARNumberAndARDate(shipperPo.getShipperNumber(),
					arPo.getInvoiceNumber(), agent.getDateInvoiced());

			if (!unbilledItemPks.isEmpty()) {
				// Overwrites the agent's chosen line keys with the unbilled ones, so after this
				// call the agent no longer holds the original selection.
				agent.setShipperItemPks(unbilledItemPks);
				new MakeOffsetUnbilledWithShipperItemsExecuter(agent, arPo.getInvoiceNumber(), getAccount()).execute();
			}
			if (prepayExecuter != null) {
				prepayExecuter.execute();
			}
		} catch (DBAccessException e) {
			// Any database error in these writes becomes a SAVE_TO_DB_ERROR BizException.
			throw new BizException(e, "ACCOUNT_RECEIVABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return arPo.getInvoiceNumber();
	}
}
