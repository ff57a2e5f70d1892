/*
 * Holds one design control record as a flat set of properties with getters and setters. Its
 * identity rests on the design control number alone. toString, equals, hashCode and uniqueStr read
 * only that number, so two instances with the same number but different other fields are equal and
 * hash alike. Nothing is validated or defaulted: a new instance has null in every reference field
 * and 0 in lastChangeTimes.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DesignControlInfoVO extends VO implements Serializable {
	/**
	 * This is the only field read by toString, equals, hashCode and uniqueStr.
	 */
	private String designControlNumber;
	private String status;
	private Date date;
	private String partNumber;
	private String partType;
	private String dd;
	private Date openDate;
	private Date dueDate;
	private Date closeDate;
	private String projectClass;
	private String projectEngineer;
	private String projectTeam;
	private String department;
	private String ec;
	private String workOrderNumber;
	private String salesOrderNumber;
	private String projectDescription;
	private String designInputDescription;
	private String designOutputDescription;
	private String designReviewDescription;
	private String designValidationDescription;
	private String designVerificationDescription;
	private String lastChangeUser;
	private Date lastChangeDate;
	private String origin;
	/**
	 * This is a plain int, so it reads 0 until set and cannot hold null, unlike the Date and
	 * String fields above it.
	 */
	private int lastChangeTimes;

	public String getDesignControlNumber() {
		return designControlNumber;
	}

	public void setDesignControlNumber(String designControlNumber) {
		this.designControlNumber = designControlNumber;
	}

	public String getStatus() {
		return status;
	}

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

	public void setDesignValidationDescription(
			String designValidationDescription) {
		this.designValidationDescription = designValidationDescription;
	}

	public String getDesignVerificationDescription() {
		return designVerificationDescription;
	}

	public void setDesignVerificationDescription(
			String designVerificationDescription) {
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

	/**
	 * @return Returns the origin.
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * @param origin
	 *            The origin to set.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return Returns the lastChangeTimes.
	 */
	public int getLastChangeTimes() {
		return lastChangeTimes;
	}

	/**
	 * @param lastChangeTimes
	 *            The lastChangeTimes to set.
	 */
	public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	/**
	 * Only the design control number is printed, in the form
	 * bb.common.DesignControlInfoVO@hash[designControlNumber=DC-7], so no other field appears in
	 * text built from toString.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("designControlNumber",
				getDesignControlNumber()).toString();
	}

	/**
	 * Equality is decided by the design control number only, compared with EqualsBuilder, which
	 * counts two null numbers as equal. The instanceof test rejects null and anything that is not
	 * a DesignControlInfoVO, including a DesignControlVO with the same number, but it accepts
	 * subclasses.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DesignControlInfoVO))
			return false;
		DesignControlInfoVO castOther = (DesignControlInfoVO) other;
		return new EqualsBuilder().append(this.getDesignControlNumber(),
				castOther.getDesignControlNumber()).isEquals();
	}

	/**
	 * This hashes the same single field that equals compares, so equal objects get equal hash
	 * codes. If the number changes while the object is a HashSet element or a HashMap key, it
	 * stays filed under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getDesignControlNumber()).toHashCode();
	}

	/**
	 * Joins the runtime class name and the number with '#', e.g.
	 * bb.common.DesignControlInfoVO#DC-7. With a null number, Java string concatenation yields
	 * ...#null, and a subclass instance gets its own class name.
	 */
	public String uniqueStr() {
		return getClass().getName() + "#" + this.getDesignControlNumber();
	}
}
