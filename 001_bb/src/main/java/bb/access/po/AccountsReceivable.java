/*
 * Holds one receivable invoice as a plain bean: each getter returns its field as stored, and each
 * setter replaces it with no check, calculation or cross-field rule, so totals such as grandTotal
 * or margin hold only what a caller stores. Identity rests on invoiceNumber alone, which equals,
 * hashCode and toString all read. The record keeps three CustomerVendorAddressInfo references and
 * sets of AccountsReceivableItem lines, boilerplates and OrderDocument entries, all held by
 * reference. A new instance starts with status "OPEN", companyUnitId "0", version 0, amounts at
 * zero, two timestamps taken at construction and the remaining dates null.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent accounts receivable; PVFactory copies it to and from AccountsReceivableVO.
 */
public class AccountsReceivable extends PO implements Serializable {

    /**
     * Unlike the text fields, productSaleDate, shipped, dateShipped, dateInvoiced, paydate and
     * datePaid start null, so code that reads these dates must handle null until a setter fills
     * them.
     */
    private Date productSaleDate = null;
    /**
     * No initializer, so the key is null on a new record; equals and hashCode both depend on it,
     * so set it before the record goes into any hash-based collection.
     */
    private String invoiceNumber;
    private String salesOrderNumber = "";
    private String shipperNumber = "";
    private String pfInvoiceNumber = "";
    private String customerId = "";
    private String billTo = "";
    private String customerPoNumber = "";
    private String customerEmail = "";
    private String contact = "";
    private String lastChangeUser = "";
    /**
     * lastChangeDate and adate are stamped with the clock when the object is built, so a record
     * built now and saved later carries its build time unless a setter overwrites it.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    private String arNetSet = "";
    private String arTaxSet = "";
    private BigDecimal subUnitTotal = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal subDiscountTotal = BigDecimal.ZERO;
    private BigDecimal subNetTotal = BigDecimal.ZERO;
    private BigDecimal taxTotal = BigDecimal.ZERO;
    private BigDecimal freightTotal = BigDecimal.ZERO;
    private BigDecimal grandTotal = BigDecimal.ZERO;
    private BigDecimal arPaidInvoice = BigDecimal.ZERO;
    private BigDecimal arPaidGl = BigDecimal.ZERO;
    private BigDecimal arGl1Recorded = BigDecimal.ZERO;
    private BigDecimal arGl2Paid = BigDecimal.ZERO;
    private String changeOrder = "";
    /**
     * A new record starts as "OPEN"; nothing in this class moves it on, so any other status
     * arrives only through setStatus.
     */
    private String status = "OPEN";
    private String salesman = "";
    private Date shipped = null;
    private String shippedBy = "";
    /**
     * No initializer, so invoicedDate is null on a new record, like the dates set to null
     * explicitly above.
     */
    private Date invoicedDate;
    private String invoicedBy = "";
    private String shipTo = "";
    private String remitId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAcct = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private Date dateShipped = null;
    private Date dateInvoiced = null;
    private String freightBill = "";
    private String currency = "";
    private String language = "";
    private String terms = "";
    private String reldoc = "";
    private String creditAccount = "";
    private String bp = "";
    private String invoiceComments = "";
    private String invoiceNotes = "";
    private BigDecimal amountDue = BigDecimal.ZERO;
    private Date paydate = null;
    private Date datePaid = null;
    private String checkNo = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String otran = "";
    private String rtran = "";
    /**
     * The three address references start null and nothing in this class fills them.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    private CustomerVendorAddressInfo shipToAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;
    /**
     * Lines start as an empty HashSet; whether two lines count as duplicates follows
     * AccountsReceivableItem's equals and hashCode.
     */
    private Set<AccountsReceivableItem> accountsReceivableItems = new HashSet<AccountsReceivableItem>();
    private String fob = "";
    private String freightWho = "";
    private String batchNumber = "";
    private BigDecimal exchange = BigDecimal.ZERO;
    /**
     * Starts at 0 rather than null; new Integer(0) boxes a fresh object, so compare versions with
     * equals or intValue, not ==.
     */
    private Integer version = new Integer(0);
    /**
     * invoiceBoilerplate, bb2FeedBackNumber and coComments start null rather than "", so callers
     * must check these for null where most other text fields need no such check.
     */
    private String invoiceBoilerplate = null;
    private String coComments;
    private BigDecimal margin = BigDecimal.ZERO;
    private BigDecimal marginPercent = BigDecimal.ZERO;
    private BigDecimal totalCost = BigDecimal.ZERO;
    private String bb2FeedBackNumber = null;
    /**
     * Raw Set with no element type, so the compiler checks nothing added through setBoilerplates
     * or the returned set, and readers must cast each element.
     */
    private Set boilerplates = new HashSet();
    private String requestor = "";
    private String salesCodeId = "";
    /**
     * Defaults to the text "0", not "", so a check for an empty unit id is false on a new record.
     */
    private String companyUnitId = "0";
    private BigDecimal marginByStdCost = BigDecimal.ZERO;
    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    private BigDecimal totalStdCost = BigDecimal.ZERO;
    private String billAndHold = "";
    /**
     * No default; the Blob stays null until setSignature runs.
     */
    private Blob signature;
    private BigDecimal paymentVariance = BigDecimal.ZERO;
    private String paymentVarianceGL = "";
    /**
     * The raw HashSet is taken in through an unchecked conversion; from then on, elements added
     * through the typed getter are checked against OrderDocument at compile time.
     */
    private Set<OrderDocument> arDocuments = new HashSet();

    /**
     * Leaves every field at its declared default; invoiceNumber must still be supplied through
     * setInvoiceNumber.
     */
    public AccountsReceivable() {
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it with setTime changes this
     * record; the same holds for every Date getter here.
     */
    public Date getProductSaleDate() {
        return this.productSaleDate;
    }

    public void setProductSaleDate(Date productSaleDate) {
        this.productSaleDate = productSaleDate;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    /**
     * Changing the number of a record held in a HashSet or used as a HashMap key shifts its hash
     * code and leaves it unreachable there; remove it, set the number, then add it back.
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getShipperNumber() {
        return this.shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getPfInvoiceNumber() {
        return this.pfInvoiceNumber;
    }

    public void setPfInvoiceNumber(String pfInvoiceNumber) {
        this.pfInvoiceNumber = pfInvoiceNumber;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBillTo() {
        return this.billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public String getCustomerPoNumber() {
        return this.customerPoNumber;
    }

    public void setCustomerPoNumber(String customerPoNumber) {
        this.customerPoNumber = customerPoNumber;
    }

    public String getCustomerEmail() {
        return this.customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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
     * Accepts null like every setter here; once cleared, the construction-time default is not
     * restored.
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

    public String getArNetSet() {
        return this.arNetSet;
    }

    public void setArNetSet(String arNetSet) {
        this.arNetSet = arNetSet;
    }

    public String getArTaxSet() {
        return this.arTaxSet;
    }

    public void setArTaxSet(String arTaxSet) {
        this.arTaxSet = arTaxSet;
    }

    public BigDecimal getSubUnitTotal() {
        return this.subUnitTotal;
    }

    public void setSubUnitTotal(BigDecimal subUnitTotal) {
        this.subUnitTotal = subUnitTotal;
    }

    public BigDecimal getArShip() {
        return this.arShip;
    }

    public void setArShip(BigDecimal arShip) {
        this.arShip = arShip;
    }

    public BigDecimal getArOpen() {
        return this.arOpen;
    }

    public void setArOpen(BigDecimal arOpen) {
        this.arOpen = arOpen;
    }

    public BigDecimal getSubDiscountTotal() {
        return this.subDiscountTotal;
    }

    public void setSubDiscountTotal(BigDecimal subDiscountTotal) {
        this.subDiscountTotal = subDiscountTotal;
    }

    public BigDecimal getSubNetTotal() {
        return this.subNetTotal;
    }

    public void setSubNetTotal(BigDecimal subNetTotal) {
        this.subNetTotal = subNetTotal;
    }

    public BigDecimal getTaxTotal() {
        return this.taxTotal;
    }

    public void setTaxTotal(BigDecimal taxTotal) {
        this.taxTotal = taxTotal;
    }

    public BigDecimal getFreightTotal() {
        return this.freightTotal;
    }

    public void setFreightTotal(BigDecimal freightTotal) {
        this.freightTotal = freightTotal;
    }

    public BigDecimal getGrandTotal() {
        return this.grandTotal;
    }

    public void setGrandTotal(BigDecimal grandTotal) {
        this.grandTotal = grandTotal;
    }

    public BigDecimal getArPaidInvoice() {
        return this.arPaidInvoice;
    }

    public void setArPaidInvoice(BigDecimal arPaidInvoice) {
        this.arPaidInvoice = arPaidInvoice;
    }

    public BigDecimal getArPaidGl() {
        return this.arPaidGl;
    }

    public void setArPaidGl(BigDecimal arPaidGl) {
        this.arPaidGl = arPaidGl;
    }

    public BigDecimal getArGl1Recorded() {
        return this.arGl1Recorded;
    }

    public void setArGl1Recorded(BigDecimal arGl1Recorded) {
        this.arGl1Recorded = arGl1Recorded;
    }

    public BigDecimal getArGl2Paid() {
        return this.arGl2Paid;
    }

    public void setArGl2Paid(BigDecimal arGl2Paid) {
        this.arGl2Paid = arGl2Paid;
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

    /**
     * Any string is stored as given; no check limits it to "OPEN" or to any other set of values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getSalesman() {
        return this.salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public Date getShipped() {
        return this.shipped;
    }

    public void setShipped(Date shipped) {
        this.shipped = shipped;
    }

    public String getShippedBy() {
        return this.shippedBy;
    }

    public void setShippedBy(String shippedBy) {
        this.shippedBy = shippedBy;
    }

    public Date getInvoicedDate() {
        return this.invoicedDate;
    }

    public void setInvoicedDate(Date invoicedDate) {
        this.invoicedDate = invoicedDate;
    }

    public String getInvoicedBy() {
        return this.invoicedBy;
    }

    public void setInvoicedBy(String invoicedBy) {
        this.invoicedBy = invoicedBy;
    }

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    public String getRemitId() {
        return this.remitId;
    }

    public void setRemitId(String remitId) {
        this.remitId = remitId;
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

    public Date getDateShipped() {
        return this.dateShipped;
    }

    public void setDateShipped(Date dateShipped) {
        this.dateShipped = dateShipped;
    }

    public Date getDateInvoiced() {
        return this.dateInvoiced;
    }

    public void setDateInvoiced(Date dateInvoiced) {
        this.dateInvoiced = dateInvoiced;
    }

    public String getFreightBill() {
        return this.freightBill;
    }

    public void setFreightBill(String freightBill) {
        this.freightBill = freightBill;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getReldoc() {
        return this.reldoc;
    }

    public void setReldoc(String reldoc) {
        this.reldoc = reldoc;
    }

    public String getCreditAccount() {
        return this.creditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public String getBp() {
        return this.bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getInvoiceComments() {
        return this.invoiceComments;
    }

    public void setInvoiceComments(String invoiceComments) {
        this.invoiceComments = invoiceComments;
    }

    public String getInvoiceNotes() {
        return this.invoiceNotes;
    }

    public void setInvoiceNotes(String invoiceNotes) {
        this.invoiceNotes = invoiceNotes;
    }

    public BigDecimal getAmountDue() {
        return this.amountDue;
    }

    public void setAmountDue(BigDecimal amountDue) {
        this.amountDue = amountDue;
    }

    public Date getPaydate() {
        return this.paydate;
    }

    public void setPaydate(Date paydate) {
        this.paydate = paydate;
    }

    public Date getDatePaid() {
        return this.datePaid;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public String getCheckNo() {
        return this.checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public BigDecimal getPaid() {
        return this.paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getOtran() {
        return this.otran;
    }

    public void setOtran(String otran) {
        this.otran = otran;
    }

    public String getRtran() {
        return this.rtran;
    }

    public void setRtran(String rtran) {
        this.rtran = rtran;
    }

    /**
     * May be null, since no default is set and nothing in this class builds one.
     */
    public CustomerVendorAddressInfo getCustomerAddressInfo() {
        return this.customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    public CustomerVendorAddressInfo getShipToAddressInfo() {
        return this.shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public CustomerVendorAddressInfo getBillToAddressInfo() {
        return this.billToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    /**
     * Returns the live set, so adding or removing lines through it changes this record's items;
     * getBoilerplates and getArDocuments behave the same way.
     */
    public Set<AccountsReceivableItem> getAccountsReceivableItems() {
        return this.accountsReceivableItems;
    }

    /**
     * Keeps the caller's set reference, so the caller and this record share one set afterwards;
     * null replaces the empty default.
     */
    public void setAccountsReceivableItems(Set<AccountsReceivableItem> accountsReceivableItems) {
        this.accountsReceivableItems = accountsReceivableItems;
    }

    public String getFob() {
        return this.fob;
    }

    public void setFob(String fob) {
        this.fob = fob;
    }

    public String getFreightWho() {
        return this.freightWho;
    }

    public void setFreightWho(String freightWho) {
        this.freightWho = freightWho;
    }

    public String getBatchNumber() {
        return this.batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public BigDecimal getExchange() {
        return this.exchange;
    }

    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
    }

    /**
     * Returns the boxed counter as stored; it is null only if setVersion was given null.
     */
    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getInvoiceBoilerplate() {
        return this.invoiceBoilerplate;
    }

    public void setInvoiceBoilerplate(String invoiceBoilerplate) {
        this.invoiceBoilerplate = invoiceBoilerplate;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public BigDecimal getMargin() {
        return this.margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public BigDecimal getMarginPercent() {
        return this.marginPercent;
    }

    public void setMarginPercent(BigDecimal marginPercent) {
        this.marginPercent = marginPercent;
    }

    public BigDecimal getTotalCost() {
        return this.totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public String getBb2FeedBackNumber() {
        return this.bb2FeedBackNumber;
    }

    public void setBb2FeedBackNumber(String bb2FeedBackNumber) {
        this.bb2FeedBackNumber = bb2FeedBackNumber;
    }

    /**
     * Elements come back as Object; a caller must cast them to whatever type was stored.
     */
    public Set getBoilerplates() {
        return this.boilerplates;
    }

    public void setBoilerplates(Set boilerplates) {
        this.boilerplates = boilerplates;
    }

    public String getRequestor() {
        return this.requestor;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public String getSalesCodeId() {
        return this.salesCodeId;
    }

    public void setSalesCodeId(String salesCodeId) {
        this.salesCodeId = salesCodeId;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public BigDecimal getMarginByStdCost() {
        return this.marginByStdCost;
    }

    public void setMarginByStdCost(BigDecimal marginByStdCost) {
        this.marginByStdCost = marginByStdCost;
    }

    public BigDecimal getMarginPercentByStdCost() {
        return this.marginPercentByStdCost;
    }

    public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
        this.marginPercentByStdCost = marginPercentByStdCost;
    }

    public BigDecimal getTotalStdCost() {
        return this.totalStdCost;
    }

    public void setTotalStdCost(BigDecimal totalStdCost) {
        this.totalStdCost = totalStdCost;
    }

    public String getBillAndHold() {
        return this.billAndHold;
    }

    public void setBillAndHold(String billAndHold) {
        this.billAndHold = billAndHold;
    }

    /**
     * Returns the Blob reference held, which is null on a new record; its bytes are read through
     * the java.sql.Blob methods.
     */
    public Blob getSignature() {
        return this.signature;
    }

    public void setSignature(Blob signature) {
        this.signature = signature;
    }

    public BigDecimal getPaymentVariance() {
        return this.paymentVariance;
    }

    public void setPaymentVariance(BigDecimal paymentVariance) {
        this.paymentVariance = paymentVariance;
    }

    public String getPaymentVarianceGL() {
        return this.paymentVarianceGL;
    }

    public void setPaymentVarianceGL(String paymentVarianceGL) {
        this.paymentVarianceGL = paymentVarianceGL;
    }

    /**
     * Live set, shared in the same way as the one from getAccountsReceivableItems.
     */
    public Set<OrderDocument> getArDocuments() {
        return this.arDocuments;
    }

    public void setArDocuments(Set<OrderDocument> arDocuments) {
        this.arDocuments = arDocuments;
    }

    /**
     * Prints only invoiceNumber, so two different records that share a number look alike in logs,
     * and a new record shows the number as <null>.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("invoiceNumber", getInvoiceNumber())
            .toString();
    }

    /**
     * Equality is by invoiceNumber alone, so two records with the same number match even when
     * customers, amounts or items differ.
     */
    public boolean equals(Object other) {
        // instanceof answers false for null and true for subclass instances, so no separate null
        // check is needed.
        if (!(other instanceof AccountsReceivable)) return false;
        AccountsReceivable castOther = (AccountsReceivable) other;
        // EqualsBuilder counts two nulls as equal, so two new records whose numbers are still
        // unset compare equal, while a null number against a set one compares unequal.
        return new EqualsBuilder()
            .append(this.getInvoiceNumber(), castOther.getInvoiceNumber())
            .isEquals();
    }

    /**
     * Hashes the same single value that equals compares, so equal records always share a hash
     * code.
     */
    public int hashCode() {
        // HashCodeBuilder starts at 17 and multiplies by 37, so a null number yields 629, and "A1"
        // yields 629 + "A1".hashCode() = 629 + (65 × 31 + 49) = 2693; String hashing and equals
        // are case sensitive, so "a1" is a different key.
        return new HashCodeBuilder()
            .append(getInvoiceNumber())
            .toHashCode();
    }
}
