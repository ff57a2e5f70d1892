/*
 * Holds a part's master data, identified by its PartPK, together with ORDER_BY constants giving
 * property paths that can be used to sort part queries. equals, hashCode and toString look only at
 * partPk, so two objects for the same part are equal whatever their other fields hold. Most string
 * fields start empty, but lastUser, origin, saleable and lastChangeDate start null; weight is a
 * float, volume, lead time and costs are BigDecimal zero, and price is text "0.00". The subclasses
 * that add engineering-group and list-price fields inherit this identity.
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

public class PartBasicInfo implements Serializable {
    /**
     * Each value is a property path under the alias ps, meant to be placed in a sort clause rather
     * than shown to users.
     */
    public static final String ORDER_BY_PARTNUMBER = "ps.pk.partNumber";
    public static final String ORDER_BY_PARTTYPE = "ps.pk.partType";
    public static final String ORDER_BY_DESCRIPTION = "ps.description";
    public static final String ORDER_BY_WEIGHT = "ps.shippingWeight";
    public static final String ORDER_BY_BUYERCODE = "ps.buyerCode";
    public static final String ORDER_BY_HOLD = "ps.hold";
    public static final String ORDER_BY_DRAWING = "ps.drawing";
    public static final String ORDER_BY_MODELNUMBER = "ps.modelNumber";
    public static final String ORDER_BY_COMMODITYCODE = "ps.commodityCode";
    public static final String ORDER_BY_PARTUNIT = "ps.partUnit";
    public static final String ORDER_BY_ORGANIZATION = "ps.engGroup";
    public static final String ORDER_BY_SECURITYLEVEL = "ps.securityLevel";
    public static final String ORDER_BY_MAKEBUY = "ps.makeBuy";
    public static final String ORDER_BY_BILL = "ps.bill";
    public static final String ORDER_BY_LASTUSER = "ps.lastUser";
    public static final String ORDER_BY_ORIGIN = "ps.origin";
    public static final String ORDER_BY_LASTCHANGEDATE = "ps.lastChangeDate";
    public static final String ORDER_BY_PRODUCTCODE = "ps.productCode";
    public static final String ORDER_BY_COMMENT = "ps.comment";
    
    /**
     * Unlike the other constants this path goes one level further, through partInventory, to reach
     * the cost.
     */
    public static final String ORDER_BY_AVERAGECOST = "ps.partInventory.averageCost";
    
    
	/**
	 * The only field used for equality and hashing; the no-argument constructor leaves it null.
	 */
	protected PartPK partPk;
	protected String revision = "";
	protected String hold = "";
	protected String drawing = "";
	protected String bill = "";
	protected String traceable = "";
	/**
	 * lastUser and origin have no initializer and stay null until set, unlike the empty-string
	 * defaults around them.
	 */
	protected String lastUser;
	private java.util.Date lastChangeDate = null;
	protected String origin;	 
	protected String description = "";
	
	/**
	 * Defaults to empty like the other descriptive fields; kept protected so subclasses can read
	 * it directly.
	 */
	protected String wi = "";

	private String partUnit = "";
	private String makeBuy = "";
	/**
	 * Stored as a primitive float, so it can never be null and starts at 0.0, while volume is a
	 * BigDecimal.
	 */
	private float weight = 0.0f;
	private String weightUnit = "";
	private BigDecimal volume = BigDecimal.ZERO;
	private String volumeUnit = ""; 
	private String buyerCode = "";
	private String material = "";
	private String modelNumber = "";
	private String commodityCode = "";
	private String productCode = "";
	private String salesDrawing = "";
	private String havePicture = "";
	/**
	 * No initializer, so getSaleable returns null until set.
	 */
	private String saleable;
	private String engGroup = "";
	private String securityLevel = "";
	private String detectionStandard = "";
	private String countryOrigin = "";
	/**
	 * Kept as text rather than a number, with "0.00" as its starting value.
	 */
	private String price = "0.00";
    /**
     * Raw Set initialized empty; setListPrices replaces the reference and getListPrices returns
     * the held set itself, so callers' changes show up here.
     */
    private Set listPrices = new HashSet<PartBasicInfo>();
	private String comment = "";
	private BigDecimal leadTime = BigDecimal.ZERO;
	private String doc = "";

	/**
	 * Both costs start at zero, so reading them before they are set gives zero rather than null.
	 */
	private BigDecimal lastPurchaseCost = BigDecimal.ZERO;
	private BigDecimal averageCost = BigDecimal.ZERO;

    /**
     * Leaves partPk null; two such instances compare equal because EqualsBuilder treats two nulls
     * as equal.
     */
    public PartBasicInfo() {
    }

    public PartBasicInfo(PartPK pk) {
        this.partPk = pk;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

	public PartPK getPartPk() {
		return partPk;
	}

	public void setPartPk(PartPK partPk) {
		this.partPk = partPk;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getHold() {
		return hold;
	}

	public void setHold(String hold) {
		this.hold = hold;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getTraceable() {
		return traceable;
	}

	public String getPartUnit() {
		return partUnit;
	}
	
	public String getMakeBuy() {
		return makeBuy;
	}
	
	public float getWeight() {
		return weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}
	
	public String getBuyerCode() {
		return buyerCode;
	}
	
	public void setTraceable(String traceable) {
		this.traceable = traceable;
	}

	public void setPartUnit(String partUnit) {
		this.partUnit = partUnit;
	}

	public void setMakeBuy(String makeBuy) {
		this.makeBuy = makeBuy;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
	
	public void setBuyerCode(String buyerCode) {
		this.buyerCode = buyerCode;
	}
	
	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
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

	public String getSalesDrawing() {
		return salesDrawing;
	}

	public void setSalesDrawing(String salesDrawing) {
		this.salesDrawing = salesDrawing;
	}

	public String getHavePicture() {
		return havePicture;
	}

	public void setHavePicture(String havePicture) {
		this.havePicture = havePicture;
	}

	public String getSaleable() {
		return saleable;
	}

	public void setSaleable(String saleable) {
		this.saleable = saleable;
	} 
	
	/**
	 * The instanceof test lets a subclass instance equal a base instance when their partPk values
	 * are equal, since only partPk is compared.
	 */
	public boolean equals(Object other) {
        if (!(other instanceof PartBasicInfo))
            return false;
        PartBasicInfo castOther = (PartBasicInfo) other;
        return new EqualsBuilder().append(this.getPartPk(), castOther.getPartPk())
                .isEquals();
    }

    /**
     * Hashes only partPk, matching equals, so subclass fields never change the hash.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getPartPk()).toHashCode();
    }

    /**
     * Prints only the key, leaving out descriptive and cost fields.
     */
    public String toString() {
        return new ToStringBuilder(this).append("PartPK", this.partPk).toString();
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

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	} 

	public String getEngGroup() {
		return engGroup;
	}

	public void setEngGroup(String engGroup) {
		this.engGroup = engGroup;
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

	/**
	 * Starts null, so callers formatting this value need a null check.
	 */
	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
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

	public BigDecimal getLeadTime() {
		return leadTime;
	}

	public void setLeadTime(BigDecimal leadTime) {
		this.leadTime = leadTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	} 

	public Set getListPrices() {
        return listPrices;
    }

    public void setListPrices(Set listPrices) {
        this.listPrices = listPrices;
    }

    public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	} 

	public BigDecimal getLastPurchaseCost() {
		return lastPurchaseCost;
	}

	public void setLastPurchaseCost(BigDecimal lastPurchaseCost) {
		this.lastPurchaseCost = lastPurchaseCost;
	}

	/**
	 * Stored value only; no sort constant here maps to this field itself, since
	 * ORDER_BY_AVERAGECOST points through partInventory.
	 */
	public BigDecimal getAverageCost() {
		return averageCost;
	}

	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
	}  

}
