/*
 * Holds the header of a check register for one account between a from month and a to month, with
 * the ledger lines found in that range kept in a collection. It only stores values through its
 * getters and setters.
 */
package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The checks of a bank or cash account between two months.
 */
public class GLCheckRegisterResult implements Serializable {

	private String fMonthYear = "";
	private String tMonthYear = "";
	private String companyUnit = "";
	private String accountNumber = "";
	private String accountDescription = "";
	private String id = "";
	private String checkType = "";
	/**
	 * Starts as an empty ArrayList, so a register with no checks iterates as empty; the getter
	 * returns this same collection rather than a copy.
	 */
	private Collection<GeneralLedgerByDateListResult> results = new ArrayList<GeneralLedgerByDateListResult>();

	public GLCheckRegisterResult() {
	}

	/**
	 * Because the second letter is upper case, JavaBeans introspection sees this as the property
	 * FMonthYear, not fMonthYear, so expression or mapping code must use that spelling; the same
	 * holds for TMonthYear.
	 */
	public String getFMonthYear() {
		return fMonthYear;
	}

	public void setFMonthYear(String fMonthYear) {
		this.fMonthYear = fMonthYear;
	}

	public String getTMonthYear() {
		return tMonthYear;
	}

	public void setTMonthYear(String tMonthYear) {
		this.tMonthYear = tMonthYear;
	}

	public String getCompanyUnit() {
		return companyUnit;
	}

	public void setCompanyUnit(String companyUnit) {
		this.companyUnit = companyUnit;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountDescription() {
		return accountDescription;
	}

	public void setAccountDescription(String accountDescription) {
		this.accountDescription = accountDescription;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public Collection<GeneralLedgerByDateListResult> getResults() {
		return results;
	}

	public void setResults(Collection<GeneralLedgerByDateListResult> results) {
		this.results = results;
	}
}
