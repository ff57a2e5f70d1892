/*
 * Serializable holder for the inputs of one payable entry: batch, vendor and invoice identifiers,
 * invoice, transaction and APGLDate dates, an amount, a tax rate, a description, a GL summary and
 * two account strings, each beside a unit id. It has no logic of its own, and every getter returns
 * exactly what the matching setter stored, with nothing checked or derived.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AddPayableWithoutReceiverAgent implements Serializable {

	/**
	 * String fields start as empty strings rather than null, so a caller that never sets one reads
	 * "" back.
	 */
	private String  batchNumber             = "";
	private String  vendorId                = "";
	private String  vendorInvoice           = "";
	/**
	 * The three dates and vendorAmount start null and have no placeholder, so readers must handle
	 * null until a setter runs.
	 */
	private Date   invoiceDate             = null;
	private Date    transactionDate    = null;
	private BigDecimal vendorAmount   = null;
	private String  description             = "";
	/**
	 * Both unit ids start as the string "0", not "", so an untouched agent reports "0" for
	 * companyUnitId and for customCreditCompanyUnitId.
	 */
	private String  companyUnitId = "0";
	private String  debitAccount           = "";
	private String  customCreditCompanyUnitId = "0";
	private String  customCreditAccount           = "";
	/**
	 * Starts at BigDecimal.ZERO, so a caller that skips setTaxRate gets zero rather than null;
	 * passing null to setTaxRate replaces that zero with null.
	 */
	private BigDecimal taxRate = BigDecimal.ZERO;
	private String         glSummary = "";
	private Date APGLDate = null;
	
	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	public void setVendorInvoice(String vendorInvoice) {
		this.vendorInvoice = vendorInvoice;
	}
	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public void setVendorAmount(BigDecimal vendorAmount) {
		this.vendorAmount = vendorAmount;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDebitAccount(String gl) {
		this.debitAccount = gl;
	}
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
	public String getBatchNumber() {
		return batchNumber;
	}
	public String getVendorId() {
		return vendorId;
	}
	public String getVendorInvoice() {
		return vendorInvoice;
	}
	public Date getInvoiceDate() {
		return invoiceDate;
	}
	public BigDecimal getVendorAmount() {
		return vendorAmount;
	}
	public String getDescription() {
		return description;
	}
	public String getDebitAccount() {
		return debitAccount;
	}
	public BigDecimal getTaxRate() {
		return taxRate;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	public String getGlSummary() {
		return glSummary;
	}
	public void setGlSummary(String glSummary) {
		this.glSummary = glSummary;
	}
	public Date getAPGLDate() {
		return APGLDate;
	}
	/**
	 * Writes the field directly; it is stored apart from invoiceDate and transactionDate, so
	 * setting one date never fills the others.
	 */
	public void setAPGLDate(Date date) {
		APGLDate = date;
	}
	public String getCustomCreditAccount() {
		return customCreditAccount;
	}
	public void setCustomCreditAccount(String customCreditAccount) {
		this.customCreditAccount = customCreditAccount;
	}
	public String getCustomCreditCompanyUnitId() {
		return customCreditCompanyUnitId;
	}
	public void setCustomCreditCompanyUnitId(String customCreditCompanyUnitId) {
		this.customCreditCompanyUnitId = customCreditCompanyUnitId;
	}
	
}
