/*
 * Holds one sequence step of a work-order item, with non-negative load and setup amounts and
 * optional start and end dates. Identity rests on the work order, item and sequence numbers, which
 * the constructor normalizes so that equals, hashCode and toString agree whatever the input case
 * or padding.
 */
package bb.common2;

import bb.common.WorkOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

class Item implements Serializable

{

	private String woNum;// work order number
	private String itemNum;// work order item number
	private String seqNum;// sequence number
	private BigDecimal load;
	private BigDecimal setup;

	private boolean wowi = true;
	private Date seqStartDate;// start date
	private Date seqEndDate;// end date

	public Item(String woNum, String itemNum, String seqNum, BigDecimal load,
			BigDecimal setup, boolean wowi) {
		// All three keys are trimmed and uppercased, so " wo1 " and "WO1" make equal items; a null
		// key throws NullPointerException here.
		this.woNum = woNum.trim().toUpperCase();
		this.itemNum = itemNum.trim().toUpperCase();
		this.seqNum = seqNum.trim().toUpperCase();
		// Null or negative amounts become zero, so a load of -2.5 is stored as 0 and later code
		// can treat both amounts as non-null and non-negative.
		this.load = (load == null || load.compareTo(BigDecimal.ZERO) < 0) ? BigDecimal.ZERO : load;
		this.setup = (setup == null || setup.compareTo(BigDecimal.ZERO) < 0) ? BigDecimal.ZERO : setup;
		this.wowi = wowi;
	}

	public String getWoNum() {
		return this.woNum;
	}

	public String getItemNum() {

		return this.itemNum;
	}

	public String getSeqNum() {

		return this.seqNum;
	}

	public BigDecimal getLoad() {

		return this.load;
	}

	public BigDecimal getSetup() {

		return this.setup;
	}

	public boolean isWowi() {

		return this.wowi;
	}

	/**
	 * Builds a new key on each call from the work order and item numbers only, so items that
	 * differ only in sequence produce equal keys.
	 */
	public WorkOrderItemPK getItemPK() {
		return new WorkOrderItemPK(this.woNum, this.itemNum);

	}

	public String toString() {

		return new ToStringBuilder(this).append("woNum", this.getWoNum())
				.append("itemNum", this.getItemNum()).append("seqNum",
						this.getSeqNum()).toString();
	}

	public boolean equals(Object other) {

		if (this == other)
			return true;
		if ((other instanceof Item) == false)
			return false;

		Item castOther = (Item) other;
		// Load, setup, wowi and the dates take no part in equality, which matches the fields
		// hashCode uses below.
		return new EqualsBuilder().append(this.getWoNum(),
				castOther.getWoNum()).append(this.getItemNum(),
				castOther.getItemNum()).append(this.getSeqNum(),
				castOther.getSeqNum()).isEquals();
	}

	public int hashCode() {

		return new HashCodeBuilder().append(this.getWoNum()).append(
				this.getItemNum()).append(this.getSeqNum()).toHashCode();
	}

	public Date getSeqEndDate() {
		return seqEndDate;
	}

	public void setSeqEndDate(Date seqEndDate) {
		this.seqEndDate = seqEndDate;
	}

	public Date getSeqStartDate() {
		return seqStartDate;
	}

	public void setSeqStartDate(Date seqStartDate) {
		this.seqStartDate = seqStartDate;
	}

}
