/*
 * Row bean for a request-for-quote listing with plain accessors, adding respondDate and
 * changeOrder to the quote header values, plus ORDER_BY constants under the alias rfq.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class RequestForQuoteListResult implements Serializable {
	/**
	 * The seven constants hold the same paths as those in RequestForQuoteCheckListResult;
	 * vendorName, respondDate, comments and changeOrder have no constant here.
	 */
	public static final String ORDER_BY_RFQNUMBER = "rfq.requestForQuoteNumber";
	public static final String ORDER_BY_RFQDATE = "rfq.rfqDate";
	public static final String ORDER_BY_VENDORID = "rfq.vendorId";
	public static final String ORDER_BY_DELIVERY = "rfq.delivery";
	public static final String ORDER_BY_BUYER = "rfq.buyer";
	public static final String ORDER_BY_PROJECT = "rfq.projectName";
	public static final String ORDER_BY_STATUS = "rfq.status";
	/**
	 * Every field starts null, so a row built without calling a setter returns null from the
	 * matching getter rather than an empty string.
	 */
	private String rfqNumber;
	private Date rfqDate;
	private String vendorId;
	private String vendorName;
	private Date delivery;
	private Date respondDate;
	private String buyer;
	private String project;
	private String comments;
	private String status;
	private String changeOrder;
	
	
	public void setRfqNumber(String rfqNumber) {
		this.rfqNumber = rfqNumber;
	}
	public void setRfqDate(Date rfqDate) {
		this.rfqDate = rfqDate;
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
	/**
	 * The Date setters keep the caller's instance and the getters return it, so changing that Date
	 * afterward changes what this row reports.
	 */
	public void setRespondDate(Date respondDate) {
		this.respondDate = respondDate;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}
	public String getRfqNumber() {
		return rfqNumber;
	}
	public Date getRfqDate() {
		return rfqDate;
	}
	public String getVendorId() {
		return vendorId;
	}
	public String getVendorName() {
		return vendorName;
	}
	public Date getDelivery() {
		return delivery;
	}
	public Date getRespondDate() {
		return respondDate;
	}
	public String getBuyer() {
		return buyer;
	}
	public String getProject() {
		return project;
	}
	public String getComments() {
		return comments;
	}
	public String getStatus() {
		return status;
	}
	public String getChangeOrder() {
		return changeOrder;
	}
	

}
