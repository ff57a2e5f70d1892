/*
 * Keeps a purchase worksheet header: its key, an owner email, a description, a due date, a company
 * unit id, a debit account, visibility flags, an ordering string and the set of its items. Three
 * constructors let a caller supply everything, everything but the due date, or nothing, and field
 * initializers provide whatever is left. As with the item beans, equals, hashCode and toString
 * look only at the key.
 */
package bb.access.po;

import bb.common.PurchaseWorkSheetPK;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PurchaseWorkSheet extends PO implements Serializable {

    private PurchaseWorkSheetPK pk;
	/**
	 * Every field other than the key starts non-null: empty strings, "0", false, the construction
	 * time and an empty HashSet.
	 */
	private String employeeEmail = "";
	private String description = "";
	/**
	 * This is set when the object is built, so the default and minimal constructors leave a due
	 * date equal to the creation time rather than null.
	 */
	private Date dueDate = new Date();
	private String companyUnitId = "0";
	private String debitAccount = "";
	private Set purchaseWorkSheetItem = new HashSet();
	private boolean publicWorkSheet = false;
	private boolean publicToEvery = false;
	private String publicToUser = "";
	private String orderBy = "";

    /** full constructor */
    public PurchaseWorkSheet(PurchaseWorkSheetPK pk, String employeeEmail, String description, Date dueDate, Set purchaseWorkSheetItem) {
        // Arguments are not checked, so this constructor can overwrite the defaults with null. The
        // passed Set is stored by reference.
        this.pk = pk;
        this.employeeEmail = employeeEmail;
        this.description = description;
        this.dueDate = dueDate;
        this.purchaseWorkSheetItem = purchaseWorkSheetItem;
    }

    /** default constructor */
    public PurchaseWorkSheet() {
    }

    /** minimal constructor */
    public PurchaseWorkSheet(PurchaseWorkSheetPK pk, String employeeEmail, String description, Set purchaseWorkSheetItem) {
        // dueDate, companyUnitId and the other fields not listed keep their initializer values.
        this.pk = pk;
        this.employeeEmail = employeeEmail;
        this.description = description;
        this.purchaseWorkSheetItem = purchaseWorkSheetItem;
    }

    public PurchaseWorkSheetPK getPk() {
        return this.pk;
    }

    public void setPk(PurchaseWorkSheetPK pk) {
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

    /**
     * Returns the live set, so items the caller adds belong to this worksheet at once.
     */
    public Set getPurchaseWorkSheetItem() {
        return this.purchaseWorkSheetItem;
    }

    public void setPurchaseWorkSheetItem(Set purchaseWorkSheetItem) {
        this.purchaseWorkSheetItem = purchaseWorkSheetItem;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Only the keys are compared. Two worksheets with different items but the same key are equal,
     * and two with null keys are equal too.
     */
    public boolean equals(final Object other) {
        if ( !(other instanceof PurchaseWorkSheet) ) return false;
        PurchaseWorkSheet castOther = (PurchaseWorkSheet) other;
        return new EqualsBuilder()
            .append(getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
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


	/**
	 * publicWorkSheet, publicToEvery and publicToUser each have independent setters. Nothing here
	 * keeps them consistent with one another.
	 */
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

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}


}
