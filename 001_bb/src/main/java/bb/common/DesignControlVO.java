/*
 * Holds one design control record together with a version and a set of attached documents, with
 * identity resting on the design control number alone. The no-argument constructor fills defaults
 * so a fresh instance can be edited at once: status OPEN, both dates taken from BB2TimeFactory,
 * several strings set to empty, version -1 and an empty document set. toString, equals, hashCode
 * and uniqueStr read only the design control number. Every field can still be replaced through its
 * setter afterwards, including the document set.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DesignControlVO extends VO implements Serializable {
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
	 * This is an Integer, so it becomes null if setVersion(null) is called; the constructor starts
	 * it at -1.
	 */
	private Integer version;
	/**
	 * This is a raw Set with no element type, so callers must cast what they take out of it; its
	 * contents play no part in equals.
	 */
	private Set edcDocuments;
	
	/**
	 * Default Constructor  
	 */
	public DesignControlVO()
    {
        // Fields not assigned here, such as designControlNumber, partNumber, openDate, dueDate and
        // closeDate, stay null.
        this.status = "OPEN";
        // date and lastChangeDate come from two separate calls to BB2TimeFactory.getBB2Time, so
        // code should not assume they are the same object or the same instant.
        this.date = BB2TimeFactory.getBB2Time();
        this.partType = "P/A";
        this.dd = "";
        this.projectEngineer = "";
        this.lastChangeUser = "";
        this.lastChangeDate = BB2TimeFactory.getBB2Time();
        this.origin = "";
        this.version = new Integer(-1);
        // Starting with an empty HashSet means getEdcDocuments returns a non-null set until
        // setEdcDocuments replaces it, so callers can add to it straight away.
        this.edcDocuments = new HashSet();
    }
	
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
	 * @param origin The origin to set.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return Returns the version.
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version The version to set.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return Returns the edcDocuments.
	 */
	public Set getEdcDocuments() {
		// This returns the stored set itself, not a copy, so adding or removing through it changes
		// this object.
		return this.edcDocuments;
	}

	/**
	 * @param edcDocuments The edcDocuments to set.
	 */
	public void setEdcDocuments(Set edcDocuments) {
		// The set is stored by reference, and null is accepted, after which getEdcDocuments
		// returns null.
		this.edcDocuments = edcDocuments;
	}

	public String toString() {
		return new ToStringBuilder(this).append("designControlNumber",
				getDesignControlNumber()).toString();
	}

	/**
	 * Only the design control number is compared, and two null numbers count as equal, so two
	 * fresh instances from the default constructor are equal until a number is set. A
	 * DesignControlInfoVO with the same number is never equal, since the instanceof test admits
	 * only DesignControlVO and its subclasses.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DesignControlVO))
			return false;
		DesignControlVO castOther = (DesignControlVO) other;
		return new EqualsBuilder().append(this.getDesignControlNumber(),
				castOther.getDesignControlNumber()).isEquals();
	}

	/**
	 * This uses the same single field as equals, so equal objects hash alike. An instance whose
	 * number changes while held in a HashSet stays filed under its old hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
				.append(getDesignControlNumber()).toHashCode();
	}

	/**
	 * Produces the runtime class name, '#', and the number, e.g. bb.common.DesignControlVO#DC-7. A
	 * DesignControlInfoVO with the same number gives a different string because its class name
	 * differs.
	 */
	public String uniqueStr() {
        return this.getClass().getName()+"#"+this.getDesignControlNumber();
    }
	

}
