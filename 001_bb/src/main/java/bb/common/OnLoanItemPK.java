/*
 * Composite key of a loan item made of loan number and item number. Equality, hashing and toString
 * all use both parts. Two keys match only when both strings match, and a null part matches only
 * null.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnLoanItemPK implements Serializable {
	
	private String loanNumber;
	private String loanItemNumber;
	
	public OnLoanItemPK(String loanNumber, String loanItemNumber) {
		this.loanNumber = loanNumber;
		this.loanItemNumber = loanItemNumber;
	}
	
	/**
	 * Leaves both parts null until the setters fill them; such a key equals any other all-null
	 * key.
	 */
	public OnLoanItemPK() {
		super();
	}

	public String getLoanNumber() {
		return this.loanNumber;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	public String getLoanItemNumber() {
		return this.loanItemNumber;
	}

	public void setLoanItemNumber(String loanItemNumber) {
		this.loanItemNumber = loanItemNumber;
	}

	public String toString() {
		return new ToStringBuilder(this).append("loanNumber", getLoanNumber())
				.append("loanItemNumber", getLoanItemNumber()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof OnLoanItemPK)) {
			return false;
		}
		OnLoanItemPK castOther = (OnLoanItemPK) other;
		return new EqualsBuilder().append(this.getLoanNumber(),
				castOther.getLoanNumber()).append(this.getLoanItemNumber(),
				castOther.getLoanItemNumber()).isEquals();
	}

	/**
	 * Appends the parts in the same order as equals, so equal keys hash alike; changing either
	 * part while the key sits in a hashed collection changes its hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getLoanNumber()).append(getLoanItemNumber()).toHashCode();
	}
}
