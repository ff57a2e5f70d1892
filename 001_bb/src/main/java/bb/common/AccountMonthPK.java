/*
 * A composite key made of an account number, a company unit id and a month string. equals,
 * hashCode and toString are all built from those same three parts with Commons Lang builders, so
 * equal keys hash alike and can be used in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountMonthPK implements Serializable {
	private String accountNumber = "";
	/**
	 * companyUnitId defaults to "0" and the other two parts to "", so any two keys made with the
	 * no-argument constructor are equal.
	 */
	private String companyUnitId = "0";
	private String month = "";
	/**
	 * Arguments are stored as given, including null, and replace the field defaults.
	 */
	public AccountMonthPK(String accountNumber, String companyUnitId, String month) {
		this.accountNumber = accountNumber;
		this.companyUnitId = companyUnitId;
		this.month = month;
	}
	public AccountMonthPK() {
		
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}

	public String toString() {
		return new ToStringBuilder(this).append("accountNumber",getAccountNumber()).append("companyUnitId",getCompanyUnitId()).append("month",getMonth()).toString();
	}

	/**
	 * Comparison is exact string equality on all three parts, so a month of "3" and a month of
	 * "03" give different keys.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof AccountMonthPK) ) return false;
		AccountMonthPK castOther = (AccountMonthPK) other;
		return new EqualsBuilder()
			.append(this.getAccountNumber(), castOther.getAccountNumber())
			.append(this.getCompanyUnitId(), castOther.getCompanyUnitId())
			.append(this.getMonth(), castOther.getMonth())
			.isEquals();
	}

	/**
	 * Must use the same fields as equals; adding a field to one of the two methods but not the
	 * other breaks hash lookups.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getAccountNumber())
			.append(getCompanyUnitId())
			.append(getMonth())
			.toHashCode();
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
}
