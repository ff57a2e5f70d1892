/*
 * Carries one return-to-vendor order as a mutable bean: header totals and payable amounts as
 * BigDecimal, shipping, terms and approval fields, a set of line items, three address records and
 * a list of shipper item results. Most fields get non-null defaults from initialisers that run in
 * declaration order; the Date fields take the construction time and status starts as NOT APPROVED.
 * Identity rests solely on returnToVendorNumber, so two fresh instances, both holding the empty
 * default, compare equal until each is given its own number.
 */
package bb.access.po;

import bb.common.RtvShipperItemListResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent return to vendor; PVFactory copies it to and from ReturnToVendorVO.
 */
public class ReturnToVendor extends PO implements Serializable {

    /**
     * Set this before adding the object to a hash-based set or map, because hashCode follows its
     * value.
     */
    private String returnToVendorNumber = "";
    private String lastChangeUser = "";
    /**
     * This and every other Date field initialised with new Date() captures the instant the object
     * is built.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * Each BigDecimal default is zero built from the double 0.0, giving scale 0. BigDecimal.equals
     * compares scale as well as value, so 0 and 0.00 differ; test these amounts against zero with
     * compareTo.
     */
    private BigDecimal subTotal = new BigDecimal(0.0);
    private BigDecimal apDisc = new BigDecimal(0.0);
    private BigDecimal apNet = new BigDecimal(0.0);
    private BigDecimal apRcvd = new BigDecimal(0.0);
    private BigDecimal apOpen = new BigDecimal(0.0);
    private BigDecimal totalTax = new BigDecimal(0.0);
    private BigDecimal totalFreight = new BigDecimal(0.0);
    /**
     * Nothing in this class derives grantTotal or any other total from the others or from
     * rtvItems; each holds only what its setter last stored.
     */
    private BigDecimal grantTotal = new BigDecimal(0.0);
    private BigDecimal apPaidRcv = new BigDecimal(0.0);
    private BigDecimal apPaidGl = new BigDecimal(0.0);
    private BigDecimal apGl1Recorded = new BigDecimal(0.0);
    private BigDecimal apGl2Paid = new BigDecimal(0.0);
    /**
     * Kept as a String, so "00" and "0" are different values to any string comparison.
     */
    private String changeOrder = "00";
    private String vendorId = "";
    /**
     * Field initialisers run in textual order once per construction, so this copies vendorId's
     * value at that moment, the empty string; a later setVendorId does not update billToId, which
     * must be set on its own.
     */
    private String billToId = vendorId;
    private String contact = "";
    private String po = "";
    /**
     * Starts as NOT APPROVED while approvedDate stays null and approvedBy empty; no setter here
     * keeps these three consistent with one another.
     */
    private String status = "NOT APPROVED";
    /**
     * The only Date field with no default, so getApprovedDate returns null until setApprovedDate
     * is called.
     */
    private Date approvedDate;
    private String approvedBy = "";
    private Date dateRequired = new Date();
    /**
     * Stored as a byte, so its range is -128 to 127; a caller casting a larger int wraps it, e.g.
     * (byte) 200 becomes -56.
     */
    private byte delayDays = 0;
    private String priority = "";
    private Date original = new Date();
    private Date actual = new Date();
    /**
     * Like billToId, copies the empty vendorId at construction and is not linked to it afterwards.
     */
    private String shipTo = vendorId;
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String shipAccount = "";
    private String locate = "";
    private String language = "";
    private String currency = "";
    private String terms = "";
    private Date dateEntered = new Date();
    /**
     * Copies lastChangeUser as it stands when this initialiser runs, which is its empty default;
     * setLastChangeUser never changes buyor, and buyer is a separate field with its own setter.
     */
    private String buyor = lastChangeUser;
    private String buyorGroup = "";
    private String requestor = "";
    private String project = "";
    private String reldoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String rtvComments = "";
    private String rtvPrivateNotes = "";
    private String buyer = "";
    /**
     * Starts at 0, but the setter may store null, so unboxing the getter's result can throw
     * NullPointerException.
     */
    private Integer lastChangeTimes = new Integer(0);
    /**
     * Raw Set with no element type, so any object can be added and readers must cast; getRtvItems
     * returns this very set, so adding to it changes the entity, and setRtvItems stores the
     * caller's set itself.
     */
    private Set rtvItems = new HashSet();
    /**
     * The three address records start null, unlike most fields here, so readers must check for
     * null before use.
     */
    private CustomerVendorAddressInfo billToAddressInfo = null;
    private CustomerVendorAddressInfo shipToAddressInfo = null;
    private CustomerVendorAddressInfo vendorAddressInfo = null;
    /**
     * Starts as an empty list; the getter and setter share the list instance with callers the same
     * way rtvItems does.
     */
    private List<RtvShipperItemListResult> bb2ShipperItems = new ArrayList<RtvShipperItemListResult> ();
    /**
     * Defaults to null, not the empty string used by the other text fields, so callers
     * concatenating or comparing it must handle null.
     */
    private String coComments = null;
    private String enterBy = "";
    /**
     * The default "0" is held as text, so comparisons against it are string comparisons.
     */
    private String companyUnitId = "0";

    public ReturnToVendor() {
    }

    public String getReturnToVendorNumber() {
        return this.returnToVendorNumber;
    }

    public void setReturnToVendorNumber(String returnToVendorNumber) {
        this.returnToVendorNumber = returnToVendorNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date, so mutating the result changes lastChangeDate on this object too.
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

    public BigDecimal getApDisc() {
        return this.apDisc;
    }

    public void setApDisc(BigDecimal apDisc) {
        this.apDisc = apDisc;
    }

    public BigDecimal getApNet() {
        return this.apNet;
    }

    public void setApNet(BigDecimal apNet) {
        this.apNet = apNet;
    }

    public BigDecimal getApRcvd() {
        return this.apRcvd;
    }

    public void setApRcvd(BigDecimal apRcvd) {
        this.apRcvd = apRcvd;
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

    public String getVendorId() {
        return this.vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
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

    public String getPo() {
        return this.po;
    }

    public void setPo(String po) {
        this.po = po;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Date getDateRequired() {
        return this.dateRequired;
    }

    public void setDateRequired(Date dateRequired) {
        this.dateRequired = dateRequired;
    }

    public byte getDelayDays() {
        return this.delayDays;
    }

    public void setDelayDays(byte delayDays) {
        this.delayDays = delayDays;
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

    public String getShipTo() {
        return this.shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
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

    public String getShipAccount() {
        return this.shipAccount;
    }

    public void setShipAccount(String shipAccount) {
        this.shipAccount = shipAccount;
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

    public Date getDateEntered() {
        return this.dateEntered;
    }

    public void setDateEntered(Date dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getBuyor() {
        return this.buyor;
    }

    public void setBuyor(String buyor) {
        this.buyor = buyor;
    }

    public String getBuyorGroup() {
        return this.buyorGroup;
    }

    public void setBuyorGroup(String buyorGroup) {
        this.buyorGroup = buyorGroup;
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

    public String getBp() {
        return this.bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getRtvComments() {
        return this.rtvComments;
    }

    public void setRtvComments(String rtvComments) {
        this.rtvComments = rtvComments;
    }

    public String getRtvPrivateNotes() {
        return this.rtvPrivateNotes;
    }

    public void setRtvPrivateNotes(String rtvPrivateNotes) {
        this.rtvPrivateNotes = rtvPrivateNotes;
    }

    public String getBuyer() {
        return this.buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public Integer getLastChangeTimes() {
        return this.lastChangeTimes;
    }

    public void setLastChangeTimes(Integer lastChangeTimes) {
        this.lastChangeTimes = lastChangeTimes;
    }

    public Set getRtvItems() {
        return this.rtvItems;
    }

    /**
     * Accepts null, after which getRtvItems returns null and a caller iterating it fails with
     * NullPointerException.
     */
    public void setRtvItems(Set rtvItems) {
        this.rtvItems = rtvItems;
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

    public CustomerVendorAddressInfo getVendorAddressInfo() {
        return this.vendorAddressInfo;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo) {
        this.vendorAddressInfo = vendorAddressInfo;
    }

    public List<RtvShipperItemListResult> getBb2ShipperItems() {
        return this.bb2ShipperItems;
    }

    public void setBb2ShipperItems(List<RtvShipperItemListResult> bb2ShipperItems) {
        this.bb2ShipperItems = bb2ShipperItems;
    }

    public String getCoComments() {
        return this.coComments;
    }

    public void setCoComments(String coComments) {
        this.coComments = coComments;
    }

    public String getEnterBy() {
        return this.enterBy;
    }

    public void setEnterBy(String enterBy) {
        this.enterBy = enterBy;
    }

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    /**
     * Prints only the class name, identity hash and returnToVendorNumber, so log output carries no
     * totals, addresses or items.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("returnToVendorNumber", getReturnToVendorNumber())
            .toString();
    }

    /**
     * null or any object that is not a ReturnToVendor gives false, and a subclass with the same
     * number compares equal; the numbers are compared with String.equals, so case and spaces
     * matter.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ReturnToVendor)) return false;
        ReturnToVendor castOther = (ReturnToVendor) other;
        return new EqualsBuilder()
            .append(this.getReturnToVendorNumber(), castOther.getReturnToVendorNumber())
            .isEquals();
    }

    /**
     * Hashes only the number, matching equals; HashCodeBuilder starts at 17 and multiplies by 37
     * before adding each value's hash, so a number "A" (hash 65) gives 17 * 37 + 65 = 694.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getReturnToVendorNumber())
            .toHashCode();
    }
}
