/*
 * Holds one row of a sales order list as a plain bean, with a no-argument constructor and a getter
 * and setter per field and no logic between them. It defines no equals or hashCode, so two rows
 * compare by identity even when every field matches.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of the sales order lists.
 */
public class SalesOrderListResult implements Serializable {

	/**
	 * String fields start as empty strings rather than null, so a row made with the default
	 * constructor can be displayed or concatenated before any setter runs. The setters store
	 * whatever they are given, null included.
	 */
	private String soNumber = "";
	/**
	 * Unlike the other fields, the order date starts as null, so readers must handle a row whose
	 * date was never set.
	 */
	private Date soDate = null;
	private String customerId = "";
	private String customerName = "";
	private String customerPo = "";
	private String relatedDocument = "";
	private String project = "";
	private String salesman = "";
	private String privateNote = "";
	private String comments = "";
	/**
	 * The total starts at BigDecimal.ZERO, so summing over rows needs no null check until a setter
	 * replaces it.
	 */
	private BigDecimal grantTotal = BigDecimal.ZERO;
	private String currency = "";
	private String status = "";

	public SalesOrderListResult() {
	}

	public String getSoNumber() {
		return soNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public Date getSoDate() {
		return soDate;
	}

	public void setSoDate(Date soDate) {
		this.soDate = soDate;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public String getRelatedDocument() {
		return relatedDocument;
	}

	public void setRelatedDocument(String relatedDocument) {
		this.relatedDocument = relatedDocument;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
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

	public BigDecimal getGrantTotal() {
		return grantTotal;
	}

	public void setGrantTotal(BigDecimal grantTotal) {
		this.grantTotal = grantTotal;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
