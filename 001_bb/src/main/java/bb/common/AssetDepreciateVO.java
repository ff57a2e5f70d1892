/*
 * A mutable bean holding one asset's depreciation figures, its accounting assignments and two sets
 * of expense account entries. Identity rests only on pk: equals, hashCode, toString and uniqueStr
 * read nothing else, so two instances with the same pk compare equal even when their amounts
 * differ. Each field has a getter and setter pair that stores and returns the value as given, with
 * no checks or derived values. The ORDER_BY constants sit beside the fields as fixed text that
 * callers can pick by name.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetDepreciateVO extends VO implements Serializable {

	/**
	 * Each ORDER_BY value is plain text, a dotted path or a comma-joined pair of paths, and
	 * nothing in this class reads them.
	 */
	public static final String ORDER_BY_ASSETTYPE="asset.assetType";
	public static final String ORDER_BY_DESCRIPTION="asset.description";
	public static final String ORDER_BY_QUANTITY="asset.quantity";
	public static final String ORDER_BY_USINGSTATUS="asset.usingStatus";
	public static final String ORDER_BY_DEPARTMENTID="asset.departmentID";
	public static final String ORDER_BY_DEPRECIATESTATUS="asset.depreciateStatus";
	public static final String ORDER_BY_ACQUISITIONCOST="asset.acquisitionCost";
	public static final String ORDER_BY_LASTMONTHDEPRECIATE="asset.lastMonthDepreciate";
	public static final String ORDER_BY_CURRENTMONTHDEPRECIATE="asset.currentMonthDepreciate";
	public static final String ORDER_BY_location="asset.location";
	/**
	 * This is the only ORDER_BY value without the "asset." prefix, and no field named month exists
	 * in this class.
	 */
	public static final String ORDER_BY_month="month";
	public static final String ORDER_BY_amortizationExpenseAccount="asset.amortizationExpenseAccount";
	public static final String ORDER_BY_monthDepreciationRate="asset.monthDepreciationRate";
	public static final String ORDER_BY_initialDepreciateCost="asset.initialDepreciateCost";
	public static final String ORDER_BY_netSalvage="asset.netSalvage";
	public static final String ORDER_BY_depreciatedAccm="asset.depreciatedAccm";
	/**
	 * Holds two comma-separated paths, glCategory then categorySequence, so it names a two-level
	 * ordering rather than a single path like the other constants.
	 */
	public static final String ORDER_BY_GLCATEGORY="asset.glCategory,asset.categorySequence";
	
	/**
	 * The only state that identity depends on; it stays null until setPk is called, and a null pk
	 * still works in equals, hashCode and uniqueStr.
	 */
	private AssetDepreciatePK pk;
	
	/**
	 * String fields start as "" so an object that was never filled returns empty text rather than
	 * null, but every setter stores whatever it is given, null included.
	 */
	private String assetType = "";
	
	private String description = "";
	
	private String usingStatus = "";
	
	private String depreciateStatus = "";
	
	private String  departmentID = "";
	
	private String location = "";
	
	private String transactionNumber = "";
	
	private String glCategory = "";
	
	/**
	 * Boxed Integer defaulting to 0, so unlike the primitive int fields it can be set to null by
	 * setCategorySequence.
	 */
	private Integer categorySequence = new Integer(0);
	
	private String amortizationExpenseAccount = "";
	
	private String accumulatedDeprAccount = "";
	
	/**
	 * These two start as "0" rather than the "" used by the other String fields.
	 */
	private String companyUnitOfAmorExpenseAcc = "0";
	
	private String coUnitOfAccumulatedDeprAcc = "0";
	
	/**
	 * Every BigDecimal field starts at BigDecimal.ZERO, so sums over an unfilled object add
	 * nothing; sharing the constant is fine because BigDecimal is immutable.
	 */
	private BigDecimal acquisitionCost = BigDecimal.ZERO;
	
	private BigDecimal initialDepreciateCost =  BigDecimal.ZERO;
	
	/**
	 * Primitive int, so it defaults to 0 and can never hold null.
	 */
	private int lastChangeTimes;
	
	private BigDecimal monthDepreciationRate= BigDecimal.ZERO;
	
	private BigDecimal currentMonthDepreciate= BigDecimal.ZERO;
	
	private BigDecimal undepreciatedBalance= BigDecimal.ZERO;
	
	private BigDecimal netSalvage= BigDecimal.ZERO;
	
	private BigDecimal depreciatedAccm= BigDecimal.ZERO;
	
	private BigDecimal lastYeardepreciatedAccm= BigDecimal.ZERO;
	
	/**
	 * The only Date field and the only value field that starts as null; the setter keeps the
	 * passed Date object itself, so later changes to that object show through the getter.
	 */
	private Date depreciateDate=null;
	
	private int usingLife = 0; 
	
	private BigDecimal estimateNetSalRate = BigDecimal.ZERO;
	
	private BigDecimal unDepreciatedAccm = BigDecimal.ZERO;
	
	/**
	 * Starts as an empty HashSet; the getter hands out this same set, so adding to it changes this
	 * object, and membership uses the element type's own equals and hashCode.
	 */
	private Set<AssetAmortizationExpenseAccountVO> amortizationExpenseAccounts = new HashSet<AssetAmortizationExpenseAccountVO>();
	
	private Set<AssetDeprAmortizationExpenseAccountVO> deprAmortizationExpenseAccounts = new HashSet<AssetDeprAmortizationExpenseAccountVO>();
	
	public String getDepreciateStatus() {
		return depreciateStatus;
	}

	public void setDepreciateStatus(String depreciateStatus) {
		this.depreciateStatus = depreciateStatus;
	}

	public String getUsingStatus() {
		return usingStatus;
	}

	public void setUsingStatus(String usingStatus) {
		this.usingStatus = usingStatus;
	}
	
	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public BigDecimal getAcquisitionCost() {
		return acquisitionCost;
	}
	
	public void setAcquisitionCost(BigDecimal acquisitionCost) {
		this.acquisitionCost = acquisitionCost;
	}

	/**
	 * @return the lastChangeTimes
	 */
	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	/**
	 * @param lastChangeTimes the lastChangeTimes to set
	 */
	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	/**
	 * @return the departmentID
	 */
	public String getDepartmentID() {
		return departmentID;
	}
	

	/**
	 * @param departmentID the departmentID to set
	 */
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	/**
	 * @return the currentMonthDepreciate
	 */
	public BigDecimal getCurrentMonthDepreciate() {
		return currentMonthDepreciate;
	}

	/**
	 * @param currentMonthDepreciate the currentMonthDepreciate to set
	 */
	public void setCurrentMonthDepreciate(BigDecimal currentMonthDepreciate) {
		this.currentMonthDepreciate = currentMonthDepreciate;
	}

	/**
	 * Prints only pk, so two objects with different amounts but the same pk print alike.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Uses instanceof, so an instance of a subclass can equal an instance of this class;
	 * EqualsBuilder treats two null pks as equal, so two objects that never had setPk called are
	 * equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AssetDepreciateVO))
			return false;
		AssetDepreciateVO castOther = (AssetDepreciateVO) other;
		return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Built from pk alone to match equals; calling setPk on an object already stored in a HashSet
	 * or HashMap key changes its hash and leaves it unreachable there.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	/**
	 * Joins the runtime class name, "#" and pk's string form, so with no pk set it gives
	 * "bb.common.AssetDepreciateVO#null"; a subclass gives its own class name, so two objects that
	 * are equal by equals can still give different strings.
	 */
	public String uniqueStr() {
	    return getClass().getName() + "#" + getPk();
	}

	public AssetDepreciatePK getPk() {
		return pk;
	}

	/**
	 * Replacing pk changes this object's equality and hash, so do it before the object goes into
	 * any hashed collection.
	 */
	public void setPk(AssetDepreciatePK pk) {
		this.pk = pk;
	}

	/**
	 * @return the monthDepreciationRate
	 */
	public BigDecimal getMonthDepreciationRate() {
		return monthDepreciationRate;
	}

	/**
	 * @param monthDepreciationRate the monthDepreciationRate to set
	 */
	public void setMonthDepreciationRate(BigDecimal monthDepreciationRate) {
		this.monthDepreciationRate = monthDepreciationRate;
	}
	
	/**
	 * @return the transactionNumber
	 */
	public String getTransactionNumber() {
		return transactionNumber;
	}

	/**
	 * @param transactionNumber the transactionNumber to set
	 */
	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	/**
	 * @return the amortizationExpenseAccount
	 */
	public String getAmortizationExpenseAccount() {
		return amortizationExpenseAccount;
	}

	/**
	 * @param amortizationExpenseAccount the amortizationExpenseAccount to set
	 */
	public void setAmortizationExpenseAccount(String amortizationExpenseAccount) {
		this.amortizationExpenseAccount = amortizationExpenseAccount;
	}

	/**
	 * @return the undepreciatedBalance
	 */
	public BigDecimal getUndepreciatedBalance() {
		return undepreciatedBalance;
	}

	/**
	 * @param undepreciatedBalance the undepreciatedBalance to set
	 */
	public void setUndepreciatedBalance(BigDecimal undepreciatedBalance) {
		this.undepreciatedBalance = undepreciatedBalance;
	}

	/**
	 * @return the depreciatedAccm
	 */
	public BigDecimal getDepreciatedAccm() {
		return depreciatedAccm;
	}

	/**
	 * @param depreciatedAccm the depreciatedAccm to set
	 */
	public void setDepreciatedAccm(BigDecimal depreciatedAccm) {
		this.depreciatedAccm = depreciatedAccm;
	}

	/**
	 * @return the netSalvage
	 */
	public BigDecimal getNetSalvage() {
		return netSalvage;
	}

	/**
	 * @param netSalvage the netSalvage to set
	 */
	public void setNetSalvage(BigDecimal netSalvage) {
		this.netSalvage = netSalvage;
	}

	/**
	 * @return the initialDepreciateCost
	 */
	public BigDecimal getInitialDepreciateCost() {
		return initialDepreciateCost;
	}

	/**
	 * @param initialDepreciateCost the initialDepreciateCost to set
	 */
	public void setInitialDepreciateCost(BigDecimal initialDepreciateCost) {
		this.initialDepreciateCost = initialDepreciateCost;
	}

	/**
	 * @return the depreciateDate
	 */
	public Date getDepreciateDate() {
		return depreciateDate;
	}

	/**
	 * @param depreciateDate the depreciateDate to set
	 */
	public void setDepreciateDate(Date depreciateDate) {
		this.depreciateDate = depreciateDate;
	}

	/**
	 * @return the lastYeardepreciatedAccm
	 */
	public BigDecimal getLastYeardepreciatedAccm() {
		return lastYeardepreciatedAccm;
	}

	/**
	 * @param lastYeardepreciatedAccm the lastYeardepreciatedAccm to set
	 */
	public void setLastYeardepreciatedAccm(BigDecimal lastYeardepreciatedAccm) {
		this.lastYeardepreciatedAccm = lastYeardepreciatedAccm;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return the companyUnitOfAmorExpenseAcc
	 */
	public String getCompanyUnitOfAmorExpenseAcc() {
		return companyUnitOfAmorExpenseAcc;
	}

	/**
	 * @param companyUnitOfAmorExpenseAcc the companyUnitOfAmorExpenseAcc to set
	 */
	public void setCompanyUnitOfAmorExpenseAcc(String companyUnitOfAmorExpenseAcc) {
		this.companyUnitOfAmorExpenseAcc = companyUnitOfAmorExpenseAcc;
	}

	/**
	 * @return the categorySequence
	 */
	public Integer getCategorySequence() {
		return categorySequence;
	}

	/**
	 * @param categorySequence the categorySequence to set
	 */
	public void setCategorySequence(Integer categorySequence) {
		this.categorySequence = categorySequence;
	}

	/**
	 * @return the glCategory
	 */
	public String getGlCategory() {
		return glCategory;
	}

	/**
	 * @param glCategory the glCategory to set
	 */
	public void setGlCategory(String glCategory) {
		this.glCategory = glCategory;
	}

	/**
	 * @return the accumulatedDeprAccount
	 */
	public String getAccumulatedDeprAccount() {
		return accumulatedDeprAccount;
	}

	/**
	 * @param accumulatedDeprAccount the accumulatedDeprAccount to set
	 */
	public void setAccumulatedDeprAccount(String accumulatedDeprAccount) {
		this.accumulatedDeprAccount = accumulatedDeprAccount;
	}

	/**
	 * @return the coUnitOfAccumulatedDeprAcc
	 */
	public String getCoUnitOfAccumulatedDeprAcc() {
		return coUnitOfAccumulatedDeprAcc;
	}

	/**
	 * @param coUnitOfAccumulatedDeprAcc the coUnitOfAccumulatedDeprAcc to set
	 */
	public void setCoUnitOfAccumulatedDeprAcc(String coUnitOfAccumulatedDeprAcc) {
		this.coUnitOfAccumulatedDeprAcc = coUnitOfAccumulatedDeprAcc;
	}

	public Set<AssetAmortizationExpenseAccountVO> getAmortizationExpenseAccounts() {
		return amortizationExpenseAccounts;
	}

	/**
	 * Stores the passed set reference as is; passing null makes the getter return null instead of
	 * an empty set.
	 */
	public void setAmortizationExpenseAccounts(
			Set<AssetAmortizationExpenseAccountVO> amortizationExpenseAccounts) {
		this.amortizationExpenseAccounts = amortizationExpenseAccounts;
	}

	public int getUsingLife() {
		return usingLife;
	}

	public void setUsingLife(int usingLife) {
		this.usingLife = usingLife;
	}

	public BigDecimal getEstimateNetSalRate() {
		return estimateNetSalRate;
	}

	public void setEstimateNetSalRate(BigDecimal estimateNetSalRate) {
		this.estimateNetSalRate = estimateNetSalRate;
	}

	public BigDecimal getUnDepreciatedAccm() {
		return unDepreciatedAccm;
	}

	public void setUnDepreciatedAccm(BigDecimal unDepreciatedAccm) {
		this.unDepreciatedAccm = unDepreciatedAccm;
	}

	public Set<AssetDeprAmortizationExpenseAccountVO> getDeprAmortizationExpenseAccounts() {
		return deprAmortizationExpenseAccounts;
	}

	/**
	 * Same as the other set: the reference is kept, not copied, and null is accepted.
	 */
	public void setDeprAmortizationExpenseAccounts(
			Set<AssetDeprAmortizationExpenseAccountVO> deprAmortizationExpenseAccounts) {
		this.deprAmortizationExpenseAccounts = deprAmortizationExpenseAccounts;
	}

}
