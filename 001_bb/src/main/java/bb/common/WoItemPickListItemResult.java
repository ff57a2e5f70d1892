/*
 * One row of a pick list for a work order item: the issue key, item number, part key, text fields,
 * quantities as BigDecimal, a last date, a warehouse prefix, on-hand entries and comments. It is a
 * plain bean in which no method derives one quantity from another, so quantity, qtyIssued,
 * qtyRequired, qtyPicked, onhand and scrapQty hold exactly what the caller sets. Text fields start
 * empty except partFrom and partUnit.
 */
package bb.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WoItemPickListItemResult implements java.io.Serializable {

  private WorkOrderItemIssuePK woItemIssuePk;
  /**
   * itemNumber is a Short wrapper that is null until set, so unboxing it before setItemNumber runs
   * throws NullPointerException.
   */
  private Short   itemNumber;
  private PartPK  partPk;
  private String  partFrom            = "INVENTORY";
  private String  description         = "";
  /**
   * partUnit defaults to EA and partFrom to INVENTORY until they are overwritten.
   */
  private String  partUnit            = "EA";
  private String  location            = "";
  private String  revision            = "";
  /**
   * These quantities, along with onhand and scrapQty, start at BigDecimal.ZERO, so they can be
   * added without a null check.
   */
  private BigDecimal  quantity            = BigDecimal.ZERO;
  private BigDecimal  qtyIssued           = BigDecimal.ZERO;
  private BigDecimal  qtyRequired         = BigDecimal.ZERO;
  /**
   * qtyPicked alone starts null. getQtyPicked returns null until setQtyPicked runs, so arithmetic
   * on it needs a check that the other quantities don't.
   */
  private BigDecimal  qtyPicked           = null;
  private BigDecimal  onhand              = BigDecimal.ZERO;
  
  private Date lastDate = null;
  private String warehousePrefix = "";
  /**
   * partOnhands is a raw List with no element type, so the compiler checks nothing about what is
   * added. Each instance starts with its own empty list.
   */
  private List partOnhands = new ArrayList();
  private String comments = "";  
  
  private BigDecimal scrapQty = BigDecimal.ZERO;
  
  /**
   * comment is a map that LinkedHashMap keeps in insertion order, separate from the comments
   * string; neither is derived from the other.
   */
  private Map<String, String> comment = new LinkedHashMap<String, String>(); 
    
  
  
  public WorkOrderItemIssuePK getWoItemIssuePk() {
    return woItemIssuePk;
  }
  
  public PartPK getPartPk() {
    return partPk;
  }
  
  public String getPartFrom() {
    return partFrom;
  }
  
  public String getDescription() {
    return description;
  }
  
  public String getLocation() {
    return location;
  }
  
  public BigDecimal getQuantity() {
    return quantity;
  }
  
  public BigDecimal getQtyIssued() {
    return qtyIssued;
  }
  
  public BigDecimal getQtyRequired() {
    return qtyRequired;
  }
  
  public BigDecimal getOnhand() {
    return onhand;
  }


  public void setWoItemIssuePk(WorkOrderItemIssuePK woItemIssuePk) {
    this.woItemIssuePk = woItemIssuePk;
  }
  
  public void setPartPk(PartPK partPk) {
    this.partPk = partPk;
  }
  
  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }
  
  public void setDescription(String description) {
    this.description = description;
  }
  
  
  public void setLocation(String location) {
    this.location = location;
  }
  
  public void setQuantity(BigDecimal quantity) {
    this.quantity = quantity;
  }
  
  public void setQtyIssued(BigDecimal qtyIssued) {
    this.qtyIssued = qtyIssued;
  }
  
  public void setQtyRequired(BigDecimal qtyRequired) {
    this.qtyRequired = qtyRequired;
  }
  
  public void setOnhand(BigDecimal onhand) {
    this.onhand = onhand;
  }

  public String getRevision() {
    return revision;
  }

  public void setRevision(String revision) {
    this.revision = revision;
  }

  public Date getLastDate() {
    return lastDate;
  }

  public void setLastDate(Date lastDate) {
    this.lastDate = lastDate;
  }

  public BigDecimal getQtyPicked() {
    return qtyPicked;
  }

  public void setQtyPicked(BigDecimal qtyPicked) {
    this.qtyPicked = qtyPicked;
  }

  /**
   * Returns the live list, so adding through it changes this result, and setPartOnhands replaces
   * the reference.
   */
  public List getPartOnhands() {
    return partOnhands;
  }

  public void setPartOnhands(List partOnhands) {
    this.partOnhands = partOnhands;
  }

  public String getWarehousePrefix() {
    return warehousePrefix;
  }

  public void setWarehousePrefix(String warehousePrefix) {
    this.warehousePrefix = warehousePrefix;
  }

  public String getPartUnit() {
    return partUnit;
  }

  public void setPartUnit(String partUnit) {
    this.partUnit = partUnit;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public BigDecimal getScrapQty() {
    return scrapQty;
  }

  public void setScrapQty(BigDecimal scrapQty) {
    this.scrapQty = scrapQty;
  }

  /**
   * Returns the live map; entries added by a caller keep their insertion order.
   */
  public Map<String, String> getComment() {
    return comment;
  }

  public void setComment(Map<String, String> comment) {
    this.comment = comment;
  }

  public Short getItemNumber() {
    return itemNumber;
  }

  public void setItemNumber(Short itemNumber) {
    this.itemNumber = itemNumber;
  }

}
