/*
 * Holds one return material authorization header as a mutable bean whose field initializers give a
 * new instance a ready default state: amounts at zero, most text fields empty, status NOT
 * APPROVED, changeOrder 00, version 1, exchange 1, companyUnitId 0 and six dates set to the time
 * of construction. Accessors only read and replace fields, with no validation and no
 * recalculation. The rmaItem and rmaDocment sets start empty, and bb2RmaReceiverItems stays null
 * until it is set. Identity rests on rmaNumber alone, which equals, hashCode and toString read
 * through getRmaNumber; since rmaNumber starts null, it has to be assigned before an instance is
 * placed in a hash-based collection.
 */
package bb.access.po;

import bb.common.RMAReceiverItemVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent return material authorization; PVFactory copies it to and from ReturnMaterialAuthorizationVO.
 */
public class ReturnMaterialAuthorization extends PO implements Serializable {

    /**
     * productSaleDate starts null, unlike most dates here, so a caller of getProductSaleDate must
     * handle null before using the value.
     */
    private Date productSaleDate = null;
    /**
     * rmaNumber is left null by construction, so every new instance shares the same null identity
     * until it is assigned; see equals and hashCode.
     */
    private String rmaNumber;
    /**
     * lastChangeUser starts null even though lastChangeDate starts at the time of construction, so
     * on a new instance the pair names a time but no user.
     */
    private String lastChangeUser;
    /**
     * Each of these Date initializers calls new Date() on its own, so every instance gets separate
     * Date objects, and the six values can differ by a millisecond or more if the clock ticks
     * between them.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * BigDecimal.ZERO is immutable, so all instances can share it, and the amounts can be added to
     * without a null check until a setter stores null.
     */
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;
    private BigDecimal apReceived = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    private BigDecimal grantTotal = BigDecimal.ZERO;
    private BigDecimal apPaidReceived = BigDecimal.ZERO;
    private BigDecimal apPaidGl = BigDecimal.ZERO;
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;
    private BigDecimal apGl2Paid = BigDecimal.ZERO;
    /**
     * changeOrder is the two-character string 00, so it compares as text: 00 and 0 are different
     * values.
     */
    private String changeOrder = "00";
    private String customerId = "";
    private String billToId = "";
    private String contact = "";
    private String salesOrderNumber = "";
    private String invoiceNumber = "";
    /**
     * status starts at NOT APPROVED while approvedTime starts null and approvedBy starts empty, so
     * a missing approval time is tested with null and a missing approver with an empty string.
     */
    private String status = "NOT APPROVED";
    private Date approvedTime = null;
    private String approvedBy = "";
    private Date delivery = new Date();
    /**
     * delay is a byte, so it holds only -128 to 127.
     */
    private byte delay = 0;
    private String priority = "";
    private Date original = new Date();
    private Date actual = new Date();
    private String shipToId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAcct = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String locate = "";
    private String language = "";
    private String currency = "";
    private String terms = "";
    private Date rmaDate = new Date();
    private String salesman = "";
    private String projectName = "";
    private String relatedDoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String rmaComments = "";
    private String rmaPrivateNotes = "";
    /**
     * The three address holders have no initializer and stay null until they are set.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;
    private CustomerVendorAddressInfo shipToAddressInfo;
    /**
     * rmaItem is a raw Set, so elements come back typed Object and callers cast them; the element
     * type is not fixed here.
     */
    private Set rmaItem = new HashSet();
    /**
     * version starts at 1 as a freshly built Integer object, so compare it with equals rather than
     * ==, which tests whether two references are the same object.
     */
    private Integer version = new Integer(1);
    private String requester = "";
    private BigDecimal apSub = BigDecimal.ZERO;
    /**
     * bb2RmaReceiverItems holds RMAReceiverItemVO objects and, unlike the two sets, has no
     * initializer, so its getter returns null on a new instance.
     */
    private List<RMAReceiverItemVO> bb2RmaReceiverItems;
    /**
     * coComments starts null while rmaComments and rmaPrivateNotes start empty, so the three
     * comment fields need different tests for having no value.
     */
    private String coComments = null;
    /**
     * exchange starts at BigDecimal.ONE; it is the only amount that does not start at zero.
     */
    private BigDecimal exchange = BigDecimal.ONE;
    /**
     * companyUnitId is the string 0, not empty, so an emptiness test on it is false for a new
     * instance.
     */
    private String companyUnitId = "0";
    private String salesCodeId = "";
    /**
     * byPos starts false, and its getter uses the boolean is prefix, isByPos, rather than get.
     */
    private boolean byPos = false;
    /**
     * rmaDocment is the property name as it stands, so its accessors are getRmaDocment and
     * setRmaDocment; the set is raw and starts empty.
     */
    private Set rmaDocment = new HashSet();
    private String receiptNumber = "";
    private String crtvNumber = "";

    /**
     * The field initializers run before this empty body, so every default listed on the fields is
     * already in place when the constructor returns.
     */
    public ReturnMaterialAuthorization() {
    }

    public Date getProductSaleDate() {
        return this.productSaleDate;
    }

    public void setProductSaleDate(Date productSaleDate) {
        this.productSaleDate = productSaleDate;
    }

    public String getRmaNumber() {
        return this.rmaNumber;
    }

    /**
     * Because hashCode depends on rmaNumber, changing it while the instance sits in a HashSet or
     * serves as a HashMap key leaves it under its old hash, where contains and remove no longer
     * find it.
     */
    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * authorization's value as well.
     */
    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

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

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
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

    public Date getRmaDate() {
        return this.rmaDate;
    }

    public void setRmaDate(Date rmaDate) {
        this.rmaDate = rmaDate;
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

    public String getRmaComments() {
        return this.rmaComments;
    }

    public void setRmaComments(String rmaComments) {
        this.rmaComments = rmaComments;
    }

    public String getRmaPrivateNotes() {
        return this.rmaPrivateNotes;
    }

    public void setRmaPrivateNotes(String rmaPrivateNotes) {
        this.rmaPrivateNotes = rmaPrivateNotes;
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

    /**
     * Returns the live raw set, so items added or removed through the result change this
     * authorization directly.
     */
    public Set getRmaItem() {
        return this.rmaItem;
    }

    /**
     * Stores the caller's set instance itself; passing null makes getRmaItem return null from then
     * on.
     */
    public void setRmaItem(Set rmaItem) {
        this.rmaItem = rmaItem;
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

    /**
     * Returns null until setBb2RmaReceiverItems has been called, and otherwise returns the
     * caller's list itself.
     */
    public List<RMAReceiverItemVO> getBb2RmaReceiverItems() {
        return this.bb2RmaReceiverItems;
    }

    public void setBb2RmaReceiverItems(List<RMAReceiverItemVO> bb2RmaReceiverItems) {
        this.bb2RmaReceiverItems = bb2RmaReceiverItems;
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

    public boolean isByPos() {
        return this.byPos;
    }

    public void setByPos(boolean byPos) {
        this.byPos = byPos;
    }

    public Set getRmaDocment() {
        return this.rmaDocment;
    }

    /**
     * Stores the caller's set instance itself; passing null replaces the empty default with null.
     */
    public void setRmaDocment(Set rmaDocment) {
        this.rmaDocment = rmaDocment;
    }

    public String getReceiptNumber() {
        return this.receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getCrtvNumber() {
        return this.crtvNumber;
    }

    public void setCrtvNumber(String crtvNumber) {
        this.crtvNumber = crtvNumber;
    }

    /**
     * Prints only rmaNumber in ToStringBuilder's default style, so two authorizations with the
     * same number print the same text apart from the identity hash.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("rmaNumber", getRmaNumber())
            .toString();
    }

    /**
     * The instanceof test returns false for null and other types but accepts subclasses;
     * authorizations with equal rmaNumber are equal whatever their other fields hold, and two with
     * null rmaNumber are equal too.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ReturnMaterialAuthorization)) return false;
        ReturnMaterialAuthorization castOther = (ReturnMaterialAuthorization) other;
        return new EqualsBuilder()
            .append(this.getRmaNumber(), castOther.getRmaNumber())
            .isEquals();
    }

    /**
     * Hashes only rmaNumber, matching equals: a null number gives 17 * 37 = 629, and a number
     * whose String hash is h gives 629 + h, wrapping on int overflow.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getRmaNumber())
            .toHashCode();
    }
}
