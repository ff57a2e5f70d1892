/*
 * Holds one on-loan receiver item as a mutable bean. Text fields start empty, amounts and
 * quantities start at BigDecimal.ZERO, and part type and source start at "P/A" and "INVENTORY", so
 * a bean from the no-arg constructor has no nulls except pk, part and datePaid. Two constructors
 * copy a long positional argument list straight into fields and differ only in whether comments
 * and private notes are passed. Equality, hashing and the string form depend on the primary key
 * alone, so every other field can change without affecting identity. Two insertion-ordered maps,
 * locations and trackings, travel with the item and are exposed by reference.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for an on-loan receiver item, identified by its primary key.
 * 
 * @see bb.common.VO
 * 
 */
public class OnloanReceiverItemVO extends VO implements Serializable {

	/**
	 * Sole basis of equals, hashCode and toString. Changing it while the item sits in a hash-based
	 * set or map key breaks lookup of that entry.
	 */
	private OnloanReceiverItemPK pk;
  private String lnShipperNumber = "";
	private String checkNumber = "";
	
	private String referenceDoc1 = "";
	private String referenceDoc2 = "";
	private String qr = "";
	private String sentTo = "";
	private String receivedBy = "";

	private String condition = "";
	private String status = "";
	
	private String partNumber = "";
	
	/**
	 * These defaults survive only with the no-arg constructor. Both other constructors overwrite
	 * them with whatever is passed, including null.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	
	private String modelNumber = "";
	private String revision = "";
	private String location = "";
	private String unit = "";
	
	private String description = "";
	private String mfg = "";
	private String mpn = "";
	private String serial = "";
	
	private String comments = "";
	private String privateNotes = "";
	
	/**
	 * Starts as null, unlike the other value fields. No constructor sets it, so it stays null
	 * until setDatePaid is called.
	 */
	private Date datePaid = null;
	/**
	 * Amounts start at zero rather than null. Nothing in this class derives one from another, so
	 * changing quantity, costPerUnit or taxRate does not update extendPrice, apTax or apTotal.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apReceived = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal apDiscount = BigDecimal.ZERO;
	
	private BigDecimal extendPrice = BigDecimal.ZERO;
	
	private BigDecimal apTax = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;
	private BigDecimal due = BigDecimal.ZERO;
	private BigDecimal paid = BigDecimal.ZERO;

	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal quantityTraced = BigDecimal.ZERO;
	private BigDecimal quantityReceived = BigDecimal.ZERO;
	private BigDecimal costPerUnit = BigDecimal.ZERO;
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	
	/**
	 * No constructor sets this, so it is null until setPart. hqa below also stays at zero unless
	 * setHqa is called.
	 */
	private PartVO part;
	private BigDecimal hqa = BigDecimal.ZERO;

	/**
	 * LinkedHashMap keeps entries in insertion order. The maps are raw, so keys and values are not
	 * type-checked, and setLocations or setTrackings replace the reference rather than copying
	 * entries.
	 */
	private Map locations = new LinkedHashMap();
	private Map trackings = new LinkedHashMap();
	
	/**
	 * NOP constructor.
	 */
	public OnloanReceiverItemVO() {
		// super() runs VO's no-arg constructor, and the field initialisers then supply the
		// defaults described above.
		super();
	}	

	/**
	 * Assigns each argument to its field without checks, so a null argument replaces a non-null
	 * default. receiverItemComments and receiverItemPrivateNotes are stored in comments and
	 * privateNotes. checkNumber, due, paid, datePaid, part, hqa and both maps keep their defaults.
	 */
	public OnloanReceiverItemVO(OnloanReceiverItemPK pk, String lnShipperNumber, BigDecimal apSub,
			BigDecimal apReceived, BigDecimal apOpen, BigDecimal apDiscount, BigDecimal extendPrice,
			BigDecimal apTax, BigDecimal apTotal, String referenceDoc1, String referenceDoc2, String qr, String sentTo,
			String receivedBy, String condition, String status, String partNumber, String partType, String partFrom,
			String modelNumber, String revision, String location, BigDecimal quantity, BigDecimal quantityTraced,
			BigDecimal quantityReceived, BigDecimal costPerUnit, String unit, BigDecimal discount, BigDecimal taxRate,
			String description, String mfg, String mpn, String serial, String receiverItemComments, String receiverItemPrivateNotes) {
		super();
		this.pk = pk;
		this.lnShipperNumber = lnShipperNumber;
		this.apSub = apSub;
		this.apReceived = apReceived;
		this.apOpen = apOpen;
		this.apDiscount = apDiscount;
		this.extendPrice = extendPrice;
		this.apTax = apTax;
		this.apTotal = apTotal;
		this.referenceDoc1 = referenceDoc1;
		this.referenceDoc2 = referenceDoc2;
		this.qr = qr;
		this.sentTo = sentTo;
		this.receivedBy = receivedBy;
		this.condition = condition;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.modelNumber = modelNumber;
		this.revision = revision;
		this.location = location;
		this.quantity = quantity;
		this.quantityTraced = quantityTraced;
		this.quantityReceived = quantityReceived;
		this.costPerUnit = costPerUnit;
		this.unit = unit;
		this.discount = discount;
		this.taxRate = taxRate;
		this.description = description;
		this.mfg = mfg;
		this.mpn = mpn;
		this.serial = serial;
		this.comments = receiverItemComments;
		this.privateNotes = receiverItemPrivateNotes;
	}

	/**
	 * Matches the constructor above except for the last two arguments, so comments and
	 * privateNotes keep their empty-string defaults.
	 */
	public OnloanReceiverItemVO(OnloanReceiverItemPK pk, String lnShipperNumber, BigDecimal apSub,
			BigDecimal apReceived, BigDecimal apOpen, BigDecimal apDiscount, BigDecimal extendPrice,
			BigDecimal apTax, BigDecimal apTotal, String referenceDoc1, String referenceDoc2, String qr, String sentTo,
			String receivedBy, String condition, String status, String partNumber, String partType, String partFrom,
			String modelNumber, String revision, String location, BigDecimal quantity, BigDecimal quantityTraced,
			BigDecimal quantityReceived, BigDecimal costPerUnit, String unit, BigDecimal discount, BigDecimal taxRate,
			String description, String mfg, String mpn, String serial) {
		super();
		this.pk = pk;
		this.lnShipperNumber = lnShipperNumber;
		this.apSub = apSub;
		this.apReceived = apReceived;
		this.apOpen = apOpen;
		this.apDiscount = apDiscount;
		this.extendPrice = extendPrice;
		this.apTax = apTax;
		this.apTotal = apTotal;
		this.referenceDoc1 = referenceDoc1;
		this.referenceDoc2 = referenceDoc2;
		this.qr = qr;
		this.sentTo = sentTo;
		this.receivedBy = receivedBy;
		this.condition = condition;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
		this.modelNumber = modelNumber;
		this.revision = revision;
		this.location = location;
		this.quantity = quantity;
		this.quantityTraced = quantityTraced;
		this.quantityReceived = quantityReceived;
		this.costPerUnit = costPerUnit;
		this.unit = unit;
		this.discount = discount;
		this.taxRate = taxRate;
		this.description = description;
		this.mfg = mfg;
		this.mpn = mpn;
		this.serial = serial;
	}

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

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getPrivateNotes() {
		return privateNotes;
	}

	public void setPrivateNotes(String privateNotes) {
		this.privateNotes = privateNotes;
	}

	public void setPart(PartVO part) {
		this.part = part;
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

	public PartVO getPart() {
		return part;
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

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Prints only the key, so two items that differ in every other field but share a pk print
		// the same text.
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	} 

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// instanceof is false for null, so equals(null) returns false before any cast is
		// attempted.
		if (!(other instanceof OnloanReceiverItemVO)) {
			return false;
		}
		OnloanReceiverItemVO castOther = (OnloanReceiverItemVO) other;
		// Compares keys only. EqualsBuilder treats two null keys as equal, so two beans built with
		// the no-arg constructor are equal until a pk is set on either.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same single key as equals, which keeps equal items at equal hashes. A null pk
		// still yields a fixed value, so unkeyed beans all share one hash.
		return new HashCodeBuilder().append(getPk()).toHashCode();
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

	public void setPk(OnloanReceiverItemPK pk) {
		this.pk = pk;
	}

	/**
	 * Returns the live map, so entries a caller adds or removes change this item directly.
	 */
	public Map getLocations() {
		return locations;
	}

	public void setLocations(Map locations) {
		this.locations = locations;
	}

	/**
	 * Also returns the live map rather than a copy, so edits made through it become part of this
	 * item.
	 */
	public Map getTrackings() {
		return trackings;
	}

	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

	public BigDecimal getHqa() {
		return hqa;
	}

	public void setHqa(BigDecimal hqa) {
		this.hqa = hqa;
	}
	
}
