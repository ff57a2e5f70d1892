/*
 * Composite key that identifies one part within a contract by four strings: contract number, part
 * number, part type and part source. equals and hashCode cover all four in the same order, so the
 * same part under a different type or source counts as a separate key. The no-argument constructor
 * plus setters and the four-argument constructor are the two ways to fill it.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ContractPriceItemPK implements Serializable
{
    /***********************************************************************
     * VO fields.
     ***********************************************************************/
    private String contractNumber;
    private String partNumber;
    /**
     * Only the no-argument constructor keeps these defaults; contractNumber and partNumber start
     * null there.
     */
    private String partType = "P/A";
    private String partFrom ="INVENTORY";
    
    public ContractPriceItemPK()
    {
    }

    /**
     * Assigns all four arguments as given; passing null for partType or partFrom stores null
     * rather than falling back to "P/A" or "INVENTORY".
     */
    public ContractPriceItemPK(String contractNumber, String partNumber, String partType, String partFrom)
    {
        this.contractNumber = contractNumber;
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
    }

    
    

    public String getContractNumber()
    {
        return contractNumber;
    }


    
    public void setContractNumber(String contractNumber)
    {
        this.contractNumber = contractNumber;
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


    public String getPartFrom()
    {
        return partFrom;
    }


    public void setPartType(String partType)
    {
        this.partType = partType;
    }


    public void setPartFrom(String partFrom)
    {
        this.partFrom = partFrom;
    }

    /***********************************************************************
     * ToString method
     ***********************************************************************/

    
    public String toString()
    {
        return new ToStringBuilder(this)
            .append("contractNumber", getContractNumber())
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("partFrom", getPartFrom())
            .toString();
    }


    /***********************************************************************
     * Equals method.
     ***********************************************************************/

    
    public boolean equals(Object other)
    {
        // A key is compared field by field. For example, the same contract and part with partFrom
        // "INVENTORY" and with another source are two distinct keys. Two null fields count as a
        // match.
        if ( this == other ) return true;
        if ( !(other instanceof ContractPriceItemPK) ) return false;
        ContractPriceItemPK castOther = (ContractPriceItemPK) other;
        return new EqualsBuilder()
            .append(this.getContractNumber(), castOther.getContractNumber())
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getPartFrom(), castOther.getPartFrom())
            
            .isEquals();
    }



    /***********************************************************************
     * HashCode helper.
     ***********************************************************************/

    
    public int hashCode()
    {
        // Hashes the same four fields as equals, so equal keys hash alike. The setters leave the
        // key mutable, so it must not change while stored in a hash-based collection.
        return new HashCodeBuilder()
                .append(getContractNumber())
                .append(getPartNumber())
                .append(getPartType())
                .append(getPartFrom())
                .toHashCode();
    }


 
}
