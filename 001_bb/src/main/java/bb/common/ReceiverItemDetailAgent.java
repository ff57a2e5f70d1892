/*
 * Holds the receiving details for one line item: where it went, how many units, its location, the
 * order and item it was received against, its shipper number, cost, a group flag and an item
 * number. It also holds a set of tracking-log entries. getTrackings folds that set into one total
 * quantity per tracking number. Every field except the log starts with a non-null default, and the
 * setters store whatever they are given without checks.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ReceiverItemDetailAgent  implements Serializable{

   /**
    * Starts as the literal "WAREHOUSE" until setReceivedTo overwrites it; a null passed in is kept
    * as null.
    */
   private String receivedTo = "WAREHOUSE";
   private BigDecimal receivedQty = BigDecimal.ZERO;
   private String location = "";
   private String toOrderNumber = "";
   private String toItemNumber = "";
   private String shipperNumber = "";
   private BigDecimal cost = BigDecimal.ZERO;
   private Boolean isGroup = Boolean.TRUE;
   private Short itemNumber = 0;

   /**
    * Starts as an empty set, so getTrackings works even if setTrackingLog is never called;
    * setTrackingLog replaces the whole set and may set it to null.
    */
   private Set<ReceiverItemTrackingLogAgent> trackingLog = new HashSet<ReceiverItemTrackingLogAgent>();

   public void setReceivedTo(String receivedTo) {
      this.receivedTo = receivedTo;
   }

   public void setReceivedQty(BigDecimal receivedQty) {
      this.receivedQty = receivedQty;
   }

   public void setLocation(String location) {
      this.location = location;
   }

   public void setToOrderNumber(String toOrderNumber) {
      this.toOrderNumber = toOrderNumber;
   }

   public void setToItemNumber(String toItemNumber) {
      this.toItemNumber = toItemNumber;
   }

   public void setShipperNumber(String shipperNumber) {
      this.shipperNumber = shipperNumber;
   }

   public void setCost(BigDecimal cost) {
      this.cost = cost;
   }

   public void setIsGroup(Boolean isGroup) {
      this.isGroup = isGroup;
   }

   public void setItemNumber(Short itemNumber) {
      this.itemNumber = itemNumber;
   }

   public String getReceivedTo() {
      return receivedTo;
   }

   public BigDecimal getReceivedQty() {
      return receivedQty;
   }

   public String getLocation() {
      return location;
   }

   public String getToOrderNumber() {
      return toOrderNumber;
   }

   public String getToItemNumber() {
      return toItemNumber;
   }

   public String getShipperNumber() {
      return shipperNumber;
   }

   public BigDecimal getCost() {
      return cost;
   }

   public Boolean getIsGroup() {
      return isGroup;
   }

   public Short getItemNumber() {
      return itemNumber;
   }

   public Set<ReceiverItemTrackingLogAgent> getTrackingLog() {
      return trackingLog;
   }

   public void setTrackingLog(Set<ReceiverItemTrackingLogAgent> trackingLog) {
      this.trackingLog = trackingLog;
   }

   /**
    * Builds a new map on every call, summing quantities per tracking number; for entries (A,2),
    * (B,1), (A,3) it returns {A=5, B=1}, and a null or empty log gives an empty map.
    */
   public HashMap<String,BigDecimal> getTrackings() {
      HashMap<String, BigDecimal> trackings = new HashMap<String, BigDecimal>();
      if (trackingLog != null) {
         for(ReceiverItemTrackingLogAgent log : trackingLog) {

            String trackingNumber = log.getTrackingNumber();
            BigDecimal qty = log.getQty();
            // Seeds a first-seen tracking number with zero so the add below always has a left
            // operand; a null tracking number is a legal HashMap key, so such entries are grouped
            // together too.
            if(trackings.get(trackingNumber) == null) {
               trackings.put(trackingNumber, BigDecimal.ZERO);
            }
            BigDecimal oldQty = trackings.get(trackingNumber);
            // A null quantity on any log entry makes this add throw NullPointerException; the sum
            // takes the larger scale of the two operands, as BigDecimal.add does.
            trackings.put(trackingNumber, qty.add(oldQty));
         }

      }
      return trackings;
   }
}
