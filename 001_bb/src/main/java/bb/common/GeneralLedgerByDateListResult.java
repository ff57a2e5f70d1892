/*
 * Holds one row of a general ledger listing by date: transaction and account identifiers, date,
 * debit and credit, the address, order, invoice and check references, paid and received amounts,
 * cashier, category data, a balance and a clear flag. The ORDER_BY constants give sort keys spread
 * over three prefixes, temp_gdc, ga and gl, and several of them point to a column whose name
 * differs from the field they sort. The class overrides neither equals nor hashCode, so rows
 * compare by object identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Neither equals nor hashCode is overridden, so any set of rows treats each object as distinct.
 */
public class GeneralLedgerByDateListResult
    implements Serializable{
    /**
     * The GL number and the account number sort under the temp_gdc prefix, and the GL number maps
     * to transactionNumber rather than to a column of its own name.
     */
    public static final String ORDER_BY_GLNUMBER="temp_gdc.transactionNumber";
    public static final String ORDER_BY_ACCOUNTNUMBER="temp_gdc.accountNumber";
    /**
     * Account description sorts on the description under the ga prefix, a different key from
     * ORDER_BY_DESCRIPTION, which uses gl.description.
     */
    public static final String ORDER_BY_ACCOUNTDESCTIPTION="ga.description";
    /**
     * Several keys differ from their field name: account type sorts on gl.transactionType,
     * addressId on gl.customerId and, further down, arNumber on gl.invoiceNumber and addressName
     * on gl.name.
     */
    public static final String ORDER_BY_ACCOUNTTYPE="gl.transactionType";
    public static final String ORDER_BY_TRANSACTIONDATE="gl.transactionDate";
    public static final String ORDER_BY_ADDRESSID="gl.customerId";
    public static final String ORDER_BY_PONUMBER="gl.purchaseOrderNumber";
    public static final String ORDER_BY_APNUMBER="gl.accountsPayableNumber";
    public static final String ORDER_BY_VENDORINVOICE="gl.vendorInvoice";
    public static final String ORDER_BY_BATCH="gl.batch";

    /**
     * No sort key exists for debit, credit, paid, received, cashier, balance, category or summary,
     * so those fields cannot be chosen through these constants.
     */
    public static final String ORDER_BY_SONUMBER="gl.salesOrderNumber";
    public static final String ORDER_BY_ARNUMBER="gl.invoiceNumber";
    public static final String ORDER_BY_ADDRESSNAME="gl.name";
    public static final String ORDER_BY_DESCRIPTION="gl.description";
    public static final String ORDER_BY_CUSTOMERPO="gl.customerPo";
    public static final String ORDER_BY_CHECKNUMBER="gl.checkNumber";

    private String glNumber="";
    private String accountNumber="";
    private String accountDesctiption="";
    private String accountType="";
    /**
     * No initializer, so the date is null on a new row.
     */
    private Date transactionDate;
    /**
     * Debit and credit, like paid and received further down, start as null rather than zero, so
     * summing them needs a null check; balance, by contrast, starts at zero.
     */
    private BigDecimal debit;
    private BigDecimal credit;
    private String addressId="";
    private String addressName="";
    private String poNumber="";
    private String apNumber="";
    private String vendorInvoice="";
    private String batch="";
    private String soNumber="";
    private String arNumber="";
    private String checkNumber="";
    private BigDecimal paid;
    private BigDecimal received;
    private String cashier="";
    private String description="";
    private String companyUnitId="";
    private String glCategory="";
    private String summary="";
    private String customerPo="";

    /**
     * A boxed Integer starting at 0, so it is not null by default, but its setter accepts null.
     */
    private Integer categorySequence=new Integer(0);
/**
 * Starts at BigDecimal.ZERO, unlike the other amounts, so reading it on a new row is safe without
 * a null check.
 */
private BigDecimal balance=BigDecimal.ZERO;

    /**
     * A primitive that defaults to false; its getter is isClear, following the bean naming for
     * booleans.
     */
    private boolean clear =false;





    /**
     * Empty body; the defaults come from the field initializers.
     */
    public GeneralLedgerByDateListResult() {
    }

    public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public String getCashier() {
        return cashier;
    }

    public BigDecimal getReceived() {
        return received;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getArNumber() {
        return arNumber;
    }

    public String getSoNumber() {
        return soNumber;
    }

    public String getApNumber() {
        return apNumber;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressId() {
        return addressId;
    }

    public BigDecimal getCredit() {
        return credit;
    }

    public BigDecimal getDebit() {
        return debit;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setGlNumber(String glNumber) {
        this.glNumber = glNumber;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setReceived(BigDecimal received) {
        this.received = received;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setArNumber(String arNumber) {
        this.arNumber = arNumber;
    }

    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
    }

    public void setApNumber(String apNumber) {
        this.apNumber = apNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCredit(BigDecimal credit) {
        this.credit = credit;
    }

    public void setDebit(BigDecimal debit) {
        this.debit = debit;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getGlNumber() {
        return glNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVendorInvoice() {
        return vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getAccountDesctiption() {
        return accountDesctiption;
    }

    public void setAccountDesctiption(String accountDesctiption) {
        this.accountDesctiption = accountDesctiption;
    }

    public Integer getCategorySequence() {
        return categorySequence;
    }

    public void setCategorySequence(Integer categorySequence) {
        this.categorySequence = categorySequence;
    }

    public String getGlCategory() {
        return glCategory;
    }

    public void setGlCategory(String glCategory) {
        this.glCategory = glCategory;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }


}
