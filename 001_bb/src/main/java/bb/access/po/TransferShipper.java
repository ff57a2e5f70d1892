/*
 * Holds a transfer shipment header: addresses, held both as ids and as CustomerVendorAddressInfo
 * objects, carrier and incoterm details, status, dates, cost totals, comments and a typed set of
 * TransferShipperItem lines. The getters and setters store and return values unchanged, and no
 * field is derived from another, so totalCost is not recomputed from the items here. Identity
 * comes from the transferShipperNumber string rather than a key object: equals, hashCode and
 * toString read that field only.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent transfer shipper; PVFactory copies it to and from TransferShipperVO.
 */
public class TransferShipper extends PO implements Serializable {

    private Date adate = null;
    private String carrier = "";
    private String carrierAccount = "";
    private String currency = "";
    private String fromAddressId = "";
    /**
     * The address objects start null even though the matching ids start empty. Nothing here keeps
     * fromAddressId and fromAddressInfo consistent, so setting one leaves the other as it was; the
     * same holds for the to-address pair.
     */
    private CustomerVendorAddressInfo fromAddressInfo;
    /**
     * incoterm defaults to EXW. Any check on this string must match that exact text.
     */
    private String incoterm = "EXW";
    private String incotermPlacePort = "";
    private String language = "";
    /**
     * new Date() gives lastChangeDate the moment the instance was created, and it keeps that value
     * until setLastChangeDate replaces it. By contrast, adate and shippedDate start null.
     */
    private Date lastChangeDate = new Date();
    /**
     * lastUser and origin start null rather than empty, so string comparisons on them need a null
     * check first.
     */
    private String lastUser;
    private String origin = null;
    private String shipAccout = "";
    private String shipVia = "";
    /**
     * status starts as NOT APPROVED, including the space and capitals. Comparisons against it must
     * use that exact text.
     */
    private String status = "NOT APPROVED";
    private String toAddressId = "";
    private CustomerVendorAddressInfo toAddressInfo;
    private BigDecimal totalCost = BigDecimal.ZERO;
    private String transferOrderNumber = "";
    private String transferShipperNumber = "";
    private Date shippedDate = null;
    private String freightRateCode = "";
    /**
     * grossWeight is a String, not a number, so no arithmetic or unit check is applied to it.
     */
    private String grossWeight = "";
    private String tracking = "";
    private String terms = "";
    private String shippedBy = "";
    /**
     * Starts as an empty HashSet. The getter returns this set itself, setTransferShipperItems
     * replaces it with the caller's set without copying, and a null passed in makes the getter
     * return null.
     */
    private Set<TransferShipperItem> transferShipperItems = new HashSet();
    /**
     * lastChangeTime is a primitive int starting at 0, so unlike the boxed version fields in the
     * other beans, it can never be null.
     */
    private int lastChangeTime = 0;
    private String relatedDocument = "";
    private String shipperComments = "";
    private String shipperPrivateNotes = "";
    private String coComments = "";
    private BigDecimal arFreight = BigDecimal.ZERO;
    private String contact = "";
    private String glNumber = "";

    public TransferShipper() {
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierAccount() {
        return this.carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFromAddressId() {
        return this.fromAddressId;
    }

    public void setFromAddressId(String fromAddressId) {
        this.fromAddressId = fromAddressId;
    }

    public CustomerVendorAddressInfo getFromAddressInfo() {
        return this.fromAddressInfo;
    }

    public void setFromAddressInfo(CustomerVendorAddressInfo fromAddressInfo) {
        this.fromAddressInfo = fromAddressInfo;
    }

    public String getIncoterm() {
        return this.incoterm;
    }

    public void setIncoterm(String incoterm) {
        this.incoterm = incoterm;
    }

    public String getIncotermPlacePort() {
        return this.incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort) {
        this.incotermPlacePort = incotermPlacePort;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getShipAccout() {
        return this.shipAccout;
    }

    public void setShipAccout(String shipAccout) {
        this.shipAccout = shipAccout;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToAddressId() {
        return this.toAddressId;
    }

    public void setToAddressId(String toAddressId) {
        this.toAddressId = toAddressId;
    }

    public CustomerVendorAddressInfo getToAddressInfo() {
        return this.toAddressInfo;
    }

    public void setToAddressInfo(CustomerVendorAddressInfo toAddressInfo) {
        this.toAddressInfo = toAddressInfo;
    }

    public BigDecimal getTotalCost() {
        return this.totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public String getTransferOrderNumber() {
        return this.transferOrderNumber;
    }

    public void setTransferOrderNumber(String transferOrderNumber) {
        this.transferOrderNumber = transferOrderNumber;
    }

    public String getTransferShipperNumber() {
        return this.transferShipperNumber;
    }

    public void setTransferShipperNumber(String transferShipperNumber) {
        this.transferShipperNumber = transferShipperNumber;
    }

    public Date getShippedDate() {
        return this.shippedDate;
    }

    public void setShippedDate(Date shippedDate) {
        this.shippedDate = shippedDate;
    }

    public String getFreightRateCode() {
        return this.freightRateCode;
    }

    public void setFreightRateCode(String freightRateCode) {
        this.freightRateCode = freightRateCode;
    }

    public String getGrossWeight() {
        return this.grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getTracking() {
        return this.tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getShippedBy() {
        return this.shippedBy;
    }

    public void setShippedBy(String shippedBy) {
        this.shippedBy = shippedBy;
    }

    public Set<TransferShipperItem> getTransferShipperItems() {
        return this.transferShipperItems;
    }

    public void setTransferShipperItems(Set<TransferShipperItem> transferShipperItems) {
        this.transferShipperItems = transferShipperItems;
    }

    public int getLastChangeTime() {
        return this.lastChangeTime;
    }

    public void setLastChangeTime(int lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }

    public String getRelatedDocument() {
        return this.relatedDocument;
    }

    public void setRelatedDocument(String relatedDocument) {
        this.relatedDocument = relatedDocument;
    }

    public String getShipperComments() {
        return this.shipperComments;
    }

    public void setShipperComments(String shipperComments) {
        this.shipperComments = shipperComments;
    }

    public String getShipperPrivateNotes() {
        return this.shipperPrivateNotes;
    }

    public void setShipperPrivateNotes(String shipperPrivateNotes) {
        this.shipperPrivateNotes = shipperPrivateNotes;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public BigDecimal getArFreight() {
        return this.arFreight;
    }

    public void setArFreight(BigDecimal arFreight) {
        this.arFreight = arFreight;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getGlNumber() {
        return this.glNumber;
    }

    public void setGlNumber(String glNumber) {
        this.glNumber = glNumber;
    }

    /**
     * Prints transferShipperNumber only. A new shipper shows it as an empty string, not as <null>.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("transferShipperNumber", getTransferShipperNumber())
            .toString();
    }

    /**
     * Compares transferShipperNumber with String equality, so case and spaces matter. Because the
     * field defaults to the empty string, all shippers not yet numbered are equal to one another.
     */
    public boolean equals(Object other) {
        if (!(other instanceof TransferShipper)) return false;
        TransferShipper castOther = (TransferShipper) other;
        return new EqualsBuilder()
            .append(this.getTransferShipperNumber(), castOther.getTransferShipperNumber())
            .isEquals();
    }

    /**
     * Uses the same single field as equals. With the empty-string default, every unnumbered
     * shipper gets the same hash, and renumbering one while it is in a HashSet leaves it where
     * lookups by the new number will not find it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getTransferShipperNumber())
            .toHashCode();
    }
}
