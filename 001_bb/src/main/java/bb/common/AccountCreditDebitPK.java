/*
 * A composite key made of an item number and a transaction number. equals, hashCode and toString
 * are all built from both parts with Commons Lang builders, so two keys with equal parts compare
 * equal and hash alike, and the key can be used in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AccountCreditDebitPK implements Serializable {
	private Integer itemNumber;
	private String transactionNumber;
	

	/**
	 * Either part may be null: EqualsBuilder counts two nulls as equal and HashCodeBuilder hashes
	 * null consistently, so keys with null parts still compare predictably.
	 */
	public AccountCreditDebitPK(Integer itemNumber, String transactionNumber) {
		 this.itemNumber = itemNumber;
		 this.transactionNumber = transactionNumber;
	}

	/**
	 * Leaves both parts null until their setters run.
	 */
	public AccountCreditDebitPK() {
	}

	public Integer getItemNumber() {
		return this.itemNumber;
	}

	/**
	 * Changing either part after the key has been stored in a hash-based collection changes its
	 * hashCode, and the entry can then no longer be found.
	 */
	public void setItemNumber(Integer itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getTransactionNumber() {
		return this.transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public String toString() {
		return new ToStringBuilder(this).append("itemNumber", getItemNumber())
	.append("transactionNumber", getTransactionNumber())
				.toString();
	}

	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false without a cast.
		if (!(other instanceof AccountCreditDebitPK))
			return false;
		AccountCreditDebitPK castOther = (AccountCreditDebitPK) other;
		return new EqualsBuilder().append(this.getItemNumber(),
				castOther.getItemNumber()).append(this.getTransactionNumber(),
				castOther.getTransactionNumber()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getItemNumber())
				.append(getTransactionNumber()).toHashCode();
	}
}
