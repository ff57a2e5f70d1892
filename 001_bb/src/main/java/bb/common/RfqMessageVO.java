/*
 * Holds one supplier reply to an RFQ: its own message number, the RFQ number it answers, a vendor
 * id, a validate code, a date, comments, a status and a raw set of items. Only status has a
 * default, "NEW"; every other field, items included, stays null until set. equals, hashCode and
 * toString use rfqMessageNumber alone, so two replies with the same number count as one in a Set.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RfqMessageVO extends VO implements Serializable {
  //primary key
  private String rfqMessageNumber;

  // 单据扩展字段
  private String rfqNumber; //询价单号
  private String vendorId;
  private String validateCode;
  private Date rfqMessageDate;
  private String comments; //供应商价格备注
  /**
   * Free text: setStatus accepts any value, and no check on moving between statuses exists here.
   */
  private String status="NEW";

  // relation
  private Set items;

  public RfqMessageVO() {
    super();
  }

  public String getRfqMessageNumber() {
    return rfqMessageNumber;
  }

  public void setRfqMessageNumber(String rfqMessageNumber) {
    this.rfqMessageNumber = rfqMessageNumber;
  }

  public Date getRfqMessageDate() {
    return rfqMessageDate;
  }

  public void setRfqMessageDate(Date rfqMessageDate) {
    this.rfqMessageDate = rfqMessageDate;
  }

  public String getRfqNumber() {
    return rfqNumber;
  }

  public void setRfqNumber(String rfqNumber) {
    this.rfqNumber = rfqNumber;
  }

  public String getValidateCode() {
    return validateCode;
  }

  public void setValidateCode(String validateCode) {
    this.validateCode = validateCode;
  }

  public String getVendorId() {
    return vendorId;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public String toString() {
    return new ToStringBuilder(this).append("RequestForQuoteMessageNumber",
                                            this.getRfqMessageNumber())
        .toString();
  }

  /**
   * Rejects null and other types through instanceof; two messages with the same number are equal
   * even with different rfqNumber, vendor or items, and two unnumbered ones are equal as well,
   * since EqualsBuilder treats two nulls alike.
   */
  public boolean equals(Object other) {
    if (! (other instanceof RfqMessageVO)) {
      return false;
    }
    RfqMessageVO castOther = (RfqMessageVO) other;
    return new EqualsBuilder()
        .append(this.getRfqMessageNumber(), castOther.getRfqMessageNumber())
        .isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder()
        .append(getRfqMessageNumber())
        .toHashCode();
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  /**
   * Returns null until setItems is called, since no set is created here, and returns the stored
   * set itself rather than a copy.
   */
  public Set getItems() {
    return items;
  }

  public void setItems(Set items) {
    this.items = items;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
