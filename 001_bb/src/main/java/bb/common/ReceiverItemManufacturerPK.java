/*
 * Three-part key made of a receiver number, a purchase order item number and ii. equals and
 * hashCode are built from all three parts with the commons-lang builders, so two instances with
 * the same values act as one key in hash maps and sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ReceiverItemManufacturerPK implements Serializable{
   private String receiverNumber;
   private String purchaseOrderItemNumber;
   private Short ii;

   /**
    * Leaves all three parts null; such a key equals another only if that key's parts are all null
    * too.
    */
   public ReceiverItemManufacturerPK() {
   }

   /**
    * Arguments are taken in the same order as the fields and as equals compares them.
    */
   public ReceiverItemManufacturerPK(
      String receiverNumber,
      String purchaseOrderItemNumber,
      Short ii ) {
      this.receiverNumber = receiverNumber;
      this.purchaseOrderItemNumber = purchaseOrderItemNumber;
      this.ii = ii;
   }

   public String getReceiverNumber() {
      return receiverNumber;
   }

   public void setReceiverNumber(String receiverNumber) {
      this.receiverNumber = receiverNumber;
   }

   public String getPurchaseOrderItemNumber() {
      return purchaseOrderItemNumber;
   }

   public void setPurchaseOrderItemNumber(String purchaseOrderItemNumber) {
      this.purchaseOrderItemNumber = purchaseOrderItemNumber;
   }

   public Short getIi() {
      return ii;
   }

   public void setIi(Short ii) {
      this.ii = ii;
   }

   public String toString() {
      return new ToStringBuilder(this)
         .append("receiverNumber", getReceiverNumber())
         .append("purchaseOrderItemNumber", getPurchaseOrderItemNumber())
         .append("ii", getIi())
         .toString();
   }

   /**
    * The instanceof test returns false for null and for unrelated types. EqualsBuilder then
    * compares the parts one by one, treating two nulls as equal.
    */
   public boolean equals(Object other) {
      if ( !(other instanceof ReceiverItemManufacturerPK) ) return false;
      ReceiverItemManufacturerPK castOther = (ReceiverItemManufacturerPK) other;
      return new EqualsBuilder()
         .append(this.getReceiverNumber(), castOther.getReceiverNumber())
         .append(this.getPurchaseOrderItemNumber(), castOther.getPurchaseOrderItemNumber())
         .append(this.getIi(), castOther.getIi())
         .isEquals();
   }

   /**
    * Appends the same three parts that equals compares, so equal keys hash alike. Changing a part
    * with a setter after the key is in a hash set or map leaves it in the wrong bucket.
    */
   public int hashCode() {
      return new HashCodeBuilder()
         .append( getReceiverNumber() )
         .append( getPurchaseOrderItemNumber() )
         .append( getIi() )
         .toHashCode();
   }


}
