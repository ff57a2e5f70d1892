/*
 * One row of a work order list: number, date, delivery, vendor id and name, priority, project,
 * comments, status, originator and change order. The fields have no initializers, so each reads
 * null until its setter runs. The ORDER_BY constants are sort paths over two aliases, wo and ab.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class WorkOrderListResult implements Serializable {

	public static final String ORDER_BY_WONUMBER = "wo.workOrderNumber";
	public static final String ORDER_BY_VENDORID = "wo.vendorId";
	/**
	 * The vendor name is the only sort path taken from the ab alias; every other one comes from
	 * wo.
	 */
	public static final String ORDER_BY_VENDORNAME = "ab.name";
	public static final String ORDER_BY_PROJECT = "wo.project";
	public static final String ORDER_BY_STATUS = "wo.status";

	private String woNumber;
	private Date woDate;
	private Date delivery;
	private String vendorId;
	private String vendorName;
	private String priority;
	private String project;
	private String comments;
	private String status;
	private String originator;
	private String changeOrder;

	/**
	 * Does nothing beyond super(), so every field is still null after construction.
	 */
	public WorkOrderListResult() {
		super();
	}

	public String getWoNumber() {
		return woNumber;
	}

	public Date getWoDate() {
		return woDate;
	}

	public Date getDelivery() {
		return delivery;
	}

	public String getVendorId() {
		return vendorId;
	}

	public String getVendorName() {
		return vendorName;
	}

	public String getPriority() {
		return priority;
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

	public String getOriginator() {
		return originator;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}

	public void setWoDate(Date woDate) {
		this.woDate = woDate;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public void setPriority(String priority) {
		this.priority = priority;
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

	public void setOriginator(String originator) {
		this.originator = originator;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

}
