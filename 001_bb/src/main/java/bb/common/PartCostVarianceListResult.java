/*
 * Holds one row of a part cost variance report: the part key and make/buy value, standard and
 * average cost, the variance as an amount and a percent, and the last purchase order line with its
 * price and vendor. variance and variancePercent are stored exactly as set. Nothing here derives
 * them from the two costs; only the ORDER_BY expressions combine those costs.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class PartCostVarianceListResult implements Serializable {

  /**
   * Holds two sort columns in one string: part number first, then part type.
   */
  public static final String ORDER_BY_PARTNUMBER = "ps.pk.partNumber,ps.pk.partType";

  public static final String ORDER_BY_PARTDESCRIPTION = "ps.description";

  public static final String ORDER_BY_MAKEBUY = "ps.makeBuy";

  public static final String ORDER_BY_STANDARDCOST = "pt.standardCost";

  public static final String ORDER_BY_AVERAGECOST = "pt.averageCost";

  /**
   * Sorts by average minus standard cost, e.g. standard 10 and average 12 give 2.
   */
  public static final String ORDER_BY_VARIANCE = "pt.averageCost-pt.standardCost";

  /**
   * Sorts by variance relative to standard cost, e.g. standard 10 and average 12 give (12 - 10) /
   * 10 * 100 = 20.
   */
  public static final String ORDER_BY_VARIANCEPERCENT = "(pt.averageCost - pt.standardCost)/pt.standardCost*100"; // %

  /**
   * Every field starts null, including the BigDecimal amounts, so arithmetic on an amount that was
   * never set throws NullPointerException.
   */
  private String partNumber; // ps.pk.partNumber

  private String partType; // ps.pk.partType

  private String makeBuy; // ps.makeBuy

  private String partDescription; // ps.description

  private BigDecimal standardCost; // pt.standardCost

  private BigDecimal averageCost; // pt.averageCost

  private BigDecimal variance;

  private BigDecimal variancePercent;

  /**
   * Keeps the order number and item number together in one string, and this class never splits
   * them.
   */
  private String lastPurchaseOrderNumberAndItemNumber;

  private BigDecimal lastPurchasePrice;

  private String lastPurchaseOrderVendorID;

  private String lastPurchaseOrderVendorName;

  public PartCostVarianceListResult() {
  }

  public BigDecimal getAverageCost() {
    return this.averageCost;
  }

  public void setAverageCost(BigDecimal averageCost) {
    this.averageCost = averageCost;
  }

  public String getLastPurchaseOrderNumberAndItemNumber() {
    return this.lastPurchaseOrderNumberAndItemNumber;
  }

  public void setLastPurchaseOrderNumberAndItemNumber(String lastPurchaseOrderNumberAndItemNumber) {
    this.lastPurchaseOrderNumberAndItemNumber = lastPurchaseOrderNumberAndItemNumber;
  }

  public String getLastPurchaseOrderVendorID() {
    return this.lastPurchaseOrderVendorID;
  }

  public void setLastPurchaseOrderVendorID(String lastPurchaseOrderVendorID) {
    this.lastPurchaseOrderVendorID = lastPurchaseOrderVendorID;
  }

  public String getLastPurchaseOrderVendorName() {
    return this.lastPurchaseOrderVendorName;
  }

  public void setLastPurchaseOrderVendorName(String lastPurchaseOrderVendorName) {
    this.lastPurchaseOrderVendorName = lastPurchaseOrderVendorName;
  }

  public BigDecimal getLastPurchasePrice() {
    return this.lastPurchasePrice;
  }

  public void setLastPurchasePrice(BigDecimal lastPurchasePrice) {
    this.lastPurchasePrice = lastPurchasePrice;
  }

  public String getPartDescription() {
    return partDescription;
  }

  public void setPartDescription(String partDescription) {
    this.partDescription = partDescription;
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

  public BigDecimal getStandardCost() {
    return standardCost;
  }

  public void setStandardCost(BigDecimal standardCost) {
    this.standardCost = standardCost;
  }

  public BigDecimal getVariance() {
    return variance;
  }

  public void setVariance(BigDecimal variance) {
    this.variance = variance;
  }

  public BigDecimal getVariancePercent() {
    return variancePercent;
  }

  public void setVariancePercent(BigDecimal variancePercent) {
    this.variancePercent = variancePercent;
  }

  public String getMakeBuy() {
    return makeBuy;
  }

  public void setMakeBuy(String makeBuy) {
    this.makeBuy = makeBuy;
  }

}
