/*
 * Holds a sales quote's header: customer and address data, totals, cost and margin figures, review
 * status and dates, plus sets of items, documents and boilerplates. Each is a mutable field with
 * its own getter and setter. Defaults vary by field: the quote number starts null, the change
 * order as 00, the status as NOT REVIEWED, the exchange value as one, the company unit as 0 and
 * the version as 1, and three dates take the construction time. The quote number alone drives
 * equals, hashCode and toString, so it should be set before a quote enters a hash-based
 * collection.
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
 * Persistent quote; PVFactory copies it to and from QuoteVO.
 */
public class Quote extends PO implements Serializable {

    /**
     * The one identifying string that starts null. Until a number is assigned, equals treats two
     * new quotes as equal and hashCode returns 629.
     */
    private String quoteNumber = null;
    /**
     * validThru, lastChangeDate and quoteDate each call new Date() separately, so on the same new
     * quote their times can differ by a few milliseconds.
     */
    private Date validThru = new Date();
    /**
     * lastUser starts null, unlike most strings here, so code reading it on a fresh quote must
     * allow for null.
     */
    private String lastUser;
    private Date lastChangeDate = new Date();
    private Date ADate;
    private String origin = "";
    private String arNetSet = "";
    private String arTaxSet = "";
    /**
     * Amounts start at BigDecimal.ZERO with scale 0; test them with compareTo rather than equals
     * against values such as 0.00.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;
    private BigDecimal subTotal = BigDecimal.ZERO;
    private BigDecimal totalTax = BigDecimal.ZERO;
    private BigDecimal totalFreight = BigDecimal.ZERO;
    private BigDecimal grantTotal = BigDecimal.ZERO;
    /**
     * The change order starts as the two-character string 00 rather than empty.
     */
    private String changeOrder = "00";
    private String customerId = "";
    private String billToId = "";
    private String customerRefNumber = "";
    private String contact = "";
    /**
     * New quotes start as NOT REVIEWED, with reviewed null and reviewedBy empty until a review is
     * recorded through the setters.
     */
    private String status = "NOT REVIEWED";
    private Date reviewed = null;
    private String reviewedBy = "";
    private String delivery = "";
    private String desired = "";
    /**
     * A byte, so it holds only -128 to 127; a caller casting a larger int wraps it, for example
     * (byte) 200 becomes -56.
     */
    private byte delay = 0;
    private String priority = "";
    /**
     * Held as a String, whereas PurchaseOrder's field of the same name is a Date, so values cannot
     * be copied between the two without conversion.
     */
    private String original = "";
    private String shipToId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private String locate = "";
    private String language = "";
    private String currency = "";
    private String terms = "";
    private Date quoteDate = new Date();
    private String salesman = "";
    /**
     * A short, so ids above 32767 cannot be stored. Nothing here keeps it in step with the
     * salesman name string.
     */
    private short salesmanId = 0;
    private String salesGroutQuoteNumber = "";
    private String requester = "";
    private String projectName = "";
    private String relatedDocument = "";
    private String creditAccount = "";
    private String bp = "";
    private String quoteComments = "";
    private String quotePrivateNotes = "";
    /**
     * The three address objects start null and need a null check before use.
     */
    private CustomerVendorAddressInfo customerAddressInfo;
    private CustomerVendorAddressInfo shipToAddressInfo;
    private CustomerVendorAddressInfo billToAddressInfo;
    /**
     * quoteItems, quoteDocuments and boilerplates are raw Sets, so the compiler checks no element
     * type and the caller must cast each element read back.
     */
    private Set quoteItems = new HashSet();
    private Set quoteDocuments = new HashSet();
    /**
     * Starts at 1 as a separately created Integer object, so compare it with equals rather than
     * ==. Nothing in this class increments it, and setVersion may store null.
     */
    private Integer version = new Integer(1);
    private Set boilerplates = new HashSet();
    /**
     * coComments starts null, unlike the quote's other comment fields.
     */
    private String coComments;
    private BigDecimal margin = BigDecimal.ZERO;
    private BigDecimal marginPercent = BigDecimal.ZERO;
    /**
     * The exchange value defaults to one, where PurchaseOrder's starts at zero, so multiplying an
     * amount by the default leaves it unchanged.
     */
    private BigDecimal exchange = BigDecimal.ONE;
    /**
     * The company unit defaults to the string 0, not to an empty string.
     */
    private String companyUnitId = "0";
    /**
     * The ByStdCost margins and the cost totals are only stored; no method here derives a margin
     * from totalCost, totalStdCost or grantTotal.
     */
    private BigDecimal marginByStdCost = BigDecimal.ZERO;
    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    private BigDecimal totalCost = BigDecimal.ZERO;
    private BigDecimal totalStdCost = BigDecimal.ZERO;
    private String customerPO = "";
    private String opinion = "";

    /**
     * Every field keeps its declared default; code creates an empty quote this way and fills it
     * through the setters.
     */
    public Quote() {
    }

    public String getQuoteNumber() {
        return this.quoteNumber;
    }

    /**
     * Changing the number changes what equals and hashCode return. Set it before the quote becomes
     * a HashSet element or HashMap key, or the quote stays filed under the old hash.
     */
    public void setQuoteNumber(String quoteNumber) {
        this.quoteNumber = quoteNumber;
    }

    /**
     * Returns the stored Date itself, so changing the result through setTime changes this quote's
     * validThru too.
     */
    public Date getValidThru() {
        return this.validThru;
    }

    public void setValidThru(Date validThru) {
        this.validThru = validThru;
    }

    public String getLastUser() {
        return this.lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Date getLastChangeDate() {
        return this.lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getADate() {
        return this.ADate;
    }

    public void setADate(Date ADate) {
        this.ADate = ADate;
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

    public void setArSub(BigDecimal arSub) {
        this.arSub = arSub;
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

    public String getCustomerRefNumber() {
        return this.customerRefNumber;
    }

    public void setCustomerRefNumber(String customerRefNumber) {
        this.customerRefNumber = customerRefNumber;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getReviewed() {
        return this.reviewed;
    }

    /**
     * Stores the given Date object, which the caller still shares; passing null clears the review
     * time.
     */
    public void setReviewed(Date reviewed) {
        this.reviewed = reviewed;
    }

    public String getReviewedBy() {
        return this.reviewedBy;
    }

    public void setReviewedBy(String reviewedBy) {
        this.reviewedBy = reviewedBy;
    }

    public String getDelivery() {
        return this.delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDesired() {
        return this.desired;
    }

    public void setDesired(String desired) {
        this.desired = desired;
    }

    /**
     * Returns the raw byte, and widening it to int keeps its sign, so a stored -56 reads back as
     * -56.
     */
    public byte getDelay() {
        return this.delay;
    }

    public void setDelay(byte delay) {
        this.delay = delay;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getOriginal() {
        return this.original;
    }

    public void setOriginal(String original) {
        this.original = original;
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

    public Date getQuoteDate() {
        return this.quoteDate;
    }

    public void setQuoteDate(Date quoteDate) {
        this.quoteDate = quoteDate;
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
     * Takes a short, so a caller holding an int must cast it, and values above 32767 wrap.
     */
    public void setSalesmanId(short salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getSalesGroutQuoteNumber() {
        return this.salesGroutQuoteNumber;
    }

    public void setSalesGroutQuoteNumber(String salesGroutQuoteNumber) {
        this.salesGroutQuoteNumber = salesGroutQuoteNumber;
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

    public String getRelatedDocument() {
        return this.relatedDocument;
    }

    public void setRelatedDocument(String relatedDocument) {
        this.relatedDocument = relatedDocument;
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

    public String getQuoteComments() {
        return this.quoteComments;
    }

    public void setQuoteComments(String quoteComments) {
        this.quoteComments = quoteComments;
    }

    public String getQuotePrivateNotes() {
        return this.quotePrivateNotes;
    }

    public void setQuotePrivateNotes(String quotePrivateNotes) {
        this.quotePrivateNotes = quotePrivateNotes;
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

    public CustomerVendorAddressInfo getBillToAddressInfo() {
        return this.billToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfo billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }

    /**
     * Returns the live raw set, so additions the caller makes go straight into this quote.
     */
    public Set getQuoteItems() {
        return this.quoteItems;
    }

    /**
     * Replaces the set reference; because the parameter is raw, a set of any element type is
     * accepted.
     */
    public void setQuoteItems(Set quoteItems) {
        this.quoteItems = quoteItems;
    }

    public Set getQuoteDocuments() {
        return this.quoteDocuments;
    }

    public void setQuoteDocuments(Set quoteDocuments) {
        this.quoteDocuments = quoteDocuments;
    }

    public Integer getVersion() {
        return this.version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Set getBoilerplates() {
        return this.boilerplates;
    }

    public void setBoilerplates(Set boilerplates) {
        this.boilerplates = boilerplates;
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

    public BigDecimal getExchange() {
        return this.exchange;
    }

    /**
     * Stores the reference unchecked, so zero or null are accepted even though the field starts at
     * one.
     */
    public void setExchange(BigDecimal exchange) {
        this.exchange = exchange;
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

    public BigDecimal getTotalCost() {
        return this.totalCost;
    }

    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public BigDecimal getTotalStdCost() {
        return this.totalStdCost;
    }

    public void setTotalStdCost(BigDecimal totalStdCost) {
        this.totalStdCost = totalStdCost;
    }

    public String getCustomerPO() {
        return this.customerPO;
    }

    public void setCustomerPO(String customerPO) {
        this.customerPO = customerPO;
    }

    public String getOpinion() {
        return this.opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    /**
     * Only the quote number is written; a quote without one prints quoteNumber=<null>, which is
     * commons-lang's marker for null.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("quoteNumber", getQuoteNumber())
            .toString();
    }

    /**
     * Quotes match on number alone. EqualsBuilder treats two null numbers as equal, so quotes that
     * were never numbered all equal each other, and a null number never equals one that is set.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Quote)) return false;
        Quote castOther = (Quote) other;
        return new EqualsBuilder()
            .append(this.getQuoteNumber(), castOther.getQuoteNumber())
            .isEquals();
    }

    /**
     * Gives 17 × 37 + quoteNumber.hashCode(), or 629 when the number is null; an empty number also
     * gives 629, since its hashCode is 0.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getQuoteNumber())
            .toHashCode();
    }
}
