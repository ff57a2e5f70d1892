/*
 * Carries one sg customer service request: who asked, for which part and sales order item, its
 * status, approval, disposal and last change. The csrNumber string alone identifies the object for
 * equals, hashCode and toString, so every other field can differ between two equal requests.
 * String fields start as empty text, and date fields other than lastChangeDate start null, so
 * callers reading csrDate, approved or requireDate must allow for null.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the sg customer service request, copied to and from bb.access.po.SGCustomerServiceRequest by PVFactory.
 */
public class SGCustomerServiceRequestVO extends VO implements Serializable {

    /**
     * Sole identity field; it starts as "", so two freshly built requests are equal until one of
     * them gets a number.
     */
    private String csrNumber = "";
    private String email = "";
    private String description = "";
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    /**
     * No initializer, so null until set; unlike the text fields there is no empty default.
     */
    private Date csrDate;
    private String status = "";
    private String custID = "";
    private String requestor = "";
    private String priority = "";
    /**
     * A Date, not a flag: null until a time is set, and set independently of the approvedBy text.
     */
    private Date approved;
    private String approvedBy = "";
    /**
     * Spelled revsion, and the getter and setter use the same spelling, so bean-property access
     * must name it revsion.
     */
    private String revsion = "";
    private String serviceType = "";
    private String salesOrderNumber = "";
    /**
     * Null until set, like csrDate and approved.
     */
    private Date requireDate;
    /**
     * Stored as text next to salesOrderNumber; both start empty and are set independently, so one
     * may be filled without the other.
     */
    private String salesOrderItemNumber = "";
    private String location = "";
    private String serial = "";
    private String contact = "";
    private String equipCondition = "";
    private String phone = "";
    private String csiNumber = "";
    private String reqDescription = "";
    /**
     * disposalBy and disposalDescription start empty and stay so until a setter fills them.
     */
    private String disposalBy = "";
    private String disposalDescription = "";
    /**
     * Evaluated for each new instance during construction, so it holds the value
     * BB2TimeFactory.getBB2Time() gave at creation until replaced.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * Starts empty and is set on its own; no method here updates it when lastChangeDate changes,
     * or the reverse.
     */
    private String lastChangeUser = "";

    public SGCustomerServiceRequestVO() {
    }

    public String getCsrNumber() {
        return this.csrNumber;
    }

    /**
     * Changing the number changes equals and hashCode; set it before the object goes into a
     * hash-based collection, not while it is there.
     */
    public void setCsrNumber(String csrNumber) {
        this.csrNumber = csrNumber;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public Date getCsrDate() {
        return this.csrDate;
    }

    public void setCsrDate(Date csrDate) {
        this.csrDate = csrDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustID() {
        return this.custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public String getRequestor() {
        return this.requestor;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getApproved() {
        return this.approved;
    }

    public void setApproved(Date approved) {
        this.approved = approved;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getRevsion() {
        return this.revsion;
    }

    public void setRevsion(String revsion) {
        this.revsion = revsion;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public Date getRequireDate() {
        return this.requireDate;
    }

    public void setRequireDate(Date requireDate) {
        this.requireDate = requireDate;
    }

    public String getSalesOrderItemNumber() {
        return this.salesOrderItemNumber;
    }

    public void setSalesOrderItemNumber(String salesOrderItemNumber) {
        this.salesOrderItemNumber = salesOrderItemNumber;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEquipCondition() {
        return this.equipCondition;
    }

    public void setEquipCondition(String equipCondition) {
        this.equipCondition = equipCondition;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCsiNumber() {
        return this.csiNumber;
    }

    public void setCsiNumber(String csiNumber) {
        this.csiNumber = csiNumber;
    }

    public String getReqDescription() {
        return this.reqDescription;
    }

    public void setReqDescription(String reqDescription) {
        this.reqDescription = reqDescription;
    }

    public String getDisposalBy() {
        return this.disposalBy;
    }

    public void setDisposalBy(String disposalBy) {
        this.disposalBy = disposalBy;
    }

    public String getDisposalDescription() {
        return this.disposalDescription;
    }

    public void setDisposalDescription(String disposalDescription) {
        this.disposalDescription = disposalDescription;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Shows only csrNumber; all other fields are left out of the text.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("csrNumber", getCsrNumber())
            .toString();
    }

    /**
     * Compares csrNumber with String.equals through EqualsBuilder, so case and spaces count: "A1"
     * and "a1" are different requests.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCustomerServiceRequestVO)) return false;
        SGCustomerServiceRequestVO castOther = (SGCustomerServiceRequestVO) other;
        return new EqualsBuilder()
            .append(this.getCsrNumber(), castOther.getCsrNumber())
            .isEquals();
    }

    /**
     * Hashes the same single field as equals, keeping the two consistent; every request with an
     * empty csrNumber gets the same hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCsrNumber())
            .toHashCode();
    }
}
