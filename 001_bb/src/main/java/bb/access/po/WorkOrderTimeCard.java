/*
 * Records one time card against a work order line: who worked (an employee or a vendor), at which
 * work center and instruction step, on which part, for what good and rejected quantity, and when
 * the clock started and stopped. Several fields start at non-empty values, so a new card is
 * already in SETUP state for an inventory part, with its start time set at construction. Accessors
 * pass values through unchanged, and identity rests only on ii, which is also all that toString
 * prints.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work order time card; PVFactory copies it to and from WorkOrderTimeCardVO.
 */
public class WorkOrderTimeCard extends PO implements Serializable {

    private String jobID = "";
    /**
     * Identity key, defaulting to 0L rather than null; until it is set, every new card holds 0 and
     * so equals every other new card and shares its hash code.
     */
    private Long ii = 0L;
    private String workOrderNumber = "";
    private String workOrderItemNumber = "";
    private String workCenter = "";
    private String workInsctructionSequence = "";
    /**
     * These defaults give a new card status SETUP, part type P/A and part source INVENTORY;
     * callers that mean something else must set them.
     */
    private String status = "SETUP";
    private String partNumber = "";
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String specialProcess = "";
    private BigDecimal quantity = BigDecimal.ZERO;
    private BigDecimal rejectQty = BigDecimal.ZERO;
    private short woicItem = 0;
    private short woisItem = 0;
    /**
     * Captured when the object is constructed, so a card built earlier and saved later carries the
     * construction time unless setTimeOn overrides it; timeOff stays null until set.
     */
    private Date timeOn = new Date();
    private Date timeOff = null;
    private String employeeName = "";
    /**
     * Starts false and is set on its own; nothing here ties it to timeOff, so finished and the off
     * time can disagree.
     */
    private boolean finished = false;
    private String employeeId = "";
    private String vendorId = "";

    public WorkOrderTimeCard() {
    }

    public String getJobID() {
        return this.jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getWorkOrderItemNumber() {
        return this.workOrderItemNumber;
    }

    public void setWorkOrderItemNumber(String workOrderItemNumber) {
        this.workOrderItemNumber = workOrderItemNumber;
    }

    public String getWorkCenter() {
        return this.workCenter;
    }

    public void setWorkCenter(String workCenter) {
        this.workCenter = workCenter;
    }

    public String getWorkInsctructionSequence() {
        return this.workInsctructionSequence;
    }

    public void setWorkInsctructionSequence(String workInsctructionSequence) {
        this.workInsctructionSequence = workInsctructionSequence;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getRevision() {
        return this.revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getSpecialProcess() {
        return this.specialProcess;
    }

    public void setSpecialProcess(String specialProcess) {
        this.specialProcess = specialProcess;
    }

    public BigDecimal getQuantity() {
        return this.quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getRejectQty() {
        return this.rejectQty;
    }

    public void setRejectQty(BigDecimal rejectQty) {
        this.rejectQty = rejectQty;
    }

    public short getWoicItem() {
        return this.woicItem;
    }

    public void setWoicItem(short woicItem) {
        this.woicItem = woicItem;
    }

    public short getWoisItem() {
        return this.woisItem;
    }

    public void setWoisItem(short woisItem) {
        this.woisItem = woisItem;
    }

    public Date getTimeOn() {
        return this.timeOn;
    }

    /**
     * Keeps the given Date object itself, so later changes made to that object also show up
     * through getTimeOn.
     */
    public void setTimeOn(Date timeOn) {
        this.timeOn = timeOn;
    }

    public Date getTimeOff() {
        return this.timeOff;
    }

    public void setTimeOff(Date timeOff) {
        this.timeOff = timeOff;
    }

    public String getEmployeeName() {
        return this.employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * EqualsBuilder compares the boxed Long values by equals, so equal numbers match even when
     * held in different Long objects.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkOrderTimeCard)) return false;
        WorkOrderTimeCard castOther = (WorkOrderTimeCard) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
