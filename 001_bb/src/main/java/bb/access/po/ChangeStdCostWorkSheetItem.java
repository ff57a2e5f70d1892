/*
 * Represents one line of a standard-cost change worksheet: a composite key object, a description,
 * average, current and new standard costs, a variance percentage, an on-hand quantity and a
 * make-or-buy marker. All BigDecimal fields start at zero and makeBuy starts as "MAKE". Values are
 * stored exactly as passed; variancePercent, for example, is not derived here from stdCost and
 * newStdCost. Identity rests on the pk object alone.
 */
package bb.access.po;

import bb.common.ChangeStdCostWorkSheetItemPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ChangeStdCostWorkSheetItem extends PO implements Serializable
{

    /**
     * Starts as null. Until setPk is called, toString prints pk=<null> and all such items compare
     * equal to one another.
     */
    private ChangeStdCostWorkSheetItemPK pk;
    private String description = "";
    private java.math.BigDecimal avgCost = BigDecimal.ZERO;
    private java.math.BigDecimal stdCost = BigDecimal.ZERO;
    private java.math.BigDecimal newStdCost = BigDecimal.ZERO;
    private java.math.BigDecimal variancePercent = BigDecimal.ZERO;
    private java.math.BigDecimal onHand = BigDecimal.ZERO;
    private String makeBuy = "MAKE";

    /** default constructor */
    public ChangeStdCostWorkSheetItem()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public ChangeStdCostWorkSheetItemPK getPk()
    {
        return pk;
    }

    public void setPk(ChangeStdCostWorkSheetItemPK pk)
    {
        this.pk = pk;
    }

    public BigDecimal getNewStdCost()
    {
        return newStdCost;
    }

    public void setNewStdCost(BigDecimal newStdCost)
    {
        this.newStdCost = newStdCost;
    }

    public BigDecimal getStdCost()
    {
        return this.stdCost;
    }

    public void setStdCost(BigDecimal stdCost)
    {
        this.stdCost = stdCost;
    }

    public String getMakeBuy()
    {
        return makeBuy;
    }

    public void setMakeBuy(String makeBuy)
    {
        this.makeBuy = makeBuy;
    }

    public BigDecimal getOnHand()
    {
        return onHand;
    }

    public void setOnHand(BigDecimal onHand)
    {
        this.onHand = onHand;
    }

    public BigDecimal getAvgCost()
    {
        return avgCost;
    }

    public void setAvgCost(BigDecimal avgCost)
    {
        this.avgCost = avgCost;
    }

    public BigDecimal getVariancePercent()
    {
        return variancePercent;
    }

    public void setVariancePercent(BigDecimal variancePercent)
    {
        this.variancePercent = variancePercent;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    public boolean equals(Object other)
    {
        if(!(other instanceof ChangeStdCostWorkSheetItem))
        {
            return false;
        }
        ChangeStdCostWorkSheetItem castOther = (ChangeStdCostWorkSheetItem) other;
        // Delegates to ChangeStdCostWorkSheetItemPK's own equals, and hashCode below delegates to
        // its hashCode, so the key class must keep those two consistent for items to work in sets
        // and maps.
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
