/*
 * Holds the same receiver item data as PfReceiverItemResult, minus the condition field. The data
 * sits in plain properties with getters and setters, with no validation or computed values.
 * Equality and hashing depend only on pk: two objects with the same key compare equal even when
 * every other field differs, so a hash-based set keeps at most one of them per key.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PfReceiverItemVO extends VO implements Serializable {

	/**
	 * The key used by equals and hashCode. It stays null until it is set, and two objects that
	 * both have null keys are equal.
	 */
	private PfReceiverItemPK pk;

	/**
	 * Not part of equality: two objects with different keys stay unequal even when they share this
	 * number.
	 */
	private String pfReceiverItemNumber = "";

	private String vendorId = "";

	private String salesOrderNumber = "";

	private String vendorShipperNumber = "";

	private String vendorInvoiceNumber = "";

	private String receiver = "";

	private String apNumber = "";

	/**
	 * The amount fields start at BigDecimal.ZERO, not null, so a new object can be summed or
	 * compared without null checks.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;

	private BigDecimal apReceived = BigDecimal.ZERO;

	private BigDecimal apOpen = BigDecimal.ZERO;

	private BigDecimal apDisc = BigDecimal.ZERO;

	private BigDecimal apNet = BigDecimal.ZERO;

	private BigDecimal apTax = BigDecimal.ZERO;

	private BigDecimal apTotal = BigDecimal.ZERO;

	/**
	 * No default: both dates stay null until a setter runs.
	 */
	private Date dateShipped;
	private Date dateInvoiced;

	private String shipVia = "";

	private String status = "";

	private String partNumber = "";

	/**
	 * The one part field left null; partNumber, modelNumber and revision start as empty strings.
	 */
	private String partType;

	/**
	 * Starts as the text INVENTORY until it is replaced; the setter takes any string.
	 */
	private String partFrom = "INVENTORY";

	private String modelNumber = "";

	private String revision = "";

	private BigDecimal quantity = BigDecimal.ZERO;

	/**
	 * quantity, qtyShipped and qtyReceived are stored independently; no code here ties one to
	 * another or keeps one within another.
	 */
	private BigDecimal qtyShipped = BigDecimal.ZERO;

	private BigDecimal qtyReceived = BigDecimal.ZERO;

	private BigDecimal listPrice = BigDecimal.ZERO;

	private BigDecimal avgCost = BigDecimal.ZERO;

	private String unit = "";

	/**
	 * discount and taxRate are plain stored values; this class never uses them to adjust listPrice
	 * or the ap amounts.
	 */
	private BigDecimal discount = BigDecimal.ZERO;

	private BigDecimal taxRate = BigDecimal.ZERO;

	private String description = "";

	private String mfg = "";

	private String mpn = "";

	private String serial = "";

	private String itemComments = "";

	private String itemPrivateNotes = "";

	/**
	 * Left null by default, while loca starts as an empty string. The two are separate fields with
	 * their own accessors.
	 */
	private String location = null;

	/**
	 * A raw, untyped Set that starts empty; its elements come back as Object.
	 */
	private Set locations = new HashSet();
	
	private String loca="";


	public String getLoca() {
		return loca;
	}

	public void setLoca(String loca) {
		this.loca = loca;
	}

	/**
	 * Hands out the field itself, so a caller who adds to the returned set changes this object's
	 * contents.
	 */
	public Set getLocations() {
		return locations;
	}

	/**
	 * Keeps the caller's set by reference, so later changes the caller makes to that set are
	 * visible here. A null argument is stored as given.
	 */
	public void setLocations(Set locations) {
		this.locations = locations;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public PfReceiverItemPK getPk() {
		return pk;
	}

	/**
	 * Replacing the key after the object is placed in a hash-based collection changes its hash,
	 * and the collection will no longer find it.
	 */
	public void setPk(PfReceiverItemPK pk) {
		this.pk = pk;
	}

	public BigDecimal getApDisc() {
		return apDisc;
	}

	public void setApDisc(BigDecimal apDisc) {
		this.apDisc = apDisc;
	}

	public BigDecimal getApNet() {
		return apNet;
	}

	public void setApNet(BigDecimal apNet) {
		this.apNet = apNet;
	}

	public BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getApReceived() {
		return apReceived;
	}

	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	public BigDecimal getApSub() {
		return apSub;
	}

	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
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

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public String getItemComments() {
		return itemComments;
	}

	public void setItemComments(String itemComments) {
		this.itemComments = itemComments;
	}

	public String getItemPrivateNotes() {
		return itemPrivateNotes;
	}

	public void setItemPrivateNotes(String itemPrivateNotes) {
		this.itemPrivateNotes = itemPrivateNotes;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public String getMfg() {
		return mfg;
	}

	public void setMfg(String mfg) {
		this.mfg = mfg;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getMpn() {
		return mpn;
	}

	public void setMpn(String mpn) {
		this.mpn = mpn;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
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

	public String getPfReceiverItemNumber() {
		return pfReceiverItemNumber;
	}

	/**
	 * Writes pfReceiverItemNumber, not the key's receiver number.
	 */
	public void setPfReceiverItemNumber(String pfReceiverItemNumber) {
		this.pfReceiverItemNumber = pfReceiverItemNumber;
	}

	public BigDecimal getQtyReceived() {
		return qtyReceived;
	}

	public void setQtyReceived(BigDecimal qtyReceived) {
		this.qtyReceived = qtyReceived;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public Date getDateInvoiced() {
		return dateInvoiced;
	}

	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}

	public Date getDateShipped() {
		return dateShipped;
	}

	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}

	public BigDecimal getQtyShipped() {
		return qtyShipped;
	}

	public void setQtyShipped(BigDecimal qtyShipped) {
		this.qtyShipped = qtyShipped;
	}

	/**
	 * Because of the instanceof check, a PfReceiverItemResult never matches here, even when its
	 * key is equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PfReceiverItemVO))
			return false;
		PfReceiverItemVO castOther = (PfReceiverItemVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hashes pk alone, matching equals, so equal keys give equal hashes.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	/**
	 * 进货单发票号码
	 */
	public String getVendorInvoiceNumber() {
		return vendorInvoiceNumber;
	}

	public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
		this.vendorInvoiceNumber = vendorInvoiceNumber;
	}

	/**
	 * 进货单小票号码
	 */
	public String getVendorShipperNumber() {
		return vendorShipperNumber;
	}

	public void setVendorShipperNumber(String vendorShipperNumber) {
		this.vendorShipperNumber = vendorShipperNumber;
	}

	/**
	 * ap发票号码
	 */
	public String getApNumber() {
		return apNumber;
	}

	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}

	/**
	 * 接收人
	 */
	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

}
