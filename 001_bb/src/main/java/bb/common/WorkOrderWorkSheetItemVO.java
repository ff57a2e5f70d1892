/*
 * Holds one work sheet line. It records the requested part, quantity, monthly quantity and months,
 * delivery date, comments and private notes, the makeWo, makeRfq and rfqIds strings, and vendor
 * and manufacturer identifiers with write-in alternatives. Each instance sets lastChangeDate and
 * delivery from BB2TimeFactory.getBB2Time() when it is created. equals, hashCode and toString use
 * only pk, and uniqueStr builds a string key from the class name and pk.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkOrderWorkSheetItemVO extends VO implements Serializable {

  private WorkOrderWorkSheetItemPK pk;
	/**
	 * Taken when the object is constructed, so an instance built long before saving carries its
	 * creation time until setLastChangeDate is called.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private String lastChangeUser = "";
	private String makeWo = "";
  private String makeRfq = "";
  private String rfqIds = "";
  private String partNumber = "";
  private String partType = "P/A";
  /**
   * Also set at construction, so a new line has a non-null delivery date unless null is passed to
   * the setter.
   */
  private Date delivery = BB2TimeFactory.getBB2Time();
  private BigDecimal quantity = BigDecimal.ZERO;
  private BigDecimal monthQty = BigDecimal.ZERO;
  private int months = 0;
  private String comments = "";
  private String privateNotes = "";
  /**
   * A boxed Byte starting at -1, while mfgId is a primitive short also starting at -1. Only vendId
   * can be set to null, and it holds values only from -128 to 127.
   */
  private Byte vendId = new Byte((byte)-1);
  private short mfgId = -1;
  private String mfgIds = "";
  private String vendIdWritein = "";
  private String rfqIdWritein = "";

  /**
   * Does nothing; the field initialisers supply every default, including both timestamps.
   */
  public WorkOrderWorkSheetItemVO() {
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public Date getDelivery() {
    return delivery;
  }

  public void setDelivery(Date delivery) {
    this.delivery = delivery;
  }

  public Date getLastChangeDate() {
    return lastChangeDate;
  }

  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  public String getLastChangeUser() {
    return lastChangeUser;
  }

  public void setLastChangeUser(String lastChangeUser) {
    this.lastChangeUser = lastChangeUser;
  }

  public String getMakeRfq() {
    return makeRfq;
  }

  public void setMakeRfq(String makeRfq) {
    this.makeRfq = makeRfq;
  }

  public String getMakeWo() {
    return makeWo;
  }

  public void setMakeWo(String makeWo) {
    this.makeWo = makeWo;
  }

  public short getMfgId() {
    return mfgId;
  }

  public void setMfgId(short mfgId) {
    this.mfgId = mfgId;
  }

  public String getMfgIds() {
    return mfgIds;
  }

  public void setMfgIds(String mfgIds) {
    this.mfgIds = mfgIds;
  }

  public BigDecimal getMonthQty() {
    return monthQty;
  }

  public void setMonthQty(BigDecimal monthQty) {
    this.monthQty = monthQty;
  }

  public int getMonths() {
    return months;
  }

  public void setMonths(int months) {
    this.months = months;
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

  public WorkOrderWorkSheetItemPK getPk() {
    return pk;
  }

  public void setPk(WorkOrderWorkSheetItemPK pk) {
    this.pk = pk;
  }

  public String getPrivateNotes() {
    return privateNotes;
  }

  public void setPrivateNotes(String privateNotes) {
    this.privateNotes = privateNotes;
  }

  public BigDecimal getQuantity() {
    return quantity;
  }

  public void setQuantity(BigDecimal quantity) {
    this.quantity = quantity;
  }

  public String getRfqIds() {
    return rfqIds;
  }

  public void setRfqIds(String rfqIds) {
    this.rfqIds = rfqIds;
  }

  public String getRfqIdWritein() {
    return rfqIdWritein;
  }

  public void setRfqIdWritein(String rfqIdWritein) {
    this.rfqIdWritein = rfqIdWritein;
  }

  public Byte getVendId() {
    return vendId;
  }

  public void setVendId(Byte vendId) {
    this.vendId = vendId;
  }

  public String getVendIdWritein() {
    return vendIdWritein;
  }

  public void setVendIdWritein(String vendIdWritein) {
    this.vendIdWritein = vendIdWritein;
  }

  public String toString() {
    return new ToStringBuilder(this)
        .append("pk", getPk())
        .toString();
  }

  /**
   * Matches on pk alone through EqualsBuilder, and a null pk on both sides counts as equal.
   */
  public boolean equals(Object other) {
    if ( !(other instanceof WorkOrderWorkSheetItemVO) ) return false;
    WorkOrderWorkSheetItemVO castOther = (WorkOrderWorkSheetItemVO) other;
    return new EqualsBuilder()
        .append(this.getPk(), castOther.getPk())
        .isEquals();
  }

  /**
   * Derived from pk only, consistent with equals; pk must not change while the item is in a
   * hash-based collection.
   */
  public int hashCode() {
    return new HashCodeBuilder()
      .append(getPk())
      .toHashCode();
  }

	/**
	 * Overrides VO's uniqueStr with the class name, '#', and the string form of pk, for example
	 * bb.common.WorkOrderWorkSheetItemVO#null while pk is unset. Items whose pk print the same get
	 * the same key.
	 */
	@Override
	public String uniqueStr() {
		return getClass().getName() + "#" + getPk();
	}
}
