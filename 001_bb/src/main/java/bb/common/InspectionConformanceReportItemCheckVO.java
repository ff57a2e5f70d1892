/*
 * Row of inspection check data: one check's project, unit, technology standard, actual result and
 * a regulared flag, identified by an InspectionConformanceReportItemCheckPK. Identity rests wholly
 * on that key: equals, hashCode and toString read only pk, so two rows with the same key count as
 * the same row even when every other field differs.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 
 * 用来对应<code> InspectionConformanceReportItemCheckTable </code>.
 * bb.common:InspectionConformanceReportItemCheckVO.java<br>
 *
 */
public class InspectionConformanceReportItemCheckVO extends VO implements
		Serializable {

	
	/**
	 * Starts null; EqualsBuilder and HashCodeBuilder accept null, so all rows without a key are
	 * equal and share one hash, and a hash set keeps only one of them.
	 */
	private InspectionConformanceReportItemCheckPK pk;
	
	private String inspectProject="";
	private String unit="";
	private String technolgyStandard="";
	private String actualResult="";
	/**
	 * Plain boolean defaulting to false, read through isRegulared rather than a get method.
	 */
	private boolean regulared=false;
	
	public String getActualResult() {
		return actualResult;
	}
	public void setActualResult(String actualResult) {
		this.actualResult = actualResult;
	}
	public String getInspectProject() {
		return inspectProject;
	}
	public void setInspectProject(String inspectProject) {
		this.inspectProject = inspectProject;
	}
	public InspectionConformanceReportItemCheckPK getPk() {
		return pk;
	}
	
	public void setPk(InspectionConformanceReportItemCheckPK pk) {
		this.pk = pk;
	}

	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public boolean isRegulared() {
		return regulared;
	}
	public void setRegulared(boolean regulared) {
		this.regulared = regulared;
	}
	
	public String getTechnolgyStandard() {
		return technolgyStandard;
	}
	public void setTechnolgyStandard(String technolgyStandard) {
		this.technolgyStandard = technolgyStandard;
	}
	
	/**
	 * Only the key is printed, so log output shows which check this is but none of its values.
	 */
	public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof InspectionConformanceReportItemCheckVO) ) return false;
        InspectionConformanceReportItemCheckVO castOther = (InspectionConformanceReportItemCheckVO) other;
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
