/*
 * Adds an account number and debit and credit amounts to the GeneralLedgerListResult fields,
 * giving one row of a debit/credit ledger listing. The ORDER_BY constants give sort expressions
 * over two aliases: gl for general-ledger columns and temp_gdc for the account and amount columns
 * held here.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class GLDebitCreditListResult extends GeneralLedgerListResult implements Serializable  {
    public static final String ORDER_BY_TRANSACTIONNUMBER = "gl.transactionNumber";
    public static final String ORDER_BY_NAME = "gl.name";
    public static final String ORDER_BY_BATCH = "gl.batch";
    public static final String ORDER_BY_RELDOC = "gl.reldoc";
    public static final String ORDER_BY_DESCRIPTION = "gl.description";
    public static final String ORDER_BY_TRANSACTIONTYPE = "gl.transactionType";
    public static final String ORDER_BY_TRANSACTIONDATE = "gl.transactionDate";
    public static final String ORDER_BY_CUSTOMERID = "gl.customerId";
    public static final String ORDER_BY_PURCHASEORDERNUMBER = "gl.purchaseOrderNumber";
    public static final String ORDER_BY_ACCOUNTSPAYABLENUMBER = "gl.accountsPayableNumber";
    public static final String ORDER_BY_SALESORDERNUMBER = "gl.salesOrderNumber";
    public static final String ORDER_BY_INVOICENUMBER = "gl.invoiceNumber";
    public static final String ORDER_BY_CHECKNUMBER = "gl.checkNumber";
    public static final String ORDER_BY_VENDORINVOICE = "gl.vendorInvoice";
    /**
     * Account number, debit and credit are sorted under temp_gdc, not gl, so both aliases must be
     * present in the query that uses them.
     */
    public static final String ORDER_BY_ACCOUNTNUMBER = "temp_gdc.accountNumber";
    public static final String ORDER_BY_DEBIT = "temp_gdc.debit";
    public static final String ORDER_BY_CREDIT = "temp_gdc.credit";
    /**
     * Holds two comma-separated columns, so sorting by it orders by category first and by sequence
     * within each category.
     */
    public static final String ORDER_BY_GLCATEGORY = "gl.glCategory,gl.categorySequence";




    /**
     * Starts empty rather than null, unlike the two amounts below.
     */
    private String accountNumber = "";

    /**
     * Debit and credit start null rather than zero, so a row that sets only one side leaves the
     * other null, and code that sums them has to handle null.
     */
    private java.math.BigDecimal debit = null;

    private java.math.BigDecimal credit = null;

    public java.lang.String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(java.lang.String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public java.math.BigDecimal getCredit() {
        return credit;
    }

    public void setCredit(java.math.BigDecimal credit) {
        this.credit = credit;
    }

    public java.math.BigDecimal getDebit() {
        return debit;
    }

    public void setDebit(java.math.BigDecimal debit) {
        this.debit = debit;
    }

}
