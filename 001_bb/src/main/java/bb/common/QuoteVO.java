/*
 * Holds one quote as a mutable value object: header fields such as customer, shipping and review
 * data, money totals, three address blocks, and three raw sets of related objects, each exposed
 * through a plain getter and setter. Construction fills defaults so that most fields start
 * non-null: empty strings, zero BigDecimals, several dates taken from BB2TimeFactory.getBB2Time(),
 * and a version of 1. Identity rests solely on quoteNumber, which equals, hashCode, toString and
 * uniqueStr all read, so the number should be set before the object is compared, hashed or put in
 * a set. No setter checks or copies its argument.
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

public class QuoteVO extends VO implements Serializable
{
    /**
     * Starts null, unlike most string fields here; equals treats two quotes with no number as
     * equal, so a HashSet would keep only one of them, and uniqueStr would end in "#null".
     */
    private String quoteNumber = null;

    /**
     * This initialiser, like those of lastChangeDate, aDate and quoteDate, calls the factory
     * separately when each instance is built; a caller that needs a particular date must overwrite
     * it through the setter.
     */
    private java.util.Date validThru = BB2TimeFactory.getBB2Time();

    /**
     * Has no initialiser, so it stays null until setLastUser is called, unlike the empty-string
     * defaults around it.
     */
    private String lastUser;

    private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();

    private java.util.Date aDate = BB2TimeFactory.getBB2Time();

    private String origin = "";

    private String arNetSet = "";

    private String arTaxSet = "";

    /**
     * All money and margin fields start at BigDecimal.ZERO and are only stored, never computed
     * here; the class does not keep them in step with one another or with the quote items.
     */
    private BigDecimal arSub = BigDecimal.ZERO;

    private BigDecimal totalDiscount = BigDecimal.ZERO;

    private BigDecimal subTotal = BigDecimal.ZERO;

    private BigDecimal totalTax = BigDecimal.ZERO;

    private BigDecimal totalFreight = BigDecimal.ZERO;

    private BigDecimal grantTotal = BigDecimal.ZERO;

    private BigDecimal margin = BigDecimal.ZERO;

    private BigDecimal marginPercent = BigDecimal.ZERO;

    private BigDecimal totalCost = BigDecimal.ZERO;

    private BigDecimal marginByStdCost = BigDecimal.ZERO;

    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;

    private BigDecimal totalStdCost = BigDecimal.ZERO;

    /**
     * Defaults to the two-character text "00", not an empty string, and is a String, so it is
     * compared as text rather than as a number.
     */
    private String changeOrder = "00";

    private String customerId = "";

    private String billToId = "";

    private String customerRefNumber = "";

    private String contact = "";

    /**
     * A new quote starts with status "NOT REVIEWED" while reviewed stays null and reviewedBy
     * empty; setStatus does not touch those two fields, so a caller changing the review state has
     * to set all three.
     */
    private String status = "NOT REVIEWED";

    private Date reviewed = null;

    private String reviewedBy = "";

    private String delivery = "";

    private String desired = "";

    /**
     * A byte, so setDelay accepts only -128 to 127; a wider value has to be narrowed by the caller
     * before the call.
     */
    private byte delay = 0;

    private String priority = "";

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

    /**
     * Defaults to one rather than zero, the only BigDecimal field here that does not start at
     * zero.
     */
    private BigDecimal exchange = BigDecimal.ONE;

    private String terms = "";

    private Date   quoteDate = BB2TimeFactory.getBB2Time();

    private String salesman = "";
    
    /**
     * A short, holding -32768 to 32767, kept apart from the salesman name string; nothing here
     * ties the two together.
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
     * Starts at 1 as a boxed Integer; setVersion accepts null, so getVersion can return null
     * afterwards.
     */
    private java.lang.Integer version = new Integer(1);

    /**
     * The three address blocks have no initialiser and stay null until their setters run, so
     * callers must check for null before reading them.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;

    private CustomerVendorAddressInfoVO shipToAddressInfo;

    private CustomerVendorAddressInfoVO billToAddressInfo;

    /**
     * Raw, untyped sets that start empty; each setter stores the caller's set itself, and each
     * getter hands back the live set, so changes made through either reference show up in this
     * quote.
     */
    private Set quoteItems = new HashSet();

    private Set quoteDocuments = new HashSet();

    private Set boilerplates = new HashSet();

    /**
     * Like lastUser, starts null rather than empty.
     */
    private String coComments;

    /**
     * The company unit of the quote
     */
    private String companyUnitId = "0";

    /**
     * The customer PO.
     */
    private String customerPO = "";

    /**
     * The user's opinion on the quote.
     */
    private String opinion = "";

    /**
     * Default constructor
     */
    public QuoteVO()
    {
        // Field initialisers run after this call, so all the defaults above are in place once the
        // constructor returns.
        super();
    }

    public String getQuoteNumber()
    {
        return quoteNumber;
    }

    public void setQuoteNumber(String quoteNumber)
    {
        this.quoteNumber = quoteNumber;
    }

    public java.util.Date getValidThru()
    {
        return validThru;
    }

    public void setValidThru(java.util.Date validThru)
    {
        this.validThru = validThru;
    }

    public String getLastUser()
    {
        return lastUser;
    }

    public void setLastUser(String lastUser)
    {
        this.lastUser = lastUser;
    }

    public java.util.Date getLastChangeDate()
    {
        return lastChangeDate;
    }

    public void setLastChangeDate(java.util.Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public java.util.Date getADate()
    {
        return aDate;
    }

    public void setADate(java.util.Date adate)
    {
        this.aDate = adate;
    }

    public java.lang.String getOrigin()
    {
        return origin;
    }

    public void setOrigin(java.lang.String origin)
    {
        this.origin = origin;
    }

    public java.lang.String getArNetSet()
    {
        return arNetSet;
    }

    public void setArNetSet(java.lang.String arNetSet)
    {
        this.arNetSet = arNetSet;
    }

    public java.lang.String getArTaxSet()
    {
        return arTaxSet;
    }

    public void setArTaxSet(java.lang.String arTaxSet)
    {
        this.arTaxSet = arTaxSet;
    }

    public java.math.BigDecimal getArSub()
    {
        return arSub;
    }

    public void setArSub(java.math.BigDecimal arSub)
    {
        this.arSub = arSub;
    }

    public java.math.BigDecimal getTotalDiscount()
    {
        return totalDiscount;
    }

    public void setTotalDiscount(java.math.BigDecimal totalDiscount)
    {
        this.totalDiscount = totalDiscount;
    }

    public java.math.BigDecimal getSubTotal()
    {
        return subTotal;
    }

    public void setSubTotal(java.math.BigDecimal subTotal)
    {
        this.subTotal = subTotal;
    }

    public java.math.BigDecimal getTotalTax()
    {
        return totalTax;
    }

    public void setTotalTax(java.math.BigDecimal totalTax)
    {
        this.totalTax = totalTax;
    }

    public java.math.BigDecimal getTotalFreight()
    {
        return totalFreight;
    }

    public void setTotalFreight(java.math.BigDecimal totalFreight)
    {
        this.totalFreight = totalFreight;
    }

    public java.math.BigDecimal getGrantTotal()
    {
        return grantTotal;
    }

    public void setGrantTotal(java.math.BigDecimal grantTotal)
    {
        this.grantTotal = grantTotal;
    }

    public java.lang.String getChangeOrder()
    {
        return changeOrder;
    }

    /**
     * Accepts any string; the "00" default is not enforced or checked here.
     */
    public void setChangeOrder(java.lang.String changeOrder)
    {
        this.changeOrder = changeOrder;
    }

    public java.lang.String getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(java.lang.String customerId)
    {
        this.customerId = customerId;
    }

    public java.lang.String getBillToId()
    {
        return billToId;
    }

    public void setBillToId(java.lang.String billToId)
    {
        this.billToId = billToId;
    }

    public java.lang.String getCustomerRefNumber()
    {
        return customerRefNumber;
    }

    public void setCustomerRefNumber(java.lang.String customerRefNumber)
    {
        this.customerRefNumber = customerRefNumber;
    }

    public java.lang.String getContact()
    {
        return contact;
    }

    public void setContact(java.lang.String contact)
    {
        this.contact = contact;
    }

    public java.lang.String getStatus()
    {
        return status;
    }

    public void setStatus(java.lang.String status)
    {
        this.status = status;
    }

    public java.util.Date getReviewed()
    {
        return reviewed;
    }

    public void setReviewed(java.util.Date reviewed)
    {
        this.reviewed = reviewed;
    }

    public java.lang.String getReviewedBy()
    {
        return reviewedBy;
    }

    public void setReviewedBy(java.lang.String reviewedBy)
    {
        this.reviewedBy = reviewedBy;
    }

    public java.lang.String getDelivery()
    {
        return delivery;
    }

    public void setDelivery(java.lang.String delivery)
    {
        this.delivery = delivery;
    }

    public java.lang.String getDesired()
    {
        return desired;
    }

    public void setDesired(java.lang.String desired)
    {
        this.desired = desired;
    }

    public byte getDelay()
    {
        return delay;
    }

    public void setDelay(byte delay)
    {
        this.delay = delay;
    }

    public java.lang.String getPriority()
    {
        return priority;
    }

    public void setPriority(java.lang.String priority)
    {
        this.priority = priority;
    }

    public java.lang.String getOriginal()
    {
        return original;
    }

    public void setOriginal(java.lang.String original)
    {
        this.original = original;
    }

    public java.lang.String getShipToId()
    {
        return shipToId;
    }

    public void setShipToId(java.lang.String shipToId)
    {
        this.shipToId = shipToId;
    }

    public java.lang.String getShipVia()
    {
        return shipVia;
    }

    public void setShipVia(java.lang.String shipVia)
    {
        this.shipVia = shipVia;
    }

    public java.lang.String getCarrier()
    {
        return carrier;
    }

    public void setCarrier(java.lang.String carrier)
    {
        this.carrier = carrier;
    }

    public java.lang.String getCarrierAccount()
    {
        return carrierAccount;
    }

    public void setCarrierAccount(java.lang.String carrierAccount)
    {
        this.carrierAccount = carrierAccount;
    }

    public java.lang.String getIncoterm()
    {
        return incoterm;
    }

    public void setIncoterm(java.lang.String incoterm)
    {
        this.incoterm = incoterm;
    }

    public java.lang.String getIncotermPlacePort()
    {
        return incotermPlacePort;
    }

    public void setIncotermPlacePort(java.lang.String incotermPlacePort)
    {
        this.incotermPlacePort = incotermPlacePort;
    }

    public java.lang.String getLocate()
    {
        return locate;
    }

    public void setLocate(java.lang.String locate)
    {
        this.locate = locate;
    }

    public java.lang.String getLanguage()
    {
        return language;
    }

    public void setLanguage(java.lang.String language)
    {
        this.language = language;
    }

    public java.lang.String getCurrency()
    {
        return currency;
    }

    public void setCurrency(java.lang.String currency)
    {
        this.currency = currency;
    }


    public java.lang.String getTerms()
    {
        return terms;
    }

    public void setTerms(java.lang.String terms)
    {
        this.terms = terms;
    }

    public java.util.Date getQuoteDate()
    {
        return quoteDate;
    }

    public void setQuoteDate(java.util.Date quoteDate)
    {
        this.quoteDate = quoteDate;
    }

    public java.lang.String getSalesman()
    {
        return salesman;
    }

    public void setSalesman(java.lang.String salesman)
    {
        this.salesman = salesman;
    }

    public short getSalesmanId()
    {
        return salesmanId;
    }

    public void setSalesmanId(short salesmanId)
    {
        this.salesmanId = salesmanId;
    }

    public java.lang.String getSalesGroutQuoteNumber()
    {
        return salesGroutQuoteNumber;
    }

    public void setSalesGroutQuoteNumber(java.lang.String salesGroutQuoteNumber)
    {
        this.salesGroutQuoteNumber = salesGroutQuoteNumber;
    }

    public java.lang.String getRequester()
    {
        return requester;
    }

    public void setRequester(java.lang.String requestor)
    {
        this.requester = requestor;
    }

    public java.lang.String getProjectName()
    {
        return projectName;
    }

    public void setProjectName(java.lang.String projectName)
    {
        this.projectName = projectName;
    }

    public java.lang.String getRelatedDocument()
    {
        return relatedDocument;
    }

    public void setRelatedDocument(java.lang.String relatedDocument)
    {
        this.relatedDocument = relatedDocument;
    }

    public java.lang.String getCreditAccount()
    {
        return creditAccount;
    }

    public void setCreditAccount(java.lang.String creditAccount)
    {
        this.creditAccount = creditAccount;
    }

    public java.lang.String getBp()
    {
        return bp;
    }

    public void setBp(java.lang.String bp)
    {
        this.bp = bp;
    }

    public java.lang.String getQuoteComments()
    {
        return quoteComments;
    }

    public void setQuoteComments(java.lang.String quoteComments)
    {
        this.quoteComments = quoteComments;
    }

    public java.lang.String getQuotePrivateNotes()
    {
        return quotePrivateNotes;
    }

    public void setQuotePrivateNotes(java.lang.String quotePrivateNotes)
    {
        this.quotePrivateNotes = quotePrivateNotes;
    }

    public CustomerVendorAddressInfoVO getCustomerAddressInfo()
    {
        return customerAddressInfo;
    }

    public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo)
    {
        this.customerAddressInfo = customerAddressInfo;
    }

    public CustomerVendorAddressInfoVO getShipToAddressInfo()
    {
        return shipToAddressInfo;
    }

    public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo)
    {
        this.shipToAddressInfo = shipToAddressInfo;
    }

    public CustomerVendorAddressInfoVO getBillToAddressInfo()
    {
        return billToAddressInfo;
    }

    public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo)
    {
        this.billToAddressInfo = billToAddressInfo;
    }

    /**
     * Returns the quote items
     */
    public Set getQuoteItems()
    {
        return quoteItems;
    }

    /**
     * Sets the quote items
     */
    public void setQuoteItems(Set quoteItem)
    {
        // Replaces the whole set rather than merging into it; passing null leaves getQuoteItems
        // returning null.
        this.quoteItems = quoteItem;
    }

    /**
     * Returns the quote documents
     */
    public Set getQuoteDocuments()
    {
        // Returns the live set, not a copy; adding to it adds to this quote.
        return quoteDocuments;
    }

    /**
     * Returns the version
     */
    public java.lang.Integer getVersion()
    {
        return version;
    }

    /**
     * Returns the live set, not a copy, just like the item and document getters.
     */
    public Set getBoilerplates()
    {
        return boilerplates;
    }

    public String getCoComments()
    {
        return coComments;
    }

    /**
     * Sets the quote documents
     */
    public void setQuoteDocuments(Set quoteDocument)
    {
        // Stores the given set itself, so later changes the caller makes to that set appear in
        // this quote.
        this.quoteDocuments = quoteDocument;
    }

    /**
     * Sets the version
     */
    public void setVersion(java.lang.Integer version)
    {
        // Accepts null, which replaces the default of 1.
        this.version = version;
    }

    /**
     * Replaces the whole set; a null argument leaves getBoilerplates returning null.
     */
    public void setBoilerplates(Set boilerplates)
    {
        this.boilerplates = boilerplates;
    }
    
    public void setCoComments(String coComments)
    {
        this.coComments = coComments;
    }
    /**
     * Prints only quoteNumber inside the ToStringBuilder default style, for example
     * "bb.common.QuoteVO@1a2b[quoteNumber=Q1]", so other fields never appear in text built from
     * it.
     */
    public String toString()
    {
        return new ToStringBuilder(this).append("quoteNumber", getQuoteNumber()).toString();
    }


    /**
     * Compares only quoteNumber: two quotes with the same number but different customers or totals
     * are equal, which matches hashCode.
     */
    public boolean equals(Object other)
    {
        // The instanceof test also returns false for null and accepts subclasses of QuoteVO.
        if (!(other instanceof QuoteVO))
            return false;
        QuoteVO castOther = (QuoteVO) other;
        // EqualsBuilder treats two null numbers as equal and a null against a non-null number as
        // unequal.
        return new EqualsBuilder().append(this.getQuoteNumber(), castOther.getQuoteNumber()).isEquals();
    }

    /**
     * Built from quoteNumber alone so that equal quotes hash alike; changing the number of a quote
     * already inside a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    public int hashCode()
    {
        return new HashCodeBuilder().append(getQuoteNumber()).toHashCode();
    }

    public String uniqueStr()
    {
        // Joins the runtime class name and the number with "#", for example
        // "bb.common.QuoteVO#Q100"; a subclass yields its own class name, and a null number yields
        // "bb.common.QuoteVO#null".
        return this.getClass().getName() + "#" + this.getQuoteNumber();
    }

    public BigDecimal getMargin()
    {
        return margin;
    }

    /**
     * Stores whatever it is given; nothing here recomputes margin or marginPercent from the totals
     * or costs.
     */
    public void setMargin(BigDecimal margin)
    {
        this.margin = margin;
    }

    public BigDecimal getMarginPercent()
    {
        return marginPercent;
    }

    public void setMarginPercent(BigDecimal marginPercent)
    {
        this.marginPercent = marginPercent;
    }

    public BigDecimal getExchange()
    {
        return exchange;
    }

    /**
     * Accepts any value, including zero or null; no range check is made here.
     */
    public void setExchange(BigDecimal exchange)
    {
        this.exchange = exchange;
    }

    public String getCompanyUnitId()
    {
        return companyUnitId;
    }

    /**
     * Stored as a String whose default is the text "0", not a number.
     */
    public void setCompanyUnitId(String companyUnitId)
    {
        this.companyUnitId = companyUnitId;
    }

    public BigDecimal getMarginByStdCost()
    {
        return marginByStdCost;
    }

    public void setMarginByStdCost(BigDecimal marginByStdCost)
    {
        this.marginByStdCost = marginByStdCost;
    }

    public BigDecimal getMarginPercentByStdCost()
    {
        return marginPercentByStdCost;
    }

    public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost)
    {
        this.marginPercentByStdCost = marginPercentByStdCost;
    }

    public BigDecimal getTotalCost()
    {
        return totalCost;
    }

    public void setTotalCost(BigDecimal totalCost)
    {
        this.totalCost = totalCost;
    }

    public BigDecimal getTotalStdCost()
    {
        return totalStdCost;
    }

    public void setTotalStdCost(BigDecimal totalStdCost)
    {
        this.totalStdCost = totalStdCost;
    }

    public String getCustomerPO()
    {
        return customerPO;
    }

    public void setCustomerPO(String customerPO)
    {
        this.customerPO = customerPO;
    }

    public String getOpinion()
    {
        return opinion;
    }

    /**
     * Stores the opinion text as given; like the other setters, a null argument replaces the
     * empty-string default.
     */
    public void setOpinion(String opinion)
    {
        this.opinion = opinion;
    }
}
