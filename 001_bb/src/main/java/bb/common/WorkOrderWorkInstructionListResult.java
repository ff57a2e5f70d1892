/*
 * Holds one work order item for a listing: identifying strings, three dates, a set of reference
 * documents and an ordered set of sequences, all filled through setters and read back through
 * getters with no logic in between. Text fields start as empty strings and dates as null, so an
 * unfilled row reads "" for text and null for dates. Both sets start empty and are handed out live
 * rather than copied.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A work order item with its work instruction sequences and the ship dates of its sales orders.
 */
public class WorkOrderWorkInstructionListResult implements Serializable {

	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	private String partNumber = "";
	private String partType = "";
	private String description = "";
	private String status = "";
	/**
	 * The Date getters return the stored instance, and Date is mutable, so a caller changing a
	 * returned date changes this object.
	 */
	private Date requiredDate = null;
	/**
	 * Raw HashSet: elements are untyped and unordered, so a reader must cast each one and cannot
	 * rely on iteration order.
	 */
	private Set refDoc = new HashSet();
	private Date shipDate = null;
	private Date actualShipDate = null;
	/**
	 * LinkedHashSet keeps sequences in the order they were added and drops any element equal, by
	 * that element's own equals, to one already held.
	 */
	private Set<WorkOrderWorkInstructionSequenceVO> sequences = new LinkedHashSet<WorkOrderWorkInstructionSequenceVO>();

	public WorkOrderWorkInstructionListResult() {
	}

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}

	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getRequiredDate() {
		return requiredDate;
	}

	public void setRequiredDate(Date requiredDate) {
		this.requiredDate = requiredDate;
	}

	public Set getRefDoc() {
		return refDoc;
	}

	public void setRefDoc(Set refDoc) {
		this.refDoc = refDoc;
	}

	public Date getShipDate() {
		return shipDate;
	}

	public void setShipDate(Date shipDate) {
		this.shipDate = shipDate;
	}

	public Date getActualShipDate() {
		return actualShipDate;
	}

	public void setActualShipDate(Date actualShipDate) {
		this.actualShipDate = actualShipDate;
	}

	/**
	 * Returns the live set, so a caller adding or removing elements changes this object.
	 */
	public Set<WorkOrderWorkInstructionSequenceVO> getSequences() {
		return sequences;
	}

	/**
	 * Stores the given set as is, replacing the default; its own ordering then applies, and null
	 * is accepted.
	 */
	public void setSequences(Set<WorkOrderWorkInstructionSequenceVO> sequences) {
		this.sequences = sequences;
	}
}
