/*
 * Validates an edited accounts-payable debit memo, recomputes each item's subtotal, discount, tax
 * and open amount, and rolls them into the header totals. It then builds a general-ledger
 * transaction of type "I" with a credit to the AP account and debits to the debit, price-variance,
 * freight, tax and vendor-payment-variance accounts. When a transaction is already registered for
 * this AP number, that transaction is rebuilt instead of a new one being made. All of this happens
 * in the constructor, which leaves its results in fields (apVo, apPo, glPo, regestTransaction,
 * must_update_gl, taxMap, exchange, vendorPaymentVariance). execute() then reads those fields,
 * writes the AP record and, when needed, inserts or replaces the GL transaction before refreshing
 * GL valid dates.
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
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.APExistChecker;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.CMDMGeneralLedgerReverseFilter;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.acc.checker.TransactionBeenLockedChecker;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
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
import bb.common.AccountsPayableItemManufacturerVO;
import bb.common.AccountsPayableItemVO;
import bb.common.AccountsPayableVO;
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

public class UpdateDebitMemoExecuter extends Executer {

	/**
	 * DAO for AP records. It loads the stored memo, reads single stored columns for the pay-date
	 * comparison, and writes the update in execute.
	 */
	private AccountAPDao dao = null;

	/**
	 * GL DAO, used only in execute to insert a new transaction or to replace an existing
	 * transaction's lines and header.
	 */
	private AccountGLDao glDao = null;

	/**
	 * The validated and recomputed input. It is assigned only after all totals are filled in, so
	 * execute returns null while it is still null.
	 */
	private AccountsPayableVO apVo = null;

	/**
	 * New GL transaction, built by updateGL only when no registered transaction exists and the AP
	 * total is non-zero. Otherwise it stays null, and execute inserts it only when it is non-null.
	 */
	private GeneralLedger glPo = null;

	/**
	 * The existing type "I" GL transaction for this AP number. When present, updateGL appends
	 * freshly built lines to it, and execute deletes the stored lines by transaction number before
	 * it updates this object.
	 */
	private GeneralLedger regestTransaction = null;

	/**
	 * Starts as the result of doesGlNeedToBeUpdate and is forced to true when no registered
	 * transaction exists, so a first posting is always attempted.
	 */
	private boolean must_update_gl = false;

	/**
	 * Rate for converting original amounts to base amounts. It is the looked-up rate for the AP
	 * date and currency, unless the input carries its own rate; the constructor makes this field
	 * equal to apVo.getExchange().
	 */
	private BigDecimal exchange = new BigDecimal(1);

	/**
	 * True only when the accounting settings have PO VAT set to exactly "YES"; it gates tax
	 * accumulation and the tax debit lines.
	 */
	private boolean isSetupVAT = false;
	
	/**
	 * When true, all purchase tax posts to the single account vatOneAccountNumber instead of one
	 * account per tax rate.
	 */
	private boolean gotoOneAccount = false;

	private String vatOneAccountNumber = "";

	private AccountingSettings accSettings = null;

	/**
	 * Maps each tax rate, scaled to the company decimal length, to the summed item tax at that
	 * rate. Only positive rates are stored, and only when VAT is set up; the per-rate tax debits
	 * are built from it.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();

	/**
	 * Stored AP record loaded by AP number. It is the "before" side of change detection and the
	 * target that copyVOToPO overwrites in execute.
	 */
	private AccountsPayable apPo = null;

	/**
	 * Built from the first item as part[type]:description, and used as the description of the GL
	 * transaction.
	 */
	private String glDescription = "";
	
	/**
	 * Vendor total minus the recomputed AP total. It is only computed when a variance account is
	 * configured; it is added to the AP credit and posted as its own debit.
	 */
	private BigDecimal vendorPaymentVariance = BigDecimal.ZERO;
	private String vendorPaymentVarianceAccount = "";

	/**
	 * Performs all validation, recomputation and GL preparation. Inline failures throw
	 * BizException: a duplicate item key, an item AP number that differs from the header, or an
	 * unknown inventory valuation.
	 */
	public UpdateDebitMemoExecuter(AccountsPayableVO vo, BB2Account account)
			throws BizException {
		super(account);
		dao = new AccountAPDao(getAccount());
		glDao = new AccountGLDao(getAccount());

		this.append(new NotNullChecker("ACOUNT_PAYABLE", vo)).append(
				new NotEmptyStringChecker("AP_NUMBER", vo
						.getApNumber())).append(
				new APExistChecker("ACOUNT_PAYABLE", vo.getApNumber()));

		try {
			// The stored memo is loaded first, because its net and tax are compared with the
			// submitted values just below.
			apPo = dao.getAPPoByPk(vo.getApNumber());
		} catch (DBAccessException ex) {
		}

		// compareTo ignores scale, so 10.0 and 10.00 are not treated as a change. A changed net or
		// tax is marked "X" on the matching set flag.
		if (apPo.getApNet().compareTo(vo.getApNet()) != 0) {
			vo.setApNetSet("X");
		}

		if (apPo.getApTax().compareTo(vo.getApTax()) != 0) {
			vo.setApTaxSet("X");
		}

		// A recalculation request clears the flag again, so a field that is recalculated is never
		// left marked as set.
		if (vo.isReCalcSubTotal()) {
			vo.setApNetSet("");
		}

		if (vo.isReCalcTax()) {
			vo.setApTaxSet("");
		}

		// Header checks and upper-casing. The flag values passed here are read at this point, so
		// they already carry the "X" or blank chosen above.
		this.append(new CurrencyExistChecker("CURRENCY", vo.getCurrency()))
				.append(
						new NotEmptyStringChecker(
								"ACCOUNT_NUMBER", vo.getDebitAccount()))
				.append(
						new AccountNumberExistChecker(
								"CREDIT_ACCOUNT", vo.getDebitAccount()))
				.append(
						new ToUpcaseTextFilter(vo, "CURRENCY",
								"setCurrency", vo.getCurrency()))
				.append(
						new ToUpcaseTextFilter(vo,
								"ACCOUNT_PAYABLE_NET_SET", "setApNetSet",
								vo.getApNetSet()))
				.append(
						new CharacterChecker(
								"ACCOUNT_PAYABLE_NET_SET", vo
										.getApNetSet())).append(
						new ToUpcaseTextFilter(vo,
								"ACCOUNT_PAYABLE_TAX_SET",
								"setApTaxSet", vo.getApTaxSet())).append(
						new CharacterChecker(
								"ACCOUNT_PAYABLE_TAX_SET", vo
										.getApTaxSet())).append(
						new ToUpcaseTextFilter(vo, "REL_DOC",
								"setReldoc", vo.getReldoc())).append(
						new ToUpcaseTextFilter(vo, "VENDOR_ID",
								"setVendorId", vo.getVendorId())).append(
						new ToUpcaseTextFilter(vo,
								"VENDOR_INVOICE_NUMBER",
								"setVendorInvoice", vo.getVendorInvoice()))
				.append(
						new AddressIdExistChecker("VENDOR_ID", vo
								.getVendorId())).append(
						new AddressIdIsVendorChecker("VENDOR", vo
								.getVendorId())).append(
						new AddressIdDeletedChecker("VENDOR", vo
								.getVendorId()));

		// Incoterm is optional and is validated only when non-empty.
		if (vo.getIncoterm() != null && !vo.getIncoterm().equals("")) {
			this.append(
					new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo
							.getIncoterm())).append(
					new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
		}

		// The looked-up rate is the default. An explicit rate on the input wins; otherwise the
		// input receives the looked-up rate, so every later division by apVo.getExchange() has a
		// divisor.
		exchange = CommonUtil.getCurrencyExchangeRate(vo.getApDate(), vo
				.getCurrency(), getAccount());

		if (vo.getExchange() == null) {
			vo.setExchange(exchange);

		} else {
			this.exchange = vo.getExchange();
		}
		
		// Normalizes null terms on the stored record to an empty string.
		if(apPo.getTerms() == null){
			apPo.setTerms("");
		}
		// The pay date is derived from the terms and the vendor invoice date. It can be replaced
		// further down when the terms-discount fields changed.
		if(vo.getVendorInvoiceDate()!=null){
			ServerAccountingUtil util = ServerAccountingUtil
			.getInstance(getAccount());
			vo.setPayDate(util.getDateByTerms(vo.getTerms(), vo.getVendorInvoiceDate()));
		}

		// The settings drive inventory valuation, VAT mode and vendor-variance handling for
		// everything below.
		this.accSettings = getAccountingSettings();
		this.append(new NotNullChecker("ACCOUNT_SETTING", accSettings));

		// STANDARD valuation posts price variances, so it needs a non-empty direct-material price
		// variance account that exists.
		if ("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			this
					.append(
							new NotEmptyStringChecker(
									"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
									accSettings
											.getDirectMaterialPriceVarianceAccount()))
					.append(
							new AccountNumberExistChecker(
									"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
									accSettings
											.getDirectMaterialPriceVarianceAccount()));
		}

		// Only STANDARD and WAC are accepted, case-insensitively. A null valuation also fails both
		// comparisons and throws here.
		if (!"STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())
				&& !"WAC".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			throw new BizException(
					"ACCOUNT_SETTING",
					BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
		}
		
		// A non-empty account here turns on vendor-payment-variance handling. It also forces the
		// header net and tax to the item sums.
		vendorPaymentVarianceAccount = accSettings.getVendorPaymentVarianceAccount();

		// VAT is enabled only by the exact string "YES".
		if (accSettings != null && accSettings.getPoVAT() != null
				&& accSettings.getPoVAT().equals("YES")) {
			isSetupVAT = true;
		}
		if (isSetupVAT) {
			// In single-account mode, the zero purchase tax account receives all tax and must
			// exist. In per-rate mode, each rate's account is checked per item instead.
			gotoOneAccount = this.goToOnePurchaseTaxAccount();
			
			if(gotoOneAccount){
				vatOneAccountNumber = this.getZeroPurchaseTaxAccount();
				this.append(new AccountNumberExistChecker(
						"PURCHASE_TAX", vatOneAccountNumber));
			}
		}

		// Company Unit
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId())
				&& !vo.getCompanyUnitId().equalsIgnoreCase("0")) {
			// A blank company unit or "0" means no unit. Otherwise the unit must exist, and the
			// debit account must exist for that unit.
			this.append(new CompanyUnitIdExistChecker(
					"COMPANY_UNIT_ID", vo.getCompanyUnitId()));
			this
					.append(new CompanyUnitAccountExistChecker(
							"COMPANY_UNIT_ACCOUNT",
							new CompanyUnitAccountPK(vo.getCompanyUnitId(),
									vo.getDebitAccount())));
		}

		// Running totals, accumulated from the recomputed items in the loop below.
		BigDecimal newApSub = BigDecimal.ZERO;
		BigDecimal newApDisc = BigDecimal.ZERO;
		BigDecimal newApNet = BigDecimal.ZERO;
		BigDecimal newApTax = BigDecimal.ZERO;
		BigDecimal newApTotal = BigDecimal.ZERO;
		BigDecimal newApReceived = BigDecimal.ZERO;
		BigDecimal newApOpen = BigDecimal.ZERO;

		// Handle Tax issue if only one item
		if (vo.getReceiverNumber().trim().equalsIgnoreCase("")
				&& vo.getAccountsPayableItems() != null
				&& vo.getAccountsPayableItems().size() == 1) {
			// Applies only when the receiver number is blank and there is exactly one item. For a
			// single "NA" item, the unit cost is backed out of the tax-inclusive vendor total.
			BigDecimal vendorInvoiceTotal = vo.getVendorTotal();
			AccountsPayableItemVO tempItemVO = vo
					.getAccountsPayableItems().iterator().next();
			if (tempItemVO.getPartNumber().trim().equalsIgnoreCase("NA")) {
				// The divisor is 1 + rate/100. For example, a vendor total of 108.00 at rate 8
				// gives 108.00 / 1.08 = 100.00, rounded to the company decimal length.
				BigDecimal taxR = tempItemVO.getTaxRate().movePointLeft(2)
						.add(BigDecimal.ONE);
				tempItemVO.setCost(vendorInvoiceTotal.divide(taxR,
						CompanySettingsDao.getDecimalLength(getAccount()),
						BigDecimal.ROUND_HALF_UP));
			}
		}

		// A duplicate key is detected through the key class's equals and hashCode, and the method
		// stops at the first repeat with DUPLICATE_KEY_ITEM.
		Set pkSet = new HashSet();
		for (Iterator i = vo.getAccountsPayableItems().iterator(); i.hasNext();) {
			AccountsPayableItemVO item = (AccountsPayableItemVO) i.next();
			this.append(
					new NotNullChecker("ACCOUNT_PAYABLE_ITEM", item))
					.append(
							new NotNullChecker(
									"ACCOUNT_PAYABLE_ITEM_PK", item
											.getPk()));
			if (pkSet.contains(item.getPk())) {
				throw new BizException("AP_ITEM",
						BIZReason.DUPLICATE_KEY_ITEM);
			} else {
				pkSet.add(item.getPk());
			}

			// An item with a blank AP number inherits the header number. Any other value must
			// match the header, ignoring case.
			if (item.getPk().getApNumber() == null
					|| item.getPk().getApNumber().trim().equals("")) {
				item.getPk().setApNumber(vo.getApNumber());
			}

			if (!item.getPk().getApNumber().equalsIgnoreCase(vo.getApNumber())) {
				throw new BizException("AP_NUMBER",
						BIZReason.INVOICE_NOT_CONSISTENT);
			}

			this
					.append(
							new NotEmptyStringChecker(
									"ACCOUT_PAYABLE_ITEM_NUMBER", item
											.getPk().getApItemNumber())).append(
							new ToUpcaseTextFilter(item, "REL_DOC1",
									"setRefDoc1", item.getRefDoc1())).append(
							new ToUpcaseTextFilter(item, "REL_DOC2",
									"setRefDoc2", item.getRefDoc2()));

			// PartTypeNullEmptyFilter is appended before the upper-casing filter for the part
			// type. Each filter receives the value as read at append time.
			this.append(
					new ToUpcaseTextFilter(item, "PART_NUMBER",
							"setPartNumber", item.getPartNumber())).append(
					new LegalPartNumberChecker("PART_NUMBER", item
							.getPartNumber())).append(
					new PartTypeNullEmptyFilter(item, "PART_TYPE",
							"setPartType", item.getPartType())).append(
					new ToUpcaseTextFilter(item, "PART_TYPE",
							"setPartType", item.getPartType())).append(
					new PartTypeExistChecker("PART_TYPE", item
							.getPartType())).append(
					new ToUpcaseTextFilter(item, "REVISION",
							"setRevision", item.getRevision()));
			// Each manufacturer row is upper-cased and must have both a name and a part number.
			if (item.getAccountsPayableItemManufacturer() != null
					&& !item.getAccountsPayableItemManufacturer().isEmpty()) {
				Iterator<AccountsPayableItemManufacturerVO> it = item
						.getAccountsPayableItemManufacturer().iterator();
				while (it.hasNext()) {
					AccountsPayableItemManufacturerVO itemMfg = it
							.next();
					this
							.append(
									new ToUpcaseTextFilter(itemMfg,
											"ACCOUNT_PAYABLE_ITEM_MFG_NAME",
											"setManufacturerName", itemMfg
													.getManufacturerName()))
							.append(
									new ToUpcaseTextFilter(
											itemMfg,
											"ACCOUNT_PAYABLE_ITEM_MFG_PART_NO",
											"setManufacturerPartNumber",
											itemMfg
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

			// "NA" items are not catalogue parts and skip the existence checks. INVENTORY items
			// are checked as parts and TOOL ROOM items as tools; any other source gets no
			// existence check.
			if (!item.getPartNumber().equalsIgnoreCase("NA")) {
				if (item.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					this
							.append(
									new PartExistChecker(
											"PART",
											new PartPK(item.getPartNumber(),
													item.getPartType())))
							.append(
									new PartDeletedChecker(
											"PART",
											new PartPK(item.getPartNumber(),
													item.getPartType())));
				} else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
					this.append(
							new ToolExistChecker("TOOL", new PartPK(item
									.getPartNumber(), item.getPartType())))
							.append(
									new ToolInactiveChecker(
											"TOOL",
											new PartPK(item.getPartNumber(),
													item.getPartType())));
				}

				// A revision is validated only when it is non-blank.
				if (item.getRevision() != null
						&& !item.getRevision().trim().equals("")) {
					this.append(new LegalPartRevisionChecker("REVISION",
							item.getRevision()));
				}
			}

			// Recomputes the item's amounts in place; the sums below use these recomputed values.
			item = this.checkAndCount(item);

			// The rate is scaled so that, for example, 8 and 8.00 share one map key. A null rate
			// counts as 0, and zero or negative rates never enter the map.
			BigDecimal taxRate = (item.getTaxRate() == null ? BigDecimal.ZERO : item.getTaxRate()).setScale(
					CompanySettingsDao.getDecimalLength(getAccount()),
					BigDecimal.ROUND_HALF_UP);
			if (taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT) {
				// Each distinct rate needs its own purchase-tax account unless all tax goes to one
				// account.
				if(!gotoOneAccount){
					this.append(new PurchaseTaxRateAccountExistChecker("VAT",
							taxRate));
				}
				BigDecimal itemTotalTax = item.getApTax();
				// Adds to any earlier total for the same rate. For example, items taxed 4.00 and
				// 2.50 at 8.00% leave 8.00 → 6.50.
				if (taxMap.containsKey(taxRate)) {
					itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
					taxMap.remove(taxRate);
				}
				taxMap.put(taxRate, itemTotalTax);
			}

			newApSub = newApSub.add(item.getApSub());
			newApDisc = newApDisc.add(item.getApDiscount());
			newApNet = newApNet.add(item.getApNet());
			// The received total sums the item subtotals (quantity × cost).
			newApReceived = newApReceived.add(item.getApSub());
			newApTax = newApTax.add(item.getApTax());
			newApTotal = newApTotal.add(item.getApTotal());
			newApOpen = newApOpen.add(item.getApOpen());

			// Only the first item sets the description, because later items find it non-blank.
			if (glDescription == null || glDescription.trim().equals("")) {
				glDescription = item.getPartNumber() + "[" + item.getPartType()
						+ "]:" + item.getDescription();
			}
		}

		// The submitted net is kept unless a recalculation was requested or a vendor variance
		// account is configured, in which case the item sum replaces it.
		if (vo.isReCalcSubTotal()||BB2Util.isNotEmptyString(vendorPaymentVarianceAccount)) {
			vo.setApNet(newApNet);
		}

		if (vo.isReCalcTax()||BB2Util.isNotEmptyString(vendorPaymentVarianceAccount)) {
			vo.setApTax(newApTax);
		}

		// Tax, open, discount and received are all set from the item sums.
		vo.setApTax(newApTax);
		vo.setApOpen(newApOpen);
		vo.setApDiscount(newApDisc);
		vo.setApRecieved(newApReceived);
		// Total is net + tax + freight. For example, 100.00 + 8.00 + 5.00 gives 113.00, and with
		// 13.00 paid the due is 100.00. A null paid amount counts as zero.
		vo.setApTotal(vo.getApNet().add(vo.getApTax()).add(vo.getApFreight()));
		vo.setApTotal(vo.getApNet().add(vo.getApTax()).add(vo.getApFreight()));
		BigDecimal paid = BigDecimal.ZERO;
		if (vo.getPaid() != null) {
			paid = vo.getPaid();
		}
		vo.setDue(vo.getApTotal().subtract(paid));

		// This comparison must run after the totals above are set, because it compares them
		// against the stored record.
		must_update_gl = doesGlNeedToBeUpdate(vo, apPo);
		boolean mustUpdatePayDate = doesNeedUpdatePayDate(vo);
		// The terms discount applies only when the pay-date inputs changed and both discount
		// fields are non-blank. Both fields are parsed as whole numbers, so other text throws
		// NumberFormatException.
		if (mustUpdatePayDate
				&& !vo.getTermsDiscountPercent().trim().equalsIgnoreCase("")
				&& !vo.getTermsDiscountDay().trim().equalsIgnoreCase("")) {
			// Total × percent / 100, rounded to 2 places. For example, 113.00 at 2 percent gives
			// 2.26.
			BigDecimal termsDiscount = vo
					.getApTotal()
					.multiply(
							BigDecimal
									.valueOf(Long.valueOf(vo
											.getTermsDiscountPercent())))
					.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP);
			vo.setTermsDiscount(termsDiscount);

			// The pay date is the vendor invoice date, or the current time when that is null, plus
			// the discount days.
			Calendar rightNow = Calendar.getInstance();
			if (vo.getVendorInvoiceDate() != null) {
				rightNow.setTime(vo.getVendorInvoiceDate());
			}
			rightNow.add(Calendar.DATE, Integer.valueOf(vo
					.getTermsDiscountDay()));
			vo.setPayDate(rightNow.getTime());
		}

		// Set last user
		vo.setLastChangeUser(getLegalName());

		// Vendor payment variance handling
		if(BB2Util.isNotEmptyString(vendorPaymentVarianceAccount)){
			// For example, a vendor total of 115.00 against an AP total of 113.00 gives a variance
			// of 2.00.
			vendorPaymentVariance = vo.getVendorTotal().subtract(vo.getApTotal());
		}
		
		// apVo is assigned only here, after all totals are final; updateGL reads it.
		this.apVo = vo;

		// An existing transaction gets a lock check on its date. Without one, the GL is always
		// built.
		regestTransaction = getRegestedTransaction(vo.getApNumber());
		if (regestTransaction != null) {
			this
					.append(new TransactionBeenLockedChecker(
							"TANSACTION_DATE", regestTransaction
									.getTransactionDate(), false));
		}else{
			must_update_gl = true;
		}
		// updateGL reads taxMap, glDescription, vendorPaymentVariance and apVo, so it must run
		// after all of them are set.
		updateGL(must_update_gl);
		
		
		//Update the AP debit memo
		if(BB2Util.isNotEmptyString(vendorPaymentVarianceAccount)){
			// This runs after updateGL, whose AP credit already added the variance to the
			// unadjusted total. For example, 113.00 + 2.00 = 115.00. A due of exactly zero closes
			// the memo, and the header status is copied to every item.
			apVo.setApTotal(vo.getApTotal().add(vendorPaymentVariance));
			apVo.setDue(vo.getDue().add(vendorPaymentVariance));
			apVo.setApNet(apVo.getApNet().add(vendorPaymentVariance));
			String status =  apVo.getDue().compareTo(BigDecimal.ZERO) == 0?"CLOSED":"OPEN";
			apVo.setStatus(status);
			Iterator<AccountsPayableItemVO> itemIt = apVo.getAccountsPayableItems().iterator();
			while(itemIt.hasNext()){
				itemIt.next().setStatus(status);
			}
		}
	}

	@Override
	public Object execute() throws BizException {
		// Returns null when the constructor never assigned apVo.
		if (apVo == null) {
			return null;
		}
		try {

			// The input's values overwrite the stored record loaded in the constructor, and that
			// record is then written back.
			PVFactory.getInstance().copyVOToPO(apVo, apPo);
			dao.updateAPByPo(apPo);

			// A new transaction is inserted only if updateGL built one, meaning the total was
			// non-zero. An existing one has its stored credit and debit lines deleted first, so
			// the rebuilt line lists take their place. Either way, valid dates are refreshed from
			// the transaction date.
			if (must_update_gl) {
				if (regestTransaction == null && glPo != null) {
					glDao.addGeneralLedgerPo(glPo);
					
					new UpdateGeneralLedgerValidDateExecuter(glPo.getTransactionDate(), this.getAccount()).execute();
				} else if (regestTransaction != null) {
					glDao
							.deleteGeneralLedgerCreditDebit(regestTransaction
									.getTransactionNumber());
					glDao.updateGeneralLedgerPO(regestTransaction);
					
					new UpdateGeneralLedgerValidDateExecuter(regestTransaction.getTransactionDate(), this.getAccount()).execute();
				}
			}

			return apVo.getApNumber();

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	/**
	 * Amounts are rounded to 2 places at each step. For example, qty 3 at cost 12.345 gives sub
	 * 37.04. A 10% discount gives 3.70 and net 33.34; 8% tax gives 2.67, for a total of 36.01.
	 * With received null, open is net − 0 = 33.34.
	 */
	private AccountsPayableItemVO checkAndCount(AccountsPayableItemVO item)
			throws BizException {

		this.append(
				new NotNullChecker("QTY_RECEIVED", item
						.getQtyReceived())).append(
				new NotNullChecker("LIST_PRICE", item.getCost()));

		// Quantity and cost are used directly, so both must be non-null when this code runs.
		BigDecimal receivedQty = item.getQtyReceived();
		BigDecimal price = item.getCost();
		BigDecimal sub = receivedQty.multiply(price).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal disc = BigDecimal.ZERO;
		// A null or zero discount percent leaves the discount at zero.
		if (item.getDiscount() != null
				&& item.getDiscount().compareTo(BigDecimal.ZERO) != 0) {
			disc = sub.multiply(item.getDiscount().movePointLeft(2)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
		}

		BigDecimal net = sub.subtract(disc);
		BigDecimal tax = BigDecimal.ZERO;
		// A null tax rate means no tax.
		if (item.getTaxRate() != null) {
			tax = net.multiply(item.getTaxRate().movePointLeft(2)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal total = net.add(tax);

		item.setApSub(sub);
		item.setApDiscount(disc);
		item.setApNet(net);
		item.setApTax(tax);
		item.setApTotal(total);

		BigDecimal ship = BigDecimal.ZERO;
		if (item.getApReceived() != null) {
			ship = item.getApReceived();
		}
		item.setApOpen(net.subtract(ship));

		return item;
	}

	/**
	 * Returns true if any GL-relevant value differs between the stored record and the recomputed
	 * input: vendor, net, vendor total, summed standard cost, freight, tax, total, company unit,
	 * debit account, due, or currency and exchange. String fields are compared trimmed and
	 * ignoring case; amounts use compareTo, so scale alone is not a change.
	 */
	private boolean doesGlNeedToBeUpdate(AccountsPayableVO vo, AccountsPayable po)
			throws BizException {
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
		boolean currency = false;

		if (!po.getVendorId().trim().equalsIgnoreCase(
				vo.getVendorId().trim())) {
			vendorIdChanged = true;
		}
		if (po.getApNet().compareTo(vo.getApNet()) != 0
				|| po.getVendorTotal().compareTo(vo.getVendorTotal()) != 0) {
			costChanged = true;
		}
		BigDecimal poStdCost = BigDecimal.ZERO;
		BigDecimal voStdCost = BigDecimal.ZERO;

		// The standard cost uses quantity × cost for "NA" items and quantity × standard cost for
		// others, rounded per item. The same rule is applied to both sides so that their sums
		// compare fairly.
		if (vo.getAccountsPayableItems() != null) {
			for (AccountsPayableItemVO item : vo.getAccountsPayableItems()) {
				if ("NA".equalsIgnoreCase(item.getPartNumber())) {
					voStdCost = voStdCost.add(item.getQtyReceived().multiply(
							item.getCost())
							.setScale(2, BigDecimal.ROUND_HALF_UP));
				} else {
					voStdCost = voStdCost.add(item.getQtyReceived().multiply(
							item.getStdCost())
							.setScale(2, BigDecimal.ROUND_HALF_UP));
				}
			}
		}

		if (po.getAccountsPayableItems() != null) {
			for (AccountsPayableItem item : po.getAccountsPayableItems()) {
				if ("NA".equalsIgnoreCase(item.getPartNumber())) {
					poStdCost = poStdCost.add(item.getQtyReceived().multiply(
							item.getCost())
							.setScale(2, BigDecimal.ROUND_HALF_UP));
				} else {
					poStdCost = poStdCost.add(item.getQtyReceived().multiply(
							item.getStdCost())
							.setScale(2, BigDecimal.ROUND_HALF_UP));
				}
			}
		}
		
		stdCostChanged = poStdCost.compareTo(voStdCost) != 0;

		if (po.getApFreight().compareTo(vo.getApFreight()) != 0) {
			freightChanged = true;
		}

		if (po.getApTax().compareTo(vo.getApTax()) != 0) {
			taxChanged = true;
		}
		if (po.getApTotal().compareTo(vo.getApTotal()) != 0) {
			arNetChanged = true;
		}
		if (!po.getCompanyUnitId().trim().equalsIgnoreCase(
				vo.getCompanyUnitId().trim())) {
			companyUnitChanged = true;
		}
		if (!po.getDebitAccount().trim().equalsIgnoreCase(
				vo.getDebitAccount().trim())) {
			debitAccountChanged = true;
		}
		if (po.getDue().compareTo(vo.getDue()) != 0) {
			totalDueChanged = true;
		}
		// A different currency code or a different rate both count as a change.
		if (!po.getCurrency().equalsIgnoreCase(vo.getCurrency())
				|| po.getExchange().compareTo(vo.getExchange()) != 0) {
			currency = true;
		}

		if (costChanged || stdCostChanged || freightChanged || dueChanged
				|| taxChanged || arNetChanged || companyUnitChanged
				|| debitAccountChanged || totalDueChanged || vendorIdChanged
				|| currency) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Fetches the type "I" GL transaction registered for this AP number through
	 * getGeneralLedgerPOByAPWithOutGdGc. A null result means none exists and a new transaction
	 * will be built.
	 */
	private GeneralLedger getRegestedTransaction(String apNumber)
			throws BizException {
		GeneralLedger result = null;
		try {
			result = new AccountGLDao(getAccount())
					.getGeneralLedgerPOByAPWithOutGdGc(apNumber, "I");
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	/**
	 * Resolves the purchase tax account for a rate. A database failure becomes
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(getAccount())
					.getPurchaseTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE",
					BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Loads the company accounting settings. A database failure becomes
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
	 * Reads the stored invoice date, terms, discount percent and discount days one column at a
	 * time and compares each with the input. A database error ends the comparisons but keeps any
	 * change flags already set.
	 */
	private boolean doesNeedUpdatePayDate(AccountsPayableVO vo)
			throws BizException {
		boolean result = false;
		boolean vendorInvoiceDateChanged = false;
		boolean termsChanged = false;
		boolean termsDiscountPctChanged = false;
		boolean termsDiscountDayChanged = false;

		try {
			Date vendorInvoiceDate = (java.util.Date) dao
					.getCertainColumnValueFromAP("vendorInvoiceDate", vo
							.getApNumber());
			// The invoice date counts as changed only when a new date is given and either no
			// stored date exists or the two differ.
			if (vo.getVendorInvoiceDate() != null
					&& (vendorInvoiceDate == null || vendorInvoiceDate
							.compareTo(vo.getVendorInvoiceDate()) != 0)) {
				vendorInvoiceDateChanged = true;
			}

			String terms = (String) dao.getCertainColumnValueFromAP("terms", vo
					.getApNumber());
			if (!terms.equals(vo.getTerms())) {
				termsChanged = true;
			}

			String termsDiscountPercent = (String) dao
					.getCertainColumnValueFromAP("termsDiscountPercent", vo
							.getApNumber());
			if (!termsDiscountPercent.equals(vo.getTermsDiscountPercent())) {
				termsDiscountPctChanged = true;
			}

			String termsDiscountDay = (String) dao
					.getCertainColumnValueFromAP("termsDiscountDay", vo
							.getApNumber());

			// The discount day is compared trimmed and ignoring case, while terms and percent need
			// an exact match.
			if (!termsDiscountDay.trim().equalsIgnoreCase(
					vo.getTermsDiscountDay())) {
				termsDiscountDayChanged = true;
			}

		} catch (DBAccessException ex) {

		}

		if (vendorInvoiceDateChanged || termsChanged
				|| termsDiscountPctChanged || termsDiscountDayChanged) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Asks the tax setup whether all purchase tax posts to one account. Database failure becomes
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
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
	 * Returns the account used in single-account mode. Database failure becomes
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getZeroPurchaseTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getZeroPurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE",
					BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Builds the GL lines onto either glPo or regestTransaction. Worked example (WAC, no VAT
	 * split): net 100, tax 8, freight 5, total 113, vendor total 115. The AP is credited 115, and
	 * the debits are main 100, freight 5, tax 8 and variance 2, which sum to 115. Unit "0" stands
	 * for no company unit.
	 */
	private void updateGL(boolean must_update_gl) throws BizException {
		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(apVo.getCompanyUnitId())
				&& !apVo.getCompanyUnitId().equalsIgnoreCase("0")) {
			checkCompanyUnit = true;
			companyUnitId = apVo.getCompanyUnitId();
		}

		if (must_update_gl) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			java.util.Date date = calendar.getTime();

			if (regestTransaction == null) {
				// A zero total produces no new transaction. glPo then stays null, and execute
				// skips the insert.
				if (apVo.getApTotal().compareTo(BigDecimal.ZERO) != 0) {
					// Post APDM in GL
					glPo = new GeneralLedger();
					// The transaction number stays empty until setNewTransactionNumber runs after
					// all lines are added.
					glPo.setTransactionNumber("");
					glPo.setBatch(apVo.getBatch());
					glPo.setCurrency(apVo.getCurrency());
					glPo.setExchange(exchange);
					glPo.setCustomerId(apVo.getVendorId());
					glPo.setDiscount(apVo.getApDiscount());
					glPo.setSalesTax(apVo.getApTax());
					glPo.setFreight(apVo.getApFreight());
					glPo.setPurchaseOrderNumber(apVo.getPoNumber());
					glPo.setReceiverNumber(apVo.getReceiverNumber());
					glPo.setAccountsPayableNumber(apVo.getApNumber());
					glPo.setLastChangeUser(getLegalName());
					// A new posting is dated with the current time.
					glPo.setTransactionDate(date);
					glPo.setTransactionType("I");
					glPo.setDescription(glDescription);

					this.append(new GlCustomerVendorNameFilter(glPo,
							"VENDOR_NAME", glPo.getCustomerId()));

					// The AP account is chosen by currency. On a database error, the general AP
					// account from the settings is used instead.
					String apAcc = "";
					try {
						apAcc = new CompanySettingsDao(getAccount())
								.getAccountsByCurrency(apVo.getCurrency(),
										false);
					} catch (DBAccessException e) {
						apAcc = accSettings.getGaAp();
					}
					// With a company unit, the account must exist for that unit; without one, it
					// only has to exist.
					if (checkCompanyUnit) {
						this.append(new CompanyUnitAccountExistChecker(
								"GA_AP", new CompanyUnitAccountPK(
										companyUnitId, apAcc)));
					} else {
						this.append(new AccountNumberExistChecker(
								"GA_AP", apAcc));
					}

					// The AP credit and the main debit share this key object, so both are item 1
					// in their own lists.
					AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
					gdGcPk.setItemNumber(1);
					gdGcPk.setTransactionNumber(glPo.getTransactionNumber());

					AccountCredit gc = new AccountCredit();
					gc.setPk(gdGcPk);
					gc.setTransactionDate(glPo.getTransactionDate());
					gc.setTransactionType("I");
					gc.setAddressId(glPo.getCustomerId());
					gc.setCompanyUnitId(companyUnitId);
					gc.setAccountNumber(apAcc);
					BigDecimal originalCredit = apVo.getApTotal();
					originalCredit = originalCredit.add(vendorPaymentVariance);
					// Base credit is the original amount divided by the rate, rounded to 2 places.
					// For example, 115.00 / 1.25 = 92.00. The field exchange and
					// apVo.getExchange() are equal, as set in the constructor.
					BigDecimal credit = originalCredit.divide(apVo
							.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
					gc.setCredit(credit);
					gc.setOriginalCredit(originalCredit);
					gc.setExchange(exchange);
					gc.setCurrency(apVo.getCurrency());
					glPo.getAccountCredit().add(gc);

					AccountDebit gd = new AccountDebit();
					gd.setPk(gdGcPk);
					gd.setTransactionDate(glPo.getTransactionDate());
					gd.setTransactionType("I");
					gd.setAddressId(glPo.getCustomerId());
					gd.setCompanyUnitId(companyUnitId);
					gd.setAccountNumber(apVo.getDebitAccount());
					BigDecimal originalDebit = BigDecimal.ZERO;
					BigDecimal apFreight = BigDecimal.ZERO;
					BigDecimal apTax = BigDecimal.ZERO;

					// Freight is taken out of the main debit only when an inbound freight account
					// is configured.
					if (apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0
							&& accSettings != null
							&& accSettings.getGaInboundFreight() != null
							&& !"".equals(accSettings.getGaInboundFreight()
									.trim())) {
						apFreight = apVo.getApFreight();
					}
					// Tax is taken out of the main debit only when VAT is set up, because only
					// then is a tax debit added.
					if (isSetupVAT) {
						apTax = apVo.getApTax();
					}

					BigDecimal variance = BigDecimal.ZERO;
					// The variance sums, over non-"NA" items, net − quantity × standard cost. For
					// example, net 33.34 with qty 3 at standard 10.00 gives 3.34. The main debit
					// shrinks by that amount, and the price variance account takes the difference.
					if ("STANDARD".equalsIgnoreCase(accSettings
							.getInventoryValuation())) {
						if (apVo.getAccountsPayableItems() != null
								&& !apVo.getAccountsPayableItems().isEmpty()) {
							for (AccountsPayableItemVO apItem : apVo
									.getAccountsPayableItems()) {
								if (!"NA".equalsIgnoreCase(apItem
										.getPartNumber())) {
									BigDecimal totalStdCost = apItem
											.getQtyReceived().multiply(
													apItem.getStdCost())
											.setScale(2,
													BigDecimal.ROUND_HALF_UP);
									variance = variance.add(apItem.getApNet()
											.subtract(totalStdCost));
								}
							}
						}
						originalDebit = apVo.getApTotal().subtract(apFreight)
								.subtract(apTax).subtract(variance);
					} else if ("WAC".equalsIgnoreCase(accSettings
							.getInventoryValuation())) {
						// WAC posts no price variance, so the main debit is total − freight − tax.
						originalDebit = apVo.getApTotal().subtract(apFreight)
								.subtract(apTax);
					}
					gd.setDebit(originalDebit.divide(apVo.getExchange(), 2,
							BigDecimal.ROUND_HALF_UP));
					gd.setOriginalDebit(originalDebit);
					gd.setExchange(apVo.getExchange());
					gd.setCurrency(apVo.getCurrency());
					glPo.getAccountDebit().add(gd);

					// For STANDARD valuation, if there is any variance amount
					if ("STANDARD".equalsIgnoreCase(accSettings
							.getInventoryValuation())
							&& variance.compareTo(BigDecimal.ZERO) != 0) {
						// A positive variance becomes an extra debit and a negative one an extra
						// credit of its absolute value. Item numbers continue from the current
						// size of the list being appended to.
						if (variance.compareTo(BigDecimal.ZERO) > 0) {
							AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
							gdpk.setItemNumber(glPo.getAccountDebit().size()+1);
							gdpk.setTransactionNumber(glPo.getTransactionNumber());

							AccountDebit gd2 = new AccountDebit();
							gd2.setPk(gdpk);
							gd2.setTransactionDate(glPo.getTransactionDate());
							gd2.setTransactionType("I");
							gd2.setAddressId(glPo.getCustomerId());
							gd2
									.setAccountNumber(accSettings
											.getDirectMaterialPriceVarianceAccount());
							gd2.setCompanyUnitId(companyUnitId);
							BigDecimal debit2 = variance.abs().divide(
									apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP);
							gd2.setDebit(debit2);
							gd2.setOriginalDebit(variance.abs());
							gd2.setExchange(apVo.getExchange());
							gd2.setCurrency(apVo.getCurrency());
							glPo.getAccountDebit().add(gd2);
						} else {
							AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
							gcpk.setItemNumber(glPo.getAccountCredit().size()+1);
							gcpk.setTransactionNumber(glPo.getTransactionNumber());

							AccountCredit gc2 = new AccountCredit();
							gc2.setPk(gcpk);
							gc2.setTransactionDate(glPo.getTransactionDate());
							gc2.setTransactionType("I");
							gc2.setAddressId(glPo.getCustomerId());
							gc2
									.setAccountNumber(accSettings
											.getDirectMaterialPriceVarianceAccount());
							gc2.setCompanyUnitId(companyUnitId);
							BigDecimal credit2 = variance.abs().divide(
									apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP);
							gc2.setCredit(credit2);
							gc2.setOriginalCredit(variance.abs());
							gc2.setExchange(apVo.getExchange());
							gc2.setCurrency(apVo.getCurrency());
							glPo.getAccountCredit().add(gc2);
						}
					}

					// The freight debit is added whenever freight is non-zero, and the freight
					// account is checked for existence here.
					if (apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0) {
						if (checkCompanyUnit) {
							this.append(new CompanyUnitAccountExistChecker(
									"GA_INBOUND_FREIGHT",
									new CompanyUnitAccountPK(companyUnitId,
											accSettings.getGaInboundFreight())));
						} else {
							this.append(new AccountNumberExistChecker(
									"GA_INBOUND_FREIGHT", accSettings
											.getGaInboundFreight()));
						}
						AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
						gdpk.setItemNumber(glPo.getAccountDebit().size() + 1);
						gdpk.setTransactionNumber(glPo.getTransactionNumber());

						AccountDebit gd2 = new AccountDebit();
						gd2.setPk(gdpk);
						gd2.setTransactionDate(glPo.getTransactionDate());
						gd2.setTransactionType("I");
						gd2.setAddressId(glPo.getCustomerId());
						gd2.setCompanyUnitId(companyUnitId);
						gd2.setAccountNumber(accSettings.getGaInboundFreight());
						BigDecimal debit2 = apVo.getApFreight().divide(
								apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP);
						gd2.setDebit(debit2);
						gd2.setOriginalDebit(apVo.getApFreight());
						gd2.setExchange(apVo.getExchange());
						gd2.setCurrency(apVo.getCurrency());
						glPo.getAccountDebit().add(gd2);
					}

					// Single-account mode posts the header tax as one debit. Otherwise there is
					// one debit per rate in taxMap; HashMap order decides their item numbers.
					if (isSetupVAT && taxMap.size() > 0) {
						if(gotoOneAccount){
							if (checkCompanyUnit) {
								this.append(new CompanyUnitAccountExistChecker(
										"TAX_ACCOUNT_NUMBER",
										new CompanyUnitAccountPK(companyUnitId,
												vatOneAccountNumber)));
							} else {
								this.append(new AccountNumberExistChecker(
										"TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
							}

							AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
							gdPk3.setItemNumber(glPo.getAccountDebit().size()+1);
							gdPk3.setTransactionNumber(glPo.getTransactionNumber());
							
							AccountDebit gd3 = new AccountDebit();
							gd3.setPk(gdPk3);
							gd3.setTransactionDate(glPo.getTransactionDate());
							gd3.setTransactionType("I");
							gd3.setAddressId(glPo.getCustomerId());
							gd3.setCompanyUnitId(companyUnitId);
							gd3.setAccountNumber(vatOneAccountNumber);
							gd3.setDebit(apVo.getApTax().divide(
									apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP));
							gd3.setOriginalDebit(apVo.getApTax());
							gd3.setExchange(apVo.getExchange());
							gd3.setCurrency(apVo.getCurrency());
							glPo.getAccountDebit().add(gd3);
						}else {
							// getTaxAccount is called separately for the existence check and for
							// the line's account number.
							Iterator iter = taxMap.keySet().iterator();
							while (iter.hasNext()) {
								BigDecimal taxRate = (BigDecimal) iter.next();
								if (checkCompanyUnit) {
									this
											.append(new CompanyUnitAccountExistChecker(
													"TAX_ACCOUNT_NUMBER",
													new CompanyUnitAccountPK(
															companyUnitId,
															getTaxAccount(taxRate))));
								} else {
									this.append(new AccountNumberExistChecker(
											"TAX_ACCOUNT_NUMBER",
											getTaxAccount(taxRate)));
								}

								AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
								gdPk3.setItemNumber(glPo.getAccountDebit().size()+1);
								gdPk3.setTransactionNumber(glPo.getTransactionNumber());

								AccountDebit gd3 = new AccountDebit();
								gd3.setPk(gdPk3);
								gd3.setTransactionDate(glPo.getTransactionDate());
								gd3.setTransactionType("I");
								gd3.setAddressId(glPo.getCustomerId());
								gd3.setCompanyUnitId(companyUnitId);
								gd3.setAccountNumber(getTaxAccount(taxRate));
								gd3.setDebit(taxMap.get(taxRate).divide(
										apVo.getExchange(), 2,
										BigDecimal.ROUND_HALF_UP));
								gd3.setOriginalDebit(taxMap.get(taxRate));
								gd3.setExchange(apVo.getExchange());
								gd3.setCurrency(apVo.getCurrency());
								glPo.getAccountDebit().add(gd3);
							}
						}
					}
					
					// The debit is recomputed as two separately converted amounts. For example,
					// 115.00/1.25 − 113.00/1.25 = 92.00 − 90.40 = 1.60. With debits of 80.00, 4.00
					// and 6.40, the base debits then match the 92.00 credit exactly.
					if(vendorPaymentVariance.compareTo(BigDecimal.ZERO)!=0){
						AccountDebit varianceGD = ServerAccountingUtil.getAccountDebit(glPo, apVo.getCurrency(), companyUnitId, this.vendorPaymentVarianceAccount, this.vendorPaymentVariance, apVo.getExchange(), "");
						varianceGD.setDebit(apVo.getVendorTotal().divide(exchange, 2, BigDecimal.ROUND_HALF_UP).subtract(apVo.getApTotal().divide(exchange, 2, BigDecimal.ROUND_HALF_UP)));
						glPo.getAccountDebit().add(varianceGD);
					}

					// The number is assigned only after every line has been added.
					ServerAccountingUtil.setNewTransactionNumber(glPo,
							getAccount());

					// Adds approval and bank/cash checks for the APDM approval type, plus the
					// check for a transaction with no lines.
					append(
							new GeneralLedgerApprovedByFilter(glPo,
									"APPROVED_BY",
									Constant.GLApprovedType.APDM))
							.append(
									new BankOrCashAccountChecker(
											"GENERAL_LEDGER", glPo))
							.append(
									new GeneralLedgerEmptyItemChecker(
											"GENERAL_LEDGER", glPo));
				}
			} else {
				// An existing transaction was found, rebuild it
				regestTransaction.setCurrency(apVo.getCurrency());
				// The header of the existing transaction is overwritten, but its transaction date
				// is kept; the lock check and the valid-date refresh in execute both use that
				// date.
				regestTransaction.setExchange(apVo.getExchange());
				regestTransaction.setCustomerId(apVo.getVendorId());
				regestTransaction.setDiscount(apVo.getApDiscount());
				regestTransaction.setSalesTax(apVo.getApTax());
				regestTransaction.setFreight(apVo.getApFreight());
				regestTransaction.setPurchaseOrderNumber(apVo.getPoNumber());
				regestTransaction.setReceiverNumber(apVo.getReceiverNumber());
				regestTransaction.setAccountsPayableNumber(apVo.getApNumber());
				regestTransaction.setLastChangeUser(getLegalName());
				regestTransaction.setBatch(apVo.getBatch());
				regestTransaction.setTransactionType("I");
				regestTransaction.setDescription(glDescription);

				this.append(new GlCustomerVendorNameFilter(regestTransaction,
						"VENDOR_NAME", regestTransaction.getCustomerId()));

				String apAcc = "";
				try {
					apAcc = new CompanySettingsDao(getAccount())
							.getAccountsByCurrency(apVo.getCurrency(), false);
				} catch (DBAccessException e) {
					apAcc = accSettings.getGaAp();
				}
				// This path also checks that the debit account exists, with the company unit when
				// one is set.
				if (checkCompanyUnit) {
					this.append(
							new CompanyUnitAccountExistChecker("GA_AP",
									new CompanyUnitAccountPK(companyUnitId,
											apAcc))).append(
							new CompanyUnitAccountExistChecker(
									"DEBIT_ACCOUNT",
									new CompanyUnitAccountPK(companyUnitId,
											apVo.getDebitAccount())));
				} else {
					this.append(
							new AccountNumberExistChecker("GA_AP",
									apAcc)).append(
							new AccountNumberExistChecker(
									"DEBIT_ACCOUNT", apVo
											.getDebitAccount()));
				}

				// The rebuilt lines reuse the existing transaction number, which execute uses to
				// delete the old stored lines.
				AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
				gdGcPk.setItemNumber(1);
				gdGcPk.setTransactionNumber(regestTransaction
						.getTransactionNumber());

				AccountCredit gc = new AccountCredit();
				gc.setPk(gdGcPk);
				gc.setTransactionDate(regestTransaction.getTransactionDate());
				gc.setTransactionType("I");
				gc.setAddressId(regestTransaction.getCustomerId());
				gc.setCompanyUnitId(companyUnitId);
				gc.setAccountNumber(apAcc);
				// Same rule as a new posting: AP credit = total + vendor variance, converted at
				// the input's rate.
				BigDecimal originalCredit = apVo.getApTotal();
				originalCredit = originalCredit.add(vendorPaymentVariance);
				BigDecimal credit = originalCredit.divide(apVo.getExchange(),
						2, BigDecimal.ROUND_HALF_UP);
				gc.setCredit(credit);
				gc.setOriginalCredit(originalCredit);
				gc.setExchange(apVo.getExchange());
				gc.setCurrency(apVo.getCurrency());
				regestTransaction.getAccountCredit().add(gc);

				AccountDebit gd = new AccountDebit();
				gd.setPk(gdGcPk);
				gd.setTransactionDate(regestTransaction.getTransactionDate());
				gd.setTransactionType("I");
				gd.setAddressId(regestTransaction.getCustomerId());
				gd.setCompanyUnitId(companyUnitId);
				gd.setAccountNumber(apVo.getDebitAccount());
				BigDecimal originalDebit = BigDecimal.ZERO;
				BigDecimal apFreight = BigDecimal.ZERO;
				BigDecimal apTax = BigDecimal.ZERO;
				if (apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0
						&& accSettings != null
						&& accSettings.getGaInboundFreight() != null
						&& !"".equals(accSettings.getGaInboundFreight().trim())) {
					apFreight = apVo.getApFreight();
				}
				if (isSetupVAT) {
					apTax = apVo.getApTax();
				}
				// Same standard-cost variance rule as for a new posting, computed again from the
				// current items.
				BigDecimal variance = BigDecimal.ZERO;
				if ("STANDARD"
						.equalsIgnoreCase(accSettings.getInventoryValuation())) {
					if (apVo.getAccountsPayableItems() != null
							&& !apVo.getAccountsPayableItems().isEmpty()) {
						for (AccountsPayableItemVO apItem : apVo
								.getAccountsPayableItems()) {
							if (!"NA".equalsIgnoreCase(apItem.getPartNumber())) {
								BigDecimal totalStdCost = apItem.getQtyReceived().multiply(apItem.getStdCost()).setScale(2, BigDecimal.ROUND_HALF_UP);
								variance = variance.add(apItem.getApNet().subtract(totalStdCost));
							}
						}
					}
					originalDebit = apVo.getApTotal().subtract(apFreight)
							.subtract(apTax).subtract(variance);
				} else if ("WAC".equalsIgnoreCase(accSettings
						.getInventoryValuation())) {
					originalDebit = apVo.getApTotal().subtract(apFreight)
							.subtract(apTax);
				}
				gd.setDebit(originalDebit.divide(apVo.getExchange(), 2,
						BigDecimal.ROUND_HALF_UP));
				gd.setOriginalDebit(originalDebit);
				gd.setExchange(apVo.getExchange());
				gd.setCurrency(apVo.getCurrency());
				regestTransaction.getAccountDebit().add(gd);

				// For STANDARD valuation, if there is any variance amount
				if ("STANDARD".equalsIgnoreCase(accSettings
						.getInventoryValuation())
						&& variance.compareTo(BigDecimal.ZERO) != 0) {
					// Positive variance becomes a debit and negative variance a credit. Each is
					// numbered from the current size of the list it joins.
					if (variance.compareTo(BigDecimal.ZERO) > 0) {
						AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
						gdpk.setItemNumber(regestTransaction.getAccountDebit()
								.size() + 1);
						gdpk.setTransactionNumber(regestTransaction
								.getTransactionNumber());

						AccountDebit gd2 = new AccountDebit();
						gd2.setPk(gdpk);
						gd2.setTransactionDate(regestTransaction
								.getTransactionDate());
						gd2.setTransactionType("I");
						gd2.setAddressId(regestTransaction.getCustomerId());
						gd2
								.setAccountNumber(accSettings
										.getDirectMaterialPriceVarianceAccount());
						gd2.setCompanyUnitId(companyUnitId);
						BigDecimal debit2 = variance.abs().divide(
								apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP);
						gd2.setDebit(debit2);
						gd2.setOriginalDebit(variance.abs());
						gd2.setExchange(apVo.getExchange());
						gd2.setCurrency(apVo.getCurrency());
						regestTransaction.getAccountDebit().add(gd2);
					} else {
						AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
						gcpk.setItemNumber(regestTransaction.getAccountCredit()
								.size() + 1);
						gcpk.setTransactionNumber(regestTransaction
								.getTransactionNumber());

						AccountCredit gc2 = new AccountCredit();
						gc2.setPk(gcpk);
						gc2.setTransactionDate(regestTransaction
								.getTransactionDate());
						gc2.setTransactionType("I");
						gc2.setAddressId(regestTransaction.getCustomerId());
						gc2
								.setAccountNumber(accSettings
										.getDirectMaterialPriceVarianceAccount());
						gc2.setCompanyUnitId(companyUnitId);
						BigDecimal credit2 = variance.abs().divide(
								apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP);
						gc2.setCredit(credit2);
						gc2.setOriginalCredit(variance.abs());
						gc2.setExchange(apVo.getExchange());
						gc2.setCurrency(apVo.getCurrency());
						regestTransaction.getAccountCredit().add(gc2);
					}
				}

				// Freight is debited whenever it is non-zero, with an account existence check.
				if (apVo.getApFreight().compareTo(BigDecimal.ZERO) != 0) {
					if (checkCompanyUnit) {
						this.append(new CompanyUnitAccountExistChecker(
								"GA_INBOUND_FREIGHT",
								new CompanyUnitAccountPK(companyUnitId,
										accSettings.getGaInboundFreight())));
					} else {
						this.append(new AccountNumberExistChecker(
								"GA_INBOUND_FREIGHT", accSettings
										.getGaInboundFreight()));
					}

					AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
					gdpk.setItemNumber(regestTransaction.getAccountDebit()
							.size() + 1);
					gdpk
							.setTransactionNumber(regestTransaction
									.getTransactionNumber());

					AccountDebit gd2 = new AccountDebit();
					gd2.setPk(gdpk);
					gd2.setTransactionDate(regestTransaction
							.getTransactionDate());
					gd2.setTransactionType("I");
					gd2.setAddressId(regestTransaction.getCustomerId());
					gd2.setCompanyUnitId(companyUnitId);
					gd2.setAccountNumber(accSettings.getGaInboundFreight());
					BigDecimal debit2 = apVo.getApFreight().divide(
							apVo.getExchange(), 2, BigDecimal.ROUND_HALF_UP);
					gd2.setDebit(debit2);
					gd2.setOriginalDebit(apVo.getApFreight());
					gd2.setExchange(apVo.getExchange());
					gd2.setCurrency(apVo.getCurrency());
					regestTransaction.getAccountDebit().add(gd2);
				}

				// Tax debits follow the same single-account or per-rate rule as for a new posting.
				if (isSetupVAT && taxMap.size() > 0) {
					if(gotoOneAccount){
						if (checkCompanyUnit) {
							this
									.append(new CompanyUnitAccountExistChecker(
											"TAX_ACCOUNT_NUMBER",
											new CompanyUnitAccountPK(
													companyUnitId,
													vatOneAccountNumber)));
						} else {
							this.append(new AccountNumberExistChecker(
									"TAX_ACCOUNT_NUMBER",
									vatOneAccountNumber));
						}

						AccountCreditDebitPK gdPk3 = new AccountCreditDebitPK();
						gdPk3.setItemNumber(regestTransaction.getAccountDebit()
								.size() + 1);
						gdPk3.setTransactionNumber(regestTransaction
								.getTransactionNumber());

						AccountDebit gd3 = new AccountDebit();
						gd3.setPk(gdPk3);
						gd3.setTransactionDate(regestTransaction
								.getTransactionDate());
						gd3.setTransactionType("I");
						gd3.setAddressId(regestTransaction.getCustomerId());
						gd3.setCompanyUnitId(companyUnitId);
						gd3.setAccountNumber(vatOneAccountNumber);
						gd3.setDebit(apVo.getApTax().divide(
								apVo.getExchange(), 2,
								BigDecimal.ROUND_HALF_UP));
						gd3.setOriginalDebit(apVo.getApTax());
						gd3.setExchange(apVo.getExchange());
						gd3.setCurrency(apVo.getCurrency());
						regestTransaction.getAccountDebit().add(gd3);
					}else{
						Iterator iter = taxMap.keySet().iterator();
						while (iter.hasNext()) {
							BigDecimal taxRate = (BigDecimal) iter.next();
							if (checkCompanyUnit) {
								this.append(new CompanyUnitAccountExistChecker(
										"TAX_ACCOUNT_NUMBER",
										new CompanyUnitAccountPK(
												companyUnitId,
												getTaxAccount(taxRate))));
							} else {
								this.append(new AccountNumberExistChecker(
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
							gd3
									.setTransactionType("I");
							gd3.setAddressId(regestTransaction.getCustomerId());
							gd3.setCompanyUnitId(companyUnitId);
							gd3.setAccountNumber(getTaxAccount(taxRate));
							gd3.setDebit(taxMap.get(taxRate).divide(
									apVo.getExchange(), 2,
									BigDecimal.ROUND_HALF_UP));
							gd3.setOriginalDebit(taxMap.get(taxRate));
							gd3.setExchange(apVo.getExchange());
							gd3.setCurrency(apVo.getCurrency());
							regestTransaction.getAccountDebit().add(gd3);
						}
						
					}
				}
				
				// The variance debit uses the same separately converted difference as for a new
				// posting.
				if(vendorPaymentVariance.compareTo(BigDecimal.ZERO)!=0){
					AccountDebit varianceGD = ServerAccountingUtil.getAccountDebit(regestTransaction, apVo.getCurrency(), companyUnitId, this.vendorPaymentVarianceAccount, this.vendorPaymentVariance, apVo.getExchange(), "");
					varianceGD.setDebit(apVo.getVendorTotal().divide(exchange, 2, BigDecimal.ROUND_HALF_UP).subtract(apVo.getApTotal().divide(exchange, 2, BigDecimal.ROUND_HALF_UP)));
					regestTransaction.getAccountDebit().add(varianceGD);
				}

				// Check whether there is a reverse of the old transaction in these GLs
				this.append(new CMDMGeneralLedgerReverseFilter(
						regestTransaction));

				// The approved-by filter is appended with an extra true argument on this path. The
				// empty-item checker used for new postings is not appended here.
				append(
						new GeneralLedgerApprovedByFilter(regestTransaction,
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
