/*
 * Holds one part record as a mutable value object: the identity key pk, descriptive attributes,
 * shipping measures, unit settings, a set of on-hand location entries and one inventory object.
 * Field initialisers fill in defaults, so a new instance already has values before any setter
 * runs. Three date fields each build a new Date from BB2TimeFactory.getBB2Time() when the object
 * is constructed. Equality, hash code and toString look only at pk, so two instances with the same
 * key are equal whatever their other fields hold. uniqueStr joins the superclass result to the
 * key's own uniqueStr.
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

public class PartWithOnhandsVO 
    extends VO
    implements Serializable
{

    /**
     * Sole input to equals, hashCode, toString and uniqueStr. It is null until setPk is called, so
     * set it before the object goes into a HashSet or HashMap and do not change it while it is
     * there, or it will be filed under the wrong hash.
     */
    private PartPK pk;
    /**
     * Has no initialiser, so it starts null, unlike most String fields here, which start as "".
     */
    private String lastUser;

    /**
     * Declared as Integer rather than int so that "not yet set" (null) stays distinct from zero.
     */
    private Integer version = null;
    private String origin = "";
    /**
     * Calls BB2TimeFactory separately from revisionDate and lastChangeDate, and each field gets
     * its own Date instance, so changing one Date object through its setters leaves the others
     * untouched.
     */
    private Date createdDate = new Date(BB2TimeFactory.getBB2Time().getTime());
    private String owner = "";
    private String modelNumber = "";
    private String buyerCode = "";
    private String commodityCode = "";
    private String productCode = "";
    /**
     * A fresh instance reports "MAKE" here, "ENGINEERING USE ONLY" for newPart and "A" for
     * revision until these are overwritten.
     */
    private String makeBuy = "MAKE";
    private String saleable = "";
    private String traceable = "";
    /**
     * Left null rather than zero, so callers must check for null before unboxing it to a byte.
     */
    private Byte traceableLevel = null;
    private String newPart = "ENGINEERING USE ONLY";

    private String description = "";
    private String revision = "A";
    private Date revisionDate = new Date(BB2TimeFactory.getBB2Time().getTime());
    private String hold = "";
    /**
     * Kept as a binary float, unlike the BigDecimal box measures below, so fractions such as 0.1
     * are not held exactly; its unit is a separate free-text field.
     */
    private float shippingWeight = 0;
    private String shippingWeightUnit = "";

    /**
     * @Field shippingLength : shipping box's length
     */
    private BigDecimal shippingLength = new BigDecimal(0);

    /**
     * @Field shippingWidth : shipping box's width
     */
    private BigDecimal shippingWidth = new BigDecimal(0);

    /**
     * @Field shippingDepth : shipping box's depth
     */
    private BigDecimal shippingDepth = new BigDecimal(0);
    
    /**
     * Stored independently: nothing in this class computes it from shippingLength, shippingWidth
     * and shippingDepth, so changing a dimension leaves volume as it was.
     */
    private BigDecimal volume = new BigDecimal(0);
    
    private String volumeUnit = "";
    
    /**
     * Defaults to "EA", while partPoUnit starts empty; the two units and partPoUnitRate are each
     * set on their own, with no check here that they agree.
     */
    private String partUnit = "EA";
    private String comment = "";
    private String drawingNumber = "";
    private String drawing = "";
    private String bill = "";
    private String wi = "";
    private String havePicture = "";
    private Date lastChangeDate = new Date(BB2TimeFactory.getBB2Time().getTime());

    /**
     * A raw Set, so the compiler does not check its element type; the setter swaps in the caller's
     * set by reference.
     */
    private Set multiLanguage = new HashSet();
	/**
	 * The getter hands out this live set, so adds and removes made through it change this object,
	 * and the setter keeps the caller's set instead of copying it. These entries play no part in
	 * equals or hashCode.
	 */
	private Set<PartOnhandVO> onHandLocations = new HashSet<PartOnhandVO>();
	/**
	 * Null until setPartInventory is called; callers must handle a missing inventory.
	 */
	private PartInventoryVO partInventory=null;

    private String levels = "";
    private String material = "";
    /**
     * An active flag held as the string "Y" rather than a boolean, unlike deleted, recoil and
     * useBackflush.
     */
    private String isActivePart = "Y";

    private String  salesDrawing = "";
    
    private String catalog = "";
    
    private boolean deleted = false;

    private String drawingRev="";
    
    private String engGroup="";
    
    private String securityLevel="";
    
    private String partPoUnit = "";
    /**
     * Starts at BigDecimal.ONE rather than zero, so a fresh instance has a non-zero rate.
     */
    private BigDecimal partPoUnitRate = BigDecimal.ONE;
    
    private boolean recoil=false;
    
    private boolean useBackflush=false;

    /** default constructor */
    public PartWithOnhandsVO()
    {
    }

    public PartPK getPk()
    {
        return this.pk;
    }

    public void setPk(PartPK pk)
    {
        this.pk = pk;
    }

    public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

    public String getOrigin()
    {
        return this.origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }

    public Date getCreatedDate()
    {
        return this.createdDate;
    }

    public void setCreatedDate(Date createdDate)
    {
        this.createdDate = createdDate;
    }

    public String getOwner()
    {
        return this.owner;
    }

    public void setOwner(String employeeId)
    {
        this.owner = employeeId;
    }

    public String getModelNumber()
    {
        return this.modelNumber;
    }

    public void setModelNumber(String model)
    {
        this.modelNumber = model;
    }

    public String getBuyerCode()
    {
        return this.buyerCode;
    }

    public void setBuyerCode(String buyerCode)
    {
        this.buyerCode = buyerCode;
    }

    public String getCommodityCode()
    {
        return this.commodityCode;
    }

    public void setCommodityCode(String commodityCode)
    {
        this.commodityCode = commodityCode;
    }
    
    public String getMakeBuy()
    {
        return this.makeBuy;
    }

    public void setMakeBuy(String makeBuy)
    {
        this.makeBuy = makeBuy;
    }

    public String getSaleable()
    {
        return this.saleable;
    }

    public void setSaleable(String saleable)
    {
        this.saleable = saleable;
    }
    public String getTraceable()
    {
        return this.traceable;
    }

    public void setTraceable(String traceable)
    {
        this.traceable = traceable;
    }

    public String getNewPart()
    {
        return this.newPart;
    }

    public void setNewPart(String newPart)
    {
        this.newPart = newPart;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getRevision()
    {
        return this.revision;
    }

    public void setRevision(String revision)
    {
        this.revision = revision;
    }

    public Date getRevisionDate()
    {
        return this.revisionDate;
    }

    public void setRevisionDate(Date revisionDate)
    {
        this.revisionDate = revisionDate;
    }

    public String getHold()
    {
        return this.hold;
    }

    public void setHold(String hold)
    {
        this.hold = hold;
    }

    public float getShippingWeight()
    {
        return this.shippingWeight;
    }

    public void setShippingWeight(float shippingWeight)
    {
        this.shippingWeight = shippingWeight;
    }

    public String getShippingWeightUnit()
    {
        return this.shippingWeightUnit;
    }

    public void setShippingWeightUnit(String shippingWeightUnit)
    {
        this.shippingWeightUnit = shippingWeightUnit;
    }

    public String getPartUnit()
    {
        return this.partUnit;
    }

    public void setPartUnit(String partUnit)
    {
        this.partUnit = partUnit;
    }

    public String getComment()
    {
        return this.comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getDrawingNumber()
    {
        return this.drawingNumber;
    }

    public void setDrawingNumber(String drawing)
    {
        this.drawingNumber = drawing;
    }

    public String getDrawing()
    {
        return this.drawing;
    }

    public void setDrawing(String drawing)
    {
        this.drawing = drawing;
    }

    public String getBill()
    {
        return this.bill;
    }

    public void setBill(String bill)
    {
        this.bill = bill;
    }

    public String getWi()
    {
        return this.wi;
    }

    public void setWi(String wi)
    {
        this.wi = wi;
    }

    public String getHavePicture()
    {
        return this.havePicture;
    }

    public void setHavePicture(String havePicture)
    {
        this.havePicture = havePicture;
    }

    public Date getLastChangeDate()
    {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public Set getMultiLanguage()
    {
        return this.multiLanguage;
    }

    public void setMultiLanguage(Set set)
    {
        this.multiLanguage = set;
    }

    public Byte getTraceableLevel()
    {
        return traceableLevel;
    }

    public void setTraceableLevel(Byte traceableLevel)
    {
        this.traceableLevel = traceableLevel;
    }

   public Integer getVersion() {
		return version;
	}
    
    public String getMaterial() {
		return material;
	}
    
    public String getLevels() {
		return levels;
	}
    
    public String getIsActivePart() {
		return isActivePart;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setLevels(String levels) {
		this.levels = levels;
	}

	public void setIsActivePart(String isActivePart) {
		this.isActivePart = isActivePart;
	}

	public void setPartInventory(PartInventoryVO partInventory) {
		this.partInventory = partInventory;
	}
	public PartInventoryVO getPartInventory() {
		return partInventory;
	}

	/**
	 * @return the volume
	 */
	public BigDecimal getVolume() {
		return volume;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume(BigDecimal volume) {
		this.volume = volume;
	}

	/**
	 * @return the volumeUnit
	 */
	public String getVolumeUnit() {
		return volumeUnit;
	}

	/**
	 * @param volumeUnit the volumeUnit to set
	 */
	public void setVolumeUnit(String volumeUnit) {
		this.volumeUnit = volumeUnit;
	}

	/**
	 * @return the shippingDepth
	 */
	public BigDecimal getShippingDepth() {
		return shippingDepth;
	}

	/**
	 * @param shippingDepth the shippingDepth to set
	 */
	public void setShippingDepth(BigDecimal shippingDepth) {
		this.shippingDepth = shippingDepth;
	}

	/**
	 * @return the shippingLength
	 */
	public BigDecimal getShippingLength() {
		return shippingLength;
	}

	/**
	 * @param shippingLength the shippingLength to set
	 */
	public void setShippingLength(BigDecimal shippingLength) {
		this.shippingLength = shippingLength;
	}

	/**
	 * @return the shippingWidth
	 */
	public BigDecimal getShippingWidth() {
		return shippingWidth;
	}

	/**
	 * @param shippingWidth the shippingWidth to set
	 */
	public void setShippingWidth(BigDecimal shippingWidth) {
		this.shippingWidth = shippingWidth;
	}

	public String getSalesDrawing() {
		return salesDrawing;
	}

	public void setSalesDrawing(String salesDrawing) {
		this.salesDrawing = salesDrawing;
	}

	public String toString()
    {
        // Only the key is printed, so two objects with different field values can produce the same
        // text.
        return new ToStringBuilder(this).append("pk", this.getPk()).toString();
    }

    public boolean equals(Object other)
    {
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException; subclasses of this class pass the check.
        if ( !(other instanceof PartWithOnhandsVO) )
            return false;
        PartWithOnhandsVO castOther = (PartWithOnhandsVO) other;
        // EqualsBuilder treats two null keys as equal, so two instances that both lack a pk
        // compare equal.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode()
    {
        // Built from pk alone, matching equals: objects that are equal always share a hash code.
        return new HashCodeBuilder().append(this.getPk()).toHashCode();
    }

    public String uniqueStr()
    {
        // Throws NullPointerException when pk is null. If super.uniqueStr() returns "X" and the
        // key returns "Y", the result is "X#Y".
        return super.uniqueStr()+"#"+getPk().uniqueStr();
    }

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	/**
	 * @return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getDrawingRev() {
		return drawingRev;
	}

	public void setDrawingRev(String drawingRev) {
		this.drawingRev = drawingRev;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(String secureLevel) {
		this.securityLevel = secureLevel;
	}

	public String getEngGroup() {
		return engGroup;
	}

	public void setEngGroup(String engGroup) {
		this.engGroup = engGroup;
	}

	public String getPartPoUnit() {
		return partPoUnit;
	}

	public void setPartPoUnit(String partPoUnit) {
		this.partPoUnit = partPoUnit;
	}

	public BigDecimal getPartPoUnitRate() {
		return partPoUnitRate;
	}

	public void setPartPoUnitRate(BigDecimal partPoUnitRate) {
		this.partPoUnitRate = partPoUnitRate;
	}

	public Set<PartOnhandVO> getOnHandLocations() {
		return onHandLocations;
	}

	public void setOnHandLocations(Set<PartOnhandVO> onHandLocations) {
		// Stores the given reference, null included, with no copy; later changes to that set show
		// up here.
		this.onHandLocations = onHandLocations;
	}

	public boolean isRecoil() {
		return recoil;
	}

	public void setRecoil(boolean recoil) {
		this.recoil = recoil;
	}

	public boolean isUseBackflush() {
		return useBackflush;
	}

	public void setUseBackflush(boolean useBackflush) {
		this.useBackflush = useBackflush;
	}

}
