/*
 * Two-part key for a packing box: an invoice number and a box number within it. equals and
 * hashCode are both built from these two fields, so keys can serve in hash collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PackingBoxPK implements Serializable {


    private String pfInvoiceNumber;
    /**
     * packingBoxNumber is an Integer rather than an int, so an unset key holds null; the default
     * constructor leaves both fields null.
     */
    private Integer packingBoxNumber;

	// Constructors


    /**
     * full constructor
     */
    public PackingBoxPK(String pfInvoiceNumber, Integer packingBoxNumber) {
        this.pfInvoiceNumber = pfInvoiceNumber;
        this.packingBoxNumber = packingBoxNumber;
    }
        

   /**
   default constructor
    */
    public PackingBoxPK() {
    }

    // Property accessors
    public String getPfInvoiceNumber() {
        return this.pfInvoiceNumber;
    }
    
    public void setPfInvoiceNumber(String pfInvoiceNumber) {
        this.pfInvoiceNumber = pfInvoiceNumber;
    }
    public Integer getPackingBoxNumber() {
        return this.packingBoxNumber;
    }
    
    public void setPackingBoxNumber(Integer packingBoxNumber) {
        this.packingBoxNumber = packingBoxNumber;
    }


	@Override
	public String toString() {
		// Prints both fields by name, for example pfInvoiceNumber=INV1,packingBoxNumber=2.
		return new ToStringBuilder(this)
		.append("pfInvoiceNumber",this.getPfInvoiceNumber())
		.append("packingBoxNumber",this.getPackingBoxNumber())
		.toString();
	}
    public boolean equals(Object other) {
    	if ( !(other instanceof PackingBoxPK) ) 
    		return false; 
    	PackingBoxPK castOther = (PackingBoxPK) other;
    	// Keys match only when both parts match, so invoice INV1 box 1 differs from INV1 box 2; a
    	// null field matches only null.
    	return new EqualsBuilder()
    	.append(this.getPfInvoiceNumber(),castOther.getPfInvoiceNumber())
    	.append(this.getPackingBoxNumber(),castOther.getPackingBoxNumber())
    	.isEquals();
    }
    
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal keys at equal hashes.
        return new HashCodeBuilder()
        					.append(this.getPfInvoiceNumber())
						            .append(this.getPackingBoxNumber())
        					.toHashCode();
    }
}
