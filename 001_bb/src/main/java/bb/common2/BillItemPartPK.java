/*
 * Identifies a part line on a bill by part number, part type and item number, and carries quantity
 * and spare-part data alongside. equals and hashCode compare only those three strings, trimmed and
 * upper-cased, so quantity and spare part never affect identity.
 */
package bb.common2;

import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@SuppressWarnings("serial")
public class BillItemPartPK implements Serializable {
	private PartPK pk;
	
	private String itemNumber;
	
	private BigDecimal qty = BigDecimal.ZERO;
	
	private String sparePart = "";
	
	public String getSparePart() {
		// A null spare part, possible through the public setter or constructor, reads as an empty
		// string.
		return sparePart == null ? "":sparePart;
	}

	public void setSparePart(String sparePart) {
		this.sparePart = sparePart;
	}

	public BigDecimal getQty() {
		// qty may be stored as null, which reads back as zero.
		return qty==null?BigDecimal.ZERO:qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public BillItemPartPK(PartPK pk) {
		this(pk, "", BigDecimal.ZERO, "");
	}

	public BillItemPartPK(String partNumber, String partType, String itemNumber, BigDecimal qty, String sparePart) {
		this(new PartPK(partNumber, partType), itemNumber, qty, sparePart);
	}
	
	private BillItemPartPK(PartPK pk, String itemNumber, BigDecimal qty, String sparePart) {
		this.pk = pk;
		this.itemNumber = itemNumber == null ? "" : itemNumber;
		this.qty=qty;
		this.sparePart=sparePart;
	}
	

	public PartPK getPk() {
		return pk;
	}

	public void setPk(PartPK pk) {
		this.pk = pk;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber == null ? "" : itemNumber;
	}

	public String getPartNumber() {
		return pk.getPartNumber();
	}

	public String getPartType() {
		return pk.getPartType();
	}

	public String toString() {
		// Gives "AB-1, P/A", or "AB-1, P/A, 10" when the item number is not blank.
		String toString = pk.getPartNumber() + ", " + pk.getPartType();
		// itemNumber is never null here; the constructors and setter store "" in its place.
		if (!"".equals(itemNumber.trim()))
			toString += ", " + itemNumber;
		return toString;

	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof BillItemPartPK))
			return false;

		BillItemPartPK castOther = (BillItemPartPK) other;
		// Null fields on the other key are replaced with "" on that object itself before
		// comparing.
		if (castOther.getPk().getPartNumber() == null)
			castOther.getPk().setPartNumber("");

		if (castOther.getPk().getPartType() == null)
			castOther.getPk().setPartType("");

		if (castOther.getItemNumber() == null)
			castOther.setItemNumber("");
		// Case and surrounding spaces are ignored: " ab-1" with "p/a" equals "AB-1" with "P/A"
		// when the item numbers match the same way.
		return new EqualsBuilder().append(
				getPk().getPartNumber().trim().toUpperCase(),
				castOther.getPk().getPartNumber().trim().toUpperCase()).append(
				getPk().getPartType().trim().toUpperCase(),
				castOther.getPk().getPartType().trim().toUpperCase())
				.append(getItemNumber().trim().toUpperCase(),
						castOther.getItemNumber().trim().toUpperCase())
				.isEquals();
	}

	public int hashCode() {
		// Built from the same normalized strings as equals, so equal keys hash alike.
		return new HashCodeBuilder().append(
				getPk().getPartNumber().trim().toUpperCase()).append(
				getPk().getPartType().trim().toUpperCase()).append(
				getItemNumber().trim().toUpperCase()).toHashCode();
	}

}
