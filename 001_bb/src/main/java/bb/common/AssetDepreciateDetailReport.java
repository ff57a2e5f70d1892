/*
 * Carries one asset's row in a depreciation detail report: fixed attributes, yearly depreciation
 * figures, three dates, a status, and a map of depreciation amounts per period. Every getter and
 * setter passes its value through unchanged, so totals such as depreciatedAccm or
 * currentYearDepreciateTotal are never computed from the monthly map here and must be set by
 * whoever fills the row. The ORDER_BY constants are text keys naming the properties rows may be
 * sorted by.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class AssetDepreciateDetailReport extends VO implements Serializable {
	public static final String ORDER_BY_PK = "assetNumber";
	public static final String ORDER_BY_ASSETTYPE = "assetType";
	public static final String ORDER_BY_DESCRIPTION = "description";
	public static final String ORDER_BY_QUANTITY = "quantity";
	public static final String ORDER_BY_DEPARTMENTID = "departmentID";
	public static final String ORDER_BY_ACQUISITIONCOST = "acquisitionCost";
	
	/**
	 * Unlike the other String fields, the asset number starts null, so a row that is never given
	 * one reads null rather than an empty string.
	 */
	private String assetNumber;// 资产编号
	private String assetType = "";// 项目
	private String description = "";// 名称
	private String departmentID = "";//部门
	private int usingLife = 0;//使用年限
	/**
	 * Quantity defaults to one, not zero as in AssetAddOrDisposalsReport, so a row built without a
	 * quantity reads as a single unit.
	 */
	private BigDecimal quantity = BigDecimal.ONE;// 数量
	private BigDecimal acquisitionCost = BigDecimal.ZERO;//购置成本
	private BigDecimal initialDepreciateCost = BigDecimal.ZERO;//初始折旧金额
	private BigDecimal netSalvage = BigDecimal.ZERO;//残值
	
	private BigDecimal monthDepreciationRate = BigDecimal.ZERO;//月折旧率
	/**
	 * The last-year, current-year, estimate, undepreciated and accumulated figures are independent
	 * fields; setting one never updates another.
	 */
	private BigDecimal lastYearDepreciationAccm = BigDecimal.ZERO;//上年折旧累计
	private BigDecimal currentYearDepreciationAccm = BigDecimal.ZERO;//本年折旧累计
	private BigDecimal currentYearDepreciateTotal = BigDecimal.ZERO;//本年折旧合计
	private BigDecimal undepreciatedBalance = BigDecimal.ZERO;//在用设备未计提
	private BigDecimal estimateDepreciate = BigDecimal.ZERO;//本年预估 
	private BigDecimal depreciatedAccm = BigDecimal.ZERO;//累计折旧
	
	/**
	 * All three dates start null, so any reader must treat null as not set.
	 */
	private Date datePaid = null;//购置日期
	private Date depreciateStartDate = null;//开始折旧日期
	private Date depreciateEndDate = null;//结束折旧日期
	private String status = "";
	
	/**
	 * A TreeMap keeps keys in String natural order, so iteration runs in ascending text order:
	 * keys "01" to "12" come out in calendar order, but an unpadded "10" would sort before "9".
	 */
	private Map<String, BigDecimal> depreciate = new TreeMap<String,BigDecimal>();//每个月的折旧数据
	
	public AssetDepreciateDetailReport() {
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

	public int getUsingLife() {
		return usingLife;
	}

	public void setUsingLife(int usingLife) {
		this.usingLife = usingLife;
	}

	/**
	 * Returns the live map, not a copy, so a caller that puts amounts into it changes this row
	 * directly.
	 */
	public Map<String, BigDecimal> getDepreciate() {
		return depreciate;
	}

	/**
	 * Replaces the whole map with the one given, which may be null or an unsorted map type, so the
	 * ordering that the default TreeMap gives no longer holds.
	 */
	public void setDepreciate(Map<String, BigDecimal> depreciate) {
		this.depreciate = depreciate;
	}

	public BigDecimal getCurrentYearDepreciationAccm() {
		return currentYearDepreciationAccm;
	}

	public void setCurrentYearDepreciationAccm(BigDecimal currentYearDepreciationAccm) {
		this.currentYearDepreciationAccm = currentYearDepreciationAccm;
	}

	public BigDecimal getEstimateDepreciate() {
		return estimateDepreciate;
	}

	public void setEstimateDepreciate(BigDecimal estimateDepreciate) {
		this.estimateDepreciate = estimateDepreciate;
	}

	public BigDecimal getLastYearDepreciationAccm() {
		return lastYearDepreciationAccm;
	}

	public void setLastYearDepreciationAccm(BigDecimal lastYearDepreciationAccm) {
		this.lastYearDepreciationAccm = lastYearDepreciationAccm;
	}

	public BigDecimal getUndepreciatedBalance() {
		return undepreciatedBalance;
	}

	public void setUndepreciatedBalance(BigDecimal undepreciatedBalance) {
		this.undepreciatedBalance = undepreciatedBalance;
	}

	public BigDecimal getCurrentYearDepreciateTotal() {
		return currentYearDepreciateTotal;
	}

	public void setCurrentYearDepreciateTotal(BigDecimal currentYearDepreciateTotal) {
		this.currentYearDepreciateTotal = currentYearDepreciateTotal;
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

	public BigDecimal getNetSalvage() {
		return netSalvage;
	}

	public void setNetSalvage(BigDecimal netSalvage) {
		this.netSalvage = netSalvage;
	}

	public Date getDatePaid() {
		return datePaid;
	}

	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public Date getDepreciateStartDate() {
		return depreciateStartDate;
	}

	public void setDepreciateStartDate(Date depreciateStartDate) {
		this.depreciateStartDate = depreciateStartDate;
	}

	public Date getDepreciateEndDate() {
		return depreciateEndDate;
	}

	public void setDepreciateEndDate(Date depreciateEndDate) {
		this.depreciateEndDate = depreciateEndDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
