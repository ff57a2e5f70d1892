/*
 * Four-part key for an item in a packing box: invoice number, box number, sales order number and
 * sales order item number. It repeats the two fields of PackingBoxPK and adds the sales order
 * pair, but it is a separate class rather than a subclass, so a PackingBoxPK never equals a
 * PackingBoxItemPK. equals and hashCode each cover all four fields in the same order, which keeps
 * equal keys at equal hashes in hash collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PackingBoxItemPK implements Serializable {


    private String pfInvoiceNumber;
     /**
      * packingBoxNumber is an Integer, and EqualsBuilder compares it by value rather than by
      * reference; null is allowed and matches only another null.
      */
     private Integer packingBoxNumber;
     private String salesOrderNumber;
     private String salesOrderItemNumber;

	// Constructors


    /** full constructor */
    public PackingBoxItemPK(String pfInvoiceNumber, Integer packingBoxNumber, String salesOrderNumber, String salesOrderItemNumber) {
        // The constructor stores its arguments without checks, so any of the four may be null. The
        // default constructor leaves all four null.
        this.pfInvoiceNumber = pfInvoiceNumber;
        this.packingBoxNumber = packingBoxNumber;
        this.salesOrderNumber = salesOrderNumber;
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

   /** default constructor */
    public PackingBoxItemPK() {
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
    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }
    
    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }
    public String getSalesOrderItemNumber() {
        return this.salesOrderItemNumber;
    }
    
    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }


	@Override
	public String toString() {
		// Lists all four fields by name inside ToStringBuilder's class-name header, for example
		// pfInvoiceNumber=INV1,packingBoxNumber=3, then the sales order pair.
		return new ToStringBuilder(this)
		.append("pfInvoiceNumber",this.getPfInvoiceNumber())
		.append("packingBoxNumber",this.getPackingBoxNumber())
		.append("salesOrderNumber",this.getSalesOrderNumber())
		.append("salesOrderItemNumber",this.getSalesOrderItemNumber())
		.toString();
	}
    public boolean equals(Object other) {
    	// There is no identity shortcut. instanceof also rejects null, so equals(null) returns
    	// false.
    	if ( !(other instanceof PackingBoxItemPK) ) 
    		return false; 
    	PackingBoxItemPK castOther = (PackingBoxItemPK) other;
    	// Keys match only when all four parts match; the same invoice and box with a different
    	// sales order item number is a different key.
    	return new EqualsBuilder()
    	.append(this.getPfInvoiceNumber(),castOther.getPfInvoiceNumber())
    	.append(this.getPackingBoxNumber(),castOther.getPackingBoxNumber())
    	.append(this.getSalesOrderNumber(),castOther.getSalesOrderNumber())
    	.append(this.getSalesOrderItemNumber(),castOther.getSalesOrderItemNumber())
    	.isEquals();
    }
    
    public int hashCode() {
        // Appends the same four getters as equals, in the same order. Adding a field to one method
        // without the other would break lookups in hash collections.
        return new HashCodeBuilder()
        					.append(this.getPfInvoiceNumber())
						            .append(this.getPackingBoxNumber())
						            .append(this.getSalesOrderNumber())
						            .append(this.getSalesOrderItemNumber())
        					.toHashCode();
    }
}
