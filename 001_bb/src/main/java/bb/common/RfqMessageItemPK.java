/*
 * Composite key pairing an RFQ message number with an item number, with value semantics: equals
 * and hashCode combine the same two fields in the same order, and toString prints both. The
 * no-argument constructor leaves both fields null, so they need to be set before the key is
 * hashed.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RfqMessageItemPK implements Serializable {
  private String rfqMessageNumber;
  private String itemNumber;

   public RfqMessageItemPK() {
   }

  public RfqMessageItemPK(String rfqMessageNumber, String itemNumber) {
    this.rfqMessageNumber = rfqMessageNumber;
    this.itemNumber = itemNumber;
  }

  public String getItemNumber() {
    return itemNumber;
  }

  public void setItemNumber(String itemNumber) {
    this.itemNumber = itemNumber;
  }

  public String getRfqMessageNumber() {
    return rfqMessageNumber;
  }

  public void setRfqMessageNumber(String rfqMessageNumber) {
    this.rfqMessageNumber = rfqMessageNumber;
  }

  public String toString() {
    return new ToStringBuilder(this).append("RequestForQuoteMessageNumber",
                                            this.getRfqMessageNumber())
        .append("requestForQuoteItemNumber", this.getItemNumber())
        .toString();
  }

  /**
   * Both parts have to match; EqualsBuilder counts two nulls as equal, so two keys that were never
   * filled in compare equal.
   */
  public boolean equals(Object other) {
    if (! (other instanceof RfqMessageItemPK)) {
      return false;
    }
    RfqMessageItemPK castOther = (RfqMessageItemPK) other;
    return new EqualsBuilder()
        .append(this.getRfqMessageNumber(), castOther.getRfqMessageNumber())
        .append(this.getItemNumber(), castOther.getItemNumber())
        .isEquals();
  }

  /**
   * Appends the fields in the same order as equals, so keys that are equal give the same hash.
   */
  public int hashCode() {
    return new HashCodeBuilder()
        .append(getRfqMessageNumber())
        .append(getItemNumber())
        .toHashCode();
  }
}
