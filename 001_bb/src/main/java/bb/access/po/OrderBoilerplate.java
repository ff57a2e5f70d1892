/*
 * Holds one boilerplate entry for an order as a serializable persistence object, keyed by an
 * OrderBoilerplatePK, with a bpId, its bplate text and a last change date. Equality, hashing and
 * text output use the key alone.
 */
package bb.access.po;

import bb.common.OrderBoilerplatePK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderBoilerplate extends bb.access.po.PO implements Serializable {

	private OrderBoilerplatePK pk;
	private Date lastChangeDate;
	private String bpId = "";
	private String bplate = "";

	/**
	 * Assigns all four fields as given. A null bpId or bplate replaces the empty-string defaults.
	 */
	public OrderBoilerplate(OrderBoilerplatePK pk,
			java.util.Date lastChangeDate, String bpId, String bplate) {
		this.pk = pk;
		this.lastChangeDate = lastChangeDate;
		this.bpId = bpId;
		this.bplate = bplate;
	}

	public OrderBoilerplate() {
	}

	/**
	 * Leaves lastChangeDate null.
	 */
	public OrderBoilerplate(OrderBoilerplatePK pk, String bpId, String bplate) {
		this.pk = pk;
		this.bpId = bpId;
		this.bplate = bplate;
	}

	public OrderBoilerplatePK getPk() {
		return pk;
	}

	public void setPk(OrderBoilerplatePK pk) {
		this.pk = pk;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getBpId() {
		return bpId;
	}

	public void setBpId(String bpId) {
		this.bpId = bpId;
	}

	public String getBplate() {
		return bplate;
	}

	public void setBplate(String bplate) {
		this.bplate = bplate;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Compares pk only, so two entries with equal keys but different text are equal. Under
	 * EqualsBuilder, two entries whose keys are both null are also equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderBoilerplate)) {
			return false;
		}
		OrderBoilerplate castOther = (OrderBoilerplate) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hash comes from pk alone, matching equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
