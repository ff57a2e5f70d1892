/*
 * Gathers the inputs for a prepayment wire transfer: a from/to date window, a transaction date,
 * vendor ids to include or exclude, the prepay item keys involved and a wire transfer number. It
 * also holds debit, credit and transfer-fee accounts, each paired with its own company unit. The
 * class only stores these values and applies no checks of its own.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class PrepaymentWireTransferAgent implements Serializable {

	/**
	 * All three dates start null and stay null until their setters are called.
	 */
	private Date				fromDate				=	null ;
	private Date				toDate					=	null ;
	private	Date				transactionDate			=	null ;
	/**
	 * The vendor id arrays and the key array start null, not empty. Their setters keep the
	 * caller's array itself, so later changes to that array show through the getters.
	 */
	private String[]			excludeVendorId			;
	private String[]			includeVendorId			;
	private ApPrepayItemPK[]	appiPk					;
	private String				wireTransferNo			=	"" ;
	private String				debitAccount			=	"" ;
	private String				creditAccount			=	"" ;
	private String				bankTransferFeeAccount	=	"" ;
	/**
	 * Each company unit starts as "0", and each account and the wire transfer number start as "".
	 * These are never null unless a setter is given null.
	 */
	private String				companyUnitOfDebitAcc			=	"0" ;
	private String				companyUnitOfCreditAcc			=	"0" ;
	private String				companyUnitOfTransferFeeAcc		=	"0" ;

	public ApPrepayItemPK[] getAppiPk() {
		return appiPk;
	}

	public void setAppiPk(ApPrepayItemPK[] pk) {
		appiPk = pk;
	}

	public String getBankTransferFeeAccount() {
		return bankTransferFeeAccount;
	}

	public void setBankTransferFeeAccount(String string) {
		bankTransferFeeAccount = string;
	}

	public String getCompanyUnitOfCreditAcc() {
		return companyUnitOfCreditAcc;
	}

	public void setCompanyUnitOfCreditAcc(String string) {
		companyUnitOfCreditAcc = string;
	}

	public String getCompanyUnitOfDebitAcc() {
		return companyUnitOfDebitAcc;
	}

	public void setCompanyUnitOfDebitAcc(String string) {
		companyUnitOfDebitAcc = string;
	}

	public String getCompanyUnitOfTransferFeeAcc() {
		return companyUnitOfTransferFeeAcc;
	}

	public void setCompanyUnitOfTransferFeeAcc(String string) {
		companyUnitOfTransferFeeAcc = string;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String string) {
		creditAccount = string;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String string) {
		debitAccount = string;
	}

	public String[] getExcludeVendorId() {
		return excludeVendorId;
	}

	public void setExcludeVendorId(String[] string) {
		excludeVendorId = string;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date date) {
		fromDate = date;
	}

	public String[] getIncludeVendorId() {
		return includeVendorId;
	}

	public void setIncludeVendorId(String[] string) {
		includeVendorId = string;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date date) {
		toDate = date;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date date) {
		transactionDate = date;
	}

	public String getWireTransferNo() {
		return wireTransferNo;
	}

	public void setWireTransferNo(String string) {
		wireTransferNo = string;
	}

}
