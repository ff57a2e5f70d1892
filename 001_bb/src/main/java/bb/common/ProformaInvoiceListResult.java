package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of a proforma invoice list, with ORDER_BY keys for the sort column.
 */
public class ProformaInvoiceListResult implements Serializable
{
  /**
   * Each ORDER_BY value is a property path under the alias "pf"; a caller can use it as a sort
   * key, so it has to keep matching the property names that the query sorts on.
   */
  public static final String ORDER_BY_PFNUMBER = "pf.pfInvoiceNumber";

  public static final String ORDER_BY_DATESHIPPED = "pf.shipped";

  public static final String ORDER_BY_CUSTOMERID = "pf.customerId";

  public static final String ORDER_BY_BILLTOID = "pf.billTo";

  public static final String ORDER_BY_SHIPTOID = "pf.shipTo";

  public static final String ORDER_BY_STATUS = "pf.status";

  public static final String ORDER_BY_CUSTOMERPO = "pf.customerPO";

  /**
   * The grand total sorts on the arTotal property, while this row holds it as grantTotal.
   */
  public static final String ORDER_BY_GRANTTOTAL = "pf.arTotal";

  private String pfnumber = "";

  private Date dateShipped;

  private String customerId = "";

  private String billToId = "";

  private String shipToId = "";

  private String status = "";

  /**
   * Unlike the id fields, comments, privateNotes and customerPo have no default and stay null
   * until set.
   */
  private String comments;

  private String privateNotes;

  private String customerPo;

  /**
   * Null until set, which is not the same as a zero total.
   */
  private BigDecimal grantTotal = null;

  /**
   * @param pfnumber The pfnumber to set.
   */
  public void setPfnumber(String pfnumber)
  {
    this.pfnumber = pfnumber;
  }

  /**
   * @param dateShipped The dateShipped to set.
   */
  public void setDateShipped(Date dateShipped)
  {
    this.dateShipped = dateShipped;
  }

  /**
   * @param customerId The customerId to set.
   */
  public void setCustomerId(String customerId)
  {
    this.customerId = customerId;
  }

  /**
   * @param billToId The billToId to set.
   */
  public void setBillToId(String billToId)
  {
    this.billToId = billToId;
  }

  /**
   * @param shipToId The shipToId to set.
   */
  public void setShipToId(String shipToId)
  {
    this.shipToId = shipToId;
  }

  /**
   * @param status The status to set.
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * @param comments The comments to set.
   */
  public void setComments(String comments)
  {
    this.comments = comments;
  }

  /**
   * @param privateNotes The privateNotes to set.
   */
  public void setPrivateNotes(String privateNotes)
  {
    this.privateNotes = privateNotes;
  }

  /**
   * @param customerPo The customerPo to set.
   */
  public void setCustomerPo(String customerPo)
  {
    this.customerPo = customerPo;
  }

  /**
   * @return Returns the pfnumber.
   */
  public String getPfnumber()
  {
    return pfnumber;
  }

  /**
   * @return Returns the dateShipped.
   */
  public Date getDateShipped()
  {
    return dateShipped;
  }

  /**
   * @return Returns the customerId.
   */
  public String getCustomerId()
  {
    return customerId;
  }

  /**
   * @return Returns the billToId.
   */
  public String getBillToId()
  {
    return billToId;
  }

  /**
   * @return Returns the shipToId.
   */
  public String getShipToId()
  {
    return shipToId;
  }

  /**
   * @return Returns the status.
   */
  public String getStatus()
  {
    return status;
  }

  /**
   * @return Returns the comments.
   */
  public String getComments()
  {
    return comments;
  }

  /**
   * @return Returns the privateNotes.
   */
  public String getPrivateNotes()
  {
    return privateNotes;
  }

  /**
   * @return Returns the customerPo.
   */
  public String getCustomerPo()
  {
    return customerPo;
  }

  /**
   * @return Returns the grantTotal.
   */
  public BigDecimal getGrantTotal()
  {
    return grantTotal;
  }

  /**
   * @param grantTotal The grantTotal to set.
   */
  public void setGrantTotal(BigDecimal grantTotal)
  {
    this.grantTotal = grantTotal;
  }
}
