/*
 * Holds one time-card row for a work order item: the work order, item and instruction-sequence
 * keys with an ii number, the work center and activity, quantities, employee, on and off times,
 * hours, cost, and part details. Every setter stores its argument as given, with no check, so null
 * or negative values pass straight in. The ORDER_BY constants are sort paths that most prefix with
 * card., except the part-type one. Through VO the record is identified by uniqueStr, which uses
 * only the class name and ii.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkOrderItemTimeDetailVO extends VO implements Serializable {

	/**
	 * Sorting by this key orders rows by four columns in turn: work order, then item, then
	 * instruction sequence, then ii.
	 */
	public static final String ORDER_BY_WORKORDERNUMBER = "card.workOrderNumber,card.workOrderItemNumber,card.workInstructionSequence,card.ii";
	public static final String ORDER_BY_WORKCENTER = "card.workCenter";
	public static final String ORDER_BY_EMPLOYEE = "card.employee";
	public static final String ORDER_BY_PARTNUMBER = "card.partNumber";
	/**
	 * This is the only sort path without the card. prefix, so it names partType as it stands in
	 * the query that uses it.
	 */
	public static final String ORDER_BY_PARTTYPE = "partType";
	public static final String ORDER_BY_REVISION = "card.revision";
	public static final String ORDER_BY_SERIALNUMBER = "card.serialNumber";
	public static final String ORDER_BY_TIMEON = "card.timeOn";
	public static final String ORDER_BY_TIMEOFF = "card.timeOff";
	public static final String ORDER_BY_VENDORID = "card.vendorId";

	private String workOrderNumber = "";
	private String workOrderItemNumber = "";
	private String workInstructionSequence = "";
	/**
	 * ii starts null, while the string keys start empty; uniqueStr on a fresh instance therefore
	 * ends in "#null".
	 */
	private Long ii = null;
	
	private String lastChangeUser = "";
	private String workCenter = "";
	private String wcActivity = "";
	/**
	 * Numeric fields start at BigDecimal.ZERO, so reading them on a new instance yields zero
	 * rather than null; the setters still accept null.
	 */
	private BigDecimal qty = BigDecimal.ZERO; 
	private BigDecimal reject = BigDecimal.ZERO;
	private String employee = "";
	/**
	 * timeOn and lastChangeDate each call BB2TimeFactory.getBB2Time() once per new instance, in
	 * field order, while timeOff starts null.
	 */
	private Date timeOn = BB2TimeFactory.getBB2Time();
	private Date timeOff = null;
	private BigDecimal estHours = BigDecimal.ZERO;
	private BigDecimal hours = BigDecimal.ZERO;
	private BigDecimal cost = BigDecimal.ZERO;
	private String unit = "";
	private String partNumber = "";
	/**
	 * partType defaults to "P/A" and partFrom to "INVENTORY"; these stay until a setter replaces
	 * them.
	 */
	private String partType = "P/A";
	private String partFrom = "INVENTORY";
	private String modelNumber = "";
	private String revision = "";
	private String description = "";
	private BigDecimal pqty = BigDecimal.ZERO;
	private String serialNumber = "";
	private String lot = "";
	private String comments = "";
	/**
	 * A primitive boolean, so it reads false until set and can never be null.
	 */
	private boolean employeeLaborCost = false;
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	private String employeeId = "";
	
	private String vendorId = "";

	/**
	 * Field initializers run after super() returns, so all the defaults above are applied here,
	 * once VO's constructor has finished.
	 */
	public WorkOrderItemTimeDetailVO () {
		super();
	}
	
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	public String getWorkCenter() {
		return workCenter;
	}
	public void setWorkCenter(String workCenter) {
		this.workCenter = workCenter;
	}
	public String getWcActivity() {
		return wcActivity;
	}
	public void setWcActivity(String wcActivity) {
		this.wcActivity = wcActivity;
	}
	public BigDecimal getQty() {
		return qty;
	}
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	public BigDecimal getReject() {
		return reject;
	}
	public void setReject(BigDecimal reject) {
		this.reject = reject;
	}
	public String getEmployee() {
		return employee;
	}
	public void setEmployee(String employee) {
		this.employee = employee;
	}
	public Date getTimeOn() {
		return timeOn;
	}
	/**
	 * The Date reference is stored as is, not copied, so later changes a caller makes to that Date
	 * object show up in this record too.
	 */
	public void setTimeOn(Date timeOn) {
		this.timeOn = timeOn;
	}
	public Date getTimeOff() {
		return timeOff;
	}
	public void setTimeOff(Date timeOff) {
		// Accepts null, which is also the initial value of timeOff.
		this.timeOff = timeOff;
	}
	public BigDecimal getEstHours() {
		return estHours;
	}
	public void setEstHours(BigDecimal estHours) {
		this.estHours = estHours;
	}
	public BigDecimal getHours() {
		return hours;
	}
	public void setHours(BigDecimal hours) {
		this.hours = hours;
	}
	public BigDecimal getCost() {
		return cost;
	}
	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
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
	public String getModelNumber() {
		return modelNumber;
	}
	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}
	public String getRevision() {
		return revision;
	}
	public void setRevision(String revision) {
		this.revision = revision;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getPqty() {
		return pqty;
	}
	public void setPqty(BigDecimal pqty) {
		this.pqty = pqty;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public String getLot() {
		return lot;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public String getEmployeeId() {
		return employeeId;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}
	@Override
	public String uniqueStr() {
		// Concatenates the class name, "#" and ii, so ii 42 gives
		// "bb.common.WorkOrderItemTimeDetailVO#42" and a null ii gives "...#null". No other field
		// is used, so two records with the same ii produce the same string.
		return this.getClass().getName()+"#"+this.getIi();
	}
	/**
	 * @return the employeeLaborCost
	 */
	public boolean isEmployeeLaborCost() {
		return employeeLaborCost;
	}
	/**
	 * @param employeeLaborCost the employeeLaborCost to set
	 */
	public void setEmployeeLaborCost(boolean employeeLaborCost) {
		this.employeeLaborCost = employeeLaborCost;
	}
	/**
	 * @return the workInstructionSequence
	 */
	public String getWorkInstructionSequence() {
		return workInstructionSequence;
	}
	/**
	 * @param workInstructionSequence the workInstructionSequence to set
	 */
	public void setWorkInstructionSequence(String workInstructionSequence) {
		this.workInstructionSequence = workInstructionSequence;
	}
	/**
	 * @return the workOrderItemNumber
	 */
	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	/**
	 * @param workOrderItemNumber the workOrderItemNumber to set
	 */
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}
	/**
	 * @return the workOrderNumber
	 */
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	/**
	 * @param workOrderNumber the workOrderNumber to set
	 */
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	/**
	 * @return the vendorId
	 */
	public String getVendorId() {
		return vendorId;
	}
	/**
	 * @param vendorId the vendorId to set
	 */
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
}
