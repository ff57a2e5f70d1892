/*
 * Carries one payment row as plain fields with no behaviour beyond getters and setters; every
 * String starts empty and both amounts start at BigDecimal.ZERO. It overrides neither equals nor
 * hashCode, so instances compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A payment received and not yet deposited: checkNumber holds the check number, or CASH for cash.
 * glNumber lists the numbers of its general ledger entries, separated by ",".
 */
public class DepositSummaryResult implements Serializable {

	private String id = "";
	private String checkNumber = "";
	/**
	 * Kept apart from checkNumber; nothing in this class ties the payment method value to what
	 * checkNumber holds.
	 */
	private String pmtMethod = "";
	private String customerName = "";
	private String memo = "";
	/**
	 * amount and actualAmount are stored independently; nothing here derives one from the other or
	 * checks that they agree.
	 */
	private BigDecimal amount = BigDecimal.ZERO;
	private BigDecimal actualAmount = BigDecimal.ZERO;
	private String companyUnitId = "";
	private String accountNumber = "";
	/**
	 * Not split or checked here, so code that needs the separate entry numbers must split the
	 * string on the comma itself.
	 */
	private String glNumber = "";

	public DepositSummaryResult() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public String getPmtMethod() {
		return pmtMethod;
	}

	public void setPmtMethod(String pmtMethod) {
		this.pmtMethod = pmtMethod;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(BigDecimal actualAmount) {
		this.actualAmount = actualAmount;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getGlNumber() {
		return glNumber;
	}

	public void setGlNumber(String glNumber) {
		this.glNumber = glNumber;
	}
}
