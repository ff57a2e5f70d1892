/*
 * Carries the same kind of part record as a serializable bean keyed by PartPK, extending PO, with
 * on-hand entries typed as PartOnhand, two extra flags recoil and useBackflush, and no vendor or
 * manufacturer sets. Each accessor reads or writes one field directly, with no checks or copies,
 * so the collection getters expose the stored sets. equals, hashCode and toString depend on pk
 * alone, and equals accepts only PartWithOnhands, so an instance never equals a PartWithLocation
 * even when both hold the same key. Unset fields start null, except shippingWeight at 0 and the
 * fields given initializers.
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

public class PartWithOnhands extends PO implements Serializable {
	

	/**
	 * Only field used by equals and hashCode; set it before putting the object into a hash-based
	 * collection, since a later setPk leaves the entry under its old hash.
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
    private Set multiLanguage = new HashSet();
    /**
     * Declared with element type PartOnhand, but the getter and setter use the raw Set, so the
     * element type is not enforced when a set is passed in; it starts empty rather than null.
     */
    private Set<PartOnhand> onHandLocations = new HashSet<PartOnhand>();//库存分布
    private PartInventory partInventory;//等料状况
    private String levels;//LEVELS
    private String material;//材料
    /**
     * A new instance reports "Y" here and false for deleted until a setter changes them.
     */
    private String isActivePart = "Y";
    private boolean deleted = false;

    /**
     * These start as empty strings and one instead of null, so readers get non-null values until a
     * setter passes null.
     */
    private String securityLevel = ""; //Security Level
    private String engGroup = ""; //Engineering Group
    private String partPoUnit = "";
    private BigDecimal partPoUnitRate = BigDecimal.ONE;

    /**
     * Both flags are false on a new instance, and neither takes part in equals or hashCode.
     */
    private boolean recoil = false;
    private boolean useBackflush =false;

    /**
     * Keeps every declared default, leaving pk null; two instances built this way compare equal,
     * since EqualsBuilder treats two null keys as equal.
     */
    public PartWithOnhands(){
    	
    }
    
    /**
     * Fills the key and six descriptive fields; the rest keep their defaults, and arguments are
     * stored as passed, null included.
     */
    public PartWithOnhands(final PartPK pk, final String lastUser, final Integer version, final String owner,String description,String revision,Date revisionDate) {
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

  public void setShippingWeightUnit(String unit) {
       this.shippingWeightUnit = unit;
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
   * Returns the stored set itself, so callers adding to it change this part.
   */
  public Set getMultiLanguage() {
	     return multiLanguage;
  }

	   public void setMultiLanguage(Set multiLanguage) {
	     this.multiLanguage = multiLanguage;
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
   * Shows only pk, so two different objects with the same key print alike apart from the identity
   * hash.
   */
  public String toString() {
	     return new ToStringBuilder(this).append("pk", getPk()).toString();
  }

  /**
   * Compares keys only, with PartPK.equals or two nulls counting as equal; null or any other
   * class, PartWithLocation included, gives false.
   */
  public boolean equals(Object other) {
	     if ( !(other instanceof PartWithOnhands) ) return false;
	     final PartWithOnhands castOther = (PartWithOnhands) other;
	     return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
 }

  /**
   * Hashes pk alone, agreeing with equals so equal parts produce the same hash.
   */
  public int hashCode() {
	     return new HashCodeBuilder().append(getPk()).toHashCode();
 }

  public Set getOnHandLocations() {
	     return onHandLocations;
 }

  /**
   * Stores the passed reference; because the parameter is a raw Set, the compiler accepts a set of
   * any element type here.
   */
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


 public BigDecimal getPartPoUnitRate() {
	     return partPoUnitRate;
 }

 /**
  * Replaces the default of one; passing null here makes the getter return null.
  */
 public void setPartPoUnitRate(BigDecimal partPoUnitRate) {
	     this.partPoUnitRate = partPoUnitRate;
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
