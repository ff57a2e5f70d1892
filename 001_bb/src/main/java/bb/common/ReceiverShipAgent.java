/*
 * Holds shipment-level receiving input: an order number, a warehouse, the received date, vendor
 * invoice and shipper data, freight, three receive-all flags and three maps keyed by item number.
 * Those maps hold a location, a serial and a shipper number for each item. Each per-item getter
 * returns "" when the item has no entry or a null entry, so callers never get null from them. Each
 * per-item setter overwrites any earlier value for the same item.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReceiverShipAgent  implements Serializable {
   private String orderNumber = "";
   /**
    * Starts as the literal "INVENTORY" until setWareHouse changes it.
    */
   private String wareHouse = "INVENTORY";
   /**
    * Built as a new Date from BB2TimeFactory.getBB2Time().getTime() when the object is
    * constructed, so it holds that moment, not the time receiving is later saved.
    */
   private Date receivedDate = new Date(BB2TimeFactory.getBB2Time().getTime());
   /**
    * Unlike orderNumber, the vendor invoice, vendor shipper number and invoice date have no
    * default and read as null until set.
    */
   private String vendorInvoice;
   private String vendorShipperNumber;
   private Date vendorInvoiceDate;
   private BigDecimal freight = BigDecimal.ZERO;

   /**
    * All three receive-all flags start as FALSE; the class itself never reads them.
    */
   private Boolean receiveAll = Boolean.FALSE;
   private Boolean receiveAllSo = Boolean.FALSE;
   private Boolean receiveAllWo = Boolean.FALSE;

   /**
    * Keyed by item number; HashMap keeps no order among items. A map set to null by its setter
    * makes the matching per-item getter or setter throw NullPointerException.
    */
   private Map<String,String> locations = new HashMap<String, String>();
   private Map<String,String> serials = new HashMap<String, String>();
   private Map<String,String> shipperNumbers = new HashMap<String, String>();

   public ReceiverShipAgent() {
   }

   public String getOrderNumber() {
      return orderNumber;
   }

   public String getWareHouse() {
      return wareHouse;
   }

   public Date getReceivedDate() {
      return receivedDate;
   }

   public String getVendorInvoice() {
      return vendorInvoice;
   }

   public Date getVendorInvoiceDate() {
      return vendorInvoiceDate;
   }

   public BigDecimal getFreight() {
      return freight;
   }

   public Boolean getReceiveAll() {
      return receiveAll;
   }

   public Boolean getReceiveAllSo() {
      return receiveAllSo;
   }

   public Boolean getReceiveAllWo() {
      return receiveAllWo;
   }

   public Map<String, String> getLocations() {
      return locations;
   }

   public Map<String, String> getSerials() {
      return serials;
   }

   public Map<String, String> getShipperNumbers() {
      return shipperNumbers;
   }

   public void setOrderNumber(String orderNumber) {
      this.orderNumber = orderNumber;
   }

   public void setWareHouse(String wareHouse) {
      this.wareHouse = wareHouse;
   }

   public void setReceivedDate(Date receivedDate) {
      this.receivedDate = receivedDate;
   }

   public void setVendorInvoice(String vendorInvoice) {
      this.vendorInvoice = vendorInvoice;
   }

   public void setVendorInvoiceDate(Date vendorInvoiceDate) {
      this.vendorInvoiceDate = vendorInvoiceDate;
   }

   public void setFreight(BigDecimal freight) {
      this.freight = freight;
   }

   public void setReceiveAll(Boolean receiveAll) {
      this.receiveAll = receiveAll;
   }

   public void setReceiveAllSo(Boolean receiveAllSo) {
      this.receiveAllSo = receiveAllSo;
   }

   public void setReceiveAllWo(Boolean receiveAllWo) {
      this.receiveAllWo = receiveAllWo;
   }

   public void setLocations(Map<String, String> locations) {
      this.locations = locations;
   }

   public void setSerials(Map<String, String> serials) {
      this.serials = serials;
   }

   public void setShipperNumbers(Map<String, String> shipperNumbers) {
      this.shipperNumbers = shipperNumbers;
   }

   /**
    * Looks up the item and falls back to "": after setLoction("2","A1"), getLocation("2") gives
    * "A1" and getLocation("3") gives "".
    */
   public String getLocation(String itemNumber) {
      Object loc = locations.get(itemNumber);
      if(loc == null){
         return "";
      }

      return loc.toString();
   }

   /**
    * Spelled setLoction; a second call for the same item replaces the first, and a null location
    * reads back as "".
    */
   public void setLoction(String itemNumber, String location) {
      locations.put(itemNumber,location);
   }

   /**
    * Same lookup-or-empty rule as getLocation, applied to the serials map.
    */
   public String getSerial(String itemNumber) {
      Object loc = serials.get(itemNumber);
      if(loc == null){
         return "";
      }

      return loc.toString();
   }

   public void setSerial(String itemNumber, String serial) {
      serials.put(itemNumber,serial);
   }

   /**
    * Same lookup-or-empty rule, applied to the per-item shipper numbers. These are separate from
    * the single vendorShipperNumber field.
    */
   public String getShipperNumber(String itemNumber) {
      Object loc = shipperNumbers.get(itemNumber);
      if(loc == null){
         return "";
      }

      return loc.toString();
   }

   /**
    * Replaces any earlier shipper number stored for this item.
    */
   public void setShipperNumber(String itemNumber, String shipperNumber) {
      shipperNumbers.put(itemNumber,shipperNumber);
   }

   public String getVendorShipperNumber() {
      return vendorShipperNumber;
   }

   public void setVendorShipperNumber(String vendorShipperNumber) {
      this.vendorShipperNumber = vendorShipperNumber;
   }

}
