/*
 * Models a bill header: its composite key, who last changed it and when, origin, a version
 * counter, status and approval fields, and the set of item rows it owns. Two constructors fill the
 * key, user, origin and items, and the longer one also both dates; every other field keeps its
 * initializer. Equality, hash code and toString rest on pk alone.
 */
package bb.access.po;

import bb.common.BillPK;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Bill extends PO implements Serializable  {

    private BillPK pk;

       private String lastChangeUser = "";

    private String origin = "";

    /**
     * Set to the moment the object is built, so a bill constructed without an explicit date still
     * carries a time rather than null.
     */
    private Date lastChangeDate = new Date();

    /**
     * Raw Set with no element type, so the compiler checks nothing about what is added; code
     * reading it must cast each element.
     */
    private Set billItem = new HashSet();
    
    /**
     * Starts at -1 rather than 0, so a fresh object can be told apart from one whose version was
     * set to 0.
     */
    private Integer version = new Integer(-1);
    
    private String rbFlag = "";
    
    /**
     * The only string field starting as null instead of empty; callers must check for null before
     * calling methods on it.
     */
    private String mfgBillSetupInfo = null;
    
    //bom单录入时间 
    private Date createdDate = new Date();
    
    private String status = "";
    
    private String approvedBy = "";
    
    /**
     * Null until approval data is set.
     */
    private Date approvedDate = null; 
    
    /**
     * How many times the bill was saved; BillDao counts it up in the database and reads it back.
     */
    private Integer lastChangeTimes = new Integer(0);
    
    private String lastUser = "";
    
    public Bill() {}

    /**
     * Leaves lastChangeDate and createdDate at construction time and version at -1; a null
     * billItem is stored as null, replacing the empty default.
     */
    public Bill(BillPK pk, String lastChangeUser, String origin, Set billItem) {
    	super();
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        this.billItem = billItem;
    }
    /**
     * Passing null for either date stores null, overriding the construction-time default.
     */
    public Bill(BillPK pk, String lastChangeUser, String origin, Date lastChangeDate, Set billItem, Date createdDate) {
    	super();
        this.pk = pk;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        this.lastChangeDate = lastChangeDate;
        this.billItem = billItem;
        this.createdDate = createdDate;
    }

    public BillPK getPk() {
        return this.pk;
    }
    
    public void setPk(BillPK pk) {
        this.pk = pk;
    }
    
    public String getLastChangeUser() {
        return this.lastChangeUser;
    }
    
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
    
    public String getOrigin() {
        return this.origin;
    }
    
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    
    
    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }
    
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    
    
    public Set getBillItem() {
        return this.billItem;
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
     * Compares pk only; the instanceof test also returns false for null.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof Bill) ) return false;
        Bill castOther = (Bill) other;
        return new EqualsBuilder().append(this.getPk(), castOther.getPk()).isEquals();
    }

    
    public int hashCode() {
        return new HashCodeBuilder().append(getPk()).toHashCode();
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

	public Integer getLastChangeTimes() {
		return lastChangeTimes;
	}

	public void setLastChangeTimes(Integer lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}
}
