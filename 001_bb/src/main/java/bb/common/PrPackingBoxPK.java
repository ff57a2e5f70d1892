/*
 * Identifies a packing box by pairing a receiver number with a box number. Both equals and
 * hashCode use exactly these two parts, so the key behaves consistently in hash-based maps and
 * sets once both parts are set. No ordering is defined.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Class that provides composite primary key for PrPackingBox.
 */
public class PrPackingBoxPK implements Serializable {

    private String pfReceiverNumber;
    private Integer packingBoxNumber;

    public PrPackingBoxPK(String pfReceiverNumber, Integer packingBoxNumber) {
        this.pfReceiverNumber = pfReceiverNumber;
        this.packingBoxNumber = packingBoxNumber;
    }

    public PrPackingBoxPK() {
    }

    public String getPfReceiverNumber() {
        return pfReceiverNumber;
    }

    public void setPfReceiverNumber(String pfReceiverNumber) {
        this.pfReceiverNumber = pfReceiverNumber;
    }

    public Integer getPackingBoxNumber() {
        return packingBoxNumber;
    }

    public void setPackingBoxNumber(Integer packingBoxNumber) {
        this.packingBoxNumber = packingBoxNumber;
    }

    public String toString() {
        return new ToStringBuilder(this).append("pfReceiverNumber", getPfReceiverNumber())
                .append("packingBoxNumber", getPackingBoxNumber())
                .toString();
    }

    public boolean equals(Object other) {
        // Null or any other type gives false, including a PrPackingBoxItemPK that holds the same
        // receiver and box. Both parts must match by equals, and null matches null.
        if ( !(other instanceof PrPackingBoxPK) ) return false;
        PrPackingBoxPK castOther = (PrPackingBoxPK) other;
        return new EqualsBuilder().append(this.getPfReceiverNumber(), castOther.getPfReceiverNumber())
                .append(this.getPackingBoxNumber(), castOther.getPackingBoxNumber())
                .isEquals();
    }

    public int hashCode() {
        // Uses the same two parts as equals, so equal keys keep equal hash codes.
        return new HashCodeBuilder().append(getPfReceiverNumber()).append(getPackingBoxNumber()).toHashCode();
    }


}
