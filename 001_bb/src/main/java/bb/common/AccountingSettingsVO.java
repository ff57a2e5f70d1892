/*
 * Holds one set of accounting configuration: account codes for purchasing, sales, inventory,
 * freight, payables, receivables and other postings, plus a few numeric and boolean switches and
 * check-print offsets. Everything is reached through plain getters and setters with no validation.
 * Identity rests on id alone: equals, hashCode and toString each read only getId, so two objects
 * with the same id compare equal whatever their other settings hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountingSettingsVO extends VO implements Serializable {
	/**
	 * The sole key for equality and hashing; EqualsBuilder treats two null ids as equal, so two
	 * objects that both lack an id compare equal to each other.
	 */
	private String id;
	/**
	 * No initial value; this field and lastChangeDate below stay null until their setters are
	 * called.
	 */
	private String lastChangeUser;
	private Date lastChangeDate;
	/**
	 * Fields given "" here and fields left bare differ in their empty state: on a new object
	 * getInventoryValuation() returns "" while getCurrentRetainedEarning() returns null, so
	 * callers must treat both as unset.
	 */
	private String inventoryValuation = "";
	private String directMaterialPriceVarianceAccount = "";
	private String directMaterialUsageVarianceAccount = "";
	private String currentRetainedEarning;
	private String woDebitAccount;
	private String poDebitAccount;
	private String mpoDebitAccount;
	private String poVAT = "";
	private String purchaseOrderPrepay;
	private String apDiscountAccount = "";
	private String apDiscountMethod = "";
	private String soCreditAccount;
	private String soVAT = "";
	private String salesOrderPrepay;
	private String arDiscountAccount = "";
	private String arDiscountMethod = "";
	/**
	 * Every field from here through arWireFeeAccount has no initializer and starts null; the two
	 * after it start as "".
	 */
	private String gaInboundFreight;
	private String gaOutboundFreight;
	private String gaCogs;
	private String gaWoic;
	private String gaWip;
	private String gaEmployeeLabor;
	private String gaScrap;
	private String gaCogsContra;
	private String gaBusinessIncome;
	private String gaAp;
	private String gaPurchaseDiscount;
	private String apBatch;
	private String gaAr;
	private String gaChecking;
	private String gaCheckNo;
	private String arWireFeeAccount;
	private String assetDeprCreditAccount = "";
	private String gaExchangeGainsAndLoss = "";
	/**
	 * Null until set. As a BigDecimal its equals also compares scale, so 0.0 and 0.00 differ under
	 * equals but match under compareTo.
	 */
	private BigDecimal gaZero;
	/**
	 * Primitive, so it can't be absent: a new object reports 0.
	 */
	private int glNdaysOk;
	/**
	 * A byte, range -128 to 127; a caller holding an int must cast, and (byte) 200 stores -56.
	 */
	private byte checkPrintAdjust;
	/**
	 * Null on a new object; getVersion hands back that null, and unboxing it to int throws
	 * NullPointerException.
	 */
	private Integer version;
	/**
	 * The three flags start false; laborCost and machineCost are separate switches and nothing
	 * here ties them together.
	 */
	private boolean useZipCode = false;
	private boolean laborCost = false;
	private boolean machineCost = false;
	/**
	 * Null until set, unlike most String fields around it.
	 */
	private Date startWipDate = null;
	/**
	 * Starts as ""; no format is checked when it is set.
	 */
	private String currentYearMonth = "";
	private String gaProfitForCurrentYear = "";

	/**
	 * The String fields in this block start as ""; the two bytes in it start at 0.
	 */
	private String valuationStorageAccount = "";
	private String materialValuationStorageVarianceAccount = "";
	private String unbilledAccount = "";
	private String unbilledIncomeAccount = "";
	private String vendorPaymentVarianceAccount = "";
	private String gaDep = "";
	/**
	 * Same byte range as checkPrintAdjust, and set independently of it and of each other; no code
	 * here combines the three.
	 */
	private byte checkPrintAdjustX;
	private byte checkPrintAdjustY;
	private String financingExpensesAccount = "";
	private String receiptsNotVouchereAccount = "";
	
	/**
	 * Leaves every field at the defaults declared above, so the object can be built empty and
	 * filled through setters.
	 */
	public AccountingSettingsVO() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLastChangeUser() {
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getWoDebitAccount() {
		return this.woDebitAccount;
	}

	public void setWoDebitAccount(String woDebitAccount) {
		this.woDebitAccount = woDebitAccount;
	}

	public String getPoDebitAccount() {
		return this.poDebitAccount;
	}

	public void setPoDebitAccount(String poDebitAccount) {
		this.poDebitAccount = poDebitAccount;
	}

	public String getSoCreditAccount() {
		return this.soCreditAccount;
	}

	public void setSoCreditAccount(String soCreditAccount) {
		this.soCreditAccount = soCreditAccount;
	}

	public String getGaInboundFreight() {
		return this.gaInboundFreight;
	}

	public void setGaInboundFreight(String gaInboundFreight) {
		this.gaInboundFreight = gaInboundFreight;
	}

	public String getGaOutboundFreight() {
		return this.gaOutboundFreight;
	}

	public void setGaOutboundFreight(String gaOutboundFreight) {
		this.gaOutboundFreight = gaOutboundFreight;
	}

	public String getGaCogs() {
		return this.gaCogs;
	}

	public void setGaCogs(String gaCogs) {
		this.gaCogs = gaCogs;
	}

	public String getGaWoic() {
		return this.gaWoic;
	}

	public void setGaWoic(String gaWoic) {
		this.gaWoic = gaWoic;
	}

	public String getGaScrap() {
		return this.gaScrap;
	}

	public void setGaScrap(String gaScrap) {
		this.gaScrap = gaScrap;
	}

	public String getGaCogsContra() {
		return this.gaCogsContra;
	}

	public void setGaCogsContra(String gaCogsContra) {
		this.gaCogsContra = gaCogsContra;
	}

	public String getGaBusinessIncome() {
		return this.gaBusinessIncome;
	}

	public void setGaBusinessIncome(String gaBusinessIncome) {
		this.gaBusinessIncome = gaBusinessIncome;
	}

	public String getGaAp() {
		return this.gaAp;
	}

	public void setGaAp(String gaAp) {
		this.gaAp = gaAp;
	}

	public String getApBatch() {
		return this.apBatch;
	}

	public void setApBatch(String apBatch) {
		this.apBatch = apBatch;
	}

	public String getGaAr() {
		return this.gaAr;
	}

	public void setGaAr(String gaAr) {
		this.gaAr = gaAr;
	}

	public String getGaChecking() {
		return this.gaChecking;
	}

	public void setGaChecking(String gaChecking) {
		this.gaChecking = gaChecking;
	}

	public String getGaCheckNo() {
		return this.gaCheckNo;
	}

	public void setGaCheckNo(String gaCheckNo) {
		this.gaCheckNo = gaCheckNo;
	}

	/**
	 * May return null; callers doing arithmetic with it must check first.
	 */
	public BigDecimal getGaZero() {
		return this.gaZero;
	}

	public void setGaZero(BigDecimal gaZero) {
		this.gaZero = gaZero;
	}

	public int getGlNdaysOk() {
		return this.glNdaysOk;
	}

	public void setGlNdaysOk(int glNdaysOk) {
		this.glNdaysOk = glNdaysOk;
	}

	public Integer getVersion() {
		return version;
	}

	public String getSalesOrderPrepay() {
		return salesOrderPrepay;
	}

	public String getPurchaseOrderPrepay() {
		return purchaseOrderPrepay;
	}

	public String getCurrentRetainedEarning() {
		return currentRetainedEarning;
	}

	public byte getCheckPrintAdjust() {
		return checkPrintAdjust;
	}

	public String getGaPurchaseDiscount() {
		return gaPurchaseDiscount;
	}

	public String getInventoryValuation() {
		return inventoryValuation;
	}

	public String getPoVAT() {
		return poVAT;
	}

	public String getSoVAT() {
		return soVAT;
	}

	/**
	 * Accepts null, which returns the field to its initial state.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setSalesOrderPrepay(String salesOrderPrepay) {
		this.salesOrderPrepay = salesOrderPrepay;
	}

	public void setPurchaseOrderPrepay(String purchaseOrderPrepay) {
		this.purchaseOrderPrepay = purchaseOrderPrepay;
	}

	public void setCurrentRetainedEarning(String currentRetainedEarning) {
		this.currentRetainedEarning = currentRetainedEarning;
	}

	/**
	 * Takes the value as given; no range beyond the byte type is enforced.
	 */
	public void setCheckPrintAdjust(byte checkPrintAdjust) {
		this.checkPrintAdjust = checkPrintAdjust;
	}

	public void setGaPurchaseDiscount(String gaPurchaseDiscount) {
		this.gaPurchaseDiscount = gaPurchaseDiscount;
	}

	public void setInventoryValuation(String inventoryValuation) {
		this.inventoryValuation = inventoryValuation;
	}

	public void setPoVAT(String poVAT) {
		this.poVAT = poVAT;
	}

	public void setSoVAT(String soVAT) {
		this.soVAT = soVAT;
	}

	/**
	 * Prints only id; with the commons-lang default style the text is the class name, an identity
	 * hash and [id=...], so no account code appears in it.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", getId()).toString();
	}

	/**
	 * Accepts any instance of this class or a subclass with an equal id; null and other types fail
	 * the instanceof test and return false. Fields inherited from VO and all other settings are
	 * ignored.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof AccountingSettingsVO))
			return false;
		AccountingSettingsVO castOther = (AccountingSettingsVO) other;
		// getId is read through the accessor on both sides, so a subclass overriding getId changes
		// what counts as equal.
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	/**
	 * Built from id only, matching equals. HashCodeBuilder starts at 17 and multiplies by 37, so a
	 * null id gives 629 and id "A" gives 629 + 65 = 694. Changing id while the object sits in a
	 * hash set or map makes it unfindable there.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(getId()).toHashCode();
	}

	public String getMpoDebitAccount() {
		return mpoDebitAccount;
	}

	public void setMpoDebitAccount(String mpoDebitAccount) {
		this.mpoDebitAccount = mpoDebitAccount;
	}

	public String getGaEmployeeLabor() {
		return gaEmployeeLabor;
	}

	public void setGaEmployeeLabor(String gaEmployeeLabor) {
		this.gaEmployeeLabor = gaEmployeeLabor;
	}

	public String getGaWip() {
		return gaWip;
	}

	public void setGaWip(String gaWip) {
		this.gaWip = gaWip;
	}

	public String getArDiscountAccount() {
		return arDiscountAccount;
	}

	public void setArDiscountAccount(String arDiscountAccount) {
		this.arDiscountAccount = arDiscountAccount;
	}

	public String getArDiscountMethod() {
		return arDiscountMethod;
	}

	public void setArDiscountMethod(String arDiscountMethod) {
		this.arDiscountMethod = arDiscountMethod;
	}

	public String getApDiscountAccount() {
		return apDiscountAccount;
	}

	public void setApDiscountAccount(String apDiscountAccount) {
		this.apDiscountAccount = apDiscountAccount;
	}

	public String getApDiscountMethod() {
		return apDiscountMethod;
	}

	public void setApDiscountMethod(String apDiscountMethod) {
		this.apDiscountMethod = apDiscountMethod;
	}

	public String getArWireFeeAccount() {
		return arWireFeeAccount;
	}

	public void setArWireFeeAccount(String arWireFeeAccount) {
		this.arWireFeeAccount = arWireFeeAccount;
	}

	/**
	 * False unless setUseZipCode(true) has been called.
	 */
	public boolean isUseZipCode() {
		return useZipCode;
	}

	public void setUseZipCode(boolean useZipCode) {
		this.useZipCode = useZipCode;
	}

	public String getAssetDeprCreditAccount() {
		return assetDeprCreditAccount;
	}

	public void setAssetDeprCreditAccount(String assetDeprCreditAccount) {
		this.assetDeprCreditAccount = assetDeprCreditAccount;
	}

	public boolean isLaborCost() {
		return laborCost;
	}

	/**
	 * The parameter is named isLaborCost but sets the laborCost field read by isLaborCost().
	 */
	public void setLaborCost(boolean isLaborCost) {
		this.laborCost = isLaborCost;
	}

	public boolean isMachineCost() {
		return machineCost;
	}

	public void setMachineCost(boolean machineCost) {
		this.machineCost = machineCost;
	}

	public String getDirectMaterialPriceVarianceAccount() {
		return directMaterialPriceVarianceAccount;
	}

	/**
	 * Stores the account code as given, including null; the field's "" default is lost if null is
	 * passed.
	 */
	public void setDirectMaterialPriceVarianceAccount(
			String directMaterialPriceVarianceAccount) {
		this.directMaterialPriceVarianceAccount = directMaterialPriceVarianceAccount;
	}

	public String getDirectMaterialUsageVarianceAccount() {
		return directMaterialUsageVarianceAccount;
	}

	public void setDirectMaterialUsageVarianceAccount(
			String directMaterialUsageVarianceAccount) {
		this.directMaterialUsageVarianceAccount = directMaterialUsageVarianceAccount;
	}

	public Date getStartWipDate() {
		return startWipDate;
	}

	/**
	 * Null is accepted and restores the initial state.
	 */
	public void setStartWipDate(Date startWipDate) {
		this.startWipDate = startWipDate;
	}

	public String getCurrentYearMonth() {
		return currentYearMonth;
	}

	/**
	 * Stores any text, including null, which replaces the initial "".
	 */
	public void setCurrentYearMonth(String currentYearMonth) {
		this.currentYearMonth = currentYearMonth;
	}

	public String getGaExchangeGainsAndLoss() {
		return gaExchangeGainsAndLoss;
	}

	public void setGaExchangeGainsAndLoss(String gaExchangeGainsAndLoss) {
		this.gaExchangeGainsAndLoss = gaExchangeGainsAndLoss;
	}

	public String getGaProfitForCurrentYear() {
		return gaProfitForCurrentYear;
	}

	public void setGaProfitForCurrentYear(String gaProfitForCurrentYear) {
		this.gaProfitForCurrentYear = gaProfitForCurrentYear;
	}

	public String getValuationStorageAccount() {
		return valuationStorageAccount;
	}

	public void setValuationStorageAccount(String valuationStorageAccount) {
		this.valuationStorageAccount = valuationStorageAccount;
	}

	public String getMaterialValuationStorageVarianceAccount() {
		return materialValuationStorageVarianceAccount;
	}

	public void setMaterialValuationStorageVarianceAccount(
			String materialValuationStorageVarianceAccount) {
		this.materialValuationStorageVarianceAccount = materialValuationStorageVarianceAccount;
	}

	public String getUnbilledAccount() {
		return unbilledAccount;
	}

	public void setUnbilledAccount(String unbilledAccount) {
		this.unbilledAccount = unbilledAccount;
	}

	public String getUnbilledIncomeAccount() {
		return unbilledIncomeAccount;
	}

	public void setUnbilledIncomeAccount(String unbilledIncomeAccount) {
		this.unbilledIncomeAccount = unbilledIncomeAccount;
	}

	public String getVendorPaymentVarianceAccount() {
		return vendorPaymentVarianceAccount;
	}

	public void setVendorPaymentVarianceAccount(
			String vendorPaymentVarianceAccount) {
		this.vendorPaymentVarianceAccount = vendorPaymentVarianceAccount;
	}

	public String getGaDep() {
		return gaDep;
	}

	public void setGaDep(String gaDep) {
		this.gaDep = gaDep;
	}

	/**
	 * Returns 0 on a new object, since byte fields default to zero.
	 */
	public byte getCheckPrintAdjustX() {
		return checkPrintAdjustX;
	}

	public void setCheckPrintAdjustX(byte checkPrintAdjustX) {
		this.checkPrintAdjustX = checkPrintAdjustX;
	}

	public byte getCheckPrintAdjustY() {
		return checkPrintAdjustY;
	}

	public void setCheckPrintAdjustY(byte checkPrintAdjustY) {
		this.checkPrintAdjustY = checkPrintAdjustY;
	}

	public String getFinancingExpensesAccount() {
		return financingExpensesAccount;
	}

	public void setFinancingExpensesAccount(String financingExpensesAccount) {
		this.financingExpensesAccount = financingExpensesAccount;
	}

	/**
	 * Returns "" on a new object, like the other String fields of its block.
	 */
	public String getReceiptsNotVouchereAccount() {
		return receiptsNotVouchereAccount;
	}

	public void setReceiptsNotVouchereAccount(String receiptsNotVouchereAccount) {
		this.receiptsNotVouchereAccount = receiptsNotVouchereAccount;
	}

}
