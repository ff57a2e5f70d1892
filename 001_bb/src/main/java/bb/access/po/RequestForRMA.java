/*
 * Holds one request for RMA header as a mutable bean: each getter returns the stored reference and
 * each setter replaces it, with no validation, no derived values and no link between fields. Line
 * records go in the rrmaItem set as RequestForRMAItem objects, which compare by their own pk, so
 * the set keeps one item per pk value. Identity rests on rrmaNumber alone, read through
 * getRrmaNumber by equals, hashCode and toString, so that number should be set before an instance
 * enters a hash-based collection and left unchanged while there. Apart from rrmaItem and delay,
 * every field starts as null.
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
 * Persistent request for rma; PVFactory copies it to and from RequestForRMAVO.
 */
public class RequestForRMA extends PO implements Serializable {

    /**
     * rrmaNumber has no default, so until setRrmaNumber runs every new request has a null
     * identity, and any two such requests are equal to each other.
     */
    private String rrmaNumber;
    /**
     * lastChangeUser and lastChangeDate are plain fields that no other setter here touches, so
     * they change only when they are set directly.
     */
    private String lastChangeUser;
    private Date lastChangeDate;
    private Date adate;
    private String origin;
    private String apNetSet;
    private String apTaxSet;
    /**
     * None of the BigDecimal amounts has a default, so each getter returns null on a new instance
     * and calling add or multiply on that result throws NullPointerException until the value is
     * set.
     */
    private BigDecimal subTotal;
    private BigDecimal totalDiscount;
    private BigDecimal apReceived;
    private BigDecimal apOpen;
    private BigDecimal totalTax;
    private BigDecimal totalFreight;
    private BigDecimal grantTotal;
    private BigDecimal apPaidReceived;
    private BigDecimal apPaidGl;
    private BigDecimal apGl1Recorded;
    private BigDecimal apGl2Paid;
    /**
     * changeOrder starts null here, while ReturnMaterialAuthorization starts it at the string 00,
     * so code shared by both cannot count on a non-null value.
     */
    private String changeOrder;
    private String customerId;
    private String billToId;
    private String contact;
    private String salesOrderNumber;
    /**
     * status starts null, whereas ReturnMaterialAuthorization starts at NOT APPROVED, so a test
     * for that text is false on a new request of this type.
     */
    private String status;
    private Date approvedTime;
    private String approvedBy;
    private Date delivery;
    /**
     * delay is a byte, so it holds only -128 to 127 and starts at 0; RequestForRMAItem keeps its
     * own delay as an int.
     */
    private byte delay;
    private String priority;
    private Date original;
    private Date actual;
    private String shipToId;
    private String shipVia;
    private String carrier;
    private String carrierAcct;
    private String incoterm;
    private String incotermPlacePort;
    private String locate;
    private String language;
    private String currency;
    private String terms;
    private Date rrmaDate;
    private String salesman;
    private String projectName;
    private String relatedDoc;
    private String debitAccount;
    private String bp;
    /**
     * The three address holders start null, and each getter returns the same object its setter
     * stored, not a copy.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;
    private CustomerVendorAddressInfo shipToAddressInfo;
    /**
     * version is a boxed Integer with no default, so unboxing getVersion() on a new instance into
     * an int throws NullPointerException.
     */
    private Integer version;
    private String requester;
    private BigDecimal apSub;
    private String coComments;
    /**
     * exchange and companyUnitId start null here, whereas ReturnMaterialAuthorization starts them
     * at BigDecimal.ONE and at the string 0.
     */
    private BigDecimal exchange;
    private String companyUnitId;
    private String salesCodeId;
    /**
     * rrmaItem is the only field with an initializer, so getRrmaItem returns an empty set rather
     * than null on a new instance; because items compare by pk, adding a second item with an equal
     * pk leaves the set unchanged.
     */
    private Set<RequestForRMAItem> rrmaItem = new HashSet();
    private String comments;
    private String privateNotes;
    private String invoiceNumber;
    /**
     * rmaNumber is kept apart from rrmaNumber and plays no part in equals, hashCode or toString.
     */
    private String rmaNumber;

    /**
     * The constructor body is empty, so an instance built here carries only the field defaults: an
     * empty rrmaItem set, delay 0 and null everywhere else.
     */
    public RequestForRMA() {
    }

    public String getRrmaNumber() {
        return this.rrmaNumber;
    }

    /**
     * Because hashCode depends on rrmaNumber, changing it while the instance sits in a HashSet or
     * serves as a HashMap key leaves it filed under the old hash, where contains and remove no
     * longer find it.
     */
    public void setRrmaNumber(String rrmaNumber) {
        this.rrmaNumber = rrmaNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * request's value as well.
     */
    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes the caller makes to that
     * object carry over into this request.
     */
    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getApNetSet() {
        return this.apNetSet;
    }

    public void setApNetSet(String apNetSet) {
        this.apNetSet = apNetSet;
    }

    public String getApTaxSet() {
        return this.apTaxSet;
    }

    public void setApTaxSet(String apTaxSet) {
        this.apTaxSet = apTaxSet;
    }

    public BigDecimal getSubTotal() {
        return this.subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public BigDecimal getTotalDiscount() {
        return this.totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public BigDecimal getApReceived() {
        return this.apReceived;
    }

    public void setApReceived(BigDecimal apReceived) {
        this.apReceived = apReceived;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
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

    public BigDecimal getGrantTotal() {
        return this.grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal) {
        this.grantTotal = grantTotal;
    }

    public BigDecimal getApPaidReceived() {
        return this.apPaidReceived;
    }

    public void setApPaidReceived(BigDecimal apPaidReceived) {
        this.apPaidReceived = apPaidReceived;
    }

    public BigDecimal getApPaidGl() {
        return this.apPaidGl;
    }

    public void setApPaidGl(BigDecimal apPaidGl) {
        this.apPaidGl = apPaidGl;
    }

    public BigDecimal getApGl1Recorded() {
        return this.apGl1Recorded;
    }

    public void setApGl1Recorded(BigDecimal apGl1Recorded) {
        this.apGl1Recorded = apGl1Recorded;
    }

    public BigDecimal getApGl2Paid() {
        return this.apGl2Paid;
    }

    public void setApGl2Paid(BigDecimal apGl2Paid) {
        this.apGl2Paid = apGl2Paid;
    }

    public String getChangeOrder() {
        return this.changeOrder;
    }

    public void setChangeOrder(String changeOrder) {
        this.changeOrder = changeOrder;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBillToId() {
        return this.billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getApprovedTime() {
        return this.approvedTime;
    }

    public void setApprovedTime(Date approvedTime) {
        this.approvedTime = approvedTime;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getDelivery() {
        return this.delivery;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public byte getDelay() {
        return this.delay;
    }

    /**
     * A value outside -128 to 127 has to be cast to byte before it reaches here, and the cast
     * wraps: (byte) 200 stores -56.
     */
    public void setDelay(byte delay) {
        this.delay = delay;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Date getOriginal() {
        return this.original;
    }

    public void setOriginal(Date original) {
        this.original = original;
    }

    public Date getActual() {
        return this.actual;
    }

    public void setActual(Date actual) {
        this.actual = actual;
    }

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
    }

    public String getShipVia() {
        return this.shipVia;
    }

    public void setShipVia(String shipVia) {
        this.shipVia = shipVia;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrierAcct() {
        return this.carrierAcct;
    }

    public void setCarrierAcct(String carrierAcct) {
        this.carrierAcct = carrierAcct;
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

    public String getLocate() {
        return this.locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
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

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public Date getRrmaDate() {
        return this.rrmaDate;
    }

    public void setRrmaDate(Date rrmaDate) {
        this.rrmaDate = rrmaDate;
    }

    public String getSalesman() {
        return this.salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getRelatedDoc() {
        return this.relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc) {
        this.relatedDoc = relatedDoc;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public String getBp() {
        return this.bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public CustomerVendorAddressInfo getCustomerAddressInfo() {
        return this.customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    public CustomerVendorAddressInfo getBillToAddressInfo() {
        return this.billToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    public CustomerVendorAddressInfo getShipToAddressInfo() {
        return this.shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getRequester() {
        return this.requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getSalesCodeId() {
        return this.salesCodeId;
    }

    public void setSalesCodeId(String salesCodeId) {
        this.salesCodeId = salesCodeId;
    }

    /**
     * Returns the live set, so items added or removed through the result change this request
     * directly.
     */
    public Set<RequestForRMAItem> getRrmaItem() {
        return this.rrmaItem;
    }

    /**
     * Stores the caller's set instance itself; passing null makes getRrmaItem return null from
     * then on.
     */
    public void setRrmaItem(Set<RequestForRMAItem> rrmaItem) {
        this.rrmaItem = rrmaItem;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPrivateNotes() {
        return this.privateNotes;
    }

    public void setPrivateNotes(String privateNotes) {
        this.privateNotes = privateNotes;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getRmaNumber() {
        return this.rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    /**
     * Prints only rrmaNumber in ToStringBuilder's default style, so two requests with different
     * contents but the same number print the same text apart from the identity hash.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("rrmaNumber", getRrmaNumber())
            .toString();
    }

    /**
     * The instanceof test returns false for null and for other types but accepts subclasses;
     * requests with equal rrmaNumber are equal whatever their other fields hold, and two with null
     * rrmaNumber are equal too.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RequestForRMA)) return false;
        RequestForRMA castOther = (RequestForRMA) other;
        return new EqualsBuilder()
            .append(this.getRrmaNumber(), castOther.getRrmaNumber())
            .isEquals();
    }

    /**
     * Hashes only rrmaNumber, matching equals: starting from 17 and multiplying by 37, a null
     * number gives 629 and a number whose String hash is h gives 629 + h, wrapping on int
     * overflow.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRrmaNumber())
            .toHashCode();
    }
}
