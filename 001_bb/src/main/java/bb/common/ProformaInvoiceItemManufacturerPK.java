/*
 * Composite key of invoice number, sales order number, sales order item number and ii, compared
 * field by field. equals and hashCode both feed all four values in the same order to the
 * commons-lang builders, so equal keys always hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProformaInvoiceItemManufacturerPK implements Serializable{
    
    private String pfInvoiceNumber;
    private String salesOrderNumber;
    private String salesOrderItemNumber;
    private Short ii;
    
	public ProformaInvoiceItemManufacturerPK(){
	    
	}
	
	/**
	 * Leaves pfInvoiceNumber null, and equals compares it. Until setPfInvoiceNumber is called, a
	 * key built here only matches another whose invoice number is also null; for example, keys
	 * ("S1","1",2) and ("S1","1",2) with "P9" set on one are not equal.
	 */
	public ProformaInvoiceItemManufacturerPK(String salesOrderNumber,String salesOrderItemNumber, Short ii){
		
		this.salesOrderNumber = salesOrderNumber;
		this.salesOrderItemNumber = salesOrderItemNumber;
		this.ii = ii;
	}
	
	public String getPfInvoiceNumber() {
		return pfInvoiceNumber;
	}

	public void setPfInvoiceNumber(String pfInvoiceNumber) {
		this.pfInvoiceNumber = pfInvoiceNumber;
	}

	public String getSalesOrderNumber() {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }
    
    public String getSalesOrderItemNumber() {
        return salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }    
	
    public Short getIi() {
        return ii;
    }

    /**
     * Every field has a setter and takes part in hashCode, so changing a key after it was put in a
     * hash-based collection leaves it under its old hash.
     */
    public void setIi(Short ii) {
        this.ii = ii;
    }
    
	public String toString() {
		return new ToStringBuilder(this)
				.append("pfInvoiceNumber", this.getPfInvoiceNumber())
				.append("salesOrderNumber", this.getSalesOrderNumber())
		        .append("salesOrderItemNumber", this.getSalesOrderItemNumber())
				.append("ii", this.getIi())				 
				.toString();
	}

	public boolean equals(Object other) {
		// Also returns false for null and for a ProformaInvoiceItemPK, even one with the same
		// invoice and order numbers.
		if ( !(other instanceof ProformaInvoiceItemManufacturerPK) ) return false;
		ProformaInvoiceItemManufacturerPK castOther = (ProformaInvoiceItemManufacturerPK) other; 
		return new EqualsBuilder()
			.append(this.getPfInvoiceNumber(), castOther.getPfInvoiceNumber() )
			.append(this.getSalesOrderNumber(), castOther.getSalesOrderNumber() )
		    .append(this.getSalesOrderItemNumber(), castOther.getSalesOrderItemNumber() )
			.append(this.getIi(), castOther.getIi() )			 
			.isEquals();
    }

	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.getPfInvoiceNumber() )
			.append(this.getSalesOrderNumber() )
		    .append(this.getSalesOrderItemNumber() )
			.append(this.getIi() )
			.toHashCode();
	}
}
