package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value Object for SalesOrderItem entity.
 */
public class SalesOrderItemInfoVO extends VO implements Serializable {

    //private properties
    // Primary Key Fields
    private SalesOrderItemPK pk;
    
    // Other Fields
    private BigDecimal accountReceivableSub = BigDecimal.ZERO; 
    /**
     * Like accountReceivableSub above, every field except pk and version starts with a non-null
     * default, so a new item can be read without null checks. The setters store their argument as
     * given, so passing null undoes that.
     */
    private BigDecimal accountReceivableDiscount = BigDecimal.ZERO;
    private BigDecimal extendPrice = BigDecimal.ZERO;
    private BigDecimal accountReceivableShip = BigDecimal.ZERO;
    private BigDecimal accountReceivableOpen = BigDecimal.ZERO;
    private BigDecimal accountReceivableTax = BigDecimal.ZERO;
    /**
     * arTotal and extendPrice are plain stored values. Nothing in this class recomputes them from
     * price, quantity, discount, tax or the other accountReceivable amounts, so callers must keep
     * them in step.
     */
    private BigDecimal arTotal = BigDecimal.ZERO;
    private String referenceDoc1 = "";
    private String referenceDoc2 = "";
    /**
     * changeOrder starts as the two-character string "00", not as an empty string.
     */
    private String changeOrder = "00";
    private String qr = "";
    /**
     * A new item starts in status "NOT REVIEWED", whereas shippingStatus starts empty.
     */
    private String status = "NOT REVIEWED";
    private String shippingStatus = "";
    /**
     * The date fields default to BB2TimeFactory.getBB2Time(), called once per field when the
     * object is constructed, so none of them starts null.
     */
    private Date deliveryDate = BB2TimeFactory.getBB2Time();
    private Date desiredDate = BB2TimeFactory.getBB2Time();
    private int delayDays = 0;
    private String priority = "";
    private Date original = BB2TimeFactory.getBB2Time();
    private Date actual = BB2TimeFactory.getBB2Time();
    private String locate = "";
    private String shipVia = "";
    private String partNumber = "";
    private String partType = "";
    /**
     * Items default to partFrom "INVENTORY" and unit "EA". Code that builds an item from another
     * source must set partFrom explicitly.
     */
    private String partFrom = "INVENTORY";
    private String modelNumber = "";
    private String revision = "";
    private String dwg = "";
    /**
     * The three quantities are set independently, and no setter compares one with the others.
     */
    private BigDecimal quantityOrdered = BigDecimal.ZERO;
    private BigDecimal sipQty = BigDecimal.ZERO;
    private BigDecimal quantityShipped = BigDecimal.ZERO;
    private BigDecimal hqa = BigDecimal.ZERO;
    private BigDecimal cost = BigDecimal.ZERO;
    private String unit = "EA";
    private BigDecimal pricePerUnit = BigDecimal.ZERO;
    private String discountCode = "";
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal taxRate = BigDecimal.ZERO;
    private String salesItemDescription = "";
    private String mfg = "";
    private String mpn = "";
    private String salesOrderItemComments = "";
    private String salesOrderItemPrivateNotes = "";
    private Integer version;

    //public getter setter methods
    /**
     * getter method for primary key
     *
     * @return SalesOrderItemPK
     */
     public SalesOrderItemPK getPk() {
          return this.pk;
     }

    /**
     * setter method for primary key
     *
     * @param pk contains a a primary key object
     */
     public void setPk(SalesOrderItemPK pk){
          // Setting pk changes this item's identity for equals, hashCode and uniqueStr.
          this.pk =  pk;
     }

     /**
      * Returns the accountReceivableSub.
      * @return BigDecimal
      */
     public BigDecimal getAccountReceivableSub() {
         return accountReceivableSub;
     }

     /**
      * Sets the accountReceivableSub.
      * @param accountReceivableSub The accountReceivableSub to set
      */
     public void setAccountReceivableSub(BigDecimal accountReceivableSub) {
         this.accountReceivableSub = accountReceivableSub;
     }

     /**
      * Returns the accountReceivableDiscount.
      * @return BigDecimal
      */
     public BigDecimal getAccountReceivableDiscount() {
         return accountReceivableDiscount;
     }

     /**
      * Sets the accountReceivableDiscount.
      * @param accountReceivableDiscount The accountReceivableDiscount to set
      */
     public void setAccountReceivableDiscount(
         BigDecimal accountReceivableDiscount) {
         this.accountReceivableDiscount = accountReceivableDiscount;
     }

     /**
      * Returns the extendPrice.
      * @return BigDecimal
      */
     public BigDecimal getExtendPrice() {
         return extendPrice;
     }

     /**
      * Sets the extendPrice.
      * @param extendPrice The extendPrice to set
      */
     public void setExtendPrice(BigDecimal extendPrice) {
         this.extendPrice = extendPrice;
     }

     /**
      * Returns the accountReceivableShip.
      * @return BigDecimal
      */
     public BigDecimal getAccountReceivableShip() {
         return accountReceivableShip;
     }

     /**
      * Sets the accountReceivableShip.
      * @param accountReceivableShip The accountReceivableShip to set
      */
     public void setAccountReceivableShip(BigDecimal accountReceivableShip) {
         this.accountReceivableShip = accountReceivableShip;
     }

     /**
      * Returns the accountReceivableOpen.
      * @return BigDecimal
      */
     public BigDecimal getAccountReceivableOpen() {
         return accountReceivableOpen;
     }

     /**
      * Sets the accountReceivableOpen.
      * @param accountReceivableOpen The accountReceivableOpen to set
      */
     public void setAccountReceivableOpen(BigDecimal accountReceivableOpen) {
         this.accountReceivableOpen = accountReceivableOpen;
     }

     /**
      * Returns the accountReceivableTax.
      * @return BigDecimal
      */
     public BigDecimal getAccountReceivableTax() {
         return accountReceivableTax;
     }

     /**
      * Sets the accountReceivableTax.
      * @param accountReceivableTax The accountReceivableTax to set
      */
     public void setAccountReceivableTax(BigDecimal accountReceivableTax) {
         this.accountReceivableTax = accountReceivableTax;
     }

     /**
      * Returns the arTotal.
      * @return BigDecimal
      */
     public BigDecimal getArTotal() {
         return arTotal;
     }

     /**
      * Sets the arTotal.
      * @param arTotal The arTotal to set
      */
     public void setArTotal(BigDecimal arTotal) {
         this.arTotal = arTotal;
     }

     /**
      * Returns the referenceDoc1.
      * @return String
      */
     public String getReferenceDoc1() {
         return referenceDoc1;
     }

     /**
      * Sets the referenceDoc1.
      * @param referenceDoc1 The referenceDoc1 to set
      */
     public void setReferenceDoc1(String referenceDoc1) {
         this.referenceDoc1 = referenceDoc1;
     }

     /**
      * Returns the referenceDoc2.
      * @return String
      */
     public String getReferenceDoc2() {
         return referenceDoc2;
     }

     /**
      * Sets the referenceDoc2.
      * @param referenceDoc2 The referenceDoc2 to set
      */
     public void setReferenceDoc2(String referenceDoc2) {
         this.referenceDoc2 = referenceDoc2;
     }

     /**
      * Returns the changeOrder.
      * @return String
      */
     public String getChangeOrder() {
         return changeOrder;
     }

     /**
      * Sets the changeOrder.
      * @param changeOrder The changeOrder to set
      */
     public void setChangeOrder(String changeOrder) {
         this.changeOrder = changeOrder;
     }

     /**
      * Returns the qr.
      * @return String
      */
     public String getQr() {
         return qr;
     }

     /**
      * Sets the qr.
      * @param qr The qr to set
      */
     public void setQr(String qr) {
         this.qr = qr;
     }

     /**
      * Returns the status.
      * @return String
      */
     public String getStatus() {
         return status;
     }

     /**
      * Sets the status.
      * @param status The status to set
      */
     public void setStatus(String status) {
         this.status = status;
     }

     /**
      * Returns the deliveryDate.
      * @return Date
      */
     public Date getDeliveryDate() {
         return deliveryDate;
     }

     /**
      * Sets the deliveryDate.
      * @param deliveryDate The deliveryDate to set
      */
     public void setDeliveryDate(Date deliveryDate) {
         this.deliveryDate = deliveryDate;
     }

     /**
      * Returns the desiredDate.
      * @return Date
      */
     public Date getDesiredDate() {
         return desiredDate;
     }

     /**
      * Sets the desiredDate.
      * @param desiredDate The desiredDate to set
      */
     public void setDesiredDate(Date desiredDate) {
         this.desiredDate = desiredDate;
     }

     /**
      * Returns the delayDays.
      * @return int
      */
     public int getDelayDays() {
         return delayDays;
     }

     /**
      * Sets the delayDays.
      * @param delayDays The delayDays to set
      */
     public void setDelayDays(int delayDays) {
         this.delayDays = delayDays;
     }

     /**
      * Returns the priority.
      * @return String
      */
     public String getPriority() {
         return priority;
     }

     /**
      * Sets the priority.
      * @param priority The priority to set
      */
     public void setPriority(String priority) {
         this.priority = priority;
     }

     /**
      * Returns the original.
      * @return Date
      */
     public Date getOriginal() {
         return original;
     }

     /**
      * Sets the original.
      * @param original The original to set
      */
     public void setOriginal(Date original) {
         this.original = original;
     }

     /**
      * Returns the actual.
      * @return Date
      */
     public Date getActual() {
         return actual;
     }

     /**
      * Sets the actual.
      * @param actual The actual to set
      */
     public void setActual(Date actual) {
         this.actual = actual;
     }

     /**
      * Returns the locate.
      * @return String
      */
     public String getLocate() {
         return locate;
     }

     /**
      * Sets the locate.
      * @param locate The locate to set
      */
     public void setLocate(String locate) {
         this.locate = locate;
     }

     /**
      * Returns the shipVia.
      * @return String
      */
     public String getShipVia() {
         return shipVia;
     }

     /**
      * Sets the shipVia.
      * @param shipVia The shipVia to set
      */
     public void setShipVia(String shipVia) {
         this.shipVia = shipVia;
     }

     /**
      * Returns the partNumber.
      * @return String
      */
     public String getPartNumber() {
         return partNumber;
     }

     /**
      * Sets the partNumber.
      * @param partNumber The partNumber to set
      */
     public void setPartNumber(String partNumber) {
         this.partNumber = partNumber;
     }

     /**
      * Returns the partType.
      * @return String
      */
     public String getPartType() {
         return partType;
     }

     /**
      * Sets the partType.
      * @param partType The partType to set
      */
     public void setPartType(String partType) {
         this.partType = partType;
     }

     /**
      * Returns the partFrom.
      * @return String
      */
     public String getPartFrom() {
         return partFrom;
     }

     /**
      * Sets the partFrom.
      * @param partFrom The partFrom to set
      */
     public void setPartFrom(String partFrom) {
         this.partFrom = partFrom;
     }

     /**
      * Returns the modelNumber.
      * @return String
      */
     public String getModelNumber() {
         return modelNumber;
     }

     /**
      * Sets the modelNumber.
      * @param modelNumber The modelNumber to set
      */
     public void setModelNumber(String modelNumber) {
         this.modelNumber = modelNumber;
     }

     /**
      * Returns the revision.
      * @return String
      */
     public String getRevision() {
         return revision;
     }

     /**
      * Sets the revision.
      * @param revision The revision to set
      */
     public void setRevision(String revision) {
         this.revision = revision;
     }

     /**
      * Returns the dwg.
      * @return String
      */
     public String getDwg() {
         return dwg;
     }

     /**
      * Sets the dwg.
      * @param dwg The dwg to set
      */
     public void setDwg(String dwg) {
         this.dwg = dwg;
     }

     /**
      * Returns the quantityOrdered.
      * @return BigDecimal
      */
     public BigDecimal getQuantityOrdered() {
         return quantityOrdered;
     }

     /**
      * Sets the quantityOrdered.
      * @param quantityOrdered The quantityOrdered to set
      */
     public void setQuantityOrdered(BigDecimal quantityOrdered) {
         this.quantityOrdered = quantityOrdered;
     }

     /**
      * Returns the quantityShipped.
      * @return BigDecimal
      */
     public BigDecimal getQuantityShipped() {
         return quantityShipped;
     }

     /**
      * Sets the quantityShipped.
      * @param quantityShipped The quantityShipped to set
      */
     public void setQuantityShipped(BigDecimal quantityShipped) {
         this.quantityShipped = quantityShipped;
     }

     /**
      * Returns the hqa.
      * @return BigDecimal
      */
     public BigDecimal getHqa() {
         return hqa;
     }

     /**
      * Sets the hqa.
      * @param hqa The hqa to set
      */
     public void setHqa(BigDecimal hqa) {
         this.hqa = hqa;
     }

     /**
      * Returns the cost.
      * @return BigDecimal
      */
     public BigDecimal getCost() {
         return cost;
     }

     /**
      * Sets the cost.
      * @param cost The cost to set
      */
     public void setCost(BigDecimal cost) {
         this.cost = cost;
     }

     /**
      * Returns the unit.
      * @return String
      */
     public String getUnit() {
         return unit;
     }

     /**
      * Sets the unit.
      * @param unit The unit to set
      */
     public void setUnit(String unit) {
         this.unit = unit;
     }

     /**
      * Returns the pricePerUnit.
      * @return BigDecimal
      */
     public BigDecimal getPricePerUnit() {
         return pricePerUnit;
     }

     /**
      * Sets the pricePerUnit.
      * @param pricePerUnit The pricePerUnit to set
      */
     public void setPricePerUnit(BigDecimal pricePerUnit) {
         this.pricePerUnit = pricePerUnit;
     }

     /**
      * Returns the discountCode.
      * @return String
      */
     public String getDiscountCode() {
         return discountCode;
     }

     /**
      * Sets the discountCode.
      * @param discountCode The discountCode to set
      */
     public void setDiscountCode(String discountCode) {
         this.discountCode = discountCode;
     }

     /**
      * Returns the discount.
      * @return BigDecimal
      */
     public BigDecimal getDiscount() {
         return discount;
     }

     /**
      * Sets the discount.
      * @param discount The discount to set
      */
     public void setDiscount(BigDecimal discount) {
         this.discount = discount;
     }

     /**
      * Returns the taxRate.
      * @return BigDecimal
      */
     public BigDecimal getTaxRate() {
         return taxRate;
     }

     /**
      * Sets the taxRate.
      * @param taxRate The taxRate to set
      */
     public void setTaxRate(BigDecimal taxRate) {
         this.taxRate = taxRate;
     }

     /**
      * Returns the salesItemDescription.
      * @return String
      */
     public String getSalesItemDescription() {
         return salesItemDescription;
     }

     /**
      * Sets the salesItemDescription.
      * @param salesItemDescription The salesItemDescription to set
      */
     public void setSalesItemDescription(String salesItemDescription) {
         this.salesItemDescription = salesItemDescription;
     }

     /**
      * Returns the mfg.
      * @return String
      */
     public String getMfg() {
         return mfg;
     }

     /**
      * Sets the mfg.
      * @param mfg The mfg to set
      */
     public void setMfg(String mfg) {
         this.mfg = mfg;
     }

     /**
      * Returns the mpn.
      * @return String
      */
     public String getMpn() {
         return mpn;
     }

     /**
      * Sets the mpn.
      * @param mpn The mpn to set
      */
     public void setMpn(String mpn) {
         this.mpn = mpn;
     }

     /**
      * Returns the salesOrderItemComments.
      * @return String
      */
     public String getSalesOrderItemComments() {
         return salesOrderItemComments;
     }

     /**
      * Sets the salesOrderItemComments.
      * @param salesOrderItemComments The salesOrderItemComments to set
      */
     public void setSalesOrderItemComments(String salesOrderItemComments) {
         this.salesOrderItemComments = salesOrderItemComments;
     }

     /**
      * Returns the salesOrderItemPrivateNotes.
      * @return String
      */
     public String getSalesOrderItemPrivateNotes() {
         return salesOrderItemPrivateNotes;
     }

     /**
      * Sets the salesOrderItemPrivateNotes.
      * @param salesOrderItemPrivateNotes The salesOrderItemPrivateNotes to set
      */
     public void setSalesOrderItemPrivateNotes(
         String salesOrderItemPrivateNotes) {
         this.salesOrderItemPrivateNotes = salesOrderItemPrivateNotes;
     }

     /**
      * get method for version
      * @return Integer
      */
     public Integer getVersion() {
          return version;
     }

    /**
     * Returns the shippingStatus.
     * @return String
     */
    public String getShippingStatus() {
        return shippingStatus;
    }

    /**
     * Returns the sipQty.
     * @return BigDecimal
     */
    public BigDecimal getSipQty() {
        return sipQty;    	
    }

    
    /**
     * set method for version
     */
    public void setVersion(Integer version) {
      // version is only stored. equals and hashCode ignore it, so items that differ only in
      // version are equal.
      this.version = version;
    }

    /**
     * Sets the shippingStatus.
     * @param shippingStatus The shippingStatus to set
     */
    public void setShippingStatus(String shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    
    /**
     * Sets the Sip Qty.
     * @param sipQty The sipQty to set
     */
    public void setSipQty(BigDecimal sipQty) {
        this.sipQty=sipQty;
    }

    
     public String toString() {
       // Only the primary key appears in the text, so two items with the same pk print alike even
       // when every other field differs.
       return new ToStringBuilder(this)
         .append("pk", getPk())
         .toString();
     }

   /**
    * Simply compares the primary key and returns a boolean value.
    * @param other object
    * @return boolean
    */
   public boolean equals(Object other) {
         // A null argument fails instanceof and yields false. Subclass instances pass the check,
         // so a subclass instance can equal a plain SalesOrderItemInfoVO with the same pk.
         if ( !(other instanceof SalesOrderItemInfoVO) ) return false;
         SalesOrderItemInfoVO castOther = (SalesOrderItemInfoVO) other;
         // EqualsBuilder counts two null keys as equal, so any two items whose pk has not been set
         // are equal to each other, and a HashSet keeps only one of them.
         return new EqualsBuilder()
           .append(this.getPk(), castOther.getPk())
           .isEquals();
   }

   /**
    * The hash is built from pk alone to match equals. Changing pk while the item sits in a
    * hash-based collection leaves it filed under the old hash, and lookups then miss it.
    */
   public int hashCode() {
      return new HashCodeBuilder()
        .append(this.getPk())
        .toHashCode();
   }


   /**
    * uniqueStr: Unique string for this Java Bean: the class name plus the primary key of this VO.
    * @return Java Bean unique string
    */
     public String uniqueStr() {
          StringBuffer buffer = new StringBuffer("");
          // getClass() gives the runtime class, so a subclass yields its own name. The key part is
          // SalesOrderItemPK's string form. With no pk set, the result ends in "#null", for
          // example "bb.common.SalesOrderItemInfoVO#null".
          buffer.append(this.getClass().getName()).append("#").append(this.getPk());
      return buffer.toString();
     }

}
