/*
 * Holds one part (material) master record as a plain data object: a composite key, descriptive and
 * status strings, shipping dimensions, purchasing flags and sets of related records, each read and
 * written through getters and setters with no validation. Almost every field starts from a
 * non-null default, so a freshly built Part can be read without null checks. The exceptions are
 * the key, last user, version, traceable level and inventory link. Identity rests on the key
 * alone: equals, hashCode and toString read only pk, so two Parts with the same key count as the
 * same record whatever their other fields hold.
 */
package bb.access.po;

import bb.common.Constant;
import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Part extends PO implements Serializable {
	
	/**
	 * Composite key, null until setPk or the seven-argument constructor supplies it, and the only
	 * field that equals, hashCode and toString consult.
	 */
	private PartPK pk;
	private String lastUser;
	/**
	 * Null by default, unlike most fields here, so callers must allow for null before unboxing it
	 * to an int.
	 */
	private Integer version = null;
	private String origin = "";
	/**
	 * createdDate, revisionDate and lastChangeDate each call new Date() separately when the object
	 * is built, so all three start at roughly the construction moment. The getters hand out the
	 * stored Date itself, so mutating it changes this Part.
	 */
	private java.util.Date createdDate = new java.util.Date();
	private String owner= "";
	private String modelNumber= "";
	private String buyerCode= "";
	private String commodityCode= "";
	private String productCode= "";
	/**
	 * Starts as MAKE, and newPart below starts at the engineering-only status, so a part created
	 * without these setters begins as made in-house and unreleased.
	 */
	private String makeBuy= "MAKE";
	private String saleable= "";
	private String traceable= "";			//  Y, N
	/**
	 * Boxed and null by default; unlike traceable there is no empty-string placeholder, so an
	 * unset level reads as null.
	 */
	private Byte traceableLevel = null;
	private String newPart= "ENGINEERING USE ONLY" ;	// ENGINEERING USE ONLY , RELEASED, OBSOLETE
	private String description = "";
	/**
	 * New parts start at revision A with revisionDate at construction time; the seven-argument
	 * constructor overwrites both with whatever it is given, null included.
	 */
	private String revision = "A";
	private java.util.Date revisionDate = new java.util.Date();
	private String hold= "";			// Y, N
	/**
	 * Weight is a float while the dimensions below are BigDecimal, so weight values are binary
	 * floating point and may round, e.g. 0.1f is held as about 0.100000001.
	 */
	private float shippingWeight = 0 ;
	private String shippingWeightUnit = "";
	/**
	 * The shipping dimensions and volume all start at BigDecimal.ZERO. Nothing here derives volume
	 * from them, so volume must be set on its own if it should match length times width times
	 * depth.
	 */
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
	private String havePicture = "";//有无附加图片信息
	private java.util.Date lastChangeDate = new java.util.Date();
	private String inspectionType = "";
	/**
	 * Raw sets with no element type. Each getter returns this same set instance and each setter
	 * replaces it by reference, so additions through a getter change the Part directly, and a
	 * setter given null leaves the getter returning null.
	 */
	private Set multiLanguage = new HashSet();
	private Set vendors = new HashSet();
	private Set manufacturers = new HashSet();
	/**
	 * Null until setPartInventory is called; no default instance is created.
	 */
	private PartInventory partInventory;
	private String levels = "";  //物料等级；
	private String material= "";
	private String isActivePart="Y"; //是否是亏呆料；
	private String salesDrawing=""; //销售图号
	private String catalog ="";//目录
	/**
	 * A flag on the record, not a removal. equals and hashCode ignore it, so a deleted and a live
	 * Part with the same key still compare equal.
	 */
	private boolean deleted =  false;
	
	private String engGroup ="";//工程组
	private String securityLevel ="";//安全机密等级
	
	private String partPoUnit ="";//零件PO单位
	/**
	 * Starts at BigDecimal.ONE rather than zero, so an unset rate is a neutral factor of one.
	 */
	private BigDecimal partPoUnitRate = BigDecimal.ONE ;//零件单位转换
	private String detectionStandard ="";//检验标准；
	private String countryOrigin ="";

	/**
	 * Both start false, and the setters do not couple them, so the two flags can be true at the
	 * same time.
	 */
	private boolean recoil=false;            //该物料是否使用反冲功能
	private boolean useBackflush=false;      //该物料是否使用后冲功能


	/**
	 * 物料是否允许折扣，在采购时有用
	 */
	private boolean discountable=true;
	/**
	 * 物料是否要征收关税，在采购时有用
	 */
	private boolean taxExempt=false;
	   
	/**
	 * 相关联的其它单位
	 */
	private Set<PartUnit> units =  new HashSet<PartUnit>();
	/**
	 * IR 类型:ALL_EXAMINE ，AFTER_ADF , RANDOM 等等的常量放在Contant.java
	 */
	private String irType = Constant.IRType.AllExamines;
	/**
	 * Starts at zero, and setMultiQtyforApplying stores any value it is given, negative or null
	 * included.
	 */
	private BigDecimal multiQtyforApplying=BigDecimal.ZERO;//申购部品要求的最少倍数
	/**
	 * 物料海关代码
	 */
	private String hsCode = "";
	
	/**
	 * Boxed Boolean that starts false, but setCheck accepts null. getCheck can then return null,
	 * and unboxing that in a condition throws NullPointerException.
	 */
	private Boolean check = false; //检验有效性；
	private String checkComment = "";

	/**
	 * Leaves every field at its declared default, including a null pk.
	 */
	public Part() {
    }

    /**
     * Sets only the seven given fields and leaves all others at their defaults; createdDate and
     * lastChangeDate still come from construction time, not from revisionDate.
     */
    public Part(PartPK pk, String lastUser, Integer version, String owner, String description, String revision, java.util.Date revisionDate) {
        this.pk = pk;
        this.lastUser = lastUser;
        this.version = version;
        this.owner = owner;
        this.description = description;
        this.revision = revision;
        this.revisionDate = revisionDate;
    }


	public PartPK getPk() {
		return pk;
	}
	/**
	 * Changing the key changes hashCode. A Part must not be re-keyed while it sits in a HashSet or
	 * serves as a HashMap key, or it can no longer be found there.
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
	public java.util.Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(java.util.Date createdDate) {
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
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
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
	public java.util.Date getRevisionDate() {
		return revisionDate;
	}
	public void setRevisionDate(java.util.Date revisionDate) {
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
	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Set getMultiLanguage() {
		return multiLanguage;
	}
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
	public String getMaterial() {
		return material;
	}
	public String getLevels() {
		return levels;
	}
	/**
	 * Returns the stored string as is, Y by default, with no conversion to a boolean.
	 */
	public String getIsActivePart() {
		return isActivePart;
	}
	public void setPartInventory(PartInventory partInventory) {
		this.partInventory = partInventory;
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
	 * Uses ToStringBuilder's default style with only pk, giving output like
	 * bb.access.po.Part@1a2b[pk=...], so no other field value appears in logs.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof also admits subclasses and rejects null, so equals(null) returns false
        // without a separate check.
        if ( !(other instanceof  Part) ) return false;

        Part castOther = (Part) other;

        // EqualsBuilder treats two null keys as equal, so any two Parts built without a key
        // compare equal. With non-null keys the result is whatever PartPK's own equals returns.
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        // HashCodeBuilder starts from 17 and multiplies by 37 before adding the key's hash. A null
        // pk therefore yields 17 * 37 = 629, and a key with hash h yields 629 + h, consistent with
        // equals.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }


	public String getHavePicture() {
		return havePicture;
	}

	public void setHavePicture(String havePicture) {
		this.havePicture = havePicture;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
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
	 * Returns the live set itself; unlike the raw sets above it is typed Set<PartUnit>, so the
	 * compiler checks element types on add.
	 */
	public Set<PartUnit> getUnits() {
		return units;
	}

	public void setUnits(Set<PartUnit> units) {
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

	public Boolean getCheck() {
		return check;
	}

	public void setCheck(Boolean check) {
		this.check = check;
	}

	public String getCheckComment() {
		return checkComment;
	}

	public void setCheckComment(String checkComment) {
		this.checkComment = checkComment;
	}
}
