/*
 * Records one physical inventory count for a part as a mutable bean. It holds the on-hand
 * quantities before and after the count, quantities held elsewhere such as in process or on loan,
 * the costs at count time, and flags for later processing. Equality, hashing and the printed form
 * rest on the composite key pk alone. No quantity is computed here: diffCount and totalNewOnhand
 * are stored as set, not derived from onhand and newOnhand.
 */
package bb.access.po;

import bb.common.PhysicalInventoryPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PhysicalInventory extends PO implements Serializable {
	
	/**
	 * pk is null until set. Records without a key are equal to each other and share one hash code.
	 */
	private PhysicalInventoryPK pk;
	private String partNumber = new String();
	/**
	 * partType defaults to "P/A", while the other String fields start empty.
	 */
	private String partType = "P/A";
	/**
	 * physicalInventoryDate and countedDate have no initializer, so they stay null until set.
	 */
	private Date physicalInventoryDate;
	private String mn = new String();
	private String active = new String();
	private String tagNumber = new String();
	private String locate = new String();
	private String newLocation = new String();
	/**
	 * Every quantity and cost field starts at BigDecimal.ZERO, so reads on a fresh record return
	 * zero rather than null.
	 */
	private BigDecimal onhand = BigDecimal.ZERO;
	private BigDecimal newOnhand = BigDecimal.ZERO;
	private BigDecimal workInProcessQty = BigDecimal.ZERO;
	private BigDecimal inQualityCheckingQty = BigDecimal.ZERO;
	private BigDecimal diffCount = BigDecimal.ZERO; //差异数量
	/**
	 * committed and madeGL both default to false. Nothing in this class changes them, so each
	 * becomes true only through its setter.
	 */
	private boolean committed = false; //是否赋源
	private String countedBy = new String();
	private Date countedDate; 
	private Long ii; //log item number，其 set/get 为 private
	private BigDecimal shipInProcessQty = BigDecimal.ZERO;
	private BigDecimal onloanQty = BigDecimal.ZERO; // onloan qty
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO; //上面两个都是 盘点时的 cost
	private BigDecimal totalNewOnhand = BigDecimal.ZERO;
	private boolean madeGL = false; //表示是否己生成了gl
	
	public PhysicalInventoryPK getPk() {
		return pk;
	}
	public void setPk(PhysicalInventoryPK pk) {
		this.pk = pk;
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
	public Date getPhysicalInventoryDate() {
		return physicalInventoryDate;
	}
	public void setPhysicalInventoryDate(Date physicalInventoryDate) {
		this.physicalInventoryDate = physicalInventoryDate;
	}
	public String getMn() {
		return mn;
	}
	public void setMn(String mn) {
		this.mn = mn;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getLocate() {
		return locate;
	}
	public void setLocate(String locate) {
		this.locate = locate;
	}
	public BigDecimal getOnhand() {
		return onhand;
	}
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	public BigDecimal getNewOnhand() {
		return newOnhand;
	}
	public void setNewOnhand(BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}
	public String getCountedBy() {
		return countedBy;
	}
	public void setCountedBy(String countedBy) {
		this.countedBy = countedBy;
	}
	public Date getCountedDate() {
		return countedDate;
	}
	
	private Long getIi() {
		return ii;
	}
	public void setCountedDate(Date countedDate) {
		this.countedDate = countedDate;
	}
	private void setIi(Long ii) {
		this.ii = ii;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only the key, in ToStringBuilder's default style.
		return new ToStringBuilder(this)
				.append("pk", getPk())
				.toString();
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// The same-reference shortcut returns true before any key comparison. After that, a null
		// argument fails the instanceof test and returns false.
		if ( (this == other) ) return true;
		if ( !(other instanceof PhysicalInventory) )	return false;
		PhysicalInventory castOther = (PhysicalInventory) other;
		// Records with different part numbers, counts or dates are still equal whenever their keys
		// are equal, since only pk is compared.
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same pk that equals compares. Changing pk after storing a record in a
		// hash-based collection makes it unfindable there.
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}
	public boolean isCommitted() {
		return committed;
	}
	public void setCommitted(boolean committed) {
		this.committed = committed;
	}
	/**
	 * diffCount is only a stored value. Keeping it in line with onhand and newOnhand is left to
	 * callers.
	 */
	public BigDecimal getDiffCount() {
		return diffCount;
	}
	public void setDiffCount(BigDecimal diffCount) {
		this.diffCount = diffCount;
	}
	public String getNewLocation() {
		return newLocation;
	}
	public void setNewLocation(String newLocation) {
		this.newLocation = newLocation;
	}
	public BigDecimal getInQualityCheckingQty() {
		return inQualityCheckingQty;
	}
	public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
		this.inQualityCheckingQty = inQualityCheckingQty;
	}
	public BigDecimal getWorkInProcessQty() {
		return workInProcessQty;
	}
	public void setWorkInProcessQty(BigDecimal workInProcessQty) {
		this.workInProcessQty = workInProcessQty;
	}
	public String getTagNumber() {
		return tagNumber;
	}
	public void setTagNumber(String tagNumber) {
		this.tagNumber = tagNumber;
	}
	public BigDecimal getOnloanQty() {
		return onloanQty;
	}
	public void setOnloanQty(BigDecimal onloanQty) {
		this.onloanQty = onloanQty;
	}
	public BigDecimal getShipInProcessQty() {
		return shipInProcessQty;
	}
	public void setShipInProcessQty(BigDecimal shipInProcessQty) {
		this.shipInProcessQty = shipInProcessQty;
	}
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}
	public BigDecimal getStandardCost() {
		return standardCost;
	}
	public void setStandardCost(BigDecimal standardCost) {
		this.standardCost = standardCost;
	}
	/**
	 * totalNewOnhand is likewise stored as given and is not summed from newOnhand here.
	 */
	public BigDecimal getTotalNewOnhand() {
		return totalNewOnhand;
	}
	public void setTotalNewOnhand(BigDecimal totalNewOnhand) {
		this.totalNewOnhand = totalNewOnhand;
	}
	public boolean isMadeGL() {
		return madeGL;
	}
	public void setMadeGL(boolean madeGL) {
		this.madeGL = madeGL;
	}
	
	 
}
