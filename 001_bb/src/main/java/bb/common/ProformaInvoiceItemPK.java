/*
 * Composite key of invoice number, sales order number and sales order item. Equality and hashing
 * run over all three fields in the same order, so they agree.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ProformaInvoiceItemPK implements Serializable{

	private String pfInvoiceNumber;
	private String salesOrderNumber;
	private String salesOrderItem;
	
	/**
	 * Sets all three parts; the no-argument constructor leaves them null for setters to fill.
	 */
	public ProformaInvoiceItemPK(String pfInvoiceNumber, String salesOrderNumber, String salesOrderItem){
		this.pfInvoiceNumber = pfInvoiceNumber;
		this.salesOrderNumber = salesOrderNumber;
		this.salesOrderItem = salesOrderItem;
	}
	
	public ProformaInvoiceItemPK(){
		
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


	public String getSalesOrderItem() {
		return salesOrderItem;
	}

	public void setSalesOrderItem(String salesOrderItem) {
		this.salesOrderItem = salesOrderItem;
	}
	
	public String toString() {
		return new ToStringBuilder(this)
				.append("pfInvoiceNumber", this.getPfInvoiceNumber())
				.append("salesOrderNumber", this.getSalesOrderNumber())
				.append("salesOrderItem", this.getSalesOrderItem())
				.toString();
	}

	/**
	 * Two nulls in the same position count as a match, so two keys made with the no-argument
	 * constructor are equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ProformaInvoiceItemPK) ) return false;
		ProformaInvoiceItemPK castOther = (ProformaInvoiceItemPK) other; 
		return new EqualsBuilder()
			.append(this.getPfInvoiceNumber(), castOther.getPfInvoiceNumber() )
			.append(this.getSalesOrderNumber(), castOther.getSalesOrderNumber() )
			.append(this.getSalesOrderItem(), castOther.getSalesOrderItem() )
			.isEquals();
    }

	/**
	 * Built from mutable fields, so a key altered after being stored in a HashMap or HashSet can
	 * no longer be found there.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(this.getPfInvoiceNumber() )
			.append(this.getSalesOrderNumber() )
			.append(this.getSalesOrderItem() )
			.toHashCode();
	}	
}
