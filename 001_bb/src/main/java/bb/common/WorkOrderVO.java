/*
 * Holds a work order header: vendor, bill-to and ship-to ids with their address details, currency,
 * accounts, status, approval data, notes, a grand total and the set of its items. Identity rests
 * on workOrderNumber alone, which drives toString, equals and hashCode. A new instance starts in
 * status "NOT APPROVED", takes entered and lastChangeDate from BB2TimeFactory at construction, and
 * holds an empty item set. Every other value comes in through the setters.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the work order, copied to and from bb.access.po.WorkOrder by PVFactory.
 */
public class WorkOrderVO extends VO implements Serializable {

    private String vendorId = "";
    /**
     * A raw Set that starts empty. The setter stores the caller's set itself and the getter
     * returns it live, so the order and the caller share one set.
     */
    private Set workOrderItem = new HashSet();
    private boolean useWip = false;
    private boolean hold = false;
    private String debitAccount = "";
    private String companyUnitId = "";
    /**
     * Starts empty, so two new orders compare equal and hash alike (629) until their numbers are
     * set. Set it before putting orders in a hash set.
     */
    private String workOrderNumber = "";
    private String currency = "";
    /**
     * This is the default text for a new order. It is a plain String, so any value may be stored,
     * and nothing here checks status transitions.
     */
    private String status = "NOT APPROVED";
    private String language = "";
    /**
     * This primitive counter starts at 0 and changes only through setLastChangeTimes.
     */
    private int lastChangeTimes = 0;
    private String lastChangeUser = "";
    private String billToId = "";
    private String shipToId = "";
    /**
     * lastChangeDate and entered each call BB2TimeFactory.getBB2Time() once during construction.
     * Each holds whatever that call returned until a setter replaces it.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private String changeOrder = "";
    private Date entered = BB2TimeFactory.getBB2Time();
    private String originator = "";
    private String workOrderComments = "";
    private String workOrderPrivateNotes = "";
    private String project = "";
    private String approvedBy = "";
    /**
     * adate and approved have no default and stay null until set, unlike entered and
     * lastChangeDate.
     */
    private Date adate;
    /**
     * Starts at zero and is stored as given. Nothing here sums the items into it, so it does not
     * follow changes to workOrderItem.
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;
    /**
     * The three address objects start null and are held by reference. The vendorId, billToId and
     * shipToId strings are kept separately, and nothing here keeps each id matched to its address.
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;
    private CustomerVendorAddressInfoVO billToAddressInfo;
    private CustomerVendorAddressInfoVO shipToAddressInfo;
    private String origin = "";
    private String contact = "";
    private Date approved;
    private String relatedDoc = "";
    private String shipVia = "";

    public WorkOrderVO() {
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set getWorkOrderItem() {
        return this.workOrderItem;
    }

    public void setWorkOrderItem(Set workOrderItem) {
        this.workOrderItem = workOrderItem;
    }

    public boolean isUseWip() {
        return this.useWip;
    }

    public void setUseWip(boolean useWip) {
        this.useWip = useWip;
    }

    public boolean isHold() {
        return this.hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getWorkOrderNumber() {
        return this.workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public String getBillToId() {
        return this.billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public Date getEntered() {
        return this.entered;
    }

    public void setEntered(Date entered) {
        this.entered = entered;
    }

    public String getOriginator() {
        return this.originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getWorkOrderComments() {
        return this.workOrderComments;
    }

    public void setWorkOrderComments(String workOrderComments) {
        this.workOrderComments = workOrderComments;
    }

    public String getWorkOrderPrivateNotes() {
        return this.workOrderPrivateNotes;
    }

    public void setWorkOrderPrivateNotes(String workOrderPrivateNotes) {
        this.workOrderPrivateNotes = workOrderPrivateNotes;
    }

    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getAdate() {
        return this.adate;
    }

    /**
     * Stores the Date object passed, not a copy.
     */
    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public BigDecimal getGrantTotal() {
        return this.grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public CustomerVendorAddressInfoVO getVendorAddressInfo() {
        return this.vendorAddressInfo;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }

    public CustomerVendorAddressInfoVO getBillToAddressInfo() {
        return this.billToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    public CustomerVendorAddressInfoVO getShipToAddressInfo() {
        return this.shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Date getApproved() {
        return this.approved;
    }

    public void setApproved(Date approved) {
        this.approved = approved;
    }

    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    /**
     * Shows only the number, not the items, so printing an order does not walk its item set.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("workOrderNumber", getWorkOrderNumber())
            .toString();
    }

    /**
     * Only workOrderNumber is compared, so two orders with the same number but different items,
     * totals or status are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkOrderVO)) return false;
        WorkOrderVO castOther = (WorkOrderVO) other;
        return new EqualsBuilder()
            .append(this.getWorkOrderNumber(), castOther.getWorkOrderNumber())
            .isEquals();
    }

    /**
     * The hash is 17*37 + workOrderNumber.hashCode(). Changing the number after the order is added
     * to a hash set leaves it unreachable by lookup.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkOrderNumber())
            .toHashCode();
    }
}
