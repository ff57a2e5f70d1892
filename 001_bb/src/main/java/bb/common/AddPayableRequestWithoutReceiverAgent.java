/*
 * Bundles the values for one vendor invoice entry: batch, vendor and vendor invoice identifiers,
 * invoice, transaction and APGLDate dates, amount, tax rate, description, glSummary, and a custom
 * credit account with its company unit. It only stores and returns values; nothing validates or
 * derives them. Every declared field type is serializable, so instances can be serialized as they
 * stand.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * It does not override equals or hashCode, so two instances are equal only when they are the same
 * object.
 */
public class AddPayableRequestWithoutReceiverAgent  implements Serializable {
    private String batchNumber = "";
    private String vendorId = "";
    private String vendorInvoice = "";
    private Date invoiceDate = null;
    private Date transactionDate = null;
    /**
     * Starts as null, unlike taxRate, which starts at zero, so arithmetic on a fresh instance
     * fails until an amount is set.
     */
    private BigDecimal vendorAmount = null;
    private String description = "";
    /**
     * Defaults to the String "0". The credit account itself defaults to "".
     */
    private String customCreditCompanyUnitId = "0";
    private String customCreditAccount = "";


    private BigDecimal taxRate = BigDecimal.ZERO;
    private String glSummary = "";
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

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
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
     * Stores the caller's Date reference directly, without copying it.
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
