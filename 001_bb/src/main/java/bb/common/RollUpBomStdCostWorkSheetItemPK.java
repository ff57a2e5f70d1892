/*
 * Three-part key built from a Long ii, a bill number and a bill type. equals and hashCode combine
 * all three in one fixed order so that equal keys hash alike, and toString prints all three. After
 * the no-argument constructor every part is null until its setter runs.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RollUpBomStdCostWorkSheetItemPK implements Serializable {

    // key for header
    private Long ii;
    private String billNumber;
    private String billType;

   public RollUpBomStdCostWorkSheetItemPK() {
   }

   public RollUpBomStdCostWorkSheetItemPK(Long ii, String billNumber, String billType) {
      this.ii = ii;
      this.billNumber = billNumber;
      this.billType = billType;
   }

   public Long getIi() {
      return ii;
   }

   public void setIi(Long ii) {
      this.ii = ii;
   }

   public String getBillNumber() {
      return billNumber;
   }

   public void setBillNumber(String billNumber) {
      this.billNumber = billNumber;
   }

   public String getBillType() {
      return billType;
   }

   public void setBillType(String billType) {
      this.billType = billType;
   }

   public String toString() {
      return new ToStringBuilder(this).append("ii", this.getIi())
                                      .append("billNumber", this.getBillNumber())
                                      .append("billType", this.getBillType())
                                      .toString();
   }

   /**
    * All three parts have to match; the Long parts are compared with equals, so two separately
    * boxed values of 5 match, and two null parts also match.
    */
   public boolean equals(Object other) {
      if (! (other instanceof RollUpBomStdCostWorkSheetItemPK)) { return false; }
      RollUpBomStdCostWorkSheetItemPK castOther = (RollUpBomStdCostWorkSheetItemPK) other;
      return new EqualsBuilder().append(this.getIi(), castOther.getIi())
                                .append(this.getBillNumber(), castOther.getBillNumber())
                                .append(this.getBillType(), castOther.getBillType())
                                .isEquals();
   }

   /**
    * Appends the parts in the same order as equals; HashCodeBuilder's result depends on that
    * order, so swapping two appends changes every hash.
    */
   public int hashCode() {
      return new HashCodeBuilder().append(getIi()).append(getBillNumber())
                                  .append(getBillType())
                                  .toHashCode();
   }

}
