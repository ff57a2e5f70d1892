/*
 * Holds one line of a tool list: a BillItemPK key, part number, part type, quantity and the bc
 * field, plus a reference to the owning ToolList. Every field starts null, and identity rests on
 * the key alone.
 */
package bb.access.po;

import bb.common.BillItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent tool list item; PVFactory copies it to and from ToolListItemVO.
 */
public class ToolListItem extends PO implements Serializable {

    private BillItemPK pk;
    private String bc;
    private BigDecimal partQuantity;
    private String partNumber;
    private String partType;
    /**
     * Link to the parent list. Setting it does not add this item to that list's items set, so the
     * caller must keep both sides in step.
     */
    private ToolList toolListInfo;

    public ToolListItem() {
    }

    public BillItemPK getPk() {
        return this.pk;
    }

    public void setPk(BillItemPK pk) {
        this.pk = pk;
    }

    public String getBc() {
        return this.bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public BigDecimal getPartQuantity() {
        return this.partQuantity;
    }

    public void setPartQuantity(BigDecimal partQuantity) {
        this.partQuantity = partQuantity;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public ToolList getToolListInfo() {
        return this.toolListInfo;
    }

    public void setToolListInfo(ToolList toolListInfo) {
        this.toolListInfo = toolListInfo;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares keys only. Two items with the same BillItemPK are equal even when their part number
     * or quantity differ, and two items with no key yet are equal as well.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolListItem)) return false;
        ToolListItem castOther = (ToolListItem) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
