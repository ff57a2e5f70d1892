/*
 * Holds one proforma invoice line item as a mutable bean: key, customer and order references,
 * receivable amounts, shipping data, part details, notes and a set of manufacturer entries. Values
 * arrive through one of two full-field constructors, or through the no-argument constructor
 * followed by setters. Identity rests only on the pk key: equals, hashCode and toString all read
 * pk alone, so two items with equal keys but different amounts count as the same object. No amount
 * is computed here; every figure is stored exactly as given.
 */
package bb.access.po;

import bb.common.ProformaInvoiceItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Being Serializable only works end to end if the key, the values and every element placed in the
 * manufacturer set can also be serialized.
 */
public class ProformaInvoiceItem extends PO implements Serializable{
	 /**
	  * The only field used by equals, hashCode and toString; an item with a null key is equal to
	  * any other item whose key is also null.
	  */
	 private ProformaInvoiceItemPK pk;
	 /**
	  * The empty-string and zero defaults below hold only after the no-argument constructor; both
	  * full constructors overwrite them with whatever is passed, null included.
	  */
	 private String pfInvoiceItemNumber="";
	 private String customerId="";
	 private String purchaseOrderNumber="";
	 private String shipperNumber="";
	 private String ar="";
	 /**
	  * The receivable amounts are stored independently of each other, so arTotal is never
	  * recomputed from arNet or arTax when one of them changes.
	  */
	 private BigDecimal arSub=BigDecimal.ZERO;
	 private BigDecimal arShip=BigDecimal.ZERO;
	 private BigDecimal arOpen=BigDecimal.ZERO;
	 private BigDecimal arDisc=BigDecimal.ZERO;
	 private BigDecimal arNet=BigDecimal.ZERO;
	 private BigDecimal arTax=BigDecimal.ZERO;
	 private BigDecimal arTotal=BigDecimal.ZERO;
	 private String refDoc1="";
	 private String refDoc2="";
	 /**
	  * Evaluated at construction, so after the no-argument constructor this holds the moment the
	  * object was built, not a ship date.
	  */
	 private Date dateShipped=new Date();
	 /**
	  * Unlike the other fields, this starts as null, so callers reading it after the no-argument
	  * constructor must handle null.
	  */
	 private Date dateInvoiced=null;
	 private String shipVia="";
	 private String shipTo="";
	 /**
	  * The defaults "OPEN", "P/A" and "INVENTORY" apply only on the no-argument path; the full
	  * constructors replace them.
	  */
	 private String status="OPEN";
	 private String partNumber="";
	 private String partType="P/A";
	 private String partFrom="INVENTORY";
	 private String modelNumber="";
	 private String revision="";
	 private String locate="";
	 private BigDecimal quantity=BigDecimal.ZERO;
	 private BigDecimal qtyShipped=BigDecimal.ZERO;
	 private BigDecimal listPrice=BigDecimal.ZERO;
	 private BigDecimal avgCost= BigDecimal.ZERO;
	 private String unit="";
	 private BigDecimal discount=BigDecimal.ZERO;
	 private BigDecimal taxRate=BigDecimal.ZERO;
	 private String description="";
	 private String mfg="";
	 private String mpn="";
	 private String serial="";
	 private String itemComments="";
	 private String itemPrivateNotes="";
	 /**
	  * A raw, untyped Set; no constructor assigns it, so every new item starts with its own empty
	  * HashSet.
	  */
	 private Set proformaInvoiceItemManufacturer= new HashSet();


	 /**
	  * Assigns every field except the manufacturer set, with no null checks or copies; the
	  * caller's Date objects are shared, so later changes to them show through this item.
	  */
	 public ProformaInvoiceItem(
	  ProformaInvoiceItemPK pk, 
	  String pfInvoiceItemNumber, 
	  String customerId, 
	  String purchaseOrderNumber, 
	  String shipperNumber, 
	  String ar, 
	  BigDecimal arSub, 
	  BigDecimal arShip, 
	  BigDecimal arOpen, 
	  BigDecimal arDisc, 
	  BigDecimal arNet, 
	  BigDecimal arTax, 
	  BigDecimal arTotal, 
	  String refDoc1, 
	  String refDoc2, 
	  Date dateShipped, 
	  Date dateInvoiced, 
	  String shipVia, 
	  String shipTo, 
	  String status, 
	  String partNumber, 
	  String partType, 
	  String partFrom, 
	  String modelNumber, 
	  String revision, 
	  String locate, 
	  BigDecimal quantity, 
	  BigDecimal qtyShipped, 
	  BigDecimal listPrice, 
	  BigDecimal avgCost, 
	  String unit, 
	  BigDecimal discount, 
	  BigDecimal taxRate, 
	  String description, 
	  String mfg, 
	  String mpn, 
	  String serial,
	  String itemComments,
	  String itemPrivateNotes
	 ) {
	  this.pk=pk;
	  this.pfInvoiceItemNumber=pfInvoiceItemNumber;
	  this.customerId=customerId;
	  this.purchaseOrderNumber=purchaseOrderNumber;
	  this.shipperNumber=shipperNumber;
	  this.ar=ar;
	  this.arSub=arSub;
	  this.arShip=arShip;
	  this.arOpen=arOpen;
	  this.arDisc=arDisc;
	  this.arNet=arNet;
	  this.arTax=arTax;
	  this.arTotal=arTotal;
	  this.refDoc1=refDoc1;
	  this.refDoc2=refDoc2;
	  this.dateShipped=dateShipped;
	  this.dateInvoiced=dateInvoiced;
	  this.shipVia=shipVia;
	  this.shipTo=shipTo;
	  this.status=status;
	  this.partNumber=partNumber;
	  this.partType=partType;
	  this.partFrom=partFrom;
	  this.modelNumber=modelNumber;
	  this.revision=revision;
	  this.locate=locate;
	  this.quantity=quantity;
	  this.qtyShipped=qtyShipped;
	  this.listPrice=listPrice;
	  this.avgCost=avgCost;
	  this.unit=unit;
	  this.discount=discount;
	  this.taxRate=taxRate;
	  this.description=description;
	  this.mfg=mfg;
	  this.mpn=mpn;
	  this.serial=serial;
	  this.itemComments=itemComments;
	  this.itemPrivateNotes=itemPrivateNotes;
	 }

	 /**
	  * Leaves every field at its declared default, meant to be filled in through the setters
	  * afterward.
	  */
	 public ProformaInvoiceItem() {
	  super();
	 }

	 /**
	  * Takes the same values in the same order as the first constructor but omits itemComments and
	  * itemPrivateNotes, which therefore stay as empty strings.
	  */
	 public ProformaInvoiceItem(ProformaInvoiceItemPK pfItemPK,
			 String pfItemNumber,
			 String customerId2, String purchaseOrderNumber2,
			 String shipperNumber2, String ar2, BigDecimal arSub2,
			 BigDecimal arShip2, BigDecimal arOpen2, BigDecimal arDisc2,
			 BigDecimal arNet2, BigDecimal arTax2, BigDecimal arTotal2,
			 String refDoc12, String refDoc22, Date dateShipped2,
			 Date dateInvoiced2, String shipVia2, String shipTo2,
			 String status2, String partNumber2, String partType2,
			 String partFrom2, String modelNumber2, String revision2,
			 String locate2, BigDecimal quantity2, BigDecimal qtyShipped,
			 BigDecimal listPrice2, BigDecimal avgCost2, String unit2,
			 BigDecimal discount2, BigDecimal taxRate2, String description2,
			 String mfg2, String mpn2, String serial2) {
	  this.pk=pfItemPK;
	  this.pfInvoiceItemNumber=pfItemNumber;
	  this.customerId=customerId2;
	  this.purchaseOrderNumber=purchaseOrderNumber2;
	  this.shipperNumber=shipperNumber2;
	  this.ar=ar2;
	  this.arSub=arSub2;
	  this.arShip=arShip2;
	  this.arOpen=arOpen2;
	  this.arDisc=arDisc2;
	  this.arNet=arNet2;
	  this.arTax=arTax2;
	  this.arTotal=arTotal2;
	  this.refDoc1=refDoc12;
	  this.refDoc2=refDoc22;
	  this.dateShipped=dateShipped2;
	  this.dateInvoiced=dateInvoiced2;
	  this.shipVia=shipVia2;
	  this.shipTo=shipTo2;
	  this.status=status2;
	  this.partNumber=partNumber2;
	  this.partType=partType2;
	  this.partFrom=partFrom2;
	  this.modelNumber=modelNumber2;
	  this.revision=revision2;
	  this.locate=locate2;
	  this.quantity=quantity2;
	  this.qtyShipped=qtyShipped;
	  this.listPrice=listPrice2;
	  this.avgCost=avgCost2;
	  this.unit=unit2;
	  this.discount=discount2;
	  this.taxRate=taxRate2;
	  this.description=description2;
	  this.mfg=mfg2;
	  this.mpn=mpn2;
	  this.serial=serial2;
 }

	/**
	 * Returns the same key object that equals and hashCode use.
	 */
	public ProformaInvoiceItemPK getPk() {
		return pk;
	}

	/**
	 * Changing the key changes equals and hashCode, so an item held in a hash-based collection
	 * must be removed before this call and re-added after it.
	 */
	public void setPk(ProformaInvoiceItemPK pk) {
		this.pk = pk;
	}

	public String getPfInvoiceItemNumber() {
		return pfInvoiceItemNumber;
	}

	public void setPfInvoiceItemNumber(String pfInvoiceItemNumber) {
		this.pfInvoiceItemNumber = pfInvoiceItemNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getPurchaseOrderNumber() {
		return purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber) {
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getShipperNumber() {
		return shipperNumber;
	}

	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}

	public String getAr() {
		return ar;
	}

	public void setAr(String ar) {
		this.ar = ar;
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

	public BigDecimal getArDisc() {
		return arDisc;
	}

	public void setArDisc(BigDecimal arDisc) {
		this.arDisc = arDisc;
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

	public String getRefDoc1() {
		return refDoc1;
	}

	public void setRefDoc1(String refDoc1) {
		this.refDoc1 = refDoc1;
	}

	public String getRefDoc2() {
		return refDoc2;
	}

	public void setRefDoc2(String refDoc2) {
		this.refDoc2 = refDoc2;
	}

	/**
	 * Returns the stored Date itself, so a caller that mutates it changes this item's ship date as
	 * well.
	 */
	public Date getDateShipped() {
		return dateShipped;
	}

	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}

	/**
	 * May return null, both after the no-argument constructor and when a constructor was given
	 * null.
	 */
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

	public String getShipTo() {
		return shipTo;
	}

	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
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

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getQtyShipped() {
		return qtyShipped;
	}

	public void setQtyShipped(BigDecimal qtyShipped) {
		this.qtyShipped = qtyShipped;
	}

	public BigDecimal getListPrice() {
		return listPrice;
	}

	public void setListPrice(BigDecimal listPrice) {
		this.listPrice = listPrice;
	}

	public BigDecimal getAvgCost() {
		return avgCost;
	}

	public void setAvgCost(BigDecimal avgCost) {
		this.avgCost = avgCost;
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

	/**
	 * Returns the live set rather than a copy, so adding to or removing from it changes this item
	 * directly.
	 */
	public Set getProformaInvoiceItemManufacturer() {
		return proformaInvoiceItemManufacturer;
	}

	/**
	 * Replaces the whole set reference; passing null leaves later callers of the getter with null
	 * instead of an empty set.
	 */
	public void setProformaInvoiceItemManufacturer(Set proformaInvoiceItemManufacturer) {
		this.proformaInvoiceItemManufacturer = proformaInvoiceItemManufacturer;
	}

	/**
	 * Only the key is printed, so log output never shows amounts, parts or notes.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}

	/**
	 * The instanceof test returns false for null and accepts subclasses; only pk is then compared,
	 * through EqualsBuilder, which treats two null keys as equal.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof ProformaInvoiceItem) ) return false;
		ProformaInvoiceItem castOther = (ProformaInvoiceItem) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	/**
	 * Uses only pk, the same field equals compares, so equal items always produce the same hash;
	 * mutable fields such as status or amounts can change without moving the item in a HashSet.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}

}
