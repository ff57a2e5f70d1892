/*
 * Carries one row of a report on parts issued to a work order item. A row holds the work order and
 * item numbers, the related doc, the item comments, the part's number, type, description, model
 * and unit, and four BigDecimal amounts. The class has no logic; every value arrives through a
 * setter and is returned as stored.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The standard cost of the parts issued to a work order item; filled by alias from the query.
 */
public class WorkOrderItemIssuedTotalResult implements Serializable {

	/**
	 * Each string starts empty and each amount starts at zero. A field that is never set reads as
	 * "" or 0 rather than null, so a row missing a column can still be displayed or summed.
	 */
	private String relatedDoc = "";
	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	private String workOrderItemComments = "";
	private String partNumber = "";
	private String partType = "";
	private String description = "";
	private String modelNumber = "";
	private String unit = "";
	/**
	 * cost, quantity, issueQuantity and issuedTotal are independent fields. Nothing here derives
	 * issuedTotal from cost and issueQuantity, so whatever fills the row must supply it.
	 */
	private BigDecimal cost = BigDecimal.ZERO;
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal issueQuantity = BigDecimal.ZERO;
	private BigDecimal issuedTotal = BigDecimal.ZERO;

	public WorkOrderItemIssuedTotalResult() {
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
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

	public String getWorkOrderItemComments() {
		return workOrderItemComments;
	}

	public void setWorkOrderItemComments(String workOrderItemComments) {
		this.workOrderItemComments = workOrderItemComments;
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

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getIssueQuantity() {
		return issueQuantity;
	}

	public void setIssueQuantity(BigDecimal issueQuantity) {
		this.issueQuantity = issueQuantity;
	}

	public BigDecimal getIssuedTotal() {
		return issuedTotal;
	}

	/**
	 * The value is kept as passed, with no scale change or rounding applied here.
	 */
	public void setIssuedTotal(BigDecimal issuedTotal) {
		this.issuedTotal = issuedTotal;
	}
}
