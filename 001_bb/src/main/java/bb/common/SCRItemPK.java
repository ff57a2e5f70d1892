/*
 * A two-part key made of scrNumber and scrContactItem; equality, hashing and the text form all use
 * both parts.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class SCRItemPK implements Serializable {

	private String scrNumber;
	private String scrContactItem = "";
	
	public SCRItemPK(String scrNumber, String scrContactItem) {
		this.scrNumber = scrNumber;
		this.scrContactItem = scrContactItem;
	}

	/**
	 * Leaves scrNumber null while scrContactItem keeps its empty-string default, so toString then
	 * yields "null.".
	 */
	public SCRItemPK() {
	}

	/**
	 * @return the scrNumber
	 */
	public String getScrNumber() {
		return scrNumber;
	}

	/**
	 * @param scrNumber the scrNumber to set
	 */
	public void setScrNumber(String scrNumber) {
		this.scrNumber = scrNumber;
	}

	/**
	 * @return the scrContactItem
	 */
	public String getScrContactItem() {
		return scrContactItem;
	}

	/**
	 * @param scrContactItem the scrContactItem to set
	 */
	public void setScrContactItem(String scrContactItem) {
		this.scrContactItem = scrContactItem;
	}
	
	/**
	 * Joins the two parts with a dot; for example scrNumber "S10" and scrContactItem "3" give
	 * "S10.3".
	 */
	public String toString() {
        return this.scrNumber + "." + this.scrContactItem;
    }
	
	/**
	 * Keys match only when both parts match; a null part equals only another null part.
	 */
	public boolean equals(Object other) {
        if(!(other instanceof SCRItemPK))
            return false;
        SCRItemPK castOther = (SCRItemPK) other;
        return new EqualsBuilder().append(
                getScrNumber(), castOther.getScrNumber()).append(
                getScrContactItem(), castOther.getScrContactItem()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getScrNumber()).append(
                getScrContactItem()).toHashCode();
    }
}
