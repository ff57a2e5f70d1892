/*
 * Carries one flat row that joins a picking item with its picking header and the part's stock
 * figures, through plain getters and setters with no logic. Strings start empty and BigDecimal
 * amounts start at zero, so a field the fill leaves out still reads as empty or zero. The dates
 * start null and need a null check before use.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An item of a nonproductive picking with its picking and the part's stock; filled by alias from
 * the query.
 */
public class NonproductivePickingItemResult implements Serializable {

	private String pickingNumber = "";
	/**
	 * Null until set, like every Date field here, and each setter also stores null as given.
	 */
	private Date approvedDate = null;
	private String approvedBy = "";
	private String orderType = "";
	private String accountNumber = "";
	private String companyUnitId = "";
	private String id = "";
	private String pickingItemNumber = "";
	private String status = "";
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String revision = "";
	/**
	 * This and the other amounts start at BigDecimal.ZERO. Compare them with compareTo rather than
	 * equals, since BigDecimal.equals also weighs scale and ZERO does not equal a value such as
	 * 0.00.
	 */
	private BigDecimal cost = BigDecimal.ZERO;
	private BigDecimal stdCost = BigDecimal.ZERO;
	private Date arriveDate = null;
	/**
	 * onHand, onDemand and onOrder are kept as separate figures and the class derives nothing from
	 * them, so any balance must be worked out by the caller.
	 */
	private BigDecimal onHand = BigDecimal.ZERO;
	private BigDecimal onDemand = BigDecimal.ZERO;
	private BigDecimal onOrder = BigDecimal.ZERO;
	/**
	 * Accessed as getaDate and setaDate. Under JavaBeans naming these yield the property name
	 * aDate, which a fill by alias has to match; getADate would yield ADate instead.
	 */
	private Date aDate = null;
	private Date deliveryDate = null;
	private String requester = "";
	/**
	 * quantity and issuedQuantity are independent values, and no check here ties one to the other.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private BigDecimal issuedQuantity = BigDecimal.ZERO;
	private String description = "";
	private String unit = "";
	private String comments = "";
	private String project = "";
	/**
	 * Like every String field, notes starts empty, but a setter call with null replaces that
	 * default, so readers should not assume non-null after filling.
	 */
	private String notes = "";

	/**
	 * The no-argument constructor lets code create an empty row first and then fill it through the
	 * setters.
	 */
	public NonproductivePickingItemResult() {
	}

	public String getPickingNumber() {
		return pickingNumber;
	}

	public void setPickingNumber(String pickingNumber) {
		this.pickingNumber = pickingNumber;
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPickingItemNumber() {
		return pickingItemNumber;
	}

	public void setPickingItemNumber(String pickingItemNumber) {
		this.pickingItemNumber = pickingItemNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public BigDecimal getStdCost() {
		return stdCost;
	}

	public void setStdCost(BigDecimal stdCost) {
		this.stdCost = stdCost;
	}

	public Date getArriveDate() {
		return arriveDate;
	}

	public void setArriveDate(Date arriveDate) {
		this.arriveDate = arriveDate;
	}

	public BigDecimal getOnHand() {
		return onHand;
	}

	public void setOnHand(BigDecimal onHand) {
		this.onHand = onHand;
	}

	public BigDecimal getOnDemand() {
		return onDemand;
	}

	public void setOnDemand(BigDecimal onDemand) {
		this.onDemand = onDemand;
	}

	public BigDecimal getOnOrder() {
		return onOrder;
	}

	public void setOnOrder(BigDecimal onOrder) {
		this.onOrder = onOrder;
	}

	public Date getaDate() {
		return aDate;
	}

	public void setaDate(Date aDate) {
		this.aDate = aDate;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getIssuedQuantity() {
		return issuedQuantity;
	}

	public void setIssuedQuantity(BigDecimal issuedQuantity) {
		this.issuedQuantity = issuedQuantity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
