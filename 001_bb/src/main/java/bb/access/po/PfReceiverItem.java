/*
 * Holds one line of a receiving document as a mutable bean. It carries vendor and AP references,
 * the part being received with its quantities, pricing and tracking text, and its own set of AP
 * amounts. Identity comes only from the composite key object pk, so two lines are equal exactly
 * when their keys are equal, whatever the other fields hold. Every accessor stores or returns the
 * field directly with no computation. Values such as apTotal or the quantities are therefore not
 * derived from one another here.
 */
package bb.access.po;

import bb.common.PfReceiverItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Implements Serializable, so the key object and every other field value must themselves be
 * serializable for a line to be serialized.
 */
public class PfReceiverItem extends PO implements Serializable {
	/**
	 * Has no default, so pk is null until setPk runs. While pk is null, equals and hashCode treat
	 * every key-less line alike, so a HashSet would keep only one of several unkeyed lines.
	 */
	private PfReceiverItemPK pk;
	private String pfReceiverItemNumber = new String();
	private String vendorId = new String();
	private String salesOrderNumber = new String();  //与 sale order 关联的字段
	private String vendorShipperNumber = new String(); 
	private String vendorInvoiceNumber = new String(); 
	private String receiver = new String(); 
	private String apNumber = new String(); 
	/**
	 * These line-level AP amounts match those on PfReceiver except that there is no apFreight.
	 * They start at zero, and nothing in this class sums them into a header.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apReceived = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal apDisc = BigDecimal.ZERO;
	private BigDecimal apNet = BigDecimal.ZERO;
	private BigDecimal apTax = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;
	/**
	 * dateShipped and dateInvoiced have no initializer, so they start as null, unlike the String
	 * fields.
	 */
	private Date dateShipped;
	private Date dateInvoiced;
	private String shipVia = new String();
	private String status = new String();
	private String partNumber = new String();
	/**
	 * partType is the only String field left null by default. Every other String here starts
	 * empty, except partFrom, which starts as "INVENTORY".
	 */
	private String partType; 
	/**
	 * The setter accepts any string; the three values listed beside this field are not enforced in
	 * this class.
	 */
	private String partFrom = "INVENTORY"; //默认所有的物料首先从库存中去找，[PO]|[PR]|[INVENTORY] 表示来自于 Customer的 Customer PO或者 其他PR单的 项目领料，或者 从 库存中领取
	private String modelNumber = new String();
	private String revision = new String();
	/**
	 * quantity, qtyShipped and qtyReceived are stored separately, and nothing here checks one
	 * against another.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal qtyShipped = BigDecimal.ZERO;
	private BigDecimal qtyReceived = BigDecimal.ZERO;
	private BigDecimal listPrice = BigDecimal.ZERO;
	private BigDecimal avgCost = BigDecimal.ZERO;
	private String unit = new String();
	/**
	 * discount and taxRate are stored as given. This class does not apply them to listPrice,
	 * compute any amount from them, or fix their scale.
	 */
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	private String description = new String();
	private String mfg = new String();
	private String mpn = new String();
	private String serial = new String();  
	private String itemComments = new String();
	private String itemPrivateNotes = new String();
	private String loca = new String();
	
	public String getLoca() {
		return loca;
	}

	public void setLoca(String loca) {
		this.loca = loca;
	}

	public PfReceiverItemPK getPk() {
		return pk;
	}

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
	 * pfReceiverItemNumber plays no part in equality. Two lines with the same number but different
	 * keys are unequal, and two lines with equal keys are equal even if their numbers differ.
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
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		// Compares only pk, through pk's own equals, so the key class needs consistent equals and
		// hashCode for lines to match in sets. There is no same-reference shortcut, and a null
		// argument returns false at the instanceof test.
		if (!(other instanceof PfReceiverItem))
			return false;
		PfReceiverItem castOther = (PfReceiverItem) other;
		return new EqualsBuilder()
				.append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes the same pk that equals uses. Reassigning pk while the line sits in a HashSet
		// leaves it unreachable by lookup.
		return new HashCodeBuilder()
				.append(getPk())
				.toHashCode();
	}

	public String getVendorInvoiceNumber() {
		return vendorInvoiceNumber;
	}

	public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
		this.vendorInvoiceNumber = vendorInvoiceNumber;
	}

	public String getVendorShipperNumber() {
		return vendorShipperNumber;
	}

	public void setVendorShipperNumber(String vendorShipperNumber) {
		this.vendorShipperNumber = vendorShipperNumber;
	}

	public String getApNumber() {
		return apNumber;
	}

	public void setApNumber(String apNumber) {
		this.apNumber = apNumber;
	}

	/**
	 * receiver holds a plain string, not a reference to a PfReceiver object. This class keeps no
	 * back-reference to a header.
	 */
	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
}
