/*
 * Carries one issue line of a disassemble work order for listing and reporting: quantities, costs,
 * part, vendor and account data, and a location map. The ORDER_BY constants are property paths
 * prefixed with issue. or dwo., not fields of this class, so a query using them must alias its
 * entities under those two names. ORDER_BY_ACCOUNTNUMBER maps the accountNumber field onto
 * dwo.debitAccount rather than a property of the same name.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

public class DWOIssueDetail implements Serializable {
	/**
	 * Each value is a qualified property path; renaming the underlying entity property or alias
	 * changes which sort these strings can drive.
	 */
	public static final String ORDER_BY_DISASSEMBLEWORKORDERNUMBER = "issue.disassembleWorkOrderNumber";
	public static final String ORDER_BY_DISASSEMBLEWORKORDERITEMNUMBER = "issue.disassembleWorkOrderItemNumber";
	public static final String ORDER_BY_PARTNUMBER = "issue.partNumber";
	public static final String ORDER_BY_VENDORID = "dwo.vendorId";
	public static final String ORDER_BY_COMPANYUNITID = "issue.companyUnitId";
	public static final String ORDER_BY_ACCOUNTNUMBER = "dwo.debitAccount";
	public static final String ORDER_BY_LASTCHANGEUSER = "issue.lastChangeUser";

	/**
	 * The three quantity fields have no default and stay null until set, unlike the String fields,
	 * which start empty, so arithmetic on them needs a null check first.
	 */
	private BigDecimal quantity;//拆分数量
	private BigDecimal quantityShippedTotal;//发运数量
	private BigDecimal qtyShipped;//已拆分数量
	
	/**
	 * Both dates start null.
	 */
	private Date dateMade = null; 
	private Date dateRequired = null; //需求日期
	/**
	 * Like standardCost, this starts null rather than zero.
	 */
	private BigDecimal costPerUnit; //单位成本
	private String disassembleWorkOrderNumber = ""; //拆分工单
	private String disassembleWorkOrderItemNumber = ""; //顺序号
	private String partNumber = ""; //物料代码
	/**
	 * Defaults to "P/A", and partFrom defaults to "INVENTORY", so an unfilled row still reports a
	 * type and a source.
	 */
	private String partType = "P/A"; //物料类型
	private String partFrom = "INVENTORY"; //仓库
	
	private String vendorId = ""; //客户代码
	private BigDecimal standardCost; //基本成本
	private String description = "";//物料名称
	private String companyUnitId = ""; //承制单位代码
	private String accountNumber = ""; //科目代码
	
	/**
	 * Raw LinkedHashMap that keeps entries in insertion order; with no type parameters, keys and
	 * values are unchecked, and setLocation may replace it with null.
	 */
	private LinkedHashMap location = new LinkedHashMap();
	
	private String lastChangeUser = ""; //最后操作人

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQuantityShippedTotal() {
		return quantityShippedTotal;
	}

	public void setQuantityShippedTotal(BigDecimal quantityShippedTotal) {
		this.quantityShippedTotal = quantityShippedTotal;
	}

	public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

	public String getDisassembleWorkOrderNumber() {
		return disassembleWorkOrderNumber;
	}

	public void setDisassembleWorkOrderNumber(String disassembleWorkOrderNumber) {
		this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
	}

	public String getDisassembleWorkOrderItemNumber() {
		return disassembleWorkOrderItemNumber;
	}

	public void setDisassembleWorkOrderItemNumber(
			String disassembleWorkOrderItemNumber) {
		this.disassembleWorkOrderItemNumber = disassembleWorkOrderItemNumber;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public BigDecimal getQtyShipped() {
		return qtyShipped;
	}

	public void setQtyShipped(BigDecimal qtyShipped) {
		this.qtyShipped = qtyShipped;
	}

	public Date getDateMade() {
		return dateMade;
	}

	public void setDateMade(Date dateMade) {
		this.dateMade = dateMade;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public BigDecimal getStandardCost() {
		return standardCost;
	}

	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * Returns the held map itself, so entries a caller adds or removes change this object.
	 */
	public LinkedHashMap getLocation() {
		return location;
	}

	public void setLocation(LinkedHashMap location) {
		this.location = location;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	
	
}
