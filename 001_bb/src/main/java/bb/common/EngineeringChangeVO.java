package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object for an engineering change. As with the request class, equality, hash, toString and
 * uniqueStr use only the change number.
 */
public class EngineeringChangeVO extends VO implements Serializable {

    /**
     * Null by default, so unnumbered changes compare equal to each other.
     */
    private String engineeringChangeNumber;

    private String refDoc1 = ""; 

    private String refDoc2 = "";

    /**
     * 到期日
     */
    private Date dueDate = BB2TimeFactory.getBB2Time();
    /**
     * 变更者
     */
    private String lastUser;
    /**
     * 变更日期
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();

    /**
     * Starts at -1, unlike the request class which starts at 0.
     */
    private Integer version = new Integer(-1);
    /**
     *  (Origin is the operation that the change originated from) 发起计划
     */
    private String origin = "";
    /**
     * New changes start as "OPEN"; the setter accepts any string.
     */
    private String status = "OPEN";
    /**
     * 发起日期
     */
    private Date engineeringChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * partNumber, partType and originator have no initializer and start null, while nearby strings
     * start empty.
     */
    private String partNumber;
    private String partType;
    private String modelNumber = "";

    private String oldRev = "";
    private String newRev = "";
    /**
     * 批准生效日期
     */
    private Date effectiveDate = BB2TimeFactory.getBB2Time();
    /**
     * (Have drawing Revised indicates if there is even
     * a drawing associated with the EC.)
     */
    private String haveDrawingRevised = "NO";
    /**
     * Null until set, so check it before use.
     */
    private Date drawingRevisedDate = null;
    private String originator;
    private String description = "";
    /*
     * (INVENTORY SECTION)
     */
    private String inventoryAction = "";
    private String inventoryUseAsIs = "";
    private String inventoryModify = "";
    private String inventoryScrap = "";
    /*
     * (ON ORDERS SECTION)
     */
    private String onorderAction = "";
    private String onorderUseAsIs = "";
    private String onorderModify = "";
    private String onorderScrap = "";
    private String approved = "";
    private String partFrom = "";

    /**
     * Primitive boolean, so it can never be null and defaults to false.
     */
    private boolean hold = false;
    
    private String importEc = "";
    
    private String importComment = "";
    
    private String importCompany = "";
    /**
     * 最终批准日期
     */
    private Date approvedDate = null;
    
   
    
    /**
     * Raw Set of this change's documents; the getter returns this same instance, so changes
     * through it reach the object.
     */
    private Set engineeringChangeDocuments = new HashSet();
    
    /**
     * 变更者,或者说操作者
     */
    private String employeeName = "";
    
    /**
     * Whether the Work Instructions have been revised
     */
    private boolean haveWIRevised = false;  //Yes---true;No----false

    /**
     * Work Instructions Revised日期
     */
    private Date wiRevisedDate = null;
    /**
     * 工程组
     */
    private String engGroup;
    
    /**
     * Boxed Boolean; setCheck(null) leaves getCheck returning null.
     */
    private Boolean check = false;
    private String checkComment = "";

    /** 
     * @return Returns the engineeringChangeNumber.
     */
    public String getEngineeringChangeNumber() {
        return engineeringChangeNumber;
    }
    
    /** 
     * @param engineeringChangeNumber The engineeringChangeNumber to set.
     */
    public void setEngineeringChangeNumber(String engineeringChangeNumber) {
        this.engineeringChangeNumber = engineeringChangeNumber;
    }
    
    /** 
     * @return Returns the refDoc1.
     */
    public String getRefDoc1() {
        return refDoc1;
    }
    /** 
     * @param refDoc1 The refDoc1 to set.
     */
    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }
    /** 
     * @return Returns the refDoc2.
     */
    public String getRefDoc2() {
        return refDoc2;
    }
    /** 
     * @param refDoc2 The refDoc2 to set.
     */
    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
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
     * 最后的变更者
     * @return Returns the lastUser.
     */
    public String getLastUser() {
        return lastUser;
    }
    /**
     * 最后的变更者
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
     * @return Returns the engineeringChangeDate.
     */
    public Date getEngineeringChangeDate() {
        return engineeringChangeDate;
    }
    /** 
     * @param engineeringChangeDate The engineeringChangeDate to set.
     */
    public void setEngineeringChangeDate(Date engineeringChangeDate) {
        this.engineeringChangeDate = engineeringChangeDate;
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
     * @return Returns the modelNumber.
     */
    public String getModelNumber() {
        return modelNumber;
    }
    /** 
     * @param modelNumber The modelNumber to set.
     */
    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }
    /** 
     * @return Returns the oldRev.
     */
    public String getOldRev() {
        return oldRev;
    }
    /** 
     * @param oldRev The oldRev to set.
     */
    public void setOldRev(String oldRev) {
        this.oldRev = oldRev;
    }
    /** 
     * @return Returns the newRev.
     */
    public String getNewRev() {
        return newRev;
    }
    /** 
     * @param newRev The newRev to set.
     */
    public void setNewRev(String newRev) {
        this.newRev = newRev;
    }
    /** 
     * @return Returns the effectiveDate.
     */
    public Date getEffectiveDate() {
        return effectiveDate;
    }
    /** 
     * @param effectiveDate The effectiveDate to set.
     */
    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
    /** 
     * @return Returns the haveDrawingRevised.
     */
    public String getHaveDrawingRevised() {
        return haveDrawingRevised;
    }
    /** 
     * @param haveDrawingRevised The haveDrawingRevised to set.
     */
    public void setHaveDrawingRevised(String haveDrawingRevised) {
        this.haveDrawingRevised = haveDrawingRevised;
    }
    /** 
     * @return Returns the drawingRevisedDate.
     */
    public Date getDrawingRevisedDate() {
        return drawingRevisedDate;
    }
    /** 
     * @param drawingRevisedDate The drawingRevisedDate to set.
     */
    public void setDrawingRevisedDate(Date drawingRevisedDate) {
        this.drawingRevisedDate = drawingRevisedDate;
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
     * @return Returns the inventoryAction.
     */
    public String getInventoryAction() {
        return inventoryAction;
    }
    /** 
     * @param inventoryAction The inventoryAction to set.
     */
    public void setInventoryAction(String inventoryAction) {
        this.inventoryAction = inventoryAction;
    }
    /** 
     * @return Returns the inventoryUseAsIs.
     */
    public String getInventoryUseAsIs() {
        return inventoryUseAsIs;
    }
    /** 
     * @param inventoryUseAsIs The inventoryUseAsIs to set.
     */
    public void setInventoryUseAsIs(String inventoryUseAsIs) {
        this.inventoryUseAsIs = inventoryUseAsIs;
    }
    /** 
     * @return Returns the inventoryModify.
     */
    public String getInventoryModify() {
        return inventoryModify;
    }
    /** 
     * @param inventoryModify The inventoryModify to set.
     */
    public void setInventoryModify(String inventoryModify) {
        this.inventoryModify = inventoryModify;
    }
    /** 
     * @return Returns the inventoryScrap.
     */
    public String getInventoryScrap() {
        return inventoryScrap;
    }
    /** 
     * @param inventoryScrap The inventoryScrap to set.
     */
    public void setInventoryScrap(String inventoryScrap) {
        this.inventoryScrap = inventoryScrap;
    }
    /** 
     * @return Returns the onorderAction.
     */
    public String getOnorderAction() {
        return onorderAction;
    }
    /** 
     * @param onorderAction The onorderAction to set.
     */
    public void setOnorderAction(String onorderAction) {
        this.onorderAction = onorderAction;
    }
    /** 
     * @return Returns the onorderUseAsIs.
     */
    public String getOnorderUseAsIs() {
        return onorderUseAsIs;
    }
    /** 
     * @param onorderUseAsIs The onorderUseAsIs to set.
     */
    public void setOnorderUseAsIs(String onorderUseAsIs) {
        this.onorderUseAsIs = onorderUseAsIs;
    }
    /** 
     * @return Returns the onorderModify.
     */
    public String getOnorderModify() {
        return onorderModify;
    }
    /** 
     * @param onorderModify The onorderModify to set.
     */
    public void setOnorderModify(String onorderModify) {
        this.onorderModify = onorderModify;
    }
    /** 
     * @return Returns the onorderScrap.
     */
    public String getOnorderScrap() {
        return onorderScrap;
    }
    /** 
     * @param onorderScrap The onorderScrap to set.
     */
    public void setOnorderScrap(String onorderScrap) {
        this.onorderScrap = onorderScrap;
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
     * @return Returns the hold.
     */
    public boolean isHold() {
        return hold;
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
     * @param hold The hold to set.
     */
    public void setHold(boolean hold) {
        this.hold = hold;
    }
    /**
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints only the change number.
        return new ToStringBuilder(this).append("engineeringChangeNumber",
                getEngineeringChangeNumber()).toString();
    }

    /**
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // Also rejects null, and subclass instances with the same number compare equal.
        if (!(other instanceof EngineeringChangeVO))
            return false;
        EngineeringChangeVO castOther = (EngineeringChangeVO) other;
        return new EqualsBuilder().append(getEngineeringChangeNumber(),
                castOther.getEngineeringChangeNumber()).isEquals();
    }

    /**
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same one field as equals; changing the number after insertion into a hash
        // collection breaks lookup.
        return new HashCodeBuilder().append(getEngineeringChangeNumber())
                .toHashCode();
    }

    /**
     * @see bb.common.VO#uniqueStr()
     */
    @Override
    public String uniqueStr() {
        // Class name, "#", then the number; "#null" while no number is set.
        return this.getClass().getName() + "#" + getEngineeringChangeNumber();
    }

    /**
     * @return the importEc
     */
    public String getImportEc() {
        return importEc;
    }

    /**
     * @param importEc the importEc to set
     */
    public void setImportEc(String importEc) {
        this.importEc = importEc;
    }

    /**
     * @return the importComment
     */
    public String getImportComment() {
        return importComment;
    }

    /**
     * @param importComment the importComment to set
     */
    public void setImportComment(String importComment) {
        this.importComment = importComment;
    }

    /**
     * @return the importCompany
     */
    public String getImportCompany() {
        return importCompany;
    }

    /**
     * @param importCompany the importCompany to set
     */
    public void setImportCompany(String importCompany) {
        this.importCompany = importCompany;
    }
    /**
     * @return the engineeringChangeDocuments
     */
    public Set getEngineeringChangeDocuments() {
        return engineeringChangeDocuments;
    }
    /**
     * @param engineeringChangeDocuments the engineeringChangeDocuments to set
     */
    public void setEngineeringChangeDocuments(Set engineeringChangeDocuments) {
        this.engineeringChangeDocuments = engineeringChangeDocuments;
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
     * @return the employeeName
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * @param employeeName the employeeName to set
     */
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * @return the haveWIRevised
     */
    public boolean isHaveWIRevised() {
        return haveWIRevised;
    }

    /**
     * @param haveWIRevised the haveWIRevised to set
     */
    public void setHaveWIRevised(boolean haveWIRevised) {
        this.haveWIRevised = haveWIRevised;
    }

    /**
     * @return the wiRevisedDate
     */
    public Date getWiRevisedDate() {
        return wiRevisedDate;
    }

    /**
     * @param wiRevisedDate the wiRevisedDate to set
     */
    public void setWiRevisedDate(Date wiRevisedDate) {
        this.wiRevisedDate = wiRevisedDate;
    }

    public String getEngGroup() {
        return engGroup;
    }

    public void setEngGroup(String engGroup) {
        this.engGroup = engGroup;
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
