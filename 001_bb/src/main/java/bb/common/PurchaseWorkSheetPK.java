/*
 * Composite key of employee id, cart type and worksheet number. equals, hashCode and toString each
 * use all three fields in the same order, so two keys match only when every part matches.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseWorkSheetPK implements java.io.Serializable 
{

	// Fields    

	private java.lang.String employeeId;
	private java.lang.String cartType;
	private java.lang.Integer workSheetNumber;

	// Constructors

	/** full constructor */
	public PurchaseWorkSheetPK(java.lang.String employeeId, java.lang.String cartType,
			java.lang.Integer workSheetNumber) 
	{
		// Stores the three parts as given, without checks; the no-argument constructor leaves all
		// three null.
		this.employeeId = employeeId;
		this.cartType = cartType;
		this.workSheetNumber = workSheetNumber;
	}

	/** default constructor */
	public PurchaseWorkSheetPK() 
	{
	}

	// Property accessors

	public java.lang.String getEmployeeId() {
		return this.employeeId;
	}
	
	public void setEmployeeId(java.lang.String employeeId) {
		this.employeeId = employeeId;
	}

	public java.lang.String getCartType() {
		return this.cartType;
	}
	
	public void setCartType(java.lang.String cartType) {
		this.cartType = cartType;
	}

	public java.lang.Integer getWorkSheetNumber() {
		return this.workSheetNumber;
	}
	
	public void setWorkSheetNumber(java.lang.Integer workSheetNumber) {
		this.workSheetNumber = workSheetNumber;
	}

	public String toString() {
        return new ToStringBuilder(this)
                .append("employeeId", getEmployeeId())
                .append("cartType", getCartType())
                .append("workSheetNumber", getWorkSheetNumber())
                .toString();
    }

   /**
    * Fields compare with EqualsBuilder, so a null part equals only another null part, and a key
    * built by the default constructor equals any other all-null key.
    */
   public boolean equals(Object other) {
		if ( !(other instanceof PurchaseWorkSheetPK) ) return false;
		PurchaseWorkSheetPK castOther = (PurchaseWorkSheetPK) other;
		return new EqualsBuilder()
			.append(this.getEmployeeId(), castOther.getEmployeeId())
			.append(this.getCartType(), castOther.getCartType())
			.append(this.getWorkSheetNumber(), castOther.getWorkSheetNumber())
			.isEquals();
	}

	/**
	 * Uses the same three fields as equals; setting any of them after the key is used in a hash
	 * collection changes its hash and breaks lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.getEmployeeId())
			.append(this.getCartType())
			.append(this.getWorkSheetNumber())
			.toHashCode();
	}

}
