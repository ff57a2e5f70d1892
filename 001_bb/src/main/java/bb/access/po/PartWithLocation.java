/*
 * Holds one part record as a serializable bean: a PartPK key plus descriptive, purchasing,
 * shipping, drawing and status fields, four sets and a PartInventory link. Every accessor reads or
 * writes its field directly, with no validation or copying, so the Set getters hand out the stored
 * collection itself. Identity rests on the key alone: equals, hashCode and toString each look only
 * at pk, so two records with the same key are interchangeable in sets and maps whatever their
 * other fields hold. Fields without an initializer start as null, except shippingWeight, which is
 * a primitive and starts at 0.
 */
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

public class PartWithLocation implements Serializable {


    /**
     * Sole input to equals and hashCode, so once an instance sits in a HashSet or serves as a
     * HashMap key, changing it through setPk leaves the entry under its old hash; set the key
     * before storing the object.
     */
    private PartPK pk;
    private String lastUser;//进行异动的后台用户
    private Integer version;//version
    private String origin;//origin
    private Date createdDate;//createdDate
    private String owner;//所有者
    private String modelNumber;
    private String buyerCode;//被指派到料号的采购人员 ID
    private String commodityCode;//commodityCode
    private String productCode;//产品代码
    private String makeBuy;//信息为“Make”或“Buy”
    private String saleable;
    private String traceable;
    private Byte traceableLevel;//traceable level
    private String newPart;//新料号
    private String description;//料号描述
    private String revision;//revision
    private Date revisionDate;//revision date 
    private String hold;//是否隔离检查
    private float shippingWeight;//shipping weight
    private String shippingWeightUnit;//shipping weight unit
    private String partUnit;//料号单位
    private String comment;//对此料号的备注
    private String drawingNumber;//drawingNumber
    private String drawing;//图号
    private String bill;//bill
    private String wi;//WI
    private String havePicture;//是否需要进行图档管理
    private Date lastChangeDate;
    /**
     * The four sets start empty rather than null, so callers can iterate or add right after
     * construction; they are raw Set types, so element types are not checked here.
     */
    private Set multiLanguage = new HashSet();
    private Set vendors = new HashSet();//指派直到料号要采购的供应商
    private Set manufacturers = new HashSet();//指派直到料号的制造商					
    private Set onHandLocations = new HashSet();//库存分布
    private PartInventory partInventory;//等料状况
    private String levels;//LEVELS
    private String material;//材料
    /**
     * A new instance reports "Y" here and false for deleted until a setter changes them.
     */
    private String isActivePart = "Y";
    private boolean deleted = false;

    /**
     * These four start as empty strings and one rather than null, so readers get a non-null value
     * unless a setter passes null explicitly.
     */
    private String securityLevel = ""; //Security Level
    private String engGroup = ""; //Engineering Group
    private String partPoUnit = "";
    private BigDecimal partPoUnitRate = BigDecimal.ONE;

    /**
     * Leaves every field at its declared default, so pk is null until setPk is called; two
     * instances built this way compare equal, because EqualsBuilder treats two null keys as equal.
     */
    public PartWithLocation() {

    }

    /**
     * Sets the key, last user, version, owner, description, revision and revision date in one
     * step; all other fields keep their declared defaults, and the arguments are stored as given,
     * so a null pk is accepted.
     */
    public PartWithLocation(final PartPK pk, final String lastUser, final Integer version, final String owner,String description,String revision,Date revisionDate) {
        this.pk = pk;
        this.lastUser = lastUser;
        this.version = version;
        this.owner = owner;
        this.description=description;
        this.revision=revision;
        this.revisionDate=revisionDate;
    }

    public PartPK getPk() {
        return pk;
    }

    public void setPk(PartPK pk) {
        this.pk = pk;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getBuyerCode() {
        return buyerCode;
    }

    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getMakeBuy() {
        return makeBuy;
    }

    public void setMakeBuy(String makeBuy) {
        this.makeBuy = makeBuy;
    }

    public String getSaleable() {
        return saleable;
    }

    public void setSaleable(String saleable) {
        this.saleable = saleable;
    }

    public String getTraceable() {
        return traceable;
    }

    public void setTraceable(String traceable) {
        this.traceable = traceable;
    }

    public Byte getTraceableLevel() {
        return traceableLevel;
    }

    public void setTraceableLevel(Byte traceableLevel) {
        this.traceableLevel = traceableLevel;
    }

    public String getNewPart() {
        return newPart;
    }

    public void setNewPart(String newPart) {
        this.newPart = newPart;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public Date getRevisionDate() {
        return revisionDate;
    }

    public void setRevisionDate(Date revisionDate) {
        this.revisionDate = revisionDate;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public float getShippingWeight() {
        return shippingWeight;
    }

    public void setShippingWeight(float shippingWeight) {
        this.shippingWeight = shippingWeight;
    }

    public String getShippingWeightUnit() {
        return shippingWeightUnit;
    }

    public void setShippingWeightUnit(String shippingWeightUnit) {
        this.shippingWeightUnit = shippingWeightUnit;
    }

    public String getPartUnit() {
        return partUnit;
    }

    public void setPartUnit(String partUnit) {
        this.partUnit = partUnit;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDrawingNumber() {
        return drawingNumber;
    }

    public void setDrawingNumber(String drawingNumber) {
        this.drawingNumber = drawingNumber;
    }

    public String getDrawing() {
        return drawing;
    }

    public void setDrawing(String drawing) {
        this.drawing = drawing;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getWi() {
        return wi;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /**
     * Returns the stored set itself, not a copy, so adding to the result changes this part's
     * contents.
     */
    public Set getMultiLanguage() {
        return multiLanguage;
    }

    /**
     * Replaces the reference outright; passing null makes the getter return null afterwards, and
     * later changes to the passed set show through this object.
     */
    public void setMultiLanguage(Set multiLanguage) {
        this.multiLanguage = multiLanguage;
    }

    public Set getVendors() {
        return vendors;
    }

    public void setVendors(Set vendors) {
        this.vendors = vendors;
    }

    public Set getManufacturers() {
        return manufacturers;
    }

    public void setManufacturers(Set manufacturers) {
        this.manufacturers = manufacturers;
    }

    public PartInventory getPartInventory() {
        return partInventory;
    }

    public Integer getVersion() {
        return version;
    }

    public String getMaterial(){
        return material;
    }

    public String getLevels(){
        return levels;
    }

    
    
    public String getIsActivePart(){
        return isActivePart;
    }
    
    /**
     * Stores the reference as given; nothing here checks that the inventory record belongs to this
     * part's key.
     */
    public void setPartInventory(PartInventory pin) {
        this.partInventory = pin;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }

    public void setMaterial(final String material) {
        this.material = material;
    }

    public void setLevels(final String levels) {
        this.levels = levels;
    }

    public void setIsActivePart(final String isActivePart) {
        this.isActivePart = isActivePart;
    }
    
    /**
     * Prints only the class, identity hash and pk, so no other field appears in text built from
     * this method.
     */
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Two parts are equal when their keys are equal by PartPK.equals, or both null; other fields
     * are ignored, and null or anything not a PartWithLocation gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PartWithLocation)) {
            return false;
        }
        final PartWithLocation castOther = (PartWithLocation) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    /**
     * Built from pk only, matching equals, so equal parts hash alike; the value changes whenever
     * setPk changes the key.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    /**
     * Returns the stored set, so changes made through the result change this part as well.
     */
    public Set getOnHandLocations() {
        return onHandLocations;
    }

    public void setOnHandLocations(Set onHandLocations) {
        this.onHandLocations = onHandLocations;
    }

    public String getHavePicture() {
        return havePicture;
    }

    public void setHavePicture(String havePicture) {
        this.havePicture = havePicture;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(String securityLevel){
        this.securityLevel = securityLevel;
    }
    public String getEngGroup() {
        return engGroup;
    }

    public void setEngGroup(String engGroup){
        this.engGroup = engGroup;
    }

    public String getPartPoUnit() {
        return partPoUnit;
    }

    public void setPartPoUnit(String partPoUnit) {
        this.partPoUnit = partPoUnit;
    }


    /**
     * Comes back as BigDecimal.ONE on a new instance, so arithmetic on it needs no null check
     * unless a null has been set.
     */
    public BigDecimal getPartPoUnitRate() {
        return partPoUnitRate;
    }

    public void setPartPoUnitRate(BigDecimal partPoUnitRate) {
        this.partPoUnitRate = partPoUnitRate;
    }
}
