/*
 * Holds grouping values and running totals for a monthly depreciation report: asset type, using
 * and depreciation status, department and currency, plus totals for last and current month
 * depreciation and the differences in depreciation and original cost. The ORDER_BY constants are
 * sort paths, and several, such as quantity, acquisitionCost and currentMonthDepreciate, name
 * properties that are not fields of this class, so they refer to whatever is queried rather than
 * to this object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class DepreciateMonthlyReport implements Serializable{
	/**
	 * Two comma-separated paths: sorts first by asset number, then by month within each asset.
	 */
	public final static String ORDER_BY_PK = "pk.assetNumber,pk.month";
	public final static String ORDER_BY_ASSETTYPE = "assetType";
	public final static String ORDER_BY_DESCRIPTION = "description";
	public final static String ORDER_BY_QUANTITY = "quantity";
	public final static String ORDER_BY_USINGSTATUS = "usingStatus";
	public final static String ORDER_BY_DEPARTMENTID = "departmentID";
	public final static String ORDER_BY_DEPRECIATESTATUS = "depreciateStatus";
	public final static String ORDER_BY_ACQUISITIONCOST = "acquisitionCost";
	public final static String ORDER_BY_LASTMONTHDEPRECIATE = "lastMonthDepreciate";
	public final static String ORDER_BY_CURRENTMONTHDEPRECIATE = "currentMonthDepreciate";
	private String assetType = ""; //资产类型
	private String usingStatus = ""; //状态
	private String depreciateStatus = ""; //是否计提
	private String departmentID = ""; //部门
	private String currency = ""; //币种
	/**
	 * The four totals start at BigDecimal.ZERO, so callers can accumulate with add without first
	 * checking for null.
	 */
	private BigDecimal totLastMDepreciate = BigDecimal.ZERO; //上月累计折旧总额
	private BigDecimal totCurrentMDepreciate = BigDecimal.ZERO; //本月累计折旧总额
	/**
	 * Nothing in this class computes the variance totals from the monthly totals; they hold
	 * whatever the caller sets.
	 */
	private BigDecimal totVarDepreciate = BigDecimal.ZERO; //总折旧额差异
	private BigDecimal totVarCost = BigDecimal.ZERO; //总资产原值差异
	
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
	public String getDepartmentID() {
		return departmentID;
	}
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public BigDecimal getTotCurrentMDepreciate() {
		return totCurrentMDepreciate;
	}
	public void setTotCurrentMDepreciate(BigDecimal totCurrentMDepreciate) {
		this.totCurrentMDepreciate = totCurrentMDepreciate;
	}
	public BigDecimal getTotLastMDepreciate() {
		return totLastMDepreciate;
	}
	public void setTotLastMDepreciate(BigDecimal totLastMDepreciate) {
		this.totLastMDepreciate = totLastMDepreciate;
	}
	public BigDecimal getTotVarCost() {
		return totVarCost;
	}
	public void setTotVarCost(BigDecimal totVarCost) {
		this.totVarCost = totVarCost;
	}
	public BigDecimal getTotVarDepreciate() {
		return totVarDepreciate;
	}
	public void setTotVarDepreciate(BigDecimal totVarDepreciate) {
		this.totVarDepreciate = totVarDepreciate;
	}
	
}
