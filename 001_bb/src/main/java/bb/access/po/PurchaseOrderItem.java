/*
 * Represents one line of a purchase order, identified by a PurchaseOrderItemPK, with money totals,
 * quantities, dates, part and manufacturer details, and three associated sets. Field initializers
 * give most values non-null defaults (zero amounts, empty strings, fixed status and part codes,
 * dates set to construction time). Setters only store what they are given, with no validation and
 * no recalculation, so totals such as itemSubTotal, apOpen or apTotal never follow changes to
 * quantities, cost or rates here; whoever changes one must update the others. Identity, hashing
 * and toString depend only on pk.
 */
package bb.access.po;

import bb.common.PurchaseOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * PurchaseOrderItem entity.
 */
public class PurchaseOrderItem extends PO implements Serializable {

	//Primary Key
	private PurchaseOrderItemPK pk;

	//Basic Attributes
	private java.math.BigDecimal itemSubTotal=BigDecimal.ZERO;
	/**
	 * All money amounts start at BigDecimal.ZERO, so arithmetic on a fresh item does not meet
	 * null; the setters still accept null and would remove that guarantee.
	 */
	private java.math.BigDecimal itemTotalDiscount= BigDecimal.ZERO;
	private java.math.BigDecimal apNet=BigDecimal.ZERO;
	private BigDecimal apReceived = BigDecimal.ZERO;
	private java.math.BigDecimal apOpen=BigDecimal.ZERO;
	private BigDecimal itemTotalTax= BigDecimal.ZERO;
	private java.math.BigDecimal apTotal=BigDecimal.ZERO;
	private String referenceDoc1 = "";  
	private String referenceDoc2 = "";
	/**
	 * Defaults to the two-character string "00" rather than an empty string.
	 */
	private String changeOrder = "00";
	private String qr = "";	
	/**
	 * New items start with status "NOT APPROVED" until a caller sets another value.
	 */
	private String status = "NOT APPROVED";
	private String shippingStatus = "";
	private java.util.Date acceptedDate;
	private String acceptedBy = "";
	/**
	 * Each instance gets its own Date taken at construction time; arriveDate and original below
	 * follow the same rule, so two items built at different moments have different defaults.
	 */
	private java.util.Date dateRequired = new Date();
	private int delayDays = 0;
	private java.util.Date arriveDate = new Date();
	private String priority = "";
	private java.util.Date original = new Date();
	/**
	 * Unlike the other dates, this one starts as null, so readers must check for null before using
	 * it.
	 */
	private java.util.Date actual = null;
	private String locate = "";
	private String shipVia = "";
	private String partNumber = "";
	/**
	 * Both constructors start from these two defaults; the minimal constructor then overwrites
	 * them with its arguments.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String modelNumber = "";
	private String revision = "";
	private String dwg = "";
	private String traceable = "";
	/**
	 * Boxed Byte, so the absence of a level is null rather than 0.
	 */
	private Byte traceableLevel = null;
	/**
	 * Quantities start at zero; nothing here keeps them consistent with each other (for example
	 * received against ordered).
	 */
	private BigDecimal quantityOrdered= BigDecimal.ZERO;
	private BigDecimal sitQty= BigDecimal.ZERO;
	private BigDecimal quantityShipped = BigDecimal.ZERO; 
	private BigDecimal quantityReceived = BigDecimal.ZERO;
	private BigDecimal hqa=BigDecimal.ZERO;
	private java.math.BigDecimal costPerUnit=BigDecimal.ZERO;
	private java.math.BigDecimal  costPerUnitWithTax = BigDecimal.ZERO;
	private String unit = "";
	private BigDecimal discount= BigDecimal.ZERO;
	private BigDecimal taxRate=BigDecimal.ZERO;
	private String description = "";
	private String changeMfg = "N";
	private String mfg = "";
	private String mpn = "";
	private String itemComments = "";
	private String itemPrivateNotes="";
	/**
	 * Only stored here; the class never reads it when computing or choosing between costPerUnit
	 * and costPerUnitWithTax.
	 */
	private boolean usePriceWithTax = false;
	//One to many relationship
	private Set purchaseOrderItemManufacturer=new HashSet();
	/**
	 * These are raw HashSets, so element types are not checked at compile time; each item starts
	 * with its own empty set.
	 */
	private Set refDocOnes = new HashSet();
	private Set refDocTwoes = new HashSet();
	private String poUnit = "";
	private BigDecimal poUnitQty = BigDecimal.ZERO;
	private String productCode = "";
	private String commodityCode = "";
	/**
	 * Starts at BigDecimal.ONE, not ZERO like the other numeric fields.
	 */
	private BigDecimal poUnitRate = BigDecimal.ONE;
	/**
	 * Starts as null, unlike the other BigDecimal fields, so callers must check for null before
	 * doing arithmetic with it.
	 */
	private BigDecimal leadTime = null;
	/**
	 * Defaults to true, while usePoUnit below defaults to false.
	 */
	private boolean icrRequiredWhenReceiverNa =  true;
	private boolean usePoUnit = false;
	
	public boolean isUsePoUnit() {
		return usePoUnit;
	}

	public boolean isIcrRequiredWhenReceiverNa() {
		return icrRequiredWhenReceiverNa;
	}

	public void setIcrRequiredWhenReceiverNa(boolean icrRequiredWhenReceiverNa) {
		this.icrRequiredWhenReceiverNa = icrRequiredWhenReceiverNa;
	}

	public void setUsePoUnit(boolean usePoUnit) {
		this.usePoUnit = usePoUnit;
	}

	public BigDecimal getLeadTime() {
		return leadTime;
	}

	public void setLeadTime(BigDecimal leadTime) {
		this.leadTime = leadTime;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public BigDecimal getPoUnitRate() {
		return poUnitRate;
	}

	public void setPoUnitRate(BigDecimal poUnitRate) {
		this.poUnitRate = poUnitRate;
	}

	// Constructors
	/** default constructor */
	public PurchaseOrderItem() {
		
	}

	/** minimal constructor */
	public PurchaseOrderItem(PurchaseOrderItemPK pk, String partNumber,
			String partType, String partFrom) {
		// Field initializers run before this body, so every field not passed in keeps its default;
		// passing null for partNumber, partType or partFrom replaces the non-null default with
		// null.
		this.pk = pk;
		this.partNumber = partNumber;
		this.partType = partType;
		this.partFrom = partFrom;
	}


	/**
	 * Returns the same key object the item holds, so changing it changes this item's equals and
	 * hashCode results.
	 */
	public PurchaseOrderItemPK getPk() {
		return pk;
	}

	public void setPk(PurchaseOrderItemPK pk) {
		this.pk = pk;
	}

	public java.math.BigDecimal getItemSubTotal() {
		return itemSubTotal;
	}

	public void setItemSubTotal(java.math.BigDecimal itemSubTotal) {
		this.itemSubTotal = itemSubTotal;
	}

	public java.math.BigDecimal getItemTotalDiscount() {
		return itemTotalDiscount;
	}

	public void setItemTotalDiscount(java.math.BigDecimal itemTotalDiscount) {
		this.itemTotalDiscount = itemTotalDiscount;
	}

	public java.math.BigDecimal getApNet() {
		return apNet;
	}

	public void setApNet(java.math.BigDecimal apNet) {
		this.apNet = apNet;
	}

	public BigDecimal getApReceived() {
		return apReceived;
	}

	public void setApReceived(BigDecimal apReceived) {
		this.apReceived = apReceived;
	}

	public java.math.BigDecimal getApOpen() {
		return apOpen;
	}

	public void setApOpen(java.math.BigDecimal apOpen) {
		this.apOpen = apOpen;
	}

	public BigDecimal getItemTotalTax() {
		return itemTotalTax;
	}

	public void setItemTotalTax(BigDecimal itemTotalTax) {
		this.itemTotalTax = itemTotalTax;
	}

	
	public java.math.BigDecimal getApTotal() {
		return apTotal;
	}

	public void setApTotal(java.math.BigDecimal apTotal) {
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

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getQr() {
		return qr;
	}

	public void setQr(String qr) {
		this.qr = qr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public java.util.Date getAcceptedDate() {
		return acceptedDate;
	}

	public void setAcceptedDate(java.util.Date acceptedDate) {
		this.acceptedDate = acceptedDate;
	}

	public String getAcceptedBy() {
		return acceptedBy;
	}

	public void setAcceptedBy(String acceptedBy) {
		this.acceptedBy = acceptedBy;
	}

	public java.util.Date getDateRequired() {
		return dateRequired;
	}

	public void setDateRequired(java.util.Date dateRequired) {
		this.dateRequired = dateRequired;
	}

	public int getDelayDays() {
		return delayDays;
	}

	public void setDelayDays(int delayDays) {
		this.delayDays = delayDays;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public java.util.Date getOriginal() {
		return original;
	}

	public void setOriginal(java.util.Date original) {
		this.original = original;
	}

	public java.util.Date getActual() {
		return actual;
	}

	public void setActual(java.util.Date actual) {
		this.actual = actual;
	}

	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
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

	public String getDwg() {
		return dwg;
	}

	public void setDwg(String dwg) {
		this.dwg = dwg;
	}

	public BigDecimal getQuantityOrdered() {
		return quantityOrdered;
	}

	public void setQuantityOrdered(BigDecimal quantityOrdered) {
		this.quantityOrdered = quantityOrdered;
	}

	public BigDecimal getSitQty() {
		return sitQty;
	}

	public void setSitQty(BigDecimal sitQty) {
		this.sitQty = sitQty;
	}

	public BigDecimal getQuantityShipped() {
		return quantityShipped;
	}

	public void setQuantityShipped(BigDecimal quantityShipped) {
		this.quantityShipped = quantityShipped;
	}

	public BigDecimal getQuantityReceived() {
		return quantityReceived;
	}

	public void setQuantityReceived(BigDecimal quantityReceived) {
		this.quantityReceived = quantityReceived;
	}

	public BigDecimal getHqa() {
		return hqa;
	}

	public void setHqa(BigDecimal hqa) {
		this.hqa = hqa;
	}

	public java.math.BigDecimal getCostPerUnit() {
		return costPerUnit;
	}

	public void setCostPerUnit(java.math.BigDecimal costPerUnit) {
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

	public String getChangeMfg() {
		return changeMfg;
	}

	public void setChangeMfg(String changeMfg) {
		this.changeMfg = changeMfg;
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
	 * Returns the stored set itself, not a copy, so adding or removing through it changes this
	 * item directly.
	 */
	public Set getPurchaseOrderItemManufacturer() {
		return purchaseOrderItemManufacturer;
	}
	
	



	public String getShippingStatus() {
		return shippingStatus;
	}

	/**
	 * Replaces the whole set reference; passing null makes the getter return null instead of an
	 * empty set.
	 */
	public void setPurchaseOrderItemManufacturer(Set purchaseOrderItemManufacturer) {
		this.purchaseOrderItemManufacturer = purchaseOrderItemManufacturer;
	}
	
	

	public void setShippingStatus(String shippingStatus) {
		this.shippingStatus = shippingStatus;
	}

	/**
	 * Prints only the primary key; the other fields do not appear in the output.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Equality uses only pk. EqualsBuilder treats two null keys as equal, so two items with no pk
	 * yet are equal and collapse into one entry in a hashed set. The instanceof test also lets a
	 * subclass instance compare equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof PurchaseOrderItem))
			 return false;
		PurchaseOrderItem castOther = (PurchaseOrderItem) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hashes only pk, which matches equals. Changing pk while the item sits in a hashed collection
	 * leaves it in the wrong bucket, so set pk before inserting. A null pk gives the same fixed
	 * hash for every such item.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public java.util.Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(java.util.Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public String getTraceable() {
		return traceable;
	}

	public void setTraceable(String traceable) {
		this.traceable = traceable;
	}

	public Byte getTraceableLevel() {
		return traceableLevel;
	}

	public void setTraceableLevel(Byte traceableLevel) {
		this.traceableLevel = traceableLevel;
	}

	public String getPoUnit() {
		return poUnit;
	}

	public void setPoUnit(String poUnit) {
		this.poUnit = poUnit;
	}

	public BigDecimal getPoUnitQty() {
		return poUnitQty;
	}

	public void setPoUnitQty(BigDecimal poUnitQty) {
		this.poUnitQty = poUnitQty;
	}

	public BigDecimal getCostPerUnitWithTax() {
		return costPerUnitWithTax;
	}

	public void setCostPerUnitWithTax(BigDecimal costPerUnitWithTax) {
		this.costPerUnitWithTax = costPerUnitWithTax;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public boolean isUsePriceWithTax() {
		return usePriceWithTax;
	}

	public void setUsePriceWithTax(boolean usePriceWithTax) {
		this.usePriceWithTax = usePriceWithTax;
	}

	/**
	 * Returns the stored set itself, so changes made through it affect this item; the same applies
	 * to getRefDocTwoes.
	 */
	public Set getRefDocOnes() {
		return refDocOnes;
	}

	/**
	 * Replaces the reference outright; passing null here, or to setRefDocTwoes, leaves the getter
	 * returning null.
	 */
	public void setRefDocOnes(Set refDocOnes) {
		this.refDocOnes = refDocOnes;
	}

	public Set getRefDocTwoes() {
		return refDocTwoes;
	}

	public void setRefDocTwoes(Set refDocTwoes) {
		this.refDocTwoes = refDocTwoes;
	}
	
		
}
