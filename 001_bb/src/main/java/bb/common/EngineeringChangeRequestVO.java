package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for an engineering change request. Identity rests on the request number alone:
 * equals, hashCode, toString and uniqueStr read nothing else, so two objects with different field
 * values but the same number compare equal.
 */
public class EngineeringChangeRequestVO extends VO implements
        Serializable {

    /**
     * Left null by default, unlike most string fields here, so equals and hashCode treat two
     * unnumbered requests as equal until a number is set.
     */
    private String engineeringChangeRequestNumber;
    
    /**
     * Each date field below takes its own call to BB2TimeFactory at construction, so a fresh
     * object gets timestamps of the moment it was built rather than null.
     */
    private Date dueDate = BB2TimeFactory.getBB2Time();
    private String lastUser = ""; //修改记录
    private Date lastChangeDate = BB2TimeFactory.getBB2Time(); //修改时间
    
    /**
     * Starts at 0 here, while EngineeringChangeVO starts its version at -1.
     */
    private Integer version = new Integer(0);
    
    /**
     * A new request starts in the "OPEN" state; status is a free string and the setter does not
     * check it against any set of values.
     */
    private String status = "OPEN";
    private Date ecrDate = BB2TimeFactory.getBB2Time(); //建立时间
    private String originator = ""; //建立人

    private String description = "";
    private String approved = "";
    private String partNumber = "";
    /**
     * Has no initializer, so it is null on a new object while its neighbours are empty strings.
     */
    private String partType;
    private String revision = "";
    
    private String changedByEngineer = "";
    private String engineeringChangeNoticeNumber = "";
    
    /**
     * Filled with the construction time even on a request that is still open, so a non-null value
     * does not by itself mean the request was closed.
     */
    private Date closedOutDate = BB2TimeFactory.getBB2Time();
    private String closedOutPrivateNotes = "";

    private String dispositionOfChange = "";
    private String partFrom = "";
    /**
     * Null until set, unlike the other dates; callers must check for null before using it.
     */
    private Date approvedDate = null;
    private String ecrPriority= "";
    
    /**
     * Raw Set holding the documents of this request. The getter hands out this same instance, so
     * changes made through it change the object.
     */
    private Set engineeringChangeRequestDocuments = new HashSet();
    
    private String engGroup = "";
    private String ecrBelongsBom = "";
    
    /**
     * Field name starts with a capital letter; the accessors below are the lowercase-bean pair and
     * the setter assigns this field directly.
     */
    private String DispositionStatus = "";
   
    /**
     * Autoboxed Boolean, so the setter accepts null and getCheck can then return null.
     */
    private Boolean check = false;
    private String checkComment = "";

    /** 
     * @return Returns the engineeringChangeRequestNumber.
     */
    public String getEngineeringChangeRequestNumber() {
        return engineeringChangeRequestNumber;
    }
    
    /** 
     * @param engineeringChangeRequestNumber The engineeringChangeRequestNumber to set.
     */
    public void setEngineeringChangeRequestNumber(
            String engineeringChangeRequestNumber) {
        this.engineeringChangeRequestNumber = engineeringChangeRequestNumber;
    }
    /** 
     * @return Returns the dueDate.
     */
    public Date getDueDate() {
        return dueDate;
    }
    /** 
     * @param dueDate The dueDate to set.
     */
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }
    /** 
     * @return Returns the lastUser.
     */
    public String getLastUser() {
        return lastUser;
    }
    /** 
     * @param lastUser The lastUser to set.
     */
    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }
    /** 
     * @return Returns the lastChangeDate.
     */
    public Date getLastChangeDate() {
        return lastChangeDate;
    }
    /** 
     * @param lastChangeDate The lastChangeDate to set.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    /** 
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }
    /** 
     * @param status The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    /** 
     * @return Returns the ecrDate.
     */
    public Date getEcrDate() {
        return ecrDate;
    }
    /** 
     * @param ecrDate The ecrDate to set.
     */
    public void setEcrDate(Date ecrDate) {
        this.ecrDate = ecrDate;
    }
    /** 
     * @return Returns the originator.
     */
    public String getOriginator() {
        return originator;
    }
    /** 
     * @param originator The originator to set.
     */
    public void setOriginator(String originator) {
        this.originator = originator;
    }
    /** 
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }
    /** 
     * @param description The description to set.
     */
    public void setDescription(String description) {
        this.description = description;
    }
    /** 
     * @return Returns the approved.
     */
    public String getApproved() {
        return approved;
    }
    /** 
     * @param approved The approved to set.
     */
    public void setApproved(String approved) {
        this.approved = approved;
    }
    /** 
     * @return Returns the partNumber.
     */
    public String getPartNumber() {
        return partNumber;
    }
    /** 
     * @param partNumber The partNumber to set.
     */
    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }
    /**
     * @return Returns the partType.
     */
    public String getPartType() {
        return partType;
    }
    /**
     * @param partType The partType to set.
     */
    public void setPartType(String partType) {
        this.partType = partType;
    }
    /** 
     * @return Returns the revision.
     */
    public String getRevision() {
        return revision;
    }
    /** 
     * @param revision The revision to set.
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }
    /** 
     * @return Returns the changedByEngineer.
     */
    public String getChangedByEngineer() {
        return changedByEngineer;
    }
    /** 
     * @param changedByEngineer The changedByEngineer to set.
     */
    public void setChangedByEngineer(String changedByEngineer) {
        this.changedByEngineer = changedByEngineer;
    }
    /** 
     * @return Returns the engineeringChangeNoticeNumber.
     */
    public String getEngineeringChangeNoticeNumber() {
        return engineeringChangeNoticeNumber;
    }
    /** 
     * @param engineeringChangeNoticeNumber The engineeringChangeNoticeNumber to set.
     */
    public void setEngineeringChangeNoticeNumber(
            String engineeringChangeNoticeNumber) {
        this.engineeringChangeNoticeNumber = engineeringChangeNoticeNumber;
    }
    /** 
     * @return Returns the closedOutDate.
     */
    public Date getClosedOutDate() {
        return closedOutDate;
    }
    /** 
     * @param closedOutDate The closedOutDate to set.
     */
    public void setClosedOutDate(Date closedOutDate) {
        this.closedOutDate = closedOutDate;
    }
    /** 
     * @return Returns the closedOutPrivateNotes.
     */
    public String getClosedOutPrivateNotes() {
        return closedOutPrivateNotes;
    }
    /** 
     * @param closedOutPrivateNotes The closedOutPrivateNotes to set.
     */
    public void setClosedOutPrivateNotes(String closedOutPrivateNotes) {
        this.closedOutPrivateNotes = closedOutPrivateNotes;
    }
    /**
     * @return Returns the dispositionOfChange.
     */
    public String getDispositionOfChange() {
        return dispositionOfChange;
    }
    /**
     * @return Returns the partFrom.
     */
    public String getPartFrom() {
        return partFrom;
    }
    /** 
     * @return Returns the version.
     */
    public Integer getVersion() {
        return version;
    }
    /**
     * @param dispositionOfChange The dispositionOfChange to set.
     */
    public void setDispositionOfChange(String dispositionOfChange) {
        this.dispositionOfChange = dispositionOfChange;
    }
    /**
     * @param partFrom The partFrom to set.
     */
    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }
    /**
     * @param version The version to set.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }
    /**
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints only the request number, so two different objects with the same number log
        // identically.
        return new ToStringBuilder(this).append(
                "engineeringChangeRequestNumber",
                getEngineeringChangeRequestNumber()).toString();
    }

    /**
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // instanceof also lets subclasses compare equal when their numbers match, and returns
        // false for null.
        if (!(other instanceof EngineeringChangeRequestVO))
            return false;
        EngineeringChangeRequestVO castOther = (EngineeringChangeRequestVO) other;
        // EqualsBuilder treats two null numbers as equal.
        return new EqualsBuilder().append(getEngineeringChangeRequestNumber(),
                castOther.getEngineeringChangeRequestNumber()).isEquals();
    }

    /**
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the same single field as equals so equal objects share a hash. Changing the
        // number while the object sits in a hash set strands it.
        return new HashCodeBuilder().append(
                getEngineeringChangeRequestNumber()).toHashCode();
    }
    
    @Override
    public String uniqueStr() {
        // Key made of class name plus "#" plus the number; with a null number it ends in "#null".
        return this.getClass().getName() + "#"
                + getEngineeringChangeRequestNumber();
    }
    /**
     * @return the engineeringChangeRequestDocuments
     */
    public Set getEngineeringChangeRequestDocuments() {
        return engineeringChangeRequestDocuments;
    }
    /**
     * @param engineeringChangeRequestDocuments the engineeringChangeRequestDocuments to set
     */
    public void setEngineeringChangeRequestDocuments(
            Set engineeringChangeRequestDocuments) {
        this.engineeringChangeRequestDocuments = engineeringChangeRequestDocuments;
    }
    /**
     * @return the approvedDate
     */
    public Date getApprovedDate() {
        return approvedDate;
    }
    /**
     * @param approvedDate the approvedDate to set
     */
    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }
    /**
     * @return the ecrPriority
     */
    public String getEcrPriority() {
        return ecrPriority;
    }
    /**
     * @param ecrPriority the ecrPriority to set
     */
    public void setEcrPriority(String ecrPriority) {
        this.ecrPriority = ecrPriority;
    }
    /**
     * @return the engGroup
     */
    public String getEngGroup() {
        return engGroup;
    }
    /**
     * @param engGroup the engGroup to set
     */
    public void setEngGroup(String engGroup) {
        this.engGroup = engGroup;
    }
    
    public String getDispositionStatus() {
        return DispositionStatus;
    }
    public void setDispositionStatus(String dispositionStatus) {
        DispositionStatus = dispositionStatus;
    }
    public String getEcrBelongsBom() {
        return ecrBelongsBom;
    }
    public void setEcrBelongsBom(String ecrBelongsBom) {
        this.ecrBelongsBom = ecrBelongsBom;
    }
    public Boolean getCheck() {
        return check;
    }
    public void setCheck(Boolean check) {
        this.check = check;
    }
    public String getCheckComment() {
        return checkComment;
    }
    public void setCheckComment(String checkComment) {
        this.checkComment = checkComment;
    }
    
    
}
