/*
 * Holds one accounts payable request: vendor and invoice references, amount fields, terms and
 * discount data, dates, shipping and receiving details, status, audit user and date, and a set of
 * line items. Every accessor stores or returns values as given; no field is calculated from
 * another. Identity rests on aprNumber alone: equals, hashCode and toString read only that string.
 * Strings start empty and amounts start at zero, the item set starts as an empty HashSet,
 * lastChangeDate starts at construction time, and the other dates start null.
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
 * Persistent accounts payable request; PVFactory copies it to and from AccountsPayableRequestVO.
 */
public class AccountsPayableRequest extends PO implements Serializable {

    /**
     * Null until set, as are payDate, dateReceived, aprDate, adate, datePaid and apGlDate. Only
     * lastChangeDate gets a value at construction.
     */
    private Date vendorInvoiceDate;
    /**
     * apTotal, apTax and apNet are stored separately. No code here adds or checks them against one
     * another, so a caller that changes one amount must set any related total itself.
     */
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private String currency = "";
    /**
     * Sole identity field. It defaults to an empty string, so two new requests compare equal and
     * share a hash code until each is given a number.
     */
    private String aprNumber = "";
    private String vendorId = "";
    private String batch = "";
    private String vendorInvoice = "";
    private BigDecimal vendorTotal = BigDecimal.ZERO;
    /**
     * A raw Set, so element types are not checked at compile time. It starts as an empty HashSet,
     * so the getter never returns null unless the setter is given null.
     */
    private Set accountsPayableRequestItems = new HashSet();
    private String terms = "";
    /**
     * Zero by default. This class does not derive it from terms, payDate or any discount field.
     */
    private BigDecimal due = BigDecimal.ZERO;
    private String apNumber = "";
    private String poNumber = "";
    private String receiverNumber = "";
    private Date payDate;
    /**
     * Defaults to zero. No amount in this class is multiplied or divided by it here.
     */
    private BigDecimal exchange = BigDecimal.ZERO;
    /**
     * Kept apart from apTotal and apPaidRcv. Recording a payment does not lower it automatically;
     * the caller must update it.
     */
    private BigDecimal apOpen = BigDecimal.ZERO;
    private String buyer = "";
    private Date dateReceived;
    private Date aprDate;
    /**
     * A free-form string, empty by default. This class puts no limit on its values and never
     * changes it on its own.
     */
    private String status = "";
    /**
     * apNetSet and apTaxSet are strings held apart from the BigDecimal apNet and apTax. Setting
     * one of a pair leaves the other untouched.
     */
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * Stamped with the construction time. Setters do not refresh it, so edits must be paired with
     * setLastChangeDate and setLastChangeUser if the audit fields are to stay current.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private Date adate;
    /**
     * apSub, apRecieved, apDiscount, apFreight and apPaidRcv all start at zero and are set
     * independently. None is summed into apTotal here.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apRecieved = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal apFreight = BigDecimal.ZERO;
    private BigDecimal apPaidRcv = BigDecimal.ZERO;
    private String vendorPackage = "";
    private String receivedBy = "";
    private String deliveredTo = "";
    private String shippedVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String requestor = "";
    private String project = "";
    private String reldoc = "";
    /**
     * debitAccount and companyUnitId are plain strings. Nothing here checks them against a chart
     * of accounts or unit list.
     */
    private String debitAccount = "";
    private String companyUnitId = "";
    private String bp = "";
    private String comments = "";
    private String notes = "";
    private Date datePaid;
    /**
     * checkNumber and datePaid are stored here independently of any check record. Setting one does
     * not set the other.
     */
    private String checkNumber = "";
    private String freightWho = "";
    private Date apGlDate;
    /**
     * termsDiscountPercent and termsDiscountDay are strings, while termsDiscount is a BigDecimal.
     * No code here parses the strings or computes the discount from them.
     */
    private String termsDiscountPercent = "";
    private String termsDiscountDay = "";
    private BigDecimal termsDiscount = BigDecimal.ZERO;

    public AccountsPayableRequest() {
    }

    public Date getVendorInvoiceDate() {
        return this.vendorInvoiceDate;
    }

    public void setVendorInvoiceDate(Date vendorInvoiceDate) {
        this.vendorInvoiceDate = vendorInvoiceDate;
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getApTax() {
        return this.apTax;
    }

    public void setApTax(BigDecimal apTax) {
        this.apTax = apTax;
    }

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAprNumber() {
        return this.aprNumber;
    }

    public void setAprNumber(String aprNumber) {
        this.aprNumber = aprNumber;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getBatch() {
        return this.batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getVendorInvoice() {
        return this.vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }

    public BigDecimal getVendorTotal() {
        return this.vendorTotal;
    }

    public void setVendorTotal(BigDecimal vendorTotal) {
        this.vendorTotal = vendorTotal;
    }

    /**
     * Returns the live set, not a copy, so items added or removed through the returned set change
     * this request directly.
     */
    public Set getAccountsPayableRequestItems() {
        return this.accountsPayableRequestItems;
    }

    /**
     * Replaces the whole set reference. The previous set is no longer linked to this request, and
     * passing null makes later getter calls return null.
     */
    public void setAccountsPayableRequestItems(Set accountsPayableRequestItems) {
        this.accountsPayableRequestItems = accountsPayableRequestItems;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public String getApNumber() {
        return this.apNumber;
    }

    public void setApNumber(String apNumber) {
        this.apNumber = apNumber;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        this.receiverNumber = receiverNumber;
    }

    public Date getPayDate() {
        return this.payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public Date getDateReceived() {
        return this.dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public Date getAprDate() {
        return this.aprDate;
    }

    public void setAprDate(Date aprDate) {
        this.aprDate = aprDate;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getAdate() {
        return this.adate;
    }

    public void setAdate(Date adate) {
        this.adate = adate;
    }

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApRecieved() {
        return this.apRecieved;
    }

    public void setApRecieved(BigDecimal apRecieved) {
        this.apRecieved = apRecieved;
    }

    public BigDecimal getApDiscount() {
        return this.apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getApFreight() {
        return this.apFreight;
    }

    public void setApFreight(BigDecimal apFreight) {
        this.apFreight = apFreight;
    }

    public BigDecimal getApPaidRcv() {
        return this.apPaidRcv;
    }

    public void setApPaidRcv(BigDecimal apPaidRcv) {
        this.apPaidRcv = apPaidRcv;
    }

    public String getVendorPackage() {
        return this.vendorPackage;
    }

    public void setVendorPackage(String vendorPackage) {
        this.vendorPackage = vendorPackage;
    }

    public String getReceivedBy() {
        return this.receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public String getDeliveredTo() {
        return this.deliveredTo;
    }

    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    public String getShippedVia() {
        return this.shippedVia;
    }

    public void setShippedVia(String shippedVia) {
        this.shippedVia = shippedVia;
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

    public String getTracking() {
        return this.tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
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

    public String getRequestor() {
        return this.requestor;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getReldoc() {
        return this.reldoc;
    }

    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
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

    public String getBp() {
        return this.bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getCheckNumber() {
        return this.checkNumber;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public String getFreightWho() {
        return this.freightWho;
    }

    public void setFreightWho(String freightWho) {
        this.freightWho = freightWho;
    }

    public Date getApGlDate() {
        return this.apGlDate;
    }

    public void setApGlDate(Date apGlDate) {
        this.apGlDate = apGlDate;
    }

    public String getTermsDiscountPercent() {
        return this.termsDiscountPercent;
    }

    public void setTermsDiscountPercent(String termsDiscountPercent) {
        this.termsDiscountPercent = termsDiscountPercent;
    }

    public String getTermsDiscountDay() {
        return this.termsDiscountDay;
    }

    public void setTermsDiscountDay(String termsDiscountDay) {
        this.termsDiscountDay = termsDiscountDay;
    }

    public BigDecimal getTermsDiscount() {
        return this.termsDiscount;
    }

    public void setTermsDiscount(BigDecimal termsDiscount) {
        this.termsDiscount = termsDiscount;
    }

    /**
     * Prints aprNumber only, matching the field that defines identity.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("aprNumber", getAprNumber())
            .toString();
    }

    /**
     * Requests with the same aprNumber are equal whatever their amounts, items or status. Null or
     * another type gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountsPayableRequest)) return false;
        AccountsPayableRequest castOther = (AccountsPayableRequest) other;
        return new EqualsBuilder()
            .append(this.getAprNumber(), castOther.getAprNumber())
            .isEquals();
    }

    /**
     * Hashes aprNumber alone, matching equals. Renumbering a request while it is in a hash set
     * leaves it filed under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getAprNumber())
            .toHashCode();
    }
}
