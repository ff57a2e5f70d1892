/*
 * Holds one row of a purchase-order check-list result: order number, vendor, buyer, dates, status,
 * a total with its currency, and a few text fields. Unlike the VO classes it does not extend VO
 * and overrides no equals, so two rows are equal only when they are the same object. Every field
 * starts null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PurchaseOrderCheckListResult implements Serializable {
	
	/**
	 * The values do not all match the field names. ORDER_BY_PONUMBER names purchaseOrderNumber
	 * where the field is poNumber, and ORDER_BY_DELIVERY names dateRequired where the field is
	 * delivery. Each value carries the "po." prefix.
	 */
	public static final String ORDER_BY_PONUMBER = "po.purchaseOrderNumber";
	public static final String ORDER_BY_PODATE = "po.poDate";
	public static final String ORDER_BY_DELIVERY = "po.dateRequired";
	public static final String ORDER_BY_VENDORID = "po.vendorId";
	
	private String poNumber;
	private String vendorId;
	private String buyer;
	private Date poDate;
	/**
	 * The getter and setter store and hand out this Date reference itself, so changing the Date
	 * through one holder changes it for the other as well.
	 */
	private Date delivery;
	private String status;
	private BigDecimal apTotal;
	private String currency;
	private String vendorName;
	private String project;
	private String comments;

	public String getPoNumber() {
		return poNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getBuyer() {
		return buyer;
	}

	public Date getPoDate() {
		return poDate;
	}

	public Date getDelivery() {
		return delivery;
	}

	public String getStatus() {
		return status;
	}

	public BigDecimal getApTotal() {
		return apTotal;
	}

	public String getCurrency() {
		return currency;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getProject() {
		return project;
	}

	public String getComments() {
		return comments;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setPoDate(Date poDate) {
		this.poDate = poDate;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

}
