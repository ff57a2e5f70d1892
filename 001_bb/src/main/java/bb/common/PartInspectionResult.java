/*
 * Groups one part's identity and description with its inspection type and the inspection rows that
 * belong to it. Strings start empty and the set starts empty, so a result with no inspections
 * loops zero times.
 */
package bb.common;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A part (or tool) with its inspection type and its inspection items.
 */
public class PartInspectionResult implements Serializable {

	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String description = "";
	private String inspectionType = "";
	/**
	 * LinkedHashSet keeps rows in the order they were added and drops a row that
	 * PartInspectionVO's own equals finds already present. The setter swaps in the caller's set as
	 * given.
	 */
	private Set<PartInspectionVO> inspections = new LinkedHashSet<PartInspectionVO>();

	public PartInspectionResult() {
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	public String getPartFrom() {
		return partFrom;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInspectionType() {
		return inspectionType;
	}

	public void setInspectionType(String inspectionType) {
		this.inspectionType = inspectionType;
	}

	public Set<PartInspectionVO> getInspections() {
		return inspections;
	}

	public void setInspections(Set<PartInspectionVO> inspections) {
		this.inspections = inspections;
	}
}
