/*
 * Holds one customer or vendor address summary as mutable fields behind plain getters and setters,
 * with no checks or conversions between them. Every String field starts empty, every boolean
 * false, and both dates come from BB2TimeFactory.getBB2Time() when the object is built. Identity
 * rests on id alone: equals, hashCode and toString read only that field, so two instances with
 * different names or addresses but the same id are interchangeable in sets and maps. Setters store
 * whatever they receive, null included, and the defaults hold only until the first set.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the customer vendor address info, copied to and from bb.access.po.CustomerVendorAddressInfo by PVFactory.
 */
public class CustomerVendorAddressInfoVO extends VO implements Serializable {

    /**
     * Starts empty, not null, so reads on a new object need no null check; a setter can still
     * store null here.
     */
    private String currency = "";
    private String name = "";
    private String salesCodeId = "";
    private String customerTerms = "";
    private String address = "";
    private String city = "";
    private String state = "";
    private String zip = "";
    private String country = "";
    private String phone = "";
    private String fax = "";
    private String weightUnit = "";
    private String id = "";
    private String address2 = "";
    /**
     * Boolean flags start false; this class only carries them and no method reads one flag to
     * decide another value.
     */
    private boolean deleted = false;
    private String parent = "";
    private boolean printInvoice = false;
    private String billTo = "";
    private String shipTo = "";
    private String comments = "";
    private String customerFlag = "";
    private String vendorFlag = "";
    private String vendorCategory = "";
    private String criticalLevel = "";
    private String qualityStatus = "";
    /**
     * Taken from BB2TimeFactory.getBB2Time() once per instance, at construction, and kept until
     * setCreateDate replaces it.
     */
    private Date createDate = BB2TimeFactory.getBB2Time();
    /**
     * Filled the same way as createDate, by its own call; nothing here refreshes it when other
     * setters run, so callers set it themselves after a change.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private boolean customerHold = false;
    private String language = "";
    private String remitId = "";

    public CustomerVendorAddressInfoVO() {
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalesCodeId() {
        return this.salesCodeId;
    }

    public void setSalesCodeId(String salesCodeId) {
        this.salesCodeId = salesCodeId;
    }

    public String getCustomerTerms() {
        return this.customerTerms;
    }

    public void setCustomerTerms(String customerTerms) {
        this.customerTerms = customerTerms;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return this.fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Changing id changes equals and hashCode, so an instance already in a HashSet or used as a
     * HashMap key must be removed before the change and added back after, or lookups miss it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public boolean isPrintInvoice() {
        return this.printInvoice;
    }

    public void setPrintInvoice(boolean printInvoice) {
        this.printInvoice = printInvoice;
    }

    public String getBillTo() {
        return this.billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCustomerFlag() {
        return this.customerFlag;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public String getVendorFlag() {
        return this.vendorFlag;
    }

    public void setVendorFlag(String vendorFlag) {
        this.vendorFlag = vendorFlag;
    }

    public String getVendorCategory() {
        return this.vendorCategory;
    }

    public void setVendorCategory(String vendorCategory) {
        this.vendorCategory = vendorCategory;
    }

    public String getCriticalLevel() {
        return this.criticalLevel;
    }

    public void setCriticalLevel(String criticalLevel) {
        this.criticalLevel = criticalLevel;
    }

    public String getQualityStatus() {
        return this.qualityStatus;
    }

    public void setQualityStatus(String qualityStatus) {
        this.qualityStatus = qualityStatus;
    }

    /**
     * Returns the held Date itself, not a copy, so mutating the result changes this object's
     * create date too; getLastChangeDate behaves the same.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public boolean isCustomerHold() {
        return this.customerHold;
    }

    public void setCustomerHold(boolean customerHold) {
        this.customerHold = customerHold;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRemitId() {
        return this.remitId;
    }

    public void setRemitId(String remitId) {
        this.remitId = remitId;
    }

    /**
     * Prints only the id in ToStringBuilder's default form, a class name and identity hash
     * followed by [id=...]; no other field appears.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        // instanceof is false for null and for other types, so equals(null) returns false; a
        // subclass instance with the same id passes the check.
        if (!(other instanceof CustomerVendorAddressInfoVO)) return false;
        CustomerVendorAddressInfoVO castOther = (CustomerVendorAddressInfoVO) other;
        // EqualsBuilder compares the ids with String.equals, treats two null ids as equal and one
        // null as unequal; instances whose ids were never set share the same default and compare
        // equal.
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37 before adding each appended hash, so a
        // null id gives 17×37 = 629 and an id "A" (hash 65) gives 694; equal ids always hash
        // alike, matching equals.
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
