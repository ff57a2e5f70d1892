/*
 * Holds a shipment record: header ids, billing amounts, shipping and invoicing details, payment
 * data, three address snapshots and the set of shipped items. The class only stores values, and no
 * method computes one amount from another, so fields such as net, tax and total agree only if
 * callers set them together. Equality, hashing and the string form depend on the shipper number
 * alone, so that number must be set before an instance goes into a hash set and must not change
 * while it is there. Most fields start non-null, but a few start null and need checks.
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
 * Persistent shipper; PVFactory copies it to and from ShipperVO.
 */
public class Shipper extends PO implements Serializable {

    /**
     * Sole identity field. Two shippers with the same number are equal even if every other field
     * differs, for example two shippers both numbered "S1" but with different customers.
     */
    private String shipperNumber = "";
    private String salesOrderNumber = "";
    /**
     * This and the next field are two invoice numbers held side by side. Nothing here links them
     * or requires either to be set.
     */
    private String arInvoiceNumber = "";
    private String pfInvoiceNumber = "";
    private String customerId = "";
    /**
     * The bill-to, ship-to and remit ids are plain id strings. The matching address info objects
     * further down are separate fields and are not looked up from these ids here.
     */
    private String billToId = "";
    private String customerPo = "";
    private String lastChangeUser = "";
    /**
     * Starts at the construction time, as do adate, shippedDate, dateShipped and dateInvoiced. A
     * fresh instance therefore reports those dates as now rather than as unset.
     */
    private Date lastChangedate = new Date();
    private Date adate = new Date();
    private String origin = "";
    /**
     * Every amount starts at BigDecimal.ZERO, a shared immutable constant, so the defaults never
     * need a null check. The setters, though, store whatever they are given, null included.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arDiscount = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arFreight = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    private BigDecimal arPaidInvoice = BigDecimal.ZERO;
    /**
     * Like every amount here, this is kept as a BigDecimal, so sums that callers build from it
     * avoid binary floating-point rounding.
     */
    private BigDecimal arPaidGl = BigDecimal.ZERO;
    private BigDecimal arGl1Recorded = BigDecimal.ZERO;
    private BigDecimal arGl2Paid = BigDecimal.ZERO;
    private String changeOrder = "";
    /**
     * New shippers start with status OPEN. Callers change it through the setter, and no method
     * here checks which values are allowed.
     */
    private String status = "OPEN";
    private String salesman = "";
    private Date shippedDate = new Date();
    private String shippedBy = "";
    /**
     * Unlike dateInvoiced below, this starts null, so code reading it must handle the null before
     * formatting or comparing it.
     */
    private Date invoicedDate = null;
    private String invoicedBy = "";
    private String shipToId = "";
    private String remitId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String freightRateCode = "";
    /**
     * Held as text, not a number, so any weight arithmetic needs the caller to parse it first.
     */
    private String grossWeight = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    /**
     * Separate from shippedDate and also defaulted to the construction time. The two are never
     * synchronised here, so they can diverge.
     */
    private Date dateShipped = new Date();
    private Date dateInvoiced = new Date();
    private String freightBill = "";
    /**
     * Default currency code for new shippers. The setter accepts any string without validation.
     */
    private String currency = "RMB";
    /**
     * Locale-style default that a caller can override for each shipper.
     */
    private String language = "en_US";
    private String terms = "";
    private String relatedDoc = "";
    /**
     * Starts null, as do OTran, RTran and coComments further down, while the other string fields
     * default to empty. Calls such as equals or length on these four need a null check first.
     */
    private String debitAccount;
    /**
     * bp and shipperBp are two distinct fields, each empty by default, and nothing here copies one
     * into the other.
     */
    private String bp = "";
    private String shipperComments = "";
    private String shipperPrivateNotes = "";
    /**
     * Due and paid start at zero while payDate and datePaid start null, so a fresh shipper shows
     * no payment and no payment dates.
     */
    private BigDecimal due = BigDecimal.ZERO;
    private Date payDate = null;
    private Date datePaid = null;
    private String checkNumber = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String OTran;
    private String RTran;
    /**
     * A plain int defaulting to 0. It is stored beside lastChangedate and is not derived from it.
     */
    private int lastChangeTime = 0;
    /**
     * The address snapshots start null and are not created by the constructor, so callers must
     * check them before reading fields through them.
     */
    private CustomerVendorAddressInfo shipToAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;
    /**
     * Typed set of items, created empty so adding to it works at once.
     */
    private Set<ShipperItem> shipperItems = new HashSet<ShipperItem>();
    /**
     * Kept as strings next to the BigDecimal arTax and arNet amounts. Nothing here converts
     * between the two forms.
     */
    private String arTaxSet = "";
    private String arNetSet = "";
    private String batch = "";
    private String shipperBp = "";
    private String coComments;
    /**
     * A third address snapshot, also null by default and separate from the ship-to and bill-to
     * ones.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    /**
     * Defaults to the text "0", not to null or empty.
     */
    private String companyUnitId = "0";
    private String project = "";
    private String rtvNumber = "";
    /**
     * Both return-related numbers default to empty and are set independently of the shipper
     * number.
     */
    private String rtvShipperNumber = "";

    /**
     * Leaves every field at its declared default, so the defaulted date fields take the time at
     * which this constructor runs.
     */
    public Shipper() {
    }

    public String getShipperNumber() {
        return this.shipperNumber;
    }

    public void setShipperNumber(String shipperNumber) {
        this.shipperNumber = shipperNumber;
    }

    public String getSalesOrderNumber() {
        return this.salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber) {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getArInvoiceNumber() {
        return this.arInvoiceNumber;
    }

    public void setArInvoiceNumber(String arInvoiceNumber) {
        this.arInvoiceNumber = arInvoiceNumber;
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

    public String getBillToId() {
        return this.billToId;
    }

    public void setBillToId(String billToId) {
        this.billToId = billToId;
    }

    public String getCustomerPo() {
        return this.customerPo;
    }

    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangedate() {
        return this.lastChangedate;
    }

    /**
     * Stores the given Date object itself, so a caller that later mutates that Date changes this
     * shipper too.
     */
    public void setLastChangedate(Date lastChangedate) {
        this.lastChangedate = lastChangedate;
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

    public BigDecimal getArSub() {
        return this.arSub;
    }

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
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

    public BigDecimal getArDiscount() {
        return this.arDiscount;
    }

    public void setArDiscount(BigDecimal arDiscount) {
        this.arDiscount = arDiscount;
    }

    public BigDecimal getArNet() {
        return this.arNet;
    }

    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
    }

    public BigDecimal getArTax() {
        return this.arTax;
    }

    public void setArTax(BigDecimal arTax) {
        this.arTax = arTax;
    }

    public BigDecimal getArFreight() {
        return this.arFreight;
    }

    public void setArFreight(BigDecimal arFreight) {
        this.arFreight = arFreight;
    }

    public BigDecimal getArTotal() {
        return this.arTotal;
    }

    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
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
     * Accepts any string, including null, which then replaces the OPEN default.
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

    /**
     * Returns the stored Date itself, so mutating the result changes this shipper's value.
     */
    public Date getShippedDate() {
        return this.shippedDate;
    }

    public void setShippedDate(Date shippedDate) {
        this.shippedDate = shippedDate;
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

    public String getShipToId() {
        return this.shipToId;
    }

    public void setShipToId(String shipToId) {
        this.shipToId = shipToId;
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

    public String getCarrierAccount() {
        return this.carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount) {
        this.carrierAccount = carrierAccount;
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

    public BigDecimal getDue() {
        return this.due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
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

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public String getOTran() {
        return this.OTran;
    }

    public void setOTran(String OTran) {
        this.OTran = OTran;
    }

    public String getRTran() {
        return this.RTran;
    }

    public void setRTran(String RTran) {
        this.RTran = RTran;
    }

    public int getLastChangeTime() {
        return this.lastChangeTime;
    }

    public void setLastChangeTime(int lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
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
     * Returns the live set, not a copy, so changes made through it alter the shipper.
     */
    public Set<ShipperItem> getShipperItems() {
        return this.shipperItems;
    }

    /**
     * Replaces the whole set. Passing null leaves later callers of the getter with null instead of
     * an empty set.
     */
    public void setShipperItems(Set<ShipperItem> shipperItems) {
        this.shipperItems = shipperItems;
    }

    public String getArTaxSet() {
        return this.arTaxSet;
    }

    public void setArTaxSet(String arTaxSet) {
        this.arTaxSet = arTaxSet;
    }

    public String getArNetSet() {
        return this.arNetSet;
    }

    public void setArNetSet(String arNetSet) {
        this.arNetSet = arNetSet;
    }

    public String getBatch() {
        return this.batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getShipperBp() {
        return this.shipperBp;
    }

    public void setShipperBp(String shipperBp) {
        this.shipperBp = shipperBp;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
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

    public String getProject() {
        return this.project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getRtvNumber() {
        return this.rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }

    public String getRtvShipperNumber() {
        return this.rtvShipperNumber;
    }

    public void setRtvShipperNumber(String rtvShipperNumber) {
        this.rtvShipperNumber = rtvShipperNumber;
    }

    /**
     * Shows only the shipper number, so the log lines of two different shippers that share a
     * number look the same.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("shipperNumber", getShipperNumber())
            .toString();
    }

    /**
     * A null argument fails the instanceof test and yields false. Subclass instances pass the
     * test, and the comparison goes through the getters, so an overriding getter takes part in it.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Shipper)) return false;
        Shipper castOther = (Shipper) other;
        return new EqualsBuilder()
            .append(this.getShipperNumber(), castOther.getShipperNumber())
            .isEquals();
    }

    /**
     * Built from the shipper number only, matching equals, so equal shippers always hash alike.
     * Every instance whose number is still at its default lands in the same bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getShipperNumber())
            .toHashCode();
    }
}
