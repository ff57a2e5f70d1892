/*
 * Composite key built from an inspection type and an item number, with value equality over both
 * parts; both start as empty strings, and the full constructor sets them together.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InspectionTypeItemPK implements Serializable
{
    //Fields
    private String inspectionType = "";

    private String itemNumber = "";

    //Constructors
    /** default constructor */
    public InspectionTypeItemPK()
    {
    }

    /** full constructor */
    public InspectionTypeItemPK(String inspectionType, String itemNumber)
    {
        this.inspectionType = inspectionType;
        this.itemNumber = itemNumber;
    }

    //Property accessors
    public String getInspectionType()
    {
        return this.inspectionType;
    }

    public void setInspectionType(String inspectionType)
    {
        this.inspectionType = inspectionType;
    }

    public String getItemNumber()
    {
        return this.itemNumber;
    }

    public void setItemNumber(String itemNumber)
    {
        this.itemNumber = itemNumber;
    }

    /**
     * Joins the two parts with a dot, so type "X" and item "01" give "X.01"; a null part prints as
     * "null".
     */
    public String toString()
    {
        return this.inspectionType + "." + this.itemNumber;
    }

    /**
     * Both parts must match for equality, and the append order matches hashCode so equal keys
     * always hash alike.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof InspectionTypeItemPK)) return false;
        InspectionTypeItemPK castOther = (InspectionTypeItemPK) other;
        return new EqualsBuilder().append(this.getInspectionType(),
                castOther.getInspectionType()).append(this.getItemNumber(),
                castOther.getItemNumber()).isEquals();
    }

    /**
     * Combines the same two fields, in the same order, that equals compares.
     */
    public int hashCode()
    {
        return new HashCodeBuilder().append(getInspectionType()).append(
                getItemNumber()).toHashCode();
    }

}
