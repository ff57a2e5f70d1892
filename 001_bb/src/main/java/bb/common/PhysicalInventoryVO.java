package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for one physical inventory count row; identity is the composite key alone, so two
 * rows with the same key are equal whatever their counts or costs.
 */
public class PhysicalInventoryVO extends VO
    implements Serializable  {

	/**
	 * Sole field used by equals, hashCode and toString; a null key makes every keyless instance
	 * equal to every other keyless instance.
	 */
	private PhysicalInventoryPK pk;
	private String partNumber  = "";
	/**
	 * Defaults to "P/A" rather than empty, so a new row carries that type until a caller sets
	 * another.
	 */
	private String partType  = "P/A";
	private Date physicalInventoryDate;
	private String mn = "";
	private String active = "";
	private String tagNumber  = "";
	private String locate  = "";
	private String newLocation  = "";
	/**
	 * Quantity and cost fields start at BigDecimal.ZERO so arithmetic on a fresh object does not
	 * hit null; the setters accept null and undo that.
	 */
	private BigDecimal onhand = BigDecimal.ZERO;
	private BigDecimal newOnhand = BigDecimal.ZERO;
	private BigDecimal workInProcessQty = BigDecimal.ZERO;
	private BigDecimal inQualityCheckingQty = BigDecimal.ZERO;
	private BigDecimal diffCount = BigDecimal.ZERO;
	/**
	 * Both flags start false; nothing here sets them except their setters.
	 */
	private boolean committed=false;
	private String countedBy = "";
	private Date countedDate;
	/**
	 * Kept protected and outside equals and hashCode, so changing it never alters identity.
	 */
	private Long ii;
	private BigDecimal shipInProcessQty = BigDecimal.ZERO;
	private BigDecimal onloanQty = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;
	private BigDecimal standardCost = BigDecimal.ZERO;
	private BigDecimal totalNewOnhand = BigDecimal.ZERO;
	private boolean madeGL=false;
	
	/**
	 * @return Returns the pk.
	 */
	public PhysicalInventoryPK getPk() {
		return pk;
	}
	/**
	 * @param pk The pk to set.
	 */
	public void setPk(PhysicalInventoryPK pk) {
		this.pk = pk;
	}
	/**
	 * @return Returns the partNumber.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	/**
	 * @param partNumber The partNumber to set.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	/**
	 * @return Returns the partType.
	 */
	public String getPartType() {
		return partType;
	}
	/**
	 * @param partType The partType to set.
	 */
	public void setPartType(String partType) {
		this.partType = partType;
	}
	/**
	 * @return Returns the physicalInventoryDate.
	 */
	public Date getPhysicalInventoryDate() {
		return physicalInventoryDate;
	}
	/**
	 * @param physicalInventoryDate The physicalInventoryDate to set.
	 */
	public void setPhysicalInventoryDate(Date physicalInventoryDate) {
		this.physicalInventoryDate = physicalInventoryDate;
	}
	/**
	 * @return Returns the mn.
	 */
	public String getMn() {
		return mn;
	}
	/**
	 * @param mn The mn to set.
	 */
	public void setMn(String mn) {
		this.mn = mn;
	}
	/**
	 * @return Returns the active.
	 */
	public String getActive() {
		return active;
	}
	/**
	 * @param active The active to set.
	 */
	public void setActive(String active) {
		this.active = active;
	}
	/**
	 * @return Returns the locate.
	 */
	public String getLocate() {
		return locate;
	}
	/**
	 * @param locate The locate to set.
	 */
	public void setLocate(String locate) {
		this.locate = locate;
	}
	/**
	 * @return Returns the onhand.
	 */
	public BigDecimal getOnhand() {
		return onhand;
	}
	/**
	 * @param onhand The onhand to set.
	 */
	public void setOnhand(BigDecimal onhand) {
		this.onhand = onhand;
	}
	/**
	 * @return Returns the newOnhand.
	 */
	public BigDecimal getNewOnhand() {
		return newOnhand;
	}
	/**
	 * @param newOnhand The newOnhand to set.
	 */
	public void setNewOnhand(BigDecimal newOnhand) {
		this.newOnhand = newOnhand;
	}
	/**
	 * @return Returns the countedBy.
	 */
	public String getCountedBy() {
		return countedBy;
	}
	/**
	 * @param countedBy The countedBy to set.
	 */
	public void setCountedBy(String countedBy) {
		this.countedBy = countedBy;
	}
	/**
	 * @return Returns the countedDate.
	 */
	public Date getCountedDate() {
		return countedDate;
	}
	
	/**
	 * Protected accessor; the getter sits before setCountedDate and the setter after it.
	 */
	protected Long getIi() {
		return ii;
	}
	/**
	 * @param countedDate The countedDate to set.
	 */
	public void setCountedDate(Date countedDate) {
		this.countedDate = countedDate;
	}

	protected void setIi(Long ii) {
		this.ii = ii;
	}
   
    /**
     * Prints only the key, so logs do not show counts, locations or costs.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk",getPk() )
            .toString();
    }
    /**
     * Compares only the key; changing the key while the object sits in a HashSet or HashMap
     * strands it under its old hash.
     */
    public boolean equals(Object other) {
        if ( this == other ) return true;
		// Subclasses pass this check, so a subclass instance with the same key compares equal.
		if ( !(other instanceof PhysicalInventoryVO) ) return false;
        PhysicalInventoryVO castOther = (PhysicalInventoryVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from the key alone to stay consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk() )
            .toHashCode();
    }
	/**
	 * @return Returns the committed.
	 */
	public boolean isCommitted() {
		return committed;
	}
	/**
	 * @param committed The committed to set.
	 */
	public void setCommitted(boolean committed) {
		this.committed = committed;
	}
	/**
	 * @return Returns the diffCount.
	 */
	public BigDecimal getDiffCount() {
		return diffCount;
	}
	/**
	 * @param diffCount The diffCount to set.
	 */
	public void setDiffCount(BigDecimal diffCount) {
		this.diffCount = diffCount;
	}
	/**
	 * @return Returns the newLocation.
	 */
	public String getNewLocation() {
		return newLocation;
	}
	/**
	 * @param newLocation The newLocation to set.
	 */
	public void setNewLocation(String newLocation) {
		this.newLocation = newLocation;
	}
	/**
	 * @return Returns the inQualityCheckingQty.
	 */
	public BigDecimal getInQualityCheckingQty() {
		return inQualityCheckingQty;
	}
	/**
	 * @param inQualityCheckingQty The inQualityCheckingQty to set.
	 */
	public void setInQualityCheckingQty(BigDecimal inQualityCheckingQty) {
		this.inQualityCheckingQty = inQualityCheckingQty;
	}
	/**
	 * @return Returns the workInProcessQty.
	 */
	public BigDecimal getWorkInProcessQty() {
		return workInProcessQty;
	}
	/**
	 * @param workInProcessQty The workInProcessQty to set.
	 */
	public void setWorkInProcessQty(BigDecimal workInProcessQty) {
		this.workInProcessQty = workInProcessQty;
	}
	/**
	 * @return Returns the tagNumber.
	 */
	public String getTagNumber() {
		return tagNumber;
	}
	/**
	 * @param tagNumber The tagNumber to set.
	 */
	public void setTagNumber(String tagNumber) {
		this.tagNumber = tagNumber;
	}
	public BigDecimal getOnloanQty()
	{
		return onloanQty;
	}
	public void setOnloanQty(BigDecimal onloanQty)
	{
		this.onloanQty = onloanQty;
	}
	public BigDecimal getShipInProcessQty()
	{
		return shipInProcessQty;
	}
	public void setShipInProcessQty(BigDecimal shipInProcessQty)
	{
		this.shipInProcessQty = shipInProcessQty;
	}
	public BigDecimal getAverageCost()
	{
		return averageCost;
	}
	public void setAverageCost(BigDecimal averageCost)
	{
		this.averageCost = averageCost;
	}
	public BigDecimal getStandardCost()
	{
		return standardCost;
	}
	public void setStandardCost(BigDecimal standardCost)
	{
		this.standardCost = standardCost;
	}
	public BigDecimal getTotalNewOnhand()
	{
		return totalNewOnhand;
	}
	public void setTotalNewOnhand(BigDecimal totalNewOnhand)
	{
		this.totalNewOnhand = totalNewOnhand;
	}
	public boolean isMadeGL()
	{
		return madeGL;
	}
	public void setMadeGL(boolean madeGL)
	{
		this.madeGL = madeGL;
	}
}
