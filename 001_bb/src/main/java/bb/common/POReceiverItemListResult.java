/*
 * Holds one purchase order receiver line's values (receiver, purchase order, part, vendor, cost
 * and account fields) as a serializable object, together with ORDER_BY_ constants naming sort
 * paths. Each constant is an alias.property path over the aliases poir, por, poi, pi and ps, so
 * any query it is placed into must bind those same aliases. Fields are set and read without checks
 * or calculations; strings start empty, dates null, amounts zero and the exchange rate one.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class POReceiverItemListResult implements Serializable {

  /**
   * The only constant holding two paths, separated by a comma: rows sort by receiver number, then
   * by item number within each receiver.
   */
  public static final String ORDER_BY_RECEIVERNUMBER = "poir.pk.receiverNumber,poir.pk.receiverItemNumber";
  /**
   * Item number alone, so items of different receivers interleave, for example item 1 of every
   * receiver before any item 2.
   */
  public static final String ORDER_BY_ITEMNUMBER = "poir.pk.receiverItemNumber";
  public static final String ORDER_BY_PARTNUMBER = "poir.partNumber";
  public static final String ORDER_BY_STATUS = "poir.status";
  public static final String ORDER_BY_BUYER = "por.buyer";
  public static final String ORDER_BY_DESCRIPTION = "poi.description";
  public static final String ORDER_BY_RECEIVEDDATE = "por.dateReceived";
  public static final String ORDER_BY_PONUMBER = "poi.pk.purchaseOrderNumber";
  public static final String ORDER_BY_VENDORID = "por.vendorId";
  public static final String ORDER_BY_VENDORSHIPDATE = "por.vendorShipDate";
  /**
   * Sorts on poi.original, paired by name with the origialShipDate field.
   */
  public static final String ORDER_BY_ORIGIALSHIPDATE = "poi.original";
  public static final String ORDER_BY_POSHIPDATE = "poi.dateRequired";
  public static final String ORDER_BY_QTYORDERED = "poi.quantityOrdered";
  /**
   * Sorts on poi.quantityReceived, paired by name with poReceived, while the next constant sorts
   * on poir.quantityReceived, paired with qtyReceived; the two paths differ only in alias.
   */
  public static final String ORDER_BY_PORECEIVED = "poi.quantityReceived";
  public static final String ORDER_BY_QTYRECEIVED = "poir.quantityReceived";
  public static final String ORDER_BY_COSTPERUNIT = "poir.costPerUnit";
  public static final String ORDER_BY_TAXRATE = "poir.taxRate";
  /**
   * Sorts on poir.extendPrice, paired by name with the extendedCost field.
   */
  public static final String ORDER_BY_EXTENDEDCOST = "poir.extendPrice";
  public static final String ORDER_BY_CURRENCY = "por.currency";
  public static final String ORDER_BY_EXCHANGE = "por.exchange";
  public static final String ORDER_BY_DISCOUNT = "poir.discount";
  public static final String ORDER_BY_ACCOUNTNUMBER = "por.debitAccount";
  public static final String ORDER_BY_COMPANYNUITID = "por.companyUnitId";
  public static final String ORDER_BY_VENDORPACKAGE = "por.vendorPackage";
  /**
   * The pi alias appears only here and ps only in ORDER_BY_BUYERCODE, so sorting by either needs a
   * query that binds that extra alias.
   */
  public static final String ORDER_BY_STANDARDCOST = "pi.standardCost";
  /**
   * ORDER_BY_LOCATION sorts on poir.location and ORDER_BY_LOCATIONS on poir.locations; these pair
   * by name with the location string and the locations map.
   */
  public static final String ORDER_BY_LOCATION = "poir.location";
  public static final String ORDER_BY_PROJECTNAME = "por.projectName";
  public static final String ORDER_BY_LOCATIONS = "poir.locations";
  public static final String ORDER_BY_BUYERCODE = "ps.buyerCode";
  public static final String ORDER_BY_RECEIVEDBY = "poir.receivedBy";

  /**
   * Strings start as empty strings, so readers can use them without null checks, but every setter
   * stores what it is given, null included.
   */
  private String receiverNumber = "";
  private String itemNumber = "";
  private String status = "";
  private String partNumber = "";
  private String partType = "";
  private String partFrom = "";
  private String poNumber = "";
  private String poItemNumber = "";
  private String vendorId = "";
  private String location = "";
  private String description = "";
  private String buyer = "";
  private String currency = "";
  private String accountNumber = "";
  private String companyUnitId = "";
  private String vendorPackage = "";
  private String projectName = "";

  /**
   * Dates have no default and stay null until set, so readers must check for null before
   * formatting or comparing.
   */
  private java.util.Date vendorShipDate = null;
  private java.util.Date poShipDate = null;
  private java.util.Date origialShipDate = null;
  private java.util.Date receivedDate = null;

  /**
   * Amounts start at zero. Nothing here derives extendedCost or standardExtendedCost from quantity
   * and cost, so each holds exactly what its setter last received.
   */
  private BigDecimal qtyOrdered = BigDecimal.ZERO;
  private BigDecimal qtyReceived = BigDecimal.ZERO;
  private BigDecimal poReceived = BigDecimal.ZERO;
  private BigDecimal extendedCost = BigDecimal.ZERO;
  private BigDecimal costPerUnit = BigDecimal.ZERO;
  private BigDecimal taxRate = BigDecimal.ZERO;
  private BigDecimal discount = BigDecimal.ZERO;
  /**
   * Starts at one so that an amount multiplied by an unset rate is unchanged, for example 100
   * times 1 stays 100.
   */
  private BigDecimal exchangeRate = BigDecimal.ONE;
  private BigDecimal standardCost = BigDecimal.ZERO;
  private BigDecimal standardExtendedCost = BigDecimal.ZERO;

  /**
   * Raw Map starting as an empty HashMap; its keys and values must be serializable for this object
   * to serialize.
   */
  private java.util.Map locations = new HashMap();
  private String buyerCode = "";

  private String apNumber = "";
  private String apItemNumber = "";
  private String apItemStatus = "";
  private String receivedBy = "";


  /**
   * All defaults come from the field initializers above; the constructor adds nothing.
   */
  public POReceiverItemListResult() {
  }

  public BigDecimal getPoReceived() {
    return poReceived;
  }

  public BigDecimal getQtyReceived() {
    return qtyReceived;
  }

  public BigDecimal getQtyOrdered() {
    return qtyOrdered;
  }

  public String getPoNumber() {
    return poNumber;
  }

  public java.util.Date getReceivedDate() {
    return receivedDate;
  }

  public String getPartFrom() {
    return partFrom;
  }

  public String getPartType() {
    return partType;
  }

  public String getPartNumber() {
    return partNumber;
  }

  public String getStatus() {
    return status;
  }

  public String getItemNumber() {
    return itemNumber;
  }

  public void setReceiverNumber(String receiverNumber) {
    this.receiverNumber = receiverNumber;
  }

  public void setPoReceived(BigDecimal poReceived) {
    this.poReceived = poReceived;
  }

  public void setQtyReceived(BigDecimal qtyReceived) {
    this.qtyReceived = qtyReceived;
  }

  public void setQtyOrdered(BigDecimal qtyOrdered) {
    this.qtyOrdered = qtyOrdered;
  }

  public void setPoNumber(String poNumber) {
    this.poNumber = poNumber;
  }

  public void setReceivedDate(java.util.Date receivedDate) {
    this.receivedDate = receivedDate;
  }

  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }

  public void setPartType(String partType) {
    this.partType = partType;
  }

  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setItemNumber(String itemNumber) {
    this.itemNumber = itemNumber;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setBuyer(String buyer) {
    this.buyer = buyer;
  }

  public void setVendorShipDate(java.util.Date vendorShipDate) {
    this.vendorShipDate = vendorShipDate;
  }

  public void setPoShipDate(java.util.Date poShipDate) {
    this.poShipDate = poShipDate;
  }

  public void setOrigialShipDate(java.util.Date origialShipDate) {
    this.origialShipDate = origialShipDate;
  }

  public void setExtendedCost(BigDecimal extendedCost) {
    this.extendedCost = extendedCost;
  }

  public void setCostPerUnit(BigDecimal costPerUnit) {
    this.costPerUnit = costPerUnit;
  }

  public String getReceiverNumber() {
    return receiverNumber;
  }

  public String getVendorId() {
    return vendorId;
  }

  public String getLocation() {
    return location;
  }

  public String getDescription() {
    return description;
  }

  public String getBuyer() {
    return buyer;
  }

  public java.util.Date getVendorShipDate() {
    return vendorShipDate;
  }

  public java.util.Date getPoShipDate() {
    return poShipDate;
  }

  public java.util.Date getOrigialShipDate() {
    return origialShipDate;
  }

  public BigDecimal getExtendedCost() {
    return extendedCost;
  }

  public BigDecimal getCostPerUnit() {
    return costPerUnit;
  }

  public BigDecimal getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(BigDecimal taxRate) {
    this.taxRate = taxRate;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public BigDecimal getExchangeRate() {
    return exchangeRate;
  }

  /**
   * Accepts null, which replaces the default of one.
   */
  public void setExchangeRate(BigDecimal exchangeRate) {
    this.exchangeRate = exchangeRate;
  }

  public BigDecimal getDiscount() {
    return discount;
  }

  public void setDiscount(BigDecimal discount) {
    this.discount = discount;
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public String getCompanyUnitId() {
    return companyUnitId;
  }

  public void setCompanyUnitId(String companyUnitId) {
    this.companyUnitId = companyUnitId;
  }

  public String getVendorPackage() {
    return vendorPackage;
  }

  public void setVendorPackage(String vendorPackage) {
    this.vendorPackage = vendorPackage;
  }


  public BigDecimal getStandardCost() {
    return standardCost;
  }

  /**
   * Setting standardCost does not update standardExtendedCost; a caller changing one must set the
   * other.
   */
  public void setStandardCost(BigDecimal standardCost) {
    this.standardCost = standardCost;
  }

  public BigDecimal getStandardExtendedCost() {
    return standardExtendedCost;
  }

  public void setStandardExtendedCost(BigDecimal standardExtendedCost) {
    this.standardExtendedCost = standardExtendedCost;
  }

  public String getProjectName() {
    return projectName;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  /**
   * Returns the stored map itself, so puts made by the caller change this object's locations.
   */
  public java.util.Map getLocations() {
    return locations;
  }

  /**
   * Replaces the map reference, so a null argument leaves getLocations returning null.
   */
  public void setLocations(java.util.Map locations) {
    this.locations = locations;
  }

  public String getBuyerCode() {
    return buyerCode;
  }

  public void setBuyerCode(String buyerCode) {
    this.buyerCode = buyerCode;
  }

  public String getApItemNumber() {
    return apItemNumber;
  }

  public void setApItemNumber(String apItemNumber) {
    this.apItemNumber = apItemNumber;
  }

  public String getApItemStatus() {
    return apItemStatus;
  }

  public void setApItemStatus(String apItemStatus) {
    this.apItemStatus = apItemStatus;
  }

  public String getApNumber() {
    return apNumber;
  }

  public void setApNumber(String apNumber) {
    this.apNumber = apNumber;
  }

  public String getPoItemNumber() {
    return poItemNumber;
  }

  public void setPoItemNumber(String poItemNumber) {
    this.poItemNumber = poItemNumber;
  }

  public String getReceivedBy() {
    return receivedBy;
  }

  public void setReceivedBy(String receivedBy) {
    this.receivedBy = receivedBy;
  }
}
