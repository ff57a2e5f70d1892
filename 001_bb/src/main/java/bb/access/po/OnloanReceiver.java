/*
 * Holds the stored state of one onloan receiver: header amounts as BigDecimal, shipping, carrier
 * and customer-invoice text, payment dates, a change counter, a raw set of receiver items and a
 * customer address. Each setter stores its argument as given, with no check, rounding or
 * recalculation, so totals such as subTotal, totalTax and grantTotal change only when a caller
 * sets them. Equality, hash and string form rest on receiverNumber alone, and the maps inherited
 * from PO carry run-time columns and unstored client values alongside these fields.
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
 * Persistent onloan receiver; PVFactory copies it to and from OnloanReceiverVO.
 */
public class OnloanReceiver extends PO implements Serializable {

    /**
     * receiverNumber starts as the empty string, not null, so receivers built without one compare
     * equal to each other and hash alike rather than meeting a null.
     */
    private String receiverNumber = "";
    private String accountPayableNumber = "";
    private String lastChangeUser = "";
    /**
     * lastChangeDate, adate and dateReceived each start as the moment their initializer runs, so a
     * new receiver carries a time stamp even if no caller sets one; they are three separate Date
     * objects.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    /**
     * Every amount starts at BigDecimal.ZERO rather than null, so arithmetic on a fresh receiver
     * needs no null check; a setter may still store null, and then that default is gone.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apReceived = BigDecimal.ZERO;
    /**
     * apOpen is not computed here from apSub and apReceived; each of the three is set on its own.
     */
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    /**
     * grantTotal is stored, not derived: nothing here adds subTotal, totalTax and totalFreight or
     * subtracts totalDiscount, so with subTotal 100 and totalTax 13 set, grantTotal still reads 0
     * until a caller sets it.
     */
    private BigDecimal grantTotal = BigDecimal.ZERO;
    /**
     * apPaidReceived, apPaidGl, apGl1Recorded and apGl2Paid are separate stored amounts; no code
     * here keeps them in step with apReceived or paid.
     */
    private BigDecimal apPaidReceived = BigDecimal.ZERO;
    private BigDecimal apPaidGl = BigDecimal.ZERO;
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;
    private BigDecimal apGl2Paid = BigDecimal.ZERO;
    /**
     * changeOrder defaults to the text "00" and status to "RECEIVED"; both are plain strings with
     * no check, so any value a setter is given is kept as is.
     */
    private String changeOrder = "00";
    private String status = "RECEIVED";
    private String collect = "";
    private String receivedBy = "";
    private Date dateReceived = new Date();
    private String deliveredTo = "";
    private String freightBill = "";
    private String shippedVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    /**
     * currency defaults to "RMB" and exchange (below) to BigDecimal.ONE, so a receiver never given
     * either reads as that currency at a rate of one.
     */
    private String currency = "RMB";
    private String terms = "";
    private String requester = "";
    private String projectName = "";
    private String relatedDoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String comments = "";
    private String privateNotes = "";
    /**
     * due and paid are independent fields; setting paid does not lower due.
     */
    private BigDecimal due = BigDecimal.ZERO;
    /**
     * paydate, datePaid, cusInvoiceDate and cusShipDate, unlike the dates above, start null, so
     * readers must check them before use.
     */
    private Date paydate = null;
    private Date datePaid = null;
    private String checkNo = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String itran = "";
    private String etran = "";
    /**
     * lastChangeTimes starts at 1, not 0; the setter stores any int, so incrementing it is left to
     * the caller.
     */
    private int lastChangeTimes = 1;
    /**
     * receiverItem is a raw Set, empty at first, so its element type is not checked when items are
     * added.
     */
    private Set receiverItem = new HashSet();
    private String apNetSet = "";
    private String apTaxSet = "";
    private String batch = "";
    private String buyer = "";
    private String coComments = "";
    /**
     * Starting at ONE means multiplying an amount by exchange on a fresh receiver leaves it
     * unchanged, for example 250 times 1 stays 250.
     */
    private BigDecimal exchange = BigDecimal.ONE;
    private String cusInvoice = "";
    private Date cusInvoiceDate = null;
    private String cusPackage = "";
    private Date cusShipDate = null;
    private String custID = "";
    private BigDecimal cusTotal = BigDecimal.ZERO;
    private String lnShipperNumber = "";
    /**
     * customerAddressInfo has no initializer, so it is null until set, unlike most other fields.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    /**
     * companyUnitId is held as the text "0", not as a number.
     */
    private String companyUnitId = "0";

    /**
     * The no-argument constructor leaves every field at its initializer value; those initializers
     * are the only place the defaults above come from.
     */
    public OnloanReceiver() {
    }

    public String getReceiverNumber() {
        return this.receiverNumber;
    }

    public void setReceiverNumber(String receiverNumber) {
        // Changing the number changes what equals and hashCode return, so a receiver already held
        // in a hash-based set must be removed before this call and added back after.
        this.receiverNumber = receiverNumber;
    }

    public String getAccountPayableNumber() {
        return this.accountPayableNumber;
    }

    public void setAccountPayableNumber(String accountPayableNumber) {
        this.accountPayableNumber = accountPayableNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate() {
        // Returns the stored Date itself, as do the other date getters; calling setTime on the
        // result changes this receiver.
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

    public BigDecimal getApSub() {
        return this.apSub;
    }

    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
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

    public BigDecimal getTotalDiscount() {
        return this.totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount) {
        this.totalDiscount = totalDiscount;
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

    public String getTerms() {
        return this.terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getRequester() {
        return this.requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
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

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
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

    public int getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public Set getReceiverItem() {
        // Returns the live set, so items added to what it returns belong to this receiver at once.
        return this.receiverItem;
    }

    public void setReceiverItem(Set receiverItem) {
        // Replaces the whole set with the argument, null included, rather than copying its
        // elements.
        this.receiverItem = receiverItem;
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

    public String getBatch() {
        return this.batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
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

    public String getCusInvoice() {
        return this.cusInvoice;
    }

    public void setCusInvoice(String cusInvoice) {
        this.cusInvoice = cusInvoice;
    }

    public Date getCusInvoiceDate() {
        return this.cusInvoiceDate;
    }

    public void setCusInvoiceDate(Date cusInvoiceDate) {
        this.cusInvoiceDate = cusInvoiceDate;
    }

    public String getCusPackage() {
        return this.cusPackage;
    }

    public void setCusPackage(String cusPackage) {
        this.cusPackage = cusPackage;
    }

    public Date getCusShipDate() {
        return this.cusShipDate;
    }

    public void setCusShipDate(Date cusShipDate) {
        this.cusShipDate = cusShipDate;
    }

    public String getCustID() {
        return this.custID;
    }

    public void setCustID(String custID) {
        this.custID = custID;
    }

    public BigDecimal getCusTotal() {
        return this.cusTotal;
    }

    public void setCusTotal(BigDecimal cusTotal) {
        this.cusTotal = cusTotal;
    }

    public String getLnShipperNumber() {
        return this.lnShipperNumber;
    }

    public void setLnShipperNumber(String lnShipperNumber) {
        this.lnShipperNumber = lnShipperNumber;
    }

    public CustomerVendorAddressInfo getCustomerAddressInfo() {
        return this.customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String toString() {
        // Only receiverNumber appears in the text, so two receivers with equal numbers print
        // alike.
        return new ToStringBuilder(this)
            .append("receiverNumber", getReceiverNumber())
            .toString();
    }

    public boolean equals(Object other) {
        // A null argument fails the instanceof test and returns false; a subclass instance passes
        // and is compared by receiverNumber too.
        if (!(other instanceof OnloanReceiver)) return false;
        OnloanReceiver castOther = (OnloanReceiver) other;
        return new EqualsBuilder()
            .append(this.getReceiverNumber(), castOther.getReceiverNumber())
            .isEquals();
    }

    public int hashCode() {
        // Hashes receiverNumber alone, matching equals, so amounts, dates and items can change
        // without moving the receiver in a hash-based set.
        return new HashCodeBuilder()
            .append(getReceiverNumber())
            .toHashCode();
    }
}
