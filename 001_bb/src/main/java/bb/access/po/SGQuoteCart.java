/*
 * Holds one cart entry keyed by user email, part number and part type, carrying a weight unit,
 * last change date and quantity alongside. Equality and hashing use only those three key strings,
 * so the identifier, quantity, weight unit and date never affect them, and a hash set keeps one
 * entry per user and part even when quantities differ.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SGQuoteCart extends PO implements Serializable {

	// Fields

	private int identifer;
	/**
	 * These defaults only survive the no-argument constructor; the other constructors overwrite
	 * them with whatever is passed, null included.
	 */
	private String userEmail = "";
	private String weightUnit = "lbs";

	private Date lastChangeDate;
	private String partNumber = "";
	private String partType = "";
	/**
	 * Stays null after the no-argument and five-argument constructors until setQty runs.
	 */
	private BigDecimal qty;

	/** full constructor */

	public SGQuoteCart(String userEmail, String weightUnit, Date lastChangeDate,
			String partNumber, String partType, BigDecimal qty) {

		this.userEmail = userEmail;
		this.weightUnit = weightUnit;

		this.lastChangeDate = lastChangeDate;
		this.partNumber = partNumber;
		this.partType = partType;
		this.qty = qty;
	}

	/** default constructor */

	public SGQuoteCart() {

	}


	/**
	 * Matches the full constructor but takes no quantity, so qty is left null.
	 */
	public SGQuoteCart(String userEmail, String weightUnit, Date lastChangeDate,
			String partNumber, String partType) {

		this.userEmail = userEmail;
		this.weightUnit = weightUnit;

		this.lastChangeDate = lastChangeDate;
		this.partNumber = partNumber;
		this.partType = partType;
	}
	
	public int getIdentifer() {
		return identifer;
	}
	public void setIdentifer(int identifer) {
		this.identifer = identifer;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getWeightUnit() {
		return weightUnit;
	}
	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getPartType() {
		return partType;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	/**
	 * Prints only the identifier and the three key fields; weight unit, date and quantity are left
	 * out.
	 */
	public String toString() {
		return new ToStringBuilder(this)
				.append("identifer", getIdentifer())
				.append("userEmail", getUserEmail())
				.append("partNumber", getPartNumber())
				.append("partType", getPartType()).toString();
	}
	/**
	 * EqualsBuilder compares each string null-aware, so entries whose part type is null on both
	 * sides still match.
	 */
	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if (!(other instanceof SGQuoteCart))
			return false;
		SGQuoteCart castOther = (SGQuoteCart) other;
		return new EqualsBuilder().append(this.getUserEmail(),
				castOther.getUserEmail()).append(this.getPartNumber(),
				castOther.getPartNumber()).append(this.getPartType(),
				castOther.getPartType()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getUserEmail()).append(
				getPartNumber()).append(getPartType()).toHashCode();
	}
}
