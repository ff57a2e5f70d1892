/*
 * Holds the data of one pro forma invoice line item as a mutable bean, and bases its identity on
 * the pk field alone. Field initializers supply defaults: empty strings, BigDecimal.ZERO, status
 * "OPEN", and a dateShipped taken from BB2TimeFactory. A no-arg constructor keeps every default,
 * while two long positional constructors overwrite the fields with whatever is passed, null
 * included. Getters and setters read and store the fields directly, with no checks. equals,
 * hashCode, toString and uniqueStr all look only at pk, so two items with the same pk count as the
 * same item whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Equality and hashing depend on pk alone, so a HashSet of these items keeps at most one item per
 * pk value.
 */
public class ProformaInvoiceItemVO extends VO implements Serializable
{
  /**
   * This is the only field used for identity. Changing it while the item sits in a hash-based
   * collection moves its hash code, and the item can no longer be found by contains or remove.
   */
  private ProformaInvoiceItemPK pk;
  /**
   * The empty-string defaults apply only where a constructor leaves the field alone. Both long
   * constructors assign every field they take, so a null argument replaces the default with null.
   */
  private String pfInvoiceItemNumber = "";

  private String customerId = "";

  private String purchaseOrderNumber = ""; // order number from customer

  private String shipperNumber = "";

  private String ar = "";
  /**
   * Every amount starts at BigDecimal.ZERO, so a bean built with the no-arg constructor can be
   * added to without a null check.
   */
  private BigDecimal arSub = BigDecimal.ZERO;
  private BigDecimal arShip = BigDecimal.ZERO;
  private BigDecimal arOpen = BigDecimal.ZERO;
  private BigDecimal arDisc = BigDecimal.ZERO;
  private BigDecimal arNet = BigDecimal.ZERO;
  private BigDecimal arTax = BigDecimal.ZERO;
  private BigDecimal arTotal = BigDecimal.ZERO;

  private String refDoc1 = "";
  private String refDoc2 = "";
  /**
   * The initializer runs on every construction, including in the long constructors, before their
   * arguments overwrite the value.
   */
  private Date dateShipped = BB2TimeFactory.getBB2Time();
  /**
   * Unlike the other fields this one has no default, so getDateInvoiced returns null until it is
   * set.
   */
  private Date dateInvoiced = null;
  private String shipVia = "";
  private String shipTo = "";

  /**
   * "OPEN" is only the starting value; setStatus accepts any string.
   */
  private String status = "OPEN";

  private String partNumber = "";

  /**
   * "P/A" and "INVENTORY" below are the defaults kept by the no-arg constructor.
   */
  private String partType = "P/A";

  private String partFrom = "INVENTORY";

  private String modelNumber = "";

  private String revision = "";

  /**
   * item locates
   */
  private String locate = "";

  /**
   * quantity of item ordered
   */
  private BigDecimal quantity = BigDecimal.ZERO;

  /**
   * Held apart from quantity; nothing in this class compares the two or keeps one within the
   * other.
   */
  private BigDecimal qtyShipped = BigDecimal.ZERO;

  private BigDecimal listPrice = BigDecimal.ZERO;

  private BigDecimal avgCost = BigDecimal.ZERO;

  private String unit = "";

  /**
   * discount and taxRate are stored as given, with no scale, rounding or range applied here.
   */
  private BigDecimal discount = BigDecimal.ZERO;

  private BigDecimal taxRate = BigDecimal.ZERO;

  private String description = "";

  /** manufacturer */
  private String mfg = "";

  /** manufacturer part number */
  private String mpn = "";

  /** inventory serial numbers */
  private String serial = "";

  private String itemComments = "";

  private String itemPrivateNotes = "";

  /**
   * The arguments are positional, and neighbours often share a type: seven BigDecimal amounts run
   * from arSub to arTotal. A swapped pair therefore still compiles and silently lands in the wrong
   * fields.
   */
  public ProformaInvoiceItemVO(ProformaInvoiceItemPK pk, String pfInvoiceItemNumber, String customerId, String purchaseOrderNumber,
      String shipperNumber, String ar, BigDecimal arSub, BigDecimal arShip, BigDecimal arOpen, BigDecimal arDisc, BigDecimal arNet, BigDecimal arTax,
      BigDecimal arTotal, String refDoc1, String refDoc2, Date dateShipped, Date dateInvoiced, String shipVia, String shipTo, String status,
      String partNumber, String partType, String partFrom, String modelNumber, String revision, String locate, BigDecimal quantity,
      BigDecimal qtyShipped, BigDecimal listPrice, BigDecimal avgCost, String unit, BigDecimal discount, BigDecimal taxRate, String description,
      String mfg, String mpn, String serial, String itemComments, String itemPrivateNotes)
  {
    // Each assignment keeps the reference passed in. A Date argument therefore stays shared with
    // the caller, and later changes to it show through this object.
    this.pk = pk;
    this.pfInvoiceItemNumber = pfInvoiceItemNumber;
    this.customerId = customerId;
    this.purchaseOrderNumber = purchaseOrderNumber;
    this.shipperNumber = shipperNumber;
    this.ar = ar;
    this.arSub = arSub;
    this.arShip = arShip;
    this.arOpen = arOpen;
    this.arDisc = arDisc;
    this.arNet = arNet;
    this.arTax = arTax;
    this.arTotal = arTotal;
    this.refDoc1 = refDoc1;
    this.refDoc2 = refDoc2;
    this.dateShipped = dateShipped;
    this.dateInvoiced = dateInvoiced;
    this.shipVia = shipVia;
    this.shipTo = shipTo;
    this.status = status;
    this.partNumber = partNumber;
    this.partType = partType;
    this.partFrom = partFrom;
    this.modelNumber = modelNumber;
    this.revision = revision;
    this.locate = locate;
    this.quantity = quantity;
    this.qtyShipped = qtyShipped;
    this.listPrice = listPrice;
    this.avgCost = avgCost;
    this.unit = unit;
    this.discount = discount;
    this.taxRate = taxRate;
    this.description = description;
    this.mfg = mfg;
    this.mpn = mpn;
    this.serial = serial;
    this.itemComments = itemComments;
    this.itemPrivateNotes = itemPrivateNotes;
  }

  /**
   * Leaves every field at its initializer value: a fresh dateShipped, null dateInvoiced, and an
   * empty manufacturer set.
   */
  public ProformaInvoiceItemVO()
  {
  }

  /**
   * Matches the first long constructor but omits the last two arguments, so itemComments and
   * itemPrivateNotes keep their "" defaults.
   */
  public ProformaInvoiceItemVO(ProformaInvoiceItemPK pk, String pfInvoiceItemNumber, String customerId, String purchaseOrderNumber,
      String shipperNumber, String ar, BigDecimal arSub, BigDecimal arShip, BigDecimal arOpen, BigDecimal arDisc, BigDecimal arNet, BigDecimal arTax,
      BigDecimal arTotal, String refDoc1, String refDoc2, Date dateShipped, Date dateInvoiced, String shipVia, String shipTo, String status,
      String partNumber, String partType, String partFrom, String modelNumber, String revision, String locate, BigDecimal quantity,
      BigDecimal qtyShipped, BigDecimal listPrice, BigDecimal avgCost, String unit, BigDecimal discount, BigDecimal taxRate, String description,
      String mfg, String mpn, String serial)
  {
    // The explicit super() does the same as the implicit call in the first constructor, so both
    // constructors initialize the superclass alike.
    super();
    this.pk = pk;
    this.pfInvoiceItemNumber = pfInvoiceItemNumber;
    this.customerId = customerId;
    this.purchaseOrderNumber = purchaseOrderNumber;
    this.shipperNumber = shipperNumber;
    this.ar = ar;
    this.arSub = arSub;
    this.arShip = arShip;
    this.arOpen = arOpen;
    this.arDisc = arDisc;
    this.arNet = arNet;
    this.arTax = arTax;
    this.arTotal = arTotal;
    this.refDoc1 = refDoc1;
    this.refDoc2 = refDoc2;
    this.dateShipped = dateShipped;
    this.dateInvoiced = dateInvoiced;
    this.shipVia = shipVia;
    this.shipTo = shipTo;
    this.status = status;
    this.partNumber = partNumber;
    this.partType = partType;
    this.partFrom = partFrom;
    this.modelNumber = modelNumber;
    this.revision = revision;
    this.locate = locate;
    this.quantity = quantity;
    this.qtyShipped = qtyShipped;
    this.listPrice = listPrice;
    this.avgCost = avgCost;
    this.unit = unit;
    this.discount = discount;
    this.taxRate = taxRate;
    this.description = description;
    this.mfg = mfg;
    this.mpn = mpn;
    this.serial = serial;
  }

  public ProformaInvoiceItemPK getPk()
  {
    return pk;
  }

  /**
   * Replacing pk changes equals and hashCode results at once, so rehash any collection that holds
   * this item afterwards.
   */
  public void setPk(ProformaInvoiceItemPK pk)
  {
    this.pk = pk;
  }

  public String getPfInvoiceItemNumber()
  {
    return pfInvoiceItemNumber;
  }

  public void setPfInvoiceItemNumber(String pfInvoiceItemNumber)
  {
    this.pfInvoiceItemNumber = pfInvoiceItemNumber;
  }

  public String getCustomerId()
  {
    return customerId;
  }

  public void setCustomerId(String customerId)
  {
    this.customerId = customerId;
  }

  public String getPurchaseOrderNumber()
  {
    return purchaseOrderNumber;
  }

  public void setPurchaseOrderNumber(String purchaseOrderNumber)
  {
    this.purchaseOrderNumber = purchaseOrderNumber;
  }

  public String getShipperNumber()
  {
    return shipperNumber;
  }

  public void setShipperNumber(String shipperNumber)
  {
    this.shipperNumber = shipperNumber;
  }

  public String getAr()
  {
    return ar;
  }

  public void setAr(String ar)
  {
    this.ar = ar;
  }

  public BigDecimal getArSub()
  {
    return arSub;
  }

  public void setArSub(BigDecimal arSub)
  {
    this.arSub = arSub;
  }

  public BigDecimal getArShip()
  {
    return arShip;
  }

  public void setArShip(BigDecimal arShip)
  {
    this.arShip = arShip;
  }

  public BigDecimal getArOpen()
  {
    return arOpen;
  }

  public void setArOpen(BigDecimal arOpen)
  {
    this.arOpen = arOpen;
  }

  public BigDecimal getArDisc()
  {
    return arDisc;
  }

  public void setArDisc(BigDecimal arDisc)
  {
    this.arDisc = arDisc;
  }

  public BigDecimal getArNet()
  {
    return arNet;
  }

  public void setArNet(BigDecimal arNet)
  {
    this.arNet = arNet;
  }

  public BigDecimal getArTax()
  {
    return arTax;
  }

  public void setArTax(BigDecimal arTax)
  {
    this.arTax = arTax;
  }

  public BigDecimal getArTotal()
  {
    return arTotal;
  }

  public void setArTotal(BigDecimal arTotal)
  {
    this.arTotal = arTotal;
  }

  public String getRefDoc1()
  {
    return refDoc1;
  }

  public void setRefDoc1(String refDoc1)
  {
    this.refDoc1 = refDoc1;
  }

  public String getRefDoc2()
  {
    return refDoc2;
  }

  public void setRefDoc2(String refDoc2)
  {
    this.refDoc2 = refDoc2;
  }

  public Date getDateShipped()
  {
    return dateShipped;
  }

  /**
   * The Date reference is stored without a copy, just as in the constructors.
   */
  public void setDateShipped(Date dateShipped)
  {
    this.dateShipped = dateShipped;
  }

  public Date getDateInvoiced()
  {
    return dateInvoiced;
  }

  public void setDateInvoiced(Date dateInvoiced)
  {
    this.dateInvoiced = dateInvoiced;
  }

  public String getShipVia()
  {
    return shipVia;
  }

  public void setShipVia(String shipVia)
  {
    this.shipVia = shipVia;
  }

  public String getShipTo()
  {
    return shipTo;
  }

  public void setShipTo(String shipTo)
  {
    this.shipTo = shipTo;
  }

  public String getStatus()
  {
    return status;
  }

  /**
   * No value list is enforced; whatever string is passed becomes the status.
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getPartNumber()
  {
    return partNumber;
  }

  public void setPartNumber(String partNumber)
  {
    this.partNumber = partNumber;
  }

  public String getPartType()
  {
    return partType;
  }

  public void setPartType(String partType)
  {
    this.partType = partType;
  }

  public String getPartFrom()
  {
    return partFrom;
  }

  public void setPartFrom(String partFrom)
  {
    this.partFrom = partFrom;
  }

  public String getModelNumber()
  {
    return modelNumber;
  }

  public void setModelNumber(String modelNumber)
  {
    this.modelNumber = modelNumber;
  }

  public String getRevision()
  {
    return revision;
  }

  public void setRevision(String revision)
  {
    this.revision = revision;
  }

  public String getLocate()
  {
    return locate;
  }

  public void setLocate(String locate)
  {
    this.locate = locate;
  }

  public BigDecimal getQuantity()
  {
    return quantity;
  }

  public void setQuantity(BigDecimal quantity)
  {
    this.quantity = quantity;
  }

  public BigDecimal getQtyShipped()
  {
    return qtyShipped;
  }

  public void setQtyShipped(BigDecimal qtyShipped)
  {
    this.qtyShipped = qtyShipped;
  }

  public BigDecimal getListPrice()
  {
    return listPrice;
  }

  public void setListPrice(BigDecimal listPrice)
  {
    this.listPrice = listPrice;
  }

  public BigDecimal getAvgCost()
  {
    return avgCost;
  }

  public void setAvgCost(BigDecimal avgCost)
  {
    this.avgCost = avgCost;
  }

  public String getUnit()
  {
    return unit;
  }

  public void setUnit(String unit)
  {
    this.unit = unit;
  }

  public BigDecimal getDiscount()
  {
    return discount;
  }

  public void setDiscount(BigDecimal discount)
  {
    this.discount = discount;
  }

  public BigDecimal getTaxRate()
  {
    return taxRate;
  }

  public void setTaxRate(BigDecimal taxRate)
  {
    this.taxRate = taxRate;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getMfg()
  {
    return mfg;
  }

  public void setMfg(String mfg)
  {
    this.mfg = mfg;
  }

  public String getMpn()
  {
    return mpn;
  }

  public void setMpn(String mpn)
  {
    this.mpn = mpn;
  }

  public String getSerial()
  {
    return serial;
  }

  public void setSerial(String serial)
  {
    this.serial = serial;
  }

  public String getItemComments()
  {
    return itemComments;
  }

  public void setItemComments(String itemComments)
  {
    this.itemComments = itemComments;
  }

  public String getItemPrivateNotes()
  {
    return itemPrivateNotes;
  }

  public void setItemPrivateNotes(String itemPrivateNotes)
  {
    this.itemPrivateNotes = itemPrivateNotes;
  }

  /**
   * The set is raw, with no element type, so any object can be added. It is created empty at
   * construction even though it is declared after the methods.
   */
  private Set proformaInvoiceItemManufacturer = new HashSet();

  /**
   * Returns the field itself, so changes the caller makes to the set act on this item's own set.
   */
  public Set getProformaInvoiceItemManufacturer()
  {
    return proformaInvoiceItemManufacturer;
  }

  /**
   * Swaps in the caller's set object rather than copying its elements; passing null leaves the
   * getter returning null.
   */
  public void setProformaInvoiceItemManufacturer(Set proformaInvoiceItemManufacturer)
  {
    this.proformaInvoiceItemManufacturer = proformaInvoiceItemManufacturer;
  }

  /**
   * Shows only pk, so log output cannot tell apart two items that share a pk but differ in other
   * fields.
   */
  public String toString()
  {
    return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
  }

  public boolean equals(Object other)
  {
    // instanceof is false for null, so equals(null) returns false. A subclass instance passes this
    // test and is compared by pk too.
    if (!(other instanceof ProformaInvoiceItemVO))
      return false;
    ProformaInvoiceItemVO castOther = (ProformaInvoiceItemVO) other;
    // EqualsBuilder treats two null pk values as equal, so two items that both lack a pk compare
    // equal.
    return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
  }

  public int hashCode()
  {
    // HashCodeBuilder with its default seeds over pk alone keeps hashCode consistent with equals.
    // A null pk gives the same fixed hash for every such item.
    return new HashCodeBuilder()
        .append(getPk())
        .toHashCode();
  }

  public String uniqueStr()
  {
    // getName() returns a String, so '#' is appended as a character rather than added as a number.
    // For example, an item whose pk prints as "X" yields "bb.common.ProformaInvoiceItemVO#X", and
    // a null pk yields a key ending in "#null".
    return this.getClass().getName() + '#' + this.getPk();
  }
}
