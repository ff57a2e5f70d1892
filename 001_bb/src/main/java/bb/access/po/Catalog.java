/*
 * Holds a catalog entry as a bean with a string ID and a description, both starting as "" rather
 * than null. catalogID alone decides equals, hashCode and toString, so two entries with the same
 * ID but different descriptions are equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Catalog extends PO implements Serializable
{

    private String catalogID = "";
    private String description = "";

    public Catalog()
    {
    }

    public String getCatalogID()
    {
        return catalogID;
    }

    public void setCatalogID(String catalogID)
    {
        this.catalogID = catalogID;
    }

    public java.lang.String getDescription()
    {
        return description;
    }

    public void setDescription(java.lang.String description)
    {
        this.description = description;
    }


    public String toString()
    {
        return new ToStringBuilder(this).append("catalogID", getCatalogID()).toString();
    }

    public boolean equals(Object other)
    {
        if((null == other) || !(other instanceof Catalog))
        {
            return false;
        }
        else
        {
            Catalog castOther = (Catalog) other;

            // The IDs are compared with String.equals through EqualsBuilder, so the match is
            // case-sensitive and two null IDs count as equal.
            return new EqualsBuilder().append(this.getCatalogID(),
                    castOther.getCatalogID()).isEquals();

        }
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getCatalogID()).toHashCode();
    }

}
