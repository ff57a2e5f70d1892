/*
 * Holds one inspection item for a part, keyed by a PartInspectionPK, with its project, unit and
 * technolgyStandard text. Equality, hashing and toString use only the key. The ORDER_BY constants
 * name the three text properties by field name, for sorting.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartInspectionVO extends VO implements Serializable {

    public final static String ORDER_BY_INSPECTPROJECT = "inspectProject";
    public final static String ORDER_BY_UNIT = "unit";
    public final static String ORDER_BY_TECHNOLGYSTANDARD = "technolgyStandard";

    /**
     * Has no default, so pk is null until setPk is called, while the text fields start as empty
     * strings.
     */
    private PartInspectionPK pk;
    private String inspectProject = "";
    private String unit = "";
    private String technolgyStandard = "";

    public PartInspectionVO () {
    }

    public String getInspectProject () {
        return inspectProject;
    }

    public void setInspectProject (String inspectProject) {
        this.inspectProject = inspectProject;
    }

    public PartInspectionPK getPk () {
        return pk;
    }

    public void setPk (PartInspectionPK pk) {
        this.pk = pk;
    }

    public String getUnit () {
        return unit;
    }

    public void setUnit (String unit) {
        this.unit = unit;
    }

    public String getTechnolgyStandard () {
        return technolgyStandard;
    }

    public void setTechnolgyStandard (String technolgyStandard) {
        this.technolgyStandard = technolgyStandard;
    }
    
     public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        // Compares only pk. Two objects with null keys are equal, and an object with a key never
        // equals one without a key.
        if ( !(other instanceof PartInspectionVO) ) return false;
        PartInspectionVO castOther = (PartInspectionVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }
}
