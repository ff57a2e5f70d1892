/*
 * Carries the same five fields as the persistent pos refdoc, two order/item number pairs and a
 * quantity, as a serializable value object extending VO. equals and hashCode use only torderNumber
 * and titemNumber, so collections of these objects deduplicate on that pair. qty, forderNumber and
 * fitemNumber never affect identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the pos refdoc, copied to and from bb.access.po.PosRefdoc by PVFactory.
 */
public class PosRefdocVO extends VO implements Serializable {

    /**
     * Defaults are empty strings, not null, so EqualsBuilder treats two unset instances as equal.
     */
    private String torderNumber = "";
    private String titemNumber = "";
    private String forderNumber = "";
    private String fitemNumber = "";
    /**
     * qty defaults to BigDecimal.ZERO, and the setter stores any value as given, including null.
     */
    private BigDecimal qty = BigDecimal.ZERO;

    public PosRefdocVO() {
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
     * Prints torderNumber alone, which makes two objects that differ only in other fields look the
     * same in logs.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("torderNumber", getTorderNumber())
            .toString();
    }

    /**
     * null, or an instance of any other class such as PosRefdoc, fails the instanceof test and
     * yields false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof PosRefdocVO)) return false;
        PosRefdocVO castOther = (PosRefdocVO) other;
        return new EqualsBuilder()
            .append(this.getTorderNumber(), castOther.getTorderNumber())
            .append(this.getTitemNumber(), castOther.getTitemNumber())
            .isEquals();
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects land in the same bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getTorderNumber())
            .append(getTitemNumber())
            .toHashCode();
    }
}
