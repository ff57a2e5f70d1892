package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * The parameters for one AR prepayment wire-transfer run: filters, selected item keys and the
 * accounts to post to. The class holds data only and does no checking.
 */
public class ARPrepaymentWireTransferAgent implements Serializable {
	/**
	 * Both arrays start null, not empty, so callers must check for null before reading their
	 * length.
	 */
	private String[] includeVendorId; 
	private String[] excludeVendorId;
    /**
     * The from and to dates and the transaction date start null, and nothing here checks that
     * fromDate is on or before toDate.
     */
    private Date fromDate = null;
    private Date toDate = null;
    /**
     * The array is stored and returned as passed, without copying, so changes made through either
     * reference are seen by both.
     */
    private ArPrepayItemPK[] arpiPk;
    private String wireTransferNo = "";
    private Date transactionDate = null;
    private String debitAccount = "";
    private String creditAccount = "";
    private String bankTransferFeeAccount = "";
	/**
	 * Each companyUnitOf field defaults to "0" and pairs by name with its debit, credit or fee
	 * account.
	 */
	private String companyUnitOfDebitAcc = "0";
	private String companyUnitOfCreditAcc = "0";
	private String companyUnitOfTransferFeeAcc = "0";
	

	/**
	 * @return Returns the arpiPk.
	 */
	public ArPrepayItemPK[] getArpiPk() {
		return arpiPk;
	}
	/**
	 * @param arpiPk The arpiPk to set.
	 */
	public void setArpiPk(ArPrepayItemPK[] arpiPk) {
		this.arpiPk = arpiPk;
	}
	
	/**
	 * @return Returns the bankTransferFeeAccount.
	 */
	public String getBankTransferFeeAccount() {
		return bankTransferFeeAccount;
	}
	/**
	 * @param bankTransferFeeAccount The bankTransferFeeAccount to set.
	 */
	public void setBankTransferFeeAccount(String bankTransferFeeAccount) {
		this.bankTransferFeeAccount = bankTransferFeeAccount;
	}
	/**
	 * @return Returns the companyUnitOfCreditAcc.
	 */
	public String getCompanyUnitOfCreditAcc() {
		return companyUnitOfCreditAcc;
	}
	/**
	 * @param companyUnitOfCreditAcc The companyUnitOfCreditAcc to set.
	 */
	public void setCompanyUnitOfCreditAcc(String companyUnitOfCreditAcc) {
		this.companyUnitOfCreditAcc = companyUnitOfCreditAcc;
	}
	/**
	 * @return Returns the companyUnitOfDebitAcc.
	 */
	public String getCompanyUnitOfDebitAcc() {
		return companyUnitOfDebitAcc;
	}
	/**
	 * @param companyUnitOfDebitAcc The companyUnitOfDebitAcc to set.
	 */
	public void setCompanyUnitOfDebitAcc(String companyUnitOfDebitAcc) {
		this.companyUnitOfDebitAcc = companyUnitOfDebitAcc;
	}
	/**
	 * @return Returns the companyUnitOfTransferFeeAcc.
	 */
	public String getCompanyUnitOfTransferFeeAcc() {
		return companyUnitOfTransferFeeAcc;
	}
	/**
	 * @param companyUnitOfTransferFeeAcc The companyUnitOfTransferFeeAcc to set.
	 */
	public void setCompanyUnitOfTransferFeeAcc(String companyUnitOfTransferFeeAcc) {
		this.companyUnitOfTransferFeeAcc = companyUnitOfTransferFeeAcc;
	}
	/**
	 * @return Returns the creditAccount.
	 */
	public String getCreditAccount() {
		return creditAccount;
	}
	/**
	 * @param creditAccount The creditAccount to set.
	 */
	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}
	/**
	 * @return Returns the debitAccount.
	 */
	public String getDebitAccount() {
		return debitAccount;
	}
	/**
	 * @param debitAccount The debitAccount to set.
	 */
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}
	/**
	 * @return Returns the excludeVendorId.
	 */
	public String[] getExcludeVendorId() {
		return excludeVendorId;
	}
	/**
	 * @param excludeVendorId The excludeVendorId to set.
	 */
	public void setExcludeVendorId(String[] excludeVendorId) {
		this.excludeVendorId = excludeVendorId;
	}
	/**
	 * @return Returns the fromDate.
	 */
	public Date getFromDate() {
		return fromDate;
	}
	/**
	 * @param fromDate The fromDate to set.
	 */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	/**
	 * @return Returns the includeVendorId.
	 */
	public String[] getIncludeVendorId() {
		return includeVendorId;
	}
	/**
	 * @param includeVendorId The includeVendorId to set.
	 */
	public void setIncludeVendorId(String[] includeVendorId) {
		this.includeVendorId = includeVendorId;
	}
	/**
	 * @return Returns the toDate.
	 */
	public Date getToDate() {
		return toDate;
	}
	/**
	 * @param toDate The toDate to set.
	 */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}
	/**
	 * @return Returns the transactionDate.
	 */
	public Date getTransactionDate() {
		return transactionDate;
	}
	/**
	 * @param transactionDate The transactionDate to set.
	 */
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	/**
	 * @return Returns the wireTransferNo.
	 */
	public String getWireTransferNo() {
		return wireTransferNo;
	}
	/**
	 * @param wireTransferNo The wireTransferNo to set.
	 */
	public void setWireTransferNo(String wireTransferNo) {
		this.wireTransferNo = wireTransferNo;
	}
}
