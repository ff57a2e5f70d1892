/*
 * Holds one row of an asset additions-or-disposals report as a plain serializable bean. Each
 * getter and setter stores or returns its field unchanged, and no value is derived from another,
 * so figures such as net book value must be filled in by whoever builds the row. The ORDER_BY
 * constants are string keys for choosing a sort column, and most of them spell a field name. A
 * freshly built row reads as empty strings, zero amounts, a time from BB2TimeFactory for the
 * acquisition date, and null for the two depreciation dates.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AssetAddOrDisposalsReport implements Serializable {
	/**
	 * Each sort key is compared by its text, so changing a value changes which column any caller
	 * that passes it selects.
	 */
	public static final String ORDER_BY_ASSETNUMBER = "assetNumber";
	public static final String ORDER_BY_ASSETTYPE = "assetType";
	public static final String ORDER_BY_DESCRIPTION = "description";
	public static final String ORDER_BY_QUANTITY = "quantity";
	public static final String ORDER_BY_DEPRECIATESTARTDATE = "depreciateStartDate";
	public static final String ORDER_BY_DEPRECIATEENDDATE = "depreciateEndDate";
	public static final String ORDER_BY_ACQUISITIONCOST = "acquisitionCost";
	public static final String ORDER_BY_NETSALVAGE = "netSalvage";
	public static final String ORDER_BY_INITIALDEPRECIATECOST = "initialDepreciateCost";
	public static final String ORDER_BY_ACQUISITIONDATE = "acquisitionDate";
	public static final String ORDER_BY_DEPRECIATESTATUS = "depreciateStatus";
	public static final String ORDER_BY_DEPARTMENTID = "departmentID";
	public static final String ORDER_BY_LOCATION = "location";
	public static final String ORDER_BY_ACCMDEPRECIATECOST = "depreciatedAccm";

	private String assetNumber = "";// 资产编号
	private String assetType = "";// 项目
	private String description = "";// 名称
	private String departmentID = "";// 单位
	// 区域
	private String location = "";
	// 折旧状态
	private String depreciateStatus = "";
	// 购置日期
	private Date acquisitionDate = BB2TimeFactory.getBB2Time();
	// 购置支出
	private BigDecimal acquisitionCost = BigDecimal.ZERO;
	// 期初折旧金额
	private BigDecimal initialDepreciateCost = BigDecimal.ZERO;
	// 累计折旧
	private BigDecimal accmDepreciateCost = BigDecimal.ZERO;
	// 折旧开始日期
	private Date depreciateStartDate = null;
	// 折旧结束日期
	private Date depreciateEndDate = null;
	// 残值率
	private BigDecimal netSalvage = BigDecimal.ZERO;
	// 期末数量
	private BigDecimal quantity = BigDecimal.ZERO;
	// 净值
	private BigDecimal netBookValue = BigDecimal.ZERO;

	public String getDepreciateStatus() {
		return depreciateStatus;
	}

	/**
	 * Setters accept null without a check, so passing null replaces the non-null defaults above
	 * and later readers must then handle null.
	 */
	public void setDepreciateStatus(String depreciateStatus) {
		this.depreciateStatus = depreciateStatus;
	}

	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public BigDecimal getAcquisitionCost() {
		return acquisitionCost;
	}

	public void setAcquisitionCost(BigDecimal acquisitionCost) {
		this.acquisitionCost = acquisitionCost;
	}

	public Date getAcquisitionDate() {
		return acquisitionDate;
	}

	public void setAcquisitionDate(Date acquisitionDate) {
		this.acquisitionDate = acquisitionDate;
	}

	public String getAssetNumber() {
		return assetNumber;
	}

	public void setAssetNumber(String assetNumber) {
		this.assetNumber = assetNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getAccmDepreciateCost() {
		return accmDepreciateCost;
	}

	public void setAccmDepreciateCost(BigDecimal accmDepreciateCost) {
		this.accmDepreciateCost = accmDepreciateCost;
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

	public BigDecimal getNetBookValue() {
		return netBookValue;
	}

	public void setNetBookValue(BigDecimal netBookValue) {
		this.netBookValue = netBookValue;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
