/*
 * One item row of an inspection type, keyed by an InspectionTypeItemPK and carrying project, unit
 * and technical-standard text. Equality and hash code use only the key, so two items with the same
 * type and item number count as one item in a set even when their text differs.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class InspectionTypeItemVO extends VO implements java.io.Serializable
{

    // Fields
    private InspectionTypeItemPK pk;

    private String inspectProject = "";

    //檢驗單位
    private String unit = "";

    //依據技術標準	
    private String technolgyStandard = "";

    public InspectionTypeItemPK getPk()
    {
        return pk;
    }

    public void setPk(InspectionTypeItemPK pk)
    {
        this.pk = pk;
    }

    public String getInspectProject()
    {
        return inspectProject;
    }

    public void setInspectProject(String inspectProject)
    {
        this.inspectProject = inspectProject;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public String getTechnolgyStandard()
    {
        return technolgyStandard;
    }

    public void setTechnolgyStandard(String technolgyStandard)
    {
        this.technolgyStandard = technolgyStandard;
    }

    /**
     * Delegates to InspectionTypeItemPK.equals, so this comparison checks both the inspection type
     * and the item number.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof InspectionTypeItemVO)) return false;
        InspectionTypeItemVO castOther = (InspectionTypeItemVO) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

}
