/*
 * Holds a gate card document: its number, who created and last changed it and when, a review
 * stamp, contact details, bill-to and ship-to ids, a related order, a vendor address and the set
 * of GateCardItem lines. New cards start with status NOT APPROVED, a change counter at zero, and
 * creation and change dates set to the construction time. gateCardNumber alone drives equals,
 * hashCode and toString, so neither the items nor the audit data affect identity.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent gate card; PVFactory copies it to and from GateCardVO.
 */
public class GateCard extends PO implements Serializable {

    /**
     * Empty until assigned, so unnumbered cards compare equal. Numbering a card after putting it
     * in a HashSet or HashMap leaves it filed under its old hash.
     */
    private String gateCardNumber = "";
    private String lastChangeUser = "";
    /**
     * Initialised to the construction time. Nothing here refreshes it when a setter is called, so
     * callers must update it together with lastChangeUser.
     */
    private Date lastChangeDate = new Date();
    /**
     * Creation timestamp. It also defaults to the construction time and is independent of
     * lastChangeDate.
     */
    private Date original = new Date();
    private String originator = "";
    private String gateCardComments = "";
    /**
     * Starting status for every new card. This class applies no other transitions, and setStatus
     * accepts any string.
     */
    private String status = "NOT APPROVED";
    /**
     * Counter starting at zero. Nothing here increments it, so callers that edit the card must
     * bump it themselves.
     */
    private int lastChangeTimes = 0;
    /**
     * Raw HashSet held as a Set of GateCardItem. The getter returns this live set, and the setter
     * swaps in the caller's set without copying it.
     */
    private Set<GateCardItem> gateCardItem = new HashSet();
    private String departmentID = "";
    private String relatedOrder = "";
    /**
     * Null until set, while reviewedBy starts as an empty string, so the two fields need different
     * emptiness checks.
     */
    private Date reviewed;
    private String reviewedBy = "";
    private String contact = "";
    private String mobile = "";
    private String phone = "";
    private String billToId = "";
    private String shipToId = "";
    /**
     * Left null, so a card built without an address needs a null check before the address's fields
     * are read.
     */
    private CustomerVendorAddressInfo vendorAddressInfo;
    private String type = "";

    public GateCard() {
    }

    public String getGateCardNumber() {
        return this.gateCardNumber;
    }

    public void setGateCardNumber(String gateCardNumber) {
        this.gateCardNumber = gateCardNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public String getOriginator() {
        return this.originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public String getGateCardComments() {
        return this.gateCardComments;
    }

    public void setGateCardComments(String gateCardComments) {
        this.gateCardComments = gateCardComments;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public Set<GateCardItem> getGateCardItem() {
        return this.gateCardItem;
    }

    public void setGateCardItem(Set<GateCardItem> gateCardItem) {
        this.gateCardItem = gateCardItem;
    }

    public String getDepartmentID() {
        return this.departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getRelatedOrder() {
        return this.relatedOrder;
    }

    public void setRelatedOrder(String relatedOrder) {
        this.relatedOrder = relatedOrder;
    }

    public Date getReviewed() {
        return this.reviewed;
    }

    public void setReviewed(Date reviewed) {
        this.reviewed = reviewed;
    }

    public String getReviewedBy() {
        return this.reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public CustomerVendorAddressInfo getVendorAddressInfo() {
        return this.vendorAddressInfo;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("gateCardNumber", getGateCardNumber())
            .toString();
    }

    /**
     * Only the number is compared, so two cards with the same number but different items are
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof GateCard)) return false;
        GateCard castOther = (GateCard) other;
        return new EqualsBuilder()
            .append(this.getGateCardNumber(), castOther.getGateCardNumber())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getGateCardNumber())
            .toHashCode();
    }
}
