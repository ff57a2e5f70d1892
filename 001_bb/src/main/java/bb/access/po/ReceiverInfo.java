/*
 * Holds one receiver record as a serializable data object built on PO: purchase order and payable
 * numbers, vendor data, amounts as BigDecimal, dates, shipping and payment details, and a vendor
 * address object. Values come in through the full constructor, the two-number constructor or the
 * setters, and leave through the getters, with no checks, derivation or copying in between.
 * Identity rests on receiverNumber alone: equals, hashCode and toString read only that field, so
 * two records with the same receiver number count as the same object whatever their other fields
 * hold.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Java serialization writes every field declared below, because none is marked transient; objects
 * reached through vendorAddressInfo are written along with it.
 */
public class ReceiverInfo
    extends PO
    implements Serializable
{
    /**
     * Simple constructor of ReceiverInfo instances.
     */
    public ReceiverInfo(String receiverNumber, String purchaseOrderNumber, String accountPayableNumber, String vendorId, String lastChangeUser, Date lastChangeDate, Date adate, 
                        String origin, BigDecimal apSub, BigDecimal apReceived, BigDecimal apOpen, BigDecimal totalDiscount, BigDecimal subTotal, BigDecimal totalTax, BigDecimal totalFreight, BigDecimal grantTotal, 
                        BigDecimal apPaidReceived, BigDecimal apPaidGl, BigDecimal apGl1Recorded, BigDecimal apGl2Paid, String changeOrder, String status, String collect, String receivedBy, Date dateReceived, String deliveredTo, 
                        String freightBill, String shippedVia, String carrier, String carrierAccount, String tracking, String incoterm, String incotermPlacePort, String currency, String terms, String requester,  
                        String projectName, String relatedDoc, String debitAccount, String bp, String receiverComments, String receiverPrivateNotes,
                        BigDecimal due, String vendorInvoice, String vendorPackage, BigDecimal vendorTotal, Date vendorInvoiceDate, Date paydate, Date datePaid, String checkNo, BigDecimal paid, String itran, String etran, 
                        int lastChangeTimes, CustomerVendorAddressInfo vendorAddressInfo)
    {
        // Each argument is stored exactly as passed: nulls are kept, amounts are not rounded or
        // totalled, and the Date and CustomerVendorAddressInfo objects stay shared with the
        // caller. The arguments do not include batch, buyer or vendorShipDate, so those stay null
        // until setBatch, setBuyer or setVendorShipDate runs.
        this.receiverNumber=receiverNumber;
        this.purchaseOrderNumber=purchaseOrderNumber;
        this.accountPayableNumber=accountPayableNumber;
        this.vendorId=vendorId;
        this.lastChangeUser=lastChangeUser;
        this.lastChangeDate=lastChangeDate;
        this.adate=adate;
        this.origin=origin;
        this.apSub=apSub;
        this.apReceived=apReceived;
        this.apOpen=apOpen;
        this.totalDiscount=totalDiscount;
        this.subTotal=subTotal;
        this.totalTax=totalTax;
        this.totalFreight=totalFreight;
        this.grantTotal=grantTotal;
        this.apPaidReceived=apPaidReceived;
        this.apPaidGl=apPaidGl;
        this.apGl1Recorded=apGl1Recorded;
        this.apGl2Paid=apGl2Paid;           
        this.changeOrder=changeOrder;
        this.status=status;
        this.collect=collect;
        this.receivedBy=receivedBy;
        this.dateReceived=dateReceived;
        this.deliveredTo=deliveredTo;
        this.freightBill=freightBill;
        this.shippedVia=shippedVia;
        this.carrier=carrier;
        this.carrierAccount=carrierAccount;
        this.tracking=tracking;
        this.incoterm=incoterm;
        this.incotermPlacePort=incotermPlacePort;
        this.currency=currency;
        this.terms=terms;
        this.requester=requester;
        this.projectName=projectName;
        this.relatedDoc=relatedDoc;
        this.debitAccount=debitAccount;
        this.bp=bp;
        this.receiverComments=receiverComments;
        this.receiverPrivateNotes=receiverPrivateNotes;
        this.due=due;
        this.vendorInvoice=vendorInvoice;
        this.vendorPackage=vendorPackage;
        this.vendorTotal=vendorTotal;
        this.vendorInvoiceDate=vendorInvoiceDate;
        this.paydate=paydate;
        this.datePaid=datePaid;
        this.checkNo=checkNo;
        this.paid=paid;
        this.itran=itran;
        this.etran=etran;
        // This is a primitive int, so a record built here can never hold a null change count.
        this.lastChangeTimes=lastChangeTimes;
        this.vendorAddressInfo=vendorAddressInfo;
    }
    
    /**
     * Leaves every reference field null and lastChangeTimes at 0, so a caller fills the record
     * through the setters.
     */
    public ReceiverInfo()
    {
    }

    /**
     * Sets only the two document numbers and leaves the rest null or 0. Because equality uses
     * receiverNumber alone, an instance built here equals a fully populated record with the same
     * receiver number, so it can serve as a lookup key in collections.
     */
    public ReceiverInfo(String receiverNumber, String purchaseOrderNumber)
    {
    	this.receiverNumber=receiverNumber;
    	this.purchaseOrderNumber=purchaseOrderNumber;
    }
    
    public String getReceiverNumber()
    {
        return receiverNumber;
    }

    /**
     * Changing the receiver number changes the result of equals and hashCode, so it must not be
     * called while this object sits in a HashSet or serves as a HashMap key. The entry would stay
     * in the bucket of its old hash and could no longer be found.
     */
    public void setReceiverNumber(String receiverNumber)
    {
        this.receiverNumber=receiverNumber;
    }

    public String getPurchaseOrderNumber()
    {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber)
    {
        this.purchaseOrderNumber=purchaseOrderNumber;
    }

    public String getAccountPayableNumber()
    {
        return accountPayableNumber;
    }

    public void setAccountPayableNumber(String accountPayableNumber)
    {
        this.accountPayableNumber=accountPayableNumber;
    }

    public String getVendorId()
    {
        return vendorId;
    }

    public void setVendorId(String vendorId)
    {
        this.vendorId=vendorId;
    }

    public String getLastChangeUser()
    {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser=lastChangeUser;
    }

    /**
     * Returns the stored Date instance itself, because no copy is made. A caller that changes it
     * with setTime also changes this record's value, and the same holds for the other Date
     * getters.
     */
    public Date getLastChangeDate()
    {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate=lastChangeDate;
    }

    public Date getAdate()
    {
        return adate;
    }

    public void setAdate(Date adate)
    {
        this.adate=adate;
    }

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String origin)
    {
        this.origin=origin;
    }

    /**
     * BigDecimal is immutable, so returning the stored reference lets no caller change this
     * record's amount. Only the setter replaces it.
     */
    public BigDecimal getApSub()
    {
        return apSub;
    }

    public void setApSub(BigDecimal apSub)
    {
        this.apSub=apSub;
    }

    public BigDecimal getApReceived()
    {
        return apReceived;
    }

    public void setApReceived(BigDecimal apReceived)
    {
        this.apReceived=apReceived;
    }

    public BigDecimal getApOpen()
    {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen)
    {
        this.apOpen=apOpen;
    }

    public BigDecimal getTotalDiscount()
    {
        return totalDiscount;
    }

    public void setTotalDiscount(BigDecimal totalDiscount)
    {
        this.totalDiscount=totalDiscount;
    }

    public BigDecimal getSubTotal()
    {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal)
    {
        this.subTotal=subTotal;
    }

    public BigDecimal getTotalTax()
    {
        return totalTax;
    }

    public void setTotalTax(BigDecimal totalTax)
    {
        this.totalTax=totalTax;
    }

    public BigDecimal getTotalFreight()
    {
        return totalFreight;
    }

    public void setTotalFreight(BigDecimal totalFreight)
    {
        this.totalFreight=totalFreight;
    }

    /**
     * Nothing in this class computes grantTotal from subTotal, totalTax, totalFreight or
     * totalDiscount. A caller that changes any of those must update this value itself if the
     * numbers are to agree.
     */
    public BigDecimal getGrantTotal()
    {
        return grantTotal;
    }

    public void setGrantTotal(BigDecimal grantTotal)
    {
        this.grantTotal=grantTotal;
    }

    public BigDecimal getApPaidReceived()
    {
        return apPaidReceived;
    }

    public void setApPaidReceived(BigDecimal apPaidReceived)
    {
        this.apPaidReceived=apPaidReceived;
    }

    public BigDecimal getApPaidGl()
    {
        return apPaidGl;
    }

    public void setApPaidGl(BigDecimal apPaidGl)
    {
        this.apPaidGl=apPaidGl;
    }

    public BigDecimal getApGl1Recorded()
    {
        return apGl1Recorded;
    }

    public void setApGl1Recorded(BigDecimal apGl1Recorded)
    {
        this.apGl1Recorded=apGl1Recorded;
    }

    public BigDecimal getApGl2Paid()
    {
        return apGl2Paid;
    }

    public void setApGl2Paid(BigDecimal apGl2Paid)
    {
        this.apGl2Paid=apGl2Paid;
    }

    public String getChangeOrder()
    {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder)
    {
        this.changeOrder=changeOrder;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
    	this.status=status;
    }

    public String getCollect()
    {
        return collect;
    }

    public void setCollect(String collect)
    {
        this.collect=collect;
    }

    public String getReceivedBy()
    {
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy)
    {
        this.receivedBy=receivedBy;
    }

    public Date getDateReceived()
    {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived)
    {
        this.dateReceived=dateReceived;
    }

    public String getDeliveredTo()
    {
        return deliveredTo;
    }

    public void setDeliveredTo(String deliveredTo)
    {
        this.deliveredTo=deliveredTo;
    }

    public String getFreightBill()
    {
        return freightBill;
    }

    public void setFreightBill(String freightBill)
    {
        this.freightBill=freightBill;
    }

    public String getShippedVia()
    {
        return shippedVia;
    }

    public void setShippedVia(String shippedVia)
    {
        this.shippedVia=shippedVia;
    }

    public String getCarrier()
    {
        return carrier;
    }

    public void setCarrier(String carrier)
    {
        this.carrier=carrier;
    }

    public String getCarrierAccount()
    {
        return carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount)
    {
        this.carrierAccount=carrierAccount;
    }

    public String getTracking()
    {
        return tracking;
    }

    public void setTracking(String tracking)
    {
        this.tracking=tracking;
    }

    public String getIncoterm()
    {
        return incoterm;
    }

    public void setIncoterm(String incoterm)
    {
        this.incoterm=incoterm;
    }

    public String getIncotermPlacePort()
    {
        return incotermPlacePort;
    }

    public void setIncotermPlacePort(String incotermPlacePort)
    {
        this.incotermPlacePort=incotermPlacePort;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency=currency;
    }

    public String getTerms()
    {
        return terms;
    }

    public void setTerms(String terms)
    {
        this.terms=terms;
    }

    public String getRequester()
    {
        return requester;
    }

    public void setRequester(String requester)
    {
        this.requester=requester;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public void setProjectName(String projectName)
    {
    	this.projectName=projectName;
    }

    public String getRelatedDoc()
    {
        return relatedDoc;
    }

    public void setRelatedDoc(String relatedDoc)
    {
        this.relatedDoc=relatedDoc;
    }

    public String getDebitAccount()
    {
        return debitAccount;
    }

    public void setDebitAccount(String debitAccount)
    {
        this.debitAccount=debitAccount;
    }

    public String getBp()
    {
        return bp;
    }

    public void setBp(String bp)
    {
        this.bp=bp;
    }

    public String getReceiverComments()
    {
        return receiverComments;
    }

    public void setReceiverComments(String receiverComments)
    {
        this.receiverComments=receiverComments;
    }

    public String getReceiverPrivateNotes()
    {
        return receiverPrivateNotes;
    }

    public void setReceiverPrivateNotes(String receiverPrivateNotes)
    {
        this.receiverPrivateNotes=receiverPrivateNotes;
    }

    public BigDecimal getDue()
    {
        return due;
    }

    public void setDue(BigDecimal due)
    {
        this.due=due;
    }

    public String getVendorInvoice()
    {
        return vendorInvoice;
    }

    public void setVendorInvoice(String vendorInvoice)
    {
        this.vendorInvoice=vendorInvoice;
    }

    public String getVendorPackage()
    {
        return vendorPackage;
    }

    public void setVendorPackage(String vendorPackage)
    {
        this.vendorPackage=vendorPackage;
    }

    public BigDecimal getVendorTotal()
    {
        return vendorTotal;
    }

    public void setVendorTotal(BigDecimal vendorTotal)
    {
        this.vendorTotal=vendorTotal;
    }

    public Date getVendorInvoiceDate()
    {
        return vendorInvoiceDate;
    }

    public void setVendorInvoiceDate(Date vendorInvoiceDate)
    {
        this.vendorInvoiceDate=vendorInvoiceDate;
    }

    public Date getPaydate()
    {
        return paydate;
    }

    public void setPaydate(Date paydate)
    {
        this.paydate=paydate;
    }

    public Date getDatePaid()
    {
        return datePaid;
    }

    public void setDatePaid(Date datePaid)
    {
        this.datePaid=datePaid;
    }

    public String getCheckNo()
    {
        return checkNo;
    }

    public void setCheckNo(String checkNo)
    {
        this.checkNo=checkNo;
    }

    public BigDecimal getPaid()
    {
        return paid;
    }

    public void setPaid(BigDecimal paid)
    {
        this.paid=paid;
    }

    public String getItran()
    {
        return itran;
    }

    public void setItran(String itran)
    {
        this.itran=itran;
    }

    public String getEtran()
    {
        return etran;
    }

    public void setEtran(String etran)
    {
        this.etran=etran;
    }

    public int getLastChangeTimes()
    {
        return lastChangeTimes;
    }

    /**
     * Plain store with no increment or bounds check. Any counting of changes is up to the caller.
     */
    public void setLastChangeTimes(int lastChangeTimes)
    {
        this.lastChangeTimes=lastChangeTimes;
    }

    /**
     * Returns the shared address object, so edits made through it change what this record holds.
     */
    public CustomerVendorAddressInfo getVendorAddressInfo()
    {
        return vendorAddressInfo;
    }
    
    /**
     * batch is set only through setBatch, never by a constructor, so it is null on any freshly
     * built record until that setter runs.
     */
    public String getBatch()
    {
        return batch;
    }

    /**
     * buyer is filled only by setBuyer, so it is null after construction just like batch.
     */
    public String getBuyer()
    {
        return buyer;
    }

    /**
     * vendorShipDate is filled only by setVendorShipDate and starts null.
     */
    public Date getVendorShipDate()
    {
        return vendorShipDate;
    }
    
    /**
     * Overwrite what ever is set.
     * @param vendorAddressInfo
     */
    public void setVendorAddressInfo(CustomerVendorAddressInfo vendorAddressInfo)
    {
        this.vendorAddressInfo=vendorAddressInfo;
    }
    
    public void setBatch(String batch)
    {
    	this.batch=batch;
    }

    public void setBuyer(String buyer)
    {
    	this.buyer=buyer;
    }

    public void setVendorShipDate(Date vendorshipdate)
    {
    	this.vendorShipDate=vendorshipdate;
    }
    
    /**
     * Returns a printable string for a PO object. <p>
     * @return a printable string for a PO object.
     */
    @Override
	public String toString() {
        // Prints only the receiver number, in ToStringBuilder's default style, for example
        // ReceiverInfo@1b6d3586[receiverNumber=R100] with the package-qualified class name in
        // front. A null number prints as <null>.
        return new ToStringBuilder(this)
            .append("receiverNumber", getReceiverNumber())
            .toString();
    }

    /**
     * Implements equality test in bussiness logic level for unique 
     * receiverNumber.
     * @param other
     * @return true if receiverNumber are equal.
     */
    @Override
	public boolean equals(Object other)
    {
        // A null argument fails the instanceof test and yields false. An instance of a subclass of
        // ReceiverInfo passes it and is compared by receiver number as well.
        if ( !(other instanceof ReceiverInfo) ) return false;
        ReceiverInfo castOther = (ReceiverInfo) other;
        // EqualsBuilder compares the two numbers with String.equals after a reference check. Two
        // records whose receiver numbers are both null therefore count as equal, while null
        // against "R100" does not.
        return new EqualsBuilder().append(getReceiverNumber(),
            castOther.getReceiverNumber()).isEquals();
    }
    
    /**
     * Implements hashcode operation on receiverNumber only.
     * @return Hash code for the object.
     * @see java.lang.Object#hashCode()
     */
    @Override
	public int hashCode()
    {
        // HashCodeBuilder starts at 17 and multiplies by 37, so the result is 17*37 plus the
        // number's String hash, or 629 when receiverNumber is null. Equal receiver numbers always
        // give equal hashes, which keeps this consistent with equals.
        return new HashCodeBuilder()
            .append(getReceiverNumber()).toHashCode();
    }

    /**
     * This is the single identity field: equals, hashCode and toString all read it and no other
     * field.
     */
    private String receiverNumber;
    private String purchaseOrderNumber;
    private String accountPayableNumber;
    private String vendorId;
    /**
     * Together with buyer and vendorShipDate, this field is outside the full constructor's
     * parameter list and is reached only through its own setter.
     */
    private String batch;
    private String lastChangeUser;
    private Date lastChangeDate;
    private Date adate;
    private String origin;
    private BigDecimal apSub;
    private BigDecimal apReceived;
    private BigDecimal apOpen;
    private BigDecimal totalDiscount;
    private BigDecimal subTotal;
    private BigDecimal totalTax;
    private BigDecimal totalFreight;
    private BigDecimal grantTotal;
    private BigDecimal apPaidReceived;
    private BigDecimal apPaidGl;
    private BigDecimal apGl1Recorded;
    private BigDecimal apGl2Paid;
    private String changeOrder;
    private String status;
    private String collect;
    private String receivedBy;
    private Date dateReceived;
    private String deliveredTo;
    private String freightBill;
    private String shippedVia;
    private String carrier;
    private String carrierAccount;
    private String tracking;
    private String incoterm;
    private String incotermPlacePort;
    private String currency;
    private String terms;
    private String requester;
    private String buyer;
    private String projectName;
    private String relatedDoc;
    private String debitAccount;
    private String bp;
    private String receiverComments;
    private String receiverPrivateNotes;
    private BigDecimal due;
    private String vendorInvoice;
    private String vendorPackage;
    private BigDecimal vendorTotal;
    private Date vendorInvoiceDate;
    /**
     * The explicit null matches the default a reference field would get anyway, so a new record
     * has no ship date until the setter runs.
     */
    private Date vendorShipDate=null;
    private Date paydate;
    private Date datePaid;
    private String checkNo;
    private BigDecimal paid;
    private String itran;
    private String etran;
    /**
     * Defaults to 0 in the no-argument and two-number constructors; only the full constructor and
     * setLastChangeTimes change it.
     */
    private int lastChangeTimes;
    /**
     * A reference to a separate object held by this record. Neither equals nor hashCode looks at
     * it, so records with different addresses but the same receiver number still compare equal.
     */
    private CustomerVendorAddressInfo vendorAddressInfo;
}
