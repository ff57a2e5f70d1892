/*
 * Carries one part's number, type, make-or-buy and spare values, standard and rolled-up costs, and
 * a pass flag. Its identity is the PartPK built from part number and part type, with the type
 * defaulting to "P/A"; equals, hashCode and toString all go through getPk.
 */
package bb.common2;

import bb.access.po.Part;
import bb.common.PartPK;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RollUPAgent implements Serializable
{
    private String partNumber = "";
    private String partType = "P/A";
    private String makeBuy = "";
    private String sparePart = "";
    private BigDecimal stdCost = BigDecimal.ZERO;
    private BigDecimal rollupCost = BigDecimal.ZERO;
    private boolean pass = false;

    public boolean isPass()
    {
        return pass;
    }

    public void setPass(boolean pass)
    {
        this.pass = pass;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public String getPartType()
    {
        return partType;
    }

    public void setPartType(String partType)
    {
        this.partType = partType;
    }

    public String getMakeBuy()
    {
        return makeBuy;
    }

    public void setMakeBuy(String makeBuy)
    {
        this.makeBuy = makeBuy;
    }

    public String getSparePart()
    {
        return sparePart;
    }

    public void setSparePart(String sparePart)
    {
        this.sparePart = sparePart;
    }

    public BigDecimal getStdCost()
    {
        return stdCost;
    }

    public void setStdCost(BigDecimal stdCost)
    {
        // A null standard cost is stored as zero, so getStdCost does not return null;
        // setRollupCost stores whatever it is given.
        this.stdCost = stdCost == null ? BigDecimal.ZERO : stdCost;
    }

    public BigDecimal getRollupCost()
    {
        return rollupCost;
    }

    public void setRollupCost(BigDecimal rollupCost)
    {
        this.rollupCost = rollupCost;
    }

    public PartPK getPk()
    {
        // Builds a new key on every call, so changing the part number or type changes equality and
        // the hash code; do not change them while the agent sits in a hash-based collection.
        return new PartPK(getPartNumber(), getPartType());
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * A Part or another RollUPAgent counts as equal when its key matches.
     */
    public boolean equals(Object other)
    {
        if (other instanceof RollUPAgent)
        {
            // Only the key is compared, so costs and flags do not affect equality.
            return new EqualsBuilder().append(getPk(), ((RollUPAgent) other).getPk()).isEquals();
        }
        if (!(other instanceof Part))
        {
            return false;
        }
        Part castOther = (Part) other;
        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode()
    {
        // Hashes the same key that equals compares, so two agents with equal keys share a hash
        // code.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }
}
