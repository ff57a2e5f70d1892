/*
 * Row bean for a listing of request-for-quote items, holding item-level values alongside
 * header-level ones such as buyer, rfqDate and requester, plus ORDER_BY constants whose paths use
 * the aliases rfqi, rfq and ab. Values are only stored and returned; no field is computed from
 * another.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RequestForQuoteItemListResult implements Serializable {
	/**
	 * Sorts on the quote-number part of the item key only, so rows sharing a quote number are not
	 * put in item order by this key.
	 */
	public static final String ORDER_BY_RFQITEMPK = "rfqi.pk.requestForQuoteNumber";
	public static final String ORDER_BY_PARTPK = "rfqi.partNumber";
	public static final String ORDER_BY_PARTDESC = "rfqi.description";
	public static final String ORDER_BY_VENDORID = "rfq.vendorId";
	/**
	 * Vendor name sorts through a third alias, ab, rather than rfq or rfqi.
	 */
	public static final String ORDER_BY_VENDORNAME = "ab.name";
	/**
	 * ORDER_BY_DELIVERY reads rfqi.dateRequired, and ORDER_BY_SUBTOTAL below reads rfq.subTotal
	 * under the rfq alias while cost per unit and discount use rfqi.
	 */
	public static final String ORDER_BY_DELIVERY = "rfqi.dateRequired";
	public static final String ORDER_BY_RFQDATE = "rfq.rfqDate";
	public static final String ORDER_BY_BUYER = "rfq.buyer";
	public static final String ORDER_BY_COSTPERUNIT = "rfqi.costPerUnit";
	public static final String ORDER_BY_SUBTOTAL = "rfq.subTotal";
	public static final String ORDER_BY_DISCOUNT = "rfqi.discount";
	/**
	 * Despite its name, ORDER_BY_APPLICATION points at rfq.requester, the path matching the
	 * requester field.
	 */
	public static final String ORDER_BY_APPLICATION = "rfq.requester";
	public static final String ORDER_BY_PROJECT = "rfq.projectName";
	
	/**
	 * Composite key of quote number and item number; its toString joins them with a dot, e.g.
	 * "Q1.2".
	 */
	private RequestForQuoteItemPK rfqItemPk;
	private PartPK partPk;
	private String partDesc;
	/**
	 * qty, unit, comments, status, partFrom, refDoc1 and refDoc2 have no ORDER_BY constant.
	 */
	private BigDecimal qty;
	private String unit;
	private String vendorId;
	private String vendorName;
	private Date delivery;
	private String comments;
	private String status;
	private String buyer;
	private Date rfqDate;
	private String partFrom;
	private String refDoc1;
	private String refDoc2;
	private BigDecimal costPerUnit;
	/**
	 * subTotal is kept as set; nothing here derives it from qty and costPerUnit or applies
	 * discount, so callers must keep these values consistent.
	 */
	private BigDecimal subTotal;
	private BigDecimal discount;
	private String requester;
	private String projectName;
	
	public BigDecimal getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(BigDecimal subTotal) {
		this.subTotal = subTotal;
	}
	public PartPK getPartPk() {
		return partPk;
	}
	public String getPartDesc() {
		return partDesc;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public String getUnit() {
		return unit;
	}
	public RequestForQuoteItemPK getRfqItemPk() {
		return rfqItemPk;
	}
	public String getVendorId() {
		return vendorId;
	}
	public String getVendorName() {
		return vendorName;
	}
	/**
	 * Date getters return the stored instance and the setters keep the caller's, so both sides
	 * share one mutable Date.
	 */
	public Date getDelivery() {
		return delivery;
	}
	public String getComments() {
		return comments;
	}
	public String getStatus() {
		return status;
	}
	public String getBuyer() {
		return buyer;
	}
	public Date getRfqDate() {
		return rfqDate;
	}
	public String getPartFrom() {
		return this.partFrom;
	}
	public String getRefDoc1() {
		return this.refDoc1;
	}
	
	public String getRefDoc2() {
		return refDoc2;
	}
	
	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}
	public void setPartDesc(String partDesc) {
		this.partDesc = partDesc;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setRfqItemPk(RequestForQuoteItemPK rfqItemPk) {
		this.rfqItemPk = rfqItemPk;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public void setRfqDate(Date rfqDate) {
		this.rfqDate = rfqDate;
	}
	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}
	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}
	/**
	 * @return the costPerUnit
	 */
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}
	/**
	 * @param costPerUnit the costPerUnit to set
	 */
	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}
	/**
	 * @return the discount
	 */
	public BigDecimal getDiscount() {
		return discount;
	}
	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	/**
	 * @return the requester
	 */
	public String getRequester() {
		return requester;
	}
	/**
	 * @param requester the requester to set
	 */
	public void setRequester(String requester) {
		this.requester = requester;
	}
	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}
	/**
	 * @param projectName the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	
	
}
