/*
 * Holds one inventory change record as a plain bean: part identity, the user and time of the
 * change, in and out quantities and costs, paired old and new values for onhand, InQA, Sip, Sit,
 * Wip and cost, two reference documents, serial, location and a standard cost. Two constructors
 * fill different subsets of fields, and every field they skip keeps its declared default, so
 * callers that need the rest set it afterwards through the setters. Nothing is computed or checked
 * here, and values pass through as given. Equality, hashing and the string form all rest on ii
 * alone.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogInventoryVO extends VO implements Serializable {
	
	/**
	 * Defaults to 0L rather than null, so an object that was never given ii already hashes and
	 * compares as ii 0.
	 */
	private Long ii = 0L;
	
	private String partNumber = "";
	
	private String partType = "";
	
	private String partFrom = "";
	
	private String lastChangeUser = "";
	
	/**
	 * Set once from BB2TimeFactory.getBB2Time() when the object is built; only the full
	 * constructor or setLastChangeDate replaces it.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	
	/**
	 * Every BigDecimal field starts at BigDecimal.ZERO, so a fresh object carries no null amounts,
	 * but any setter or constructor argument can still store null.
	 */
	private BigDecimal inQty = BigDecimal.ZERO;	
	
	private BigDecimal inCost = BigDecimal.ZERO;	
	
	private BigDecimal outQty = BigDecimal.ZERO;	
	
	private BigDecimal outCost = BigDecimal.ZERO;	

	private BigDecimal newOnhand = BigDecimal.ZERO;
	
	private BigDecimal oldOnhand = BigDecimal.ZERO;
	
	/**
	 * The InQA, Sip, Sit and Wip pairs are reachable only through setters, because neither
	 * constructor takes them.
	 */
	private BigDecimal newInQA = BigDecimal.ZERO;
	
	private BigDecimal oldInQA = BigDecimal.ZERO;
		
	private BigDecimal newSip = BigDecimal.ZERO;
	
	private BigDecimal oldSip = BigDecimal.ZERO;
	
	private BigDecimal newSit = BigDecimal.ZERO;
	
	private BigDecimal oldSit = BigDecimal.ZERO;
	
	private BigDecimal newWip = BigDecimal.ZERO;
	
	private BigDecimal oldWip = BigDecimal.ZERO;
	
	private BigDecimal newCost = BigDecimal.ZERO;
	
	private BigDecimal oldCost = BigDecimal.ZERO;
	
	private String refDoc1 = "";
	
	private String refDoc2 = "";
	
	private String serial = "";
	
	private String location = "";
	
	/**
	 * Also set only through its setter, and left at zero by both constructors.
	 */
	private BigDecimal stdCost = BigDecimal.ZERO;
	
	/**
	 * Fills sixteen fields. outCost, stdCost and the InQA, Sip, Sit and Wip pairs are not
	 * parameters and stay ZERO. Arguments are stored as passed, so a null here replaces the
	 * non-null default.
	 */
	public LogInventoryVO(String partNumber, String partType, String partFrom, String lastChangeUser,
			Date lastChangeDate, BigDecimal inQty, BigDecimal inCost, BigDecimal outQty, BigDecimal newOnhand, 
			BigDecimal oldOnhand, BigDecimal newCost, BigDecimal oldCost, String refDoc1, String refDoc2, 
			String serial, String location) {
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.inQty = inQty;
		this.inCost = inCost;
		this.outQty = outQty;
		this.newOnhand = newOnhand;
		this.oldOnhand = oldOnhand;
		this.newCost = newCost;
		this.oldCost = oldCost;
		this.refDoc1 = refDoc1;
		this.refDoc2 = refDoc2;
		this.serial = serial;
		this.location = location;
		
	}

	/**
	 * Leaves every field at its declared default: ii is 0, strings are empty, amounts are zero and
	 * the date comes from the time factory.
	 */
	public LogInventoryVO() {
	}
	
	/**
	 * This form has no lastChangeDate, inCost, outQty or location parameter. The date keeps the
	 * value taken when the object was built, inCost and outQty stay ZERO, and location stays
	 * empty.
	 */
	public LogInventoryVO(String partNumber, String partType, String partFrom, String lastChangeUser,
			BigDecimal inQty, BigDecimal newOnhand, BigDecimal oldOnhand, 
			BigDecimal newCost, BigDecimal oldCost, String refDoc1, String refDoc2, String serial) {
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.lastChangeUser = lastChangeUser;
		this.inQty = inQty;
		this.newOnhand = newOnhand;
		this.oldOnhand = oldOnhand;
		this.newCost = newCost;
		this.oldCost = oldCost;
		this.refDoc1 = refDoc1;
		this.refDoc2 = refDoc2;
		this.serial = serial;
	}
	
	public Long getIi() {
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}
	
	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public BigDecimal getInQty() {
		return inQty;
	}

	public void setInQty(BigDecimal inQty) {
		this.inQty = inQty;
	}

	public BigDecimal getInCost() {
		return inCost;
	}

	public void setInCost(BigDecimal inCost) {
		this.inCost = inCost;
	}

	public BigDecimal getOutQty() {
		return outQty;
	}

	public void setOutQty(BigDecimal outQty) {
		this.outQty = outQty;
	}

	public BigDecimal getNewOnhand() {
		return newOnhand;
	}

	public void setNewOnhand(BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}

	public BigDecimal getOldOnhand() {
		return oldOnhand;
	}

	public void setOldOnhand(BigDecimal oldOnhand) {
		this.oldOnhand = oldOnhand;
	}

	public BigDecimal getNewCost() {
		return newCost;
	}

	public void setNewCost(BigDecimal newCost) {
		this.newCost = newCost;
	}

	public BigDecimal getOldCost() {
		return oldCost;
	}

	public void setOldCost(BigDecimal oldCost) {
		this.oldCost = oldCost;
	}

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

    /**
     * Prints only ii, so two records for different parts with the same ii look identical in logs.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Compares ii alone with EqualsBuilder, which treats two nulls as equal, and ignores
     * quantities, costs and dates. A subclass instance also passes the instanceof test.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof LogInventoryVO) ) return false;
        LogInventoryVO castOther = (LogInventoryVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes ii alone to stay consistent with equals. HashCodeBuilder starts at 17 and multiplies
     * by 37: ii 5 gives 17*37+5 = 634, while ii 0 and a null ii both give 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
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

	public String getSerial() {
		return serial;
	}

	public BigDecimal getOutCost() {
		return outCost;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setOutCost(BigDecimal outCost) {
		this.outCost = outCost;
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

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}
}
