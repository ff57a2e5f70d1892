package bb.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;


/**
 * Part reference with quantity, monthly quantity, month count and delivery date; identity is the
 * part number and type only.
 */
public class WorkSheetPartAgent implements Serializable {
	
	private PartPK partPk = null;
	private BigDecimal qty = BigDecimal.ZERO;
	private BigDecimal qtyMonths = BigDecimal.ZERO;
	private Integer months = new Integer(0);
	private Date delivery = BB2TimeFactory.getBB2Time();

	public PartPK getPartPk() {
		return partPk;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public BigDecimal getQtyMonths() {
		return qtyMonths;
	}

	public Integer getMonths() {
		return months;
	}

	public Date getDelivery() {
		return delivery;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public void setQtyMonths(BigDecimal qtyMonths) {
		this.qtyMonths = qtyMonths;
	}

	public void setMonths(Integer months) {
		this.months = months;
	}

	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}

	private void readObject(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		s.defaultReadObject();

	}

	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();

	}

	/**
	 * Both parts must have a non-null partPk. For this object a null part number or type is treated
	 * as "", while for the other object nulls are replaced with "" on its own partPk, which changes the
	 * argument.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof WorkSheetPartAgent)) {
			return false;
		}
		WorkSheetPartAgent castOther = (WorkSheetPartAgent) other;

		// null part number/type of the other agent are blanked before comparing
		if (castOther.getPartPk().getPartNumber() == null)
			castOther.getPartPk().setPartNumber("");
		if (castOther.getPartPk().getPartType() == null)
			castOther.getPartPk().setPartType("");

		// part number and type are compared trimmed and case-insensitively
		return new EqualsBuilder().append(
				(this.getPartPk().getPartNumber() == null ? "" : this.getPartPk().getPartNumber().trim().toUpperCase()),
				castOther.getPartPk().getPartNumber().trim().toUpperCase())
				.append(
						(this.getPartPk().getPartType() == null ? "" : this.getPartPk().getPartType().trim().toUpperCase()),
						castOther.getPartPk().getPartType().trim()

								.toUpperCase()).isEquals();
	}

	/**
	 * Treats null as "" and trims and upper-cases, so " ab " and "AB" produce the same hash, as
	 * equals requires.
	 */
	public int hashCode() {
		// normalized the same way as in equals
		String partNumber = this.getPartPk().getPartNumber();
		String partType = this.getPartPk().getPartType();
		return new HashCodeBuilder()
				.append(partNumber == null ? "" : partNumber.trim().toUpperCase())
				.append(partType == null ? "" : partType.trim().toUpperCase())
				.toHashCode();
	}
}
