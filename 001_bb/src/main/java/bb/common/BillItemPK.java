/*
 * Keys one bill item by three strings: bill number, bill type and item number. Equality and hash
 * code read the same three fields in the same order through the commons-lang builders, so equal
 * keys hash alike and work as map or set keys; toString names all three values.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BillItemPK implements Serializable {
    private String billNumber;

    private String billType;

    private String billItemNumber;

    public BillItemPK(String billNumber, String billType, String billItemNumber) {
        this.billNumber = billNumber;
        this.billType = billType;
        this.billItemNumber = billItemNumber;
    }

    /**
     * Leaves all three fields null; the builders treat two nulls as equal, so two keys made this
     * way are equal.
     */
    public BillItemPK() {
    }

    public String getBillNumber() {
        return this.billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBillType() {
        return this.billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillItemNumber() {
        return this.billItemNumber;
    }

    public void setBillItemNumber(String billItemNumber) {
        this.billItemNumber = billItemNumber;
    }

    public String toString() {
        return new ToStringBuilder(this).append("billNumber", getBillNumber())
                .append("billType", getBillType()).append("billItemNumber",
                        getBillItemNumber()).toString();
    }

    public boolean equals(Object other) {
        // Rejects null and other types before the cast; an instance of a subclass passes.
        if (!(other instanceof BillItemPK))
            return false;

        BillItemPK castOther = (BillItemPK) other;

        return new EqualsBuilder().append(this.getBillNumber(),
                castOther.getBillNumber()).append(this.getBillType(),
                castOther.getBillType()).append(this.getBillItemNumber(),
                castOther.getBillItemNumber()).isEquals();
    }

    /**
     * The fields are mutable, so changing one after the key is stored in a hash set or map changes
     * this value, and the entry is no longer found.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getBillNumber()).append(
                getBillType()).append(getBillItemNumber()).toHashCode();
    }
}
