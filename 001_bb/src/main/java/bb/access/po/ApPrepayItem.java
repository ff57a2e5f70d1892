/*
 * Holds one line of a payable prepayment as a plain bean: three amounts, a required date, a status
 * and free-text comments. Its identity comes entirely from the composite key object in pk. Every
 * amount starts at BigDecimal.ZERO and the status at "OPEN", so a freshly built item reads as an
 * open, zero-valued line until its setters are called.
 */
package bb.access.po;

import bb.common.ApPrepayItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ApPrepayItem extends PO implements Serializable {

	/**
	 * This is the only identity field: equals, hashCode and toString read it and nothing else, so
	 * two items with equal keys are interchangeable in a HashSet even when their amounts differ.
	 */
	private ApPrepayItemPK pk;

	private String poNumber = "";

	private BigDecimal appiPrepay = BigDecimal.ZERO;

	private BigDecimal appiPrepayDue = BigDecimal.ZERO;

	private BigDecimal appiPrepayGl = BigDecimal.ZERO;

	/**
	 * Set to the moment the object is constructed, not the moment it is stored; any later
	 * setDateRequired call replaces it.
	 */
	private Date dateRequired = new Date();

	private String status = "OPEN";

	private String comments = "";

	public BigDecimal getAppiPrepay() {
		return appiPrepay;
	}

	public void setAppiPrepay(BigDecimal appiPrepay) {
		this.appiPrepay = appiPrepay;

	}

	public BigDecimal getAppiPrepayDue() {
		return appiPrepayDue;
	}

	public void setAppiPrepayDue(BigDecimal appiPrepayDue) {
		this.appiPrepayDue = appiPrepayDue;
	}

	public BigDecimal getAppiPrepayGl() {
		return appiPrepayGl;
	}

	public void setAppiPrepayGl(BigDecimal appiPrepayGl) {
		this.appiPrepayGl = appiPrepayGl;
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

	public ApPrepayItemPK getPk() {
		return pk;
	}

	public void setPk(ApPrepayItemPK pk) {
		this.pk = pk;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Two items whose pk values are both null compare equal through EqualsBuilder and share a hash
	 * code, so items without keys collapse to one entry in a hash-based set.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ApPrepayItem))
			return false;
		ApPrepayItem castOther = (ApPrepayItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
