/*
 * Holds one labor time entry on a work order operation: who worked, at which work center and
 * activity, the clock-on and clock-off times, estimated and actual hours, cost, good and rejected
 * quantities, and the part, serial and lot involved. Fields default to empty strings, zero amounts
 * and the P/A type with INVENTORY source, with timeOn and lastChangeDate set to the construction
 * time while timeOff and ii start null. Unlike the issue, WIP and receiver records, the class
 * declares no equals, hashCode or toString of its own, so comparison comes from what it inherits.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/*
 * worker in time schedule
 */
public class WorkOrderItemTimeDetail extends PO implements Serializable {
	private String workOrderNumber = "";//workorder所属的单号
	private String workOrderItemNumber = "";//零件所属的工单零件号
	private String workInstructionSequence = "";//具体工序的id(bomid+流程+次数)
	/**
	 * Boxed and null until setIi is called; unboxing it earlier throws NullPointerException.
	 */
	private Long ii = null;//该记录的序号
	private String lastChangeUser = "";//最后修改工单的用户
	private String workCenter = "";//工作中心
	private String wcActivity = "";//工作中心作业
	private BigDecimal qty = BigDecimal.ZERO;//该零件数量
	/**
	 * Defaults to zero like qty; nothing here checks it against qty, so any rejected amount is
	 * stored as given.
	 */
	private BigDecimal reject = BigDecimal.ZERO;
		
	private String employee = "";
	/**
	 * Clock-on defaults to the moment of construction, so an entry built without an explicit start
	 * time reads as if work began then.
	 */
	private Date timeOn = new Date();
	/**
	 * Null marks an entry with no clock-off yet; code reading it must handle null before any
	 * duration arithmetic.
	 */
	private Date timeOff=null;
	private BigDecimal estHours = BigDecimal.ZERO;//预计时间（when workorder is open）
	/**
	 * Set by callers; the class does not compute it from timeOn and timeOff, so the stored hours
	 * and the two times can disagree.
	 */
	private BigDecimal hours = BigDecimal.ZERO;//实际发生的时间							
	private BigDecimal cost = BigDecimal.ZERO;							
	private String unit = "";//零件的单位						
	private String partNumber = "";//零件Item号						
	private String partType = "P/A";//零件Item号类型						
	private String partFrom = "INVENTORY";//零件来源説明(工单/备料表)						
	private String modelNumber = "";//零件modelnumber						
	private String revision = "";//零件revision						
	private String description = "";//零件description	
	private BigDecimal pqty = BigDecimal.ZERO;		
	private String serialNumber = "";
	
	private String lot = "";
	private String comments = "";//该item的备注
	/**
	 * A flag only; this class holds no labor rate, and its cost field is not recalculated when the
	 * flag changes.
	 */
	private boolean employeeLaborCost = false;//是否使用员工人工成本来计算成本
	/**
	 * Also set at construction and changed only through setLastChangeDate; no other setter here
	 * updates it.
	 */
	private Date lastChangeDate = new Date();
	private String employeeId ="";//标识是附属组人还是员工
	private String vendorId = "";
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
	 * Stores the given Date object itself; later changes made through the caller's reference also
	 * change this entry.
	 */
	public void setTimeOn(Date timeOn) {
		this.timeOn = timeOn;
	}
	public Date getTimeOff() {
		return timeOff;
	}
	public void setTimeOff(Date timeOff) {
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
	public BigDecimal getReject() {
		return reject;
	}
	public void setReject(BigDecimal reject) {
		this.reject = reject;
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
	public boolean isEmployeeLaborCost() {
		return employeeLaborCost;
	}
	public void setEmployeeLaborCost(boolean employeeLaborCost) {
		this.employeeLaborCost = employeeLaborCost;
	}
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getWorkInstructionSequence() {
		return workInstructionSequence;
	}
	public void setWorkInstructionSequence(String workInstructionSequence) {
		this.workInstructionSequence = workInstructionSequence;
	}
	public String getWorkOrderItemNumber() {
		return workOrderItemNumber;
	}
	public void setWorkOrderItemNumber(String workOrderItemNumber) {
		this.workOrderItemNumber = workOrderItemNumber;
	}
	public String getWorkOrderNumber() {
		return workOrderNumber;
	}
	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}
	public String getVendorId() {
		return vendorId;
	}
	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}
	
	
}
