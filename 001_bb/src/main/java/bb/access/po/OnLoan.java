/*
 * Holds the header fields of one loan: last-change stamps, a block of ar money amounts, review
 * status, delivery dates, shipping and incoterm details, customer and bill-to references, comments
 * and notes, and two raw sets for its items and documents. Apart from the field initializers there
 * is no logic, and each accessor reads or replaces one field directly. Identity, hashing and
 * toString depend only on loanNumber, which has no default. Sets and Date values are returned and
 * stored by reference, so a caller that changes them changes the loan itself.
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
 * Persistent on loan; PVFactory copies it to and from OnLoanVO.
 */
public class OnLoan extends PO implements Serializable {

    /**
     * The only String field without a default, so until it is set, every loan without a number
     * compares equal to every other and they all hash alike.
     */
    private String loanNumber;
    private String lastChangeUser = "";
    /**
     * Every Date field except reviewed gets a new Date at construction, so a new loan reports its
     * creation moment in all of them until they are set.
     */
    private Date lastChangeDate = new Date();
    private Date adate = new Date();
    private String origin = "";
    /**
     * arNetSet and arTaxSet are Strings that default to empty, unlike the BigDecimal amounts that
     * follow them.
     */
    private String arNetSet = "";
    private String arTaxSet = "";
    /**
     * Money amounts start at BigDecimal.ZERO, whose scale is 0. BigDecimal.equals also compares
     * scale, so ZERO.equals(new BigDecimal("0.00")) is false, while compareTo on the same pair
     * returns 0.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arDisc = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arFreight = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    private BigDecimal arPaidInv = BigDecimal.ZERO;
    private BigDecimal arPaidGl = BigDecimal.ZERO;
    private BigDecimal arGl1Recorded = BigDecimal.ZERO;
    private BigDecimal arGl2Paid = BigDecimal.ZERO;
    /**
     * Stored as a String with the default "00", so comparisons and ordering on it are textual:
     * "10" sorts before "9".
     */
    private String changeOrder = "00";
    private String billtoId = "";
    private String customerEmail = "";
    private String contact = "";
    /**
     * A new loan starts with status "NOT REVIEWED" and a null reviewed date, and setStatus accepts
     * any string without checking it.
     */
    private String status = "NOT REVIEWED";
    /**
     * The only Date field that starts null, so code that reads it has to handle null until a
     * review date is set.
     */
    private Date reviewed = null;
    private String reviewedBy = "";
    private Date delivery = new Date();
    private Date desired = new Date();
    /**
     * Because this is a byte, it holds only -128 to 127, so a value such as 200 cast to byte on
     * the way in wraps to -56. OnLoanItem keeps its delay as an int.
     */
    private byte delay = 0;
    private String priority = "";
    private Date original = new Date();
    private Date actual = new Date();
    private String shiptoId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAcct = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String shipAcct = "";
    private String freightWho = "";
    private String fob = "";
    private String locate = "";
    private String language = "";
    private String currency = "";
    private String terms = "";
    private String salesman = "";
    /**
     * A short, so its range is -32768 to 32767, and it is 0 until set.
     */
    private short salesmanId = 0;
    /**
     * qt, sgSo, reldoc and bp are Strings that default to empty, and nothing here checks their
     * format.
     */
    private String qt = "";
    private String sgSo = "";
    private String requestor = "";
    private String project = "";
    private String reldoc = "";
    private String bp = "";
    private String loanComments = "";
    private String loanNotes = "";
    /**
     * Starts at Integer 0 here, whereas the version field in OnLoanItem starts null.
     */
    private Integer version = new Integer(0);
    /**
     * A raw Set, so the compiler does not check what is added and elements come back as Object. It
     * starts as an empty HashSet.
     */
    private Set onLoanItems = new HashSet();
    private Date loanDate = new Date();
    private String customerId = "";
    private String customerPo = "";
    /**
     * The three CustomerVendorAddressInfo references have no initializer and start null, unlike
     * the String fields around them.
     */
    private CustomerVendorAddressInfo billToAddressInfo;
    private CustomerVendorAddressInfo customerAddressInfo;
    private CustomerVendorAddressInfo shipToAddressInfo;
    /**
     * A String whose default is "0", so it equals "0" but not "00" or a numeric zero.
     */
    private String companyUnitId = "0";
    private String debitAccount = "";
    /**
     * Also a raw HashSet that starts empty, and like onLoanItems it is shared by reference through
     * its getter and setter.
     */
    private Set onLoanDocuments = new HashSet();

    public OnLoan() {
    }

    public String getLoanNumber() {
        return this.loanNumber;
    }

    /**
     * Setting the number changes the results of equals and hashCode at once, so set it before the
     * loan is added to any hash-based collection.
     */
    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date instance, so calling setTime on the result changes lastChangeDate in
     * place.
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

    public BigDecimal getArSub() {
        return this.arSub;
    }

    /**
     * Accepts null, which replaces the ZERO default, so code that adds up these amounts then has
     * to guard against null.
     */
    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
    }

    public BigDecimal getArDisc() {
        return this.arDisc;
    }

    public void setArDisc(BigDecimal arDisc) {
        this.arDisc = arDisc;
    }

    public BigDecimal getArNet() {
        return this.arNet;
    }

    public void setArNet(BigDecimal arNet) {
        this.arNet = arNet;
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

    /**
     * Stores the given total as it is. No code here derives arTotal from arSub, arDisc, arTax or
     * arFreight, so the stored total reflects only the value last set.
     */
    public void setArTotal(BigDecimal arTotal) {
        this.arTotal = arTotal;
    }

    public BigDecimal getArPaidInv() {
        return this.arPaidInv;
    }

    public void setArPaidInv(BigDecimal arPaidInv) {
        this.arPaidInv = arPaidInv;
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

    public String getBilltoId() {
        return this.billtoId;
    }

    public void setBilltoId(String billtoId) {
        this.billtoId = billtoId;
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

    public String getStatus() {
        return this.status;
    }

    /**
     * Does no check on the value, so passing null replaces the "NOT REVIEWED" default with null.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Date getReviewed() {
        return this.reviewed;
    }

    public void setReviewed(Date reviewed) {
        this.reviewed = reviewed;
    }

    public String getReviewedBy() {
        return this.reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public Date getDelivery() {
        return this.delivery;
    }

    public void setDelivery(Date delivery) {
        this.delivery = delivery;
    }

    public Date getDesired() {
        return this.desired;
    }

    public void setDesired(Date desired) {
        this.desired = desired;
    }

    public byte getDelay() {
        return this.delay;
    }

    /**
     * Takes a byte, so a caller holding an int must cast it, and the cast keeps only the low eight
     * bits.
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

    public String getShiptoId() {
        return this.shiptoId;
    }

    public void setShiptoId(String shiptoId) {
        this.shiptoId = shiptoId;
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

    public String getShipAcct() {
        return this.shipAcct;
    }

    public void setShipAcct(String shipAcct) {
        this.shipAcct = shipAcct;
    }

    public String getFreightWho() {
        return this.freightWho;
    }

    public void setFreightWho(String freightWho) {
        this.freightWho = freightWho;
    }

    public String getFob() {
        return this.fob;
    }

    public void setFob(String fob) {
        this.fob = fob;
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

    public String getSalesman() {
        return this.salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public short getSalesmanId() {
        return this.salesmanId;
    }

    /**
     * Takes a short, so an int id has to be cast, and values above 32767 wrap around.
     */
    public void setSalesmanId(short salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getQt() {
        return this.qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getSgSo() {
        return this.sgSo;
    }

    public void setSgSo(String sgSo) {
        this.sgSo = sgSo;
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

    public String getLoanComments() {
        return this.loanComments;
    }

    public void setLoanComments(String loanComments) {
        this.loanComments = loanComments;
    }

    public String getLoanNotes() {
        return this.loanNotes;
    }

    public void setLoanNotes(String loanNotes) {
        this.loanNotes = loanNotes;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Returns the live set, so adding or removing items through it changes this loan's contents
     * without calling setOnLoanItems.
     */
    public Set getOnLoanItems() {
        return this.onLoanItems;
    }

    /**
     * Stores the caller's set as it is, with no copy and no null check, so getOnLoanItems returns
     * null after a null is passed here.
     */
    public void setOnLoanItems(Set onLoanItems) {
        this.onLoanItems = onLoanItems;
    }

    public Date getLoanDate() {
        return this.loanDate;
    }

    public void setLoanDate(Date loanDate) {
        this.loanDate = loanDate;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerPo() {
        return this.customerPo;
    }

    public void setCustomerPo(String customerPo) {
        this.customerPo = customerPo;
    }

    public CustomerVendorAddressInfo getBillToAddressInfo() {
        return this.billToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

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

    public String getCompanyUnitId() {
        return this.companyUnitId;
    }

    public void setCompanyUnitId(String companyUnitId) {
        this.companyUnitId = companyUnitId;
    }

    public String getDebitAccount() {
        return this.debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public Set getOnLoanDocuments() {
        return this.onLoanDocuments;
    }

    /**
     * Stores the given set by reference, so later changes to that set show up through this loan.
     */
    public void setOnLoanDocuments(Set onLoanDocuments) {
        this.onLoanDocuments = onLoanDocuments;
    }

    /**
     * Prints the class name, the identity hash and loanNumber, for example ending in
     * [loanNumber=L100], and no other field.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("loanNumber", getLoanNumber())
            .toString();
    }

    public boolean equals(Object other) {
        // A null argument or an object that is not an OnLoan gives false, while a subclass
        // instance with the same loanNumber gives true.
        if (!(other instanceof OnLoan)) return false;
        OnLoan castOther = (OnLoan) other;
        // Two loans whose loanNumber is "L1" are equal even if every amount, date and set differs
        // between them.
        return new EqualsBuilder()
            .append(this.getLoanNumber(), castOther.getLoanNumber())
            .isEquals();
    }

    /**
     * Hashes only loanNumber, which matches equals, so a loan that is placed in a HashSet and then
     * renumbered can no longer be found by contains or removed.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getLoanNumber())
            .toHashCode();
    }
}
