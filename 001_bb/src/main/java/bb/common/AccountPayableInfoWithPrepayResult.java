/*
 * Carries one payable row combined with its prepayment figures: vendor, apNumber, vendorInvoice,
 * poNumber, appNumber and receiverNumber strings, the vendor total, apNet and due amounts, the
 * apPrepay amounts, pay date, buyer and status. The class only stores and returns values. It
 * computes nothing and defines no equals or hashCode, so two rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AccountPayableInfoWithPrepayResult implements Serializable {

	/**
	 * Text fields default to empty strings rather than to null.
	 */
	private String vendorId = "";

	private String vendorName = "";

	private String apNumber = "";

	private String vendorInvoice = "";

	private String companyUnitId = "";

	/**
	 * All amounts start at BigDecimal.ZERO, so sums over a fresh row need no null checks. Setters
	 * store whatever is passed, including null, so this holds only while callers pass real values.
	 */
	private BigDecimal vendorTotal = BigDecimal.ZERO;

	private BigDecimal apNet = BigDecimal.ZERO;

	private BigDecimal due = BigDecimal.ZERO;

	/**
	 * Defaults to the moment the object is built, read with new Date(), not to a time from
	 * BB2TimeFactory.
	 */
	private Date payDate = new Date();

	private String poNumber = "";

	private String appNumber = "";

	private BigDecimal apPrepay = BigDecimal.ZERO;

	private BigDecimal apPrepayGl = BigDecimal.ZERO;

	private BigDecimal apPrepayDue = BigDecimal.ZERO;

	// 使用额
	private BigDecimal apPrepayApply = BigDecimal.ZERO;

	private String receiverNumber = "";

	private String buyer = "";

	/**
	 * A new row reads "OPEN" until setStatus replaces it.
	 */
	private String status = "OPEN";

	public BigDecimal getApNet() {
		return apNet;
	}

	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}

	public String getApNumber() {
		return apNumber;
	}

	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}

	public String getAppNumber() {
		return appNumber;
	}

	public void setAppNumber(String appNumber) {
		this.appNumber = appNumber;
	}

	public BigDecimal getApPrepay() {
		return apPrepay;
	}

	public void setApPrepay(BigDecimal apPrepay) {
		this.apPrepay = apPrepay;
	}

	public BigDecimal getApPrepayDue() {
		return apPrepayDue;
	}

	public void setApPrepayDue(BigDecimal apPrepayDue) {
		this.apPrepayDue = apPrepayDue;
	}

	public BigDecimal getApPrepayGl() {
		return apPrepayGl;
	}

	public void setApPrepayGl(BigDecimal apPrepayGl) {
		this.apPrepayGl = apPrepayGl;
	}

	public BigDecimal getDue() {
		return due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getVendorInvoice() {
		return vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public BigDecimal getVendorTotal() {
		return vendorTotal;
	}

	public void setVendorTotal(BigDecimal vendorTotal) {
		this.vendorTotal = vendorTotal;
	}

	public String getBuyer() {
		return buyer;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public String getReceiverNumber() {
		return receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber) {
		this.receiverNumber = receiverNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public BigDecimal getApPrepayApply() {
		return apPrepayApply;
	}

	public void setApPrepayApply(BigDecimal apPrepayApply) {
		this.apPrepayApply = apPrepayApply;
	}

}
