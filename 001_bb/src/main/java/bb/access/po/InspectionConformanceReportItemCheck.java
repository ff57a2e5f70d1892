/*
 * Serialisable bean for one check made on a conformance report line: the item checked, its unit,
 * the technical standard, the measured result and a flag saying whether the result met that
 * standard. Equality, hashing and toString all depend solely on the composite key pk.
 */
package bb.access.po;

import bb.common.InspectionConformanceReportItemCheckPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class InspectionConformanceReportItemCheck extends PO  implements  Serializable{

	/**
	 * pk
	 */
	private InspectionConformanceReportItemCheckPK  pk;
	
	private String  inspectProject = "" ;
	
	//单位
	private String  unit = "" ;
	
	//技术标准
	private String  technolgyStandard = "" ;
	
	//实测结果
	private String  actualResult = "" ;
	
	//是否符合对应技术标准
	private boolean  regulared =  false ;
	
	
	/**
	 * ctor
	 */
	public InspectionConformanceReportItemCheck() {
		// Only the PO no-arg constructor runs, so every field keeps its declared default:
		// regulared is false and the strings are empty until set.
		super();
	}

	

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

	/**
	 * The is-prefixed getter exposes the boolean as the bean property regulared.
	 */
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

	public String toString() {
		return new ToStringBuilder(this)
			.append("pk", getPk())
			.toString();
	}

	/**
	 * Two checks with the same key are equal whatever their results; two with null keys are equal
	 * as well.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof InspectionConformanceReportItemCheck) ) return false;
		InspectionConformanceReportItemCheck castOther = (InspectionConformanceReportItemCheck) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

	/**
	 * Uses only the key, in step with equals, so changing pk after insertion into a HashSet leaves
	 * the entry filed under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}


}
