/*
 * Records one inventory movement for a part: the quantity and cost moving in and out, a series of
 * old and new balance pairs, reference documents, serial, location and standard cost. It is a
 * plain holder, and no method here computes or checks any of the figures. Equality, hash code and
 * text form depend only on the Long ii, so two entries whose other figures differ still count as
 * the same when their ii matches.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogInventory extends PO implements Serializable {

	/**
	 * Null until assigned; all entries without an ii compare equal and share the hash code 629,
	 * which is 17 times 37.
	 */
	private Long ii;

	private String partNumber = "";

	private String partType = "";

	private String partFrom = "";

	private String lastChangeUser = "";

	/**
	 * Set to the time the object is constructed, not the time it is saved; a caller must overwrite
	 * it to record any other moment.
	 */
	private Date lastChangeDate = new java.util.Date();

	/**
	 * Every BigDecimal field starts at BigDecimal.ZERO, so a fresh entry shows zero movement and
	 * zero balances rather than nulls; the setters accept null and overwrite that default.
	 */
	private java.math.BigDecimal inQty = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal inCost = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal outQty = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal outCost = java.math.BigDecimal.ZERO;

	/**
	 * The balances come in old and new pairs for onhand, InQA, Sip, Sit, Wip, InTO and cost. The
	 * class stores each value independently and never checks that a new value equals the old one
	 * plus inQty minus outQty; any such relation rests with the code that fills the entry.
	 */
	private java.math.BigDecimal newOnhand = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldOnhand = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal newInQA = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldInQA = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal newSip = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldSip = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal newSit = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldSit = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal newWip = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldWip = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal newInTO = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldInTO = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal newCost = java.math.BigDecimal.ZERO;

	private java.math.BigDecimal oldCost = java.math.BigDecimal.ZERO;

	/**
	 * The two reference document fields are free text that default to the empty string and are not
	 * validated.
	 */
	private String refDoc1 = "";

	private String refDoc2 = "";

	private String serial = "";

	private String location = "";
	
	/**
	 * Kept apart from the old and new cost pair and defaults to zero like the other amounts.
	 */
	private java.math.BigDecimal stdCost = java.math.BigDecimal.ZERO;

	/** default constructor */
	public LogInventory() {
	}

	public Long getIi() {
		return this.ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getLastChangeUser() {
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public java.math.BigDecimal getInQty() {
		return this.inQty;
	}

	public void setInQty(java.math.BigDecimal inQty) {
		this.inQty = inQty;
	}

	public java.math.BigDecimal getInCost() {
		return this.inCost;
	}

	public void setInCost(java.math.BigDecimal inCost) {
		this.inCost = inCost;
	}

	public java.math.BigDecimal getOutQty() {
		return this.outQty;
	}

	public void setOutQty(java.math.BigDecimal outQty) {
		this.outQty = outQty;
	}

	public java.math.BigDecimal getNewOnhand() {
		return this.newOnhand;
	}

	public void setNewOnhand(java.math.BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}

	public java.math.BigDecimal getOldOnhand() {
		return this.oldOnhand;
	}

	public void setOldOnhand(java.math.BigDecimal oldOnhand) {
		this.oldOnhand = oldOnhand;
	}

	public java.math.BigDecimal getNewCost() {
		return this.newCost;
	}

	public void setNewCost(java.math.BigDecimal newCost) {
		this.newCost = newCost;
	}

	public java.math.BigDecimal getOldCost() {
		return this.oldCost;
	}

	public void setOldCost(java.math.BigDecimal oldCost) {
		this.oldCost = oldCost;
	}

	public String getRefDoc1() {
		return this.refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return this.refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	public String getSerial() {
		return serial;
	}

	public java.math.BigDecimal getOutCost() {
		return outCost;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setOutCost(java.math.BigDecimal outCost) {
		this.outCost = outCost;
	}
	
	/**
	 * Prints only ii, so logging an entry shows none of its quantities or costs.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", this.getIi())
				.toString();
	}
	
	/**
	 * Has no identity shortcut; even comparing an object with itself goes through the ii
	 * comparison, which still returns true.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof LogInventory))
			return false;
		LogInventory castOther = (LogInventory) other;
		return new EqualsBuilder().append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getIi()).toHashCode();
	}

	public BigDecimal getNewInQA() {
		return newInQA;
	}

	public void setNewInQA(BigDecimal newInQA) {
		this.newInQA = newInQA;
	}

	public BigDecimal getOldInQA() {
		return oldInQA;
	}

	public void setOldInQA(BigDecimal oldInQA) {
		this.oldInQA = oldInQA;
	}

	public BigDecimal getNewSip() {
		return newSip;
	}

	public void setNewSip(BigDecimal newSip) {
		this.newSip = newSip;
	}

	public BigDecimal getOldSip() {
		return oldSip;
	}

	public void setOldSip(BigDecimal oldSip) {
		this.oldSip = oldSip;
	}

	public BigDecimal getNewSit() {
		return newSit;
	}

	public void setNewSit(BigDecimal newSit) {
		this.newSit = newSit;
	}

	public BigDecimal getOldSit() {
		return oldSit;
	}

	public void setOldSit(BigDecimal oldSit) {
		this.oldSit = oldSit;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public BigDecimal getNewWip() {
		return newWip;
	}

	public void setNewWip(BigDecimal newWip) {
		this.newWip = newWip;
	}

	public BigDecimal getOldWip() {
		return oldWip;
	}

	public void setOldWip(BigDecimal oldWip) {
		this.oldWip = oldWip;
	}

	public BigDecimal getNewInTO() {
		return newInTO;
	}

	public void setNewInTO(BigDecimal newInTO) {
		this.newInTO = newInTO;
	}

	public BigDecimal getOldInTO() {
		return oldInTO;
	}

	public void setOldInTO(BigDecimal oldInTO) {
		this.oldInTO = oldInTO;
	}
	
	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
}
