/*
 * Carries the same design control fields as DesignControl, except that it has no document set and
 * holds an int lastChangeTimes in place of the Integer version. Nothing is initialized at
 * declaration, so every value comes from a constructor or setter. Identity rests on
 * designControlNumber alone, as in DesignControl. Because equals tests for DesignControlInfo, an
 * instance of this class is never equal to a DesignControl holding the same number.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Every reference field starts null and lastChangeTimes starts at 0. Unlike DesignControl, a fresh
 * instance has no OPEN status, no P/A part type and no timestamps.
 */
public class DesignControlInfo extends PO implements Serializable {
	/* 设计控制编号 */
	private String designControlNumber;
	/* 状态 */
	private String status;
	/* 日期 */
	private Date date;
	/* 部件号 */
	private String partNumber;
	/* 零件类型 */
	private String partType;
	/* DD#	 */
	private String dd;
	
	/* 开启日期 */
	private Date openDate;
	/* 到期时期 */
	private Date dueDate;
	/* 完结日期 */
	private Date closeDate;
	/* 项目等级 */
	private String projectClass;
	/* 设计工程师 */
	private String projectEngineer;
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
	/* Validation */
	private String designValidationDescription;
	/* Verification */
	private String designVerificationDescription;
	/* 建档用户 */
	private String lastChangeUser;
	/* 建档日期 */
	private Date lastChangeDate;
	/* 来源 */
	private String origin;
	/* 更新次数 */
	private int lastChangeTimes; 

	/**
	 * Copies every argument unchecked. LastChangeTimes is a primitive int, so it can hold 0 but
	 * never null, whereas DesignControl's Integer version can be null.
	 */
	public DesignControlInfo(String designControlNumber, String status, Date date,
			String partNumber, String partType, String dd, Date openDate,
			Date dueDate, Date closeDate, String projectClass,
			String projectEngineer, String projectTeam, String department,
			String ec, String workOrderNumber, String salesOrderNumber,
			String projectDescription, String designInputDescription,
			String designOutputDescription, String designReviewDescription,
			String designValidationDescription, String designVerificationDescription,
			String lastChangeUser, Date lastChangeDate,
			String origin, int lastChangeTimes) {
		this.designControlNumber = designControlNumber;
		this.status = status;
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
		this.lastChangeTimes = lastChangeTimes;
	}

	/** default constructor */
	public DesignControlInfo() {
	}

	/** minimal constructor */
	public DesignControlInfo(String designControlNumber, String status,
			String partNumber, String partType, String dd,
			String projectEngineer, String lastChangeUser, String origin) {
		// Fields not set here stay null or 0. For example, date and lastChangeDate stay null,
		// whereas DesignControl's minimal constructor leaves both at the construction time.
		this.designControlNumber = designControlNumber;
		this.status = status;
		this.partNumber = partNumber;
		this.partType = partType;
		this.dd = dd;
		this.projectEngineer = projectEngineer;
		this.lastChangeUser = lastChangeUser;
		this.origin = origin;
	}

	public String getDesignControlNumber() {
		return designControlNumber;
	}

	/**
	 * Equals and hashCode read this number, so changing it while the instance is held in a
	 * hash-based set or map leaves it under its old hash, where lookups no longer find it.
	 */
	public void setDesignControlNumber(String designControlNumber) {
		this.designControlNumber = designControlNumber;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * No check is made here, and a new instance has no status until one is set.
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

	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	/**
	 * Any int is accepted, including negatives. Nothing in this class changes the count on its
	 * own, so callers must maintain it.
	 */
	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String toString() {
		// Prints only designControlNumber, for example ending in [designControlNumber=DC-1] for
		// that number.
		return new ToStringBuilder(this).append("designControlNumber",
				getDesignControlNumber()).toString();
	}

	public boolean equals(Object other) {
		// Returns false for null and for any other class. DesignControl extends PO directly, so it
		// never passes this test.
		if (!(other instanceof DesignControlInfo))
			return false;
		DesignControlInfo castOther = (DesignControlInfo) other;
		// Only the number is compared. Two instances whose numbers are both null count as equal,
		// because EqualsBuilder treats two nulls as equal.
		return new EqualsBuilder().append(this.getDesignControlNumber(),
				castOther.getDesignControlNumber()).isEquals();
	}

	public int hashCode() {
		// Hashes the same single field that equals compares, so instances that are equal share a
		// hash code.
		return new HashCodeBuilder().append(getDesignControlNumber())
				.toHashCode();
	}
}
