package bb.access.po;

import bb.common.BB2TimeFactory;
import bb.common.SwapOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent line of a swap order, keyed by a composite SwapOrderItemPK. Identity, hashing and
 * printing all use the key alone, so every other field can change without affecting set
 * membership.
 */
public class SwapOrderItem extends PO implements Serializable
{
  
  /**
   * Starts null, so two unsaved items with no key compare equal and share one hash bucket. Adding
   * several new items to a HashSet before keys are assigned keeps only one of them.
   */
  private SwapOrderItemPK pk = null;
  private String partNumber = ""; 
  /**
   * Non-empty defaults mean a new item already carries a part type and source before any setter
   * runs. Code that checks for "unset" by comparing with the empty string will not treat these two
   * fields as unset.
   */
  private String partType = "P/A";
  private String partFrom = "INVENTORY";
  private String description = ""; 
  /**
   * Quantities and costs start at zero, not null, so arithmetic on a fresh item needs no null
   * check. The setters accept null, though, and do not restore the zero.
   */
  private BigDecimal swapQty = BigDecimal.ZERO;
  private BigDecimal shippedQty = BigDecimal.ZERO; 
  private BigDecimal receivedQty = BigDecimal.ZERO; 
  private String status = "";
  private BigDecimal avgCost = BigDecimal.ZERO;
  private BigDecimal stdCost = BigDecimal.ZERO;
  /**
   * Each date is filled from BB2TimeFactory when the object is built, so a new item never has a
   * null date. Construction time, not a business event, is what these fields hold until a setter
   * replaces them.
   */
  private Date deliveryDate = BB2TimeFactory.getBB2Time();
  private Date desiredDate = BB2TimeFactory.getBB2Time();
  private int delayDays = 0;
  private Date arriveDate = BB2TimeFactory.getBB2Time();
  private String itemComments = "";
  private String itemPrivateNotes = "";
  private String revision = "";
  private String dwg = "";
  private String mfg = "";
  private String mpn = "";
  private String unit = "";
  private String refDoc1 = "";
  private String refDoc2 = "";
  /**
   * A raw Set with no element type, so nothing is checked when elements are added. The getter
   * hands back this live set, and changes through it alter the item directly.
   */
  private Set refDocTwoes = new HashSet();
  private String ncrNumber = "";
  
  public String getNcrNumber() {
    return ncrNumber;
  }

  public void setNcrNumber(String ncrNumber) {
    this.ncrNumber = ncrNumber;
  }

/**
 * @return Returns the pk.
 */
  public SwapOrderItemPK getPk() {
    return pk;
  }

  /**
   * @param pk The pk to set.
   */
  public void setPk(SwapOrderItemPK pk) {
    this.pk = pk;
  }

  /**
   * @return Returns the partNumber.
   */
  public String getPartNumber() {
    return partNumber;
  }

  /**
   * @param partNumber The partNumber to set.
   */
  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }

  /**
   * @return Returns the partType.
   */
  public String getPartType() {
    return partType;
  }

  /**
   * @param partType The partType to set.
   */
  public void setPartType(String partType) {
    this.partType = partType;
  }

  /**
   * @return Returns the partFrom.
   */
  public String getPartFrom() {
    return partFrom;
  }

  /**
   * @param partFrom The partFrom to set.
   */
  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }

  /**
   * @return Returns the description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description The description to set.
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * @return Returns the swapQty.
   */
  public BigDecimal getSwapQty() {
    return swapQty;
  }

  /**
   * @param swapQty The swapQty to set.
   */
  public void setSwapQty(BigDecimal swapQty) {
    this.swapQty = swapQty;
  }

  /**
   * @return Returns the shippedQty.
   */
  public BigDecimal getShippedQty() {
    return shippedQty;
  }

  /**
   * @param shippedQty The shippedQty to set.
   */
  public void setShippedQty(BigDecimal shippedQty) {
    this.shippedQty = shippedQty;
  }

  /**
   * @return Returns the receivedQty.
   */
  public BigDecimal getReceivedQty() {
    return receivedQty;
  }

  /**
   * @param receivedQty The receivedQty to set.
   */
  public void setReceivedQty(BigDecimal receivedQty) {
    this.receivedQty = receivedQty;
  }

  /**
   * @return Returns the status.
   */
  public String getStatus() {
    return status;
  }

  /**
   * @param status The status to set.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * @return Returns the avgCost.
   */
  public BigDecimal getAvgCost() {
    return avgCost;
  }

  /**
   * @param avgCost The avgCost to set.
   */
  public void setAvgCost(BigDecimal avgCost) {
    this.avgCost = avgCost;
  }

  /**
   * @return Returns the stdCost.
   */
  public BigDecimal getStdCost() {
    return stdCost;
  }

  /**
   * @param stdCost The stdCost to set.
   */
  public void setStdCost(BigDecimal stdCost) {
    this.stdCost = stdCost;
  }

  /**
   * @return Returns the deliveryDate.
   */
  public Date getDeliveryDate() {
    return deliveryDate;
  }

  /**
   * @param deliveryDate The deliveryDate to set.
   */
  public void setDeliveryDate(Date deliveryDate) {
    this.deliveryDate = deliveryDate;
  }

  /**
   * @return Returns the desiredDate.
   */
  public Date getDesiredDate() {
    return desiredDate;
  }

  /**
   * @param desiredDate The desiredDate to set.
   */
  public void setDesiredDate(Date desiredDate) {
    this.desiredDate = desiredDate;
  }

  /**
   * @return Returns the delayDays.
   */
  public int getDelayDays() {
    return delayDays;
  }

  /**
   * @param delayDays The delayDays to set.
   */
  public void setDelayDays(int delayDays) {
    this.delayDays = delayDays;
  }

  /**
   * @return Returns the arriveDate.
   */
  public Date getArriveDate() {
    return arriveDate;
  }

  /**
   * @param arriveDate The arriveDate to set.
   */
  public void setArriveDate(Date arriveDate) {
    this.arriveDate = arriveDate;
  }

  /**
   * @return Returns the itemComments.
   */
  public String getItemComments() {
    return itemComments;
  }

  /**
   * @param itemComments The itemComments to set.
   */
  public void setItemComments(String itemComments) {
    this.itemComments = itemComments;
  }

  /**
   * @return Returns the itemPrivateNotes.
   */
  public String getItemPrivateNotes() {
    return itemPrivateNotes;
  }

  /**
   * @param itemPrivateNotes The itemPrivateNotes to set.
   */
  public void setItemPrivateNotes(String itemPrivateNotes) {
    this.itemPrivateNotes = itemPrivateNotes;
  }

  /**
   * @return Returns the revision.
   */
  public String getRevision() {
    return revision;
  }

  /**
   * @param revision The revision to set.
   */
  public void setRevision(String revision) {
    this.revision = revision;
  }

  /**
   * @return Returns the dwg.
   */
  public String getDwg() {
    return dwg;
  }

  /**
   * @param dwg The dwg to set.
   */
  public void setDwg(String dwg) {
    this.dwg = dwg;
  }

  /**
   * @return Returns the mfg.
   */
  public String getMfg() {
    return mfg;
  }

  /**
   * @param mfg The mfg to set.
   */
  public void setMfg(String mfg) {
    this.mfg = mfg;
  }

  /**
   * @return Returns the mpn.
   */
  public String getMpn() {
    return mpn;
  }

  /**
   * @param mpn The mpn to set.
   */
  public void setMpn(String mpn) {
    this.mpn = mpn;
  }

  /**
   * @return Returns the unit.
   */
  public String getUnit() {
    return unit;
  }

  /**
   * @param unit The unit to set.
   */
  public void setUnit(String unit) {
    this.unit = unit;
  }

  /**
   * @return Returns the refDoc1.
   */
  public String getRefDoc1() {
    return refDoc1;
  }

  /**
   * @param refDoc1 The refDoc1 to set.
   */
  public void setRefDoc1(String refDoc1) {
    this.refDoc1 = refDoc1;
  }

  /**
   * @return Returns the refDoc2.
   */
  public String getRefDoc2() {
    return refDoc2;
  }

  /**
   * @param refDoc2 The refDoc2 to set.
   */
  public void setRefDoc2(String refDoc2) {
    this.refDoc2 = refDoc2;
  }

  /**
   * @return Returns the refDocTwoes.
   */
  public Set getRefDocTwoes() {
    return refDocTwoes;
  }

  /**
   * @param refDocTwoes The refDocTwoes to set.
   */
  public void setRefDocTwoes(Set refDocTwoes) {
    this.refDocTwoes = refDocTwoes;
  }

  /**
   * Prints only the key, so two items with different contents but equal keys look the same in
   * logs.
   */
  public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Hashes the key alone to stay consistent with equals. If the key changes while the item is in
     * a HashSet, the set can no longer find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    /**
     * The instanceof test rejects null. It also accepts subclasses, so a subclass instance with an
     * equal key compares equal to a plain item.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof SwapOrderItem) ) return false;
        SwapOrderItem castOther = (SwapOrderItem) other;
        return new EqualsBuilder()
            .append(getPk(), castOther.getPk())
            .isEquals();
    }

}
