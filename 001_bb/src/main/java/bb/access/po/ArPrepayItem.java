/*
 * Holds one line of a receivable prepayment: a sales order number, three amounts, a required date,
 * a status and comments. Its identity rests wholly on the composite key in pk. Amounts default to
 * zero and the status to "OPEN", so an item built and never filled still reads as an open zero
 * line.
 */
package bb.access.po;

import bb.common.ArPrepayItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ArPrepayItem extends PO implements Serializable {

	/**
	 * equals, hashCode and toString use only this key; a HashSet holding these items, such as the
	 * one in ArPrepay, keeps one entry per distinct key whatever the other fields hold.
	 */
	private ArPrepayItemPK pk;

	private String soNumber = "";

	private BigDecimal arpiPrepay = BigDecimal.ZERO;

	private BigDecimal arpiPrepayDue = BigDecimal.ZERO;

	private BigDecimal arpiPrepayGl = BigDecimal.ZERO;

	/**
	 * Captured when the object is constructed; setDateRequired overwrites it.
	 */
	private Date dateRequired = new Date();

	private String status = "OPEN";

	private String comments = "";

	public BigDecimal getArpiPrepay() {
		return arpiPrepay;
	}

	public void setArpiPrepay(BigDecimal arpiPrepay) {
		this.arpiPrepay = arpiPrepay;
	}

	public BigDecimal getArpiPrepayDue() {
		return arpiPrepayDue;
	}

	public void setArpiPrepayDue(BigDecimal arpiPrepayDue) {
		this.arpiPrepayDue = arpiPrepayDue;
	}

	public BigDecimal getArpiPrepayGl() {
		return arpiPrepayGl;
	}

	public void setArpiPrepayGl(BigDecimal arpiPrepayGl) {
		this.arpiPrepayGl = arpiPrepayGl;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	public ArPrepayItemPK getPk() {
		return pk;
	}

	public void setPk(ArPrepayItemPK pk) {
		this.pk = pk;
	}

	public String getSoNumber() {
		return soNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Returns false for null or a non-ArPrepayItem. When both keys are null, EqualsBuilder treats
	 * them as equal, so two unkeyed items count as the same element.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ArPrepayItem))
			return false;
		ArPrepayItem castOther = (ArPrepayItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Derived from pk alone so that it agrees with equals; changing pk on an item already in a
	 * HashSet moves its hash and leaves it unreachable by lookup.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
