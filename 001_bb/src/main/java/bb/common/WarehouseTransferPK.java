/*
 * Composite key of two warehouse prefixes, warehousePrefix and warehousePrefixTransferTo, with
 * equals, hashCode and toString all built from both fields through the commons-lang builders. Both
 * prefixes start as empty strings.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WarehouseTransferPK implements Serializable {

    private String  warehousePrefix = "";
    private String  warehousePrefixTransferTo = "";

    public String getWarehousePrefix() {
        return warehousePrefix;
    }

    public void setWarehousePrefix(String warehousePrefix) {
        this.warehousePrefix = warehousePrefix;
    }

    public String getWarehousePrefixTransferTo() {
    	
        return warehousePrefixTransferTo;
    }

    public void setWarehousePrefixTransferTo(String warehousePrefixTransferTo) {
        this.warehousePrefixTransferTo = warehousePrefixTransferTo;
    }



    public String toString() {
        return new ToStringBuilder(this)
            .append("warehousePrefix", getWarehousePrefix())
            .append("warehousePrefixTransferTo", getWarehousePrefixTransferTo())
            .toString();
    }

    /**
     * Order matters: a key from A to B is not equal to one from B to A unless the two prefixes are
     * equal. A null field matches only null, and a null or non-WarehouseTransferPK argument gives
     * false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WarehouseTransferPK) ) return false;
        WarehouseTransferPK castOther = (WarehouseTransferPK) other;
        return new EqualsBuilder()
            .append(this.getWarehousePrefix(), castOther.getWarehousePrefix())
            .append(this.getWarehousePrefixTransferTo(), castOther.getWarehousePrefixTransferTo())
            .isEquals();
    }

    /**
     * Hashes the same two fields that equals compares, so equal keys hash alike. A key whose
     * prefix changes after it has been put in a HashSet or HashMap stays filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWarehousePrefix())
            .append(getWarehousePrefixTransferTo())
            .toHashCode();
    }
}
