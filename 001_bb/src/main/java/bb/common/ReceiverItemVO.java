/*
 * Carries one receiver line item: purchase order references, payable amounts, part descriptors,
 * quantities, cost and tax figures, plus sets of related documents and maps of locations and
 * trackings. Its identity rests only on its ReceiverItemPK, because equals, hashCode, toString and
 * uniqueStr read nothing but pk. Most strings start as "" and most amounts as BigDecimal.ZERO, so
 * reading an unset field does not return null. pk, part, datePaid and bb2PoRecQty start as null.
 * The getters for sets and maps hand back the stored objects themselves.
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

public class ReceiverItemVO extends VO implements Serializable {

   /**
    * The only field identity depends on; it stays null until setPk, and two items with null keys
    * compare as equal.
    */
   private ReceiverItemPK pk;

   private String purchaseOrderNumber = "";
   private String poItemNumber = "";
   /**
    * The payable amounts start at ZERO rather than null, so arithmetic on an amount that was never
    * set does not throw.
    */
   private BigDecimal apSub = BigDecimal.ZERO;
   private BigDecimal apReceived = BigDecimal.ZERO;
   private BigDecimal apOpen = BigDecimal.ZERO;
   private BigDecimal apDiscount = BigDecimal.ZERO;
   private BigDecimal extendPrice = BigDecimal.ZERO;
   private BigDecimal apTax = BigDecimal.ZERO;
   private BigDecimal apTotal = BigDecimal.ZERO;
   private BigDecimal due = BigDecimal.ZERO;
   private BigDecimal paid = BigDecimal.ZERO;
   /**
    * Unlike the neighbouring payment fields, this one has no default and reads as null until set.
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
    * Starts as the literal "P/A", and partFrom as "INVENTORY", until the matching setters
    * overwrite them.
    */
   private String partType = "P/A";
   private String partFrom = "INVENTORY";

   private String modelNumber = "";
   private String revision = "";
   private String location = "";
   /**
    * Nothing in this class relates quantity, quantityTraced and quantityReceived; any bound
    * between them has to be kept by the code that sets them.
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
   private BigDecimal itemGrandTotal = BigDecimal.ZERO;
   /**
    * Null until setPart is called; the object passed in is stored as given.
    */
   private PartVO part;
   /**
    * These collections are raw types, so the compiler does not check their element types. Callers
    * that add to a set returned by a getter change this item directly.
    */
   private Set refDocTwoes = new HashSet();
   private Set refDocOnes = new HashSet();
   /**
    * Has no default, so unlike the other quantities it reads as null until set.
    */
   private BigDecimal bb2PoRecQty;
   private Set receiverItemManufacturer = new HashSet();
   private String accountPayableNumber = "";
   private String productCode = "";

   /**
    * LinkedHashMap makes iteration follow insertion order. setLocations or setTrackings may
    * replace it with any Map, which then decides the order.
    */
   private Map locations = new LinkedHashMap();
   /**
    * Raw Map, so a HashMap<String,BigDecimal> such as ReceiverItemDetailAgent.getTrackings returns
    * can be passed to setTrackings without conversion.
    */
   private Map trackings = new LinkedHashMap();


   public ReceiverItemPK getPk() {
      return pk;
   }

   public void setPk(ReceiverItemPK pk) {
      this.pk = pk;
   }

   public String getPurchaseOrderNumber() {
      return purchaseOrderNumber;
   }

   public void setPurchaseOrderNumber(String purchaseOrderNumber) {
      this.purchaseOrderNumber = purchaseOrderNumber;
   }


   public BigDecimal getApSub() {
      return apSub;
   }

   public void setApSub(BigDecimal apSub) {
      this.apSub = apSub;
   }

   public BigDecimal getApReceived() {
      return apReceived;
   }

   public void setApReceived(BigDecimal apReceived) {
      this.apReceived = apReceived;
   }

   public BigDecimal getApOpen() {
      return apOpen;
   }

   public void setApOpen(BigDecimal apOpen) {
      this.apOpen = apOpen;
   }

   public BigDecimal getApDiscount() {
      return apDiscount;
   }

   public void setApDiscount(BigDecimal apDiscount) {
      this.apDiscount = apDiscount;
   }

   public BigDecimal getExtendPrice() {
      return extendPrice;
   }

   public void setExtendPrice(BigDecimal extendPrice) {
      this.extendPrice = extendPrice;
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

   public String getQr() {
      return qr;
   }

   public void setQr(String qr) {
      this.qr = qr;
   }

   public String getSentTo() {
      return sentTo;
   }

   public void setSentTo(String sentTo) {
      this.sentTo = sentTo;
   }

   public String getReceivedBy() {
      return receivedBy;
   }

   public void setReceivedBy(String receivedBy) {
      this.receivedBy = receivedBy;
   }

   public String getCondition() {
      return condition;
   }

   public void setCondition(String condition) {
      this.condition = condition;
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

   public BigDecimal getQuantity() {
      return quantity;
   }

   public void setQuantity(BigDecimal quantity) {
      this.quantity = quantity;
   }

   public BigDecimal getQuantityTraced() {
      return quantityTraced;
   }

   public void setQuantityTraced(BigDecimal quantityTraced) {
      this.quantityTraced = quantityTraced;
   }

   public BigDecimal getQuantityReceived() {
      return quantityReceived;
   }

   public void setQuantityReceived(BigDecimal quantityReceived) {
      this.quantityReceived = quantityReceived;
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

   public String getComments() {
      return comments;
   }

   public void setComments(String comments) {
      this.comments = comments;
   }

   public String getPrivateNotes() {
      return privateNotes;
   }

   public void setPrivateNotes(String privateNotes) {
      this.privateNotes = privateNotes;
   }

   public void setPart(PartVO part) {
      this.part = part;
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

   public void setRefDocOnes(Set refDocOnes) {
      this.refDocOnes = refDocOnes;
   }

   public void setBb2PoRecQty(BigDecimal bb2PoRecQty) {
      this.bb2PoRecQty = bb2PoRecQty;
   }


   public PartVO getPart() {
      return part;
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

   public Set getRefDocTwoes() {
      return refDocTwoes;
   }

   public void setRefDocTwoes(Set refDocTwoes) {
      this.refDocTwoes = refDocTwoes;
   }

   public Set getRefDocOnes() {
      return refDocOnes;
   }

   public BigDecimal getBb2PoRecQty() {
      return bb2PoRecQty;
   }

   public Set getReceiverItemManufacturer() {
      return receiverItemManufacturer;
   }

   public void setReceiverItemManufacturer(Set receiverItemManufacturer) {
      this.receiverItemManufacturer = receiverItemManufacturer;
   }

   public String getPoItemNumber() {
      return poItemNumber;
   }

   public void setPoItemNumber(String poItemNumber) {
      this.poItemNumber = poItemNumber;
   }

   /**
    * Prints only the key, so the text shows pk=R100.3 through ReceiverItemPK.toString, and none of
    * the other fields.
    */
   public String toString() {
      return new ToStringBuilder(this)
         .append("pk", getPk())
         .toString();
   }

   /**
    * Compares keys only. Two items with the same pk but different quantities or amounts are equal,
    * so adding the second to a HashSet that holds the first is ignored.
    */
   public boolean equals(Object other) {
      if ( !(other instanceof ReceiverItemVO) ) return false;
      ReceiverItemVO castOther = (ReceiverItemVO) other;
      return new EqualsBuilder()
         .append(this.getPk(), castOther.getPk())
         .isEquals();
   }

   /**
    * Hashes only pk to match equals. Calling setPk on an item already held in a hash set or map
    * strands it under its old hash.
    */
   public int hashCode() {
      return new HashCodeBuilder()
         .append(getPk())
         .toHashCode();
   }


   /**
    * Joins the runtime class name and the key, giving for example
    * "bb.common.ReceiverItemVO#R100.3". A subclass gets its own class name, and a null key ends in
    * "#null".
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

   public BigDecimal getItemGrandTotal() {
      return itemGrandTotal;
   }

   public void setItemGrandTotal(BigDecimal itemGrandTotal) {
      this.itemGrandTotal = itemGrandTotal;
   }

   public String getAccountPayableNumber() {
      return accountPayableNumber;
   }

   public void setAccountPayableNumber(String accountPayableNumber) {
      this.accountPayableNumber = accountPayableNumber;
   }

   public String getProductCode() {
      return productCode;
   }

   public void setProductCode(String productCode) {
      this.productCode = productCode;
   }

   /**
    * Returns the stored map itself, not a copy; changes through it change this item.
    */
   public Map getLocations() {
      return locations;
   }

   public void setLocations(Map locations) {
      this.locations = locations;
   }

   public Map getTrackings() {
      return trackings;
   }

   public void setTrackings(Map trackings) {
      this.trackings = trackings;
   }
}
