/*
 * Two-part key of a receiver number and a receiver item number. Equality and hashing are defined
 * by both values, and toString joins them into a dotted label.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class ReceiverItemPK implements Serializable{

   private String receiverItemNumber;
   private String receiverNumber;

   public ReceiverItemPK() {
   }

   /**
    * The receiver number comes first here, the reverse of the field declaration order, so swapped
    * arguments still compile.
    */
   public ReceiverItemPK(String receiverNumber, String receiverItemNumber) {
      this.receiverNumber = receiverNumber;
      this.receiverItemNumber = receiverItemNumber;
   }

   public void setReceiverItemNumber(String receiverItemNumber) {
      this.receiverItemNumber = receiverItemNumber;
   }

   public String getReceiverItemNumber() {
      return this.receiverItemNumber;
   }

   public void setReceiverNumber(String receiverNumber) {
      this.receiverNumber = receiverNumber;
   }

   public String getReceiverNumber() {
      return this.receiverNumber;
   }

   public String toString() {

      // Joins the parts with a dot, so "R100" and "3" give "R100.3"; a null part prints as "null".
      return receiverNumber + "." + receiverItemNumber;
   }

   public boolean equals(Object other) {
      if ( !(other instanceof ReceiverItemPK) ) return false;
      ReceiverItemPK castOther = (ReceiverItemPK) other;
      return new EqualsBuilder()
         .append(this.getReceiverItemNumber(), castOther.getReceiverItemNumber())
         .append(this.getReceiverNumber(), castOther.getReceiverNumber())
         .isEquals();
   }

   /**
    * Uses the same two fields as equals, so keys that are equal always share a hash code.
    */
   public int hashCode() {
      return new HashCodeBuilder()
         .append( getReceiverItemNumber() )
         .append( getReceiverNumber() )
         .toHashCode();
   }

}
