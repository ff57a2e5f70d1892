/*
 * Holds one operating-instructions record as a mutable bean: identifying strings such as work
 * order and project, the instruction type both as an Integer id and as an
 * OperatingInstructionsTypeVO, timing fields, sign-off and inspection fields, and five HashSets of
 * child item objects. Every property is a plain get/set pair with no validation, so any mix of
 * values can be stored and nothing is derived from anything else. Identity, hashing and the string
 * form all rest on operatingInstructionsNumber alone. The ORDER_BY_ constants expose property
 * names as strings for callers.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable is declared here as well; a full instance only serializes if the elements of the
 * child sets and the type object are serializable too, since HashSet writes out its elements.
 */
public class OperatingInstructionsVO extends VO implements Serializable{

	/**
	 * Each value is a property name; all but ORDER_BY_OPERATINGINSTRUCTIONSTYPE equal a field name
	 * of this class exactly, and the compiler does not check these strings, so a renamed field
	 * needs its constant updated by hand.
	 */
	public final static String ORDER_BY_OPERATINGINSTRUCTIONSNUMBER = "operatingInstructionsNumber";
	public final static String ORDER_BY_WORKORDERANDITEMNUMBER = "workOrderAndItemNumber";
	public final static String ORDER_BY_PROJECT = "project";
	public final static String ORDER_BY_SERIAL = "serial";
	public final static String ORDER_BY_RESPONSIBILITY = "responsibility";
	/**
	 * The only dotted path here; it names a property of the operatingInstructionsType object, not
	 * the operatingInstructionsTypeId field.
	 */
	public final static String ORDER_BY_OPERATINGINSTRUCTIONSTYPE = "operatingInstructionsType.description";
	public final static String ORDER_BY_OPERATINGINSTRUCTIONSDESCRIPTION = "operatingInstructionsDescription";
	public final static String ORDER_BY_QUANTITY = "quantity";
	public final static String ORDER_BY_PICKLISTORDERNUMBER = "pickListOrderNumber";
	public final static String ORDER_BY_DRAWINGNUMBER = "drawingNumber";
	public final static String ORDER_BY_OPERATINGENVIRONMENT = "operatingEnvironment";
	public final static String ORDER_BY_OPERATINGINSTRUCTIONSNOTES = "operatingInstructionsNotes";
	public final static String ORDER_BY_STAFF = "staff";
	public final static String ORDER_BY_STARTDATE = "startDate";
	public final static String ORDER_BY_ENDDATE = "endDate";
	public final static String ORDER_BY_PAUSEDTIME = "pausedTime";
	public final static String ORDER_BY_ELAPSEDTIMEBYHOUR = "elapsedTimeByHour";
	public final static String ORDER_BY_PAUSEDTIMEBYHOUR = "pausedTimeByHour";
	public final static String ORDER_BY_OPERATINGPROCESSRECORD = "operatingProcessRecord";	
	public final static String ORDER_BY_STAFFSIGN = "staffSign";
	public final static String ORDER_BY_RELATEDINSPECTORSIGN = "relatedInspectorSign";
	public final static String ORDER_BY_OPERATINGPROCESSNOTES = "operatingProcessNotes";
	public final static String ORDER_BY_REQUESTINSPECTIONDATE = "requestInspectionDate";
	public final static String ORDER_BY_STATUS = "status";
	public final static String ORDER_BY_INSPECTIONREPORTNUMBER = "inspectionReportNumber";
	
	
	/**
	 * String fields start as empty strings rather than null, so a new instance reads without null
	 * checks, but the setters accept null and store it as given.
	 */
	private String operatingInstructionsNumber	= "";
	private String workOrderAndItemNumber		= "";
	private String project						= "";
	private String serial						= "";
	private String responsibility				= "";
	/**
	 * The type is held twice, as this id and as the object below; their setters are independent,
	 * so setting one leaves the other unchanged and nothing here keeps them consistent.
	 */
	private Integer operatingInstructionsTypeId        = null;
	private OperatingInstructionsTypeVO operatingInstructionsType        = null;
	private String operatingInstructionsDescription 	= "";
	/**
	 * Starts at BigDecimal.ZERO instead of null; setQuantity stores any value, negative or null
	 * included.
	 */
	private BigDecimal quantity = BigDecimal.ZERO;
	private String pickListOrderNumber = "";
	/**
	 * Each child collection starts as an empty HashSet, so membership follows the element type's
	 * equals and hashCode; for OperatingOutputFileItemVO that is the pk alone, so two items with
	 * equal keys take one slot.
	 */
	private Set<OperatingInstructionsManualItemVO> operatingInstructionsManuals = new HashSet<OperatingInstructionsManualItemVO>();
	private String drawingNumber = "";
	private boolean	operatingEnvironment = false;
	private String operatingInstructionsNotes = "";
	private String staff = "";
	/**
	 * These three dates start null, as do lastChangeDate and adate, which have no initializer.
	 */
	private Date startDate = null;
	private Date endDate = null;
	private Date pausedTime = null;
	/**
	 * Both hour totals start at zero and are only stored; nothing here computes them from
	 * startDate, endDate or pausedTime, so a caller that changes those dates must update these
	 * itself.
	 */
	private BigDecimal elapsedTimeByHour = BigDecimal.ZERO;
	private BigDecimal pausedTimeByHour = BigDecimal.ZERO;
	private String operatingProcessRecord = "";
	private Set<OperatingOutputFileItemVO> operatingOutputFiles = new HashSet<OperatingOutputFileItemVO>();
	private String staffSign = "";
	private String relatedInspectorSign = "";
	private String operatingProcessNotes = "";
	private Date requestInspectionDate = null;
	private String inspectionContent = "";
	private Set<OperatingInstructionsInspectStandardItemVO> operatingInstructionsInspectStandardItems = new HashSet<OperatingInstructionsInspectStandardItemVO>(); 
	private String inspectionResult = "";
	private String inspectionResultSign = "";
	private String resolveResult = "";
	private String resolveResultSign = "";
	private boolean	inspectionOutputFile = false;
	private String inspectionOutputFileNumber = "";
	private Set<OperatingInstructionsInspectResultItemVO> operatingInstructionsInspectResultItems = new HashSet<OperatingInstructionsInspectResultItemVO>(); 
	private Set<OperatingInstructionsInspectMethodItemVO> operatingInstructionsInspectMethodItems = new HashSet<OperatingInstructionsInspectMethodItemVO>(); 
	/**
	 * A new record starts as NOT APPROVED; setStatus takes any string, so allowed values are not
	 * enforced here.
	 */
	private String status = "NOT APPROVED";
	private String inspectionReportNumber = "";
	private String			lastChangeUser	= "";	
	private Date			lastChangeDate;
	private Date 			adate;
	private String			origin			= "";
	/**
	 * Starts at 1 and changes only through setVersion.
	 */
	private Integer			version			= 1;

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

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	

	public String getInspectionContent() {
		return inspectionContent;
	}

	public void setInspectionContent(String inspectionContent) {
		this.inspectionContent = inspectionContent;
	}

	public boolean isInspectionOutputFile() {
		return inspectionOutputFile;
	}

	public void setInspectionOutputFile(boolean inspectionOutputFile) {
		this.inspectionOutputFile = inspectionOutputFile;
	}

	public String getInspectionOutputFileNumber() {
		return inspectionOutputFileNumber;
	}

	public void setInspectionOutputFileNumber(String inspectionOutputFileNumber) {
		this.inspectionOutputFileNumber = inspectionOutputFileNumber;
	}

	/**
	 * Stores the given set itself, not a copy, so later changes the caller makes to it show up
	 * here, and passing null replaces the empty default with null.
	 */
	public void setOperatingInstructionsInspectResultItems(
			Set<OperatingInstructionsInspectResultItemVO> operatingInstructionsInspectResultItems) {
		this.operatingInstructionsInspectResultItems = operatingInstructionsInspectResultItems;
	}

	/**
	 * Returns the live set; adding to or removing from it changes this record directly.
	 */
	public Set<OperatingInstructionsInspectResultItemVO> getOperatingInstructionsInspectResultItems() {
		return operatingInstructionsInspectResultItems;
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

	public void setOperatingEnvironment(boolean operatingEnvironment) {
		this.operatingEnvironment = operatingEnvironment;
	}

	public String getOperatingInstructionsDescription() {
		return operatingInstructionsDescription;
	}

	public void setOperatingInstructionsDescription(
			String operatingInstructionsDescription) {
		this.operatingInstructionsDescription = operatingInstructionsDescription;
	}

	public Set<OperatingInstructionsInspectStandardItemVO> getOperatingInstructionsInspectStandardItems() {
		return operatingInstructionsInspectStandardItems;
	}

	public void setOperatingInstructionsInspectStandardItems(
			Set<OperatingInstructionsInspectStandardItemVO> operatingInstructionsInspectStandardItems) {
		this.operatingInstructionsInspectStandardItems = operatingInstructionsInspectStandardItems;
	}

	public Set<OperatingInstructionsManualItemVO> getOperatingInstructionsManuals() {
		return operatingInstructionsManuals;
	}

	public void setOperatingInstructionsManuals(
			Set<OperatingInstructionsManualItemVO> operatingInstructionsManuals) {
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

	public OperatingInstructionsTypeVO getOperatingInstructionsType() {
		return operatingInstructionsType;
	}

	public void setOperatingInstructionsType(
			OperatingInstructionsTypeVO operatingInstructionsType) {
		this.operatingInstructionsType = operatingInstructionsType;
	}

	public Integer getOperatingInstructionsTypeId() {
		return operatingInstructionsTypeId;
	}

	public void setOperatingInstructionsTypeId(Integer operatingInstructionsTypeId) {
		this.operatingInstructionsTypeId = operatingInstructionsTypeId;
	}

	public Set<OperatingOutputFileItemVO> getOperatingOutputFiles() {
		return operatingOutputFiles;
	}

	public void setOperatingOutputFiles(
			Set<OperatingOutputFileItemVO> operatingOutputFiles) {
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

	public void setPausedTimeByHour(BigDecimal pausedTimeByHour) {
		this.pausedTimeByHour = pausedTimeByHour;
	}

	public Date getPausedTime() {
		return pausedTime;
	}

	public void setPausedTime(Date pausedTime) {
		this.pausedTime = pausedTime;
	}

	/**
	 * Shows only operatingInstructionsNumber, so log output cannot tell apart instances that share
	 * a number but differ elsewhere.
	 */
	public String toString() {
        return new ToStringBuilder(this)
            .append("operatingInstructionsNumber", this.getOperatingInstructionsNumber())
            .toString();
    }

    /**
     * Two new instances both holding "" are equal, and EqualsBuilder treats two null numbers as
     * equal as well. Because the check is instanceof, a subclass instance can equal an instance of
     * this class.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof OperatingInstructionsVO) ) return false;
        OperatingInstructionsVO castOther = (OperatingInstructionsVO) other;
        return new EqualsBuilder()
            .append(this.getOperatingInstructionsNumber(), castOther.getOperatingInstructionsNumber())
            .isEquals();
    }

    /**
     * Matches equals by hashing only the number, using HashCodeBuilder's default 17 and 37: ""
     * hashes to 17 × 37 + 0 = 629, and a null number also gives 629. Changing the number while the
     * object sits in a HashSet or as a HashMap key leaves it in the wrong bucket, so lookups then
     * miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getOperatingInstructionsNumber())
            .toHashCode();
    }

	public Set<OperatingInstructionsInspectMethodItemVO> getOperatingInstructionsInspectMethodItems() {
		return operatingInstructionsInspectMethodItems;
	}

	/**
	 * Like the other set setters, keeps the passed reference, so caller and record share one set.
	 */
	public void setOperatingInstructionsInspectMethodItems(
			Set<OperatingInstructionsInspectMethodItemVO> operatingInstructionsInspectMethodItems) {
		this.operatingInstructionsInspectMethodItems = operatingInstructionsInspectMethodItems;
	}
}
