package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Composite key of apNumber and apItemNumber. Both fields take part in equals and hashCode, so
 * neither should change while the key is used in a hashed collection.
 */
public class AccountsPayableItemPK implements Serializable {

	private String apNumber;
	private String apItemNumber;

	/**
	 * Creates a key from the given numbers
	 * 
	 * @param apNumber
	 * @param apItemNumber
	 */
	public AccountsPayableItemPK(String apNumber, String apItemNumber) {
		super();
		this.apNumber = apNumber;
		this.apItemNumber = apItemNumber;
	}

	/**
	 * Empty constructor
	 */
	public AccountsPayableItemPK() {
		super();
	}

	/**
	 * Returns the apNumber.
	 * 
	 * @return String
	 */
	public String getApNumber() {
		return apNumber;
	}

	/**
	 * Set the apNumber.
	 * 
	 * @param apNumber
	 *            The apNumber to set
	 */
	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}

	public String getApItemNumber() {
		return apItemNumber;
	}

	/**
	 * Set the apItemNumber
	 * 
	 * @param apItemNumber
	 */
	public void setApItemNumber(String apItemNumber) {
		this.apItemNumber = apItemNumber;
	}

	/**
	 * Joins the two parts with a dot, e.g. "A100" and "3" give "A100.3"; a missing part prints as
	 * "null".
	 */
	public String toString() {
		return apNumber + "." + apItemNumber;
	}

	/**
	 * Fields are compared through EqualsBuilder, so two keys with both parts null are equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AccountsPayableItemPK))
			return false;
		AccountsPayableItemPK castOther = (AccountsPayableItemPK) other;
		return new EqualsBuilder()
				.append(getApNumber(), castOther.getApNumber())
				.append(getApItemNumber(), castOther.getApItemNumber()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getApNumber()).append(getApItemNumber()).toHashCode();
	}

}
