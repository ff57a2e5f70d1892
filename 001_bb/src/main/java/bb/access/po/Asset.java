/*
 * Describes one fixed asset as a bean: classification, accounts with their company units,
 * acquisition cost and currency, depreciation parameters and running totals, physical details such
 * as serial number and model, and several separate status strings. Its identity is assetNumber
 * alone, which is what equals, hashCode and toString read. No method computes anything;
 * depreciation figures such as depreciatedAccm or monthDepreciationRate are only stored, so
 * whatever fills them must keep them consistent. Some dates start null (lastChangeDate, adate, the
 * depreciation start and end dates, receiveDate, datePaid) and readers must check them, while
 * acquisitionDate is set at construction.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Asset extends PO implements Serializable {

	/**
	 * This defaults to "", so two assets without numbers are equal and share a hash code. Set it
	 * before storing assets in hash-based collections, and keep it fixed while they are stored
	 * there.
	 */
	private String assetNumber = "";

	private String glAccountNumber = "";

	private String assetType = "";
	/**
	 * 2nd stage type.
	 */
	private String assetType2 = "";

	private String description = "";

	private String depreciationType = "";

	private String serialNumber = "";

	private String location = "";

	private String lastChangeUser = "";

	/**
	 * Unlike most fields here, this has no initializer, so it stays null until setLastChangeDate
	 * is called.
	 */
	private Date lastChangeDate;

	private Date adate;

	private String origin = "";

	/**
	 * Set to the construction time, unlike the other dates in this class, which start null.
	 */
	private Date acquisitionDate = new Date();

	/**
	 * The cost starts at zero. foreignCurrencyCost and foreignCurrency are kept beside it, and no
	 * conversion between them is done here.
	 */
	private BigDecimal acquisitionCost = BigDecimal.ZERO;

	private String foreignCurrency = "";

	private BigDecimal foreignCurrencyCost = BigDecimal.ZERO;

	private BigDecimal depreciatedCost = BigDecimal.ZERO;

	/**
	 * Both depreciation dates are null until set, so the object carries no depreciation window
	 * until both setters have run; readers must handle null rather than assume a date.
	 */
	private Date depreciateStartDate = null;

	private Date depreciateEndDate = null;

	private String refDoc1 = "";

	private String refDoc2 = "";

	/**
	 * A plain int counter that this class never increments; its value changes only through
	 * setLastChangeTimes.
	 */
	private int lastChangeTimes;

	/**
	 * Starts at "IN_USE"; the setter stores any string without checking it.
	 */
	private String usingStatus = "IN_USE";

	public String getUsingStatus() {
		return usingStatus;
	}

	public void setUsingStatus(String usingStyle) {
		this.usingStatus = usingStyle;
	}

	/**
	 * This is an ordinary instance field even though it sits between methods. It starts at
	 * "UNDEPRECIATE" and, like usingStatus, status and assetStatus, is stored on its own; no code
	 * links these four values.
	 */
	private String depreciateStatus = "UNDEPRECIATE";

	public String getDepreciateStatus() {
		return depreciateStatus;
	}

	public void setDepreciateStatus(String depreciateStyle) {
		this.depreciateStatus = depreciateStyle;
	}

	private String departmentID = "";

	/** Field for cited from PO */
	private String purchaseOrderNumber = "";

	private String amortizationExpenseAccount = "";

	private String accumulatedDeprAccount = "";

	/**
	 * The three company-unit strings default to "0", while the account numbers beside them default
	 * to "", so an asset with no account set still carries the unit "0".
	 */
	private String coUnitOfAccumulatedDeprAcc = "0";

	private String companyUnitOfAmorExpenseAcc = "0";

	private String companyUnitOfGlAcc = "0";

	/**
	 * netSalvage and estimateNetSalRate are stored independently; neither is derived from the
	 * other or from acquisitionCost in this class.
	 */
	private BigDecimal netSalvage = BigDecimal.ZERO;

	/** Depreciation life */
	private int usingLife = 0;

	/** Monthly depreciation rate */
	private BigDecimal monthDepreciationRate = BigDecimal.ZERO;

	/** Annual depreciation rate */
	private BigDecimal annualDepreciationRate = BigDecimal.ZERO;

	private BigDecimal estimateNetSalRate = BigDecimal.ZERO;

	/**
	 * Defaults to BigDecimal.ONE, so an asset counts as a single unit unless a quantity is set.
	 */
	private BigDecimal quantity = BigDecimal.ONE;

	private BigDecimal initialDepreciateCost = BigDecimal.ZERO;

	/**
	 * A running total that is held as given; nothing in this class adds to it or checks it against
	 * acquisitionCost or netSalvage.
	 */
	private BigDecimal depreciatedAccm = BigDecimal.ZERO;

	private Date receiveDate = null;

	private Date datePaid = null;

	private String mfgID = "";

	private String modelNO = "";

	private String project = "";

	private String assetStatus = "";

	private String mfgCode = "";

	private String assignTo = "";

	private String comments = "";

	/** Depreciation records */
	private Set depreciations = new HashSet();

	/**
	 * Starts as an empty HashSet, so the getter returns null only if
	 * setAmortizationExpenseAccounts has been given null.
	 */
	private Set<AssetAmortizationExpenseAccount> amortizationExpenseAccounts = new HashSet<AssetAmortizationExpenseAccount>();

	private String status = "";

	/**
	 * A count kept as an int starting at zero, separate from depreciatedAccm; nothing here keeps
	 * the two in step.
	 */
	private int depreciatedAccmMonths = 0;

	private String modelName = "";

	public BigDecimal getMonthDepreciationRate() {
		return monthDepreciationRate;
	}

	public void setMonthDepreciationRate(BigDecimal monthDepreciationRate) {
		this.monthDepreciationRate = monthDepreciationRate;
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Date getAcquisitionDate() {
		return acquisitionDate;
	}

	public void setAcquisitionDate(Date acquisitionDate) {
		this.acquisitionDate = acquisitionDate;
	}

	public BigDecimal getAcquisitionCost() {
		return acquisitionCost;
	}

	public void setAcquisitionCost(BigDecimal acquisitionCost) {
		this.acquisitionCost = acquisitionCost;
	}

	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public BigDecimal getDepreciatedCost() {
		return depreciatedCost;
	}

	public void setDepreciatedCost(BigDecimal depreciatedCost) {
		this.depreciatedCost = depreciatedCost;
	}

	public String getDepreciationType() {
		return depreciationType;
	}

	public void setDepreciationType(String depreciationType) {
		this.depreciationType = depreciationType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGlAccountNumber() {
		return glAccountNumber;
	}

	public void setGlAccountNumber(String glAccountNumber) {
		this.glAccountNumber = glAccountNumber;
	}

	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	/**
	 * Prints only assetNumber, so two assets that differ in other fields look the same in this
	 * output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("assetNumber",
				getAssetNumber()).toString();
	}

	/**
	 * Compares only assetNumber; any object that is not an Asset, null included, gives false, and
	 * null assetNumbers on both sides count as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof Asset))
			return false;
		Asset castOther = (Asset) other;
		return new EqualsBuilder().append(this.getAssetNumber(),
				castOther.getAssetNumber()).isEquals();
	}

	/**
	 * Built from assetNumber alone so that it agrees with equals; changing the number gives a
	 * different hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getAssetNumber()).toHashCode();
	}

	public BigDecimal getEstimateNetSalRate() {
		return estimateNetSalRate;
	}

	public void setEstimateNetSalRate(BigDecimal estimateNetSalRate) {
		this.estimateNetSalRate = estimateNetSalRate;
	}

	public BigDecimal getAnnualDepreciationRate() {
		return annualDepreciationRate;
	}

	public void setAnnualDepreciationRate(BigDecimal annualDepreciationRate) {
		this.annualDepreciationRate = annualDepreciationRate;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getForeignCurrencyCost() {
		return foreignCurrencyCost;
	}

	public void setForeignCurrencyCost(BigDecimal foreignCurrencyCost) {
		this.foreignCurrencyCost = foreignCurrencyCost;
	}

	public String getForeignCurrency() {
		return foreignCurrency;
	}

	public void setForeignCurrency(String foreignCurrency) {
		this.foreignCurrency = foreignCurrency;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getAmortizationExpenseAccount() {
		return amortizationExpenseAccount;
	}

	public void setAmortizationExpenseAccount(
			String amortizationExpenseAccount) {
		this.amortizationExpenseAccount = amortizationExpenseAccount;
	}

	public int getUsingLife() {
		return usingLife;
	}

	/**
	 * The life is a plain int stored as given; this setter does not reject zero, the default, or a
	 * negative value.
	 */
	public void setUsingLife(int usingLife) {
		this.usingLife = usingLife;
	}

	public Date getDepreciateEndDate() {
		return depreciateEndDate;
	}

	public void setDepreciateEndDate(Date depreciateEndDate) {
		this.depreciateEndDate = depreciateEndDate;
	}

	public Date getDepreciateStartDate() {
		return depreciateStartDate;
	}

	public void setDepreciateStartDate(Date depreciateStartDate) {
		this.depreciateStartDate = depreciateStartDate;
	}

	public BigDecimal getNetSalvage() {
		return netSalvage;
	}

	public void setNetSalvage(BigDecimal netSalvage) {
		this.netSalvage = netSalvage;
	}

	public BigDecimal getInitialDepreciateCost() {
		return initialDepreciateCost;
	}

	public void setInitialDepreciateCost(BigDecimal initialDepreciateCost) {
		this.initialDepreciateCost = initialDepreciateCost;
	}

	/**
	 * Returns the raw, untyped set itself: its elements are Object at compile time, so readers
	 * must cast them, and changes made through this reference alter the asset directly.
	 */
	public Set getDepreciations() {
		return depreciations;
	}

	public void setDepreciations(Set depreciations) {
		this.depreciations = depreciations;
	}

	public BigDecimal getDepreciatedAccm() {
		return depreciatedAccm;
	}

	public void setDepreciatedAccm(BigDecimal depreciatedAccm) {
		this.depreciatedAccm = depreciatedAccm;
	}

	public String getCompanyUnitOfAmorExpenseAcc() {
		return companyUnitOfAmorExpenseAcc;
	}

	public void setCompanyUnitOfAmorExpenseAcc(
			String companyUnitOfAmorExpenseAcc) {
		this.companyUnitOfAmorExpenseAcc = companyUnitOfAmorExpenseAcc;
	}

	public String getCompanyUnitOfGlAcc() {
		return companyUnitOfGlAcc;
	}

	public void setCompanyUnitOfGlAcc(String companyUnitOfGlAcc) {
		this.companyUnitOfGlAcc = companyUnitOfGlAcc;
	}

	public String getAssetStatus() {
		return assetStatus;
	}

	public void setAssetStatus(String assetStatus) {
		this.assetStatus = assetStatus;
	}

	public String getAssignTo() {
		return assignTo;
	}

	public void setAssignTo(String assignTo) {
		this.assignTo = assignTo;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getDatePaid() {
		return datePaid;
	}

	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public String getMfgCode() {
		return mfgCode;
	}

	public void setMfgCode(String mfgCode) {
		this.mfgCode = mfgCode;
	}

	public String getMfgID() {
		return mfgID;
	}

	public void setMfgID(String mfgID) {
		this.mfgID = mfgID;
	}

	public String getModelNO() {
		return modelNO;
	}

	public void setModelNO(String modelNO) {
		this.modelNO = modelNO;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getAccumulatedDeprAccount() {
		return accumulatedDeprAccount;
	}

	public void setAccumulatedDeprAccount(String accumulatedDeprAccount) {
		this.accumulatedDeprAccount = accumulatedDeprAccount;
	}

	public String getCoUnitOfAccumulatedDeprAcc() {
		return coUnitOfAccumulatedDeprAcc;
	}

	public void setCoUnitOfAccumulatedDeprAcc(
			String coUnitOfAccumulatedDeprAcc) {
		this.coUnitOfAccumulatedDeprAcc = coUnitOfAccumulatedDeprAcc;
	}

	public String getAssetType2() {
		return assetType2;
	}

	public void setAssetType2(String assetType2) {
		this.assetType2 = assetType2;
	}

	/**
	 * Returns the live set, so adding to it changes this asset's collection without any setter
	 * call.
	 */
	public Set<AssetAmortizationExpenseAccount> getAmortizationExpenseAccounts() {
		return amortizationExpenseAccounts;
	}

	public void setAmortizationExpenseAccounts(
			Set<AssetAmortizationExpenseAccount> amortizationExpenseAccounts) {
		this.amortizationExpenseAccounts = amortizationExpenseAccounts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getDepreciatedAccmMonths() {
		return depreciatedAccmMonths;
	}

	/**
	 * Stores the value as given, with no check against a negative count or against usingLife.
	 */
	public void setDepreciatedAccmMonths(int depreciatedAccmMonths) {
		this.depreciatedAccmMonths = depreciatedAccmMonths;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

}
