/*
 * Pairs an OrderBoilerplatePK with a change date, bpId and the bplate text. Equality, hash code
 * and string form depend only on the key, so two records with the same order number and ii compare
 * equal whatever their text or dates.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderBoilerplateVO extends VO implements Serializable {
	/**
	 * Null until setPk is called. Two records that both lack a key compare equal and share a hash
	 * code.
	 */
	private OrderBoilerplatePK pk;
	private Date lastChangeDate;
	private String bpId = "";
	private String bplate = "";

	public OrderBoilerplateVO() {
	}

	public OrderBoilerplatePK getPk() {
		return this.pk;
	}

	public void setPk(OrderBoilerplatePK pk) {
		this.pk = pk;
	}

	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public String getBpId() {
		return this.bpId;
	}

	public void setBpId(String bpId) {
		this.bpId = bpId;
	}

	public String getBplate() {
		return this.bplate;
	}

	public void setBplate(String bplate) {
		this.bplate = bplate;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}

	/**
	 * Delegates to the key's own equals, so bpId, bplate and lastChangeDate play no part.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderBoilerplateVO))
			return false;
		OrderBoilerplateVO castOther = (OrderBoilerplateVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}
}
