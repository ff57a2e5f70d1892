/*
 * Carries one summary row of a return-to-vendor check list: number, vendor, buyer, dates, status,
 * total, currency and notes. It is a plain bean with a no-argument constructor, filled through
 * setters and read through getters, with no logic between them. The ORDER_BY constants give sort
 * columns as paths under the alias rtv.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReturnToVendorCheckListResult implements Serializable{ 
	
	/**
	 * These paths name source properties, not fields here: the rtvNumber field pairs with
	 * rtv.returnToVendorNumber, and poNumber with rtv.po.
	 */
	public static final String ORDER_BY_RTVNUMBER = "rtv.returnToVendorNumber";
	public static final String ORDER_BY_VENDORID = "rtv.vendorId";
	public static final String ORDER_BY_BUYER = "rtv.buyer";
	public static final String ORDER_BY_PROJECT = "rtv.project";
	public static final String ORDER_BY_PONUMBER = "rtv.po";
	public static final String ORDER_BY_STATUS = "rtv.status";

	// Fields

	private String rtvNumber;
	/**
	 * No field has an initializer, so every getter returns null until its setter runs; unlike
	 * ReturnToVendorByDateListResult, even the Strings start null.
	 */
	private String vendorId;
	private String buyer;
	private Date rtvDate;
	private Date delivery;
	private String status;
	/**
	 * apTotal is the only numeric field and is null, not ZERO, until set.
	 */
	private BigDecimal apTotal;
	private String currency;
	private String vendorName;
	private String project;
	private String comments;
	private String poNumber;

	// Constructors

	/** default constructor */
	public ReturnToVendorCheckListResult() {
	}


	// Property accessors

	public String getRtvNumber() {
		return this.rtvNumber;
	}

	public String getVendorId() {
		return this.vendorId;
	}

	public String getBuyer() {
		return this.buyer;
	}

	public Date getRtvDate() {
		return this.rtvDate;
	}

	public Date getDelivery() {
		return this.delivery;
	}

	public String getStatus() {
		return this.status;
	}

	public BigDecimal getApTotal() {
		return this.apTotal;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getVendorName() {
		return this.vendorName;
	}

	public String getProject() {
		return this.project;
	}

	public String getComments() {
		return this.comments;
	}

	public String getPoNumber() {
		return this.poNumber;
	}

	public void setRtvNumber(String rtvNumber) {
		this.rtvNumber = rtvNumber;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setRtvDate(Date rtvDate) {
		this.rtvDate = rtvDate;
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

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}
  	
}
