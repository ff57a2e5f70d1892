/*
 * Describes one unit of measure for a part, keyed by a composite PartUnitPK. It carries a list
 * price, a multiplier, and flags for use on sales orders, purchase orders and as the default.
 * Equality and hash code use only the key, and the class has no toString override.
 */
package bb.access.po;

import bb.common.PartUnitPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Part units
 */
public class PartUnit extends PO implements Serializable{
    /**
     * The fields are package-private, so other classes in bb.access.po can read and write them
     * without going through the accessors.
     */
    PartUnitPK pk = null;
    BigDecimal listPrice = null;
    /**
     * Kept as text with a default of 1. Nothing here parses or checks it, so code that does
     * arithmetic with it has to deal with non-numeric values.
     */
    String multiplier = "1";
    boolean salesOrderUnit = false;
    boolean purchaseOrderUnit = false;
    /**
     * The three flags are independent booleans, all false by default. Nothing here stops several
     * units of one part from being marked default at once.
     */
    boolean defaultPartUnit = false;

    public boolean isDefaultPartUnit() {
        return defaultPartUnit;
    }

    public void setDefaultPartUnit(boolean defaultPartUnit) {
        this.defaultPartUnit = defaultPartUnit;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public void setListPrice(BigDecimal listPrice) {
        this.listPrice = listPrice;
    }

    public String getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(String multiplier) {
        this.multiplier = multiplier;
    }

    public PartUnitPK getPk() {
        return pk;
    }

    public void setPk(PartUnitPK pk) {
        this.pk = pk;
    }

    public boolean isPurchaseOrderUnit() {
        return purchaseOrderUnit;
    }

    public void setPurchaseOrderUnit(boolean purchaseOrderUnit) {
        this.purchaseOrderUnit = purchaseOrderUnit;
    }

    public boolean isSalesOrderUnit() {
        return salesOrderUnit;
    }

    public void setSalesOrderUnit(boolean salesOrderUnit) {
        this.salesOrderUnit = salesOrderUnit;
    }

    /**
     * Returns true at once for the same object, then compares pk only. A null pk on both sides
     * counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PartUnit)) return false;
        PartUnit castOther = (PartUnit) obj;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }
    
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.getPk()).toHashCode();
    }
}
