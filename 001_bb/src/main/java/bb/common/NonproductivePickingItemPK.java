/*
 * Holds a two-part key, a picking number plus a picking item number, and gives it value equality.
 * equals and hashCode both use these two fields in the same order, so two keys match only when
 * both strings match. Because the setters can change either field, change no key while it sits in
 * a hash-based collection, or it will hash to a different bucket.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonproductivePickingItemPK implements Serializable {
    // identifiers
    private String pickingNumber = "";
    /**
     * Both parts start as empty strings, so a key built with no arguments prints as "." and equals
     * any other default key.
     */
    private String pickingItemNumber = "";


    /**
     * Construtor
     */
    public NonproductivePickingItemPK() {
        super();
    }
    
	/**
	 * @param pickingNumber
	 * @param pickingItemNumber
	 */
	public NonproductivePickingItemPK(String pickingNumber, String pickingItemNumber) {
		// Stores the arguments as given, so a null replaces the empty-string default.
		super();
		this.pickingNumber = pickingNumber;
		this.pickingItemNumber = pickingItemNumber;
	}

	/**
     * @return the pickingNumber
     */
    public String getPickingNumber() {
        return pickingNumber;
    }

    /**
     * @param pickingNumber the pickingNumber to set
     */
    public void setPickingNumber(String pickingNumber) {
        this.pickingNumber = pickingNumber;
    }

    /**
     * @return the pickingItemNumber
     */
    public String getPickingItemNumber() {
        return pickingItemNumber;
    }

    /**
     * @param pickingItemNumber the pickingItemNumber to set
     */
    public void setPickingItemNumber(String pickingItemNumber) {
        this.pickingItemNumber = pickingItemNumber;
    }



   public String toString() {
        // For example, picking number "A1" and item "3" give "A1.3".
        return this.pickingNumber
            + "." + this.pickingItemNumber
            ;
   }

   public int hashCode() {
       // Keep the fields and their order in step with equals, so equal keys give equal hashes.
       return new HashCodeBuilder()
           .append(this.getPickingNumber())
           .append(this.getPickingItemNumber())
           .toHashCode();
   }

   public boolean equals(Object other) {
       // A null argument fails the instanceof test, so equals(null) returns false.
       if ( !(other instanceof NonproductivePickingItemPK) ) return false;
       NonproductivePickingItemPK castOther = (NonproductivePickingItemPK) other;
       return new EqualsBuilder()
           .append(this.getPickingNumber(), castOther.getPickingNumber())
           .append(this.getPickingItemNumber(), castOther.getPickingItemNumber())
           .isEquals();
   }
}
