package bb.access.po;

import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Identity rests on the pk alone; none of the descriptive fields, sets or the partInventory
 * reference take part in equals or hashCode.
 */
public class ToolWithOnhands extends PO implements Serializable {
    
   
    private PartPK pk;
    private String lastUser;
    private String origin = "";
    /**
     * Created, revision and last-change dates all take the moment of construction, so a new
     * instance shows three near-identical times until set.
     */
    private java.util.Date createdDate = new Date();
    private String owner = "";
    private String modelNumber = "";
    private String commodityCode = "";
    private String buyerCode = "";
    /**
     * Non-empty defaults: makeBuy "X", revision "A" and partUnit "EA" are what a new instance
     * reads until set.
     */
    private String makeBuy = "X";
    private String saleable = "";
    private String calibration = "";
    private String description = "";
    private String revision = "A";
    private java.util.Date revisionDate = new Date();
    private String hold = "";
    /**
     * Shipping weight is a float primitive, so it cannot be null and starts at 0. The dimension
     * fields and volume are BigDecimal and start at ZERO.
     */
    private float shippingWeight = 0f;
    private String shippingWeightUnit = "";
    private BigDecimal shippingLength = BigDecimal.ZERO;
    private BigDecimal shippingWidth = BigDecimal.ZERO;
    private BigDecimal shippingDepth = BigDecimal.ZERO;
    private BigDecimal volume = BigDecimal.ZERO;
    private String volumeUnit = "";
    private String partUnit = "EA";
    private String comment = "";
    private String drawing = "";
    private String bill = "";
    private String wi = ""; 
    private java.util.Date lastChangeDate = new Date();
    /**
     * Starts as null here, unlike the -1 default of the other classes in this package, so readers
     * must allow for null.
     */
    private Integer version = null;
    /**
     * Raw, untyped sets that start empty, so a new instance returns an empty set rather than null.
     */
    private Set multiLanguage = new HashSet();
    private Set onHandLocations = new HashSet();
    /**
     * Stays null until set; no constructor or initializer assigns it.
     */
    private ToolInventory partInventory;
        
   
    /**
     * @return Returns the pk.
     */
    public PartPK getPk() {
        return pk;
    }
    
    /**
     * @param pk The pk to set.
     */
    public void setPk(PartPK pk) {
        this.pk = pk;
    }
    
    /**
     * @return Returns the lastUser.
     */
    public String getLastUser() {
        return lastUser;
    }
    
    /**
     * @param lastUser The lastUser to set.
     */
    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }
    
    /**
     * @return Returns the origin.
     */
    public String getOrigin() {
        return origin;
    }
    
    /**
     * @param origin The origin to set.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    
    /**
     * @return Returns the createdDate.
     */
    public java.util.Date getCreatedDate() {
        return createdDate;
    }
    
    /**
     * @param createdDate The createdDate to set.
     */
    public void setCreatedDate(java.util.Date createdDate) {
        this.createdDate = createdDate;
    }
    
    /**
     * @return Returns the owner.
     */
    public String getOwner() {
        return owner;
    }
    
    /**
     * @param owner The owner to set.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }
    
    /**
     * @return Returns the modelNumber.
     */
    public String getModelNumber() {
        return modelNumber;
    }
    
    /**
     * @param modelNumber The modelNumber to set.
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }
    
    /**
     * @return Returns the commodityCode.
     */
    public String getCommodityCode() {
        return commodityCode;
    }
    
    /**
     * @param commodityCode The commodityCode to set.
     */
    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }
    
    /**
     * @return Returns the buyerCode.
     */
    public String getBuyerCode() {
        return buyerCode;
    }
    
    /**
     * @param buyerCode The buyerCode to set.
     */
    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }
    
    /**
     * @return Returns the makeBuy.
     */
    public String getMakeBuy() {
        return makeBuy;
    }
    
    /**
     * @param makeBuy The makeBuy to set.
     */
    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
    }
    
    /**
     * @return Returns the saleable.
     */
    public String getSaleable() {
        return saleable;
    }
    
    /**
     * @param saleable The saleable to set.
     */
    public void setSaleable(String saleable) {
        this.saleable = saleable;
    }
    
    /**
     * @return Returns the calibration.
     */
    public String getCalibration() {
        return calibration;
    }
    
    /**
     * @param calibration The calibration to set.
     */
    public void setCalibration(String calibration) {
        this.calibration = calibration;
    }
    
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * @return Returns the revision.
     */
    public String getRevision() {
        return revision;
    }
    
    /**
     * @param revision The revision to set.
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }
    
    /**
     * @return Returns the revisionDate.
     */
    public java.util.Date getRevisionDate() {
        return revisionDate;
    }
    
    /**
     * @param revisionDate The revisionDate to set.
     */
    public void setRevisionDate(java.util.Date revisionDate) {
        this.revisionDate = revisionDate;
    }
    
    /**
     * @return Returns the hold.
     */
    public String getHold() {
        return hold;
    }
    
    /**
     * @param hold The hold to set.
     */
    public void setHold(String hold) {
        this.hold = hold;
    }
        
    /**
     * @return Returns the shippingWeight.
     */
    public float getShippingWeight() {
        return shippingWeight;
    }
    
    /**
     * @param shippingWeight The shippingWeight to set.
     */
    public void setShippingWeight(float shippingWeight) {
        this.shippingWeight = shippingWeight;
    }
    
    /**
     * @return Returns the shippingWeightUnit.
     */
    public String getShippingWeightUnit() {
        return shippingWeightUnit;
    }
    
    /**
     * @param shippingWeightUnit The shippingWeightUnit to set.
     */
    public void setShippingWeightUnit(String shippingWeightUnit) {
        this.shippingWeightUnit = shippingWeightUnit;
    }
    
    
    /**
     * @return Returns the partUnit.
     */
    public String getPartUnit() {
        return partUnit;
    }
    
    /**
     * @param partUnit The partUnit to set.
     */
    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }
    
    /**
     * @return Returns the comment.
     */
    public String getComment() {
        return comment;
    }
    
    /**
     * @param comment The comment to set.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    /**
     * @return Returns the drawing.
     */
    public String getDrawing() {
        return drawing;
    }
    
    /**
     * @param drawing The drawing to set.
     */
    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }
    
    /**
     * @return Returns the bill.
     */
    public String getBill() {
        return bill;
    }
    
    /**
     * @param bill The bill to set.
     */
    public void setBill(String bill) {
        this.bill = bill;
    }
    
    /**
     * @return Returns the wi.
     */
    public String getWi() {
        return wi;
    }
    
    /**
     * @param wi The wi to set.
     */
    public void setWi(String wi) {
        this.wi = wi;
    }
           
    /**
     * @return Returns the lastChangeDate.
     */
    public java.util.Date getLastChangeDate() {
        return lastChangeDate;
    }
    
    /**
     * @param lastChangeDate The lastChangeDate to set.
     */
    public void setLastChangeDate(java.util.Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    
    /**
     * @return Returns the partInventory.
     */
    public ToolInventory getPartInventory() {
        return partInventory;
    }
    
    /**
     * @return Returns the version.
     */
    public Integer getVersion() {
        return version;
    }
    
    /**
     * @param partInventory The partInventory to set.
     */
    public void setPartInventory(ToolInventory partInventory) {
        this.partInventory = partInventory;
    }
    
    /**
     * @param version The version to set.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }
    
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Prints only the pk.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // A null argument gives false. Subclass instances are compared by pk alone.
        if (!(other instanceof ToolWithOnhands)) return false;
        ToolWithOnhands castOther = (ToolWithOnhands) other;
        // Two instances with null pks compare equal under EqualsBuilder.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes only the pk, matching equals. Changing the pk while the object is in a hash-based
        // collection hides it from lookups.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    public BigDecimal getShippingDepth() {
        return shippingDepth;
    }
    
    public void setShippingDepth(BigDecimal shippingDepth) {
        this.shippingDepth = shippingDepth;
    }
    
    public BigDecimal getShippingLength() {
        return shippingLength;
    }
    
    public void setShippingLength(BigDecimal shippingLength) {
        this.shippingLength = shippingLength;
    }
    
    public BigDecimal getShippingWidth() {
        return shippingWidth;
    }
    
    public void setShippingWidth(BigDecimal shippingWidth) {
        this.shippingWidth = shippingWidth;
    }
    
    public BigDecimal getVolume() {
        return volume;
    }
    
    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }
    
    public String getVolumeUnit() {
        return volumeUnit;
    }
    
    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }
    
    /**
     * Returns the held set itself, not a copy, so changes a caller makes to it show up in this
     * instance.
     */
    public Set getOnHandLocations() {
        return onHandLocations;
    }
    
    /**
     * Replaces the set reference outright; passing null replaces the empty default with null.
     */
    public void setOnHandLocations(Set onHandLocations) {
        this.onHandLocations = onHandLocations;
    }
    
    /**
     * Returns the held set itself, so a caller's changes to it affect this instance.
     */
    public Set getMultiLanguage() {
        return multiLanguage;
    }
    
    /**
     * Replaces the set reference outright; passing null replaces the empty default with null.
     */
    public void setMultiLanguage(Set multiLanguage) {
        this.multiLanguage = multiLanguage;
    }
}
