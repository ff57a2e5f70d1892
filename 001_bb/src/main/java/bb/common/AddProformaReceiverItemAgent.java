/*
 * Serializable holder for one item line: a PurchaseOrderItemPK, a quantity, a ship date, a packing
 * box number and an invoice number. Equality and hash code use the key alone, so a set treats two
 * agents with the same key as one item, whatever their quantities or dates.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AddProformaReceiverItemAgent implements Serializable {

	private PurchaseOrderItemPK pk ;
	private BigDecimal qty;
	private Date shipDate;
	private Integer packingBoxNumber;
	private String invoiceNumber;
	
	public PurchaseOrderItemPK getPk() {
		return pk;
	}
	public void setPk(PurchaseOrderItemPK pk) {
		this.pk = pk;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	public Date getShipDate() {
		return shipDate;
	}
	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}
	public Integer getPackingBoxNumber() {
		return packingBoxNumber;
	}
	public void setPackingBoxNumber(Integer packingBoxNumber) {
		this.packingBoxNumber = packingBoxNumber;
	}

	// identity is the purchase order item key only
	public String toString() {
		return new ToStringBuilder(this)
				.append("pk", getPk()).toString();
	}

	/**
	 * Returns false for null and for any object that is not this type or a subclass. Two agents
	 * whose keys are both null count as equal, because EqualsBuilder treats two nulls as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof AddProformaReceiverItemAgent)) {
			return false;
		}
		AddProformaReceiverItemAgent castOther = (AddProformaReceiverItemAgent) other;
		return new EqualsBuilder()
				.append(this.getPk(),castOther.getPk())
				.isEquals();
	}

	/**
	 * Hashes only the key, matching equals, so equal agents share a hash code. qty and the other
	 * fields can change while the agent sits in a hash set, but the key must not, or lookups will
	 * miss it.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

}
