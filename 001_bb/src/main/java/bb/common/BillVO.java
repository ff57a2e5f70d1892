/*
 * Holds one bill keyed by a BillPK, with its bill item set, who changed it and when, a version
 * counter, and status and approval fields. Identity rests on the key alone: equals, hashCode,
 * toString and uniqueStr read only pk. Two instances with the same key therefore count as the same
 * bill, whatever their items or dates.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class BillVO extends VO implements Serializable {
    private BillPK pk;
    private String lastChangeUser = "";
    private String origin = "";
    /**
     * Stamped with the factory time when the object is built, and kept unless a constructor or
     * setter replaces it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private Set billItem = new HashSet();
    /**
     * Starts at -1; no constructor sets it, so only setVersion changes it.
     */
    private Integer version = new Integer(-1);
    private String rbFlag = "";
    private String mfgBillSetupInfo = null;
    /**
     * Built as a new Date from the factory time's millisecond value, so it is a distinct object
     * from the one the factory returned.
     */
    private Date createdDate = new Date(BB2TimeFactory.getBB2Time().getTime());
    private String status = "";//bom 状态
    private String approvedBy="";// bom审批人
    private Date approvedDate=null;//BOM审批时间

    /**
     * Overwrites both default timestamps with the arguments, so null arguments leave them null;
     * the item set is stored as given.
     */
    public BillVO(BillPK pk, String lastChangeUser, String origin, Date lastChangeDate, Date createdDate, Set billItem) {
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        this.lastChangeDate = lastChangeDate;
        this.createdDate = createdDate;
        this.billItem = billItem;
    }

    public BillVO() {
    }

    /**
     * Leaves both construction-time timestamps in place; the item set is stored as given.
     */
    public BillVO(BillPK pk, String lastChangeUser, String origin, Set billItem) {
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        this.billItem = billItem;
    }

    public BillPK getPk() {
        return pk;
    }

    public void setPk(BillPK pk) {
        this.pk = pk;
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

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Set getBillItem() {
        return billItem;
    }

    public void setBillItem(Set billItem) {
        this.billItem = billItem;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getRbFlag() {
        return rbFlag;
    }

    public void setRbFlag(String rbFlag) {
        this.rbFlag = rbFlag;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    /**
     * A null or non-BillVO argument gives false. Two bills whose keys are both null count as
     * equal, because EqualsBuilder treats a pair of nulls as equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof BillVO))
            return false;
        BillVO castOther = (BillVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Hashes only pk to match equals, so changing pk while the bill sits in a HashSet or is a map
     * key leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPk())
                .toHashCode();
    }

    /**
     * Joins the runtime class name, a '#' and the key's string form; a subclass gives its own
     * class name for the same key.
     */
    public String uniqueStr() {
        return getClass().getName() + "#" + getPk();
    }

    public String getMfgBillSetupInfo() {
        return mfgBillSetupInfo;
    }

    public void setMfgBillSetupInfo(String mfgBillSetupInfo) {
        this.mfgBillSetupInfo = mfgBillSetupInfo;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }
    
    public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
