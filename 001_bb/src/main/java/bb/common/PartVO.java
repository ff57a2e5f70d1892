/*
 * Holds the master data of one part: its identifying key and its engineering, purchasing,
 * shipping, inspection and tax attributes. It also links sets of language entries, vendors,
 * manufacturers and units, plus an optional inventory record. Nearly every member is a plain
 * getter or setter with no checks, so the defaults in the field declarations decide what a newly
 * built part looks like. Equality, hashing and toString depend on the key only, and uniqueStr
 * extends the superclass string with the key's own unique string. Sets are handed out and stored
 * as the same objects, never as copies.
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

public class PartVO extends VO implements Serializable {
	/**
	 * The key is the only input to equals, hashCode, toString and uniqueStr, and uniqueStr throws
	 * NullPointerException while it is null.
	 */
	private PartPK pk;
	/**
	 * lastUser and version start as null, unlike most string fields here, which start empty.
	 */
	private String lastUser;
	private Integer version = null;
	private String origin = "";
	/**
	 * createdDate, revisionDate and lastChangeDate are each set at construction to their own new
	 * Date built from BB2TimeFactory.getBB2Time().getTime(). Because they are separate objects,
	 * mutating one does not change the others.
	 */
	private Date createdDate = new Date(BB2TimeFactory.getBB2Time()
			.getTime());
	private String owner = "";
	private String modelNumber = "";
	private String buyerCode = "";
	private String commodityCode = "";
	private String productCode = "";
	/**
	 * Some text defaults are not empty: makeBuy is "MAKE", newPart is "ENGINEERING USE ONLY",
	 * revision is "A" and isActivePart is "Y". A check for an empty value will not match these on
	 * a new part.
	 */
	private String makeBuy = "MAKE";
	private String saleable = "";
	private String traceable = "";
	/**
	 * Null until set, so code that unboxes it to a byte must test for null first.
	 */
	private Byte traceableLevel = null;
	private String newPart = "ENGINEERING USE ONLY";
	private String description = "";
	private String revision = "A";
	private Date revisionDate = new Date(BB2TimeFactory.getBB2Time()
			.getTime());
	private String hold = "";
	/**
	 * The weight is a float, while the three shipping dimensions and the volume are BigDecimal
	 * values starting at zero, so mixing them in arithmetic needs a conversion.
	 */
	private float shippingWeight = 0f;
	private String shippingWeightUnit = "";
	private BigDecimal shippingLength = BigDecimal.ZERO;
	private BigDecimal shippingWidth = BigDecimal.ZERO;
	private BigDecimal shippingDepth = BigDecimal.ZERO;
	private BigDecimal volume = BigDecimal.ZERO;
	private String volumeUnit = "";
	private String partUnit = "";
	private String comment = "";
	private String drawingNumber = "";
	private String drawing = "";
	private String bill = "";
	private String wi = "";
	private String havePicture = "";
	private Date lastChangeDate = new Date(BB2TimeFactory.getBB2Time()
			.getTime());
	private String inspectionType = "";
	/**
	 * multiLanguage, vendors and manufacturers are raw Sets, each starting as an empty HashSet, so
	 * their element types are not checked at compile time.
	 */
	private Set multiLanguage = new HashSet();
	private Set vendors = new HashSet();
	private Set manufacturers = new HashSet();
	/**
	 * Null until a PartInventoryVO is attached through setPartInventory.
	 */
	private PartInventoryVO partInventory = null;
	private String levels = "";
	private String material = "";
	private String isActivePart = "Y";
	private String salesDrawing = "";
	private String catalog = "";
	private boolean deleted = false;
	private String drawingRev = "";
	private String engGroup = "";
	private String securityLevel = "";
	private String partPoUnit = "";
	/**
	 * Starts at BigDecimal.ONE rather than zero, so multiplying 5 by it gives 5. The other
	 * BigDecimal fields here start at zero.
	 */
	private BigDecimal partPoUnitRate = BigDecimal.ONE;
	private String detectionStandard = ""; 
	private String countryOrigin = "";
	private boolean recoil = false; 
	private boolean useBackflush = false;
	/**
	 * Of the boolean flags, only discountable starts true; deleted, recoil, useBackflush and
	 * taxExempt start false.
	 */
	private boolean discountable = true;
	private boolean taxExempt = false;
	/**
	 * Because PartUnitVO equality rests on its key, adding a second unit with an equal key to this
	 * HashSet keeps the first one and returns false.
	 */
	private Set<PartUnitVO> units = new HashSet<>();
	/**
	 * The default comes from Constant.IRType.AllExamines.
	 */
	private String irType = Constant.IRType.AllExamines;
	private BigDecimal multiQtyforApplying = BigDecimal.ZERO;
	private String hsCode = ""; // 产品海关编码
	/**
	 * A boxed Boolean starting false. setCheck(null) is accepted, after which unboxing the result
	 * of getCheck throws NullPointerException.
	 */
	private Boolean check = false; // 产品检查
	private String checkComment = "";
	
	public PartPK getPk() {
		return pk;
	}
	/**
	 * Replacing the key changes this part's hash code and equality, which matters if the part is
	 * already in a hash collection.
	 */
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
	public String getHavePicture() {
		return havePicture;
	}
	public void setHavePicture(String havePicture) {
		this.havePicture = havePicture;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	/**
	 * Returns the stored set itself, so adding or removing through the result changes this part.
	 */
	public Set getMultiLanguage() {
		return multiLanguage;
	}
	/**
	 * Stores the argument as given, null included; setVendors, setManufacturers and setUnits
	 * behave the same way.
	 */
	public void setMultiLanguage(Set multiLanguage) {
		this.multiLanguage = multiLanguage;
	}
	public Byte getTraceableLevel() {
		return traceableLevel;
	}
	public void setTraceableLevel(Byte traceableLevel) {
		this.traceableLevel = traceableLevel;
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
	public void setManufacturers(Set manufacturers) {
		this.manufacturers = manufacturers;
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
	public String getSalesDrawing() {
		return salesDrawing;
	}
	public void setSalesDrawing(String salesDrawing) {
		this.salesDrawing = salesDrawing;
	}
	
	/**
	 * Built with ToStringBuilder from the key alone; none of the other fields appear in the
	 * output.
	 */
	public String toString() {
		return new ToStringBuilder(this)
		.append("pk", getPk())
		.toString();
    }
	/**
	 * Any PartVO, subclass instances included, is equal when its key is equal, and two parts with
	 * null keys are equal to each other. Description, revision and every other field are ignored.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof PartVO) ) return false;
		PartVO castOther = (PartVO) other;
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
	}
	/**
	 * Hashes only the key, to match equals; a part whose key changes after it is stored in a
	 * HashSet stays under its old hash and is no longer found.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}

	/**
	 * Joins the superclass uniqueStr and the key's uniqueStr with "#": a superclass string "X" and
	 * a key string "Y" give "X#Y".
	 */
	public String uniqueStr(){
		return super.uniqueStr() +"#"+ getPk().uniqueStr();
	}
	
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	
	public String getProductCode() {
		return productCode;
	}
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

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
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
	
	public String getDetectionStandard() {
		return detectionStandard;
	}

	public void setDetectionStandard(String detectionStandard) {
		this.detectionStandard = detectionStandard;
	}
	
	public String getCountryOrigin() {
		return countryOrigin;
	}

	public void setCountryOrigin(String countryOrigin) {
		this.countryOrigin = countryOrigin;
	}
	
	public String getInspectionType() {
		return inspectionType;
	}
	public void setInspectionType(String inspectionType) {
		this.inspectionType = inspectionType;
	}
	/**
	 * Returns the live set of PartUnitVO objects, not a copy.
	 */
	public Set<PartUnitVO> getUnits() {
		return units;
	}
	public void setUnits(Set<PartUnitVO> units) {
		this.units = units;
	}
	public String getIrType() {
		return irType;
	}
	public void setIrType(String irType) {
		this.irType = irType;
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
	public boolean isDiscountable() {
		return discountable;
	}
	public void setDiscountable(boolean discountable) {
		this.discountable = discountable;
	}
	public boolean isTaxExempt() {
		return taxExempt;
	}
	public void setTaxExempt(boolean taxExempt) {
		this.taxExempt = taxExempt;
	}
	public BigDecimal getMultiQtyforApplying() {
		return multiQtyforApplying;
	}
	public void setMultiQtyforApplying(BigDecimal multiQtyforApplying) {
		this.multiQtyforApplying = multiQtyforApplying;
	}
	public String getHsCode() {
		return hsCode;
	}
	public void setHsCode(String hsCode) {
		this.hsCode = hsCode;
	}
	public String getCheckComment() {
		return checkComment;
	}
	public void setCheckComment(String checkComment) {
		this.checkComment = checkComment;
	}
	/**
	 * On a new part this returns false, and it returns null only after setCheck(null).
	 */
	public Boolean getCheck() {
		return check;
	}
	public void setCheck(Boolean check) {
		this.check = check;
	}
}
