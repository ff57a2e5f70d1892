/*
 * Holds one order header: its number, status and hold flag, account, language and currency,
 * vendor, ship-to and bill-to ids, approval and entry data, money totals, last-change data, a raw
 * set of its lines and a vendor address object. Only disassembleWorkOrderNumber takes part in
 * equals, hashCode and toString, so orders compare by number while every other field may change.
 * The totals are stored as given; nothing here sums the lines or adds tax and freight.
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
 * Value object of the disassemble work order, copied to and from bb.access.po.DisassembleWorkOrder by PVFactory.
 */
public class DisassembleWorkOrderVO extends VO implements Serializable {

    private String status = "";
    /**
     * Raw Set with no element type; a HashSet has no order, the getter hands out the live set and
     * the setter replaces it with the caller's set.
     */
    private Set disassembleWorkOrderItem = new HashSet();
    private boolean hold = false;
    /**
     * The key for equality; it starts empty, so two new orders without a number are equal and a
     * HashSet keeps only the first of them.
     */
    private String disassembleWorkOrderNumber = "";
    /**
     * lastChangeTimes, lastChangeUser and lastChangeDate change only through their setters; no
     * method here updates them when other fields change.
     */
    private int lastChangeTimes = 0;
    private String debitAccount = "";
    private String language = "";
    private String currency = "";
    private String vendorId = "";
    private String shipToId = "";
    private String billToId = "";
    private String approvedBy = "";
    private String originator = "";
    /**
     * adate, approved and entered have no initializer and start null.
     */
    private Date adate;
    /**
     * grantTotal, subTotal, totalTax and totalFreight are independent values starting at zero; the
     * class keeps no rule such as grantTotal = subTotal + totalTax + totalFreight, so changing one
     * leaves the others as they were.
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;
    private String lastChangeUser = "";
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    /**
     * The only field set by a call: each new object takes the value BB2TimeFactory.getBB2Time()
     * returns at construction, so a new order already carries a last-change date before any setter
     * runs.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private Date approved;
    /**
     * hold and useWip are primitive booleans, so they start false and can never be null, unlike
     * the Date fields.
     */
    private boolean useWip = false;
    private String contact = "";
    private String changeOrder = "";
    private String companyUnitId = "";
    private Date entered;
    private String project = "";
    /**
     * Starts null; the getter returns the same object held here, so changes made through it show
     * in this order.
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;

    public DisassembleWorkOrderVO() {
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Set getDisassembleWorkOrderItem() {
        return this.disassembleWorkOrderItem;
    }

    public void setDisassembleWorkOrderItem(Set disassembleWorkOrderItem) {
        this.disassembleWorkOrderItem = disassembleWorkOrderItem;
    }

    public boolean isHold() {
        return this.hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public String getDisassembleWorkOrderNumber() {
        return this.disassembleWorkOrderNumber;
    }

    public void setDisassembleWorkOrderNumber(String disassembleWorkOrderNumber) {
        this.disassembleWorkOrderNumber = disassembleWorkOrderNumber;
    }

    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getBillToId() {
        return this.billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getOriginator() {
        return this.originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public BigDecimal getGrantTotal() {
        return this.grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public BigDecimal getSubTotal() {
        return this.subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTotalTax() {
        return this.totalTax;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }

    public BigDecimal getTotalFreight() {
        return this.totalFreight;
    }

    public void setTotalFreight(BigDecimal totalFreight) {
        this.totalFreight = totalFreight;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getApproved() {
        return this.approved;
    }

    public void setApproved(Date approved) {
        this.approved = approved;
    }

    public boolean isUseWip() {
        return this.useWip;
    }

    public void setUseWip(boolean useWip) {
        this.useWip = useWip;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public Date getEntered() {
        return this.entered;
    }

    public void setEntered(Date entered) {
        this.entered = entered;
    }

    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public CustomerVendorAddressInfoVO getVendorAddressInfo() {
        return this.vendorAddressInfo;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }

    /**
     * Prints only the order number.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("disassembleWorkOrderNumber", getDisassembleWorkOrderNumber())
            .toString();
    }

    /**
     * Compares only the order numbers with String equality after instanceof rejects null and other
     * types.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DisassembleWorkOrderVO)) return false;
        DisassembleWorkOrderVO castOther = (DisassembleWorkOrderVO) other;
        return new EqualsBuilder()
            .append(this.getDisassembleWorkOrderNumber(), castOther.getDisassembleWorkOrderNumber())
            .isEquals();
    }

    /**
     * Hashes the number alone to match equals; a number of "A" gives 17 * 37 + 65 = 694.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getDisassembleWorkOrderNumber())
            .toHashCode();
    }
}
