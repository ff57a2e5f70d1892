/*
 * Pairs an OrderInstructionPK with a change date, an instruction id and the ciDescribes text. It
 * can be filled by setters or by one of two constructors that differ only in whether they take the
 * date. Equality, hash code and string form depend on the key alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OrderInstructionVO extends VO implements Serializable {
	private OrderInstructionPK pk;
	private Date lastChangeDate;
	private Integer instructid;
	private String ciDescribes = "";

	public OrderInstructionVO() {
	}

	/**
	 * Takes every field at once. A null ciDescribes replaces the empty-string default.
	 */
	public OrderInstructionVO(
			OrderInstructionPK pk,
			Date lastChangeDate,
			Integer instructid,
			String ciDescribes) {

		this.pk = pk;
		this.lastChangeDate = lastChangeDate;
		this.instructid = instructid;
		this.ciDescribes = ciDescribes;
	}

	/**
	 * Leaves lastChangeDate null, so code that reads the date must handle null after this
	 * constructor.
	 */
	public OrderInstructionVO(
			OrderInstructionPK pk,
			Integer instructid,
			String ciDescribes) {

		this.pk = pk;
		this.instructid = instructid;
		this.ciDescribes = ciDescribes;
	}

	public OrderInstructionPK getPk() {
		return this.pk;
	}

	public void setPk(OrderInstructionPK pk) {
		this.pk = pk;
	}

	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Integer getInstructid() {
		return this.instructid;
	}

	public void setInstructid(Integer instructid) {
		this.instructid = instructid;
	}

	public String getCiDescribes() {
		return this.ciDescribes;
	}

	public void setCiDescribes(String ciDescribes) {
		this.ciDescribes = ciDescribes;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}

	/**
	 * Compares only the keys. Two instructions with the same order number and ii are equal even
	 * when instructid or text differ.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof OrderInstructionVO))
			return false;
		OrderInstructionVO castOther = (OrderInstructionVO) other;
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
