/*
 * Holds one row of a roll-up cost worksheet as a mutable bean: a key object, a description, four
 * BigDecimal figures and an Integer level, each with a plain getter and setter. Identity, hashing
 * and the string form all rest on pk alone, so the cost and quantity fields never affect set or
 * map membership.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RollUpBomStdCostWorkSheetItemVO extends VO implements Serializable
{
    /**
     * Unlike the other constants, this value names two nested fields of pk, billNumber then
     * billType, separated by a comma, rather than one property name.
     */
    public static final String ORDER_BY_PK = "pk.billNumber,pk.billType";
    public static final String ORDER_BY_DESCRIPTION = "description";
    public static final String ORDER_BY_STDCOST = "stdCost";
    public static final String ORDER_BY_AVGCOST = "avgCost";
    public static final String ORDER_BY_ROLLUPCOST = "rollUpCost";
    public static final String ORDER_BY_ONHAND = "onHand";
    public static final String ORDER_BY_LEVEL = "level";
    
    /**
     * Sole identity of the item; null until setPk is called, and the only field that equals,
     * hashCode and toString read.
     */
    private RollUpBomStdCostWorkSheetItemPK pk;
    private String description = "";
    /**
     * The amounts start at BigDecimal.ZERO and level at 0, so a new item reads as zero rather than
     * null; the setters store whatever they get, null included.
     */
    private BigDecimal stdCost = BigDecimal.ZERO;
    private BigDecimal avgCost = BigDecimal.ZERO;
    private BigDecimal rollUpCost = BigDecimal.ZERO;
    private BigDecimal onHand = BigDecimal.ZERO;
    private Integer level = 0;
    
    public RollUpBomStdCostWorkSheetItemVO() { }


    public String getDescription()
    {
        return description;
    }


    public void setDescription(String description)
    {
        this.description = description;
    }


    public RollUpBomStdCostWorkSheetItemPK getPk()
    {
        return pk;
    }


    public void setPk(RollUpBomStdCostWorkSheetItemPK pk)
    {
        this.pk = pk;
    }


    public BigDecimal getRollUpCost()
    {
        return rollUpCost;
    }


    public void setRollUpCost(BigDecimal rollUpCost)
    {
        this.rollUpCost = rollUpCost;
    }


    public BigDecimal getStdCost()
    {
        return stdCost;
    }


    public void setStdCost(BigDecimal stdCost)
    {
        this.stdCost = stdCost;
    }


    public BigDecimal getAvgCost()
    {
        return avgCost;
    }


    public void setAvgCost(BigDecimal avgCost)
    {
        this.avgCost = avgCost;
    }


    public Integer getLevel()
    {
        return level;
    }


    public void setLevel(Integer level)
    {
        this.level = level;
    }


    public BigDecimal getOnHand()
    {
        return onHand;
    }


    public void setOnHand(BigDecimal onHand)
    {
        this.onHand = onHand;
    }


    @Override
    public String toString()
    {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof RollUpBomStdCostWorkSheetItemVO))
            return false;

        RollUpBomStdCostWorkSheetItemVO castOther = (RollUpBomStdCostWorkSheetItemVO) other;
        // EqualsBuilder treats two null keys as equal, so two items whose pk was never set compare
        // equal; the instanceof test already returns false for a null argument.
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
