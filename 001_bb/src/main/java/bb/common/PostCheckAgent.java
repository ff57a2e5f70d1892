/*
 * Holds the data for one check posting: the amount, check number and make date, the credit and
 * debit accounts with their company units, and the soNumber, invoice number and customer id it
 * refers to. It only stores values and checks nothing between fields. It does not override equals,
 * so two instances compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 
 * 通知AR过账的bean
 * 
 */
public class PostCheckAgent implements Serializable {
	private String creditAccount; // 贷方科目

	private String checkNumber; // 支票号码

	private Date makeDate; // 制单日期

	private String debitAccount; // 借方科目

	/**
	 * Both company-unit fields start as "0" rather than null, so a caller that never sets them
	 * reads that value.
	 */
	private String companyUnitOfCreditAcc = "0"; // 贷方科目所属公司单位

	private String companyUnitOfDebitAcc = "0"; // 借方科目所属公司单位

	/**
	 * Has no default, so the amount is null until setCheckAmount is called, unlike the company
	 * units and glSummary.
	 */
	private BigDecimal checkAmount; // 支票金额

	private String memo; // 备注

	private String soNumber;

	private String invoiceNumber;

	private String customerId;

	/**
	 * The setters accept any value, including null; nothing ties id, checkNumber or invoiceNumber
	 * together or checks that they are unique.
	 */
	private String id; // 单号

	/**
	 * Starts as an empty string, so getGlSummary returns non-null until a caller sets null.
	 */
	private String glSummary = "";

	public String getMemo() {
		return memo;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public Date getMakeDate() {
		return makeDate;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public BigDecimal getCheckAmount() {
		return checkAmount;
	}

	public String getId() {
		return id;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public void setMakeDate(Date makeDate) {
		this.makeDate = makeDate;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public void setCheckAmount(BigDecimal checkAmount) {
		this.checkAmount = checkAmount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public String getSoNumber() {
		return soNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCompanyUnitOfCreditAcc() {
		return companyUnitOfCreditAcc;
	}

	public void setCompanyUnitOfCreditAcc(String companyUnitOfCreditAcc) {
		this.companyUnitOfCreditAcc = companyUnitOfCreditAcc;
	}

	public String getCompanyUnitOfDebitAcc() {
		return companyUnitOfDebitAcc;
	}

	public void setCompanyUnitOfDebitAcc(String companyUnitOfDebitAcc) {
		this.companyUnitOfDebitAcc = companyUnitOfDebitAcc;
	}

	public String getGlSummary() {
		return glSummary;
	}

	public void setGlSummary(String glSummary) {
		this.glSummary = glSummary;
	}

}
