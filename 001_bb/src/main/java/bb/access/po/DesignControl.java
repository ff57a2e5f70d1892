/*
 * Holds one design control record as plain properties: numbering, status, part, dates, project and
 * staff assignments, order numbers, five design-stage descriptions, change-tracking fields and a
 * set of attached documents. Field initializers supply defaults. The minimal constructor
 * overwrites nine fields and the full constructor overwrites every one, so which defaults survive
 * depends on the constructor used. Identity rests on designControlNumber alone: equals, hashCode
 * and toString all read just that field, so two records with the same number count as the same
 * record whatever their other fields hold.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Defaults set at declaration are status OPEN, part type P/A, empty strings for dd, project
 * engineer, last change user and origin, version -1, and an empty HashSet for documents. Date and
 * lastChangeDate both take the current time at the moment the object is constructed. The class is
 * Serializable, so writing an instance out needs every field, including each member of the
 * document set, to be serializable too.
 */
public class DesignControl extends PO implements Serializable {

	/* 设计控制编号 */
	private String designControlNumber;
	/* 状态 */
	private String status = "OPEN";
	/* 日期 */
	private Date date = new Date();
	/* 部件号 */
	private String partNumber;
	/* 零件类型 */
	private String partType = "P/A";
	/* DD#	 */
	private String dd = "";
	/* 开启日期 */
	private Date openDate;	
	/* 到期时期 */
	private Date dueDate;
	/* 完结日期 */
	private Date closeDate;
	/* 项目等级 */
	private String projectClass;
	/* 设计工程师 */
	private String projectEngineer = "";
	/* 项目小组 */
	private String projectTeam;
	/* 部门 */
	private String department;
	/* EC */
	private String ec;
	/* Work Order Number */
	private String workOrderNumber;
	/* Sales Order Number */
	private String salesOrderNumber;
	/* Project Description */
	private String projectDescription;
	/* Design Input */
	private String designInputDescription;
	/* Design Output */
	private String designOutputDescription;
	/* Design Review */
	private String designReviewDescription;
	/* Design Validation */
	private String designValidationDescription;
	/* Design Verification */
	private String designVerificationDescription;	
	/* 建档用户 */
	private String lastChangeUser = "";
	/* 建档日期 */
	private Date lastChangeDate = new Date();
	/* 来源 */
	private String origin = "";	
	/* 更新次数 */
	private Integer version = new Integer(-1);
	/* 文件 */
	private Set edcDocuments = new HashSet();

	/**
	 * Copies every argument into its field without checks, so a null argument replaces the
	 * declared default. For example, passing null for version leaves version null rather than -1,
	 * and passing null for edcDocuments leaves the record with no set at all.
	 */
	public DesignControl(String designControlNumber, String status,
			Date date, String partNumber, String partType, String dd,
			Date openDate, Date dueDate, Date closeDate, String projectClass,
			String projectEngineer, String projectTeam, String department,
			String ec, String workOrderNumber, String salesOrderNumber,
			String projectDescription, String designInputDescription,
			String designOutputDescription, String designReviewDescription,
			String designValidationDescription, String designVerificationDescription,
			String lastChangeUser, Date lastChangeDate, String origin,
			Integer version, Set edcDocuments) {
		this.designControlNumber = designControlNumber;
		this.status = status;
		// The date and lastChangeDate passed in here replace the construction-time timestamps
		// taken by the field initializers.
		this.date = date;
		this.partNumber = partNumber;
		this.partType = partType;
		this.dd = dd;
		this.openDate = openDate;
		this.dueDate = dueDate;
		this.closeDate = closeDate;
		this.projectClass = projectClass;
		this.projectEngineer = projectEngineer;
		this.projectTeam = projectTeam;
		this.department = department;
		this.ec = ec;
		this.workOrderNumber = workOrderNumber;
		this.salesOrderNumber = salesOrderNumber;
		this.projectDescription = projectDescription;
		this.designInputDescription = designInputDescription;
		this.designOutputDescription = designOutputDescription;
		this.designReviewDescription = designReviewDescription;
		this.designValidationDescription = designValidationDescription;
		this.designVerificationDescription = designVerificationDescription;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.origin = origin;
		this.version = version;
		// Keeps the caller's set itself rather than a copy, so later changes to that set show
		// through this object.
		this.edcDocuments = edcDocuments;
	}

	/** default constructor */
	public DesignControl() {
	}

	/** minimal constructor */
	public DesignControl(String designControlNumber, String status,
			String partNumber, String partType, String dd,
			String projectEngineer, String lastChangeUser, String origin,			
			Set edcDocuments) {
		// Fields not assigned here keep their declared defaults: date and lastChangeDate hold the
		// moment of construction and version stays -1. The open, due and close dates, class, team,
		// department, EC, order numbers and all descriptions stay null.
		this.designControlNumber = designControlNumber;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.dd = dd;
		this.projectEngineer = projectEngineer;
		this.lastChangeUser = lastChangeUser;
		this.origin = origin;		
		// As in the full constructor, a null edcDocuments replaces the empty default set with
		// null.
		this.edcDocuments = edcDocuments;
	}

	public String getDesignControlNumber() {
		return designControlNumber;
	}

	/**
	 * Equals and hashCode depend on this number, so changing it while the instance sits in a
	 * hash-based set or map changes its hash, and it can no longer be found there.
	 */
	public void setDesignControlNumber(String designControlNumber) {
		this.designControlNumber = designControlNumber;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Any string, including null, replaces the OPEN default; no value is checked here.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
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

	public String getDd() {
		return dd;
	}

	public void setDd(String dd) {
		this.dd = dd;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getCloseDate() {
		return closeDate;
	}

	public void setCloseDate(Date closeDate) {
		this.closeDate = closeDate;
	}

	public String getProjectClass() {
		return projectClass;
	}

	public void setProjectClass(String projectClass) {
		this.projectClass = projectClass;
	}

	public String getProjectEngineer() {
		return projectEngineer;
	}

	public void setProjectEngineer(String projectEngineer) {
		this.projectEngineer = projectEngineer;
	}

	public String getProjectTeam() {
		return projectTeam;
	}

	public void setProjectTeam(String projectTeam) {
		this.projectTeam = projectTeam;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getEc() {
		return ec;
	}

	public void setEc(String ec) {
		this.ec = ec;
	}

	public String getWorkOrderNumber() {
		return workOrderNumber;
	}

	public void setWorkOrderNumber(String workOrderNumber) {
		this.workOrderNumber = workOrderNumber;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getProjectDescription() {
		return projectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		this.projectDescription = projectDescription;
	}

	public String getDesignInputDescription() {
		return designInputDescription;
	}

	public void setDesignInputDescription(String designInputDescription) {
		this.designInputDescription = designInputDescription;
	}

	public String getDesignOutputDescription() {
		return designOutputDescription;
	}

	public void setDesignOutputDescription(String designOutputDescription) {
		this.designOutputDescription = designOutputDescription;
	}

	public String getDesignReviewDescription() {
		return designReviewDescription;
	}

	public void setDesignReviewDescription(String designReviewDescription) {
		this.designReviewDescription = designReviewDescription;
	}
	
	public String getDesignValidationDescription() {
		return designValidationDescription;
	}

	public void setDesignValidationDescription(String designValidationDescription) {
		this.designValidationDescription = designValidationDescription;
	}
	
	public String getDesignVerificationDescription() {
		return designVerificationDescription;
	}

	public void setDesignVerificationDescription(String designVerificationDescription) {
		this.designVerificationDescription = designVerificationDescription;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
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

	/**
	 * Starts at -1 from the field default; nothing in this class changes it, so it only moves when
	 * a caller sets it.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * Returns the live set, not a copy, so a caller that adds or removes entries changes this
	 * record's documents directly.
	 */
	public Set getEdcDocuments() {
		return edcDocuments;
	}

	public void setEdcDocuments(Set edcDocuments) {
		this.edcDocuments = edcDocuments;
	}

	/**
	 * Only designControlNumber is printed. For a number of DC-1, the output ends in
	 * [designControlNumber=DC-1], and no other field ever appears in it.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("designControlNumber",
				getDesignControlNumber()).toString();
	}

	public boolean equals(Object other) {
		// This instanceof test returns false for null and for any other class, including
		// DesignControlInfo, which extends PO directly and so is never a DesignControl.
		if (!(other instanceof DesignControl))
			return false;
		DesignControl castOther = (DesignControl) other;
		// Only the number is compared. EqualsBuilder treats two nulls as equal, so two records
		// whose numbers are both still null count as equal.
		return new EqualsBuilder().append(this.getDesignControlNumber(),
				castOther.getDesignControlNumber()).isEquals();
	}

	public int hashCode() {
		// Hashes the same single field that equals compares, so equal records always share a hash
		// code.
		return new HashCodeBuilder().append(getDesignControlNumber())
				.toHashCode();
	}
}
