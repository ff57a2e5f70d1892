/*
 * Carries one shipper item as a serializable bean: its ShipperItemPK key, receivable amounts,
 * payment details, part and pricing data, weights, GL numbers, three sets and two maps of related
 * data. Identity rests on the key alone: equals, hashCode, toString and uniqueStr all read getPk()
 * and ignore every other field, so two items with the same key count as one in hashed collections
 * whatever their amounts. No calculation happens here; every value is stored exactly as its setter
 * receives it. Most fields start as empty strings, zero, or empty sets and maps rather than null.
 */
package bb.common;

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
 * ShipperItem entity. 
 * 
 */

public class ShipperItemVO extends VO implements Serializable{
	
	/**
	 * Starts null; until setPk is called, any two keyless items compare equal, share a hash, and
	 * uniqueStr ends in "#null".
	 */
	private ShipperItemPK pk;
	
	private String salesOrder = "";

	/**
	 * None of the AR amounts is derived from another here, so keeping arSub, arShip, arOpen,
	 * arDiscount, arNet, arTax and arTotal consistent is up to the caller.
	 */
	private BigDecimal arSub = BigDecimal.ZERO;

	private BigDecimal arShip = BigDecimal.ZERO;

	private BigDecimal arOpen = BigDecimal.ZERO;

	private BigDecimal arDiscount = BigDecimal.ZERO;

	private BigDecimal arNet = BigDecimal.ZERO;

	private BigDecimal arTax = BigDecimal.ZERO;

	private BigDecimal arTotal = BigDecimal.ZERO;

	/**
	 * due and paid are stored separately; nothing here subtracts one from the other or updates
	 * datePaid when paid changes.
	 */
	private BigDecimal due = BigDecimal.ZERO;

	private BigDecimal paid = BigDecimal.ZERO;

	/**
	 * The only date field left null by default, so readers must check it before use.
	 */
	private Date datePaid = null;

	private String checkNumber = "";

	private String referenceDoc1 = "";

	private String referenceDoc2 = "";

	/**
	 * dateShipped and dateInvoiced each make their own call at construction, so they are separate
	 * Date objects and changing one never alters the other.
	 */
	private Date dateShipped = BB2TimeFactory.getBB2Time();

	private Date dateInvoiced = BB2TimeFactory.getBB2Time();

	private String shipVia = "";

	private String shipToId = "";

	private String status = "OPEN";

	private String partNumber = "";

	/**
	 * These defaults match ShipperItemListResult, so a new item reports type P/A, source INVENTORY
	 * and status OPEN.
	 */
	private String partType = "P/A";
	
	private String partFrom = "INVENTORY"; 
	
	private String modelNumber = "";

	private String revision = "";

	private String location = "";

	/**
	 * soQuantity, bb2SoShippedQty, bb2BackOrderQty and quantityShip are each set on their own;
	 * nothing here keeps them in step with one another.
	 */
	private BigDecimal soQuantity = BigDecimal.ZERO;

	private BigDecimal bb2SoShippedQty = BigDecimal.ZERO;

	private BigDecimal bb2BackOrderQty = BigDecimal.ZERO;

	private BigDecimal quantityShip = BigDecimal.ZERO;

	private BigDecimal listPrice = BigDecimal.ZERO;

	private BigDecimal averageCost = BigDecimal.ZERO;

	private BigDecimal stdCost = BigDecimal.ZERO;

	private String unit = "";

	private BigDecimal discount = BigDecimal.ZERO;

	private BigDecimal taxRate = BigDecimal.ZERO;

	private String description = "";

	private String mfg = "";

	private String mpn = "";

	private String invoiceNumber = "";

	private String serialNumber = "";

	private String shipperItemComments = "";

	private String shipperItemPrivateNotes = "";
	
	/**
	 * Raw HashSets whose getters return the same instances, so callers add to or remove from the
	 * item's own collections directly.
	 */
	private Set refDocTwoes = new HashSet();
	
	private Set refDocOnes = new HashSet();

	private Set shipperItemManufacturer = new HashSet();
	
	/**
	 * GL numbers are held as plain strings defaulting to empty; no format is checked.
	 */
	private String  glNumber = "";

	private String  offsetUnbilledGLNumber = "";

	private BigDecimal unbilledExchange = BigDecimal.ZERO;
	
	private String productCode = "";
	
	private  BigDecimal weightPerUnit = BigDecimal.ZERO;
	
	private  String weightUom = "";
	
	private BigDecimal pricePerWeight = BigDecimal.ZERO;
	
	private BigDecimal pricePerWeightWithTax = BigDecimal.ZERO;
	
	private BigDecimal allWeight = BigDecimal.ZERO;
	
	/**
	 * LinkedHashMap keeps insertion order, so iterating locations or trackings returns entries in
	 * the order they were put, unlike the HashMap in ShipperItemListResult.
	 */
	private Map locations = new LinkedHashMap();
	
	private Map trackings = new LinkedHashMap();

	/**
	 * The field initializers above run only after super() returns, so an overridden method called
	 * from the parent constructor would still see these fields as null.
	 */
	public ShipperItemVO() {
		super();
	}

	public ShipperItemPK getPk() {
		return this.pk;
	}

	/**
	 * Replacing the key changes equals and hashCode, so this must not be called while the item is
	 * held in a HashSet or used as a HashMap key.
	 */
	public void setPk(ShipperItemPK pk) {
		this.pk = pk;
	}

	public String getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(String salesOrder) {
		this.salesOrder = salesOrder;
	}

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

	public BigDecimal getSoQuantity() {
		return soQuantity;
	}

	public void setSoQuantity(BigDecimal soQuantity) {
		this.soQuantity = soQuantity;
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
	
	/**
	 * Returns the live set, not a copy.
	 */
	public Set getRefDocOnes() {
		return refDocOnes;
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
	
	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	/**
	 * Collection setters replace the reference without copying; passing null makes the matching
	 * getter return null instead of an empty set.
	 */
	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	
	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	public Set getShipperItemManufacturer() {
		return this.shipperItemManufacturer;
	}

	public void setShipperItemManufacturer(Set shipperItemManufacturer) {
		this.shipperItemManufacturer = shipperItemManufacturer;
	}

	/**
	 * Prints only the key, so a logged item shows none of its amounts or part data.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof ShipperItemVO)) {
			return false;
		}
		ShipperItemVO castOther = (ShipperItemVO) other;
		// EqualsBuilder checks reference equality first, so two null keys compare equal; otherwise
		// it calls ShipperItemPK.equals, which compares both key parts.
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		// Hashes only the key, matching equals, so items whose key is equal always share a hash.
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	/**
	 * Joins the runtime class name, "#", and the key's toString; a ShipperItemVO with no key gives
	 * "bb.common.ShipperItemVO#null", and a subclass puts its own class name in front.
	 */
	public String uniqueStr() {
		return getClass().getName() + "#" + getPk();
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public BigDecimal getBb2SoShippedQty() {
		return bb2SoShippedQty;
	}

	public void setBb2SoShippedQty(BigDecimal bb2SoShippedQty) {
		this.bb2SoShippedQty = bb2SoShippedQty;
	}

	public BigDecimal getBb2BackOrderQty() {
		return bb2BackOrderQty;
	}

	public void setBb2BackOrderQty(BigDecimal bb2BackOrderQty) {
		this.bb2BackOrderQty = bb2BackOrderQty;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getGlNumber() {
		return glNumber;
	}

	public void setGlNumber(String glNumber) {
		this.glNumber = glNumber;
	}

	public String getOffsetUnbilledGLNumber() {
		return offsetUnbilledGLNumber;
	}

	public void setOffsetUnbilledGLNumber(String offsetUnbilledGLNumber) {
		this.offsetUnbilledGLNumber = offsetUnbilledGLNumber;
	}

	public BigDecimal getUnbilledExchange() {
		return unbilledExchange;
	}

	public void setUnbilledExchange(BigDecimal unbilledExchange) {
		this.unbilledExchange = unbilledExchange;
	}

	public Map getLocations() {
		return locations;
	}

	/**
	 * Stores the given map itself, so entries the caller changes later show up here, and insertion
	 * order then depends on the map passed in.
	 */
	public void setLocations(Map locations) {
		this.locations = locations;
	}

	public Map getTrackings() {
		return trackings;
	}

	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}

	public BigDecimal getWeightPerUnit() {
		return weightPerUnit;
	}

	public void setWeightPerUnit(BigDecimal weightPerUnit) {
		this.weightPerUnit = weightPerUnit;
	}

	public String getWeightUom() {
		return weightUom;
	}

	public void setWeightUom(String weightUom) {
		this.weightUom = weightUom;
	}

	/**
	 * pricePerWeight, pricePerWeightWithTax and allWeight are stored as given; none is computed
	 * here from weightPerUnit, a quantity or taxRate.
	 */
	public BigDecimal getPricePerWeight() {
		return pricePerWeight;
	}

	public void setPricePerWeight(BigDecimal pricePerWeight) {
		this.pricePerWeight = pricePerWeight;
	}

	public BigDecimal getPricePerWeightWithTax() {
		return pricePerWeightWithTax;
	}

	public void setPricePerWeightWithTax(BigDecimal pricePerWeightWithTax) {
		this.pricePerWeightWithTax = pricePerWeightWithTax;
	}

	public BigDecimal getAllWeight() {
		return allWeight;
	}

	public void setAllWeight(BigDecimal allWeight) {
		this.allWeight = allWeight;
	}
}
