/*
 * Serializable data holder for a work sheet, identified by a WorkOrderWorkSheetPK. It carries an
 * employee email, a description, a due date, a company unit, a debit account, a set of sheet
 * items, and three fields that control whether and with whom the sheet is shared as a template.
 * Field defaults mean a no-arg instance has non-null strings, an empty item set and a due date of
 * the moment it was created. Equality and hashing use pk alone.
 */
package bb.access.po;

import bb.common.WorkOrderWorkSheetPK;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * @内容：表WORK_ORDER_WORK_SHEET的PO对象
 */
public class WorkOrderWorkSheet extends PO implements Serializable {

	private WorkOrderWorkSheetPK pk;

	private String employeeEmail="";

	private String description="";

	/**
	 * Defaults to the moment of construction. The seven-argument constructor replaces it with its
	 * argument, which may be null, while the four-argument constructor keeps the construction
	 * time.
	 */
	private Date dueDate=new Date();
	
	private String companyUnitId="0";
	
	private String debitAccount="";

	/**
	 * Starts as an empty HashSet, so a no-arg instance never returns null here. Both argument
	 * constructors and the setter replace it with the caller's set, null included.
	 */
	private Set workOrderWorkSheetItem=new HashSet();
	
	private boolean publicWorkSheet=false;  //false为自定义，true 为公用模版，默认为 自定义
	
	/**
	 * 公用模版的公用范围设置
	 */
	private boolean publicToEvery=false;
	
	private String publicToUser="";//用户之间以；分割，公开给一群人则以=组ID表示

	public WorkOrderWorkSheet(WorkOrderWorkSheetPK pk, String employeeEmail,
			String description, Date dueDate, String companyUnitId,
			String debitAccount, Set workOrderWorkSheetItem) {
		this.pk = pk;
		this.employeeEmail = employeeEmail;
		this.description = description;
		this.dueDate = dueDate;
		this.companyUnitId = companyUnitId;
		this.debitAccount = debitAccount;
		this.workOrderWorkSheetItem = workOrderWorkSheetItem;
	}

	public WorkOrderWorkSheet() {
	}

	/**
	 * Leaves dueDate, companyUnitId, debitAccount and the three sharing fields at their field
	 * defaults.
	 */
	public WorkOrderWorkSheet(WorkOrderWorkSheetPK pk, String employeeEmail,
			String description, Set workOrderWorkSheetItem) {
		this.pk = pk;
		this.employeeEmail = employeeEmail;
		this.description = description;
		this.workOrderWorkSheetItem = workOrderWorkSheetItem;
	}

	public WorkOrderWorkSheetPK getPk() {
		return this.pk;
	}

	public void setPk(WorkOrderWorkSheetPK pk) {
		this.pk = pk;
	}

	public String getEmployeeEmail() {
		return this.employeeEmail;
	}

	public void setEmployeeEmail(String employeeEmail) {
		this.employeeEmail = employeeEmail;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getDueDate() {
		return this.dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Set getWorkOrderWorkSheetItem() {
		return this.workOrderWorkSheetItem;
	}

	public void setWorkOrderWorkSheetItem(Set workOrderWorkSheetItem) {
		this.workOrderWorkSheetItem = workOrderWorkSheetItem;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", getPk()).toString();
	}

	/**
	 * Checks reference identity first, then compares pk alone, so two sheets with equal or
	 * both-null pk are equal.
	 */
	public boolean equals(Object other) {
		if ( this == other ) return true;
		if (!(other instanceof WorkOrderWorkSheet)) {
			return false;
		}
		WorkOrderWorkSheet castOther = (WorkOrderWorkSheet) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	/**
	 * Hashes pk only, consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getPk()).toHashCode();
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public boolean isPublicToEvery() {
		return publicToEvery;
	}

	public void setPublicToEvery(boolean publicToEvery) {
		this.publicToEvery = publicToEvery;
	}

	public String getPublicToUser() {
		return publicToUser;
	}

	public void setPublicToUser(String publicToUser) {
		this.publicToUser = publicToUser;
	}

	public boolean isPublicWorkSheet() {
		return publicWorkSheet;
	}

	public void setPublicWorkSheet(boolean publicWorkSheet) {
		this.publicWorkSheet = publicWorkSheet;
	}

}
