/*
 * Holds the details of one payment against a prepayment: date paid, company unit, account, check
 * number, amount, prepay number and item number, address id, batch run number, glSummary text and
 * an exchange value. It has only getters and setters and applies no checks, so valid values depend
 * on the code that fills it.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PrepayPaymentAgent implements Serializable 
{
	private Date datePaid;
	/**
	 * Company unit starts as "0", and batch run number and glSummary start as "", so these read
	 * back non-null unless a caller sets null. The other strings, the date and totalPaid start
	 * null.
	 */
	private String companyUnitId = "0";
	private String accountNumber;
	private String checkNumber;
	private BigDecimal totalPaid;
	private String comments;
	private String prepayNumber;
	private String prapayItemNumber;
	private String addressId;
	private String batchRunNumber = "";
	private String glSummary = ""; 
	/**
	 * Exchange starts at BigDecimal.ONE rather than null, so readers get a value of 1 when
	 * setExchange is never called.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	
	public String getComments() {
		return comments;
	}
	public BigDecimal getTotalPaid() {
		return totalPaid;
	}
	public String getCheckNumber() {
		return checkNumber;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public void setTotalPaid(BigDecimal amount) {
		this.totalPaid = amount;
	}
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public Date getDatePaid() {
		return datePaid;
	}
	public String getAddressId() {
		return addressId;
	}
	public String getBatchRunNumber() {
		return batchRunNumber;
	}
	public void setBatchRunNumber(String batchRunNumber) {
		this.batchRunNumber = batchRunNumber;
	}

	public String getPrapayItemNumber() {
		return prapayItemNumber;
	}

	public void setPrapayItemNumber(String string) {
		prapayItemNumber = string;
	}

	public String getPrepayNumber() {
		return prepayNumber;
	}

	public void setPrepayNumber(String string) {
		prepayNumber = string;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String string) {
		companyUnitId = string;
	}

	public String getGlSummary() {
		return glSummary;
	}

	public void setGlSummary(String string) {
		glSummary = string;
	}

	public BigDecimal getExchange() {
		return exchange;
	}

	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}

}
