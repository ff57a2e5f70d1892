package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Composite key of aprNumber and aprItemNumber. Both take part in equals and hashCode, so neither
 * should change while the key is used in a hashed collection.
 */
public class AccountsPayableRequestItemPK implements Serializable {

	private String aprNumber;
	private String aprItemNumber;

	/**
	 * Creates a key from the given numbers
	 * 
	 * @param aprNumber
	 * @param aprItemNumber
	 */
	public AccountsPayableRequestItemPK(String aprNumber, String aprItemNumber) {
		super();
		this.aprNumber = aprNumber;
		this.aprItemNumber = aprItemNumber;
	}

	/**
	 * Empty constructor
	 */
	public AccountsPayableRequestItemPK() {
		super();
	}

	/**
	 * Returns the aprNumber.
	 * 
	 * @return String
	 */
	public String getAprNumber() {
		return aprNumber;
	}

	/**
	 * Set the aprNumber.
	 * 
	 * @param aprNumber
	 *            The aprNumber to set
	 */
	public void setAprNumber(String aprNumber) {
		this.aprNumber = aprNumber;
	}

	public String getAprItemNumber() {
		return aprItemNumber;
	}

	/**
	 * Set the aprItemNumber
	 * 
	 * @param aprItemNumber
	 */
	public void setAprItemNumber(String aprItemNumber) {
		this.aprItemNumber = aprItemNumber;
	}

	/**
	 * Joins the two parts with a dot, e.g. "R7" and "2" give "R7.2"; a missing part prints as
	 * "null".
	 */
	public String toString() {
		return aprNumber + "." + aprItemNumber;
	}

	/**
	 * There is no identity shortcut; null parts compare equal through EqualsBuilder, and a null
	 * argument returns false.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AccountsPayableRequestItemPK))
			return false;
		AccountsPayableRequestItemPK castOther = (AccountsPayableRequestItemPK) other;
		return new EqualsBuilder()
				.append(getAprNumber(), castOther.getAprNumber())
				.append(getAprItemNumber(), castOther.getAprItemNumber()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getAprNumber()).append(getAprItemNumber()).toHashCode();
	}

}
