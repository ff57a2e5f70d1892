/*
 * Holds one accounts payable record as a mutable bean whose getters and setters read and store
 * each field directly, with no validation, derivation or copying. Field initializers supply the
 * starting state: empty strings, zero amounts, an OPEN status, change order "00", an exchange and
 * version of 1, company unit "0", three dates stamped at construction, and empty typed sets for
 * items and documents. The two reCalc flags are plain booleans carried alongside the amounts, and
 * nothing in this class reads them. Equality, hashing and the string form depend only on apNumber.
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
 * Value object of the accounts payable, copied to and from bb.access.po.AccountsPayable by PVFactory.
 */
public class AccountsPayableVO extends VO implements Serializable {

    /**
     * Starts null, as do vendorInvoiceDate, payDate, datePaid and dateReceived, so each of these
     * must be null-checked before use.
     */
    private Date apGLDate = null;
    private String apNumber = "";
    private String poNumber = "";
    private String receiverNumber = "";
    private String vendorId = "";
    private String batch = "";
    private String lastChangeUser = "";
    /**
     * lastChangeDate, adate and apDate each get their own new Date() when the object is built, so
     * a fresh record is stamped with the construction time. Unlike the request class, this class
     * uses the system clock directly rather than BB2TimeFactory.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * Amounts start at BigDecimal.ZERO and are never recalculated here. apSub, apTax, apTotal and
     * apOpen keep whatever the last setter stored, even after the items change.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apRecieved = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apFreight = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal apPaidRcv = BigDecimal.ZERO;
    private BigDecimal apPaidGl = BigDecimal.ZERO;
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;
    private BigDecimal apGl2Paid = BigDecimal.ZERO;
    /**
     * A new record begins with change order "00" and status "OPEN". Any other value arrives only
     * through the setters.
     */
    private String changeOrder = "00";
    private String status = "OPEN";
    private String collect = "";
    private String freightWho = "";
    private String receivedBy = "";
    private Date dateReceived;
    private String deliveredTo = "";
    private String freightBill = "";
    private String shippedVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String currency = "";
    /**
     * Defaults to 1, whereas the request class defaults its exchange to zero. Code that multiplies
     * or divides by it on a fresh record therefore gets the amount unchanged, for example 250.00 ×
     * 1 = 250.00, rather than zero or a division by zero.
     */
    private BigDecimal exchange = new BigDecimal( 1 );
    private String terms = "";
    private String requestor = "";
    private String project = "";
    private String reldoc = "";
    private String bp = "";
    private String comments = "";
    private String notes = "";
    private BigDecimal due = BigDecimal.ZERO;
    private String vendorInvoice = "";
    private String vendorPackage = "";
    private BigDecimal vendorTotal = BigDecimal.ZERO;
    private Date vendorInvoiceDate = null;
    private Date payDate = null;
    private Date datePaid = null;
    private String checkNumber = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String itran = "";
    private String etran = "";
    /**
     * Starts at 1 and changes only through setVersion; nothing in this class increments it.
     */
    private Integer version = new Integer( 1 );
    /**
     * The linked address and employee objects start null, so getCustomerAddressInfo and
     * getEmployee must be null-checked on a fresh record.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo = null;
    /**
     * Each instance gets its own empty HashSet. Item equality is decided by AccountsPayableItemVO,
     * not here, so two items that compare equal are stored only once.
     */
    private Set<AccountsPayableItemVO> accountsPayableItems = new HashSet<AccountsPayableItemVO>();
    private EmployeeCardVO employee = null;
    private String debitAccount = "";
    private String buyer = "";
    private Date apDate = new Date();
    /**
     * Has no initializer, so unlike the other strings it starts as null.
     */
    private String coComments;
    private BigDecimal termsDiscount = BigDecimal.ZERO;
    private String termsDiscountPercent = "";
    private String termsDiscountDay = "";
    /**
     * Starts as "0", not the empty string that the request class uses for the same field.
     */
    private String companyUnitId = "0";
    private BigDecimal paymentVariance = BigDecimal.ZERO;
    private Set<OrderDocumentVO> apDocuments = new HashSet<OrderDocumentVO>();
    private String aprNumber = "";
    /**
     * Both flags start false and change only through their setters; no method in this class acts
     * on them.
     */
    private boolean reCalcSubTotal = false;
    private boolean reCalcTax = false;

    public AccountsPayableVO() {
    }

    public Date getApGLDate() {
        return this.apGLDate;
    }

    public void setApGLDate(Date apGLDate) {
        this.apGLDate = apGLDate;
    }

    public String getApNumber() {
        return this.apNumber;
    }

    /**
     * apNumber is this record's identity for equals and hashCode. Change it only while the object
     * is outside every hash-based collection, or it can no longer be found there.
     */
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

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    /**
     * Stores the reference as given. Because java.util.Date is mutable, later changes to the
     * passed Date also change this record's value.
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

    public BigDecimal getApOpen() {
        return this.apOpen;
    }

    public void setApOpen(BigDecimal apOpen) {
        this.apOpen = apOpen;
    }

    public BigDecimal getApDiscount() {
        return this.apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount) {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApTax() {
        return this.apTax;
    }

    public void setApTax(BigDecimal apTax) {
        this.apTax = apTax;
    }

    public BigDecimal getApFreight() {
        return this.apFreight;
    }

    public void setApFreight(BigDecimal apFreight) {
        this.apFreight = apFreight;
    }

    public BigDecimal getApTotal() {
        return this.apTotal;
    }

    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getApPaidRcv() {
        return this.apPaidRcv;
    }

    public void setApPaidRcv(BigDecimal apPaidRcv) {
        this.apPaidRcv = apPaidRcv;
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

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCollect() {
        return this.collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getFreightWho() {
        return this.freightWho;
    }

    public void setFreightWho(String freightWho) {
        this.freightWho = freightWho;
    }

    public String getReceivedBy() {
        return this.receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public Date getDateReceived() {
        return this.dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public String getDeliveredTo() {
        return this.deliveredTo;
    }

    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    public String getFreightBill() {
        return this.freightBill;
    }

    public void setFreightBill(String freightBill) {
        this.freightBill = freightBill;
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

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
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

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public String getVendorInvoice() {
        return this.vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice) {
        this.vendorInvoice = vendorInvoice;
    }

    public String getVendorPackage() {
        return this.vendorPackage;
    }

    public void setVendorPackage(String vendorPackage) {
        this.vendorPackage = vendorPackage;
    }

    public BigDecimal getVendorTotal() {
        return this.vendorTotal;
    }

    public void setVendorTotal(BigDecimal vendorTotal) {
        this.vendorTotal = vendorTotal;
    }

    public Date getVendorInvoiceDate() {
        return this.vendorInvoiceDate;
    }

    public void setVendorInvoiceDate(Date vendorInvoiceDate) {
        this.vendorInvoiceDate = vendorInvoiceDate;
    }

    public Date getPayDate() {
        return this.payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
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

    public BigDecimal getPaid() {
        return this.paid;
    }

    /**
     * paid, apPaidRcv and apPaidGl are independent fields. Setting one of them does not adjust
     * apOpen or the others.
     */
    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getItran() {
        return this.itran;
    }

    public void setItran(String itran) {
        this.itran = itran;
    }

    public String getEtran() {
        return this.etran;
    }

    public void setEtran(String etran) {
        this.etran = etran;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
        return this.customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    /**
     * Returns the live set, so items added or removed through it change this record directly, and
     * the totals above are not updated as a result.
     */
    public Set<AccountsPayableItemVO> getAccountsPayableItems() {
        return this.accountsPayableItems;
    }

    /**
     * Stores the given set reference. Passing null makes getAccountsPayableItems return null
     * instead of an empty set.
     */
    public void setAccountsPayableItems(Set<AccountsPayableItemVO> accountsPayableItems) {
        this.accountsPayableItems = accountsPayableItems;
    }

    public EmployeeCardVO getEmployee() {
        return this.employee;
    }

    public void setEmployee(EmployeeCardVO employee) {
        this.employee = employee;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public Date getApDate() {
        return this.apDate;
    }

    public void setApDate(Date apDate) {
        this.apDate = apDate;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public BigDecimal getTermsDiscount() {
        return this.termsDiscount;
    }

    public void setTermsDiscount(BigDecimal termsDiscount) {
        this.termsDiscount = termsDiscount;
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

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public BigDecimal getPaymentVariance() {
        return this.paymentVariance;
    }

    public void setPaymentVariance(BigDecimal paymentVariance) {
        this.paymentVariance = paymentVariance;
    }

    /**
     * Returns the live set, as the item getter does, so callers change this record's document set
     * in place.
     */
    public Set<OrderDocumentVO> getApDocuments() {
        return this.apDocuments;
    }

    public void setApDocuments(Set<OrderDocumentVO> apDocuments) {
        this.apDocuments = apDocuments;
    }

    public String getAprNumber() {
        return this.aprNumber;
    }

    /**
     * Here aprNumber is plain data and plays no part in equality, unlike in the request class,
     * where it is the identity.
     */
    public void setAprNumber(String aprNumber) {
        this.aprNumber = aprNumber;
    }

    public boolean isReCalcSubTotal() {
        return this.reCalcSubTotal;
    }

    public void setReCalcSubTotal(boolean reCalcSubTotal) {
        this.reCalcSubTotal = reCalcSubTotal;
    }

    public boolean isReCalcTax() {
        return this.reCalcTax;
    }

    public void setReCalcTax(boolean reCalcTax) {
        this.reCalcTax = reCalcTax;
    }

    /**
     * Only apNumber appears in the output, so other fields must be read through their getters when
     * logging.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("apNumber", getApNumber())
            .toString();
    }

    /**
     * Null and other types give false through instanceof, while subclass instances are also
     * compared on apNumber. Two new records both carry apNumber "" and are therefore equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AccountsPayableVO)) return false;
        AccountsPayableVO castOther = (AccountsPayableVO) other;
        // Only apNumber is compared. Records with the same number but different amounts, status or
        // items are equal, so a set keeps only the first one added.
        return new EqualsBuilder()
            .append(this.getApNumber(), castOther.getApNumber())
            .isEquals();
    }

    /**
     * Built from apNumber alone, matching equals, so that equal records always hash alike.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getApNumber())
            .toHashCode();
    }
}
