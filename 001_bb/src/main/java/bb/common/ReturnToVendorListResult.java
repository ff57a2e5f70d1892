/*
 * Carries one row of a return-to-vendor listing as plain serializable state, holding return-level
 * fields only with no item number. Each field has a setter and a getter with no logic between
 * them, and all fields start null and stay so until set.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class ReturnToVendorListResult implements Serializable
{
  /**
   * Sort keys as alias-qualified paths under the rtv prefix; only return number and vendor id are
   * offered, so columns such as date or status have no key here.
   */
  public final static String ORDER_BY_RTVNUMBER = "rtv.returnToVendorNumber";
  public final static String ORDER_BY_VENDORID = "rtv.vendorId";

  private String rtvNumber;
  /**
   * Dates are held as Date references, so getRtvDate and getDelivery hand back the object that was
   * set.
   */
  private Date rtvDate;
  private String vendorId;
  private String vendorName;
  private Date delivery;
  private String buyer;
  private String project;
  private String comments;
  private String status;
  private String poNumber;



  public void setRtvNumber(String rtvNumber)
  {
      this.rtvNumber = rtvNumber;
  }


  public void setRtvDate(Date rtvDate)
  {
      this.rtvDate = rtvDate;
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


  public void setBuyer(String buyer)
  {
      this.buyer = buyer;
  }


  public void setProject(String project)
  {
      this.project = project;
  }


  public void setComments(String comments)
  {
      this.comments = comments;
  }


  public void setStatus(String status)
  {
      this.status = status;
  }


  public void setPoNumber(String poNumber)
  {
      this.poNumber = poNumber;
  }


  public String getRtvNumber()
  {
      return rtvNumber;
  }


  public Date getRtvDate()
  {
      return rtvDate;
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


  public String getBuyer()
  {
      return buyer;
  }


  public String getProject()
  {
      return project;
  }


  public String getComments()
  {
      return comments;
  }


  public String getStatus()
  {
      return status;
  }


  public String getPoNumber()
  {
      return poNumber;
  }


}
