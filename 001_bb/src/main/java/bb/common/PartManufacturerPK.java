/*
 * Holds the three-part identity of a manufacturer entry for a part (part number, part type and
 * manufacturer item). Equality, hashing and text output are all defined over exactly those three
 * fields, so the key can serve in sets and maps and be compared by value.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartManufacturerPK implements Serializable
{
	private String partNumber;
	private String partType;
	private Short manufacturerItem;
	
    public PartManufacturerPK(String partNumber, String partType, Short manufacturerItem)
    {
        this.partNumber = partNumber;
        this.partType = partType;
        this.manufacturerItem = manufacturerItem;
    }
    
    /**
     * Leaves all three fields null for callers that fill them through the setters; until then any
     * two such empty keys compare equal.
     */
    public PartManufacturerPK()
    {
        
    }

    /** 
     * @return Returns the partNumber.
     */
    public String getPartNumber()
    {
        return partNumber;
    }

    public void setPartNumber(String partNumber)
	{
		this.partNumber = partNumber;
	}

	/** 
     * @return Returns the partType.
     */
    public String getPartType()
    {
        return partType;
    }
    
    public void setPartType(String partType)
	{
		this.partType = partType;
	}

	public Short getManufacturerItem()
	{
		return manufacturerItem;
	}

	public void setManufacturerItem(Short manufacturerItem)
	{
		this.manufacturerItem = manufacturerItem;
	}

	/**
	 * Lists all three fields by name, so a logged key shows which part and manufacturer item it
	 * identifies.
	 */
	public String toString() {
	  return new ToStringBuilder(this)
	  	.append("partNumber", getPartNumber())
	  	.append("partType", getPartType())
	  	.append("manufacturerItem", getManufacturerItem())
	  	.toString();
	}
	  
	/**
	 * Compares the three fields in turn through EqualsBuilder, which treats two nulls as equal, so
	 * two keys for the same part that both lack a manufacturer item match each other.
	 */
	public boolean equals(Object other) {
	  if ( !(other instanceof PartManufacturerPK) ) return false;
	  PartManufacturerPK castOther = (PartManufacturerPK) other;
	  return new EqualsBuilder()
	  	.append(this.getPartNumber(), castOther.getPartNumber())
	  	.append(this.getPartType(), castOther.getPartType())
	  	.append(this.getManufacturerItem(), castOther.getManufacturerItem())
	  	.isEquals();
	}
	  
	/**
	 * Hashes the same three fields that equals compares, so equal keys give equal hash codes;
	 * changing a field after the key is stored in a hash set or map leaves it under its old hash.
	 */
	public int hashCode() {
	  return new HashCodeBuilder()
	  	.append(this.getPartNumber())
	  	.append(this.getPartType())
	  	.append(this.getManufacturerItem())
	  	.toHashCode();
	}	

}
