/*
 * Holds one receiver line item as a mutable bean: a composite key, shipping and reference strings,
 * part identity fields, quantities, unit cost, discount and tax figures, payment details, an
 * attached Part and two insertion-ordered maps. Callers fill it through one of the two long
 * positional constructors, or through the no-argument constructor followed by setters. Fields that
 * a constructor skips keep their initial values. No method computes or checks anything, so every
 * amount is stored exactly as given. Equality, hashing and the string form depend only on the key,
 * so two items with equal keys count as the same element in sets and maps, whatever their other
 * fields hold.
 */
package bb.access.po;

import bb.common.OnloanReceiverItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OnloanReceiverItem extends PO implements Serializable {
	
	/**
	 * Composite key, and the only field read by equals, hashCode and toString. It has no
	 * initializer, so it stays null after the no-argument constructor until setPk is called. Two
	 * such keyless items compare equal.
	 */
	private OnloanReceiverItemPK	pk;
	
	/**
	 * String fields start as "" rather than null, so each reads as empty after the no-argument
	 * constructor. The positional constructors overwrite them with whatever is passed, including
	 * null.
	 */
	private String 		lnShipperNumber	= "";
	private String 		checkNumber		= "";

	private String 		referenceDoc1	= "";
	private String 		referenceDoc2	= "";

	private String 		qr 				= "";

	private String 		sentTo			= "";
	private String 		receivedBy		= "";
	
	private String 		condition		= "";
	private String 		status			= "";
	
	private String		partNumber		= "";
	/**
	 * These are the only string fields with non-empty defaults, "P/A" and "INVENTORY". They
	 * survive only when the no-argument constructor is used, because both positional constructors
	 * assign partType and partFrom from arguments.
	 */
	private String		partType		= "P/A";
	private String		partFrom		= "INVENTORY";
	
	private String		modelNumber		= "";
	private String		revision		= "";
	
	private String		location		= "";
	
	private String		description		= "";
	private String		mfg				= "";
	private String		mpn				= "";
	private String		serial			= "";
	
	private String		comments		= "";
	private String		privateNotes	= "";
	
	/**
	 * Numeric fields start at BigDecimal.ZERO, an immutable constant, so every instance can share
	 * it. No setter checks sign or scale.
	 */
	private BigDecimal	quantity		= BigDecimal.ZERO;
	private BigDecimal	quantityTraced	= BigDecimal.ZERO;
	private BigDecimal	quantityReceived= BigDecimal.ZERO;
	private BigDecimal	costPerUnit		= BigDecimal.ZERO;
	private String 		unit			= "";
	
	private BigDecimal	discount		= BigDecimal.ZERO;
	private BigDecimal	taxRate			= BigDecimal.ZERO;
	
	/**
	 * These amounts are independent of one another: no method derives one from another, so setting
	 * apTax, for example, leaves apTotal as it was.
	 */
	private BigDecimal 	apSub			= BigDecimal.ZERO;
	private BigDecimal 	apReceived		= BigDecimal.ZERO;
	private BigDecimal 	apOpen			= BigDecimal.ZERO;
	
	private BigDecimal 	apDiscount		= BigDecimal.ZERO;
	private BigDecimal 	extendPrice		= BigDecimal.ZERO;
	
	private BigDecimal 	apTax			= BigDecimal.ZERO;
	private BigDecimal 	apTotal			= BigDecimal.ZERO;
	
	/**
	 * due, paid, datePaid and checkNumber are set by neither positional constructor and change
	 * only through their setters. datePaid starts as null, not as a date.
	 */
	private BigDecimal 	due				= BigDecimal.ZERO;
	private BigDecimal 	paid	   		= BigDecimal.ZERO;
	private Date		datePaid		= null;
	
	/**
	 * No initializer and no constructor sets this field, so getPart returns null until setPart is
	 * called.
	 */
	private Part		part;
	
	/**
	 * Starts at zero and, like due and paid, is set by no constructor.
	 */
	private BigDecimal	hqa				= BigDecimal.ZERO;
	
	/**
	 * Raw LinkedHashMaps that keep entries in insertion order. Each instance gets its own empty
	 * map. The getters hand back this same map, so a caller that adds to it changes this item. The
	 * setters replace the map with the caller's reference, which may be null.
	 */
	private Map			locations		= new LinkedHashMap();
	private Map			trackings		= new LinkedHashMap();
	
	/** full constructor */
	public OnloanReceiverItem(OnloanReceiverItemPK pk, 
							String lnShipperNumber, 
							BigDecimal apSub, BigDecimal apReceived, BigDecimal apOpen,
							BigDecimal apDiscount, BigDecimal extendPrice, 
							BigDecimal apTax, BigDecimal apTotal,
							String referenceDoc1, String referenceDoc2, 
							String qr, String sentTo, String receivedBy, 
							String condition, String status, String partNumber, String partType, String partFrom, 
							String modelNumber, String revision, String location, 
							BigDecimal quantity, BigDecimal quantityTraced, BigDecimal quantityReceived, BigDecimal costPerUnit, String unit,
							BigDecimal discount, BigDecimal taxRate,
							String description, String mfg, String mpn, String serial, String receiverItemComments, String receiverItemPrivateNotes) {
		// Assigns each argument directly, with no null checks or copies, so a null argument
		// replaces the "" or ZERO default with null. The parameters are positional and many share
		// a type, so swapping two Strings or two BigDecimals still compiles. checkNumber, due,
		// paid, datePaid, part, hqa and both maps keep their initial values.
		this.pk					= pk;
		this.lnShipperNumber	= lnShipperNumber;
		
		this.apSub				= apSub;
		this.apReceived			= apReceived;
		this.apOpen				= apOpen;
		
		this.apDiscount			= apDiscount;
		this.extendPrice		= extendPrice;
		
		this.apTax				= apTax;
		this.apTotal			= apTotal;
		
		this.referenceDoc1		= referenceDoc1;
		this.referenceDoc2		= referenceDoc2;
		
		this.qr					= qr;

		this.sentTo				= sentTo;
		this.receivedBy			= receivedBy;
		
		this.condition			= condition;
		this.status				= status;
		
		this.partNumber			= partNumber;
		this.partType			= partType;
		this.partFrom			= partFrom;
		
		this.modelNumber		= modelNumber;
		this.revision			= revision;
		this.location			= location;

		this.quantity			= quantity;
		this.quantityTraced		= quantityTraced;
		this.quantityReceived	= quantityReceived;
		this.costPerUnit		= costPerUnit;
		this.unit				= unit;
		
		this.discount			= discount;
		this.taxRate			= taxRate;

		this.description		= description;
		this.mfg				= mfg;
		this.mpn				= mpn;
		this.serial				= serial;	
		this.comments			= receiverItemComments;
		this.privateNotes		= receiverItemPrivateNotes;
	}

	/** default constructor */
	public OnloanReceiverItem() {

	}
	
	/** minimal constructor */
	public OnloanReceiverItem(OnloanReceiverItemPK pk, 
							String lnShipperNumber, 
							BigDecimal apSub, BigDecimal apReceived, BigDecimal apOpen,
							BigDecimal apDiscount, BigDecimal extendPrice, 
							BigDecimal apTax, BigDecimal apTotal,
							String referenceDoc1, String referenceDoc2, 
							String qr, String sentTo, String receivedBy, 
							String condition, String status, String partNumber, String partType, String partFrom, 
							String modelNumber, String revision, String location, 
							BigDecimal quantity, BigDecimal quantityTraced, BigDecimal quantityReceived, BigDecimal costPerUnit, String unit,
							BigDecimal discount, BigDecimal taxRate,
							String description, String mfg, String mpn, String serial) {
		// Makes the same assignments as the full constructor, except that comments and
		// privateNotes are not set and so stay "". The two overloads differ only by those two
		// trailing String parameters.
		this.pk					= pk;
		this.lnShipperNumber	= lnShipperNumber;
		
		this.apSub				= apSub;
		this.apReceived			= apReceived;
		this.apOpen				= apOpen;
		
		this.apDiscount			= apDiscount;
		this.extendPrice		= extendPrice;
		
		this.apTax				= apTax;
		this.apTotal			= apTotal;
		
		this.referenceDoc1		= referenceDoc1;
		this.referenceDoc2		= referenceDoc2;
		
		this.qr					= qr;

		this.sentTo				= sentTo;
		this.receivedBy			= receivedBy;
		
		this.condition			= condition;
		this.status				= status;
		
		this.partNumber			= partNumber;
		this.partType			= partType;
		this.partFrom			= partFrom;
		
		this.modelNumber		= modelNumber;
		this.revision			= revision;
		this.location			= location;

		this.quantity			= quantity;
		this.quantityTraced		= quantityTraced;
		this.quantityReceived	= quantityReceived;
		this.costPerUnit		= costPerUnit;
		this.unit				= unit;
		
		this.discount			= discount;
		this.taxRate			= taxRate;

		this.description		= description;
		this.mfg				= mfg;
		this.mpn				= mpn;
		this.serial				= serial;	
	}
	
	/**
	 * Returns the stored reference as is. It is null only if a constructor or setter was given
	 * null.
	 */
	public BigDecimal getApSub() {
		return apSub;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}

	public BigDecimal getApReceived() {
		return apReceived;
	}

	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	public BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getApDiscount() {
		return apDiscount;
	}

	public void setApDiscount(BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}

	public BigDecimal getExtendPrice() {
		return extendPrice;
	}

	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}

	public BigDecimal getApTax() {
		return apTax;
	}

	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}

	public BigDecimal getApTotal() {
		return apTotal;
	}

	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

    public String getReferenceDoc1() {
		return referenceDoc1;
	}
	
	public void setReferenceDoc1(String referenceDoc1) {
		this.referenceDoc1 = referenceDoc1;
	}
	
	public String getReferenceDoc2() {
		return referenceDoc2;
	}
	
	public void setReferenceDoc2(String referenceDoc2) {
		this.referenceDoc2 = referenceDoc2;
	}
	
	public String getQr() {
		return qr;
	}

	public void setQr(String qr) {
		this.qr = qr;
	}

	public String getSentTo() {
		return sentTo;
	}

	public void setSentTo(String sentTo) {
		this.sentTo = sentTo;
	}

	public String getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	/**
	 * The three quantity fields are not linked: setting quantityReceived changes neither quantity
	 * nor quantityTraced.
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQuantityTraced() {
		return quantityTraced;
	}

	public void setQuantityTraced(BigDecimal quantityTraced) {
		this.quantityTraced = quantityTraced;
	}

	public BigDecimal getQuantityReceived() {
		return quantityReceived;
	}

	public void setQuantityReceived(BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}

	/**
	 * costPerUnit, discount and taxRate are stored as given. No method here multiplies them into
	 * extendPrice or apTax.
	 */
	public BigDecimal getCostPerUnit() {
		return costPerUnit;
	}

	public void setCostPerUnit(BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
    public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}
	
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }

	public String getMfg() {
        return this.mfg;
    }
    
    public void setMfg(String mfg) {
        this.mfg = mfg;
    }
    
	public String getMpn() {
        return this.mpn;
    }
    
    public void setMpn(String mpn) {
        this.mpn = mpn;
    }

	public String getSerial() {
        return this.serial;
    }
    
    public void setSerial(String serial) {
        this.serial = serial;
    }

	/**
	 * @return the comments
	 */
	public String getComments() {
		return comments;
	}

	/**
	 * @param comments the comments to set
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * @return the privateNotes
	 */
	public String getPrivateNotes() {
		return privateNotes;
	}

	/**
	 * @param privateNotes the privateNotes to set
	 */
	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}

    /**
     * Stores the reference as given; passing null detaches the part, and getPart then returns
     * null.
     */
    public void setPart(Part part) {
    	this.part = part;
    }
    
	/**
	 * Only this setter changes checkNumber; until it is called the value stays "".
	 */
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}
	
	/**
	 * Stores the Date object itself, so later changes made to that same Date show through
	 * getDatePaid.
	 */
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	
	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}
	
	public Part getPart() {
		return this.part;
	}
	
	public String getCheckNumber() {
		return checkNumber;
	}

	public BigDecimal getDue() {
		return due;
	}
	
	/**
	 * Returns the internal Date reference, not a copy. It is null until setDatePaid receives a
	 * date.
	 */
	public Date getDatePaid() {
		return datePaid;
	}
	
	public BigDecimal getPaid() {
		return paid;
	}
	
    /**
     * Prints only the key, so two items with different amounts but the same key print alike apart
     * from the identity hash.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Equality rests on pk alone, in step with hashCode. instanceof rejects null and accepts
     * subclasses, so equals(null) is false. When both keys are null, the items are equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof OnloanReceiverItem) ) return false;
        OnloanReceiverItem castOther = (OnloanReceiverItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from pk only, so it agrees with equals. Changing pk while the item is held in a
     * HashSet or used as a HashMap key leaves it in the bucket for its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

	public String getLnShipperNumber() {
		return lnShipperNumber;
	}

	public void setLnShipperNumber(String lnShipperNumber) {
		this.lnShipperNumber = lnShipperNumber;
	}

	public OnloanReceiverItemPK getPk() {
		return pk;
	}

	/**
	 * Changing the key changes the item's identity: equals and hashCode results follow the new
	 * value.
	 */
	public void setPk(OnloanReceiverItemPK pk) {
		this.pk = pk;
	}

	public Map getLocations() {
		return locations;
	}

	public void setLocations(Map locations) {
		this.locations = locations;
	}

	public Map getTrackings() {
		return trackings;
	}

	/**
	 * Replaces the map reference. A null argument makes getTrackings return null instead of an
	 * empty map.
	 */
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

	public BigDecimal getHqa() {
		return hqa;
	}

	/**
	 * hqa changes only through this setter and takes no part in equals, hashCode or toString.
	 */
	public void setHqa(BigDecimal hqa) {
		this.hqa = hqa;
	}

}
