/*
 * Composite key made of a gate card number and a gate card item number, with equals, hashCode and
 * compareTo built over both parts. Its natural ordering sorts by card number and then by item
 * number, so keys from the same card cluster together in sorted collections.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class GateCardItemPK implements Serializable
                             ,Comparable<GateCardItemPK> {
   private String gateCardNumber;

   private String gateCardItemNumber;

   public GateCardItemPK() {
   }

   /**
    * Stores both parts as given; nothing rejects null or empty values.
    */
   public GateCardItemPK(String gateCardNumber,String gateCardItemNumber) {
      this.gateCardNumber = gateCardNumber;
      this.gateCardItemNumber = gateCardItemNumber;
   }

   public String getGateCardNumber() {
      return this.gateCardNumber;
   }

   public void setGateCardNumber(String gateCardNumber) {
      this.gateCardNumber = gateCardNumber;
   }

    public String getGateCardItemNumber() {
        return this.gateCardItemNumber;
    }

    public void setGateCardItemNumber(String gateCardItemNumber) {
        this.gateCardItemNumber = gateCardItemNumber;
    }

    /**
     * Joins the parts with a dot; a null part prints as "null", e.g. "GC1.null".
     */
    public String toString() {
        return (getGateCardNumber() + "." + getGateCardItemNumber());
    }


    /**
     * Both parts must match; equal card numbers with different item numbers are different keys.
     */
    public boolean equals(Object other) {
       if ( !(other instanceof GateCardItemPK) ) return false;
       GateCardItemPK castOther = (GateCardItemPK) other;
       return new EqualsBuilder()
           .append(this.getGateCardNumber(), castOther.getGateCardNumber())
           .append(this.getGateCardItemNumber(),castOther.getGateCardItemNumber())
           .isEquals();
   }

   /**
    * The fields are appended in the opposite order from equals. Equal keys still hash the same
    * because both use the same two fields, but the hash value would change if the order were
    * changed.
    */
   public int hashCode() {
       return new HashCodeBuilder()
            .append(this.getGateCardItemNumber())
            .append(this.getGateCardNumber())
            .toHashCode();
   }
   /**
    * The same reference returns 0, and a null other returns 1, so null sorts first. Otherwise card
    * numbers decide and item numbers are compared only on a tie. Strings compare lexically, so
    * "10" sorts before "9", and CompareToBuilder places a null part before any non-null one.
    */
   public int compareTo(GateCardItemPK other) {
       if (this == other) {
           return 0;
       }
       if (other == null) {
           return 1;
       }
       return new CompareToBuilder()
                .append(this.getGateCardNumber(),other.getGateCardNumber())
                .append(this.getGateCardItemNumber(),other.getGateCardItemNumber())
                .toComparison();
   }
}
