/*
 * Holds the header data of one request for quote as a mutable, serializable bean: its number,
 * vendor, ship-to and bill-to references and address objects, dates, money totals, status and a
 * set of items. Every field gets a default when the object is built, and several dates are read
 * from BB2TimeFactory.getBB2Time() at that moment, with the response deadline set ten days ahead.
 * Identity for equals, hashCode, uniqueStr and toString rests only on the request-for-quote
 * number, so callers should set it before comparing instances or putting them in hash collections.
 * No method derives totals from the items; every total is stored as set.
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
 * Represents the requestforquote Domain Object
 * 
 */
public class RequestForQuoteVO extends VO implements Serializable
{

    private String requestForQuoteNumber = "";

    private String lastChangeUser = "";

    /**
     * lastChangeDate and adate start null, unlike most other dates here, so callers must check for
     * null before formatting or comparing them.
     */
    private Date lastChangeDate;

    private Date adate;

    /**
     * The money fields start at BigDecimal.ZERO so sums over a fresh object need no null checks; a
     * setter given null removes that guarantee, and nothing here keeps grantTotal consistent with
     * subTotal, totalTax and totalFreight.
     */
    private BigDecimal subTotal = BigDecimal.ZERO;

    private BigDecimal apDiscount = BigDecimal.ZERO;

    private BigDecimal apNet = BigDecimal.ZERO;

    private BigDecimal apReceived = BigDecimal.ZERO;

    private BigDecimal apOpen = BigDecimal.ZERO;

    private BigDecimal totalTax = BigDecimal.ZERO;

    private BigDecimal totalFreight = BigDecimal.ZERO;

    private BigDecimal grantTotal = BigDecimal.ZERO;

    /**
     * Kept as text starting at "00"; any numeric handling of it is left to callers.
     */
    private String changeOrder = "00";

    private String vendorId = "";

    /**
     * The offset is computed in int arithmetic: 1000*60*60*24*10 = 864,000,000 ms, which fits in
     * an int. The product stays in range only up to 24 days (2,073,600,000); 25 days would
     * overflow before it is added to the long from getTime(). Each instance evaluates this during
     * construction, so the deadline counts from its own creation time.
     */
    private Date pleaseRespondBy = new Date(BB2TimeFactory.getBB2Time().getTime() + 1000 * 60 * 60 * 24 * 10);// ten days (10)
                                                                                                                // later

    private String contact = "";

    private String salesOrderNumber = "";

    /**
     * New requests start as "NOT APPROVED"; setStatus accepts any string and checks it against no
     * fixed set.
     */
    private String status = "NOT APPROVED";

    /**
     * delivery, original, actual and rfqDate each take their time from a separate call to
     * getBB2Time() while the object is constructed.
     */
    private Date delivery = BB2TimeFactory.getBB2Time();

    /**
     * As a byte, delay holds only -128 to 127; casting a larger int such as 200 to byte wraps it
     * to -56.
     */
    private byte delay = 0;

    private String priority = "";

    private Date original = BB2TimeFactory.getBB2Time();

    private Date actual = BB2TimeFactory.getBB2Time();

    private String shipToId = "";

    private String shipVia = "";

    private String carrier = "";

    private String carrierAcct = "";

    private String incoterm = "";

    private String incotermPlacePort = "";

    private String shipAccount = "";

    private String location = "";

    /**
     * Unlike most other text fields, which default to empty, language starts as "en_US".
     */
    private String language = "en_US";

    private String currency = "";

    private String terms = "";

    private Date rfqDate = BB2TimeFactory.getBB2Time();

    private String buyer = "";

    private String requester = "";

    private String projectName = "";

    private String relatedDoc = "";

    private String debitAccount = "";

    private String taxRate = "";

    private String rfqComments = "";

    private String bp = "";

    private String rfqPrivateNotes = "";

    /**
     * approvedDate starts null and approvedBy empty; both are plain fields, and setting status
     * does not fill them.
     */
    private Date approvedDate;

    private String approvedBy = "";

    private String billToId = "";

    /**
     * Defaults to the string "0" rather than empty text.
     */
    private String companyUnitId = "0";

    /**
     * Starts at 0 and changes only through its setter; no method here increments it.
     */
    private int lastChangeTimes = 0;

    /**
     * The three address objects start null and are not derived from vendorId, shipToId or
     * billToId; the ids and the addresses are set independently.
     */
    private CustomerVendorAddressInfoVO vendorAddressInfo;

    private CustomerVendorAddressInfoVO shipToAddressInfo;

    private CustomerVendorAddressInfoVO billToAddressInfo;

    /**
     * A raw Set, so the element type is not checked; each instance starts with its own empty
     * HashSet.
     */
    private Set requestForQuoteItem = new HashSet();

    /**
     * Unlike the other text fields, coComments starts null.
     */
    private String coComments;

    /**
     * Field initializers run before this body, so all defaults and timestamps above are already in
     * place; any exception from jbInit is printed and swallowed, and construction completes
     * normally.
     */
    public RequestForQuoteVO()
    {
        try
        {
            jbInit();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public String getRequestForQuoteNumber()
    {
        return requestForQuoteNumber;
    }

    public void setRequestForQuoteNumber(String requestForQuoteNumber)
    {
        this.requestForQuoteNumber = requestForQuoteNumber;
    }

    public String getLastChangeUser()
    {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate()
    {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getAdate()
    {
        return adate;
    }

    public void setAdate(Date adate)
    {
        this.adate = adate;
    }

    public BigDecimal getSubTotal()
    {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal)
    {
        this.subTotal = subTotal;
    }

    public BigDecimal getApDiscount()
    {
        return apDiscount;
    }

    public void setApDiscount(BigDecimal apDiscount)
    {
        this.apDiscount = apDiscount;
    }

    public BigDecimal getApNet()
    {
        return apNet;
    }

    public void setApNet(BigDecimal apNet)
    {
        this.apNet = apNet;
    }

    public BigDecimal getApReceived()
    {
        return apReceived;
    }

    public void setApReceived(BigDecimal apReceived)
    {
        this.apReceived = apReceived;
    }

    public BigDecimal getApOpen()
    {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen)
    {
        this.apOpen = apOpen;
    }

    public BigDecimal getTotalTax()
    {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax)
    {
        this.totalTax = totalTax;
    }

    public BigDecimal getTotalFreight()
    {
        return totalFreight;
    }

    public void setTotalFreight(BigDecimal totalFreight)
    {
        this.totalFreight = totalFreight;
    }

    public BigDecimal getGrantTotal()
    {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal)
    {
        this.grantTotal = grantTotal;
    }

    public String getChangeOrder()
    {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder)
    {
        this.changeOrder = changeOrder;
    }

    public String getVendorId()
    {
        return vendorId;
    }

    public void setVendorId(String vendorId)
    {
        this.vendorId = vendorId;
    }

    public Date getPleaseRespondBy()
    {
        return pleaseRespondBy;
    }

    public void setPleaseRespondBy(Date pleaseRespondBy)
    {
        this.pleaseRespondBy = pleaseRespondBy;
    }

    public String getContact()
    {
        return contact;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public String getSalesOrderNumber()
    {
        return salesOrderNumber;
    }

    public void setSalesOrderNumber(String salesOrderNumber)
    {
        this.salesOrderNumber = salesOrderNumber;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public Date getDelivery()
    {
        return delivery;
    }

    public void setDelivery(Date delivery)
    {
        this.delivery = delivery;
    }

    public byte getDelay()
    {
        return delay;
    }

    public void setDelay(byte delay)
    {
        this.delay = delay;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public Date getOriginal()
    {
        return original;
    }

    public void setOriginal(Date original)
    {
        this.original = original;
    }

    public Date getActual()
    {
        return actual;
    }

    public void setActual(Date actual)
    {
        this.actual = actual;
    }

    public String getShipToId()
    {
        return shipToId;
    }

    public void setShipToId(String shipToId)
    {
        this.shipToId = shipToId;
    }

    public String getShipVia()
    {
        return shipVia;
    }

    public void setShipVia(String shipVia)
    {
        this.shipVia = shipVia;
    }

    public String getCarrier()
    {
        return carrier;
    }

    public void setCarrier(String carrier)
    {
        this.carrier = carrier;
    }

    public String getCarrierAcct()
    {
        return carrierAcct;
    }

    public void setCarrierAcct(String carrierAcct)
    {
        this.carrierAcct = carrierAcct;
    }

    public String getIncoterm()
    {
        return incoterm;
    }

    public void setIncoterm(String incoterm)
    {
        this.incoterm = incoterm;
    }

    public String getIncotermPlacePort()
    {
        return incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort)
    {
        this.incotermPlacePort = incotermPlacePort;
    }

    public String getShipAccount()
    {
        return shipAccount;
    }

    public void setShipAccount(String shipAccount)
    {
        this.shipAccount = shipAccount;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public String getTerms()
    {
        return terms;
    }

    public void setTerms(String terms)
    {
        this.terms = terms;
    }

    public Date getRfqDate()
    {
        return rfqDate;
    }

    public void setRfqDate(Date rfqDate)
    {
        this.rfqDate = rfqDate;
    }

    public String getBuyer()
    {
        return buyer;
    }

    public void setBuyer(String buyer)
    {
        this.buyer = buyer;
    }

    public String getRequester()
    {
        return requester;
    }

    public void setRequester(String requester)
    {
        this.requester = requester;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public String getRelatedDoc()
    {
        return relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc)
    {
        this.relatedDoc = relatedDoc;
    }

    public String getDebitAccount()
    {
        return debitAccount;
    }

    public void setDebitAccount(String debitAccount)
    {
        this.debitAccount = debitAccount;
    }

    public String getTaxRate()
    {
        return taxRate;
    }

    public void setTaxRate(String taxRate)
    {
        this.taxRate = taxRate;
    }

    public String getRfqComments()
    {
        return rfqComments;
    }

    public void setRfqComments(String rfqComments)
    {
        this.rfqComments = rfqComments;
    }

    public String getBp()
    {
        return bp;
    }

    public void setBp(String bp)
    {
        this.bp = bp;
    }

    public String getRfqPrivateNotes()
    {
        return rfqPrivateNotes;
    }

    public void setRfqPrivateNotes(String rfqPrivateNotes)
    {
        this.rfqPrivateNotes = rfqPrivateNotes;
    }

    public Date getApprovedDate()
    {
        return approvedDate;
    }

    public void setApprovedDate(Date approvedDate)
    {
        this.approvedDate = approvedDate;
    }

    public String getApprovedBy()
    {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy)
    {
        this.approvedBy = approvedBy;
    }

    public String getBillToId()
    {
        return billToId;
    }

    public void setBillToId(String billToId)
    {
        this.billToId = billToId;
    }

    public int getLastChangeTimes()
    {
        return lastChangeTimes;
    }

    public void setLastChangeTimes(int lastChangeTimes)
    {
        this.lastChangeTimes = lastChangeTimes;
    }

    public CustomerVendorAddressInfoVO getVendorAddressInfo()
    {
        return vendorAddressInfo;
    }

    public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfo)
    {
        this.vendorAddressInfo = vendorAddressInfo;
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
     * Returns the field itself, so adding or removing items through the returned set changes this
     * object's contents directly.
     */
    public Set getRequestForQuoteItem()
    {
        return requestForQuoteItem;
    }

    public String getCoComments()
    {
        return coComments;
    }

    /**
     * Replaces the set reference outright; passing null makes getRequestForQuoteItem return null.
     */
    public void setRequestForQuoteItem(Set requestForQuoteItem)
    {
        this.requestForQuoteItem = requestForQuoteItem;
    }

    public void setCoComments(String coComments)
    {
        this.coComments = coComments;
    }

    @Override
    public String toString()
    {
        // Only the number is printed, so two requests with the same number print identically.
        return new ToStringBuilder(this).append("requestForQuoteNumber", getRequestForQuoteNumber()).toString();
    }

    @Override
    public boolean equals(Object other)
    {
        // The instanceof test also rejects null, and it lets a subclass instance compare equal
        // when the numbers match.
        if (!(other instanceof RequestForQuoteVO))
            return false;
        RequestForQuoteVO castOther = (RequestForQuoteVO) other;
        // Equality rests on the number alone. Two fresh objects that both keep the default empty
        // number are equal, so adding both to a HashSet keeps only one.
        return new EqualsBuilder().append(getRequestForQuoteNumber(), castOther.getRequestForQuoteNumber()).isEquals();
    }

    @Override
    public int hashCode()
    {
        // Hashes only the number, to match equals; changing the number while the object sits in a
        // hash-based collection leaves it filed under its old hash.
        return new HashCodeBuilder().append(getRequestForQuoteNumber()).toHashCode();
    }

    @Override
    public String uniqueStr()
    {
        // Uses the runtime class, so number 1001 gives bb.common.RequestForQuoteVO#1001, and a
        // subclass would put its own class name first.
        return getClass().getName() + "#" + getRequestForQuoteNumber();
    }

    private void jbInit() throws Exception
    {
    }

    public String getCompanyUnitId()
    {
        return companyUnitId;
    }

    /**
     * Stored as text; the default "0" is simply replaced.
     */
    public void setCompanyUnitId(String companyUnitId)
    {
        this.companyUnitId = companyUnitId;
    }

}
