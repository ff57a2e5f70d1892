/*
 * Holds the data for one process step as a mutable bean: identifiers tying it to a work order and
 * pick list, staff and inspector signatures, start, end and pause times with hour totals,
 * inspection content and results, and five child sets. Identity is the process number alone, since
 * equals, hashCode and toString read only operatingInstructionsNumber. Each accessor reads or
 * replaces one field directly. No method computes hours from the dates, moves status, or keeps
 * operatingInstructionsTypeId in step with operatingInstructionsType, so callers own all of that.
 */
package bb.access.po;

import bb.common.OperatingInstructionsInspectMethodItemVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * No constructor is declared, so only the implicit no-arg one exists. Instances start NOT APPROVED
 * at version 1, with empty strings, zero amounts, false flags and empty sets; the dates, including
 * lastChangeDate and adate, start null.
 */
public class OperatingInstructions extends PO implements Serializable {

    //工序编号
    private String operatingInstructionsNumber = "";
    //工号-工单
    private String workOrderAndItemNumber = "";
    //项目
    private String project = "";
    //序号
    private String serial = "";
    //责任人
    private String responsibility = "";
    //操作规程类型
    private Integer operatingInstructionsTypeId = null;
    //操作规程类型
    private OperatingInstructionsType operatingInstructionsType = null;
    //工序名称
    private String operatingInstructionsDescription = "";
    //批量
    private BigDecimal quantity = BigDecimal.ZERO;
    //领料单号
    private String pickListOrderNumber = "";
    //涉及的手册
    private Set<OperatingInstructionsManualItem> operatingInstructionsManuals = new HashSet<OperatingInstructionsManualItem>();
    //图纸编号
    private String drawingNumber = "";
    //作业环境
    private boolean operatingEnvironment = false;
    //作业环境备注
    private String operatingInstructionsNotes = "";
    //作业人员
    private String staff = "";

    //作业开始时间
    private Date startDate = null;
    //作业完成/终止时间
    private Date endDate = null;

    //暂停日期
    private Date pausedTime = null;

    /**
     * Starts at zero and changes only through setElapsedTimeByHour; nothing here derives it from
     * startDate, endDate or pausedTimeByHour.
     */
    private BigDecimal elapsedTimeByHour = BigDecimal.ZERO;
    // 暂停累计耗用时间
    private BigDecimal pausedTimeByHour = BigDecimal.ZERO;

    //作业过程记录 文件编号
    private String operatingProcessRecord = "";
    //作业过程记录 文件
    private Set<OperatingOutputFileItem> operatingOutputFiles = new HashSet<OperatingOutputFileItem>();

    //操作人签字
    private String staffSign = "";

    //检验人员签字
    private String relatedInspectorSign = "";
    //作业过程备注
    private String operatingProcessNotes = "";

    //请求检验日期
    private Date requestInspectionDate=null;

    //检验内容
    private String inspectionContent="";
    //检验标准
    private Set<OperatingInstructionsInspectStandardItem> operatingInstructionsInspectStandardItems = new HashSet<OperatingInstructionsInspectStandardItem>();
    //检验结果
    private String inspectionResult="";
    //检验结果签字
    private String inspectionResultSign="";
    //处理结果
    private String resolveResult="";
    //处理结果签字
    private String resolveResultSign="";
    //是否有检验输出文件
    private boolean inspectionOutputFile=false;
    //检验输出文件编号
    private String inspectionOutputFileNumber="";
    //报检结果
    private Set<OperatingInstructionsInspectResultItem> operatingInstructionsInspectResultItems = new HashSet<OperatingInstructionsInspectResultItem>();

    /**
     * Unlike the other four sets, this one holds value objects imported from the common package;
     * it starts empty and its setter replaces it wholesale.
     */
    private Set<OperatingInstructionsInspectMethodItemVO> operatingInstructionsInspectMethodItems = new HashSet<OperatingInstructionsInspectMethodItemVO>();

    /**
     * Only setStatus changes this value, and no method here checks it against a fixed list of
     * states.
     */
    private String status = "NOT APPROVED";

    //质检报告编号
    private String inspectionReportNumber="";

    //最后修改者
    private String lastChangeUser = "";

    //最近修改时间
    private Date lastChangeDate;

    /**
     * Starts null and is read and written only through getAdate and setAdate.
     */
    private Date adate;

    //工序来源
    private String origin = "";

    /**
     * Every new instance starts at 1; nothing here increments it, so setVersion is the only way it
     * changes.
     */
    private Integer version = 1;

    public String getDrawingNumber() {
        return drawingNumber;
    }

    public void setDrawingNumber(String drawingNumber) {
        this.drawingNumber = drawingNumber;
    }

    public BigDecimal getElapsedTimeByHour() {
        return elapsedTimeByHour;
    }

    public void setElapsedTimeByHour(BigDecimal elapsedTimeByHour) {
        this.elapsedTimeByHour = elapsedTimeByHour;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * No check ties this to startDate, so an end before the start, or a null, is stored as given.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getInspectionContent() {
        return inspectionContent;
    }

    public void setInspectionContent(String inspectionContent) {
        this.inspectionContent = inspectionContent;
    }

    /**
     * This flag and inspectionOutputFileNumber are independent; setting one neither clears nor
     * requires the other.
     */
    public boolean isInspectionOutputFile() {
        return inspectionOutputFile;
    }

    public void setInspectionOutputFile(boolean inspectionOutputFile) {
        this.inspectionOutputFile = inspectionOutputFile;
    }

    public String getInspectionOutputFileNumber() {
        return inspectionOutputFileNumber;
    }

    /**
     * Replaces the whole set by reference; the old set is dropped and the passed one, possibly
     * null, is what later gets return.
     */
    public void setOperatingInstructionsInspectResultItems(Set<OperatingInstructionsInspectResultItem> operatingInstructionsInspectResultItems) {
        this.operatingInstructionsInspectResultItems = operatingInstructionsInspectResultItems;
    }

    /**
     * Returns the live set, so adding or removing through it changes this instance directly.
     */
    public Set<OperatingInstructionsInspectResultItem> getOperatingInstructionsInspectResultItems() {
        return operatingInstructionsInspectResultItems;
    }

    public void setInspectionOutputFileNumber(String inspectionOutputFileNumber) {
        this.inspectionOutputFileNumber = inspectionOutputFileNumber;
    }

    public String getInspectionReportNumber() {
        return inspectionReportNumber;
    }

    public void setInspectionReportNumber(String inspectionReportNumber) {
        this.inspectionReportNumber = inspectionReportNumber;
    }

    public String getInspectionResult() {
        return inspectionResult;
    }

    public void setInspectionResult(String inspectionResult) {
        this.inspectionResult = inspectionResult;
    }

    public String getInspectionResultSign() {
        return inspectionResultSign;
    }

    public void setInspectionResultSign(String inspectionResultSign) {
        this.inspectionResultSign = inspectionResultSign;
    }

    public boolean isOperatingEnvironment() {
        return operatingEnvironment;
    }

    /**
     * Independent of operatingInstructionsNotes; turning the flag off leaves any notes in place.
     */
    public void setOperatingEnvironment(boolean operatingEnvironment) {
        this.operatingEnvironment = operatingEnvironment;
    }

    public String getOperatingInstructionsDescription() {
        return operatingInstructionsDescription;
    }

    public void setOperatingInstructionsDescription(String operatingInstructionsDescription) {
        this.operatingInstructionsDescription = operatingInstructionsDescription;
    }

    public Set<OperatingInstructionsInspectStandardItem> getOperatingInstructionsInspectStandardItems() {
        return operatingInstructionsInspectStandardItems;
    }

    public void setOperatingInstructionsInspectStandardItems(Set<OperatingInstructionsInspectStandardItem> operatingInstructionsInspectStandardItems) {
        this.operatingInstructionsInspectStandardItems = operatingInstructionsInspectStandardItems;
    }

    /**
     * Live set as stored; callers that add manuals through it change this instance with no further
     * call.
     */
    public Set<OperatingInstructionsManualItem> getOperatingInstructionsManuals() {
        return operatingInstructionsManuals;
    }

    public void setOperatingInstructionsManuals(Set<OperatingInstructionsManualItem> operatingInstructionsManuals) {
        this.operatingInstructionsManuals = operatingInstructionsManuals;
    }

    public String getOperatingInstructionsNotes() {
        return operatingInstructionsNotes;
    }

    public void setOperatingInstructionsNotes(String operatingInstructionsNotes) {
        this.operatingInstructionsNotes = operatingInstructionsNotes;
    }

    public String getOperatingInstructionsNumber() {
        return operatingInstructionsNumber;
    }

    public void setOperatingInstructionsNumber(String operatingInstructionsNumber) {
        this.operatingInstructionsNumber = operatingInstructionsNumber;
    }

    public OperatingInstructionsType getOperatingInstructionsType() {
        return operatingInstructionsType;
    }

    /**
     * Does not touch operatingInstructionsTypeId; the object and the numeric id are separate
     * fields, so a caller setting one must keep the other consistent.
     */
    public void setOperatingInstructionsType(OperatingInstructionsType operatingInstructionsType) {
        this.operatingInstructionsType = operatingInstructionsType;
    }

    public Integer getOperatingInstructionsTypeId() {
        return operatingInstructionsTypeId;
    }

    /**
     * Mirror of setOperatingInstructionsType: it leaves the type object unchanged, so the two can
     * disagree until both are set.
     */
    public void setOperatingInstructionsTypeId(Integer operatingInstructionsTypeId) {
        this.operatingInstructionsTypeId = operatingInstructionsTypeId;
    }

    /**
     * Live set of output files; its contents are not linked to operatingProcessRecord, which holds
     * the file number separately.
     */
    public Set<OperatingOutputFileItem> getOperatingOutputFiles() {
        return operatingOutputFiles;
    }

    public void setOperatingOutputFiles(Set<OperatingOutputFileItem> operatingOutputFiles) {
        this.operatingOutputFiles = operatingOutputFiles;
    }

    public String getOperatingProcessNotes() {
        return operatingProcessNotes;
    }

    public void setOperatingProcessNotes(String operatingProcessNotes) {
        this.operatingProcessNotes = operatingProcessNotes;
    }

    public String getOperatingProcessRecord() {
        return operatingProcessRecord;
    }

    public void setOperatingProcessRecord(String operatingProcessRecord) {
        this.operatingProcessRecord = operatingProcessRecord;
    }

    public String getPickListOrderNumber() {
        return pickListOrderNumber;
    }

    public void setPickListOrderNumber(String pickListOrderNumber) {
        this.pickListOrderNumber = pickListOrderNumber;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getRelatedInspectorSign() {
        return relatedInspectorSign;
    }

    public void setRelatedInspectorSign(String relatedInspectorSign) {
        this.relatedInspectorSign = relatedInspectorSign;
    }

    public Date getRequestInspectionDate() {
        return requestInspectionDate;
    }

    public void setRequestInspectionDate(Date requestInspectionDate) {
        this.requestInspectionDate = requestInspectionDate;
    }

    public String getResolveResult() {
        return resolveResult;
    }

    public void setResolveResult(String resolveResult) {
        this.resolveResult = resolveResult;
    }

    public String getResolveResultSign() {
        return resolveResultSign;
    }

    public void setResolveResultSign(String resolveResultSign) {
        this.resolveResultSign = resolveResultSign;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getStaffSign() {
        return staffSign;
    }

    public void setStaffSign(String staffSign) {
        this.staffSign = staffSign;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the start time only; elapsedTimeByHour is not reset or recalculated from it.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkOrderAndItemNumber() {
        return workOrderAndItemNumber;
    }

    public void setWorkOrderAndItemNumber(String workOrderAndItemNumber) {
        this.workOrderAndItemNumber = workOrderAndItemNumber;
    }

    public Date getAdate() {
        return adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    /**
     * Not stamped by any other setter; a change recorded through other fields leaves this and
     * lastChangeUser as they were until set here.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public BigDecimal getPausedTimeByHour() {
        return pausedTimeByHour;
    }

    /**
     * Accumulated pause hours stored as given; setPausedTime does not add to this total.
     */
    public void setPausedTimeByHour(BigDecimal pausedTimeByHour) {
        this.pausedTimeByHour = pausedTimeByHour;
    }

    public Date getPausedTime() {
        return pausedTime;
    }

    /**
     * Records a pause moment only and changes no other field, neither elapsedTimeByHour nor
     * pausedTimeByHour.
     */
    public void setPausedTime(Date pausedTime) {
        this.pausedTime = pausedTime;
    }

    /**
     * Shows only the process number, so every instance still holding the empty default prints
     * alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("operatingInstructionsNumber", getOperatingInstructionsNumber())
                .toString();
    }


    /**
     * Compares process numbers only. Because new instances start with an empty number, two
     * instances that both still hold that default compare equal. A subclass instance passes
     * instanceof and can equal a base instance with the same number.
     */
    public boolean equals(Object other) {
        if (!(other instanceof OperatingInstructions)) return false;
        OperatingInstructions castOther = (OperatingInstructions) other;
        return new EqualsBuilder()
                .append(this.getOperatingInstructionsNumber(), castOther.getOperatingInstructionsNumber())
                .isEquals();
    }


    /**
     * Derived from the number alone to match equals. Changing the number while the instance sits
     * in a HashSet or serves as a HashMap key changes its hash, and lookups then miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getOperatingInstructionsNumber())
                .toHashCode();
    }

    /**
     * Returns the live set of method value objects; changes through it affect this instance at
     * once.
     */
    public Set<OperatingInstructionsInspectMethodItemVO> getOperatingInstructionsInspectMethodItems() {
        return operatingInstructionsInspectMethodItems;
    }

    /**
     * Swaps in the given set by reference, possibly null, replacing the empty default or any
     * earlier set.
     */
    public void setOperatingInstructionsInspectMethodItems(Set<OperatingInstructionsInspectMethodItemVO> operatingInstructionsInspectMethodItems) {
        this.operatingInstructionsInspectMethodItems = operatingInstructionsInspectMethodItems;
    }
}
