/*
 * Holds one row of a list of CRTV records as a serializable bean, with get/set pairs over twelve
 * fields plus string constants that name sort keys. No method derives or checks a value: each
 * setter stores its argument as given, and each getter returns the stored reference.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class CRTVListResult implements Serializable{
	/**
	 * Each value is the prefix "crtv." followed by a name. For example, ORDER_BY_CRTVDATE is
	 * "crtv.crtvDate". Not every field has a key: status, requester and privateNote have none.
	 */
	public static final String ORDER_BY_CRTVNUMBER="crtv.crtvNumber";
	public static final String ORDER_BY_CHANGEORDER="crtv.changeOrder";
	public static final String ORDER_BY_CRTVDATE="crtv.crtvDate";
	public static final String ORDER_BY_CUSTOMERID="crtv.customerId";
	public static final String ORDER_BY_INVOICENUMBER="crtv.invoiceNumber";
	public static final String ORDER_BY_SALESORDERNUMBER="crtv.salesOrderNumber";
	public static final String ORDER_BY_PROJECTNAME="crtv.projectName";
	public static final String ORDER_BY_SALESMAN="crtv.salesman";
	public static final String ORDER_BY_COMMENTS="crtv.comments";
	
	/**
	 * No field has an initializer, so on a new instance every getter returns null until its setter
	 * runs, and readers must allow for null here rather than an empty string.
	 */
	private String crtvNumber;
	private Date crtvDate;
	private String changeOrder;
	private String customerId;
	private String invoiceNumber;
	private String project;
	private String privateNote;
	private String comments;
	private String status;
	private String requester;
	private String salesOrderNumber;
	private String salesman;
	
	
	public String getCrtvNumber() {
		return crtvNumber;
	}
	public void setCrtvNumber(String crtvNumber) {
		this.crtvNumber = crtvNumber;
	}
	/**
	 * Returns the stored Date itself, not a copy, so changing it through the returned reference
	 * changes this object.
	 */
	public Date getCrtvDate() {
		return crtvDate;
	}
	public void setCrtvDate(Date crtvDate) {
		this.crtvDate = crtvDate;
	}
	public String getChangeOrder() {
		return changeOrder;
	}
	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public String getPrivateNote() {
		return privateNote;
	}
	public void setPrivateNote(String privateNote) {
		this.privateNote = privateNote;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRequester() {
		return requester;
	}
	public void setRequester(String requester) {
		this.requester = requester;
	}
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	/**
	 * @return Returns the salesman.
	 */
	public String getSalesman() {
		return salesman;
	}
	/**
	 * @param salesman The salesman to set.
	 */
	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}
	
}
