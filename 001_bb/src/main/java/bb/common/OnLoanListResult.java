/*
 * Holds one loan's summary as a plain serializable bean with no logic, filled through setters and
 * read through getters.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Neither equals nor hashCode is overridden and no superclass is declared, so two results are
 * equal only when they are the same object.
 */
public class OnLoanListResult implements Serializable {

	/**
	 * Each ORDER_BY value is "lns." followed by the name of a field of this class; changeOrder,
	 * privateNote, comments and customerName have no such constant.
	 */
	public static final String ORDER_BY_LOANNUMBER = "lns.loanNumber";
	public static final String ORDER_BY_CUSTOMERID = "lns.customerId";
	public static final String ORDER_BY_CUSTOMERPO = "lns.customerPo";
	public static final String ORDER_BY_PROJECT = "lns.project";
	public static final String ORDER_BY_STATUS = "lns.status";
	public static final String ORDER_BY_LOANDATE = "lns.loanDate";

	/**
	 * No field has an initial value, so each getter returns null until its setter has run.
	 */
	private String loanNumber;
	private Date loanDate;
	private String changeOrder;
	private String customerId;
	private String customerPo;
	private String project;
	private String privateNote;
	private String comments;
	private String status;
	private String customerName;

	public String getStatus() {
		return status;
	}

	public String getComments() {
		return comments;
	}

	public String getPrivateNote() {
		return privateNote;
	}

	public String getProject() {
		return project;
	}

	public String getCustomerPo() {
		return customerPo;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public Date getLoanDate() {
		return loanDate;
	}

	public String getLoanNumber() {
		return loanNumber;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setPrivateNote(String privateNote) {
		this.privateNote = privateNote;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public void setLoanDate(Date loanDate) {
		this.loanDate = loanDate;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

}
