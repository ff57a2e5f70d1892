/*
 * Holds one inspection item for a part: a composite key plus the inspected item, its unit and its
 * technical standard as strings, all starting empty. Equality, hashing and toString read only the
 * key.
 */
package bb.access.po;

import bb.common.PartInspectionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartInspection extends PO implements Serializable {
	
	/**
	 * Unlike Part and PartDwg, the key is created eagerly, so getPk returns non-null on a new
	 * object and equality falls to PartInspectionPK's own equals. setPk(null) can still clear it.
	 */
	private PartInspectionPK pk = new PartInspectionPK();
	private String inspectProject="" ;
	private String unit="" ;
	private String technolgyStandard="" ;
	
	
	
	
	public String getInspectProject() {
		return inspectProject;
	}
	public void setInspectProject(String inspectProject) {
		this.inspectProject = inspectProject;
	}
	public PartInspectionPK getPk() {
		return pk;
	}
	public void setPk(PartInspectionPK pk) {
		this.pk = pk;
	}
	

    public String getUnit() {
        return unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    public String getTechnolgyStandard() {
        return technolgyStandard;
    }
    public void setTechnolgyStandard(String technolgyStandard) {
        this.technolgyStandard = technolgyStandard;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof  PartInspection) ) return false;

        PartInspection castOther = (PartInspection) other;

        return new EqualsBuilder().append(getPk(), castOther.getPk()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

	

}
