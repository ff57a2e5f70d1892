/*
 * Holds one transfer order as a flat, serializable row of plain fields, together with string
 * constants naming those fields. Each ORDER_BY constant's value is spelled exactly like its
 * matching property, so renaming a field means renaming the value of its constant as well.
 * Instances start from the defaults in the field initializers. Every setter overwrites its field
 * as given, with no checks and no derived values. There is no equals, hashCode or toString here,
 * so two rows compare by identity.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable lets a whole row be written out and read back; every field is a String, Date or
 * BigDecimal, all of which are serializable JDK types.
 */
public class TransferOrderListResult implements Serializable {
    /**
     * The constants run in the same order as the fields below, and each value is the bare property
     * name with no alias or prefix in front of it.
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
    /**
     * The value is spelled shipAccout, exactly as the field and its accessors are, so any lookup
     * by this key must use that same spelling.
     */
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
     * Starts as an empty string rather than null, so code reading a new row gets an empty string
     * until a number is set.
     */
    private String transferOrderNumber = "";
    private Date adate = null;
    private String origin = null;
    /**
     * No initializer, so lastUser is null until set; origin, relatedDocument and the three dates
     * other than lastChangeDate are also null on a new row.
     */
    private String lastUser;
    /**
     * Filled once from BB2TimeFactory.getBB2Time() when the object is built; later changes to
     * other fields do not refresh it, only setLastChangeDate does.
     */
    private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * totalCost and freight start at BigDecimal.ZERO, so sums over new rows need no null check
     * until a setter stores null.
     */
    private BigDecimal totalCost = BigDecimal.ZERO;
    /**
     * New rows start with status NOT APPROVED, and nothing in the class changes it when approvedBy
     * or approveDate are set.
     */
    private String status = "NOT APPROVED";
    private String approvedBy = "";
    private Date approveDate = null;
    private String carrier = "";
    private String carrierAccount = "";
    /**
     * Incoterm starts as EXW here, while TransferOrderVO starts the same field as an empty string,
     * so the two classes give different values when it is never set.
     */
    private String incoterm = "EXW";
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

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getFromAddressId() {
        return fromAddressId;
    }

    public void setFromAddressId(String fromAddressId) {
        this.fromAddressId = fromAddressId;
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

    /**
     * Replaces the construction-time value; passing null leaves the row with no change date.
     */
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

    public String getShipAccout() {
        return shipAccout;
    }

    /**
     * Stores the value as given; both an empty string and null are accepted.
     */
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

    /**
     * Accepts any string; no check ties it to the NOT APPROVED default or to the approval fields.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getToAddressId() {
        return toAddressId;
    }

    public void setToAddressId(String toAddressId) {
        this.toAddressId = toAddressId;
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    /**
     * Stored as given; no rounding or scale is applied, and freight is not added in.
     */
    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public Date getTransferOrderDate() {
        return transferOrderDate;
    }

    public void setTransferOrderDate(Date transferOrderDate) {
        this.transferOrderDate = transferOrderDate;
    }

    public String getTransferOrderNumber() {
        return transferOrderNumber;
    }

    /**
     * Any value is accepted, including null, which replaces the empty-string default.
     */
    public void setTransferOrderNumber(String transferOrderNumber) {
        this.transferOrderNumber = transferOrderNumber;
    }
}
