/*
 * Holds one item of a customer return to vendor: a two-part key plus part, quantity, cost, price,
 * tax, scheduling, manufacturer and note fields. Every method only stores or returns a field; no
 * amount is computed from another, so extendPrice, apOpen and apTotal stay whatever the caller
 * last set. Equality, hashing and toString depend only on the key, which makes the key the item's
 * identity in sets and maps.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerReturnToVendorItemVO extends VO implements Serializable {

	/**
	 * Null after the no-argument constructor; EqualsBuilder treats two null keys as equal, so all
	 * keyless items compare equal and a HashSet keeps only one of them.
	 */
	private CustomerReturnToVendorItemPK pk;

	/**
	 * Money and quantity fields start at BigDecimal.ZERO rather than null, so arithmetic on a
	 * fresh item works without null checks; a setter can still store null.
	 */
	private BigDecimal apSub = BigDecimal.ZERO;
	private BigDecimal apDiscount = BigDecimal.ZERO;
	private BigDecimal extendPrice = BigDecimal.ZERO;
	private BigDecimal apReceivd = BigDecimal.ZERO;
	private BigDecimal apOpen = BigDecimal.ZERO;
	private BigDecimal apTax = BigDecimal.ZERO;
	private BigDecimal apTotal = BigDecimal.ZERO;	
	/**
	 * Text fields default to empty strings, so getters return non-null values until a setter
	 * passes null.
	 */
	private String refDoc1 = "";
	private String refDoc2 = "";
	/**
	 * changeOrder starts as the two-character string 00 and status as NOT APPROVED; no method here
	 * changes either on its own.
	 */
	private String changeOrder = "00";
	private String qr = "";
	private String status = "NOT APPROVED";
	/**
	 * Null until set, unlike the other dates.
	 */
	private Date accepted = null;
	private String acceptedBy = "";
	/**
	 * Takes the clock time when the item is created, as do original and actual; the getters return
	 * these same Date objects, so mutating one alters the item.
	 */
	private Date delivery = new Date();
	/**
	 * A plain int, so it defaults to 0 and can never be null.
	 */
	private int delay = 0;
	private String priority = "";
	private Date original = new Date();
	private Date actual = new Date();
	private String locate = "";
	private String shipvia = "";
	private String partNumber = "";
	private String partType = "";
	/**
	 * Starts as INVENTORY, but the four-argument constructor overwrites it with whatever is
	 * passed, null included.
	 */
	private String partFrom = "INVENTORY";
	private String modelNumber = "";
	private String revision = "";
	private String dwg = "";
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal ship = BigDecimal.ZERO;
	private BigDecimal receivedQuantity = BigDecimal.ZERO;
	private BigDecimal costPerUnit = BigDecimal.ZERO;
	/**
	 * unit starts as EA while salesUnit below starts empty; the two are set independently.
	 */
	private String unit = "EA";
	private BigDecimal discount = BigDecimal.ZERO;
	private BigDecimal taxRate = BigDecimal.ZERO;
	private BigDecimal salesCost = BigDecimal.ZERO;
	private BigDecimal currentCost = BigDecimal.ZERO;
	private BigDecimal salesStdCost = BigDecimal.ZERO;
	private BigDecimal currentStdCost = BigDecimal.ZERO;
	private String description = "";
	private String changeMfg = "";
	private String mfg = "";
	private String mpn = "";
	private String crtvItemComments = "";
	private String crtvItemPrivateNotes = "";
	/**
	 * Raw Set starting empty; its getter returns this same set, so callers add to it in place, and
	 * its setter stores the caller's set by reference.
	 */
	private Set returnMaterialAuthorizationItemManufacturer = new HashSet();
	private String salesUnit = "";
	private BigDecimal salesQty = BigDecimal.ZERO;
	private BigDecimal salesPrice = BigDecimal.ZERO;
	
	public CustomerReturnToVendorItemPK getPk() {
		return pk;
	}
	/**
	 * Leaves pk null and every other field at its declared default.
	 */
	public CustomerReturnToVendorItemVO() {
	}

	/**
	 * Sets the key and the three part fields; every other field keeps its declared default. For
	 * example, passing a key and part number P1 with type and source null leaves partFrom null,
	 * not INVENTORY.
	 */
	public CustomerReturnToVendorItemVO(CustomerReturnToVendorItemPK iPK, String iPartNumber, String iPartType, String iPartFrom) {
		this.pk = iPK;
		this.partNumber = iPartNumber;
		this.partType = iPartType;
		this.partFrom = iPartFrom;
	}

	public void setPk(CustomerReturnToVendorItemPK pk) {
		this.pk = pk;
	}
	public BigDecimal getApSub() {
		return apSub;
	}
	public void setApSub(BigDecimal apSub) {
		this.apSub = apSub;
	}
	public BigDecimal getApDiscount() {
		return apDiscount;
	}
	public void setApDiscount(BigDecimal apDiscount) {
		this.apDiscount = apDiscount;
	}
	/**
	 * Only stored; multiplying quantity by costPerUnit is left to callers, so changing either
	 * leaves this value unchanged.
	 */
	public BigDecimal getExtendPrice() {
		return extendPrice;
	}
	public void setExtendPrice(BigDecimal extendPrice) {
		this.extendPrice = extendPrice;
	}
	public BigDecimal getApReceivd() {
		return apReceivd;
	}
	public void setApReceivd(BigDecimal apReceivd) {
		this.apReceivd = apReceivd;
	}
	public BigDecimal getApOpen() {
		return apOpen;
	}
	public void setApOpen(BigDecimal apOpen) {
		this.apOpen = apOpen;
	}
	public BigDecimal getApTax() {
		return apTax;
	}
	public void setApTax(BigDecimal apTax) {
		this.apTax = apTax;
	}
	/**
	 * Stored independently of apSub, apDiscount and apTax; this class does not add them up.
	 */
	public BigDecimal getApTotal() {
		return apTotal;
	}
	public void setApTotal(BigDecimal apTotal) {
		this.apTotal = apTotal;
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
	/**
	 * Returns null until setAccepted stores a date, whereas getAcceptedBy returns an empty string
	 * in that state.
	 */
	public Date getAccepted() {
		return accepted;
	}
	public void setAccepted(Date accepted) {
		this.accepted = accepted;
	}
	public String getAcceptedBy() {
		return acceptedBy;
	}
	public void setAcceptedBy(String acceptedBy) {
		this.acceptedBy = acceptedBy;
	}
	public Date getDelivery() {
		return delivery;
	}
	public void setDelivery(Date delivery) {
		this.delivery = delivery;
	}
	public int getDelay() {
		return delay;
	}
	public void setDelay(int delay) {
		this.delay = delay;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public Date getOriginal() {
		return original;
	}
	public void setOriginal(Date original) {
		this.original = original;
	}
	public Date getActual() {
		return actual;
	}
	public void setActual(Date actual) {
		this.actual = actual;
	}
	public String getLocate() {
		return locate;
	}
	public void setLocate(String locate) {
		this.locate = locate;
	}
	public String getShipvia() {
		return shipvia;
	}
	public void setShipvia(String shipvia) {
		this.shipvia = shipvia;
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
	/**
	 * Quantity, ship and receivedQuantity are three separate values; no method here checks that
	 * received or shipped amounts stay within quantity.
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public BigDecimal getShip() {
		return ship;
	}
	public void setShip(BigDecimal ship) {
		this.ship = ship;
	}
	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}
	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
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
	public String getCrtvItemComments() {
		return crtvItemComments;
	}
	public void setCrtvItemComments(String crtvItemComments) {
		this.crtvItemComments = crtvItemComments;
	}
	public String getCrtvItemPrivateNotes() {
		return crtvItemPrivateNotes;
	}
	public void setCrtvItemPrivateNotes(String crtvItemPrivateNotes) {
		this.crtvItemPrivateNotes = crtvItemPrivateNotes;
	}
	

	/**
	 * Prints only the key, through the key's own toString.
	 */
	public String toString() {
       return new ToStringBuilder(this)
		   .append("pk", this.getPk())
		   .toString();
	}

	/**
	 * Compares only the keys, using the key's own equals on both parts; all part, cost and status
	 * fields are ignored, and a null or foreign argument returns false.
	 */
	public boolean equals(Object other) {
         if ( !(other instanceof CustomerReturnToVendorItemVO) ) return false;
         CustomerReturnToVendorItemVO castOther = (CustomerReturnToVendorItemVO) other;
		 return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
   }



   /**
    * Hashes only the key, matching equals; changing pk while the item is in a HashSet or used as a
    * map key leaves it under its old hash.
    */
   public int hashCode() {
         return new HashCodeBuilder().append(getPk()).toHashCode();
   }

   public BigDecimal getSalesCost() {
		return salesCost;
	}
	public void setSalesCost(BigDecimal salesCost) {
		this.salesCost = salesCost;
	}
	public BigDecimal getCurrentCost() {
		return currentCost;
	}
	public void setCurrentCost(BigDecimal currentCost) {
		this.currentCost = currentCost;
	}
	public BigDecimal getCurrentStdCost() {
		return currentStdCost;
	}
	public void setCurrentStdCost(BigDecimal currentStdCost) {
		this.currentStdCost = currentStdCost;
	}
	public BigDecimal getSalesStdCost() {
		return salesStdCost;
	}
	public void setSalesStdCost(BigDecimal salesStdCost) {
		this.salesStdCost = salesStdCost;
	}

	public Set getReturnMaterialAuthorizationItemManufacturer() {
		return returnMaterialAuthorizationItemManufacturer;
	}
	public void setReturnMaterialAuthorizationItemManufacturer(
			Set returnMaterialAuthorizationItemManufacturer) {
		this.returnMaterialAuthorizationItemManufacturer = returnMaterialAuthorizationItemManufacturer;
	}
	public BigDecimal getSalesPrice() {
		return salesPrice;
	}
	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}
	public BigDecimal getSalesQty() {
		return salesQty;
	}
	public void setSalesQty(BigDecimal salesQty) {
		this.salesQty = salesQty;
	}
	public String getSalesUnit() {
		return salesUnit;
	}
	public void setSalesUnit(String salesUnit) {
		this.salesUnit = salesUnit;
	}   
	
}
