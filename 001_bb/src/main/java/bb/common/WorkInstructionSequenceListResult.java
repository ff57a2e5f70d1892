/*
 * Flat, mutable row for a listing of work instruction sequences, joining the sequence key parts,
 * work center, description and status with the instruction's author, revision and number. It
 * defines no equals or hashCode, so instances compare and hash by identity, and two rows with
 * identical values are still different objects in a set or map.
 */
package bb.common;

import java.io.Serializable;

public class WorkInstructionSequenceListResult implements Serializable{

	
	/**
	 * Every field starts null and nothing here supplies defaults, so each value comes from whoever
	 * builds the row.
	 */
	private String partNumber;
	private String partType;
	private String partFrom;
	private String setId;
	private String workCenter;
	private String wiSequenceNumber;
	private String partDescription;
	private String author;
	private String sequenceStatus;
	private String workInstructionRev;
	private String wiNumber;
	
	
	/**
	 * Sort keys written as property paths. The wis paths reach part number and sequence number
	 * through a pk property, the same nesting WorkInstructionSequenceVO uses, while author and
	 * revision are read through wi. Part type, part from, set id, description and wiNumber have no
	 * sort key here.
	 */
	public static final String ORDER_BY_PARTNUMBER = "wis.pk.partNumber";
	public static final String ORDER_BY_WISEQUENCENUMBER = "wis.pk.sequenceNumber";
	public static final String ORDER_BY_WORKCENTER = "wis.workCenter";
	public static final String ORDER_BY_AUTHOR = "wi.author";
	public static final String ORDER_BY_SEQUENCESTATUS = "wis.status";
	public static final String ORDER_BY_WORKINSTRUCTIONREV = "wi.workInstructionRev";


	public String getSequenceStatus() {
		return sequenceStatus;
	}
	
	
	public String getAuthor() {
		return author;
	}
	
	
	public String getPartDescription() {
		return partDescription;
	}

	public String getWiSequenceNumber() {
		return wiSequenceNumber;
	}

	public String getWorkCenter() {
		return workCenter;
	}

	public String getSetId() {
		return setId;
	}

	public String getPartFrom() {
		return partFrom;
	}
	

	public String getPartType() {
		return partType;
	}
	
	
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	
	
	public void setSequenceStatus(String sequenceStatus) {
		this.sequenceStatus = sequenceStatus;
	}
	
	public void setAuthor(String  author) {
		this.author = author;
	}
	
	
	
	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}
	
	public void setWiSequenceNumber(String wiSequenceNumber) {
		this.wiSequenceNumber = wiSequenceNumber;
	}

	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public void setPartFrom(String partFrom) {
		this.partFrom = partFrom;
	}
	

	public void setPartType(String partType) {
		this.partType = partType;
	}


	public void setWorkInstructionRev(String workInstructionRev) {
		this.workInstructionRev = workInstructionRev;
	}


	public void setWiNumber(String wiNumber) {
		this.wiNumber = wiNumber;
	}
	
	
	public String getPartNumber() {
		return partNumber;
	}


	public String getWorkInstructionRev() {
		return workInstructionRev;
	}


	public String getWiNumber() {
		return wiNumber;
	}
	

	
	
}
