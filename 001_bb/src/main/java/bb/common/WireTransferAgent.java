/*
 * Holds the selection criteria and posting data for a wire transfer: vendor ids to include and
 * exclude, a date range, arApNumber values, then the transfer number, transaction date, accounts
 * and currency. All members are plain accessors, so nothing here checks that fromDate comes before
 * toDate or that the include and exclude lists don't overlap.
 */
package bb.common;

import java.util.Date;

public class WireTransferAgent  implements java.io.Serializable {


    /**
     * The three arrays start null, not empty, so callers must check for null before iterating over
     * them.
     */
    private String[]  includeVendorId;
    private String[]  excludeVendorId;
    private Date      fromDate       = null;
    private Date      toDate         = null;
    private String[]  arApNumber;
    private String    wireTransferNo = ""; 
    private Date      transactionDate = null;
    private String    debitAccount   = "";
    private String    creditAccount  = "";
    private String    bankTransferFeeAccount = "";
    /**
     * companyUnitOfTransferFeeAcc defaults to the string "0", while the other strings default to
     * empty.
     */
    private String    companyUnitOfTransferFeeAcc = "0";
    private String    currency = "";

    
	public Date getToDate() {
		return toDate;
	}
	public Date getFromDate() {
		return fromDate;
	}
	/**
	 * Array getters return the stored array itself, and array setters keep the caller's array, so
	 * changing an element afterwards changes this object's value too.
	 */
	public String[] getExcludeVendorId() {
		return excludeVendorId;
	}
	public void setIncludeVendorId(String[] vendorIds) {
		includeVendorId = vendorIds;
	}
	public void setToDate(Date toDt) {
		toDate = toDt;
	}	
	public void setFromDate(Date FromDt) {
		fromDate = FromDt;
	}	
	public void setExcludeVendorId(String[] vendorIds) {
		excludeVendorId = vendorIds;
	}
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}
	public void setWireTransferNo(String wireTransferNo) {
		this.wireTransferNo = wireTransferNo;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}
	public void setArApNumber(String[] arApNumber) {
		this.arApNumber = arApNumber;
	}
	public String[] getIncludeVendorId() {
		return includeVendorId;
	}
	public String getDebitAccount() {
		return debitAccount;
	}
	public String getWireTransferNo() {
		return wireTransferNo;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public String getCreditAccount() {
		return creditAccount;
	}
	public String[] getArApNumber() {
		return arApNumber;
	}
	public String getBankTransferFeeAccount() {
		return bankTransferFeeAccount;
	}
	public void setBankTransferFeeAccount(String bankTransferFeeAccount) {
		this.bankTransferFeeAccount = bankTransferFeeAccount;
	}
	public String getCompanyUnitOfTransferFeeAcc() {
		return companyUnitOfTransferFeeAcc;
	}
	public void setCompanyUnitOfTransferFeeAcc(String companyUnitOfTransferFeeAcc) {
		this.companyUnitOfTransferFeeAcc = companyUnitOfTransferFeeAcc;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
