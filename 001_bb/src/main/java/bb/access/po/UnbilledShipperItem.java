/*
 * Holds the values of one shipped item line as plain mutable state: receivable amounts, payment
 * details, shipping and invoice dates, part identity, quantities, prices and costs, free-text
 * notes, one Set and two Maps. No method computes one value from another, so amounts such as
 * arSub, arTotal, due and paid stay consistent only if callers keep them so. The no-arg
 * constructor keeps the field defaults: zero amounts, empty strings, a null datePaid, the creation
 * time in both other dates, and status "OPEN". The full constructor replaces every one of those
 * defaults with its arguments. The Set, Maps and Dates are stored and returned as the same
 * objects, never copied.
 */
package bb.access.po;

import bb.common.UnbilledShipperItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Java serialization of an instance also needs the elements of the raw Set and Maps, and the pk
 * object, to be serializable; otherwise writing the object throws NotSerializableException.
 */
public class UnbilledShipperItem extends PO implements Serializable {
	/**
	 * Stays null after the no-arg constructor until setPk is called or the full constructor
	 * supplies a key.
	 */
	private UnbilledShipperItemPK pk;
	/**
	 * Every String field starts as "" instead of null, so reading one right after the no-arg
	 * constructor never yields null.
	 */
	private String salesOrder = "";
	/**
	 * Amount and quantity fields start at BigDecimal.valueOf(0), which has scale 0. Test them with
	 * compareTo, not equals: BigDecimal.valueOf(0).equals(new BigDecimal("0.00")) is false, while
	 * compareTo returns 0.
	 */
	private BigDecimal arSub = BigDecimal.valueOf(0);
	private BigDecimal arShip = BigDecimal.valueOf(0);
	private BigDecimal arOpen = BigDecimal.valueOf(0);
	private BigDecimal arDiscount = BigDecimal.valueOf(0);
	private BigDecimal arNet = BigDecimal.valueOf(0);
	private BigDecimal arTax = BigDecimal.valueOf(0);
	private BigDecimal arTotal = BigDecimal.valueOf(0);
	private BigDecimal due = BigDecimal.valueOf(0);
	private BigDecimal paid = BigDecimal.valueOf(0);
	/**
	 * This is the only Date field that starts as null, so code that formats or compares it must
	 * check for null first.
	 */
	private Date datePaid=null;
	private String checkNumber = "";
	private String referenceDoc1 = "";
	private String referenceDoc2 = "";
	/**
	 * Both dates take the moment the object is built. They hold the construction time, not a real
	 * shipping or invoice date, until a setter or the full constructor replaces them.
	 */
	private Date dateShipped = new Date();
	private Date dateInvoiced = new Date();
	private String shipVia = "";
	private String shipToId = "";
	/**
	 * This default only applies through the no-arg constructor; the full constructor stores
	 * whatever status it is given, including null.
	 */
	private String status = "OPEN";
	private String partNumber = "";
	/**
	 * These literal defaults also apply only through the no-arg constructor.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String modelNumber = "";
	private String revision = "";
	private String location = "";
	private BigDecimal soQuantity = BigDecimal.valueOf(0);
	private BigDecimal quantityShip = BigDecimal.valueOf(0);
	private BigDecimal listPrice = BigDecimal.valueOf(0);
	private BigDecimal averageCost = BigDecimal.valueOf(0);
	private BigDecimal stdCost = BigDecimal.valueOf(0);
	private String unit = "";
	private BigDecimal discount = BigDecimal.valueOf(0);
	private BigDecimal taxRate = BigDecimal.valueOf(0);
	private String description = "";
	private String mfg = "";
	private String mpn = "";
	private String serialNumber = "";
	private String invoiceNumber = "";
	private String shipperItemComments = "";
	private String shipperItemPrivateNotes = "";
	/**
	 * A raw HashSet accepts elements of any type without a compile-time check, and its iteration
	 * order is not defined.
	 */
	private Set shipperItemManufacturer = new HashSet();
	private String offsetUnbilledGLNumber = "";
	private BigDecimal unbilledExchange = BigDecimal.valueOf(0);
	private String productCode = "";
	/**
	 * LinkedHashMap iterates in the order keys were first put. Putting an existing key again keeps
	 * that key's original place.
	 */
	private Map locations = new LinkedHashMap();

	/**
	 * Raw type, like locations, so keys and values are not type-checked at compile time.
	 */
	private Map trackings = new LinkedHashMap();
	

	
	/**
	 * Leaves every field at its declared default, and leaves pk null.
	 */
	public UnbilledShipperItem() {
		super();
	}
	public UnbilledShipperItemPK getPk() {
		return pk;
	}
	public void setPk(UnbilledShipperItemPK pk) {
		this.pk = pk;
	}
	/**
	 * Assigns each argument unchanged, with no null checks and no copies, so a null argument
	 * replaces the field's default and the caller shares the Set, Maps and Dates it passes. The
	 * parameters follow field declaration order. Nine BigDecimal parameters run in a row from
	 * arSub to paid, so arguments passed in the wrong order among them still compile.
	 */
	public UnbilledShipperItem(UnbilledShipperItemPK pk, String salesOrder, BigDecimal arSub, BigDecimal arShip, BigDecimal arOpen, BigDecimal arDiscount, BigDecimal arNet, BigDecimal arTax, BigDecimal arTotal, BigDecimal due, BigDecimal paid, Date datePaid, String checkNumber, String referenceDoc1, String referenceDoc2, Date dateShipped, Date dateInvoiced, String shipVia, String shipToId, String status, String partNumber, String partType, String partFrom, String modelNumber,
		String revision, String location, BigDecimal soQuantity, BigDecimal quantityShip, BigDecimal listPrice, BigDecimal averageCost, BigDecimal stdCost, String unit, BigDecimal discount, BigDecimal taxRate, String description, String mfg, String mpn, String serialNumber, String invoiceNumber, String shipperItemComments, String shipperItemPrivateNotes, Set shipperItemManufacturer, String offsetUnbilledGLNumber, BigDecimal unbilledExchange, String productCode, Map locations, Map trackings) {
		this.pk=pk;
		this.salesOrder = salesOrder;
		this.arSub = arSub;
		this.arShip = arShip;
		this.arOpen = arOpen;
		this.arDiscount = arDiscount;
		this.arNet = arNet;
		this.arTax = arTax;
		this.arTotal = arTotal;
		this.due = due;
		this.paid = paid;
		this.datePaid = datePaid;
		this.checkNumber = checkNumber;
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
		this.soQuantity = soQuantity;
		this.quantityShip = quantityShip;
		this.listPrice = listPrice;
		this.averageCost = averageCost;
		this.stdCost = stdCost;
		this.unit = unit;
		this.discount = discount;
		this.taxRate = taxRate;
		this.description = description;
		this.mfg = mfg;
		this.mpn = mpn;
		this.serialNumber = serialNumber;
		this.invoiceNumber = invoiceNumber;
		this.shipperItemComments = shipperItemComments;
		this.shipperItemPrivateNotes = shipperItemPrivateNotes;
		this.shipperItemManufacturer = shipperItemManufacturer;
		this.offsetUnbilledGLNumber = offsetUnbilledGLNumber;
		this.unbilledExchange = unbilledExchange;
		this.productCode = productCode;
		this.locations = locations;
		this.trackings = trackings;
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
	public BigDecimal getDue() {
		return due;
	}
	public void setDue(BigDecimal due) {
		this.due = due;
	}
	public BigDecimal getPaid() {
		return paid;
	}
	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}
	/**
	 * Returns null until a payment date is set.
	 */
	public Date getDatePaid() {
		return datePaid;
	}
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	public String getCheckNumber() {
		return checkNumber;
	}
	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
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
	/**
	 * Returns the stored Date itself. Calling setTime on the result changes this item's value too.
	 */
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
	public BigDecimal getStdCost() {
		return stdCost;
	}
	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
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
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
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
	public void setShipperItemPrivateNotes(String shipperItemPrivateNotes) {
		this.shipperItemPrivateNotes = shipperItemPrivateNotes;
	}
	/**
	 * Returns the live Set, so adding to or removing from the result changes this item.
	 */
	public Set getShipperItemManufacturer() {
		return shipperItemManufacturer;
	}
	/**
	 * Stores the given reference; the previous Set is no longer held by this item.
	 */
	public void setShipperItemManufacturer(Set shipperItemManufacturer) {
		this.shipperItemManufacturer = shipperItemManufacturer;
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
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * Returns the live Map; changes made through the result are visible here.
	 */
	public Map getLocations() {
		return locations;
	}
	public void setLocations(Map locations) {
		this.locations = locations;
	}
	/**
	 * Returns the live Map, like getLocations.
	 */
	public Map getTrackings() {
		return trackings;
	}
	public void setTrackings(Map trackings) {
		this.trackings = trackings;
	}
	
} // UnbilledShipperItem
