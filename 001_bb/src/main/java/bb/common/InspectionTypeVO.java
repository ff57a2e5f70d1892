/*
 * An inspection type identified by its type string alone, with a note and a raw, untyped set of
 * its items; equals and hashCode ignore the note and the items.
 */
package bb.common;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InspectionTypeVO extends VO implements java.io.Serializable
{
    /** identifier field */
    private String inspectionType = "";

    private String note = "";

    /**
     * Raw Set, so the element type is not checked at compile time; it starts empty, and the getter
     * returns this same instance.
     */
    private Set inspectionTypeItems = new HashSet();

    public String getInspectionType()
    {
        return inspectionType;
    }

    public void setInspectionType(String inspectionType)
    {
        this.inspectionType = inspectionType;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public Set getInspectionTypeItems()
    {
        return inspectionTypeItems;
    }

    public void setInspectionTypeItems(Set inspectionTypeItems)
    {
        this.inspectionTypeItems = inspectionTypeItems;
    }

    /**
     * Compares only the type string; a null argument fails instanceof and gives false.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof InspectionTypeVO)) return false;
        InspectionTypeVO castOther = (InspectionTypeVO) other;
        return new EqualsBuilder().append(this.getInspectionType(),
                castOther.getInspectionType()).isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getInspectionType()).toHashCode();
    }

}
