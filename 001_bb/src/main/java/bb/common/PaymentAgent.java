/*
 * Collects the inputs of one payment: date paid, company unit, account and check numbers, total
 * paid, comments, an AR or AP number, an address id, a batch run number, GL summary text, an
 * exchange rate, a map of totals by key and a close-AR switch. It only stores these values; every
 * member is a getter or a setter.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PaymentAgent implements Serializable{
	
	private Date datePaid;
	/**
	 * Defaults to the text "0" rather than null, so an agent built without a company unit still
	 * carries one.
	 */
	private String companyUnitId="0";
	private String accountNumber;
	private String checkNumber;
	private BigDecimal totalPaid;
	private String comments;
	private String arApNumber;
	
	private String addressId;
	
	private String batchRunNumber = "";
	private String glSummary = "";
	/**
	 * Starts at BigDecimal.ZERO, while the batch run number and GL summary start as empty strings.
	 */
	private BigDecimal exchangeRate = BigDecimal.ZERO;
	/**
	 * getTotalPaidMap returns this same map, not a copy, so entries a caller puts into it become
	 * part of this agent's state; setTotalPaidMap swaps in a whole new map.
	 */
	private Map<String, BigDecimal> totalPaidMap = new HashMap<String, BigDecimal>();
	private boolean closeAR = false;

	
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

	public void setTotalPaid(BigDecimal totalPaid) {
		this.totalPaid = totalPaid;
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

	public void setArApNumber(String arApNumber) {
		this.arApNumber = arApNumber;
	}



	public Date getDatePaid() {
		return datePaid;
	}



	public String getAddressId() {
		return addressId;
	}



	public String getArApNumber() {
		return arApNumber;
	}



	public String getBatchRunNumber() {
		return batchRunNumber;
	}

	public void setBatchRunNumber(String batchRunNumber) {
		this.batchRunNumber = batchRunNumber;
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


	public Map<String, BigDecimal> getTotalPaidMap() {
		return totalPaidMap;
	}


	public void setTotalPaidMap(Map<String, BigDecimal> totalPaidMap) {
		this.totalPaidMap = totalPaidMap;
	}


	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}


	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}


	public boolean isCloseAR() {
		return closeAR;
	}


	public void setCloseAR(boolean closeAR) {
		this.closeAR = closeAR;
	}

}
