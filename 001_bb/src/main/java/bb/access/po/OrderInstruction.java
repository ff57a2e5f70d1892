/*
 * Holds one instruction attached to an order as a serializable persistence object, keyed by an
 * OrderInstructionPK, with an instruction id, its ciDescribes text and a last change date.
 * Equality, hashing and text output use the key alone.
 */
package bb.access.po;

import bb.common.OrderInstructionPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderInstruction extends PO implements Serializable {

	private OrderInstructionPK pk;
	private Date lastChangeDate;
	/**
	 * Boxed Integer, so it is null until a constructor or setInstructid assigns it.
	 */
	private Integer instructid;
	private String ciDescribes = "";

	public OrderInstruction() {
	}

	/**
	 * Leaves lastChangeDate null. A null ciDescribes passed here replaces the empty-string
	 * default.
	 */
	public OrderInstruction(OrderInstructionPK pk, Integer instructid,
			String ciDescribes) {
		this.pk = pk;
		this.instructid = instructid;
		this.ciDescribes = ciDescribes;
	}

	public OrderInstruction(OrderInstructionPK pk, Date lastChangeDate,
			Integer instructid, String ciDescribes) {
		this.pk = pk;
		this.lastChangeDate = lastChangeDate;
		this.instructid = instructid;
		this.ciDescribes = ciDescribes;
	}

	public OrderInstructionPK getPk() {
		return pk;
	}

	public void setPk(OrderInstructionPK pk) {
		this.pk = pk;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Integer getInstructid() {
		return instructid;
	}

	public void setInstructid(Integer instructid) {
		this.instructid = instructid;
	}

	public String getCiDescribes() {
		return ciDescribes;
	}

	public void setCiDescribes(String ciDescribes) {
		this.ciDescribes = ciDescribes;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Compares pk only, so two instructions with equal keys but different instructid or text are
	 * equal. Two null keys also match.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderInstruction)) {
			return false;
		}
		OrderInstruction castOther = (OrderInstruction) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hash comes from pk alone, matching equals. Changing pk after the object is placed in a hash
	 * set, or used as a map key, leaves it under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

}
