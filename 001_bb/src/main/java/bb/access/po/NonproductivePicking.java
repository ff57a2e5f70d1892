/*
 * Holds one nonproductive picking header as a serializable PO: identity, version and audit fields,
 * approval state, accounting references, an address, stored cost totals and the set of its line
 * items. Every field is private and reached only through a plain getter/setter pair, with no
 * validation and no derived values. Identity rests solely on the picking number, which toString,
 * hashCode and equals all read. Two instances with the same number are therefore interchangeable
 * in hash-based collections, and the number should be fixed before an instance is put into one.
 */
package bb.access.po;

import bb.common.BB2TimeFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class NonproductivePicking extends bb.access.po.PO implements Serializable {
    /** picking number */
    private String pickingNumber = "";

    /** version */
    private Integer version = new Integer(1);

    /** last change user */
    private String lastUser = "";

    /** last change date */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    /** completed date */
    private Date adate;

    /** assign by */
    private String origin = "";

    /**
     * Every new picking starts as "NOT APPROVED". The value is free text and setStatus accepts any
     * string, so callers must keep it consistent with approvedDate and approvedBy, which start as
     * null and an empty string.
     */
    private String status = "NOT APPROVED";

    /** approve date */
    private Date approvedDate = null;

    /** who approved */
    private String approvedBy = "";

    private String departmentId = "";
    
    /** order type */
    private String orderType = "";

    /** account# */
    private String accountNumber = "";

    /** company unit id */
    private String companyUnitId = "";

    /** comments */
    private String comments = "";

    /** notes */
    private String notes = "";

    /**
     * No default, so it stays null until setAddressInfo is called.
     */
    private CustomerVendorAddressInfo addressInfo;
    
    private String project="";
    
    /**
     * Both totals start at zero and are only stored. Nothing in this class sums them from
     * pickingItems, so they stay zero unless a caller sets them.
     */
    private BigDecimal avgTotal = BigDecimal.ZERO;
    private BigDecimal stdTotal = BigDecimal.ZERO;
    
    /** items of this picking */
    private Set<NonproductivePickingItem> pickingItems = new HashSet<NonproductivePickingItem>();

	private String requester = "";


	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getPickingNumber() {
        return pickingNumber;
    }

    public void setPickingNumber(String pickingNumber) {
        this.pickingNumber = pickingNumber;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getAdate() {
        return adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCompanyUnitId() {
        return companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    
    /**
     * Returns the bare picking number, which is an empty string on a new instance.
     */
    public String toString() {
        return pickingNumber;
    }

    /**
     * Hashes only the picking number, to match equals. Changing that number while the picking sits
     * in a HashSet or serves as a HashMap key leaves it filed under its old hash, so lookups then
     * miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getPickingNumber())
                .toHashCode();
    }

    /**
     * Two pickings are equal when their picking numbers are equal, whatever their other fields
     * hold. A null argument gives false because instanceof is false for null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonproductivePicking)) return false;
        NonproductivePicking castother = (NonproductivePicking) other;
        return new EqualsBuilder().append(getPickingNumber(),
                castother.getPickingNumber()).isEquals();
    }

    public Set<NonproductivePickingItem> getPickingItems() {
        return pickingItems;
    }

    public void setPickingItems(Set<NonproductivePickingItem> pickingItems) {
        this.pickingItems = pickingItems;
    }

	public CustomerVendorAddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(CustomerVendorAddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public BigDecimal getAvgTotal() {
		return avgTotal;
	}

	public void setAvgTotal(BigDecimal avgTotal) {
		this.avgTotal = avgTotal;
	}

	public BigDecimal getStdTotal() {
		return stdTotal;
	}

	public void setStdTotal(BigDecimal stdTotal) {
		this.stdTotal = stdTotal;
	}

}
