/*
 * Carries the data of one item line, keyed by an OnloanShipperItemPK, through the rest of the
 * program: loan and part identity, shipping references, receivable and payment amounts,
 * quantities, and a set and two ordered maps of related records. Fields start with non-null
 * defaults, and either constructor overwrites only the fields it takes. Everything else is read
 * and changed through getters and setters that store and return the references themselves.
 * Equality, hash code, toString and uniqueStr all depend only on the key, so two instances with
 * different amounts but the same key are treated as the same item.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Has no behaviour beyond holding values; identity comes from pk alone, so pk should be set before
 * an instance is placed in a hash-based collection and not changed while it is there, or lookups
 * will miss it.
 */
public class OnloanShipperItemVO extends VO implements Serializable {
	private OnloanShipperItemPK pk;
	private String loanNumber = StringUtils.EMPTY;
	private String checkNumber = StringUtils.EMPTY;
	private String referenceDoc1 = StringUtils.EMPTY;
	private String referenceDoc2 = StringUtils.EMPTY;
	private String shipVia = StringUtils.EMPTY;
	private String shipToId = StringUtils.EMPTY;
	/**
	 * String defaults let an item built with the no-argument constructor report an open, "P/A",
	 * "INVENTORY" line before any setter runs.
	 */
	private String status = "OPEN";
	private String partNumber = StringUtils.EMPTY;
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String modelNumber = StringUtils.EMPTY;
	private String revision = StringUtils.EMPTY;
	private String location = StringUtils.EMPTY;
	private String unit = StringUtils.EMPTY;
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	private String description = StringUtils.EMPTY;
	private String mfg = StringUtils.EMPTY;
	private String mpn = StringUtils.EMPTY;
	private String serialNumber = StringUtils.EMPTY;
    private String shipperItemComments = StringUtils.EMPTY;
    private String shipperItemPrivateNotes = StringUtils.EMPTY;
    /**
     * datePaid and dateInvoiced start as null, while dateShipped gets a value from
     * BB2TimeFactory.getBB2Time() each time an instance is created; code reading the dates must
     * allow for the nulls.
     */
    private Date datePaid = null;
    private Date dateShipped = BB2TimeFactory.getBB2Time();
    private Date dateInvoiced = null;
    /**
     * All amounts start at BigDecimal.ZERO rather than null, so arithmetic on a fresh instance
     * works without null checks.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arDiscount = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal paid = BigDecimal.ZERO;
    private BigDecimal loanQuantity = BigDecimal.ZERO;
    private BigDecimal quantityShip = BigDecimal.ZERO;
    private BigDecimal quantityRec = BigDecimal.ZERO;
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal averageCost = BigDecimal.ZERO;
    /**
     * These start empty but non-null; the LinkedHashMap instances keep entries in insertion order
     * when iterated.
     */
    private Set shipperItemManufacturer = new HashSet();
    private Map locations = new LinkedHashMap();
    private Map trackings = new LinkedHashMap();
    
	/**
	 * Copies each argument into its field, replacing the defaults, so a null argument leaves that
	 * field null. checkNumber, datePaid, due, paid, quantityRec and the three collections are not
	 * parameters and keep their initial values.
	 */
	public OnloanShipperItemVO(OnloanShipperItemPK pk, String loanNumber, BigDecimal arSub, BigDecimal arShip, 
			    BigDecimal arOpen, BigDecimal arDiscount, BigDecimal arNet, BigDecimal arTax, 
			    BigDecimal arTotal, String referenceDoc1, String referenceDoc2, Date dateShipped, Date dateInvoiced,
			    String shipVia, String shipToId, String status, String partNumber, String partType,  String partFrom,
			    String modelNumber, String revision, String location, BigDecimal loanQuantity, BigDecimal quantityShip, 
			    BigDecimal listPrice, BigDecimal averageCost, String unit, BigDecimal discount, BigDecimal taxRate,
			    String description, String mfg, String mpn, String serialNumber, String shipperItemComments, String shipperItemPrivateNotes) {
		this.pk = pk;
		this.loanNumber = loanNumber;
		this.arSub = arSub;
		this.arShip = arShip;
		this.arOpen = arOpen;
		this.arDiscount = arDiscount;
		this.arNet = arNet;
		this.arTax = arTax;
		this.arTotal = arTotal;
		this.referenceDoc1 = referenceDoc1;
		this.referenceDoc2 = referenceDoc2;
		this.dateShipped = dateShipped;
		this.dateInvoiced = dateInvoiced;
		this.shipVia = shipVia;
		this.shipToId = shipToId;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.modelNumber = modelNumber;
		this.revision = revision;
		this.location = location;
		this.loanQuantity = loanQuantity;
		this.quantityShip = quantityShip;
		this.listPrice = listPrice;
		this.averageCost = averageCost;
		this.unit = unit;
		this.discount = discount;
		this.taxRate = taxRate;
		this.description = description;
		this.mfg = mfg;
		this.mpn = mpn;
		this.serialNumber = serialNumber;
        this.shipperItemComments = shipperItemComments;
        this.shipperItemPrivateNotes = shipperItemPrivateNotes;
	}	
	
	/**
	 * Leaves every field at its declared default, including the dateShipped value taken when the
	 * instance is created.
	 */
	public OnloanShipperItemVO() {
	}
	
	/**
	 * Sets only the key, loan number, status and the three part fields; dateShipped still comes
	 * from BB2TimeFactory and every amount stays zero.
	 */
	public OnloanShipperItemVO(OnloanShipperItemPK pk, String loanNumber, String status, String partNumber, String partType, String partFrom) {
		this.pk = pk;
		this.loanNumber = loanNumber;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
	}	
	
	/**
	 * The accessors below store and return the given reference unchanged, with no validation or
	 * copying.
	 */
	public BigDecimal getArSub() {
		return arSub;
	}
	public void setArSub(BigDecimal arSub) {
		this.arSub = arSub;
	}
	public BigDecimal getArShip() {
		return arShip;
	}
	public void setArShip(BigDecimal arShip) {
		this.arShip = arShip;
	}
	public BigDecimal getArOpen() {
		return arOpen;
	}
	public void setArOpen(BigDecimal arOpen) {
		this.arOpen = arOpen;
	}
	public BigDecimal getArDiscount() {
		return arDiscount;
	}
	public void setArDiscount(BigDecimal arDiscount) {
		this.arDiscount = arDiscount;
	}
	public BigDecimal getArNet() {
		return arNet;
	}
	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
	}
	public BigDecimal getArTax() {
		return arTax;
	}
	public void setArTax(BigDecimal arTax) {
		this.arTax = arTax;
	}
	public BigDecimal getArTotal() {
		return arTotal;
	}
	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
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
	public Date getDateShipped() {
		return dateShipped;
	}
	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}
	public Date getDateInvoiced() {
		return dateInvoiced;
	}
	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}
	public String getShipVia() {
		return shipVia;
	}
	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}
	public String getShipToId() {
		return shipToId;
	}
	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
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
	public BigDecimal getQuantityShip() {
		return quantityShip;
	}
	public void setQuantityShip(BigDecimal quantityShip) {
		this.quantityShip = quantityShip;
	}
	public BigDecimal getListPrice() {
		return listPrice;
	}
	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}
	public BigDecimal getAverageCost() {
		return averageCost;
	}
	public void setAverageCost(BigDecimal averageCost) {
		this.averageCost = averageCost;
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
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMfg() {
		return mfg;
	}
	public void setMfg(String mfg) {
		this.mfg = mfg;
	}
	public String getMpn() {
		return mpn;
	}
	public void setMpn(String mpn) {
		this.mpn = mpn;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getShipperItemComments() {
		return shipperItemComments;
	}

	public void setShipperItemComments(String shipperItemComments) {
		this.shipperItemComments = shipperItemComments;
	}

	public String getShipperItemPrivateNotes() {
		return shipperItemPrivateNotes;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public BigDecimal getDue() {
		return due;
	}

	public Date getDatePaid() {
		return datePaid;
	}	

	public BigDecimal getPaid() {
		return paid;
	}

	public void setShipperItemPrivateNotes(String shipperItemPrivateNotes) {
		this.shipperItemPrivateNotes = shipperItemPrivateNotes;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

    /**
     * Returns the held set itself, so adding to or removing from the result changes this item.
     */
    public Set getShipperItemManufacturer () {
        return shipperItemManufacturer;
    }
    
    /**
     * Replaces the set reference; passing null makes later getShipperItemManufacturer calls return
     * null.
     */
    public void setShipperItemManufacturer (Set shipperItemManufacturer) {
    	this.shipperItemManufacturer = shipperItemManufacturer;
    }

	public String getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(String loanNumber) {
		this.loanNumber = loanNumber;
	}

	
	/**
	 * Changing the key changes equals, hashCode, toString and uniqueStr results for this instance.
	 */
	public void setPk(OnloanShipperItemPK pk) {
        this.pk = pk;
    }
    
    public OnloanShipperItemPK getPk() {
        return this.pk;
    }	

	public BigDecimal getLoanQuantity() {
		return loanQuantity;
	}

	public void setLoanQuantity(BigDecimal loanQuantity) {
		this.loanQuantity = loanQuantity;
	}	

	/**
	 * Prints only the key, so two items differing in amounts or dates print the same.
	 */
	public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Compares keys only; every other field is ignored.
     */
    public boolean equals(Object other) {
        // A null argument fails the instanceof test and yields false, while an instance of a
        // subclass passes and is compared by key.
        if ( !(other instanceof OnloanShipperItemVO) ) return false;
        OnloanShipperItemVO castOther = (OnloanShipperItemVO) other;
        // EqualsBuilder treats two null keys as equal, so two items that both lack a pk compare
        // equal.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    /**
     * Built from the key alone to match equals: items that are equal by key always get the same
     * hash code.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

	/**
	 * Joins the runtime class name and the key's string form with "#"; for example, a key whose
	 * toString gives "7" yields "bb.common.OnloanShipperItemVO#7", and a null key yields
	 * "bb.common.OnloanShipperItemVO#null". Because getClass is used, a subclass instance with the
	 * same key produces a different string.
	 */
	public String uniqueStr() {
		return getClass().getName()+"#"+getPk();
	}

	public BigDecimal getQuantityRec() {
		return quantityRec;
	}

	public void setQuantityRec(BigDecimal quantityRec) {
		this.quantityRec = quantityRec;
	}

	/**
	 * Returns the live map, so callers that put entries change this item and see them in insertion
	 * order.
	 */
	public Map getLocations() {
		return locations;
	}

	public void setLocations(Map locations) {
		this.locations = locations;
	}

	/**
	 * Same sharing as getLocations: the returned map is the field itself, not a copy.
	 */
	public Map getTrackings() {
		return trackings;
	}

	/**
	 * Replaces the map; any Map type is accepted, so iteration order then depends on what the
	 * caller supplies.
	 */
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

}
