/*
 * Holds one rtv shipper record as a mutable bean: identifiers, amounts prefixed ap, shipping,
 * invoicing and payment details, a version counter, a vendorPicked flag, and ship-to and bill-to
 * address objects. Field initializers give each instance non-null starting values, so a
 * default-constructed object has empty strings, zero amounts, status OPEN, version 1 and
 * current-time dates, apart from the fields left null. The full and minimal constructors overwrite
 * those defaults with their arguments, and the minimal one leaves the rest at their initial
 * values. Identity, hashing and the text form all depend only on rtvShipperNumber.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Extends PO and is Serializable, so every non-transient field, including both address objects,
 * must be serializable for a whole instance to serialize. Equality rests only on rtvShipperNumber,
 * so two records with different amounts, status or dates still compare equal when their numbers
 * match.
 */
public class RtvShipperInfo extends PO implements Serializable{

    /**
     * The only field read by equals, hashCode and toString. Changing it while the instance is held
     * in a HashSet or used as a HashMap key changes its hash, and that collection will then no
     * longer find it.
     */
    private String rtvShipperNumber = "";

    private String rtvNumber= "";

    private String apNumber= "";

    private String vendorId= "";

    private String batch= "";

    private String billtoId= "";

    private String poNumber= "";

    private String lastChangeUser= "";

    /**
     * This and adate are set to the time the object is constructed. The minimal and default
     * constructors keep that time, while the full constructor replaces it with its argument, which
     * may be null.
     */
    private Date lastChangeDate= new Date();

    /**
     * Like lastChangeDate, this starts at construction time unless the full constructor or
     * setAdate replaces it.
     */
    private Date adate= new Date();

    private String origin= "";

    private String apNetSet= "";

    private String apTaxSet= "";

    /**
     * Every amount starts at BigDecimal.ZERO, so a freshly built default instance can be summed
     * without null checks. The constructors and setters store whatever they receive, including
     * null, so that guarantee ends once a caller passes null.
     */
    private BigDecimal apSub= BigDecimal.ZERO;

    private BigDecimal apShip= BigDecimal.ZERO;

    private BigDecimal apOpen= BigDecimal.ZERO;

    private BigDecimal apDiscount= BigDecimal.ZERO;

    private BigDecimal apNet= BigDecimal.ZERO;

    private BigDecimal apTax= BigDecimal.ZERO;

    private BigDecimal apFreight= BigDecimal.ZERO;

    /**
     * No code here derives apTotal from apSub, apShip, apTax, apFreight or apDiscount. Each is
     * stored on its own, and a caller that changes one part must set the total itself if the two
     * are to agree.
     */
    private BigDecimal apTotal= BigDecimal.ZERO;

    private BigDecimal apPaidInv= BigDecimal.ZERO;

    private BigDecimal apPaidGl= BigDecimal.ZERO;

    private BigDecimal apGl1Recorded= BigDecimal.ZERO;

    private BigDecimal apGl2Paid= BigDecimal.ZERO;

    private String changeOrder= "";

    private String coComments= "";

    /**
     * The default is OPEN, but both argument constructors overwrite it with their status argument.
     * Neither they nor setStatus check the value against any list.
     */
    private String status= "OPEN";

    private String salesman= "";

    /**
     * shippedDate and dateShipped both start at construction time, while invoicedDate,
     * dateInvoiced, paydate and datePaid start null. Code reading the second group must handle
     * null even on a default-constructed instance.
     */
    private Date shippedDate= new Date();

    private String shippedBy= "";

    private Date invoicedDate= null;

    private String invoicedBy= "";

    private String shipToId= "";

    private String remitId= "";

    private String shipVia= "";

    private String carrier= "";

    private String carrierAccount= "";

    private String freightRateCode= "";

    private String grossWeight= "";

    private String tracking= "";

    private String incoterm= "";

    private String incotermPlacePort= "";

    /**
     * Kept separately from shippedDate, and nothing in this class copies one to the other. Setting
     * only one of them leaves the other at its earlier value.
     */
    private Date dateShipped= new Date();

    private Date dateInvoiced= null;

    private String freightBill= "";

    private String currency= "";

    private String language= "";

    private String terms= "";

    private String reldoc= "";

    private String debitAccount= "";

    private String bp= "";

    private String shBplate= "";

    private String comments= "";

    private String notes= "";

    /**
     * due and paid are independent amounts, and nothing here computes one from the other or from
     * apTotal.
     */
    private BigDecimal due= BigDecimal.ZERO;

    private Date paydate= null;

    private Date datePaid= null;

    private String checkNumber= "";

    private BigDecimal paid= BigDecimal.ZERO;

    private String otran= "";

    private String rtran= "";


    /**
     * Starts at 1. Only the full constructor and setVersion change it, so objects built with the
     * minimal constructor always report version 1 until set.
     */
    private int version= 1;


    /**
     * Set by no constructor, so it is false until setVendorPicked is called. It takes no part in
     * equals, hashCode or toString.
     */
    private boolean vendorPicked = false;


    /**
     * Both address references stay null after the default or minimal constructor. Only the full
     * constructor or the setters fill them, so callers must check for null before dereferencing.
     */
    private CustomerVendorAddressInfo shipToAddressInfo;


    private CustomerVendorAddressInfo billToAddressInfo;


    /** full constructor */
    public RtvShipperInfo(String rtvShipperNumber, String rtvNumber, String apNumber, String vendorId, String batch,
                          String billtoId, String poNumber, String lastChangeUser, Date lastChangeDate, Date adate, String origin,
                          String apNetSet, String apTaxSet, BigDecimal apSub, BigDecimal apShip, BigDecimal apOpen,
                          BigDecimal apDiscount, BigDecimal apNet, BigDecimal apTax, BigDecimal apFreight, BigDecimal apTotal,
                          BigDecimal apPaidInv, BigDecimal apPaidGl, BigDecimal apGl1Recorded, BigDecimal apGl2Paid,
                          String changeOrder, String coComments, String status, String salesman, Date shippedDate,
                          String shippedBy, Date invoicedDate, String invoicedBy, String shipToId, String remitId, String shipVia, String carrier,
                          String carrierAccount, String freightRateCode, String grossWeight, String tracking, String incoterm,
                          String incotermPlacePort, Date dateShipped, Date dateInvoiced, String freightBill, String currency, String language,
                          String terms, String reldoc, String debitAccount, String bp, String shBplate, String comments, String notes,
                          BigDecimal due, Date paydate, Date datePaid, String checkNumber, BigDecimal paid, String otran,
                          String rtran, int version, CustomerVendorAddressInfo shipToAddressInfo, CustomerVendorAddressInfo billToAddressInfo) {
        // Assigns every field except vendorPicked straight from the arguments with no checks. A
        // null argument replaces the non-null default; for example, passing null for apSub leaves
        // getApSub returning null instead of ZERO.
        this.rtvShipperNumber = rtvShipperNumber;
        this.rtvNumber = rtvNumber;
        this.apNumber = apNumber;
        this.vendorId = vendorId;
        this.batch = batch;
        this.billtoId = billtoId;
        this.poNumber = poNumber;
        this.lastChangeUser = lastChangeUser;
        this.lastChangeDate = lastChangeDate;
        this.adate = adate;
        this.origin = origin;
        this.apNetSet = apNetSet;
        this.apTaxSet = apTaxSet;
        this.apSub = apSub;
        this.apShip = apShip;
        this.apOpen = apOpen;
        this.apDiscount = apDiscount;
        this.apNet = apNet;
        this.apTax = apTax;
        this.apFreight = apFreight;
        this.apTotal = apTotal;
        this.apPaidInv = apPaidInv;
        this.apPaidGl = apPaidGl;
        this.apGl1Recorded = apGl1Recorded;
        this.apGl2Paid = apGl2Paid;
        this.changeOrder = changeOrder;
        this.coComments = coComments;
        this.status = status;
        this.salesman = salesman;
        this.shippedDate = shippedDate;
        this.shippedBy = shippedBy;
        this.invoicedDate = invoicedDate;
        this.invoicedBy = invoicedBy;
        this.shipToId = shipToId;
        this.remitId = remitId;
        this.shipVia = shipVia;
        this.carrier = carrier;
        this.carrierAccount = carrierAccount;
        this.freightRateCode = freightRateCode;
        this.grossWeight = grossWeight;
        this.tracking = tracking;
        this.incoterm = incoterm;
        this.incotermPlacePort = incotermPlacePort;
        this.dateShipped = dateShipped;
        this.dateInvoiced = dateInvoiced;
        this.freightBill = freightBill;
        this.currency = currency;
        this.language = language;
        this.terms = terms;
        this.reldoc = reldoc;
        this.debitAccount = debitAccount;
        this.bp = bp;
        this.shBplate = shBplate;
        this.comments = comments;
        this.notes = notes;
        this.due = due;
        this.paydate = paydate;
        this.datePaid = datePaid;
        this.checkNumber = checkNumber;
        this.paid = paid;
        this.otran = otran;
        this.rtran = rtran;
        this.version = version;
        this.shipToAddressInfo = shipToAddressInfo;
        this.billToAddressInfo = billToAddressInfo;
    }

    /** default constructor */
    public RtvShipperInfo() {
    }

    /** minimal constructor */
    public RtvShipperInfo(String rtvShipperNumber, String rtvNumber, String apNumber, String vendorId, String batch,
                          String billtoId, String poNumber, String lastChangeUser, String origin, String apNetSet, String apTaxSet,
                          BigDecimal apSub, BigDecimal apShip, BigDecimal apOpen, BigDecimal apDiscount, BigDecimal apNet,
                          BigDecimal apTax, BigDecimal apFreight, BigDecimal apTotal, BigDecimal apPaidInv, BigDecimal apPaidGl,
                          BigDecimal apGl1Recorded, BigDecimal apGl2Paid, String changeOrder, String status, String salesman,
                          String shippedBy, String invoicedBy, String shipToId, String remitId, String shipVia,
                          String carrier, String carrierAccount, String freightRateCode, String grossWeight, String tracking,
                          String incoterm, String incotermPlacePort, String freightBill, String currency, String language, String terms, String reldoc, String debitAccount,
                          String bp, BigDecimal due, String checkNumber, BigDecimal paid, String otran, String rtran) {
        // Leaves lastChangeDate, adate, shippedDate and dateShipped at construction time, and
        // coComments, shBplate, comments and notes at the empty string. It leaves invoicedDate,
        // dateInvoiced, paydate, datePaid and both addresses null, and version at 1. As with the
        // full constructor, a null argument overrides that field's default.
        this.rtvShipperNumber = rtvShipperNumber;
        this.rtvNumber = rtvNumber;
        this.apNumber = apNumber;
        this.vendorId = vendorId;
        this.batch = batch;
        this.billtoId = billtoId;
        this.poNumber = poNumber;
        this.lastChangeUser = lastChangeUser;
        this.origin = origin;
        this.apNetSet = apNetSet;
        this.apTaxSet = apTaxSet;
        this.apSub = apSub;
        this.apShip = apShip;
        this.apOpen = apOpen;
        this.apDiscount = apDiscount;
        this.apNet = apNet;
        this.apTax = apTax;
        this.apFreight = apFreight;
        this.apTotal = apTotal;
        this.apPaidInv = apPaidInv;
        this.apPaidGl = apPaidGl;
        this.apGl1Recorded = apGl1Recorded;
        this.apGl2Paid = apGl2Paid;
        this.changeOrder = changeOrder;
        this.status = status;
        this.salesman = salesman;
        this.shippedBy = shippedBy;
        this.invoicedBy = invoicedBy;
        this.shipToId = shipToId;
        this.remitId = remitId;
        this.shipVia = shipVia;
        this.carrier = carrier;
        this.carrierAccount = carrierAccount;
        this.freightRateCode = freightRateCode;
        this.grossWeight = grossWeight;
        this.tracking = tracking;
        this.incoterm = incoterm;
        this.incotermPlacePort = incotermPlacePort;
        this.freightBill = freightBill;
        this.currency = currency;
        this.language = language;
        this.terms = terms;
        this.reldoc = reldoc;
        this.debitAccount = debitAccount;
        this.bp = bp;
        this.due = due;
        this.checkNumber = checkNumber;
        this.paid = paid;
        this.otran = otran;
        this.rtran = rtran;
    }

    /**
     * Getters return the stored reference itself. For the Date fields this means a caller that
     * mutates the returned Date, for example with setTime, changes this record's state directly.
     */
    public String getRtvShipperNumber() {
        return this.rtvShipperNumber;
    }

    /**
     * Reassigning the key changes this object's equality and hash immediately; see the note on the
     * field.
     */
    public void setRtvShipperNumber(String rtvShipperNumber) {
        this.rtvShipperNumber = rtvShipperNumber;
    }

    public String getRtvNumber() {
        return this.rtvNumber;
    }

    public void setRtvNumber(String rtvNumber) {
        this.rtvNumber = rtvNumber;
    }

    public String getApNumber() {
        return this.apNumber;
    }

    public void setApNumber(String apNumber) {
        this.apNumber = apNumber;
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

    public String getBilltoId() {
        return this.billtoId;
    }

    public void setBilltoId(String billtoId) {
        this.billtoId = billtoId;
    }

    public String getPoNumber() {
        return this.poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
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
     * Stores the given Date reference as is, so later changes the caller makes to that same Date
     * object show up here too.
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

    /**
     * Accepts null and negative values alike, with no scale or rounding applied.
     */
    public void setApSub(BigDecimal apSub) {
        this.apSub = apSub;
    }

    public BigDecimal getApShip() {
        return this.apShip;
    }

    public void setApShip(BigDecimal apShip) {
        this.apShip = apShip;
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

    /**
     * Stored as given, with no recomputation from the component amounts.
     */
    public void setApTotal(BigDecimal apTotal) {
        this.apTotal = apTotal;
    }

    public BigDecimal getApPaidInv() {
        return this.apPaidInv;
    }

    public void setApPaidInv(BigDecimal apPaidInv) {
        this.apPaidInv = apPaidInv;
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

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Any string, including null, is accepted; the OPEN default is only the starting value.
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

    /**
     * Passing null restores this field's starting state, which the initializer also sets.
     */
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
        return  this.remitId;
    }

    public void setRemitId(String remitId) {
         this.remitId =  remitId;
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

    /**
     * Held as free text, so no numeric parsing or unit handling happens here.
     */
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

    /**
     * Independent of setShippedDate; see the note on dateShipped.
     */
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

    public String getShBplate() {
        return this.shBplate;
    }

    public void setShBplate(String shBplate) {
        this.shBplate = shBplate;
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

    /**
     * Stored on its own; nothing here reduces it when paid changes.
     */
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
     * Stored as given; nothing here updates due or datePaid together with this amount.
     */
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

    public int getVersion() {
        return version;
    }

    /**
     * Plain assignment with no increment or check, so any int, including zero or a lower number,
     * can be stored.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public CustomerVendorAddressInfo getShipToAddressInfo() {
        return shipToAddressInfo;
    }

    /**
     * Stores the reference without copying, so edits made through either reference are seen by
     * both holders.
     */
    public void setShipToAddressInfo(CustomerVendorAddressInfo shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public CustomerVendorAddressInfo getBillToAddressInfo() {
        return billToAddressInfo;
    }

    /**
     * Same sharing as the ship-to setter: the caller and this record hold one address object.
     */
    public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    /**
     * Only the key appears, formatted by ToStringBuilder's default style, which adds the class
     * name and identity hash. A record numbered S100 renders its content as rtvShipperNumber=S100
     * in brackets, and amounts, status and dates are not shown.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("rtvShipperNumber", getRtvShipperNumber())
                .toString();
    }

    /**
     * The instanceof test returns false for null and for other types, but accepts subclasses.
     * EqualsBuilder treats two null numbers as equal, and two default-constructed instances
     * compare equal because both numbers are the empty string.
     */
    public boolean equals(Object other) {
        if (!(other instanceof RtvShipperInfo)) {
            return false;
        }
        RtvShipperInfo castOther = (RtvShipperInfo) other;
        // Compares the numbers with String equality through EqualsBuilder, so the match is
        // case-sensitive and whitespace-sensitive: "S100" and "s100 " are different records.
        return new EqualsBuilder().append(getRtvShipperNumber(),
                castOther.getRtvShipperNumber()).isEquals();
    }

    /**
     * Built from the same single field as equals, which keeps the two consistent. Equal numbers
     * give equal hashes, and every instance with an empty or null number shares one hash value.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getRtvShipperNumber()).toHashCode();
    }

    /**
     * Plain flag accessor; the flag does not affect identity or the text form.
     */
    public boolean isVendorPicked() {
        return vendorPicked;
    }

    public void setVendorPicked(boolean vendorPicked) {
        this.vendorPicked = vendorPicked;
    }
}
