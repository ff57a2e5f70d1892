/*
 * Holds two order-and-item number pairs, torderNumber/titemNumber and forderNumber/fitemNumber,
 * with a quantity, as a persistent object extending PO. Identity rests on the first pair alone.
 * equals and hashCode read only torderNumber and titemNumber, so two records with the same pair
 * but a different forder pair or qty count as one key in a HashSet or HashMap.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent pos refdoc; PVFactory copies it to and from PosRefdocVO.
 */
public class PosRefdoc extends PO implements Serializable {

    /**
     * Strings start empty rather than null, so two freshly built instances already compare equal
     * and hash the same.
     */
    private String torderNumber = "";
    private String titemNumber = "";
    private String forderNumber = "";
    private String fitemNumber = "";
    /**
     * qty starts at zero, and setQty stores whatever it is given, null included.
     */
    private BigDecimal qty = BigDecimal.ZERO;

    public PosRefdoc() {
    }

    public String getTorderNumber() {
        return this.torderNumber;
    }

    public void setTorderNumber(String torderNumber) {
        this.torderNumber = torderNumber;
    }

    public String getTitemNumber() {
        return this.titemNumber;
    }

    public void setTitemNumber(String titemNumber) {
        this.titemNumber = titemNumber;
    }

    public String getForderNumber() {
        return this.forderNumber;
    }

    public void setForderNumber(String forderNumber) {
        this.forderNumber = forderNumber;
    }

    public String getFitemNumber() {
        return this.fitemNumber;
    }

    public void setFitemNumber(String fitemNumber) {
        this.fitemNumber = fitemNumber;
    }

    public BigDecimal getQty() {
        return this.qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    /**
     * Only torderNumber is printed, so log output shows none of the other four fields.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("torderNumber", getTorderNumber())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PosRefdoc)) return false;
        PosRefdoc castOther = (PosRefdoc) other;
        return new EqualsBuilder()
            .append(this.getTorderNumber(), castOther.getTorderNumber())
            .append(this.getTitemNumber(), castOther.getTitemNumber())
            .isEquals();
    }

    /**
     * Hashes the same two fields that equals compares, which keeps equal objects consistent in
     * hashed collections.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getTorderNumber())
            .append(getTitemNumber())
            .toHashCode();
    }
}
