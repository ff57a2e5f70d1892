/*
 * Holds a tool's master data: origin, owner, codes, description and revision, hold status,
 * shipping weight, size and volume, and drawing, bill and wi values. It also carries its inventory
 * object, a set of on-hand locations and a multi-language set. Identity is pk alone, because
 * equals, hashCode and toString read only getPk(), so every other field can change without moving
 * the object within a set or map. Each of pk, lastUser, partInventory and version starts null, and
 * every other field has a non-null default.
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
 * Value object of the tool with onhands, copied to and from bb.access.po.ToolWithOnhands by PVFactory.
 */
public class ToolWithOnhandsVO extends VO implements Serializable {

    /**
     * Sole identity field. A null key hashes to 629, the HashCodeBuilder seed 17 times 37, while a
     * set key hashes to 629 plus pk.hashCode(). Keep it fixed while the object sits in a
     * hash-based collection.
     */
    private PartPK pk;
    private String lastUser;
    private String origin = "";
    /**
     * createdDate, revisionDate and lastChangeDate are each stamped at construction, so a new
     * object carries the current time in all three until they are overwritten. The getters hand
     * back these same Date objects.
     */
    private Date createdDate = new Date();
    private String owner = "";
    private String modelNumber = "";
    private String commodityCode = "";
    private String buyerCode = "";
    /**
     * makeBuy, revision and partUnit have the non-empty defaults "X", "A" and "EA", while the
     * other strings start empty. Code testing for an unset value cannot rely on an empty string
     * for these three.
     */
    private String makeBuy = "X";
    private String saleable = "";
    private String calibration = "";
    private String description = "";
    private String revision = "A";
    private Date revisionDate = new Date();
    private String hold = "";
    /**
     * The weight is a float, while the shipping dimensions and volume are BigDecimal, so the
     * weight carries binary rounding; 0.1f is stored as about 0.10000000149. Mixing the two types
     * needs a conversion such as new BigDecimal(Float.toString(weight)).
     */
    private float shippingWeight = 0f;
    private String shippingWeightUnit = "";
    private String partUnit = "EA";
    private String comment = "";
    private String drawing = "";
    private String bill = "";
    private String wi = "";
    private Date lastChangeDate = new Date();
    /**
     * Has no default, so getPartInventory returns null until it is set.
     */
    private ToolInventoryVO partInventory;
    /**
     * Starts null here, whereas ToolVendorVO starts its version at -1, so callers must check for
     * null before unboxing.
     */
    private Integer version = null;
    private BigDecimal shippingDepth = BigDecimal.ZERO;
    private BigDecimal shippingLength = BigDecimal.ZERO;
    private BigDecimal shippingWidth = BigDecimal.ZERO;
    private BigDecimal volume = BigDecimal.ZERO;
    private String volumeUnit = "";
    /**
     * Raw HashSet that starts empty. Membership follows each element's own equals and hashCode, so
     * elements that are equal by those rules collapse to one entry, and no order is kept.
     */
    private Set onHandLocations = new HashSet();
    private Set multiLanguage = new HashSet();

    public ToolWithOnhandsVO() {
    }

    public PartPK getPk() {
        return this.pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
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

    public String getOwner() {
        return this.owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getCommodityCode() {
        return this.commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getBuyerCode() {
        return this.buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public String getMakeBuy() {
        return this.makeBuy;
    }

    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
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

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public Date getRevisionDate() {
        return this.revisionDate;
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate;
    }

    public String getHold() {
        return this.hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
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

    public String getPartUnit() {
        return this.partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDrawing() {
        return this.drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getBill() {
        return this.bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getWi() {
        return this.wi;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public ToolInventoryVO getPartInventory() {
        return this.partInventory;
    }

    public void setPartInventory(ToolInventoryVO partInventory) {
        this.partInventory = partInventory;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public BigDecimal getShippingDepth() {
        return this.shippingDepth;
    }

    public void setShippingDepth(BigDecimal shippingDepth) {
        this.shippingDepth = shippingDepth;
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

    public BigDecimal getVolume() {
        return this.volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public String getVolumeUnit() {
        return this.volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    /**
     * Returns the live set, so callers can add or remove locations directly. The setter stores the
     * given reference rather than a copy.
     */
    public Set getOnHandLocations() {
        return this.onHandLocations;
    }

    public void setOnHandLocations(Set onHandLocations) {
        this.onHandLocations = onHandLocations;
    }

    public Set getMultiLanguage() {
        return this.multiLanguage;
    }

    public void setMultiLanguage(Set multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    /**
     * Only the class name and pk are printed; the descriptive and shipping fields stay out of the
     * output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * A null argument fails the instanceof test and returns false. Two instances that both have a
     * null pk are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolWithOnhandsVO)) return false;
        ToolWithOnhandsVO castOther = (ToolWithOnhandsVO) other;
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
