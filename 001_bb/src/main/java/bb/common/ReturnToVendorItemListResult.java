/*
 * Carries one row of a return-to-vendor item listing as plain serializable state: each field is
 * written by its setter and read back by its getter, with no derivation, validation or link
 * between fields. Every field starts as null, so a reader sees null for anything the filler did
 * not set. The ORDER_BY constants sit beside the row fields as string sort keys, each an
 * alias-qualified property path whose prefix is rtvi, rtv or ab.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReturnToVendorItemListResult implements Serializable
{
  /**
   * Holds two comma-separated paths, so a listing sorted by this key orders first by return number
   * and then by item number within each return; every other key here names a single path.
   */
  public final static String ORDER_BY_RTVITEMPK = "rtvi.pk.returnToVendorNumber,rtvi.pk.returnToVendorItemNumber";
  public final static String ORDER_BY_PARTPK = "rtvi.partNumber";
  public final static String ORDER_BY_STATUS = "rtvi.status";
  public final static String ORDER_BY_BUYER = "rtv.buyer";
  public final static String ORDER_BY_VENDORID = "rtv.vendorId";
  public final static String ORDER_BY_RTVDATE = "rtv.dateEntered";
  public final static String ORDER_BY_DELIVERY = "rtvi.delivery";
  public final static String ORDER_BY_VENDORNAME = "ab.name";


  /**
   * Composite item key; getRtvItemPk returns the same instance that was set, so changing that
   * key's fields afterwards changes the key this row reports.
   */
  private ReturnToVendorItemPK rtvItemPk;
  private PartPK partPk;
  private String partDesc;
  /**
   * Quantity, shipped, cost, discount and extended price are independent BigDecimal values;
   * nothing here computes extPrice from the others, so each must be filled separately.
   */
  private BigDecimal qty;
  private BigDecimal shipped;
  private BigDecimal cost;
  private BigDecimal discount;
  private BigDecimal extPrice;
  /**
   * Vendor id and name are stored separately, and their sort keys use different prefixes:
   * ORDER_BY_VENDORID uses rtv while ORDER_BY_VENDORNAME uses ab.
   */
  private String vendorId;
  private String vendorName;
  private Date delivery;
  private String status;
  private String poItemNumber;
  private String partFrom;
  private String comments;
  private String buyer;
  private String unit;
  /**
   * Date of the return itself, distinct from delivery above; sorting by it uses ORDER_BY_RTVDATE,
   * whose path is rtv.dateEntered.
   */
  private Date rtvDate;
  private String refDoc1;
  private String refDoc2;


  public ReturnToVendorItemPK getRtvItemPk()
  {
      return rtvItemPk;
  }


  public PartPK getPartPk()
  {
      return partPk;
  }


  public String getPartDesc()
  {
      return partDesc;
  }


  public BigDecimal getQty()
  {
      return qty;
  }


  public BigDecimal getShipped()
  {
      return shipped;
  }


  public BigDecimal getCost()
  {
      return cost;
  }


  public BigDecimal getDiscount()
  {
      return discount;
  }


  public BigDecimal getExtPrice()
  {
      return extPrice;
  }


  public String getVendorId()
  {
      return vendorId;
  }


  public String getVendorName()
  {
      return vendorName;
  }


  public Date getDelivery()
  {
      return delivery;
  }


  public String getStatus()
  {
      return status;
  }


  public String getPoItemNumber()
  {
      return poItemNumber;
  }


  public String getPartFrom()
  {
      return partFrom;
  }


  public String getComments()
  {
      return comments;
  }


  public String getBuyer()
  {
      return buyer;
  }


  public String getUnit()
  {
      return unit;
  }


  public Date getRtvDate()
  {
      return rtvDate;
  }


  public String getRefDoc1()
  {
      return refDoc1;
  }


  public String getRefDoc2()
  {
      return refDoc2;
  }


  public void setRtvItemPk(ReturnToVendorItemPK rtvItemPk)
  {
      this.rtvItemPk = rtvItemPk;
  }


  public void setPartPk(PartPK partPk)
  {
      this.partPk = partPk;
  }


  public void setPartDesc(String partDesc)
  {
      this.partDesc = partDesc;
  }


  public void setQty(BigDecimal qty)
  {
      this.qty = qty;
  }


  public void setShipped(BigDecimal shipped)
  {
      this.shipped = shipped;
  }


  public void setCost(BigDecimal cost)
  {
      this.cost = cost;
  }


  public void setDiscount(BigDecimal discount)
  {
      this.discount = discount;
  }


  public void setExtPrice(BigDecimal extPrice)
  {
      this.extPrice = extPrice;
  }


  public void setVendorId(String vendorId)
  {
      this.vendorId = vendorId;
  }


  public void setVendorName(String vendorName)
  {
      this.vendorName = vendorName;
  }


  public void setDelivery(Date delivery)
  {
      this.delivery = delivery;
  }


  public void setStatus(String status)
  {
      this.status = status;
  }


  public void setPoItemNumber(String poItemNumber)
  {
      this.poItemNumber = poItemNumber;
  }


  public void setPartFrom(String partFrom)
  {
      this.partFrom = partFrom;
  }


  public void setComments(String comments)
  {
      this.comments = comments;
  }


  public void setBuyer(String buyer)
  {
      this.buyer = buyer;
  }


  public void setUnit(String unit)
  {
      this.unit = unit;
  }


  public void setRtvDate(Date rtvDate)
  {
      this.rtvDate = rtvDate;
  }


  public void setRefDoc1(String refDoc1)
  {
      this.refDoc1 = refDoc1;
  }


  public void setRefDoc2(String refDoc2)
  {
      this.refDoc2 = refDoc2;
  }


}
