/*
 * Holds the full editable record of one tool: its PartPK key, a linked ToolInventoryVO, revision
 * and unit data, shipping weight and dimensions, ownership and classification codes, sets of
 * language entries, vendors and manufacturers, and audit fields. The key pk starts null and is the
 * only field read by equals, hashCode and toString. Two tools with the same key are therefore
 * equal however their other data differ, and all tools without a key are equal to each other.
 * createdDate and lastChangeDate are both filled from BB2TimeFactory.getBB2Time() at construction,
 * while revisionDate, version and partInventory start null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the tool, copied to and from bb.access.po.Tool by PVFactory.
 */
public class ToolVO extends VO implements Serializable {

    /**
     * Starts null and is never created here, so callers must check it before reading through it.
     */
    private ToolInventoryVO partInventory;
    private PartPK pk;
    private String revision = "";
    private String partUnit = "";
    private String modelNumber = "";
    private String makeBuy = "";
    /**
     * A primitive float defaulting to 0.0, unlike the BigDecimal dimensions. A float cannot hold
     * most decimal weights exactly, so 0.1f is stored as roughly 0.100000001, and equality tests
     * on weights can miss.
     */
    private float shippingWeight;
    /**
     * The unit is a separate string, and nothing converts shippingWeight when the unit changes.
     */
    private String shippingWeightUnit = "";
    private String description = "";
    /**
     * Length, width and depth start at zero. volume is its own field and is not recomputed from
     * them here, so setting all three dimensions leaves volume at whatever it held.
     */
    private BigDecimal shippingLength = BigDecimal.ZERO;
    private BigDecimal shippingWidth = BigDecimal.ZERO;
    private BigDecimal shippingDepth = BigDecimal.ZERO;
    private String volumeUnit = "";
    private String owner = "";
    private String bill = "";
    private String drawing = "";
    /**
     * hold, saleable and calibration are free strings starting empty, whereas inactive below is a
     * primitive boolean that cannot be null.
     */
    private String hold = "";
    private String commodityCode = "";
    /**
     * multiLanguage, vendors and manufacturers are raw HashSets. The compiler does not check what
     * is added, readers must cast, and iteration order is not defined.
     */
    private Set multiLanguage = new HashSet();
    private String buyerCode = "";
    private String saleable = "";
    private String calibration = "";
    private String comment = "";
    /**
     * Integer rather than int, so it stays null until setVersion is called.
     */
    private Integer version;
    private Set vendors = new HashSet();
    private Set manufacturers = new HashSet();
    private String irType = "";
    private String wi = "";
    /**
     * Null by default, unlike the two audit dates below.
     */
    private Date revisionDate;
    private String origin = "";
    /**
     * Both audit dates are taken once at construction, and no other setter of this class touches
     * them. Changing any other field leaves lastChangeDate as it was until setLastChangeDate is
     * called.
     */
    private Date createdDate = BB2TimeFactory.getBB2Time();
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String lastUser = "";
    private BigDecimal volume = BigDecimal.ZERO;
    private String inspectionType = "";
    private boolean inactive = false;

    public ToolVO() {
    }

    public ToolInventoryVO getPartInventory() {
        return this.partInventory;
    }

    public void setPartInventory(ToolInventoryVO partInventory) {
        this.partInventory = partInventory;
    }

    public PartPK getPk() {
        return this.pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getPartUnit() {
        return this.partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getMakeBuy() {
        return this.makeBuy;
    }

    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
    }

    public float getShippingWeight() {
        return this.shippingWeight;
    }

    public void setShippingWeight(float shippingWeight) {
        this.shippingWeight = shippingWeight;
    }

    public String getShippingWeightUnit() {
        return this.shippingWeightUnit;
    }

    public void setShippingWeightUnit(String shippingWeightUnit) {
        this.shippingWeightUnit = shippingWeightUnit;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getShippingLength() {
        return this.shippingLength;
    }

    public void setShippingLength(BigDecimal shippingLength) {
        this.shippingLength = shippingLength;
    }

    public BigDecimal getShippingWidth() {
        return this.shippingWidth;
    }

    public void setShippingWidth(BigDecimal shippingWidth) {
        this.shippingWidth = shippingWidth;
    }

    public BigDecimal getShippingDepth() {
        return this.shippingDepth;
    }

    public void setShippingDepth(BigDecimal shippingDepth) {
        this.shippingDepth = shippingDepth;
    }

    public String getVolumeUnit() {
        return this.volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getBill() {
        return this.bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getDrawing() {
        return this.drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getHold() {
        return this.hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getCommodityCode() {
        return this.commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    /**
     * Returns the live set, so adding to it changes this tool directly; getVendors and
     * getManufacturers behave the same way.
     */
    public Set getMultiLanguage() {
        return this.multiLanguage;
    }

    public void setMultiLanguage(Set multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    public String getBuyerCode() {
        return this.buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public String getSaleable() {
        return this.saleable;
    }

    public void setSaleable(String saleable) {
        this.saleable = saleable;
    }

    public String getCalibration() {
        return this.calibration;
    }

    public void setCalibration(String calibration) {
        this.calibration = calibration;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Set getVendors() {
        return this.vendors;
    }

    public void setVendors(Set vendors) {
        this.vendors = vendors;
    }

    public Set getManufacturers() {
        return this.manufacturers;
    }

    public void setManufacturers(Set manufacturers) {
        this.manufacturers = manufacturers;
    }

    public String getIrType() {
        return this.irType;
    }

    public void setIrType(String irType) {
        this.irType = irType;
    }

    public String getWi() {
        return this.wi;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public Date getRevisionDate() {
        return this.revisionDate;
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public BigDecimal getVolume() {
        return this.volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public String getInspectionType() {
        return this.inspectionType;
    }

    public void setInspectionType(String inspectionType) {
        this.inspectionType = inspectionType;
    }

    public boolean isInactive() {
        return this.inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    /**
     * Shows only pk, so two tools that print alike may still differ in every other field.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Passes the comparison to PartPK's equals, and two tools whose keys are both null compare
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolVO)) return false;
        ToolVO castOther = (ToolVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * With a null pk the result is 17*37 = 629 for every such tool, so unkeyed tools share one
     * hash value. Changing pk while a tool sits in a hash set leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
