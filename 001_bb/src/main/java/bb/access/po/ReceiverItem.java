/*
 * Holds one receiver line item as a mutable bean: its identity key, purchase-order link, payable
 * amounts, part and quantity details, notes, and linked collections of reference documents,
 * manufacturers, locations and trackings. Callers build it either with the no-argument constructor
 * followed by setters, or with one of two long constructors that copy their arguments straight
 * into fields. No method computes or checks any value; each amount, such as the open or total
 * figure, is only stored as given. Identity for equals, hashCode and toString rests only on the pk
 * field, so two items with the same key count as the same item whatever their other values.
 */
package bb.access.po;

import bb.common.ReceiverItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Extends PO and is Serializable, so every non-transient field, including the raw collections and
 * the Part reference, must itself be serializable or Java serialization of an item fails with
 * NotSerializableException.
 */
public class ReceiverItem extends PO implements Serializable {
	/**
	 * Sole input to equals, hashCode and toString; it starts null, so items built with the
	 * no-argument constructor all compare equal to one another until a key is set.
	 */
	private ReceiverItemPK pk;
	private String purchaseOrderNumber = "";

	private String poItemNumber = "";
	
	/**
	 * Money fields start at BigDecimal.ZERO so a fresh item has no null amounts; the long
	 * constructors overwrite them with whatever is passed, including null.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apReceived = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal apDiscount = BigDecimal.ZERO;
	private BigDecimal extendPrice = BigDecimal.ZERO;
	private BigDecimal apTax = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;
	private BigDecimal itemGrandTotal = BigDecimal.ZERO;
	private BigDecimal due = BigDecimal.ZERO;
	private BigDecimal paid = BigDecimal.ZERO;
	/**
	 * Unlike the amount fields, the payment date starts null and no constructor sets it; only
	 * setDatePaid changes it.
	 */
	private Date datePaid = null;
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
	 * These defaults survive only on the no-argument constructor path; both long constructors
	 * replace them with their partType and partFrom arguments.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String modelNumber = "";
	private String revision = "";
	private String location = "";
	
	/**
	 * Insertion-ordered map, so iteration returns entries in the order they were put; the raw Map
	 * type fixes no key or value type.
	 */
	private Map locations = new LinkedHashMap();
	
	/**
	 * quantity, quantityTraced and quantityReceived are three separately stored values; nothing in
	 * this class keeps one in step with another.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal quantityTraced = BigDecimal.ZERO;
	private BigDecimal quantityReceived = BigDecimal.ZERO;
	private BigDecimal costPerUnit = BigDecimal.ZERO;
	private String unit = "";
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;

	private String description = "";
	private String mfg = "";
	private String mpn = "";
	private String serial = "";

	private String comments = "";
	private String privateNotes = "";
	private BigDecimal stdCost = BigDecimal.ZERO;

	/**
	 * No constructor sets the part, so it stays null until setPart is called.
	 */
	private Part part;

	/**
	 * Plain hash sets with no iteration order; the getters hand out these same set objects, so
	 * adding to a returned set changes this item.
	 */
	private Set refDocOnes = new HashSet();
	private Set refDocTwoes = new HashSet();
	
	/**
	 * The only BigDecimal with no initializer: it is null until setBb2PoRecQty is called, so
	 * callers must check for null before arithmetic, unlike with the zero-initialized amounts.
	 */
	private BigDecimal bb2PoRecQty;
	
	private Set receiverItemManufacturer = new HashSet();
	
	private String accountPayableNumber = "";
	
	private String productCode = "";
	
	/**
	 * Ordered like locations; setTrackings replaces the whole map rather than merging into it.
	 */
	private Map trackings = new LinkedHashMap();
	
	/**
	 * Fullest constructor: copies each argument into the field of the same role and also fills
	 * comments and privateNotes from the last two arguments. Fields it does not take, such as
	 * poItemNumber, due, paid, checkNumber, stdCost, itemGrandTotal, accountPayableNumber and
	 * productCode, keep their initializer values, and the collections keep their fresh empty
	 * instances.
	 */
	public ReceiverItem(final ReceiverItemPK pk, final String purchaseOrderNumber,
			final BigDecimal apSub, final BigDecimal apReceived, final BigDecimal apOpen,
			final BigDecimal apDiscount, final BigDecimal extendPrice, final BigDecimal apTax,
			final BigDecimal apTotal, final String referenceDoc1, final String referenceDoc2,
			final String qr, final String sentTo, final String receivedBy, final String condition,
			final String status, final String partNumber, final String partType,
			final String partFrom, final String modelNumber, final String revision,
			final String location, final BigDecimal quantity, final BigDecimal quantityTraced,
			final BigDecimal quantityReceived, final BigDecimal costPerUnit, final String unit,
			final BigDecimal discount, final BigDecimal taxRate, final String description,
			final String mfg, final String mpn, final String serial,
			final String receiverItemComments, final String receiverItemPrivateNotes) {
		this.pk = pk;
		this.purchaseOrderNumber = purchaseOrderNumber;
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
		// Parameter names differ from the fields here: receiverItemComments goes to comments and
		// receiverItemPrivateNotes to privateNotes.
		this.comments = receiverItemComments;
		this.privateNotes = receiverItemPrivateNotes;
	}

	/**
	 * Leaves every field at its initializer value, with pk and part null; all other values come
	 * only from later setter calls.
	 */
	public ReceiverItem() {
	}

	/**
	 * Same as the fuller constructor without the two note arguments, so comments and privateNotes
	 * stay as empty strings.
	 */
	public ReceiverItem(final ReceiverItemPK pk, final String purchaseOrderNumber,
			final BigDecimal apSub, final BigDecimal apReceived, final BigDecimal apOpen,
			final BigDecimal apDiscount, final BigDecimal extendPrice, final BigDecimal apTax,
			final BigDecimal apTotal, final String referenceDoc1, final String referenceDoc2,
			final String qr, final String sentTo, final String receivedBy, final String condition,
			final String status, final String partNumber, final String partType,
			final String partFrom, final String modelNumber, final String revision,
			final String location, final BigDecimal quantity, final BigDecimal quantityTraced,
			final BigDecimal quantityReceived, final BigDecimal costPerUnit, final String unit,
			final BigDecimal discount, final BigDecimal taxRate, final String description,
			final String mfg, final String mpn, final String serial) {
		this.pk = pk;
		this.purchaseOrderNumber = purchaseOrderNumber;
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

	public ReceiverItemPK getPk() {
		return this.pk;
	}

	/**
	 * Changing the key changes equals and hashCode, so an item already stored in a hash-based set
	 * or map under its old key will no longer be found there after this call.
	 */
	public void setPk(final ReceiverItemPK pk) {
		this.pk = pk;
	}

	public String getPurchaseOrderNumber() {
		return this.purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(final String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public BigDecimal getApSub() {
		return this.apSub;
	}

	public void setApSub(final BigDecimal apSub) {
		this.apSub = apSub;
	}

	public BigDecimal getApReceived() {
		return this.apReceived;
	}

	public void setApReceived(final BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	public BigDecimal getApOpen() {
		return this.apOpen;
	}

	public void setApOpen(final BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getApDiscount() {
		return this.apDiscount;
	}

	public void setApDiscount(final BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}

	public BigDecimal getExtendPrice() {
		return this.extendPrice;
	}

	public void setExtendPrice(final BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}

	public BigDecimal getApTax() {
		return this.apTax;
	}

	public void setApTax(final BigDecimal apTax) {
		this.apTax = apTax;
	}

	public BigDecimal getApTotal() {
		return this.apTotal;
	}

	public void setApTotal(final BigDecimal apTotal) {
		this.apTotal = apTotal;
	}

	public String getReferenceDoc1() {
		return this.referenceDoc1;
	}

	public void setReferenceDoc1(final String referenceDoc1) {
		this.referenceDoc1 = referenceDoc1;
	}

	public String getReferenceDoc2() {
		return this.referenceDoc2;
	}

	public void setReferenceDoc2(final String referenceDoc2) {
		this.referenceDoc2 = referenceDoc2;
	}

	public String getQr() {
		return this.qr;
	}

	public void setQr(final String qr) {
		this.qr = qr;
	}

	public String getSentTo() {
		return this.sentTo;
	}

	public void setSentTo(final String sentTo) {
		this.sentTo = sentTo;
	}

	public String getReceivedBy() {
		return this.receivedBy;
	}

	public void setReceivedBy(final String receivedBy) {
		this.receivedBy = receivedBy;
	}

	public String getCondition() {
		return this.condition;
	}

	public void setCondition(final String condition) {
		this.condition = condition;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(final String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return this.partType;
	}

	public void setPartType(final String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return this.partFrom;
	}

	public void setPartFrom(final String partFrom) {
		this.partFrom = partFrom;
	}

	public String getModelNumber() {
		return this.modelNumber;
	}

	public void setModelNumber(final String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getRevision() {
		return this.revision;
	}

	public void setRevision(final String revision) {
		this.revision = revision;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(final String location) {
		this.location = location;
	}

	public BigDecimal getQuantity() {
		return this.quantity;
	}

	public void setQuantity(final BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQuantityTraced() {
		return this.quantityTraced;
	}

	public void setQuantityTraced(final BigDecimal quantityTraced) {
		this.quantityTraced = quantityTraced;
	}

	public BigDecimal getQuantityReceived() {
		return this.quantityReceived;
	}

	public void setQuantityReceived(final BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}

	public BigDecimal getCostPerUnit() {
		return this.costPerUnit;
	}

	public void setCostPerUnit(final BigDecimal costPerUnit) {
		this.costPerUnit = costPerUnit;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setUnit(final String unit) {
		this.unit = unit;
	}

	public BigDecimal getDiscount() {
		return this.discount;
	}

	public void setDiscount(final BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getTaxRate() {
		return this.taxRate;
	}

	public void setTaxRate(final BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public String getMfg() {
		return this.mfg;
	}

	public void setMfg(final String mfg) {
		this.mfg = mfg;
	}

	public String getMpn() {
		return this.mpn;
	}

	public void setMpn(final String mpn) {
		this.mpn = mpn;
	}

	public String getSerial() {
		return this.serial;
	}

	public void setSerial(final String serial) {
		this.serial = serial;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(final String comments) {
		this.comments = comments;
	}

	public String getPrivateNotes() {
		return this.privateNotes;
	}

	public void setPrivateNotes(final String privateNotes) {
		this.privateNotes = privateNotes;
	}

	/**
	 * Stores the reference as given; no link from the Part back to this item is made here.
	 */
	public void setPart(final Part part) {
		this.part = part;
	}

	public void setCheckNumber(final String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public void setDue(final BigDecimal due) {
		this.due = due;
	}

	public void setDatePaid(final Date datePaid) {
		this.datePaid = datePaid;
	}

	public void setPaid(final BigDecimal paid) {
		this.paid = paid;
	}

	/**
	 * Replaces the set object itself; a set obtained earlier from getRefDocOnes is no longer the
	 * one this item holds.
	 */
	public void setRefDocOnes(final Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	public Part getPart() {
		return this.part;
	}

	public String getCheckNumber() {
		return this.checkNumber;
	}

	public BigDecimal getDue() {
		return this.due;
	}

	public Date getDatePaid() {
		return this.datePaid;
	}

	public BigDecimal getPaid() {
		return this.paid;
	}

	public Set getRefDocOnes() {
		return this.refDocOnes;
	}

	public Set getReceiverItemManufacturer() {
		return this.receiverItemManufacturer;
	}

	public void setReceiverItemManufacturer(final Set receiverItemManufacturer) {
		this.receiverItemManufacturer = receiverItemManufacturer;
	}

	/**
	 * Lower-case p after get; the matching setter is setPoItemNumber.
	 */
	public String getpoItemNumber() {
		return this.poItemNumber;
	}

	public void setPoItemNumber(final String poItemNumber) {
		this.poItemNumber = poItemNumber;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Prints only the key, so two items with different amounts but the same pk print the same
		// text.
		return new ToStringBuilder(this)
				.append("pk", this.getPk())
				.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object other) {
		// instanceof rejects null and admits subclasses of ReceiverItem, which are then compared
		// by pk the same way.
		if ( !(other instanceof ReceiverItem) ) return false;
		final ReceiverItem castOther = (ReceiverItem) other;
		// EqualsBuilder treats two null keys as equal, so two unkeyed items are equal; a null and
		// a non-null key are unequal, and two non-null keys are compared with ReceiverItemPK's own
		// equals.
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Built only from pk, matching equals; with HashCodeBuilder's default seed 17 and
		// multiplier 37 a null pk gives 17 × 37 = 629, so every unkeyed item lands in the same
		// hash bucket, while a keyed item gives 629 plus the key's own hash code.
		return new HashCodeBuilder()
				.append(this.getPk())
				.toHashCode();
	}

	/**
	 * Works like the refDocOnes pair: the live set is returned and the setter swaps in a new set
	 * object.
	 */
	public Set getRefDocTwoes() {
		return this.refDocTwoes;
	}

	public void setRefDocTwoes(final Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}

	public BigDecimal getStdCost() {
		return this.stdCost;
	}

	public void setStdCost(final BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	/**
	 * Stored separately from apTotal and never derived from the other amounts here; no constructor
	 * sets it, so it stays zero until setItemGrandTotal runs.
	 */
	public BigDecimal getItemGrandTotal() {
		return this.itemGrandTotal;
	}

	public void setItemGrandTotal(final BigDecimal itemGrandTotal) {
		this.itemGrandTotal = itemGrandTotal;
	}

	public String getAccountPayableNumber() {
		return this.accountPayableNumber;
	}

	public void setAccountPayableNumber(final String accountPayableNumber) {
		this.accountPayableNumber = accountPayableNumber;
	}

	public String getProductCode() {
		return this.productCode;
	}

	public void setProductCode(final String productCode) {
		this.productCode = productCode;
	}

	/**
	 * Returns the live map, not a copy, so callers that put entries change this item directly.
	 */
	public Map getLocations() {
		return this.locations;
	}

	public void setLocations(final Map locations) {
		this.locations = locations;
	}

	/**
	 * May return null on an item where the setter has not been called; see the field.
	 */
	public BigDecimal getBb2PoRecQty() {
		return this.bb2PoRecQty;
	}

	public void setBb2PoRecQty(final BigDecimal bb2PoRecQty) {
		this.bb2PoRecQty = bb2PoRecQty;
	}

	public Map getTrackings() {
		return this.trackings;
	}

	public void setTrackings(final Map trackings) {
		this.trackings = trackings;
	}

}
