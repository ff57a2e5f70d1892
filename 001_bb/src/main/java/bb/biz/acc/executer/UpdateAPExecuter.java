/*
 * Updates a stored accounts payable record and rebuilds the general ledger transaction that goes
 * with it. The constructor does all the work up front: it loads the stored record into apPo,
 * appends checkers and filters, recomputes each item and the header totals, and decides through
 * doesGlNeedToBeUpdate and the registered-transaction lookup whether the ledger must change. It
 * then builds the ledger entries in updateGL. execute copies apVo onto apPo, saves it, and either
 * adds glPo or clears and rewrites regestTransaction. The two phases share state only through the
 * instance fields, so execute depends on everything the constructor left in them.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountChartDao;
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
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.acc.checker.TransactionBeenLockedChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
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
import bb.common.AccountsPayableItemManufacturerVO;
import bb.common.AccountsPayableItemPK;
import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is a Executer Object It can update a AccountsPayable.
 */
public class UpdateAPExecuter extends Executer {

	/**
	 * Loads the stored AP record, reads single stored columns in doesNeedUpdatePayDate, and saves
	 * the updated record in execute.
	 */
	private AccountAPDao dao = null;

	/**
	 * Used by execute to add a new ledger transaction, or to delete and rewrite the entries of the
	 * registered one.
	 */
	private AccountGLDao glDao = null;

	/**
	 * The incoming value object after its totals are recomputed. It is assigned only once totals,
	 * pay date and variance are settled, just before updateGL, which reads every amount from it.
	 */
	private AccountsPayableVO apVo = null;

	/**
	 * New ledger transaction built by updateGL when no transaction is registered for this AP
	 * number. It stays null when the AP total is zero or no ledger update is needed, and execute
	 * then adds nothing.
	 */
	private GeneralLedger glPo = null;

	/**
	 * Ledger transaction already posted for this AP number. When it is non-null, updateGL refills
	 * its header and entry lists, and execute deletes the stored entries before updating it.
	 */
	private GeneralLedger regestTransaction = null;

	/**
	 * Decides whether updateGL builds entries and whether execute touches the ledger at all. It is
	 * forced true when no transaction is registered and false for a CANCELLED record.
	 */
	private boolean must_update_gl = false;

	/**
	 * Rate taken from the value object or, when that is null, looked up for the AP date and
	 * currency; it converts the vendor payment variance debit.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	/**
	 * True only when the accounting settings' poVAT is exactly "YES". It turns on per-rate tax
	 * collection in taxMap and the tax debits in updateGL.
	 */
	private boolean isSetupVAT = false;

	/**
	 * When true, the whole AP tax is debited to vatOneAccountNumber instead of to one account per
	 * tax rate.
	 */
	private boolean gotoOneAccount = false;

	private String vatOneAccountNumber = "";

	/**
	 * Read once in the constructor; its inventory valuation, STANDARD or WAC, chooses how the
	 * debits and the price variance are computed.
	 */
	private AccountingSettings accSettings = null;

	/**
	 * Item tax summed per tax rate. Rates are rescaled to the company decimal length before they
	 * are used as keys, because BigDecimal equality counts scale: 10 and 10.00 would otherwise be
	 * two keys. Two 10% items taxed 5 and 7 give one entry, 10.00 mapped to 12.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();

	/**
	 * Stored copy of the record, loaded in the constructor. It is compared against the new values
	 * and then overwritten by copyVOToPO in execute.
	 */
	private AccountsPayable apPo = null;

	/**
	 * Ledger description, taken from the first item as the part number, the part type in brackets,
	 * a colon and the item description.
	 */
	private String glDescription = "";

	/**
	 * True when any stored item has no account number. The header debit account must then be
	 * present and exist, and it is checked again when a registered transaction is rebuilt.
	 */
	private boolean singleCreated = false;

	// Key is debit account, value is list of AccountsPayableItemPK
	private HashMap<String, ArrayList<AccountsPayableItemPK>> debitAccountMap = new HashMap<String, ArrayList<AccountsPayableItemPK>>();

	/**
	 * Vendor invoice total minus the recomputed AP total, set only when a vendor payment variance
	 * account is configured and zero otherwise. With a vendor total of 1050 and an AP total of
	 * 1000 it is 50.
	 */
	private BigDecimal vendorPaymentVariance = BigDecimal.ZERO;

	/**
	 * Empty when the settings hold no such account. A non-empty value forces net and tax to the
	 * item sums and turns on the variance handling.
	 */
	private String vendorPaymentVarianceAccount = "";

	/**
	 * Validates and recalculates the record in a fixed order: stored data first, then vendor,
	 * accounts and exchange rate, then settings and tax setup, then items and totals, then the
	 * ledger. Later steps read fields filled by earlier ones; for example, updateGL needs
	 * accSettings, taxMap, debitAccountMap and apVo. Lookup failures and a few rule breaks throw
	 * BizException at once, while most checks are only appended.
	 */
	public UpdateAPExecuter(AccountsPayableVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new AccountAPDao(this.getAccount());
		glDao = new AccountGLDao(this.getAccount());
		// Check vo.
		append(new NotNullChecker("ACOUNT_PAYABLE", vo)).append(
				new NotEmptyStringChecker("AP_NUMBER", vo.getApNumber()))
				.append(new APExistChecker("ACOUNT_PAYABLE", vo.getApNumber()))
				.append(new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER",
						"setDebitAccount", vo.getDebitAccount()));
		// Scans the stored items; one item without an account number is enough to set
		// singleCreated, and the loop stops there.
		try {
			apPo = dao.getAPPoByPk(vo.getApNumber());
			for (Iterator<AccountsPayableItem> it = apPo
					.getAccountsPayableItems().iterator(); it.hasNext();) {
				AccountsPayableItem item = it.next();
				if (item.getAccountNumber() == null
						|| item.getAccountNumber().isEmpty()) {
					this.singleCreated = true;
					break;
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("INVOICE",
					BIZReason.FIND_DB_ERROR);
		}
		// Marks net and tax as entered by hand ("X") when the incoming values differ from the
		// stored ones; the two recalculation flags below clear those marks again.
		if (apPo.getApNet().compareTo(vo.getApNet()) != 0) {
			vo.setApNetSet("X");
		}
		if (apPo.getApTax().compareTo(vo.getApTax()) != 0) {
			vo.setApTaxSet("X");
		}
		if (vo.isReCalcSubTotal()) {
			vo.setApNetSet("");
		}
		if (vo.isReCalcTax()) {
			vo.setApTaxSet("");
		}
		// A missing GL date defaults to now; the rebuild of a registered transaction takes its
		// transaction date from this value.
		if (vo.getApGLDate() == null) {
			vo.setApGLDate(new Date());
		}
		append(new CurrencyExistChecker("CURRENCY", vo.getCurrency()))
				.append(new ToUpcaseTextFilter(vo, "CURRENCY", "setCurrency",
						vo.getCurrency()))
				.append(new ToUpcaseTextFilter(vo, "ACCOUNT_PAYABLE_NET_SET",
						"setApNetSet", vo.getApNetSet()))
				.append(
						new CharacterChecker("ACCOUNT_PAYABLE_NET_SET", vo
								.getApNetSet()))
				.append(
						new ToUpcaseTextFilter(vo, "ACCOUNT_PAYABLE_TAX_SET",
								"setApTaxSet", vo.getApTaxSet()))
				.append(
						new CharacterChecker("ACCOUNT_PAYABLE_TAX_SET", vo
								.getApTaxSet()));

		append(new ToUpcaseTextFilter(vo, "REL_DOC", "setReldoc", vo
				.getReldoc())).append(
				new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo
						.getVendorId())).append(
				new ToUpcaseTextFilter(vo, "VENDOR_INVOICE_NUMBER",
						"setVendorInvoice", vo.getVendorInvoice())).append(
				new AddressIdDeletedChecker("VENDOR_ID", vo.getVendorId()));
		// The vendor id must name either a vendor address or an employee, or the constructor
		// throws ADDRESS_ID_DOES_NOT_EXIST. Both lookups use an account obtained from getSystem()
		// rather than getAccount().
		try {
			boolean isExist = new AddressDao(BB2Account
					.getInstance(getSystem())).isVendor(vo.getVendorId());
			if (!isExist) {
				isExist = new HumanResourceDao(BB2Account
						.getInstance(getSystem())).isEmployeeExistent(vo
						.getVendorId());
			}
			if (!isExist) {
				throw new BizException("VENDOR_ID",
						BIZReason.ADDRESS_ID_DOES_NOT_EXIST, vo.getVendorId());
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER",
					BIZReason.FIND_ADDRESS_ID_ERROR);
		}

		// Records created with one header debit account need that account to be non-empty and
		// known.
		if (singleCreated) {
			append(new NotEmptyStringChecker("ACCOUNT_NUMBER", vo
					.getDebitAccount())).append(
					new AccountNumberExistChecker("CREDIT_ACCOUNT",
							vo.getDebitAccount()));
		}

		// A company unit id that is empty or "0" means no unit, so only a real unit gets its id
		// and its pairing with the debit account checked.
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId())
				&& !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
			append(
					new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo
							.getCompanyUnitId()))
					.append(
							new CompanyUnitAccountExistChecker(
									"COMPANY_UNIT_ACCOUNT",
									new CompanyUnitAccountPK(vo
											.getCompanyUnitId(), vo
											.getDebitAccount())));
		}

		if (vo.getIncoterm() != null && !vo.getIncoterm().equals("")) {
			append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo
					.getIncoterm())).append(
					new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
		}

		// The rate is written back to the value object so that it is stored with the record. It is
		// the divisor for every base amount in the ledger entries.
		if (vo.getExchange() == null) {
			exchange = CommonUtil.getCurrencyExchangeRate(vo.getApDate(), vo
					.getCurrency(), getAccount());
			vo.setExchange(exchange);
		} else {
			this.exchange = vo.getExchange();
		}
		if (this.apPo.getTerms() == null)
			this.apPo.setTerms("");
		// The pay date comes from the payment terms counted from the vendor invoice date. With no
		// terms or no invoice date, it falls back below to the AP date if it is still unset.
		if (vo.getVendorInvoiceDate() != null && vo.getTerms() != null
				&& !vo.getTerms().equals("")) {
			ServerAccountingUtil util = ServerAccountingUtil.getInstance(account);
			vo.setPayDate(util.getDateByTerms(vo.getTerms(), vo
					.getVendorInvoiceDate()));
		}
		if (vo.getPayDate() == null) {
			vo.setPayDate(vo.getApDate());
		}

		// The settings must give an inventory valuation. STANDARD also needs a direct material
		// price variance account, which is checked for being non-empty and known.
		this.accSettings = getAccountingSettings();
		append(new NotNullChecker("ACCOUNT_SETTING", accSettings));
		// check the element of accSettings
		if ("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			append(
					new NotEmptyStringChecker(
							"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
							accSettings.getDirectMaterialPriceVarianceAccount()))
					.append(
							new AccountNumberExistChecker(
									"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
									accSettings
											.getDirectMaterialPriceVarianceAccount()));
		}
		// updateGL handles only STANDARD and WAC, so any other valuation stops the update here.
		if (!"STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())
				&& !"WAC".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
		}

		if (this.accSettings != null
				&& this.accSettings.getPoVAT() != null
				&& this.accSettings.getPoVAT() .equals("YES")) {
			this.isSetupVAT = true;
		}

		// Read before the item loop, because a configured account changes how the header net and
		// tax are taken and adds the variance step at the end.
		this.vendorPaymentVarianceAccount = this.accSettings
				.getVendorPaymentVarianceAccount();

		// check the purchase tax account
		if (isSetupVAT) {
			// With a single purchase tax account, that account is checked once here; otherwise
			// each positive tax rate seen in the item loop gets its own rate account check.
			this.gotoOneAccount = this.goToOnePurchaseTaxAccount();
			if (gotoOneAccount) {
				this.vatOneAccountNumber = this.getZeroPurchaseTaxAccount();
				append(new AccountNumberExistChecker(
						"PURCHASE_TAX",
						this.vatOneAccountNumber));

			}

		}



		// calculate subtotal,tax,open,received netTotal_ and taxtInfo

		BigDecimal newApSub = BigDecimal.ZERO;

		BigDecimal newApDisc = BigDecimal.ZERO;

		BigDecimal newApNet = BigDecimal.ZERO;

		BigDecimal newApTax = BigDecimal.ZERO;

		BigDecimal newApTotal = BigDecimal.ZERO;

		BigDecimal newApReceived = BigDecimal.ZERO;

		BigDecimal newApOpen = BigDecimal.ZERO;

		// if apVo's receiverNumber is blank and there is only one NA item,
		// its cost is derived from the vendor invoice total
		if (vo.getReceiverNumber().trim().equalsIgnoreCase("")
				&& vo.getAccountsPayableItems() != null
				&& vo.getAccountsPayableItems().size() == 1) {
			BigDecimal vendorInvoiceTotal = vo.getVendorTotal();
			AccountsPayableItemVO tempItemVO = vo
					.getAccountsPayableItems().iterator().next();
			if (tempItemVO.getPartNumber().trim().equalsIgnoreCase("NA")) {
				// Backs the tax out of the vendor invoice total. With a total of 110 and a tax
				// rate of 10, the divisor is 1.10 and the cost becomes 100 at the company decimal
				// length, rounded half up. This runs only for a blank receiver number and a single
				// item whose part number is NA.
				BigDecimal taxR = tempItemVO.getTaxRate().movePointLeft(2).add(
						BigDecimal.ONE);
				tempItemVO.setCost(vendorInvoiceTotal.divide(taxR,
						CompanySettingsDao.getDecimalLength(getAccount()),
						BigDecimal.ROUND_HALF_UP));
			}
		}

		// Holds the item keys seen so far; a repeated key throws DUPLICATE_KEY_ITEM at once.
		Set<AccountsPayableItemPK> pkSet = new HashSet<AccountsPayableItemPK>();
		for (Iterator<AccountsPayableItemVO> it = vo.getAccountsPayableItems().iterator(); it
				.hasNext();) {
			AccountsPayableItemVO item = it.next();

			append(new NotNullChecker("ACCOUNT_PAYABLE_ITEM", item)).append(
					new NotNullChecker("ACCOUNT_PAYABLE_ITEM_PK", item.getPk()));
			if (pkSet.contains(item.getPk())) {
				throw new BizException("AP_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
			}
			pkSet.add(item.getPk());

			// An item without an AP number takes the header's; an item with a different AP number
			// throws INVOICE_NOT_CONSISTENT.
			if (item.getPk().getApNumber() == null
					|| item.getPk().getApNumber().trim().equals(""))
				item.getPk().setApNumber(vo.getApNumber());
			if (!item.getPk().getApNumber().equalsIgnoreCase(vo.getApNumber()))
				throw new BizException("AP_NUMBER",
						BIZReason.INVOICE_NOT_CONSISTENT);

			append(
					new NotEmptyStringChecker(
							"ACCOUT_PAYABLE_ITEM_NUMBER", item.getPk()
									.getApItemNumber())).append(
					new ToUpcaseTextFilter(item, "REL_DOC1", "setRefDoc1",
							item.getRefDoc1())).append(
					new ToUpcaseTextFilter(item, "REL_DOC2", "setRefDoc2",
							item.getRefDoc2()));

			append(
					new ToUpcaseTextFilter(item, "PART_NUMBER",
							"setPartNumber", item.getPartNumber())).append(
					new LegalPartNumberChecker("PART_NUMBER", item
							.getPartNumber())).append(
					new PartTypeNullEmptyFilter(item, "PART_TYPE",
							"setPartType", item.getPartType())).append(
					new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType",
							item.getPartType())).append(
					new ToUpcaseTextFilter(item, "REVISION", "setRevision",
							item.getRevision()));

			// NA items are not stock parts, so only their part type must exist. Other parts are
			// checked below against inventory or the tool room, according to their part source.
			if ("NA".equalsIgnoreCase(item.getPartNumber())) {
				append(new PartTypeExistChecker("PART_TYPE", item
						.getPartType()));
			}

			if (item.getAccountsPayableItemManufacturer() != null
					&& !item.getAccountsPayableItemManufacturer().isEmpty()) {
				for (AccountsPayableItemManufacturerVO itemMfg : (Set<AccountsPayableItemManufacturerVO>) item
						.getAccountsPayableItemManufacturer()) {
					append(
							new ToUpcaseTextFilter(itemMfg,
									"ACCOUNT_PAYABLE_ITEM_MFG_NAME",
									"setManufacturerName", itemMfg
											.getManufacturerName())).append(
							new ToUpcaseTextFilter(itemMfg,
									"ACCOUNT_PAYABLE_ITEM_MFG_PART_NO",
									"setManufacturerPartNumber", itemMfg
											.getManufacturerPartNumber()))
							.append(
									new NotEmptyStringChecker(
											"ACCOUNT_PAYABLE_ITEM_MFG_NAME",
											itemMfg.getManufacturerName()))
							.append(
									new NotEmptyStringChecker(
											"ACCOUNT_PAYABLE_ITEM_MFG_PART_NO",
											itemMfg
													.getManufacturerPartNumber()));
				}
			}
			// Part sources other than INVENTORY and TOOL ROOM get no existence check.
			if (!item.getPartNumber().equalsIgnoreCase("NA")) {
				if (item.getPartFrom().equalsIgnoreCase("INVENTORY"))
					append(new PartExistChecker("PART",
							new PartPK(item.getPartNumber(), item
									.getPartType())));
				else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
					append(new ToolExistChecker("TOOL",
							new PartPK(item.getPartNumber(), item
									.getPartType())));
				if (item.getRevision() != null
						&& !item.getRevision().trim().equals(""))
					append(new LegalPartRevisionChecker("REVISION", item
							.getRevision()));
			}
			// account number
			if (item.getAccountNumber() != null
					&& !item.getAccountNumber().isEmpty()
					&& (vo.getDebitAccount() == null || vo.getDebitAccount()
							.isEmpty())) {
				// Items are grouped by their own account only when the header has no debit
				// account. An empty map later makes updateGL post one debit to the header account;
				// a filled map makes it post one debit per account.
				ArrayList<AccountsPayableItemPK> itemPks = this.debitAccountMap
						.get(item.getAccountNumber());
				if (itemPks == null) {
					itemPks = new ArrayList<AccountsPayableItemPK>();
					this.debitAccountMap.put(item.getAccountNumber(), itemPks);
				}
				itemPks.add(item.getPk());
			}

			// check operation for item
			item = checkAndCount(item);
			// The rate is rescaled to the company decimal length so that equal rates share one
			// taxMap key; a null rate counts as zero and adds no tax entry.
			BigDecimal taxRate = (item.getTaxRate() == null ? BigDecimal.ZERO : item.getTaxRate()).setScale(
					CompanySettingsDao.getDecimalLength(getAccount()),
					BigDecimal.ROUND_HALF_UP);
			// Only positive rates with VAT enabled are collected. The per-rate account check is
			// needed only when taxes are not all sent to one account.
			if (taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT) {
				if (!gotoOneAccount) {
					append(new PurchaseTaxRateAccountExistChecker("VAT",
							taxRate));
				}
				BigDecimal itemTotalTax = item.getApTax();
				if (taxMap.containsKey(taxRate)) {
					itemTotalTax = (taxMap.get(taxRate)).add(itemTotalTax);
					taxMap.remove(taxRate);
				}
				taxMap.put(taxRate, itemTotalTax);
			}
			// Header totals are the sums of the item values that checkAndCount has just set. The
			// received total adds each item's sub, which checkAndCount has already reduced by the
			// discount.
			newApSub = newApSub.add(item.getApSub());
			newApDisc = newApDisc.add(item.getApDiscount());
			newApNet = newApNet.add(item.getApNet());
			newApReceived = newApReceived.add(item.getApSub());
			newApTax = newApTax.add(item.getApTax());
			newApTotal = newApTotal.add(item.getApTotal());
			newApOpen = newApOpen.add(item.getApOpen());

			// Only the first item sets the description, because later items find it non-empty.
			if (glDescription == null || glDescription.trim().equals(""))
				glDescription = item.getPartNumber() + "["
						+ item.getPartType() + "]:" + item.getDescription();
		}

		// The net from the items replaces the entered net only on a recalculation request or when
		// a variance account is configured; otherwise the entered net is kept.
		if (vo.isReCalcSubTotal()
				|| BB2Util.isNotEmptyString(this.vendorPaymentVarianceAccount)) {
			vo.setApNet(newApNet);
		}

		if (vo.isReCalcTax()
				|| BB2Util.isNotEmptyString(this.vendorPaymentVarianceAccount)) {
			vo.setApTax(newApTax);
		}
		// Tax, sub, open, discount and received always take the item sums, whatever the
		// recalculation flags say.
		vo.setApSub(newApSub);
		vo.setApTax(newApTax);
		vo.setApOpen(newApOpen);
		vo.setApDiscount(newApDisc);
		vo.setApRecieved(newApReceived);
		// The total is net plus tax plus freight, and due is the total less paid, with a null paid
		// counted as zero. For example, net 100, tax 10, freight 5 and paid 15 give a total of 115
		// and a due of 100.
		vo.setApTotal(vo.getApNet().add(vo.getApTax()).add(vo.getApFreight()));
		BigDecimal paid = BigDecimal.ZERO;
		if (vo.getPaid() != null) {
			paid = vo.getPaid();
		}
		vo.setDue(vo.getApTotal().subtract(paid));
		// check gl need to be update or not.
		must_update_gl = doesGlNeedToBeUpdate(vo, apPo);
		// check pay date
		boolean mustUpdatePayDate = doesNeedUpdatePayDate(vo);
		if (mustUpdatePayDate) {
			// Runs only when doesNeedUpdatePayDate reports a change. The discount percent must
			// parse as a whole number through Long.valueOf, and the day count through
			// Integer.valueOf. With a total of 1000.00, percent "2" and days "10", the terms
			// discount is 20.00 and the pay date is ten days after the vendor invoice date, or
			// after today when that date is null.
			if ((!vo.getTermsDiscountPercent().trim().equalsIgnoreCase(""))
					&& (!vo.getTermsDiscountDay().trim().equalsIgnoreCase(""))) {
				BigDecimal termsDiscount = vo.getApTotal().multiply(
						BigDecimal.valueOf(Long.valueOf(vo
								.getTermsDiscountPercent()))).movePointLeft(2)
						.setScale(2, BigDecimal.ROUND_HALF_UP);
				vo.setTermsDiscount(termsDiscount);
				Calendar rightNow = Calendar.getInstance();
				// using date is vendor invoice date
				if (vo.getVendorInvoiceDate() != null)
					rightNow.setTime(vo.getVendorInvoiceDate());
				rightNow.add(Calendar.DATE, Integer
						.valueOf(vo.getTermsDiscountDay()));
				vo.setPayDate(rightNow.getTime());
			}
		}

		vo.setLastChangeUser(getLegalName());

		// The variance is the gap between what the vendor billed and the recomputed total; 1050
		// billed against 1000 computed gives 50. It is kept out of the totals until after
		// updateGL, which adds it to the AP credit itself.
		if (BB2Util.isNotEmptyString(this.vendorPaymentVarianceAccount)) {
			vendorPaymentVariance = vo.getVendorTotal().subtract(vo.getApTotal());
		}

		// apVo must be set before updateGL, which reads all its amounts from it.
		this.apVo = vo;
		// A registered transaction's date goes to TransactionBeenLockedChecker. Without a
		// registered transaction a ledger entry is always built, unless the record is cancelled.
		this.regestTransaction = this.getRegestedTransaction(vo.getApNumber());
		if (this.regestTransaction != null) {
			append(new TransactionBeenLockedChecker("TANSACTION_DATE",
					this.regestTransaction.getTransactionDate(), false));
		} else {
			this.must_update_gl = true;
		}
		// Cancelled records never post or rewrite ledger entries, whatever has changed.
		if(vo.getStatus().equalsIgnoreCase("CANCELLED")){
			this.must_update_gl =false;
		}
		updateGL(this.must_update_gl);

		// The variance is added to total, net and due only after the ledger entries are built, so
		// the AP credit does not count it twice. Continuing the 1050 and 1000 example with nothing
		// paid, total and due become 1050. The status becomes CLOSED only when due is exactly
		// zero, and every item takes the same status.
		if (BB2Util.isNotEmptyString(this.vendorPaymentVarianceAccount)) {
			this.apVo.setApTotal(vo.getApTotal().add(vendorPaymentVariance));
			this.apVo.setApNet(this.apVo.getApNet().add(vendorPaymentVariance));
			this.apVo.setDue(vo.getDue().add(vendorPaymentVariance));

			String status = this.apVo.getDue().compareTo(BigDecimal.ZERO) == 0 ? "CLOSED" : "OPEN";
			this.apVo.setStatus(status);
			for(Iterator<AccountsPayableItemVO> itemIt = this.apVo.getAccountsPayableItems().iterator();
					itemIt.hasNext();) {
				AccountsPayableItemVO apItemVO = itemIt.next();
				apItemVO.setStatus(status);
			}
		}
	}

	/**
	 * Finds the ledger transaction already posted for this AP number, using type "I" for numbers
	 * starting with "AP" and "A" for any other. A null result means no transaction is registered.
	 */
	private GeneralLedger getRegestedTransaction(String apNumber)
			throws BizException {
		GeneralLedger result = null;
		try {
			if (apNumber.startsWith("AP"))
				result = new AccountGLDao(this.getAccount())
						.getGeneralLedgerPOByAPWithOutGdGc(apNumber,
								"I");
			else
				result = new AccountGLDao(this.getAccount())
						.getGeneralLedgerPOByAPWithOutGdGc(apNumber,
								"A");
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return result;
	}

	@Override
	public Object execute() throws BizException {

		// With no prepared value object there is nothing to write, and null is returned instead of
		// the AP number.
		if (this.apVo == null)
			return null;

		try {
			// copy vo to po and update to database.
			PVFactory.getInstance().copyVOToPO(this.apVo, this.apPo);
			// A record with a non-zero total and a zero due is saved as CLOSED; a zero total never
			// triggers this.
			if (this.apPo.getApTotal() != null
					&& this.apPo.getApTotal().compareTo(BigDecimal.ZERO) != 0
					&& this.apPo.getDue() != null
					&& this.apPo.getDue().compareTo(BigDecimal.ZERO) == 0) {
				this.apPo.setStatus("CLOSED");
			}
			dao.updateAPByPo(this.apPo);
			// update GL
			 if (must_update_gl) {
			 // A new transaction is added only if updateGL built one, and
			 // UpdateGeneralLedgerValidDateExecuter then runs for its transaction date. glPo is
			 // null when the AP total was zero, so nothing is posted.
			 if (regestTransaction == null && glPo != null) {
			 this.glDao.addGeneralLedgerPo(this.glPo);
				 new UpdateGeneralLedgerValidDateExecuter(
						this.glPo.getTransactionDate(), this
								.getAccount()).execute();
			} else if (regestTransaction != null) {
					// For NOTWRITEOFFED records only the stored debits are deleted; otherwise
					// credits and debits are both deleted, before updateGeneralLedgerPO writes the
					// lists rebuilt in updateGL.
					if(apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED"))
						this.glDao.deleteGeneralLedgerDebit(this.regestTransaction
								.getTransactionNumber());
					else
						this.glDao.deleteGeneralLedgerCreditDebit(this.regestTransaction
							.getTransactionNumber());
				this.glDao.updateGeneralLedgerPO(this.regestTransaction);
				// Runs after the rewrite, with the transaction date that updateGL set from the AP
				// GL date.
				new UpdateGeneralLedgerValidDateExecuter(
						this.regestTransaction.getTransactionDate(), this
								.getAccount()).execute();
			}
	    }
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		// Returns the AP number as the result of a completed update.
		return this.apVo.getApNumber();
	}

	/**
	 * Checks the item and calculates its subtotal, discount, net, tax, total
	 * and open amounts.
	 */
	private AccountsPayableItemVO checkAndCount(AccountsPayableItemVO item)
			throws BizException {
		// Amounts start from quantity received times cost. Quantity 10, cost 12.50, discount 10
		// and tax rate 8 give a sub of 125.00, a discount of 12.50, a net of 112.50, a tax of 9.00
		// and a total of 121.50.
		append(new NotNullChecker("QTY_RECEIVED", item.getQtyReceived()))
				.append(new NotNullChecker("LIST_PRICE", item.getCost()));
		BigDecimal receivedQty = item.getQtyReceived();
		BigDecimal price = item.getCost();
		BigDecimal sub = receivedQty.multiply(price).setScale(2,
				BigDecimal.ROUND_HALF_UP);

		// calculate discount by discount rate
		BigDecimal disc = BigDecimal.ZERO;
		// A null or zero discount rate leaves the discount at zero.
		if (item.getDiscount() != null
				&& item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
			disc = sub.multiply(item.getDiscount().movePointLeft(2)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
		}

		BigDecimal net = sub.subtract(disc);
		BigDecimal tax = BigDecimal.ZERO;
		if (item.getTaxRate() != null) {
			BigDecimal discountRate = item.getDiscount() == null ? BigDecimal.ZERO
					: item.getDiscount();
			// Tax is computed from the unrounded quantity times cost and the discount rate, not
			// from the rounded net, and is rounded only at the end, so it can differ by a cent
			// from net times the rate.
			tax = receivedQty.multiply(price).multiply(
					BigDecimal.ONE.subtract(discountRate.divide(
							new BigDecimal(100)))).multiply(item.getTaxRate())
					.divide(new BigDecimal(100))
					.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal total = net.add(tax);
		// The stored sub is already reduced by the discount, so it equals the net.
		item.setApSub(sub.subtract(disc));
		item.setApDiscount(disc);
		item.setApNet(net);
		item.setApTax(tax);
		item.setApTotal(total);
		BigDecimal ship = BigDecimal.ZERO;
		if (item.getApReceived() != null) {
			ship = item.getApReceived();
		}
		// The open amount is the net less the amount already received on the item, with a null
		// received counted as zero.
		item.setApOpen(net.subtract(ship));
		return item;
	}

	/**
	 * Compares the stored record with the recomputed value object field by field. A difference in
	 * vendor, net or vendor total, currency or exchange rate, summed standard cost, freight, tax,
	 * total, company unit, debit account or due makes the ledger need an update.
	 */
	private boolean doesGlNeedToBeUpdate(AccountsPayableVO vo,
			AccountsPayable po) throws BizException {
		boolean result = false;
		boolean vendorIdChanged = false;
		boolean costChanged = false;
		boolean stdCostChanged = false;
		boolean freightChanged = false;
		boolean dueChanged = false;
		boolean taxChanged = false;
		boolean arNetChanged = false;
		boolean companyUnitChanged = false;
		boolean debitAccountChanged = false;
		boolean totalDueChanged = false;
		boolean currencyChanged = false;
		boolean vendorInvoceTotalChanged = false;

		// judge if vendorId changed
		if (!po.getVendorId().trim().equalsIgnoreCase(vo.getVendorId().trim()))
			vendorIdChanged = true;
		// check total cost changed?

		if (po.getApNet().compareTo(vo.getApNet()) != 0
				|| po.getVendorTotal().compareTo(vo.getVendorTotal()) != 0)
			costChanged = true;

		// check currency/exchange changed?
		if (!po.getCurrency().equalsIgnoreCase(vo.getCurrency())
				|| po.getExchange().compareTo(vo.getExchange()) != 0)
			currencyChanged = true;

		// check standard cost changed?
		BigDecimal poStdCost = BigDecimal.ZERO;
		// Standard cost sums, on both sides, quantity times standard cost for stock items and
		// quantity times cost for NA items, each product rounded to two places; for example, 10 at
		// 11.004 adds 110.04.
		BigDecimal voStdCost = BigDecimal.ZERO;
		if (vo.getAccountsPayableItems() != null) {
			for (AccountsPayableItemVO item : vo.getAccountsPayableItems()) {
				if ("NA".equalsIgnoreCase(item.getPartNumber()))
					voStdCost = voStdCost.add(item
							.getQtyReceived().multiply(item.getCost()).setScale(
									2, BigDecimal.ROUND_HALF_UP));
				else
					voStdCost = voStdCost.add(item.getQtyReceived()
							.multiply(item.getStdCost()).setScale(2,
									BigDecimal.ROUND_HALF_UP));
			}
		}
		if (po.getAccountsPayableItems() != null) {
			for (AccountsPayableItem item : po.getAccountsPayableItems()) {
				if ("NA".equalsIgnoreCase(item.getPartNumber()))
					poStdCost = poStdCost.add(item
							.getQtyReceived().multiply(item.getCost()).setScale(
									2, BigDecimal.ROUND_HALF_UP));
				else
					poStdCost = poStdCost.add(item.getQtyReceived()
							.multiply(item.getStdCost()).setScale(2,
									BigDecimal.ROUND_HALF_UP));
			}
		}
		//if two cost total not equal,it is changed!
		stdCostChanged = poStdCost.compareTo(voStdCost) != 0;

		if (po.getApFreight() != BigDecimal.ZERO)
			return true;

		if (po.getApFreight().compareTo(vo.getApFreight()) != 0)
			freightChanged = true;
		// check sales tax changed?
		if (po.getApTax().compareTo(vo.getApTax()) != 0)
			taxChanged = true;
		// check total receivable net changed?
		if (po.getApTotal().compareTo(vo.getApTotal()) != 0)
			arNetChanged = true;
		// check company unit
		if (!po.getCompanyUnitId().trim().equalsIgnoreCase(
				vo.getCompanyUnitId().trim()))
			companyUnitChanged = true;
		// check debit account
		if (!po.getDebitAccount().trim().equalsIgnoreCase(
				vo.getDebitAccount().trim()))
			debitAccountChanged = true;
		// check total due
		if (po.getDue().compareTo(vo.getDue()) != 0)
			totalDueChanged = true;
		// check vendor invoice total
		if (po.getVendorTotal().compareTo(vo.getVendorTotal()) != 0)
			vendorInvoceTotalChanged = true;

		// Any single difference is enough; the flags are only combined here.
		if (costChanged || stdCostChanged || freightChanged || dueChanged
				|| taxChanged || arNetChanged || companyUnitChanged
				|| debitAccountChanged || totalDueChanged || vendorIdChanged
				|| currencyChanged || vendorInvoceTotalChanged)
			result = true;
		return result;

	}

	/**
	 * Looks up the purchase tax account for one rate; a database failure becomes
	 * NOT_FOUND_TAX_RATE_ACCOUNT. updateGL calls it once for the account check and again for each
	 * debit it posts per rate.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {

		try {
			return new TaxAccountDao(getAccount()).getPurchaseTaxAccount(taxRate);
		} catch (DBAccessException ex) {

			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}

	}

	/**
	 * Reads the company accounting settings; a database failure becomes
	 * FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount())
					.getAccountingSettingsPo();

		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	/**
	 * Compares the stored vendor invoice date, terms, discount percent and discount day with the
	 * new values, reading each stored value by its column name. A database error stops the
	 * comparison but keeps the flags already set, so the result can still be true.
	 */
	private boolean doesNeedUpdatePayDate(AccountsPayableVO vo)
			throws BizException {
		boolean result = false;
		boolean vendorInvoiceDateChanged = false;
		boolean termsChanged = false;
		boolean termsDiscountPctChanged = false;
		boolean termsDiscountDayChanged = false;

		try {
			// check vendor invoice date
			Date vendorInvoiceDate = (Date) this.dao
					.getCertainColumnValueFromAP("vendorInvoiceDate", vo
							.getApNumber());
			// A null new vendor invoice date never counts as a change; a null stored date with a
			// new one does.
			if (vo.getVendorInvoiceDate() != null) {
				if (vendorInvoiceDate == null
						|| vendorInvoiceDate.compareTo(vo
								.getVendorInvoiceDate()) != 0)
					vendorInvoiceDateChanged = true;
			}
			// check terms
			String terms = (String) this.dao.getCertainColumnValueFromAP(
					"terms", vo.getApNumber());
			// Terms and discount percent are compared exactly, case included. The discount day is
			// trimmed on the stored side and compared ignoring case.
			if (!terms.equals(vo.getTerms())) {
				termsChanged = true;
			}

			// check terms discount %
			String termsDiscountPercent = (String) this.dao
					.getCertainColumnValueFromAP("termsDiscountPercent", vo
							.getApNumber());
			if (!termsDiscountPercent.equals(vo.getTermsDiscountPercent()))
				termsDiscountPctChanged = true;
			// check terms discount day
			String termsDiscountDay = (String) this.dao
					.getCertainColumnValueFromAP("termsDiscountDay", vo
							.getApNumber());
			if (!termsDiscountDay.trim().equalsIgnoreCase(
					vo.getTermsDiscountDay()))
				termsDiscountDayChanged = true;
		} catch (DBAccessException ex) {
			// a lookup failure keeps the flags found so far
		}
		if (vendorInvoiceDateChanged || termsChanged
				|| termsDiscountPctChanged || termsDiscountDayChanged)
			result = true;
		return result;
	}

	/**
	 * Asks whether all purchase tax goes to a single account; the constructor then reads that
	 * account through getZeroPurchaseTaxAccount.
	 */
	private boolean goToOnePurchaseTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).goToOnePurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Returns the single purchase tax account used when gotoOneAccount is true.
	 */
	private String getZeroPurchaseTaxAccount()
			throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getZeroPurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Builds the ledger entries for the updated record without saving them; execute writes them.
	 * With no registered transaction it fills a new glPo, otherwise it refills regestTransaction.
	 * Both paths post one AP credit and the expense or stock debits, then, where they apply, the
	 * price variance, freight, tax and vendor payment variance. Each base amount is the original
	 * amount divided by the exchange rate and rounded half up to two places.
	 */
	private void updateGL(boolean must_update_gl) throws BizException {
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		// A company unit that is empty or "0" means no unit, and account checks then use the plain
		// account chart instead of unit accounts.
		if (BB2Util.isNotEmptyString(this.apVo.getCompanyUnitId()) && !this.apVo.getCompanyUnitId().equalsIgnoreCase("0")) {
			checkCompanyUnit = true;
			companyUnitId = this.apVo.getCompanyUnitId();
		}
		// noTax holds for NOTWRITEOFFED records whose number starts with "PA". Their tax is not
		// debited separately, and item totals rather than item nets feed the debits and the
		// variance.
		boolean noTax = this.apVo.getApNumber().startsWith("PA")&& this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED");
		if (must_update_gl) {
			Calendar calendar = Calendar.getInstance();

			Date date = calendar.getTime();

			// set transaction type
			String transactionType = this.apVo.getApNumber().toUpperCase()
					.startsWith("AP") ? "I"
					: "A";

			// if gl is null, a new gl will be create
			if (regestTransaction == null) {
				// A zero total builds no transaction and leaves glPo null.
				if (this.apVo.getApTotal().compareTo(BigDecimal.ZERO) != 0) {
					glPo = new GeneralLedger();
					// The number is empty while the entries are built, so every entry key copies
					// the empty number; setNewTransactionNumber is called last, once all entries
					// are attached.
					glPo.setTransactionNumber("");
					glPo.setBatch(this.apVo.getBatch());

					glPo.setCurrency(this.apVo.getCurrency());
					glPo.setExchange(this.apVo.getExchange());

					glPo.setCustomerId(this.apVo.getVendorId());
					glPo.setDiscount(this.apVo.getApDiscount());
					glPo.setSalesTax(this.apVo.getApTax());
					glPo.setFreight(this.apVo.getApFreight());

					glPo.setPurchaseOrderNumber(this.apVo.getPoNumber());
					glPo.setReceiverNumber(this.apVo.getReceiverNumber());
					glPo.setAccountsPayableNumber(this.apVo.getApNumber());

					glPo.setLastChangeUser(this.getLegalName());

					glPo.setTransactionDate(date);
					glPo.setTransactionType(transactionType);
					glPo.setDescription(glDescription);
					// get custermerName
					this.append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));

					// The AP account is looked up by currency and falls back to the settings'
					// general AP account when the lookup fails.
					String apAcc = "";
					try {
						apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(apVo.getCurrency(),false);
					} catch (DBAccessException e) {
						apAcc = this.accSettings.getGaAp();
					}
					if (checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker("GA_AP",
										new CompanyUnitAccountPK(companyUnitId,apAcc)));
					} else {
						append(new AccountNumberExistChecker("GA_AP",apAcc));
					}

					AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
					gdGcPk.setItemNumber(1);
					gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
					AccountCredit gc = new AccountCredit();
					gc.setPk(gdGcPk);
					gc.setTransactionDate(glPo.getTransactionDate());
					gc.setTransactionType(transactionType);
					gc.setAddressId(glPo.getCustomerId());
					gc.setCompanyUnitId(companyUnitId);
					gc.setAccountNumber(apAcc);
					// The credit includes the vendor payment variance, because apVo's total does
					// not hold it yet. With a total of 1000, a variance of 50 and an exchange rate
					// of 1.25, the original credit is 1050 and the base credit 840.00.
					BigDecimal originalCredit = this.apVo.getApTotal();
					originalCredit = originalCredit.add(this.vendorPaymentVariance);
					BigDecimal credit = originalCredit.divide(this.apVo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
					gc.setCredit(credit);
					gc.setOriginalCredit(originalCredit);

					gc.setExchange(this.apVo.getExchange());
					gc.setCurrency(this.apVo.getCurrency());
					glPo.getAccountCredit().add(gc);
					// An empty debitAccountMap means the header debit account takes one debit for
					// everything; that debit shares the credit's key object, item number 1.
					boolean useApDebitAccount = this.debitAccountMap.isEmpty();
					BigDecimal variance = BigDecimal.ZERO;
					BigDecimal apFreight = BigDecimal.ZERO;
					if (this.apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0
							&& accSettings != null) {

						apFreight = this.apVo.getApFreight();

					}
					if (useApDebitAccount) {
						if (checkCompanyUnit) {
							append(new CompanyUnitAccountExistChecker(
									"DEBIT_ACCOUNT",
									new CompanyUnitAccountPK(companyUnitId,
											this.apVo.getDebitAccount())));
						} else {
							append(new AccountNumberExistChecker(
									"DEBIT_ACCOUNT", this.apVo
											.getDebitAccount()));
						}

						AccountDebit gd = new AccountDebit();
						gd.setPk(gdGcPk);
						gd.setTransactionDate(glPo.getTransactionDate());
						gd.setTransactionType(transactionType);
						gd.setAddressId(glPo.getCustomerId());
						gd.setCompanyUnitId(companyUnitId);
						gd.setAccountNumber(this.apVo.getDebitAccount());

						BigDecimal originalDebit = BigDecimal.ZERO;
						BigDecimal apTax = BigDecimal.ZERO;
						// Tax is subtracted from the main debit when VAT is on and noTax is false,
						// or always for NOTWRITEOFFED records; the && binds before the ||.
						if (!noTax&&this.isSetupVAT|| this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED"))
							apTax = this.apVo.getApTax();
						// Under STANDARD, stock items are debited at standard cost and the
						// difference goes to the variance. One item with net 120, quantity 10 and
						// standard cost 11 gives a variance of 10; with tax 10, freight 0 and a
						// total of 130 the debit is 130 − 0 − 10 − 10 = 110, which is the standard
						// cost.
						if ("STANDARD".equalsIgnoreCase(accSettings
								.getInventoryValuation())) {
							if (this.apVo.getAccountsPayableItems() != null&& !this.apVo.getAccountsPayableItems().isEmpty()) {
								for (AccountsPayableItemVO apItem : this.apVo
										.getAccountsPayableItems()) {
									if (!"NA".equalsIgnoreCase(apItem
											.getPartNumber())) {
										BigDecimal totalStdCost = apItem
												.getQtyReceived().multiply(
														apItem.getStdCost())
												.setScale(2,
														BigDecimal.ROUND_HALF_UP);
										variance =
												variance
														.add((noTax?apItem.getApTotal():apItem.getApNet())
																.subtract(totalStdCost));
									}
								}
							}
							originalDebit = this.apVo.getApTotal().subtract(apFreight).subtract(
									apTax).subtract(variance);
						} else if ("WAC".equalsIgnoreCase(accSettings
								.getInventoryValuation())) {
							// Under WAC the main debit is the total less freight and tax, with no
							// variance.
							originalDebit = this.apVo.getApTotal().subtract(apFreight).subtract(apTax);
						}
						gd.setDebit(originalDebit.divide(this.apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP));
						gd.setOriginalDebit(originalDebit);
						gd.setExchange(this.apVo.getExchange());
						gd.setCurrency(this.apVo.getCurrency());
						glPo.getAccountDebit().add(gd);
					} else {
						// debit account
						for (Iterator<String> it = this.debitAccountMap
								.keySet().iterator(); it.hasNext();) {
							String debitAccount = it.next();
							ArrayList<AccountsPayableItemPK> itemPks = this.debitAccountMap
									.get(debitAccount);

							AccountDebit gd = new AccountDebit();
							// Each account's debit has its own key, numbered after the debits
							// already made, as the rebuild below numbers them.
							AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
							gdPk.setItemNumber(glPo.getAccountDebit().size() + 1);
							gdPk.setTransactionNumber(glPo.getTransactionNumber());
							gd.setPk(gdPk);
							gd.setTransactionDate(glPo.getTransactionDate());
							gd.setTransactionType(transactionType);
							gd.setAddressId(glPo.getCustomerId());
							gd.setCompanyUnitId(companyUnitId);
							gd.setAccountNumber(debitAccount);

							BigDecimal originalDebit = BigDecimal.ZERO;
							if (this.apVo.getAccountsPayableItems() != null
									&& !this.apVo.getAccountsPayableItems()
											.isEmpty()) {
								for (AccountsPayableItemVO apItem : this.apVo
										.getAccountsPayableItems()) {
									// Each account's debit sums only the items whose keys it
									// holds. Under STANDARD, stock items count at standard cost
									// and add their difference to the shared variance; NA items,
									// and any item under WAC, count at net, or at total when noTax
									// is set.
									if (itemPks.contains(apItem.getPk())) {
										if ("STANDARD"
												.equalsIgnoreCase(accSettings
														.getInventoryValuation())) {
											if (!"NA"
													.equalsIgnoreCase(apItem
															.getPartNumber())) {
												BigDecimal totalStdCost = apItem
														.getQtyReceived()
														.multiply(
																apItem
																		.getStdCost())
														.setScale(
																2,
																BigDecimal.ROUND_HALF_UP);
												variance =
														variance
																.add((noTax?apItem.getApTotal():apItem.getApNet())
																		.subtract(totalStdCost));
												originalDebit = originalDebit.add(totalStdCost);
											} else {
												originalDebit = originalDebit.add(noTax?apItem.getApTotal():apItem.getApNet());
											}
										} else {
											originalDebit = originalDebit.add(noTax?apItem.getApTotal():apItem.getApNet());
										}
									}
								}
							}
							gd.setDebit(originalDebit.divide(this.apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP));
							gd.setOriginalDebit(originalDebit);
							gd.setExchange(this.apVo.getExchange());
							gd.setCurrency(this.apVo.getCurrency());
							glPo.getAccountDebit().add(gd);
						}
					}

					// A positive variance is debited and a negative one credited to the direct
					// material price variance account, both as the absolute value; a zero variance
					// posts nothing. The new entry's item number follows the entries already on
					// its side.
					if ("STANDARD".equalsIgnoreCase(accSettings
							.getInventoryValuation())) {
						if (variance.compareTo(BigDecimal.ZERO) != 0) {
							if (variance.compareTo(BigDecimal.ZERO) > 0) {
								AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
								gdpk.setItemNumber(glPo.getAccountDebit().size() + 1);
								gdpk.setTransactionNumber(glPo.getTransactionNumber());
								AccountDebit gd2 = new AccountDebit();
								gd2.setPk(gdpk);
								gd2.setTransactionDate(glPo.getTransactionDate());
								gd2.setTransactionType(transactionType);
								gd2.setAddressId(glPo.getCustomerId());
								gd2.setAccountNumber(accSettings.getDirectMaterialPriceVarianceAccount());
								gd2.setCompanyUnitId(companyUnitId);
								BigDecimal debit2 = variance.abs().divide(this.apVo.getExchange(),2, BigDecimal.ROUND_HALF_UP);
								gd2.setDebit(debit2);
								gd2.setOriginalDebit(variance.abs());
								gd2.setExchange(this.apVo.getExchange());
								gd2.setCurrency(this.apVo.getCurrency());
								glPo.getAccountDebit().add(gd2);
							} else {
								AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
								gcpk.setItemNumber(glPo.getAccountCredit().size() + 1);
								gcpk.setTransactionNumber(glPo.getTransactionNumber());
								AccountCredit gc2 = new AccountCredit();
								gc2.setPk(gcpk);
								gc2.setTransactionDate(glPo.getTransactionDate());
								gc2.setTransactionType(transactionType);
								gc2.setAddressId(glPo.getCustomerId());
								gc2.setAccountNumber(this.accSettings.getDirectMaterialPriceVarianceAccount());
								gc2.setCompanyUnitId(companyUnitId);
								BigDecimal credit2 = variance.abs().divide(this.apVo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
								gc2.setCredit(credit2);
								gc2.setOriginalCredit(variance.abs());
								gc2.setExchange(this.apVo.getExchange());
								gc2.setCurrency(this.apVo.getCurrency());
								glPo.getAccountCredit().add(gc2);
							}
						}
					}
					// Freight gets its own debit to the inbound freight account. Without a company
					// unit, the account's existence is checked at once and a missing account
					// throws, instead of being appended as a checker.
					if (apFreight.compareTo(BigDecimal.ZERO) != 0) {
						if (checkCompanyUnit) {
							append(
									new CompanyUnitAccountExistChecker(
											"GA_INBOUND_FREIGHT",
											new CompanyUnitAccountPK(
													companyUnitId,
													accSettings.getGaInboundFreight())));
						} else {
							try {
								boolean isExist = new AccountChartDao(BB2Account
										.getInstance(getSystem()))
										.isAccountsExist(accSettings.getGaInboundFreight());
								if (!isExist) {
									throw new BizException(
											"ACCOUNT_SETTING",
											new Reason("GA_INBOUND_FREIGHT"));
								}
							} catch (DBAccessException ex) {
								throw new BizException(
										ex,
										"ACCOUNT_CHART_NUMBER");
							}
						}
						AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
						gdpk
								.setItemNumber(glPo.getAccountDebit().size()
										+ 1);
						gdpk.setTransactionNumber(glPo.getTransactionNumber());
						AccountDebit gd2 = new AccountDebit();
						gd2.setPk(gdpk);
						gd2.setTransactionDate(glPo.getTransactionDate());
						gd2.setTransactionType(transactionType);
						gd2.setAddressId(glPo.getCustomerId());
						gd2.setCompanyUnitId(companyUnitId);
						gd2.setAccountNumber(this.accSettings
								.getGaInboundFreight());
						BigDecimal debit2 = apFreight.divide(this.apVo
								.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
						gd2.setDebit(debit2);
						gd2.setOriginalDebit(apFreight);
						gd2.setExchange(this.apVo.getExchange());
						gd2.setCurrency(this.apVo.getCurrency());
						glPo.getAccountDebit().add(gd2);
					}
					// Tax debits need VAT on, noTax false and at least one positive rate
					// collected. Either one account receives the whole AP tax, or each rate's
					// account receives that rate's sum from taxMap.
					if (!noTax&&this.isSetupVAT && taxMap.size() > 0) {
						if (this.gotoOneAccount) {
							if (checkCompanyUnit) {
								append(
										new CompanyUnitAccountExistChecker(
												"TAX_ACCOUNT_NUMBER",
												new CompanyUnitAccountPK(
														companyUnitId,
														this.vatOneAccountNumber)));
							} else {
								append(new AccountNumberExistChecker(
										"TAX_ACCOUNT_NUMBER",
										this.vatOneAccountNumber));
							}

							AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
							gdPk3.setItemNumber(glPo.getAccountDebit().size()
									+ 1);
							gdPk3.setTransactionNumber(glPo
									.getTransactionNumber());
							AccountDebit gd3 = new AccountDebit();
							gd3.setPk(gdPk3);
							gd3.setTransactionDate(glPo.getTransactionDate());
							gd3.setTransactionType(transactionType);
							gd3.setAddressId(glPo.getCustomerId());
							gd3.setCompanyUnitId(companyUnitId);
							gd3.setAccountNumber(this.vatOneAccountNumber);

							// The one-account debit uses the header tax, the sum of all item
							// taxes, rather than the per-rate sums.
							gd3.setDebit(this.apVo.getApTax().divide(
									this.apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP));
							gd3.setOriginalDebit(this.apVo.getApTax());
							gd3.setExchange(this.apVo.getExchange());
							gd3.setCurrency(this.apVo.getCurrency());
							glPo.getAccountDebit().add(gd3);
						} else {
							for (Iterator iter = taxMap.keySet().iterator(); iter
									.hasNext();) {
								BigDecimal taxRate = (BigDecimal) iter.next();
								if (checkCompanyUnit) {
									append(new CompanyUnitAccountExistChecker(
													"TAX_ACCOUNT_NUMBER",
													new CompanyUnitAccountPK(
															companyUnitId,
															getTaxAccount(taxRate))));
								} else {
									append(new AccountNumberExistChecker(
											"TAX_ACCOUNT_NUMBER",
											getTaxAccount(taxRate)));
								}
								AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
								gdPk3.setItemNumber(glPo.getAccountDebit()
										.size() + 1);
								gdPk3.setTransactionNumber(glPo
										.getTransactionNumber());
								AccountDebit gd3 = new AccountDebit();
								gd3.setPk(gdPk3);
								gd3.setTransactionDate(glPo
										.getTransactionDate());
								gd3.setTransactionType(transactionType);
								gd3.setAddressId(glPo.getCustomerId());
								gd3.setCompanyUnitId(companyUnitId);
								gd3
										.setAccountNumber(getTaxAccount(taxRate));
								gd3
										.setDebit(taxMap.get(taxRate).divide(
												this.apVo.getExchange(), 2,
												BigDecimal.ROUND_HALF_UP));
								gd3.setOriginalDebit(taxMap.get(taxRate));
								gd3.setExchange(this.apVo.getExchange());
								gd3.setCurrency(this.apVo.getCurrency());
								glPo.getAccountDebit().add(gd3);
							}
						}
					}

					// The variance debit is built by ServerAccountingUtil with the stored record's
					// currency, unit and rate. Its base amount is then replaced by the difference
					// of two separately rounded conversions: a vendor total of 1050, a total of
					// 1000 and a rate of 1.25 give 840.00 − 800.00 = 40.00, matching the extra
					// base credit.
					if (this.vendorPaymentVariance.compareTo(BigDecimal.ZERO) != 0) {
						AccountDebit varianceGD = ServerAccountingUtil
								.getAccountDebit(this.glPo, this.apPo
										.getCurrency(), this.apPo
										.getCompanyUnitId(),
										this.vendorPaymentVarianceAccount,
										this.vendorPaymentVariance, this.apPo
												.getExchange(), "");
						varianceGD.setDebit(this.apVo.getVendorTotal()
								.divide(this.exchange, 2,
										BigDecimal.ROUND_HALF_UP)
								.subtract(
										this.apVo.getApTotal().divide(
												this.exchange, 2,
												BigDecimal.ROUND_HALF_UP)));

						glPo.getAccountDebit().add(varianceGD);
					}

					// The approval filter, the bank-or-cash check and the empty-item check are
					// appended for the finished transaction before it gets its number.
					this
							.append(new GeneralLedgerApprovedByFilter(glPo,
									"APPROVED_BY",
									Constant.GLApprovedType.APDM))
							.append(
									new BankOrCashAccountChecker(
											"GENERAL_LEDGER", glPo))
							.append(
									new GeneralLedgerEmptyItemChecker(
											"GENERAL_LEDGER", glPo));
					ServerAccountingUtil.setNewTransactionNumber(this.glPo,
							this.getAccount());

				}
			} else {
				// The rebuild keeps the registered transaction and its number but takes every
				// header value from the updated record. Its date becomes the AP GL date, whereas a
				// new transaction is dated now.
				regestTransaction.setCurrency(this.apVo.getCurrency());
				regestTransaction.setExchange(this.apVo.getExchange());
				regestTransaction.setCustomerId(this.apVo.getVendorId());
				regestTransaction.setDiscount(this.apVo.getApDiscount());
				regestTransaction.setSalesTax(this.apVo.getApTax());
				regestTransaction.setFreight(this.apVo.getApFreight());
				regestTransaction
						.setPurchaseOrderNumber(this.apVo.getPoNumber());
				regestTransaction
						.setReceiverNumber(this.apVo.getReceiverNumber());
				regestTransaction.setAccountsPayableNumber(this.apVo
						.getApNumber());
				regestTransaction.setLastChangeUser(this.getLegalName());
				
					regestTransaction.setTransactionDate(this.apVo.getApGLDate());
				
				regestTransaction.setBatch(this.apVo.getBatch());
				regestTransaction.setTransactionType(transactionType);
				regestTransaction.setDescription(glDescription);
				// get custermerName
				this.append(new GlCustomerVendorNameFilter(regestTransaction,
						"VENDOR_NAME", regestTransaction
								.getCustomerId()));
				String apAcc = "";
				AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
				gdGcPk.setItemNumber(1);
				gdGcPk.setTransactionNumber(regestTransaction
						.getTransactionNumber());
				AccountCredit gc = new AccountCredit();
				try {
					// For NOTWRITEOFFED records the stored first credit is reloaded and its
					// account kept; other records take the currency's AP account. If either lookup
					// fails, the account falls back to the settings' general AP account.
					if(this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED")){
						gc = new AccountGLDao(getAccount()).getAccountCreditPoByPk(gdGcPk);
						apAcc = gc.getAccountNumber();
					}	else
						apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(apVo.getCurrency(),false);
				} catch (DBAccessException e) {
					apAcc = this.accSettings.getGaAp();
				}
				// With a company unit, the pairing of unit and debit account is always checked;
				// without one, the plain debit account is checked only when singleCreated is set.
				if (checkCompanyUnit) {
					append(new CompanyUnitAccountExistChecker("GA_AP",
							new CompanyUnitAccountPK(companyUnitId, apAcc)))
							.append(new CompanyUnitAccountExistChecker(
									"DEBIT_ACCOUNT", new CompanyUnitAccountPK(
											companyUnitId, this.apVo
													.getDebitAccount())));
				} else {
					append(new AccountNumberExistChecker("GA_AP",
							apAcc));
					if (this.singleCreated)
						append(new AccountNumberExistChecker("DEBIT_ACCOUNT",
								this.apVo.getDebitAccount()));
				}
				gc.setPk(gdGcPk);
				gc.setTransactionDate(regestTransaction.getTransactionDate());
				gc.setTransactionType(transactionType);
				gc.setAddressId(regestTransaction.getCustomerId());
				gc.setCompanyUnitId(companyUnitId);
				gc.setAccountNumber(apAcc);
				// NOTWRITEOFFED records credit the sub instead of the total. Every record adds the
				// variance to the credit, and numbers starting with "PA" also add the freight.
				BigDecimal originalCredit = BigDecimal.ZERO;
				if(this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED"))
					originalCredit = this.apVo.getApSub();
				else 
					originalCredit = this.apVo.getApTotal();
				
				BigDecimal apFreight = BigDecimal.ZERO;
				if (this.apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0
						&& accSettings != null) {
				
						apFreight = this.apVo.getApFreight();
					
				}
				if (this.apVo.getApNumber().toUpperCase().startsWith("PA")) {
					originalCredit = originalCredit.add(
							this.vendorPaymentVariance).add(apFreight);
				} else {
					originalCredit = originalCredit
							.add(this.vendorPaymentVariance);
				}

				BigDecimal credit = originalCredit.divide(this.apVo.getExchange(), 2,
						BigDecimal.ROUND_HALF_UP);
				gc.setCredit(credit);
				gc.setOriginalCredit(originalCredit);
				gc.setExchange(this.apVo.getExchange());
				gc.setCurrency(this.apVo.getCurrency());
				regestTransaction.getAccountCredit().add(gc);
				// The single-account and per-account debits follow the same rules as for a new
				// transaction; the differences are the numbering and the NOTWRITEOFFED cases.
				boolean useApDebitAccount = this.debitAccountMap.isEmpty();
				BigDecimal variance = BigDecimal.ZERO;
				if (useApDebitAccount) {
					AccountDebit gd = new AccountDebit();
					gd.setPk(gdGcPk);
					gd.setTransactionDate(regestTransaction
							.getTransactionDate());
					gd.setTransactionType(transactionType);
					gd.setAddressId(regestTransaction.getCustomerId());
					gd.setCompanyUnitId(companyUnitId);
					gd.setAccountNumber(this.apVo.getDebitAccount());

					BigDecimal originalDebit = BigDecimal.ZERO;
					BigDecimal apTax = BigDecimal.ZERO;
					if (this.apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0
							&& accSettings != null
							&& accSettings.getGaInboundFreight() != null
							&& !"".equals(accSettings.getGaInboundFreight()
									.trim()))
						apFreight = this.apVo.getApFreight();
					if (!noTax&&this.isSetupVAT|| this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED"))
						apTax = this.apVo.getApTax();
					if ("STANDARD".equalsIgnoreCase(accSettings
							.getInventoryValuation())) {
						if (this.apVo.getAccountsPayableItems() != null
								&& !this.apVo.getAccountsPayableItems()
										.isEmpty()) {
							for (AccountsPayableItemVO apItem : this.apVo
									.getAccountsPayableItems()) {
								if (!"NA".equalsIgnoreCase(apItem
										.getPartNumber())) {
									BigDecimal totalStdCost = apItem
											.getQtyReceived().multiply(
													apItem.getStdCost())
											.setScale(2,
													BigDecimal.ROUND_HALF_UP);
									variance =
											variance
													.add((noTax?apItem.getApTotal():apItem.getApNet())
															.subtract(totalStdCost));
								}
							}
						}
						originalDebit = this.apVo.getApTotal().subtract(apFreight).subtract(
								apTax).subtract(variance);
					} else if ("WAC".equalsIgnoreCase(accSettings
							.getInventoryValuation())) {
						originalDebit = this.apVo.getApTotal().subtract(apFreight).subtract(apTax);
					}
					gd.setDebit(originalDebit.divide(this.apVo.getExchange(), 2,
							BigDecimal.ROUND_HALF_UP));
					gd.setOriginalDebit(originalDebit);
					gd.setExchange(this.apVo.getExchange());
					gd.setCurrency(this.apVo.getCurrency());
					regestTransaction.getAccountDebit().add(gd);
				} else {
					// debit account
					int i = 1;
					for (Iterator<String> it = this.debitAccountMap.keySet()
							.iterator(); it.hasNext();) {
						String debitAccount = it.next();
						ArrayList<AccountsPayableItemPK> itemPks = this.debitAccountMap
								.get(debitAccount);

						AccountDebit gd = new AccountDebit();
						AccountCreditDebitPK gdGcPk2 = new AccountCreditDebitPK();
						// Per-account debits are numbered 1, 2, 3 in the map's iteration order, so
						// the first one shares item number 1 with the AP credit. The variance,
						// freight and tax debits then continue from the list size.
						gdGcPk2.setItemNumber(i++);
						gdGcPk2.setTransactionNumber(regestTransaction
								.getTransactionNumber());
						gd.setPk(gdGcPk2);
						gd.setTransactionDate(regestTransaction
								.getTransactionDate());
						gd.setTransactionType(transactionType);
						gd.setAddressId(regestTransaction.getCustomerId());
						gd.setCompanyUnitId(companyUnitId);
						gd.setAccountNumber(debitAccount);

						BigDecimal originalDebit = BigDecimal.ZERO;
						if (this.apVo.getAccountsPayableItems() != null
								&& !this.apVo.getAccountsPayableItems()
										.isEmpty()) {
							for (AccountsPayableItemVO apItem : this.apVo
									.getAccountsPayableItems()) {
								if (itemPks.contains(apItem.getPk())) {
									if ("STANDARD".equalsIgnoreCase(accSettings
											.getInventoryValuation())) {
										if (!"NA"
												.equalsIgnoreCase(apItem
														.getPartNumber())) {
											BigDecimal totalStdCost = apItem
													.getQtyReceived()
													.multiply(
															apItem.getStdCost())
													.setScale(2,
															BigDecimal.ROUND_HALF_UP);
											variance =
													variance
															.add((noTax?apItem.getApTotal():apItem.getApNet())
																	.subtract(totalStdCost));
											originalDebit = originalDebit
													.add(totalStdCost);
										} else {
											// NOTWRITEOFFED records debit NA items at net, even
											// when noTax would pick the total.
											if(this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED"))
												originalDebit = originalDebit.add(apItem.getApNet());
											else 
												originalDebit = originalDebit
													.add(noTax?apItem.getApTotal():apItem.getApNet());
										}
									} else {
										// Under WAC, NOTWRITEOFFED records likewise debit every
										// item at net.
										if(this.apVo.getStatus().equalsIgnoreCase("NOTWRITEOFFED"))
											originalDebit = originalDebit.add(apItem.getApNet());
										else
											originalDebit = originalDebit
												.add(noTax?apItem.getApTotal():apItem.getApNet());
									}
								}
							}
						}
						gd.setDebit(originalDebit.divide(this.apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP));
						gd.setOriginalDebit(originalDebit);
						gd.setExchange(this.apVo.getExchange());
						gd.setCurrency(this.apVo.getCurrency());
						regestTransaction.getAccountDebit().add(gd);
					}
				}

				// Unlike the new-transaction path, this path checks the variance account's
				// existence again here, against the company unit when there is one.
				if ("STANDARD".equalsIgnoreCase(accSettings
						.getInventoryValuation())) {
					if (variance.compareTo(BigDecimal.ZERO) != 0) {
						if (checkCompanyUnit) {
							append(
									new CompanyUnitAccountExistChecker(
											"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
											new CompanyUnitAccountPK(
													companyUnitId,
													accSettings
															.getDirectMaterialPriceVarianceAccount())));
						} else {
							append(
									new AccountNumberExistChecker(
											"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
											accSettings
													.getDirectMaterialPriceVarianceAccount()));
						}
						if (variance.compareTo(BigDecimal.ZERO) > 0) {
							AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
							gdpk
									.setItemNumber(regestTransaction
											.getAccountDebit().size() + 1);
							gdpk.setTransactionNumber(regestTransaction
									.getTransactionNumber());
							AccountDebit gd2 = new AccountDebit();
							gd2.setPk(gdpk);
							gd2.setTransactionDate(regestTransaction
									.getTransactionDate());
							gd2.setTransactionType(transactionType);
							gd2.setAddressId(regestTransaction.getCustomerId());
							gd2.setCompanyUnitId(companyUnitId);
							gd2
									.setAccountNumber(accSettings
											.getDirectMaterialPriceVarianceAccount());
							BigDecimal debit2 = variance.abs().divide(
									this.apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP);
							gd2.setDebit(debit2);
							gd2.setOriginalDebit(variance.abs());
							gd2.setExchange(this.apVo.getExchange());
							gd2.setCurrency(this.apVo.getCurrency());
							regestTransaction.getAccountDebit().add(gd2);
						} else {
							AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
							gcpk
									.setItemNumber(regestTransaction
											.getAccountCredit().size() + 1);
							gcpk.setTransactionNumber(regestTransaction
									.getTransactionNumber());
							AccountCredit gc2 = new AccountCredit();
							gc2.setPk(gcpk);
							gc2.setTransactionDate(regestTransaction
									.getTransactionDate());
							gc2.setTransactionType(transactionType);
							gc2.setAddressId(regestTransaction.getCustomerId());
							gc2.setCompanyUnitId(companyUnitId);
							gc2
									.setAccountNumber(accSettings
											.getDirectMaterialPriceVarianceAccount());
							BigDecimal credit2 = variance.abs().divide(
									this.apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP);
							gc2.setCredit(credit2);
							gc2.setOriginalCredit(variance.abs());
							gc2.setExchange(this.apVo.getExchange());
							gc2.setCurrency(this.apVo.getCurrency());
							regestTransaction.getAccountCredit().add(gc2);
						}
					}
				}
				if (apFreight.compareTo(BigDecimal.ZERO) != 0) {
					if (checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker(
								"GA_INBOUND_FREIGHT", new CompanyUnitAccountPK(
										companyUnitId, accSettings
												.getGaInboundFreight())));
					} else {
						try {
							boolean isExist = new AccountChartDao(BB2Account
									.getInstance(getSystem()))
									.isAccountsExist(accSettings
											.getGaInboundFreight());
							if (!isExist) {
								throw new BizException(
										"ACCOUNT_SETTING", new Reason(
												"GA_INBOUND_FREIGHT"));
							}
						} catch (DBAccessException ex) {
							throw new BizException(ex,	"ACCOUNT_CHART_NUMBER");
						}
					}
					AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
					gdpk.setItemNumber(regestTransaction.getAccountDebit()
							.size() + 1);
					gdpk.setTransactionNumber(regestTransaction
							.getTransactionNumber());
					AccountDebit gd2 = new AccountDebit();
					gd2.setPk(gdpk);
					gd2.setTransactionDate(regestTransaction
							.getTransactionDate());
					gd2.setTransactionType(transactionType);
					gd2.setAddressId(regestTransaction.getCustomerId());
					gd2.setCompanyUnitId(companyUnitId);
					gd2.setAccountNumber(this.accSettings.getGaInboundFreight());
					BigDecimal debit2 = apFreight.divide(this.apVo
							.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
					gd2.setDebit(debit2);
					gd2.setOriginalDebit(apFreight);
					gd2.setExchange(this.apVo.getExchange());
					gd2.setCurrency(this.apVo.getCurrency());
					regestTransaction.getAccountDebit().add(gd2);
				}
				// The same tax rules apply as for a new transaction: one debit of the whole tax to
				// the single account, or one debit per collected rate.
				if (!noTax&&this.isSetupVAT&& taxMap.size() > 0) {
					if (this.gotoOneAccount) {
						if (checkCompanyUnit) {
							append(new CompanyUnitAccountExistChecker(
									"TAX_ACCOUNT_NUMBER",
									new CompanyUnitAccountPK(companyUnitId,
											this.vatOneAccountNumber)));
						} else {
							append(new AccountNumberExistChecker(
									"TAX_ACCOUNT_NUMBER",
									this.vatOneAccountNumber));
						}
						AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
						gdPk3.setItemNumber(regestTransaction
								.getAccountDebit().size() + 1);
						gdPk3.setTransactionNumber(regestTransaction
								.getTransactionNumber());
						AccountDebit gd3 = new AccountDebit();
						gd3.setPk(gdPk3);
						gd3.setTransactionDate(regestTransaction
								.getTransactionDate());
						gd3.setTransactionType(transactionType);
						gd3.setAddressId(regestTransaction.getCustomerId());
						gd3.setCompanyUnitId(companyUnitId);
						gd3.setAccountNumber(this.vatOneAccountNumber);
						gd3.setDebit(this.apVo.getApTax().divide(
								this.apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP));
						gd3.setOriginalDebit(this.apVo.getApTax());
						gd3.setExchange(this.apVo.getExchange());
						gd3.setCurrency(this.apVo.getCurrency());
						regestTransaction.getAccountDebit().add(gd3);
					} else {
						for (Iterator iter = taxMap.keySet().iterator(); iter
								.hasNext();) {
							BigDecimal taxRate = (BigDecimal) iter.next();
							if (checkCompanyUnit) {
								append(new CompanyUnitAccountExistChecker(
										"TAX_ACCOUNT_NUMBER",
										new CompanyUnitAccountPK(companyUnitId,
												getTaxAccount(taxRate))));
							} else {
								append(new AccountNumberExistChecker(
										"TAX_ACCOUNT_NUMBER",
										getTaxAccount(taxRate)));
							}
							AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
							gdPk3.setItemNumber(regestTransaction
									.getAccountDebit().size() + 1);
							gdPk3.setTransactionNumber(regestTransaction
									.getTransactionNumber());
							AccountDebit gd3 = new AccountDebit();
							gd3.setPk(gdPk3);
							gd3.setTransactionDate(regestTransaction
									.getTransactionDate());
							gd3.setTransactionType(transactionType);
							gd3.setAddressId(regestTransaction
									.getCustomerId());
							gd3.setCompanyUnitId(companyUnitId);
							gd3.setAccountNumber(getTaxAccount(taxRate));
							gd3.setDebit(taxMap.get(taxRate).divide(
									this.apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP));
							gd3.setOriginalDebit(taxMap.get(taxRate));
							gd3.setExchange(this.apVo.getExchange());
							gd3.setCurrency(this.apVo.getCurrency());
							regestTransaction.getAccountDebit().add(gd3);
						}
					}
				}
				// The same vendor payment variance debit is posted as for a new transaction, with
				// its base amount recomputed from the two rounded conversions.
				if (this.vendorPaymentVariance.compareTo(BigDecimal.ZERO) != 0) {
					AccountDebit varianceGD = ServerAccountingUtil
							.getAccountDebit(regestTransaction, this.apPo
									.getCurrency(), this.apPo
									.getCompanyUnitId(),
									this.vendorPaymentVarianceAccount,
									this.vendorPaymentVariance, this.apPo
											.getExchange(), "");
					varianceGD.setDebit(this.apVo.getVendorTotal().divide(
							this.exchange, 2, BigDecimal.ROUND_HALF_UP).subtract(
							this.apVo.getApTotal().divide(this.exchange, 2,
									BigDecimal.ROUND_HALF_UP)));
					regestTransaction.getAccountDebit().add(varianceGD);
				}
				// For an existing transaction the approval filter gets an extra true argument, and
				// no empty-item check or new number is applied.
				this.append(new GeneralLedgerApprovedByFilter(
								regestTransaction,
								"APPROVED_BY",
								Constant.GLApprovedType.APDM, true))
						.append(
								new BankOrCashAccountChecker(
										"GENERAL_LEDGER",
										regestTransaction));

			}
		}
	}
}
