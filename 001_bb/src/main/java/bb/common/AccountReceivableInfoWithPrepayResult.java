/*
 * Carries one receivable invoice row combined with its prepayment figures: customer id and name,
 * invoice and sales order numbers, company unit, grand total, amount due, pay date, arpNumber and
 * the arPrepay amounts. Like the payable row, it only stores and returns values and has no equals
 * or hashCode, so rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AccountReceivableInfoWithPrepayResult implements Serializable {

	/**
	 * Each of the five constants spells the field it names. ORDER_BY_NAME maps to customerName,
	 * not to a field called name, and ORDER_BY_SALESNUMBER maps to salesOrderNumber.
	 */
	public final static String ORDER_BY_INVOICENUMBER = "invoiceNumber";

	public final static String ORDER_BY_CUSTOMERID = "customerId";

	public final static String ORDER_BY_NAME = "customerName";

	public final static String ORDER_BY_SALESNUMBER = "salesOrderNumber";

	public final static String ORDER_BY_companyUnitId = "companyUnitId";

	private String customerId = "";

	private String customerName = "";

	private String invoiceNumber = "";

	private String salesOrderNumber = "";

	private String companyUnitId = "";

	/**
	 * Amounts start at zero and text at empty strings, so a row that was never filled reads as
	 * zero balances and blank identifiers rather than nulls.
	 */
	private BigDecimal grandTotal = BigDecimal.ZERO;

	private BigDecimal amountDue = BigDecimal.ZERO;

	/**
	 * Defaults to the moment the object is built, via new Date().
	 */
	private Date payDate = new Date();

	private String arpNumber = "";

	private BigDecimal arPrepay = BigDecimal.ZERO;

	private BigDecimal arPrepayGl = BigDecimal.ZERO;

	private BigDecimal arPrepayDue = BigDecimal.ZERO;

	// 使用额
	private BigDecimal arPrepayApply = BigDecimal.ZERO;

	/**
	 * Plain accessors: each getter returns the stored value and each setter stores its argument
	 * unchecked, null included.
	 */
	public BigDecimal getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(BigDecimal amountDue) {
		this.amountDue = amountDue;
	}

	public BigDecimal getArPrepay() {
		return arPrepay;
	}

	public void setArPrepay(BigDecimal arPrepay) {
		this.arPrepay = arPrepay;
	}

	public BigDecimal getArPrepayDue() {
		return arPrepayDue;
	}

	public void setArPrepayDue(BigDecimal arPrepayDue) {
		this.arPrepayDue = arPrepayDue;
	}

	public BigDecimal getArPrepayGl() {
		return arPrepayGl;
	}

	public void setArPrepayGl(BigDecimal arPrepayGl) {
		this.arPrepayGl = arPrepayGl;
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

	public BigDecimal getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getArpNumber() {
		return arpNumber;
	}

	public void setArpNumber(String arpNumber) {
		this.arpNumber = arpNumber;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public BigDecimal getArPrepayApply() {
		return arPrepayApply;
	}

	public void setArPrepayApply(BigDecimal arPrepayApply) {
		this.arPrepayApply = arPrepayApply;
	}

}
