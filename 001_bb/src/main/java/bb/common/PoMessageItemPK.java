/*
 * Identifies one item of a PO message by its message number and item number; equality, hashing and
 * text output all use both fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PoMessageItemPK implements Serializable {

	private String poMessageNumber;

	private String itemNumber;

	public PoMessageItemPK() {
		super();
	}

	public PoMessageItemPK(String poMessageNumber, String itemNumber) {
		super();
		this.poMessageNumber = poMessageNumber;
		this.itemNumber = itemNumber;
	}

	/**
	 * @return Returns the itemNumber.
	 */
	public String getItemNumber() {
		return itemNumber;
	}

	/**
	 * @param itemNumber
	 *            The itemNumber to set.
	 */
	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	/**
	 * The item number is printed under the label poItemNumber in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("poMessageNumber",
				getPoMessageNumber()).append("poItemNumber", getItemNumber())
				.toString();
	}

	/**
	 * A null or other-type argument yields false; two null fields count as equal, so two keys from
	 * the no-arg constructor are equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PoMessageItemPK))
			return false;
		PoMessageItemPK castOther = (PoMessageItemPK) other;
		return new EqualsBuilder().append(this.getPoMessageNumber(),
				castOther.getPoMessageNumber()).append(this.getItemNumber(),
				castOther.getItemNumber()).isEquals();
	}

	/**
	 * Uses the same fields in the same order as equals; setting a field while the key is held in a
	 * hash set or map changes its hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPoMessageNumber()).append(
				this.getItemNumber()).toHashCode();
	}

	/**
	 * @return Returns the poMessageNumber.
	 */
	public String getPoMessageNumber() {
		return poMessageNumber;
	}

	/**
	 * @param poMessageNumber
	 *            The poMessageNumber to set.
	 */
	public void setPoMessageNumber(String poMessageNumber) {
		this.poMessageNumber = poMessageNumber;
	}
}
