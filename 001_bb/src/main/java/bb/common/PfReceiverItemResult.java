/*
 * Carries one receiver item as a flat set of values: the key, vendor and order numbers, amounts,
 * dates, part details and location data. Each value has a getter and setter, with no checks and no
 * derived values. Identity rests on the key alone: equals and hashCode look only at pk, so two
 * results with the same key are equal whatever their amounts or text say. Most strings start empty
 * and most numbers start at BigDecimal.ZERO, so readers rarely meet null except in the few fields
 * that start unset.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PfReceiverItemResult implements Serializable{
	/**
	 * This is the only field read by equals and hashCode. It starts null, and two results that
	 * both leave it null count as equal.
	 */
	private PfReceiverItemPK pk;

	/**
	 * Kept apart from the receiver number inside pk and not used for equality, so two results with
	 * the same pk but different item numbers are still equal.
	 */
	private String pfReceiverItemNumber="";

	private String vendorId="";
	
	private String salesOrderNumber="";
	
	private String vendorShipperNumber="";
	
	private String vendorInvoiceNumber="";
	
	private String receiver="";
	
	private String apNumber="";
	
	/**
	 * The BigDecimal fields start at the shared ZERO constant rather than null, so a freshly built
	 * object can be added up or compared without null checks. Since BigDecimal is immutable,
	 * sharing the constant between objects cannot leak changes.
	 */
	private BigDecimal apSub=BigDecimal.ZERO;
	
	private BigDecimal apReceived=BigDecimal.ZERO;
	
	private BigDecimal apOpen=BigDecimal.ZERO;
	
	private BigDecimal apDisc=BigDecimal.ZERO;
	
	private BigDecimal apNet=BigDecimal.ZERO;
	
	private BigDecimal apTax=BigDecimal.ZERO;
	
	private BigDecimal apTotal=BigDecimal.ZERO;
	
	/**
	 * Both dates start null, unlike the string and number fields, so code that formats or compares
	 * them has to handle null.
	 */
	private Date dateShipped;
	private Date dateInvoiced;

	private String shipVia="";
	
	private String status="";

	private String partNumber="";
	
	/**
	 * This is the only part field with no default; partNumber, modelNumber and revision start as
	 * empty strings.
	 */
	private String partType;

	/**
	 * Defaults to the literal INVENTORY until the setter replaces it, and the setter accepts any
	 * string.
	 */
	private String partFrom="INVENTORY";

	private String modelNumber="";
	
	private String revision="";
	
	private BigDecimal quantity=BigDecimal.ZERO;
	
	private BigDecimal qtyShipped=BigDecimal.ZERO;
	
	private BigDecimal qtyReceived=BigDecimal.ZERO;

	private BigDecimal listPrice=BigDecimal.ZERO;

	private BigDecimal avgCost=BigDecimal.ZERO;

	private String unit="";
	
	/**
	 * discount and taxRate are stored as given; nothing in this class applies them to listPrice or
	 * to the ap amounts.
	 */
	private BigDecimal discount=BigDecimal.ZERO;
	
	private BigDecimal taxRate=BigDecimal.ZERO;
	
	private String description="";

	private String mfg="";
	
	private String mpn="";
	
	private String serial="";
	
	private String itemComments="";
		
	private String itemPrivateNotes="";

	/**
	 * A raw Set with no element type, so any object can be added and readers must cast what they
	 * take out.
	 */
	private Set locations=new HashSet();
	
	/**
	 * Starts null, unlike loca and the other strings, which start empty.
	 */
	private String location=null;
	
	
	/**
	 * Only this class has this field; PfReceiverItemVO has no matching condition field.
	 */
	private String condition = ""; 
	
	private String loca="";

	public String getLoca() {
		return loca;
	}

	public void setLoca(String loca) {
		this.loca = loca;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Returns the held set itself, not a copy, so changes made by the caller show up in this
	 * object.
	 */
	public Set getLocations() {
		return locations;
	}

	/**
	 * Keeps the given reference as it is; passing null replaces the empty default set with null.
	 */
	public void setLocations(Set locations) {
		this.locations = locations;
	}

	public PfReceiverItemPK getPk() {
		return pk;
	}

	/**
	 * Changing the key changes hashCode, so do not call this while the object is in a HashSet or
	 * is used as a HashMap key.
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
	 * Stores into pfReceiverItemNumber; the receiver number inside the key is left as it is.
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
	 * Because of the instanceof check, a PfReceiverItemVO with an equal key is never equal to a
	 * result, while an instance of a subclass of this class can be.
	 */
	public boolean equals(Object other) {
        if ( !(other instanceof PfReceiverItemResult) ) return false;
        PfReceiverItemResult castOther = (PfReceiverItemResult) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Built from pk only, so it agrees with equals. Every object with a null pk gets the same
     * fixed hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
		    .append(getPk())
            .toHashCode();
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
