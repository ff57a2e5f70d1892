/*
 * Carries one asset's depreciation data: classification and status codes, department and location,
 * ledger account codes, cost and depreciation amounts as BigDecimal, the booking date and useful
 * life. It also holds the set of expense-account allocation rows that split the charge. The class
 * computes nothing; every value arrives through a setter, and no setter checks how the amounts
 * relate to each other. Identity, hash code and toString all rest on the composite key object pk
 * alone.
 */
package bb.access.po;

import bb.common.AssetDepreciatePK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AssetDepreciate extends PO implements Serializable {

	// Fields
	private AssetDepreciatePK pk;

	//资产类别
	private String assetType = "";

	//资产描述
	private String description = "";

	//使用状态:-1-删除/0:在用/1:未用/2:不需用	
	private String usingStatus = "";
	
	//折旧状态:1:不需计提折旧 , 空:需计提折旧.
	private String depreciateStatus = "";

	//责任人部门 
	private String departmentID = "";

	//资产存放地点
	private String location = "";

	//交易号码
	private String transactionNumber = "";
	
	//GL类型
	private String glCategory = "";

	//分类科目排序号
	private Integer categorySequence = new Integer(0);

	//折旧费用分配科目
	private String amortizationExpenseAccount = "";
	
	//累计折旧科目
	private String accumulatedDeprAccount = ""; 

	/**
	 * Starts as "0", unlike the other string fields that start empty, so an unset value still
	 * reads as a one-character code.
	 */
	private String companyUnitOfAmorExpenseAcc = "0";

	/**
	 * Same "0" default as companyUnitOfAmorExpenseAcc, kept separately for the
	 * accumulated-depreciation account.
	 */
	private String coUnitOfAccumulatedDeprAcc = "0";
	
	//购入原值
	private BigDecimal acquisitionCost = BigDecimal.ZERO;
	
	//计提折旧基数
	private BigDecimal initialDepreciateCost = BigDecimal.ZERO;
	
	//资产折旧变更次数 = 0表示以入帐, 否则就是非初次
	private int lastChangeTimes;

	//月折旧率
	private BigDecimal monthDepreciationRate = BigDecimal.ZERO;

	//本月折旧额
	private BigDecimal currentMonthDepreciate = BigDecimal.ZERO;

	//未折旧余额
	private BigDecimal undepreciatedBalance = BigDecimal.ZERO;

	//预计净残值
	private BigDecimal netSalvage = BigDecimal.ZERO;

	//本次折旧后累计折旧额
	private BigDecimal depreciatedAccm = BigDecimal.ZERO;
	
	//上次折旧后累计折旧额
	private BigDecimal lastYeardepreciatedAccm = BigDecimal.ZERO;	

	//入账时间
	private Date depreciateDate = null;	
	
	//使用年限
	private int usingLife = 0;
	
	//预计净残值率 
	private BigDecimal estimateNetSalRate = BigDecimal.ZERO;
	
	//已使用月份累计提取折旧 
	private BigDecimal unDepreciatedAccm = BigDecimal.ZERO;
	
	/**
	 * HashSet relies on AssetDeprAmortizationExpenseAccount.equals, which compares only pk, so
	 * adding two rows with equal keys leaves one: add(a) then add(b) with equal keys gives size 1
	 * and keeps a.
	 */
	private Set<AssetDeprAmortizationExpenseAccount> deprAmortizationExpenseAccounts =
		new HashSet<AssetDeprAmortizationExpenseAccount>();

	/**
	 * Stored and returned as plain text with no check against a code list, so callers must compare
	 * it with equals, not ==.
	 */
	public String getDepreciateStatus() {
		return depreciateStatus;
	}

	public void setDepreciateStatus(String depreciateStatus) {
		this.depreciateStatus = depreciateStatus;
	}

	/**
	 * Status codes are strings, so comparisons must be done on the text value.
	 */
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
	 * Backed by an int with no initializer, so a new record reads 0 and the value can never be
	 * null.
	 */
	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public BigDecimal getCurrentMonthDepreciate() {
		return currentMonthDepreciate;
	}

	public void setCurrentMonthDepreciate(BigDecimal currentMonthDepreciate) {
		this.currentMonthDepreciate = currentMonthDepreciate;
	}

	/**
	 * Prints only the key, so two records with the same pk look identical in logs.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}

	/**
	 * instanceof rejects null and other types before the cast; pk is then compared with
	 * EqualsBuilder, and two records with null keys count as equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof AssetDepreciate) ) return false;
		AssetDepreciate castOther = (AssetDepreciate)other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * Hashes pk alone to stay consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

	/**
	 * Null until setPk; every other field starts non-null or zero, but pk is what equals, hashCode
	 * and toString read.
	 */
	public AssetDepreciatePK getPk() {
		return pk;
	}

	public void setPk(AssetDepreciatePK pk) {
		this.pk = pk;
	}

	public BigDecimal getMonthDepreciationRate() {
		return monthDepreciationRate;
	}

	public void setMonthDepreciationRate(BigDecimal monthDepreciationRate) {
		this.monthDepreciationRate = monthDepreciationRate;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String getAmortizationExpenseAccount() {
		return amortizationExpenseAccount;
	}

	public void setAmortizationExpenseAccount(String amortizationExpenseAccount) {
		this.amortizationExpenseAccount = amortizationExpenseAccount;
	}

	/**
	 * Stored as given; nothing here recomputes it from acquisitionCost, depreciatedAccm or
	 * netSalvage, so whoever changes one of those must also set this.
	 */
	public BigDecimal getUndepreciatedBalance() {
		return undepreciatedBalance;
	}

	public void setUndepreciatedBalance(BigDecimal undepreciatedBalance) {
		this.undepreciatedBalance = undepreciatedBalance;
	}

	public BigDecimal getNetSalvage() {
		return netSalvage;
	}

	public void setNetSalvage(BigDecimal netSalvage) {
		this.netSalvage = netSalvage;
	}

	public BigDecimal getDepreciatedAccm() {
		return depreciatedAccm;
	}

	public void setDepreciatedAccm(BigDecimal depreciatedAccm) {
		this.depreciatedAccm = depreciatedAccm;
	}

	public BigDecimal getInitialDepreciateCost() {
		return initialDepreciateCost;
	}

	public void setInitialDepreciateCost(BigDecimal initialDepreciateCost) {
		this.initialDepreciateCost = initialDepreciateCost;
	}

	/**
	 * Returns null until setDepreciateDate is called, since the field starts as null; callers
	 * formatting or comparing the date must handle that.
	 */
	public Date getDepreciateDate() {
		return depreciateDate;
	}

	public void setDepreciateDate(Date depreciateDate) {
		this.depreciateDate = depreciateDate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public BigDecimal getLastYeardepreciatedAccm() {
		return lastYeardepreciatedAccm;
	}

	public void setLastYeardepreciatedAccm(BigDecimal lastYeardepreciatedAccm) {
		this.lastYeardepreciatedAccm = lastYeardepreciatedAccm;
	}

	public String getCompanyUnitOfAmorExpenseAcc() {
		return companyUnitOfAmorExpenseAcc;
	}

	public void setCompanyUnitOfAmorExpenseAcc(String companyUnitOfAmorExpenseAcc) {
		this.companyUnitOfAmorExpenseAcc = companyUnitOfAmorExpenseAcc;
	}

	/**
	 * Boxed Integer starting at 0; the setter accepts null, after which unboxing by a caller would
	 * throw NullPointerException.
	 */
	public Integer getCategorySequence() {
		return categorySequence;
	}

	public void setCategorySequence(Integer categorySequence) {
		this.categorySequence = categorySequence;
	}

	public String getGlCategory() {
		return glCategory;
	}

	public void setGlCategory(String glCategory) {
		this.glCategory = glCategory;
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

	public void setCoUnitOfAccumulatedDeprAcc(String coUnitOfAccumulatedDeprAcc) {
		this.coUnitOfAccumulatedDeprAcc = coUnitOfAccumulatedDeprAcc;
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

	/**
	 * Returns the live set, so rows a caller adds or removes change this record directly.
	 */
	public Set<AssetDeprAmortizationExpenseAccount> getDeprAmortizationExpenseAccounts() {
		return deprAmortizationExpenseAccounts;
	}

	/**
	 * Replaces the set reference outright; passing null makes the getter return null.
	 */
	public void setDeprAmortizationExpenseAccounts(
			Set<AssetDeprAmortizationExpenseAccount> deprAmortizationExpenseAccounts) {
		this.deprAmortizationExpenseAccounts = deprAmortizationExpenseAccounts;
	}

}
