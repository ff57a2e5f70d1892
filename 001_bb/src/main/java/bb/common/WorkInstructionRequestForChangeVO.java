/*
 * Holds one request for change against a work instruction as a mutable bean: the target part and
 * work center, who raised it and when, its descriptions, its due date, approval and revision
 * state, and change-tracking fields. Identity rests only on rfcNumber. The methods equals,
 * hashCode, toString and uniqueStr all read that single field, so every other field can change
 * without changing how the object compares or hashes. Most strings start non-null, status starts
 * as OPEN and setId as 01, and several dates start with the value of BB2TimeFactory.getBB2Time().
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkInstructionRequestForChangeVO extends VO implements java.io.Serializable {
    
/**
 * Sort keys spelled the same as the fields rfcNumber, partNumber, workCenterId, wiSequence,
 * originatedDate, dueDate, status, approvedDate and approvedBy; no other field has a key here.
 */
public static final String ORDER_BY_RFCNUMBER = "rfcNumber";
public static final String ORDER_BY_PARTNUMBER = "partNumber";
public static final String ORDER_BY_WORKCENTERID = "workCenterId";
public static final String ORDER_BY_WISEQUENCE = "wiSequence";
public static final String ORDER_BY_ORIGINATEDDATE = "originatedDate";
public static final String ORDER_BY_DUEDATE = "dueDate";
public static final String ORDER_BY_STATUS = "status";
public static final String ORDER_BY_APPROVEDDATE = "approvedDate";
public static final String ORDER_BY_APPROVEDBY = "approvedBy";


    /**
     * The only field without an initializer, so it is null until setRfcNumber is called; because
     * it alone decides equality, two fresh instances compare equal and hash alike.
     */
    private String rfcNumber;
    private String partNumber = "";
    private String workCenterId = "";
    private String partType = "";
    private String partFrom = "";
    private String setId = "01";
    private String wiSequence = "";
    private String lastChangeUser = "";
    /**
     * Each of these initializers calls BB2TimeFactory.getBB2Time() once per instance, while the
     * object is being constructed, so a date that is never set keeps the value taken at
     * construction.
     */
    private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();    
    private java.util.Date adate = BB2TimeFactory.getBB2Time();    
    private String origin = "";
    private String departmentId = "";
    private java.util.Date originatedDate = BB2TimeFactory.getBB2Time();
    private String originator = "";
    private String wiDescription = "";
    private String descriptionOfChange = "";
    private java.util.Date dueDate = BB2TimeFactory.getBB2Time();
    /**
     * New requests start as OPEN. Unlike the other dates, approvedDate and wiRevisedDate start as
     * null, so readers must allow for null until they are set.
     */
    private String status = "OPEN";
    private java.util.Date approvedDate = null;
    private String approvedBy = "";
    private String wasWiRevised = "";
    private java.util.Date wiRevisedDate = null;
    private java.util.Date effectiveDate = BB2TimeFactory.getBB2Time();
    /**
     * Counter starting at 0; this class never changes it except through setLastChangeTimes.
     */
    private int lastChangeTimes = 0;
    
    public String getRfcNumber() {
        return rfcNumber;
    }

    public void setRfcNumber(String rfcNumber) {
        this.rfcNumber = rfcNumber;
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

    public void setWorkCenterId(String workCenterId) {
            this.workCenterId = workCenterId;
    }
    
    public String getWorkCenterId() {
            return workCenterId;
    }
    
    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }
    
        public String getWiSequence() {
            return wiSequence;
    }

        public void setWiSequence(String wiSequence) {
            this.wiSequence = wiSequence;
    }

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public java.util.Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
    
    public java.util.Date getAdate() {
            return adate;
    }

    public void setAdate(java.util.Date adate) {
            this.adate = adate;
    }

    public String getOrigin() {
            return origin;
    }

    public void setOrigin(String origin) {
            this.origin = origin;
    }

    public String getDepartmentId() {
            return departmentId;
    }

    public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
    }

    public java.util.Date getOriginatedDate() {
            return originatedDate;
    }

    public void setOriginatedDate(java.util.Date originatedDate) {
            this.originatedDate = originatedDate;
    }

    public String getOriginator() {
           return originator;
    }

    public void setOriginator(String originator) {
           this.originator = originator;
    }
    
        public String getWiDescription() {
            return wiDescription;
    }

        public void setWiDescription(String wiDescription) {
            this.wiDescription = wiDescription;
    }
    
        public String getDescriptionOfChange() {
            return descriptionOfChange;
    }

        public void setDescriptionOfChange(String descriptionOfChange) {
            this.descriptionOfChange = descriptionOfChange;
    }

	public java.util.Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(java.util.Date dueDate) {
		this.dueDate = dueDate;
	}
	
		public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public java.util.Date getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(java.util.Date approvedDate) {
		this.approvedDate = approvedDate;
	}

	public String getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	public String getWasWiRevised() {
		return wasWiRevised;
	}

	public void setWasWiRevised(String wasWiRevised) {
		this.wasWiRevised = wasWiRevised;
	}

	public java.util.Date getWiRevisedDate() {
		return wiRevisedDate;
	}

	public void setWiRevisedDate(java.util.Date wiRevisedDate) {
		this.wiRevisedDate = wiRevisedDate;
	}

	public java.util.Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(java.util.Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public int getLastChangeTimes() {
		return lastChangeTimes;
	}
	
	public String getSetId() {
		return setId;
	}

    public void setLastChangeTimes(int lastChangeTimes) {
		this.lastChangeTimes = lastChangeTimes;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}
    
    /**
     * Prints only rfcNumber, so two requests with the same number give the same text even when
     * their other fields differ.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("rfcNumber", getRfcNumber())
            .toString();
    }

    /**
     * Because of instanceof, a subclass instance with the same rfcNumber also compares equal, and
     * a null argument returns false.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof WorkInstructionRequestForChangeVO) ) return false;
        WorkInstructionRequestForChangeVO castOther = (WorkInstructionRequestForChangeVO) other;
        return new EqualsBuilder()
            .append(this.getRfcNumber(), castOther.getRfcNumber())
            .isEquals();
    }

    /**
     * Hashes the one field that equals compares, which keeps the two consistent. Changing
     * rfcNumber while the object sits in a hash-based collection leaves it filed under the old
     * hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRfcNumber())
            .toHashCode();
    }

    /**
     * Joins the runtime class name and rfcNumber with a hash sign. For example, number 123 yields
     * bb.common.WorkInstructionRequestForChangeVO#123, and a null number appears as the text null.
     * Because getClass() is used, a subclass gives a different key for the same number.
     */
    public String uniqueStr() {
        return this.getClass().getName() + "#" + getRfcNumber();
    }

}
