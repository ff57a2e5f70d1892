/*
 * Holds a full transfer order in one serializable object: header fields, two address objects
 * beside their id strings, and the set of line items. The ORDER_BY constants give each header
 * field's name as a string. Fields start from their initializers, and setters overwrite them as
 * given, with no validation and no derived values. Identity is the transfer order number alone:
 * equals, hashCode and toString read only getTransferOrderNumber(), so any other field can change
 * without affecting equality.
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
 * Serializing an instance also writes the item set and both address objects, since none of these
 * fields is transient, so those types must be serializable as well.
 */
public class TransferOrderVO extends VO implements Serializable{
    /**
     * Each value is the plain property name and matches TransferOrderListResult's constants one
     * for one; no constant covers the address objects, the items, version or transferType.
     */
    public static final String ORDER_BY_TRANSFERORDERNUMBER = "transferOrderNumber";
    public static final String ORDER_BY_ADATE = "adate";
    public static final String ORDER_BY_ORIGIN = "origin";
    public static final String ORDER_BY_LASTUSER = "lastUser";
    public static final String ORDER_BY_LASTCHANGEDATE = "lastChangeDate";
    public static final String ORDER_BY_TOTALCOST = "totalCost";
    public static final String ORDER_BY_STATUS = "status";
    public static final String ORDER_BY_APPROVEDBY = "approvedBy";
    public static final String ORDER_BY_APPROVEDATE = "approveDate";
    public static final String ORDER_BY_CARRIER = "carrier";
    public static final String ORDER_BY_CARRIERACCOUNT = "carrierAccount";
    public static final String ORDER_BY_INCOTERM = "incoterm";
    public static final String ORDER_BY_INCOTERMPLACEPORT = "incotermPlacePort";
    public static final String ORDER_BY_SHIPACCOUT = "shipAccout";
    public static final String ORDER_BY_LOCATE = "locate";
    public static final String ORDER_BY_LANGUAGE = "language";
    public static final String ORDER_BY_CURRENCY = "currency";
    public static final String ORDER_BY_SHIPVIA = "shipVia";
    public static final String ORDER_BY_CONTACT = "contact";
    public static final String ORDER_BY_FREIGHT = "freight";
    public static final String ORDER_BY_COMMENTS = "comments";
    public static final String ORDER_BY_PRIVATENOTES = "privateNotes";
    public static final String ORDER_BY_FROMADDRESSID = "fromAddressId";
    public static final String ORDER_BY_TOADDRESSID = "toAddressId";
    public static final String ORDER_BY_TRANSFERORDERDATE = "transferOrderDate";
    public static final String ORDER_BY_TERMS = "terms";
    public static final String ORDER_BY_REQUESTER = "requester";
    public static final String ORDER_BY_RELATEDDOCUMENT = "relatedDocument";

    /**
     * This default is also the key used by equals and hashCode, so two orders whose numbers were
     * never set compare equal.
     */
    private String transferOrderNumber = "";
    private Date adate = null;
    private String origin = null;
    private String lastUser;
    /**
     * Taken once from BB2TimeFactory.getBB2Time() when the object is built.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private BigDecimal totalCost = BigDecimal.ZERO;
    /**
     * New orders start NOT APPROVED; setting approvedBy or approveDate does not change it.
     */
    private String status = "NOT APPROVED";
    private String approvedBy = "";
    private Date approveDate = null;
    private String carrier = "";
    private String carrierAccount = "";
    /**
     * Starts empty here, whereas TransferOrderListResult starts the same field at EXW.
     */
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String shipAccout = "";
    private String locate = "";
    private String language = "";
    private String currency = "";
    private String shipVia = "";
    private String contact = "";
    private BigDecimal freight = BigDecimal.ZERO;
    private String comments = "";
    private String privateNotes = "";
    private String fromAddressId = "";
    private String toAddressId = "";
    private Date transferOrderDate = null;
    private String terms = "";
    private String requester = "";
    private String relatedDocument = null;
    /**
     * The address objects sit beside fromAddressId and toAddressId with nothing linking them, so
     * setting one side leaves the other unchanged and callers must keep them consistent.
     */
    private CustomerVendorAddressInfoVO fromAddressInfo;
    private CustomerVendorAddressInfoVO toAddressInfo;

    /**
     * Starts as an empty HashSet, so getTransferOrderItems returns a set unless null is set;
     * whether an item is a duplicate is decided by TransferOrderItemVO's own equals and hashCode.
     */
    private Set<TransferOrderItemVO> transferOrderItems = new HashSet<TransferOrderItemVO>();
    
    /**
     * Starts at 0, and nothing in this class increments it.
     */
    private int version = 0;

    /**
     * Defaults to Constant.TransferType.Outer when not set.
     */
    private String transferType = Constant.TransferType.Outer;
    

    public Date getAdate() {
        return adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public Date getApproveDate() {
        return approveDate;
    }

    public void setApproveDate(Date approveDate) {
        this.approveDate = approveDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierAccount() {
        return carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getIncoterm() {
        return incoterm;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    public String getIncotermPlacePort() {
        return incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPrivateNotes() {
        return privateNotes;
    }

    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    public String getShipAccout() {
        return shipAccout;
    }

    public void setShipAccout(String shipAccout) {
        this.shipAccout = shipAccout;
    }

    public String getShipVia() {
        return shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    /**
     * Stored as given; it is not recomputed from the item set or from freight.
     */
    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public String getTransferOrderNumber() {
        return transferOrderNumber;
    }

    /**
     * Changing the number changes equals and hashCode, so don't change it while this order sits in
     * a HashSet or serves as a HashMap key, or it will no longer be found under its new hash.
     */
    public void setTransferOrderNumber(String transferOrderNumber) {
        this.transferOrderNumber = transferOrderNumber;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getFromAddressId() {
        return fromAddressId;
    }

    /**
     * Changes only the id; fromAddressInfo keeps whatever object it already held.
     */
    public void setFromAddressId(String fromAddressId) {
        this.fromAddressId = fromAddressId;
    }

    public CustomerVendorAddressInfoVO getFromAddressInfo() {
        return fromAddressInfo;
    }

    public void setFromAddressInfo(CustomerVendorAddressInfoVO fromAddressInfo) {
        this.fromAddressInfo = fromAddressInfo;
    }

    public String getToAddressId() {
        return toAddressId;
    }

    public void setToAddressId(String toAddressId) {
        this.toAddressId = toAddressId;
    }

    public CustomerVendorAddressInfoVO getToAddressInfo() {
        return toAddressInfo;
    }

    /**
     * Replaces the object only; toAddressId keeps its current value.
     */
    public void setToAddressInfo(CustomerVendorAddressInfoVO toAddressInfo) {
        this.toAddressInfo = toAddressInfo;
    }

    public String getRelatedDocument() {
        return relatedDocument;
    }

    public void setRelatedDocument(String relatedDocument) {
        this.relatedDocument = relatedDocument;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public Date getTransferOrderDate() {
        return transferOrderDate;
    }

    public void setTransferOrderDate(Date transferOrderDate) {
        this.transferOrderDate = transferOrderDate;
    }

    /**
     * Returns the live set, not a copy, so adding or removing items through it changes this
     * order's items directly.
     */
    public Set<TransferOrderItemVO> getTransferOrderItems() {
        return transferOrderItems;
    }

    /**
     * Keeps the passed set itself, so later changes by the caller show through, and a null
     * argument makes getTransferOrderItems return null.
     */
    public void setTransferOrderItems(Set<TransferOrderItemVO> transferOrderItems) {
        this.transferOrderItems = transferOrderItems;
    }
    
    public int getVersion() {
        return version;
    }

    /**
     * Overwrites the counter directly with any int, including a lower value.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    
    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    @Override
    public String toString() {
        // Shows only the transfer order number, so two orders with the same number print alike
        // even when their other fields differ.
        return new ToStringBuilder(this)
                .append("transferOrderNumber", getTransferOrderNumber())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null and unrelated types, but a subclass instance can still compare
        // equal when its number matches.
        if (!(other instanceof TransferOrderVO))
            return false;
        TransferOrderVO castOther = (TransferOrderVO) other;
        // EqualsBuilder treats two null numbers as equal, so orders whose numbers were both set to
        // null also match.
        return new EqualsBuilder().append(this.getTransferOrderNumber(),
                castOther.getTransferOrderNumber()).isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the number alone so that it agrees with equals: equal numbers give equal hash
        // codes, and a null number is hashed without an exception.
        return new HashCodeBuilder()
                .append(getTransferOrderNumber()).toHashCode();
    }
}
