package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Contains several informations about the tool list item along with 
 * some information about the related part.
 */
public class ToolListItemWithToolInfoResult extends ToolBasicInfo implements Serializable
{
    /**
     * billItemPk is the only field that counts for identity; partQuantity and all inherited fields
     * are ignored by equals and hashCode.
     */
    private BillItemPK billItemPk;
    
    private BigDecimal partQuantity;

    
    /**
     * Getter for the billItemPk field
     * @return Returns the billItemPk.
     */
    public BillItemPK getBillItemPk() {
        return billItemPk;
    }
    /**
     * Setter for the billItemPk field
     * @param billItemPk The billItemPk to set.
     */
    public void setBillItemPk(BillItemPK billItemPk) {
        this.billItemPk = billItemPk;
    }
    
    /**
     * Getter for the quantity field
     * @return Returns the quantity.
     */
    public BigDecimal getPartQuantity() {
        return partQuantity;
    }
    
    /**
     * Setter for the quantity field
     * @param quantity The quantity to set.
     */
    public void setPartQuantity(BigDecimal quantity) {
        this.partQuantity = quantity;
    }

    /**
     * Compare the objects based on only the pk and nothing else.
     */
    public boolean equals(Object other) {

        // Every subclass, including the detail-cost result, inherits this comparison, so two
        // results with the same billItemPk are equal even when their costs differ.
        if ( !(other instanceof ToolListItemWithToolInfoResult) ) return false;
        ToolListItemWithToolInfoResult castOther = (ToolListItemWithToolInfoResult) other;
        // Two results whose billItemPk is null count as equal.
        return new EqualsBuilder()
            .append(this.getBillItemPk(), castOther.getBillItemPk())
            .isEquals();
    }

    /**
     * generate a hascode based on only the pk and nothing else.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getBillItemPk())
            .toHashCode();
    }

    public String toString()
    {
        return new ToStringBuilder(this)
            .append("BillItemPk", billItemPk)
            .toString();
    }
}
