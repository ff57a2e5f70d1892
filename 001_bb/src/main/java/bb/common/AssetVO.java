/*
 * Carries one fixed asset's record as a value object: its identity, account codes, dates, costs
 * and depreciation settings. Most fields start as empty strings, zero amounts or null dates. Two
 * values are worked out on read rather than stored. getMonthDepreciation spreads the amount still
 * to depreciate over the months left, counting the depreciations set and depreciatedAccmMonths as
 * months already used. getNetValue subtracts accumulated depreciation from cost. equals, hashCode,
 * toString and uniqueStr rest on assetNumber alone, so set the number before an instance goes into
 * a hash-based collection and don't change it while it is there.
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

@SuppressWarnings("serial")
public class AssetVO extends VO implements Serializable
{

	/**
	 * Sort-key strings, each a property name with an "asset." prefix. Nothing in this class reads
	 * them; they are constants for callers to pass where an ordering is chosen.
	 */
	public static final String ORDER_BY_ASSETNUMBER = "asset.assetNumber";
	public static final String ORDER_BY_ASSETTYPE = "asset.assetType";
	public static final String ORDER_BY_ASSETTYPE2 = "asset.assetType2";
	public static final String ORDER_BY_DESCRIPTION = "asset.description";
	public static final String ORDER_BY_ACQUISITIONDATE = "asset.acquisitionDate";
	/**
	 * Holds the same value as ORDER_BY_DEPRECIATESTARTDATE, so both constants sort by the
	 * depreciation start date.
	 */
	public static final String ORDER_BY_DEPRECIATEDDATE = "asset.depreciateStartDate";
	public static final String ORDER_BY_DEPARTMENTID = "asset.departmentID";
	public static final String ORDER_BY_ESTIMATENETSALRATE = "asset.estimateNetSalRate";
	public static final String ORDER_BY_ACQUISITIONCOST = "asset.acquisitionCost";
	public static final String ORDER_BY_MONTHDEPRECIATIONRATE = "asset.monthDepreciationRate";
	public static final String ORDER_BY_ANNUALDEPRECIATIONRATE = "asset.annualDepreciationRate";	
	public static final String ORDER_BY_DEPRECIATEDACCM = "asset.depreciatedAccm";
	public static final String ORDER_BY_INITIALDEPRECIATECOST = "asset.initialDepreciateCost";	
	public static final String ORDER_BY_DEPRECIATESTARTDATE = "asset.depreciateStartDate";
	public static final String ORDER_BY_DEPRECIATEENDDATE = "asset.depreciateEndDate";	
	public static final String ORDER_BY_GLACCOUNTNUMBER = "asset.glAccountNumber";
	public static final String ORDER_BY_AMORTIZATIONEXPENSEACCOUNT = "asset.amortizationExpenseAccount";
	public static final String ORDER_BY_DEPRECIATEDACCMMONTHS = "asset.depreciatedAccmMonths";	
	
	/**
	 * String fields start as "" so a fresh object returns empty text rather than null. The setters
	 * accept null, and a null assetNumber then flows into equals, hashCode and uniqueStr.
	 */
	private String assetNumber = "";
	private  String glAccountNumber = "";
	private  String assetType = "";
	private  String assetType2 = "";
	private  String description = "";
	private  String depreciationType = "";
	private  String serialNumber = "";
	private  String location = "";
	private  String lastChangeUser = "";
	/**
	 * lastChangeDate and adate have no initializer and stay null until set.
	 */
	private  java.util.Date lastChangeDate;
	private  java.util.Date adate;
	private  String origin = "";
	/**
	 * Filled in per instance, when the object is built, from BB2TimeFactory.getBB2Time(); any
	 * other value has to come through setAcquisitionDate.
	 */
	private  java.util.Date acquisitionDate = BB2TimeFactory.getBB2Time();
	/**
	 * Amounts start at BigDecimal.ZERO, so getMonthDepreciation and getNetValue can subtract on a
	 * fresh object; passing null to a setter makes those subtractions throw NullPointerException.
	 */
	private  BigDecimal acquisitionCost = BigDecimal.ZERO;
	private String foreignCurrency = ""; 
	private  BigDecimal foreignCurrencyCost = BigDecimal.ZERO;
	private  BigDecimal depreciatedCost = BigDecimal.ZERO;
	/**
	 * The depreciation start and end dates, like receiveDate and datePaid below, stay null until
	 * set.
	 */
	private java.util.Date depreciateStartDate = null;
	private java.util.Date depreciateEndDate = null;	
	private String refDoc1 = "";
	private String refDoc2 = "";
	private int lastChangeTimes;
	/**
	 * Status codes start as "IN_USE" and "UNDEPRECIATE".
	 */
	private String usingStatus = "IN_USE";
	private String depreciateStatus = "UNDEPRECIATE";
	private String departmentID = "";
	private String purchaseOrderNumber = "";	
	private String amortizationExpenseAccount = "";	
	private String accumulatedDeprAccount = "";	
	/**
	 * Company-unit codes for the three account fields default to "0" rather than "".
	 */
	private String coUnitOfAccumulatedDeprAcc = "0";
	private String companyUnitOfAmorExpenseAcc = "0";
	private String companyUnitOfGlAcc = "0";
	/**
	 * getMonthDepreciation subtracts netSalvage, not this rate; no calculation in this class reads
	 * the rate.
	 */
	private BigDecimal estimateNetSalRate = BigDecimal.ZERO;
	private  BigDecimal netSalvage = BigDecimal.ZERO;
	/**
	 * The divisor base in getMonthDepreciation, counted in the same units as the depreciations
	 * entries and depreciatedAccmMonths that are subtracted from it.
	 */
	private  int usingLife = 0;
	private  BigDecimal monthDepreciationRate = BigDecimal.ZERO;
	private  BigDecimal annualDepreciationRate = BigDecimal.ZERO;
	/**
	 * Quantity starts at one rather than zero.
	 */
	private  BigDecimal quantity = BigDecimal.ONE;
	private  BigDecimal initialDepreciateCost = BigDecimal.ZERO;
	private java.util.Date receiveDate = null;
	private java.util.Date datePaid = null;	
	private String mfgID = "";
	private String modelNO = "";
	private String project = "";
	private String assetStatus = "";
	private String mfgCode="";
	private String assignTo="";
	private String comments="";
	/**
	 * Accumulated depreciation, subtracted from acquisitionCost in both getMonthDepreciation and
	 * getNetValue.
	 */
	private BigDecimal depreciatedAccm = BigDecimal.ZERO;
	
	private Set<AssetAmortizationExpenseAccountVO> amortizationExpenseAccounts = new HashSet<AssetAmortizationExpenseAccountVO>();
	
	private BigDecimal monthDepreciation = BigDecimal.ZERO;

	private String status = ""; 
	/**
	 * Raw, untyped set; only its size is used here, as the count of months already depreciated in
	 * getMonthDepreciation.
	 */
	private Set depreciations = new HashSet(); 

	/**
	 * Months treated as already depreciated when the asset was set up; they are subtracted from
	 * usingLife together with the size of depreciations.
	 */
	private int depreciatedAccmMonths = 0;	
	
	private String modelName = "";

	
	//计算每月折旧额
	public  BigDecimal getMonthDepreciation()
	{
		// Computes (cost - accumulated - salvage) / (usingLife - depreciations.size() -
		// depreciatedAccmMonths) to 4 decimal places, rounding half up. Example: cost 12000,
		// accumulated 2000 and salvage 400 leave 9600; with usingLife 60, 10 entries and 2 initial
		// months, 48 months remain, giving 200.0000.
		BigDecimal monthDepreciationAmount = null;		
		int usingLife = getUsingLife();
		int usedLife = getDepreciations().size();
		int initUsedMonths = getDepreciatedAccmMonths();		
				
		// Uses the getters, so subclass overrides of any of these values change the result. A null
		// depreciations set throws NullPointerException at the size call above.
		monthDepreciationAmount = (getAcquisitionCost().subtract(getDepreciatedAccm())).subtract(getNetSalvage());
		//如果初始化设定折旧月份之后的资产折尽，则不再进行折旧
		if( (usingLife - usedLife - initUsedMonths) == 0 )
			monthDepreciationAmount = BigDecimal.ZERO;
		else		
			monthDepreciationAmount = monthDepreciationAmount.divide(new BigDecimal(usingLife-usedLife-initUsedMonths), 4, BigDecimal.ROUND_HALF_UP);
		
		// When more months are used than usingLife allows, the divisor is negative and the amount
		// returned flips sign; only an exact zero is caught and returns ZERO.
		return monthDepreciationAmount;
	}
	
	public  void setMonthDepreciation(BigDecimal monthDepreciation)
	{
		this.monthDepreciation = monthDepreciation;	
	}
	



	//计算净值
	public  BigDecimal getNetValue()
	{
		// Reads the fields directly and, unlike getMonthDepreciation, leaves netSalvage in place:
		// cost 12000 with 2000 accumulated gives 10000.
		return acquisitionCost.subtract(depreciatedAccm);
	}
	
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

	public /*@pure@*/ String getAssetNumber()  
	{
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) 
	{
		this.assetNumber = assetNumber;
	}

	public /*@pure@*/ String getGlAccountNumber()  
	{
		return glAccountNumber;
	}

	public void setGlAccountNumber(String glAccountNumber) 
	{
		this.glAccountNumber = glAccountNumber;
	}
	
	public /*@pure@*/ String getAssetType() 
	{
		return assetType;
	}
	
	public void setAssetType(String assetType) 
	{
		this.assetType = assetType;
	}
	
	public /*@pure@*/ String getDescription() 
	{
		return description;
	}
	public void setDescription(String description) 
	{
		this.description = description;
	}
	
	public /*@pure@*/ String getDepreciationType() 
	{
		return depreciationType;
	}
	public void setDepreciationType(String depreciationType) 
	{
		this.depreciationType = depreciationType;
	}
	
	public /*@pure@*/ String getSerialNumber() 
	{
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) 
	{
		this.serialNumber = serialNumber;
	}
	
	public /*@pure@*/ String getLocation() 
	{
		return location;
	}
	public void setLocation(String location) 
	{
		this.location = location;
	}
	
	public /*@pure@*/ String getLastChangeUser() 
	{
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) 
	{
		this.lastChangeUser = lastChangeUser;
	}
	
	public /*@pure@*/ java.util.Date getLastChangeDate() 
	{
		return lastChangeDate;
	}
	public void setLastChangeDate(java.util.Date lastChangeDate) 
	{
		this.lastChangeDate = lastChangeDate;
	}
	
	public /*@pure@*/ java.util.Date getAdate() 
	{
		return adate;
	}
	public void setAdate(java.util.Date adate) 
	{
		this.adate = adate;
	}
	
	public /*@pure@*/ String getOrigin() 
	{
		return origin;
	}
	public void setOrigin(String origin) 
	{
		this.origin = origin;
	}
	
	public /*@pure@*/ java.util.Date getAcquisitionDate() 
	{
		return acquisitionDate;
	}
	public void setAcquisitionDate(java.util.Date acquisitionDate) 
	{
		this.acquisitionDate = acquisitionDate;
	}
	
	public /*@pure@*/ BigDecimal getAcquisitionCost() 
	{
		return acquisitionCost;
	}
	public void setAcquisitionCost(BigDecimal acquisitionCost) 
	{
		this.acquisitionCost = acquisitionCost;
	}
	
	public /*@pure@*/ BigDecimal getDepreciatedCost() 
	{
		return depreciatedCost;
	}
	public void setDepreciatedCost(BigDecimal depreciatedCost) 
	{
		this.depreciatedCost = depreciatedCost;
	}
	
	public /*@pure@*/ String getRefDoc1() 
	{
		return refDoc1;
	}
	public void setRefDoc1(String refDoc1) 
	{
		this.refDoc1 = refDoc1;
	}
	
	public /*@pure@*/ String getRefDoc2() 
	{
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) 
	{
		this.refDoc2 = refDoc2;
	}
	
	public /*@pure@*/ int getLastChangeTimes() 
	{
		return lastChangeTimes;
	}
	public void setLastChangeTimes(int lastChangeTimes) 
	{
		this.lastChangeTimes = lastChangeTimes;
	}
	
	/**
	 * Prints only the asset number, matching the field that equals and hashCode use.
	 */
	public java.lang.String toString() 
	{
	    return new ToStringBuilder(this)
	        .append("assetNumber", getAssetNumber())
	        .toString();
	}
	
	/**
	 * Two assets are equal when their asset numbers match, whatever the other fields hold. Two
	 * fresh objects with the default "" number are therefore equal, and a subclass instance can
	 * equal a plain AssetVO.
	 */
	public boolean equals(Object other) 
	{
	    if ( !(other instanceof AssetVO) ) return false;
	    AssetVO castOther = (AssetVO) other;
	    return new EqualsBuilder()
	        .append(this.getAssetNumber(), castOther.getAssetNumber())
	        .isEquals();
	}
	
	/**
	 * Hashes the asset number alone, which keeps it consistent with equals.
	 */
	public int hashCode() 
	{
	    return new HashCodeBuilder()
	        .append(getAssetNumber())
	        .toHashCode();
	}

	/**
	 * Class name, "#" and asset number, e.g. "bb.common.AssetVO#A001"; a subclass instance yields
	 * its own class name instead.
	 */
	public String uniqueStr() 
	{
		return getClass().getName() + "#" + getAssetNumber();
	}	


	/**
	 * Months of life; getMonthDepreciation divides by this minus the months already used.
	 */
	public  int getUsingLife() {
		return usingLife;
	}

	public  void setUsingLife(int usingLife) {
		this.usingLife = usingLife;
	}

	public  /*@pure@*/ BigDecimal getMonthDepreciationRate() {
		return monthDepreciationRate;
	}

	public  void setMonthDepreciationRate(BigDecimal monthDepreciationRate) {
		this.monthDepreciationRate = monthDepreciationRate;
	}

	public  BigDecimal getEstimateNetSalRate() {
		return estimateNetSalRate;
	}

	public  void setEstimateNetSalRate(BigDecimal estimateNetSalRate) {
		this.estimateNetSalRate = estimateNetSalRate;
	}

	public  BigDecimal getAnnualDepreciationRate() {
		return annualDepreciationRate;
	}

	public  void setAnnualDepreciationRate(BigDecimal annualDepreciationRate) {
		this.annualDepreciationRate = annualDepreciationRate;
	}

	public  String getDepartmentID() {
		return departmentID;
	}

	public  void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public /*@pure@*/ BigDecimal getQuantity()  
	{
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) 
	{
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

	public void setAmortizationExpenseAccount(String amortizationExpenseAccount) {
		this.amortizationExpenseAccount = amortizationExpenseAccount;
	}

	public java.util.Date getDepreciateEndDate() {
		return depreciateEndDate;
	}

	public void setDepreciateEndDate(java.util.Date depreciateEndDate) {
		this.depreciateEndDate = depreciateEndDate;
	}

	public java.util.Date getDepreciateStartDate() {
		return depreciateStartDate;
	}

	public void setDepreciateStartDate(java.util.Date depreciateStartDate) {
		this.depreciateStartDate = depreciateStartDate;
	}

	public  BigDecimal getNetSalvage() {
		return netSalvage;
	}

	public  void setNetSalvage(BigDecimal netSalvage) {
		this.netSalvage = netSalvage;
	}

	public  BigDecimal getInitialDepreciateCost() {
		return initialDepreciateCost;
	}

	public  void setInitialDepreciateCost(BigDecimal initialDepreciateCost) {
		this.initialDepreciateCost = initialDepreciateCost;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing entries through it changes the month
	 * count in getMonthDepreciation.
	 */
	public Set getDepreciations() {
		return depreciations;
	}

	/**
	 * Replacing the set resets the used-month count to the new set's size; passing null makes
	 * getMonthDepreciation throw.
	 */
	public void setDepreciations(Set depreciations) {
		this.depreciations = depreciations;
	}

	public  BigDecimal getDepreciatedAccm() {
		return depreciatedAccm;
	}

	public  void setDepreciatedAccm(BigDecimal depreciatedAccm) {
		this.depreciatedAccm = depreciatedAccm;
	}

	public String getCompanyUnitOfAmorExpenseAcc() {
		return companyUnitOfAmorExpenseAcc;
	}

	public void setCompanyUnitOfAmorExpenseAcc(String companyUnitOfAmorExpenseAcc) {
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
	public java.util.Date getDatePaid() {
		return datePaid;
	}

	public void setDatePaid(java.util.Date datePaid) {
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

	public java.util.Date getReceiveDate() {
		return receiveDate;
	}
	
	public void setReceiveDate(java.util.Date receiveDate) {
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

	public void setCoUnitOfAccumulatedDeprAcc(String coUnitOfAccumulatedDeprAcc) {
		this.coUnitOfAccumulatedDeprAcc = coUnitOfAccumulatedDeprAcc;
	}

	public String getAssetType2() {
		return assetType2;
	}

	public void setAssetType2(String assetType2) {
		this.assetType2 = assetType2;
	}

	/**
	 * Returns the live set held by this object; changes made through it are changes to the asset.
	 */
	public Set<AssetAmortizationExpenseAccountVO> getAmortizationExpenseAccounts() {
		return amortizationExpenseAccounts;
	}

	public void setAmortizationExpenseAccounts(
			Set<AssetAmortizationExpenseAccountVO> amortizationExpenseAccounts) {
		this.amortizationExpenseAccounts = amortizationExpenseAccounts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Added to depreciations.size() when getMonthDepreciation counts used months, so the two must
	 * not cover the same months twice.
	 */
	public int getDepreciatedAccmMonths() {
		return depreciatedAccmMonths;
	}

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
