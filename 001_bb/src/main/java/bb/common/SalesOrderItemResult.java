/*
 * Holds one editable sales order item, keyed by SalesOrderItemPK, with part, description,
 * delivery, quantity, price and shipping details plus a set of manufacturer entries. Every field
 * except pk starts with a default, so a bean made by the no-argument constructor has zero amounts,
 * unit EA, part source INVENTORY, empty strings and a delivery date from
 * BB2TimeFactory.getBB2Time(). The fourteen-argument constructor replaces the core fields and
 * leaves the rest at those defaults. Every other method only stores or returns a field.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class SalesOrderItemResult implements Serializable{
	private SalesOrderItemPK pk;
	private String partNumber = "";
	private String partType = "";
	private String traceable = "";
	private String revision = "";
	private String salesItemDescription = "";
	/**
	 * The date comes from BB2TimeFactory.getBB2Time() when the object is built. This initializer
	 * also runs before the body of the fourteen-argument constructor, which then overwrites the
	 * value.
	 */
	private Date deliveryDate = BB2TimeFactory.getBB2Time();
	/**
	 * delayDays is a primitive int, so it reads 0 rather than null when it was never set.
	 */
	private int delayDays = 0;
	private BigDecimal quantityOrdered = BigDecimal.ZERO;
	private String unit = "EA";
	private String hsCode = "";
	private BigDecimal pricePerUnit = BigDecimal.ZERO;
	private BigDecimal discount = BigDecimal.ZERO;
	/**
	 * extendPrice is stored as given; nothing in this class computes it from price, quantity and
	 * discount, so it matches them only if whoever sets it makes it so.
	 */
	private BigDecimal extendPrice = BigDecimal.ZERO;
	private String shipVia = "";
	private String salesOrderItemComments = "";
	private String salesOrderItemPrivateNotes = "";
	/**
	 * A raw set that starts empty. The getter returns the live set, so additions made through it
	 * change this item, and the setter replaces the set reference outright.
	 */
	private Set salesOrderItemManufacturer = new HashSet();
	private String partFrom = "INVENTORY";
	private BigDecimal sipQty = BigDecimal.ZERO;
	
	
	
	public BigDecimal getSipQty() {
		return sipQty;
	}

	public void setSipQty(BigDecimal sipQty) {
		this.sipQty = sipQty;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getSalesOrderItemPrivateNotes() {
		return salesOrderItemPrivateNotes;
	}

	public void setSalesOrderItemPrivateNotes(
			String salesOrderItemPrivateNotes) {
		this.salesOrderItemPrivateNotes = salesOrderItemPrivateNotes;
	}

	public Set getSalesOrderItemManufacturer() {
		return salesOrderItemManufacturer;
	}

	public void setSalesOrderItemManufacturer(Set salesOrderItemManufacturer) {
		this.salesOrderItemManufacturer = salesOrderItemManufacturer;
	}

	public SalesOrderItemResult()
	{
		
	}
	



	/**
	 * Stores the fourteen arguments as given, nulls included, without any checks. shipVia, the
	 * comments, the private notes, the manufacturer set, partFrom and sipQty keep their field
	 * defaults.
	 */
	public SalesOrderItemResult(SalesOrderItemPK pk, String partNumber,
			String partType, String traceable, String revision,
			String salesItemDescription, Date deliveryDate, int delayDays,
			BigDecimal quantityOrdered, String unit, String hsCode,
			BigDecimal pricePerUnit, BigDecimal discount,
			BigDecimal extendPrice) {
		super();
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.traceable = traceable;
		this.revision = revision;
		this.salesItemDescription = salesItemDescription;
		this.deliveryDate = deliveryDate;
		this.delayDays = delayDays;
		this.quantityOrdered = quantityOrdered;
		this.unit = unit;
		this.hsCode = hsCode;
		this.pricePerUnit = pricePerUnit;
		this.discount = discount;
		this.extendPrice = extendPrice;
	}

	public SalesOrderItemPK getPk() {
		return pk;
	}

	public void setPk(SalesOrderItemPK pk) {
		this.pk = pk;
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

	public String getTraceable() {
		return traceable;
	}

	public void setTraceable(String traceable) {
		this.traceable = traceable;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getSalesItemDescription() {
		return salesItemDescription;
	}

	public void setSalesItemDescription(String salesItemDescription) {
		this.salesItemDescription = salesItemDescription;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public BigDecimal getQuantityOrdered() {
		return quantityOrdered;
	}

	public void setQuantityOrdered(BigDecimal quantityOrdered) {
		this.quantityOrdered = quantityOrdered;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getHsCode() {
		return hsCode;
	}

	public void setHsCode(String hsCode) {
		this.hsCode = hsCode;
	}

	public BigDecimal getPricePerUnit() {
		return pricePerUnit;
	}

	public void setPricePerUnit(BigDecimal pricePerUnit) {
		this.pricePerUnit = pricePerUnit;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getExtendPrice() {
		return extendPrice;
	}

	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getSalesOrderItemComments() {
		return salesOrderItemComments;
	}

	public void setSalesOrderItemComments(String salesOrderItemComments) {
		this.salesOrderItemComments = salesOrderItemComments;
	}
	
	
}
