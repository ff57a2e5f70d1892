/*
 * Carries one flat row of a return-to-vendor listing: header values such as vendor, buyer and
 * dates sit beside item values such as part, quantity, cost, discount and net amount. Setters fill
 * the fields, getters read them back, and nothing is computed from them. The ORDER_BY constants
 * are dotted paths under the aliases rtv and rtvi that name the columns a caller may sort the list
 * by.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReturnToVendorByDateListResult implements Serializable{

	/**
	 * Holds two comma-separated paths, so used as a sort clause it orders by return-to-vendor
	 * number first and by item number within each one.
	 */
	public final static String ORDER_BY_RTVITEMPK = "rtvi.pk.returnToVendorNumber,rtvi.pk.returnToVendorItemNumber";
	public final static String ORDER_BY_PARTPK = "rtvi.partNumber";
	public final static String ORDER_BY_STATUS = "rtvi.status";
	public final static String ORDER_BY_BUYER = "rtv.buyer";
	public final static String ORDER_BY_VENDORID = "rtv.vendorId";
	public final static String ORDER_BY_DATEREQUIRED = "rtvi.delivery";
	public final static String ORDER_BY_COSTPERUNIT = "rtvi.costPerUnit";
	public final static String ORDER_BY_APNET = "rtvi.apNet";
	public final static String ORDER_BY_DISCOUNT = "rtvi.discount";
	/**
	 * The date column is rtv.dateEntered, while ORDER_BY_DATEREQUIRED maps to rtvi.delivery; the
	 * paths give the sort column's source property, not this class's field names.
	 */
	public final static String ORDER_BY_RTVDATE = "rtv.dateEntered";
	public final static String ORDER_BY_ENTERBY = "rtv.enterBy";
	public final static String ORDER_BY_DEBITACCOUNT= "rtv.debitAccount";
	public final static String ORDER_BY_COMPANYUNITID = "rtv.companyUnitId";
	public final static String ORDER_BY_TAXRATE = "rtvi.taxRate";
	public final static String ORDER_BY_REFDOC2 = "rtvi.refDoc2";
	/**
	 * The two key objects start null and are never built here, so callers must set them before
	 * reading through them.
	 */
	private ReturnToVendorItemPK rtvItemPk;
	private BB2Part partPk;
	/**
	 * VendorId starts with a capital letter, unlike every other field, and getVendorId and
	 * setVendorId read and write it.
	 */
	private String VendorId = "";
	private Date rtvDate;
	private Date dateRequired;
	private String buyer = "";
	private String project = "";
	private String rtvComments = "";
	private String po = "";
	private String ncr = "";
	private String enterBy = "";
	/**
	 * Every BigDecimal field here has no initializer and starts null, while the String fields
	 * start empty, so amount getters need null checks on rows that were only partly filled.
	 */
	private BigDecimal taxRate;
	private String requestor = "";
	private String billToId = "";
	private String shipTo = "";
	private String currency = "";
	private String description = "";
	private BigDecimal quantity;
	private BigDecimal ship;
	private String unit = "";
	private BigDecimal costPerUnit;
	private BigDecimal discount;
	private BigDecimal apNet;
	private String rtvistatus = "";
	/**
	 * debitAccount and companyUnitId start empty, and each has a matching ORDER_BY constant under
	 * the rtv alias.
	 */
	private String debitAccount ="";
	private String companyUnitId="";
	/**
	 * refDoc2 starts empty; ORDER_BY_REFDOC2 maps its sort column to rtvi.refDoc2.
	 */
	private String refDoc2 = "";

	public String getRefDoc2() {
		return refDoc2;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	public String getBillToId() {
		return billToId;
	}
	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}
	public String getBuyer() {
		return buyer;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}
	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public Date getDateRequired() {
		return dateRequired;
	}
	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public BB2Part getPartPk() {
		return partPk;
	}
	public void setPartPk(BB2Part partPk) {
		this.partPk = partPk;
	}
	public String getPo() {
		return po;
	}
	public void setPo(String po) {
		this.po = po;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public String getRequestor() {
		return requestor;
	}
	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}
	public String getRtvComments() {
		return rtvComments;
	}
	public void setRtvComments(String rtvComments) {
		this.rtvComments = rtvComments;
	}
	public Date getRtvDate() {
		return rtvDate;
	}
	public void setRtvDate(Date rtvDate) {
		this.rtvDate = rtvDate;
	}
	public BigDecimal getApNet() {
		return apNet;
	}
	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}
	public String getRtvistatus() {
		return rtvistatus;
	}
	public void setRtvistatus(String rtvistatus) {
		this.rtvistatus = rtvistatus;
	}
	public ReturnToVendorItemPK getRtvItemPk() {
		return rtvItemPk;
	}
	public void setRtvItemPk(ReturnToVendorItemPK rtvItemPk) {
		this.rtvItemPk = rtvItemPk;
	}
	public BigDecimal getShip() {
		return ship;
	}
	public void setShip(BigDecimal ship) {
		this.ship = ship;
	}
	public String getShipTo() {
		return shipTo;
	}
	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getVendorId() {
		return VendorId;
	}
	/**
	 * The parameter name differs from the field only in case, so the assignment needs no "this."
	 * to reach the field.
	 */
	public void setVendorId(String vendorId) {
		VendorId = vendorId;
	}
	public String getEnterBy() {
		return enterBy;
	}
	public void setEnterBy(String enterBy) {
		this.enterBy = enterBy;
	}
	public String getNcr() {
		return ncr;
	}
	public void setNcr(String ncr) {
		this.ncr = ncr;
	}
	public String getDebitAccount() {
		return debitAccount;
	}
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	/**
	 * Returns null until setTaxRate is called, because taxRate has no default.
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

}
