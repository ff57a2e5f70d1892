package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A work sheet identified solely by its composite pk; every other field is ignored by equals and
 * hashCode.
 */
public class WorkOrderWorkSheetVO extends VO  implements Serializable {

	/**
	 * order by pk
	 */
	public static final String ORDER_BY_PK = "ws.pk.employeeId,ws.pk.workSheetNumber";
	/**
	 * order by employeeEmail
	 */
	public static final String ORDER_BY_EMPLOYEEEMAIL = "ws.employeeEmail";

	/**
	 * order by dueDate
	 */
	public static final String ORDER_BY_DUEDATE = "ws.dueDate";

	/**
	 * order by companyUnitId
	 */
	public static final String ORDER_BY_COMPANYUNITID = "ws.companyUnitId";

	private WorkOrderWorkSheetPK pk = null;
	/**
	 * Text fields start as empty strings and companyUnitId as "0", so a new sheet never returns
	 * null from them until a setter passes null.
	 */
	private String employeeEmail = "";
	private String description = "";
	private Date dueDate = BB2TimeFactory.getBB2Time();
	private String companyUnitId = "0";
	private String debitAccount = "";
	/**
	 * Raw set of items; the setter replaces the reference instead of copying, so callers share the
	 * collection they pass in.
	 */
	private Set workOrderWorkSheetItem = new HashSet();
	private boolean publicWorkSheet = false;
	private boolean publicToEvery = false;
	private String publicToUser = "";

	public WorkOrderWorkSheetVO() {
		super();
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Two sheets whose pk is null compare equal, and a sheet with a null pk still matches another
	 * with a null pk even though neither is persisted.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof WorkOrderWorkSheetVO)) {
			return false;
		}
		WorkOrderWorkSheetVO castOther = (WorkOrderWorkSheetVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

	/**
	 * Class name plus the pk's toString, e.g. "bb.common.WorkOrderWorkSheetVO#" followed by the
	 * three key fields, giving a key that stays distinct across VO types.
	 */
	public String uniqueStr() {
		return this.getClass().getName() + "#" + this.getPk();
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the dueDate.
	 */
	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * @param dueDate
	 *            The dueDate to set.
	 */
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @return Returns the employeeEmail.
	 */
	public String getEmployeeEmail() {
		return employeeEmail;
	}

	/**
	 * @param employeeEmail
	 *            The employeeEmail to set.
	 */
	public void setEmployeeEmail(String employeeEmail) {
		this.employeeEmail = employeeEmail;
	}

	/**
	 * @return Returns the pk.
	 */
	public WorkOrderWorkSheetPK getPk() {
		return pk;
	}

	/**
	 * @param pk
	 *            The pk to set.
	 */
	public void setPk(WorkOrderWorkSheetPK pk) {
		this.pk = pk;
	}

	/**
	 * @return Returns the workOrderWorkSheetItem.
	 */
	public Set getWorkOrderWorkSheetItem() {
		return workOrderWorkSheetItem;
	}

	/**
	 * @param workOrderWorkSheetItem
	 *            The workOrderWorkSheetItem to set.
	 */
	public void setWorkOrderWorkSheetItem(Set workOrderWorkSheetItem) {
		this.workOrderWorkSheetItem = workOrderWorkSheetItem;
	}

	/**
	 * @return the companyUnitId
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 * @param companyUnitId the companyUnitId to set
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	/**
	 * @return the debitAccount
	 */
	public String getDebitAccount() {
		return debitAccount;
	}

	/**
	 * @param debitAccount the debitAccount to set
	 */
	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	/**
	 * @return Returns the publicToEvery.
	 */
	public boolean isPublicToEvery() {
		return publicToEvery;
	}

	/**
	 * @param publicToEvery The publicToEvery to set.
	 */
	public void setPublicToEvery(boolean publicToEvery) {
		this.publicToEvery = publicToEvery;
	}

	/**
	 * @return Returns the publicToUser.
	 */
	public String getPublicToUser() {
		return publicToUser;
	}

	/**
	 * @param publicToUser The publicToUser to set.
	 */
	public void setPublicToUser(String publicToUser) {
		this.publicToUser = publicToUser;
	}

	/**
	 * @return Returns the publicWorkSheet.
	 */
	public boolean isPublicWorkSheet() {
        return publicWorkSheet;
    }
    
	/**
	 * @param publicWorkSheet The publicWorkSheet to set.
	 */
    public void setPublicWorkSheet(boolean publicWorkSheet) {
        this.publicWorkSheet = publicWorkSheet;
    }
}
