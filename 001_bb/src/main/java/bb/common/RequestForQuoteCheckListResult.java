/*
 * Row bean for a request-for-quote listing, with private fields behind plain accessors plus
 * ORDER_BY constants holding property paths under the alias rfq.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RequestForQuoteCheckListResult implements Serializable {
	
	/**
	 * ORDER_BY_RFQNUMBER points at rfq.requestForQuoteNumber and ORDER_BY_PROJECT at
	 * rfq.projectName, names that differ from the fields rfqNumber and project; apTotal, currency,
	 * vendorName and comments have no constant.
	 */
	public static final String ORDER_BY_RFQNUMBER = "rfq.requestForQuoteNumber";
	public static final String ORDER_BY_VENDORID = "rfq.vendorId";
	public static final String ORDER_BY_BUYER = "rfq.buyer";
	public static final String ORDER_BY_RFQDATE = "rfq.rfqDate";
	public static final String ORDER_BY_DELIVERY = "rfq.delivery";
	public static final String ORDER_BY_STATUS = "rfq.status";
	public static final String ORDER_BY_PROJECT = "rfq.projectName";
	/**
	 * No field has a default, so every value, apTotal included, is null until its setter is
	 * called.
	 */
	private String rfqNumber;
	private String vendorId;
	private String buyer;
	private Date rfqDate;
	private Date delivery;
	private String status;
	private BigDecimal apTotal;
	private String currency;
	private String vendorName;
	private String project;
	private String comments;
	
	public String getRfqNumber() {
		return rfqNumber;
	}
	public String getVendorId() {
		return vendorId;
	}
	public String getBuyer() {
		return buyer;
	}
	
	public Date getRfqDate() {
		return rfqDate;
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
	
	public void setRfqNumber(String rfqNumber) {
		this.rfqNumber = rfqNumber;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	
	/**
	 * The Date setters keep the caller's instance and the getters return it, so later changes to
	 * that Date object show up in this row.
	 */
	public void setRfqDate(Date rfqDate) {
		this.rfqDate = rfqDate;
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
