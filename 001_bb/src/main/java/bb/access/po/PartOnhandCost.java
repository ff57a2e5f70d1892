/*
 * Holds one on-hand cost row for a part as a plain serializable bean. It records which part and
 * vendor the stock came from, when it was received and last issued, how much was received and how
 * much remains, and its cost in local and foreign currency. Every field starts null, and each
 * getter returns exactly what its setter last stored, with no validation, conversion or derived
 * value. The class itself overrides none of equals, hashCode or toString.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Represents Part On hand Cost record in the system.
 */

public class PartOnhandCost extends PO implements Serializable {
   
   /**
    * Long row key. Nothing in this class assigns it, so it stays null until a caller sets it.
    */
   private Long ii;
	
   private String partNumber;
   private String partType;
   private String partFrom;
   private String vendorId;
   private Date lastOutDate;
   private Date receivedDate;
   
   /**
    * receivedQty, onhand and fifoOnhand are independent BigDecimal values. Nothing here keeps
    * onhand at or below receivedQty or ties fifoOnhand to onhand, so any consistency between them
    * rests on the code that sets them.
    */
   private BigDecimal receivedQty;
   private String location;
   private BigDecimal onhand;
   
   private BigDecimal fifoOnhand;
   private Date fifoDate;
   
   /**
    * The cost fields are stored separately: costPerUnit beside localCurrency, foreignCost beside
    * foreignCurrency, and exchangeRate between them. No setter computes one from another, so
    * changing exchangeRate leaves costPerUnit and foreignCost unchanged.
    */
   private BigDecimal costPerUnit;
   private String localCurrency;
   private BigDecimal exchangeRate;
   private BigDecimal foreignCost;
   private String foreignCurrency;
   private String unit;
   private String serialNumber;
   private String lot;
   private String refDoc;
   private String refDocReceiver;

   public Long getIi() {
      return ii;
   }

   public void setIi(Long ii) {
      this.ii = ii;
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

   public String getVendorId() {
      return vendorId;
   }

   public void setVendorId(String vendorId) {
      this.vendorId = vendorId;
   }

   public Date getLastOutDate() {
      return lastOutDate;
   }

   /**
    * The Date is kept by reference, not copied. A caller that later mutates the object it passed
    * in also changes this record, and the getter hands out that same object.
    */
   public void setLastOutDate(Date lastOutDate) {
      this.lastOutDate = lastOutDate;
   }

   public Date getReceivedDate() {
      return receivedDate;
   }

   public void setReceivedDate(Date receivedDate) {
      this.receivedDate = receivedDate;
   }

   public BigDecimal getReceivedQty() {
      return receivedQty;
   }

   public void setReceivedQty(BigDecimal receivedQty) {
      this.receivedQty = receivedQty;
   }

   public String getLocation() {
      return location;
   }

   public void setLocation(String location) {
      this.location = location;
   }

   public BigDecimal getOnhand() {
      return onhand;
   }

   public void setOnhand(BigDecimal onhand) {
      this.onhand = onhand;
   }

   public BigDecimal getCostPerUnit() {
      return costPerUnit;
   }

   public void setCostPerUnit(BigDecimal costPerUnit) {
      this.costPerUnit = costPerUnit;
   }

   public String getLocalCurrency() {
      return localCurrency;
   }

   public void setLocalCurrency(String localCurrency) {
      this.localCurrency = localCurrency;
   }

   public BigDecimal getExchangeRate() {
      return exchangeRate;
   }

   public void setExchangeRate(BigDecimal exchangeRate) {
      this.exchangeRate = exchangeRate;
   }

   public BigDecimal getForeignCost() {
      return foreignCost;
   }

   public void setForeignCost(BigDecimal foreignCost) {
      this.foreignCost = foreignCost;
   }

   public String getForeignCurrency() {
      return foreignCurrency;
   }

   public void setForeignCurrency(String foreignCurrency) {
      this.foreignCurrency = foreignCurrency;
   }

   public String getUnit() {
      return unit;
   }

   public void setUnit(String unit) {
      this.unit = unit;
   }

   public String getSerialNumber() {
      return serialNumber;
   }

   public void setSerialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
   }

   public String getLot() {
      return lot;
   }

   public void setLot(String lot) {
      this.lot = lot;
   }

   public String getRefDoc() {
      return refDoc;
   }

   public void setRefDoc(String refDoc) {
      this.refDoc = refDoc;
   }
   
   
   public String getRefDocReceiver() {
      return refDocReceiver;
   }

   /**
    * Stored beside refDoc with no link between the two; setting one never clears or changes the
    * other.
    */
   public void setRefDocReceiver(String refDocReceiver) {
      this.refDocReceiver = refDocReceiver;
   }

    /**
     * @return the fifoOnhand
     */
    public BigDecimal getFifoOnhand() {
        return fifoOnhand;
    }

    /**
     * @param fifoOnhand the fifoOnhand to set
     */
    public void setFifoOnhand(BigDecimal fifoOnhand) {
        this.fifoOnhand = fifoOnhand;
    }

    /**
     * @return the fifoDate
     */
    public Date getFifoDate() {
        return fifoDate;
    }

    /**
     * @param fifoDate the fifoDate to set
     */
    public void setFifoDate(Date fifoDate) {
        // Kept apart from receivedDate and lastOutDate; setting the FIFO date updates neither of
        // them.
        this.fifoDate = fifoDate;
    }
}
