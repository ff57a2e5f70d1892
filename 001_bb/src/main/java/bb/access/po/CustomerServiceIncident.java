/*
 * Holds one customer service incident as a plain bean. It carries its number, customer, two
 * reference documents, location, reporter, type, and open, due and closed dates. It also has
 * product and part details, original invoice, shipper, work and sales order numbers, a serial
 * number, two emails, status, priority, three description texts, an address object, a set of
 * incident items and an origin. Setters store values without checks. Identity rests on the
 * incident number alone, which equals, hashCode and toString all read.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomerServiceIncident extends PO implements Serializable {
    /**
     * Starts empty rather than null, so two fresh incidents with no number set are already equal
     * and share one hash code.
     */
    private String incidentNumber = "";
    private String customerId = "";
    private String refDoc1 = "";
    private String refDoc2 = "";
    private String location = "";
    private String reportBy = "";
    
    private String incidentType = "";
    /**
     * openDate is stamped at construction. dueDate and closedDate start null and stay so until
     * set, so code reading them must allow for null.
     */
    private Date openDate = new Date();
    private Date dueDate = null;
    private Date closedDate = null;
    private String product = "";
    
    private String partNumber = "";
    private String partType = "";
    private String partFrom = "";
    private String revision = "";
    
    private String originalInvoice = "";
    private String originalShipperNumber = "";
    private String originalWorkOrderNumber = "";
    private String originalSalesOrderNumber = "";
    private String serialNumber = "";
    
    private String lastChangeUser = "";
    /**
     * Unlike openDate, this has no default and starts null.
     */
    private Date lastChangeDate;
    private String customerEmail = "";
    private String csEmail = "";
    
    /**
     * Status and priority start empty. Any string is accepted, so no value range or transition
     * order is kept here.
     */
    private String status = "";
    private String priority = "";
    
    private String description = "";
    private String detailDescription = "";
    private String stepsToReproduce = "";
    private Integer version = new Integer(0);
    
    private CustomerVendorAddressInfo customerAddressInfo;
    /**
     * Has no initializer, so getIncidentItems returns null until setIncidentItems is called.
     * Callers must check for null before adding items, unlike the empty set a CustomerFeedback
     * starts with.
     */
    private Set incidentItems;
    
    /**
     * Left null until set, so origin is the one text field here that does not start empty.
     */
    private String origin;
    
    public String getIncidentNumber() {
        return incidentNumber;
    }
    
    /**
     * Stores the argument as given. A null here makes equals match only other incidents whose
     * number is also null.
     */
    public void setIncidentNumber(String csiNumber) {
        incidentNumber = csiNumber;
    }
    
    public String getCustomerId() {
        return customerId;
    }
    
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    
    public String getRefDoc1() {
        return refDoc1;
    }
    
    public void setRefDoc1(String refDoc1) {
        this.refDoc1 = refDoc1;
    }
    
    public String getRefDoc2() {
        return refDoc2;
    }
    
    public void setRefDoc2(String refDoc2) {
        this.refDoc2 = refDoc2;
    }
    
    public String getLocation() {
        return location;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    public String getReportBy() {
        return reportBy;
    }
    
    public void setReportBy(String reportBy) {
        this.reportBy = reportBy;
    }
    
    public String getIncidentType() {
        return incidentType;
    }
    
    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }
    
    public Date getOpenDate() {
        return openDate;
    }
    
    public void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }
    
    public Date getDueDate() {
        return dueDate;
    }
    
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }
    
    public Date getClosedDate() {
        return closedDate;
    }
    
    public void setClosedDate(Date closedDate) {
        this.closedDate = closedDate;
    }
    
    public String getProduct() {
        return product;
    }
    
    public void setProduct(String product) {
        this.product = product;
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
    
    public String getRevision() {
        return revision;
    }
    
    public void setRevision(String revision) {
        this.revision = revision;
    }
    
    public String getOriginalInvoice() {
        return originalInvoice;
    }
    
    public void setOriginalInvoice(String originalInvoice) {
        this.originalInvoice = originalInvoice;
    }
    
    public String getOriginalShipperNumber() {
        return originalShipperNumber;
    }
    
    public void setOriginalShipperNumber(String originalShipperNumber) {
        this.originalShipperNumber = originalShipperNumber;
    }
    
    public String getOriginalWorkOrderNumber() {
        return originalWorkOrderNumber;
    }
    
    public void setOriginalWorkOrderNumber(String originalWorkOrderNumber) {
        this.originalWorkOrderNumber = originalWorkOrderNumber;
    }
    
    public String getOriginalSalesOrderNumber() {
        return originalSalesOrderNumber;
    }
    
    public void setOriginalSalesOrderNumber(String originalSalesOrderNumber) {
        this.originalSalesOrderNumber = originalSalesOrderNumber;
    }
    
    public String getSerialNumber() {
        return serialNumber;
    }
    
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    
    public String getLastChangeUser() {
        return lastChangeUser;
    }
    
    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }
    
    public Date getLastChangeDate() {
        return lastChangeDate;
    }
    
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }
    
    public String getCustomerEmail() {
        return customerEmail;
    }
    
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }
    
    public String getCsEmail() {
        return csEmail;
    }
    
    public void setCsEmail(String csEmail) {
        this.csEmail = csEmail;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getPriority() {
        return priority;
    }
    
    public void setPriority(String priority) {
        this.priority = priority;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getDetailDescription() {
        return detailDescription;
    }
    
    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }
    
    public String getStepsToReproduce() {
        return stepsToReproduce;
    }
    
    public void setStepsToReproduce(String stepsToReproduce) {
        this.stepsToReproduce = stepsToReproduce;
    }

    public CustomerVendorAddressInfo getCustomerAddressInfo() {
        return customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    /**
     * Returns the stored set itself, not a copy, so changes made through it go straight into this
     * incident.
     */
    public Set getIncidentItems() {
        return incidentItems;
    }

    public Integer getVersion() {
        return version;
    }

    public String getPartFrom() {
        return partFrom;
    }

    public void setIncidentItems(Set incidentItems) {
        this.incidentItems = incidentItems;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    /**
     * Shows only the number, labelled csiNumber, after the class name and identity hash.
     */
    public String toString() {
        return new ToStringBuilder(this)
        .append("csiNumber", getIncidentNumber())
        .toString();
    }
    
    /**
     * Null or any other type gives false. For two incidents only the numbers are compared, so
     * every other field may differ and they still count as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof CustomerServiceIncident) ) return false;
        CustomerServiceIncident castOther = (CustomerServiceIncident) other;
        return new EqualsBuilder()
        .append(this.getIncidentNumber(), castOther.getIncidentNumber())
        .isEquals();
    }
    
    /**
     * Uses the same single value as equals, so equal incidents hash alike. With the builder's seed
     * 17 and factor 37, an empty number (hash 0) gives 629, and "7" (hash 55) gives 629+55 = 684.
     * Changing the number while the object sits in a hash set leaves it filed under the old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
        .append(this.getIncidentNumber())
        .toHashCode();
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
