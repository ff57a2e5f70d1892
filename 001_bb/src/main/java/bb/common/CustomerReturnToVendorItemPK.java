/*
 * Two-part string key whose equals and hashCode both use both parts, so keys built from the same
 * pair are interchangeable in hash-based collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CustomerReturnToVendorItemPK  implements Serializable {

    private String crtvNumber;
	private String crtvItemNumber;

	/**
	 * The first argument becomes crtvNumber and the second crtvItemNumber; swapping them yields a
	 * different key.
	 */
	public CustomerReturnToVendorItemPK(String rmaNum, String rmaItemNum) {
		this.crtvNumber = rmaNum;
		this.crtvItemNumber = rmaItemNum;
	}
	/**
	 * Leaves both parts null until the setters run.
	 */
	public CustomerReturnToVendorItemPK() {
	}

	/**
	 * Joins the parts with a dot, so parts 100 and 2 give 100.2; an unset part prints as null.
	 */
	public String toString(){
		return crtvNumber + "." + crtvItemNumber;
	}

	public String getCrtvNumber() {
		return crtvNumber;
	}
	public void setCrtvNumber(String crtvNumber) {
		this.crtvNumber = crtvNumber;
	}
	public String getCrtvItemNumber() {
		return crtvItemNumber;
	}
	public void setCrtvItemNumber(String crtvItemNumber) {
		this.crtvItemNumber = crtvItemNumber;
	}

	public boolean equals(Object other) {
         if ( !(other instanceof CustomerReturnToVendorItemPK) ) return false;
         CustomerReturnToVendorItemPK castOther = (CustomerReturnToVendorItemPK) other;

		 return new EqualsBuilder()
             .append(this.getCrtvNumber(), castOther.getCrtvNumber())
             .append(this.getCrtvItemNumber(), castOther.getCrtvItemNumber())
             .isEquals();
   }



   public int hashCode() {
         return new HashCodeBuilder()
    	 .append(this.getCrtvNumber())
    	 .append(this.getCrtvItemNumber())
    	 .toHashCode();
   }

}
