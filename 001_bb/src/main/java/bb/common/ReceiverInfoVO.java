/*
 * Holds one receiver record as a mutable JavaBean. The record carries identifying numbers, a
 * vendor reference, a block of BigDecimal money totals, shipping and payment details, audit fields
 * and a nested vendor address object. Nothing is computed here: every getter returns the stored
 * reference and every setter overwrites it, so totals such as subTotal or grantTotal are only as
 * consistent as the code that fills them in. Identity rests on receiverNumber alone. equals,
 * hashCode, toString and uniqueStr all read just that field, so two instances with the same
 * receiver number but different purchase orders count as the same object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Because the class is Serializable, every non-transient field, including the nested address
 * object, must itself be serializable for an instance to be written out.
 */
public class ReceiverInfoVO extends VO implements Serializable
{
	/**
	 * This is the single key for equality and hashing. If it changes while the object sits in a
	 * HashSet or serves as a HashMap key, the object stays filed under its old hash and lookups no
	 * longer find it.
	 */
	private String receiverNumber;

	private String purchaseOrderNumber;

	private String accountPayableNumber;

	private String vendorId;

	private String lastChangeUser;

	/**
	 * This and the other Date fields are mutable java.util.Date references, stored and returned
	 * exactly as given. Altering a Date obtained from a getter therefore also alters this object's
	 * state.
	 */
	private Date lastChangeDate;

	/**
	 * The fully qualified java.util.Date here is the same type as the imported Date used by the
	 * other date fields.
	 */
	private java.util.Date adate;

	private String origin;

	/**
	 * Money fields keep BigDecimal values exactly as supplied, with no scale or rounding applied.
	 * As a result 10.0 and 10.00 stay distinct values that fail equals, although compareTo reports
	 * them equal.
	 */
	private BigDecimal apSub;

	private BigDecimal apReceived;

	private BigDecimal apOpen;

	private BigDecimal totalDiscount;

	private BigDecimal subTotal;

	private BigDecimal totalTax;

	private BigDecimal totalFreight;

	/**
	 * Nothing here derives this value from subTotal, totalTax, totalFreight and totalDiscount, so
	 * it can disagree with them.
	 */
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

	private Date paydate;

	private Date datePaid;

	private String checkNo;

	private BigDecimal paid;

	private String itran;

	private String etran;

	/**
	 * This is a primitive int, so it starts at 0 rather than null when the no-argument or
	 * two-argument constructor is used.
	 */
	private int lastChangeTimes;

	/**
	 * batch, buyer and vendorShipDate are not parameters of the full constructor and stay null
	 * unless their setters are called afterwards.
	 */
	private String batch;
	
	private String buyer;

	private Date vendorShipDate;
	
	/**
	 * The nested address object is held by reference. It is read through getVendorAddressInfoVO
	 * but written through setVendorAddressInfo, so code that matches accessors by property name
	 * must use both names.
	 */
	private CustomerVendorAddressInfoVO vendorAddressInfoVO;

	/**
	 * These sort keys are plain dotted property paths under the alias por. They are not checked
	 * here, so each must match a property name in whatever query consumes it.
	 */
	public static final String ORDER_BY_RECEIVERNUMBER = "por.receiverNumber";

	public static final String ORDER_BY_PURCHASEORDERNUMBER = "por.purchaseOrderNumber";

	public static final String ORDER_BY_VENDORID = "por.vendorId";

	/**
	 * This key reaches one level into the nested vendor address and sorts by its name rather than
	 * by vendorId.
	 */
	public static final String ORDER_BY_VENDORADDRESSINFO = "por.vendorAddressInfo.name";

	public static final String ORDER_BY_VENDORSHIPDATE = "por.vendorShipDate";

	// Constructors

	/** default constructor */
	public ReceiverInfoVO()
	{
	}

	/** constructor with id */
	public ReceiverInfoVO(String receiverNumber, String purchaseOrderNumber)
	{
		// Only the two numbers are set here. Every other reference field stays null and
		// lastChangeTimes stays 0, so for example new ReceiverInfoVO("R100",
		// "PO7").getGrantTotal() returns null.
		this.receiverNumber = receiverNumber;
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	/** full constructor */
	public ReceiverInfoVO(String receiverNumber, String purchaseOrderNumber,
			String accountPayableNumber, String vendorId,
			String lastChangeUser, Date lastChangeDate, Date adate,
			String origin, BigDecimal apSub, BigDecimal apReceived,
			BigDecimal apOpen, BigDecimal totalDiscount, BigDecimal subTotal,
			BigDecimal totalTax, BigDecimal totalFreight, BigDecimal grantTotal,
			BigDecimal apPaidReceived, BigDecimal apPaidGl,
			BigDecimal apGl1Recorded, BigDecimal apGl2Paid, String changeOrder,
			String status, String collect, String receivedBy,
			Date dateReceived, String deliveredTo, String freightBill,
			String shippedVia, String carrier, String carrierAccount,
			String tracking, String incoterm, String incotermPlacePort,
			String currency, String terms, String requester,
			String projectName, String relatedDoc, String debitAccount,
			String bp, String receiverComments, String receiverPrivateNotes,
			BigDecimal due, String vendorInvoice, String vendorPackage,
			BigDecimal vendorTotal, Date vendorInvoiceDate, Date paydate,
			Date datePaid, String checkNo, BigDecimal paid, String itran,
			String etran, int lastChangeTimes,CustomerVendorAddressInfoVO vendorAddressInfoVO)
	{
		// Arguments are positional and many share a type, so passing two String or BigDecimal
		// values in the wrong order still compiles and stores them in the wrong fields. The Date
		// arguments are stored without copying, so the caller's Date objects become shared with
		// this instance.
		this.receiverNumber = receiverNumber;
		this.purchaseOrderNumber = purchaseOrderNumber;
		this.accountPayableNumber = accountPayableNumber;
		this.vendorId = vendorId;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.adate = adate;
		this.origin = origin;
		this.apSub = apSub;
		this.apReceived = apReceived;
		this.apOpen = apOpen;
		this.totalDiscount = totalDiscount;
		this.subTotal = subTotal;
		this.totalTax = totalTax;
		this.totalFreight = totalFreight;
		this.grantTotal = grantTotal;
		this.apPaidReceived = apPaidReceived;
		this.apPaidGl = apPaidGl;
		this.apGl1Recorded = apGl1Recorded;
		this.apGl2Paid = apGl2Paid;
		this.changeOrder = changeOrder;
		this.status = status;
		this.collect = collect;
		this.receivedBy = receivedBy;
		this.dateReceived = dateReceived;
		this.deliveredTo = deliveredTo;
		this.freightBill = freightBill;
		this.shippedVia = shippedVia;
		this.carrier = carrier;
		this.carrierAccount = carrierAccount;
		this.tracking = tracking;
		this.incoterm = incoterm;
		this.incotermPlacePort = incotermPlacePort;
		this.currency = currency;
		this.terms = terms;
		this.requester = requester;
		this.projectName = projectName;
		this.relatedDoc = relatedDoc;
		this.debitAccount = debitAccount;
		this.bp = bp;
		this.receiverComments = receiverComments;
		this.receiverPrivateNotes = receiverPrivateNotes;
		this.due = due;
		this.vendorInvoice = vendorInvoice;
		this.vendorPackage = vendorPackage;
		this.vendorTotal = vendorTotal;
		this.vendorInvoiceDate = vendorInvoiceDate;
		this.paydate = paydate;
		this.datePaid = datePaid;
		this.checkNo = checkNo;
		this.paid = paid;
		this.itran = itran;
		this.etran = etran;
		this.lastChangeTimes = lastChangeTimes;
		this.vendorAddressInfoVO = vendorAddressInfoVO;
	}

	// Property accessors
	public String getReceiverNumber()
	{
		return this.receiverNumber;
	}

	public void setReceiverNumber(String receiverNumber)
	{
		this.receiverNumber = receiverNumber;
	}

	public String getPurchaseOrderNumber()
	{
		return this.purchaseOrderNumber;
	}

	public void setPurchaseOrderNumber(String purchaseOrderNumber)
	{
		this.purchaseOrderNumber = purchaseOrderNumber;
	}

	public String getAccountPayableNumber()
	{
		return this.accountPayableNumber;
	}

	public void setAccountPayableNumber(String accountPayableNumber)
	{
		this.accountPayableNumber = accountPayableNumber;
	}

	public String getVendorId()
	{
		return this.vendorId;
	}

	public void setVendorId(String vendorId)
	{
		this.vendorId = vendorId;
	}

	public String getLastChangeUser()
	{
		return this.lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser)
	{
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate()
	{
		return this.lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate)
	{
		this.lastChangeDate = lastChangeDate;
	}

	public java.util.Date getAdate()
	{
		return this.adate;
	}

	public void setAdate(java.util.Date adate)
	{
		this.adate = adate;
	}

	public String getOrigin()
	{
		return this.origin;
	}

	public void setOrigin(String origin)
	{
		this.origin = origin;
	}

	public BigDecimal getApSub()
	{
		return this.apSub;
	}

	public void setApSub(BigDecimal apSub)
	{
		this.apSub = apSub;
	}

	public BigDecimal getApReceived()
	{
		return this.apReceived;
	}

	public void setApReceived(BigDecimal apReceived)
	{
		this.apReceived = apReceived;
	}

	public BigDecimal getApOpen()
	{
		return this.apOpen;
	}

	public void setApOpen(BigDecimal apOpen)
	{
		this.apOpen = apOpen;
	}

	public BigDecimal getTotalDiscount()
	{
		return this.totalDiscount;
	}

	public void setTotalDiscount(BigDecimal totalDiscount)
	{
		this.totalDiscount = totalDiscount;
	}

	public BigDecimal getSubTotal()
	{
		return this.subTotal;
	}

	public void setSubTotal(BigDecimal subTotal)
	{
		this.subTotal = subTotal;
	}

	public BigDecimal getTotalTax()
	{
		return this.totalTax;
	}

	public void setTotalTax(BigDecimal totalTax)
	{
		this.totalTax = totalTax;
	}

	public BigDecimal getTotalFreight()
	{
		return this.totalFreight;
	}

	public void setTotalFreight(BigDecimal totalFreight)
	{
		this.totalFreight = totalFreight;
	}

	public BigDecimal getGrantTotal()
	{
		return this.grantTotal;
	}

	public void setGrantTotal(BigDecimal grantTotal)
	{
		this.grantTotal = grantTotal;
	}

	public BigDecimal getApPaidReceived()
	{
		return this.apPaidReceived;
	}

	public void setApPaidReceived(BigDecimal apPaidReceived)
	{
		this.apPaidReceived = apPaidReceived;
	}

	public BigDecimal getApPaidGl()
	{
		return this.apPaidGl;
	}

	public void setApPaidGl(BigDecimal apPaidGl)
	{
		this.apPaidGl = apPaidGl;
	}

	public BigDecimal getApGl1Recorded()
	{
		return this.apGl1Recorded;
	}

	public void setApGl1Recorded(BigDecimal apGl1Recorded)
	{
		this.apGl1Recorded = apGl1Recorded;
	}

	public BigDecimal getApGl2Paid()
	{
		return this.apGl2Paid;
	}

	public void setApGl2Paid(BigDecimal apGl2Paid)
	{
		this.apGl2Paid = apGl2Paid;
	}

	public String getChangeOrder()
	{
		return this.changeOrder;
	}

	public void setChangeOrder(String changeOrder)
	{
		this.changeOrder = changeOrder;
	}

	public String getStatus()
	{
		return this.status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getCollect()
	{
		return this.collect;
	}

	public void setCollect(String collect)
	{
		this.collect = collect;
	}

	public String getReceivedBy()
	{
		return this.receivedBy;
	}

	public void setReceivedBy(String receivedBy)
	{
		this.receivedBy = receivedBy;
	}

	public Date getDateReceived()
	{
		return this.dateReceived;
	}

	public void setDateReceived(Date dateReceived)
	{
		this.dateReceived = dateReceived;
	}

	public String getDeliveredTo()
	{
		return this.deliveredTo;
	}

	public void setDeliveredTo(String deliveredTo)
	{
		this.deliveredTo = deliveredTo;
	}

	public String getFreightBill()
	{
		return this.freightBill;
	}

	public void setFreightBill(String freightBill)
	{
		this.freightBill = freightBill;
	}

	public String getShippedVia()
	{
		return this.shippedVia;
	}

	public void setShippedVia(String shippedVia)
	{
		this.shippedVia = shippedVia;
	}

	public String getCarrier()
	{
		return this.carrier;
	}

	public void setCarrier(String carrier)
	{
		this.carrier = carrier;
	}

	public String getCarrierAccount()
	{
		return this.carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount)
	{
		this.carrierAccount = carrierAccount;
	}

	public String getTracking()
	{
		return this.tracking;
	}

	public void setTracking(String tracking)
	{
		this.tracking = tracking;
	}

	public String getIncoterm()
	{
		return this.incoterm;
	}

	public void setIncoterm(String incoterm)
	{
		this.incoterm = incoterm;
	}

	public String getIncotermPlacePort()
	{
		return this.incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort)
	{
		this.incotermPlacePort = incotermPlacePort;
	}

	public String getCurrency()
	{
		return this.currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public String getTerms()
	{
		return this.terms;
	}

	public void setTerms(String terms)
	{
		this.terms = terms;
	}

	public String getRequester()
	{
		return this.requester;
	}

	public void setRequester(String requester)
	{
		this.requester = requester;
	}

	public String getProjectName()
	{
		return this.projectName;
	}

	public void setProjectName(String projectName)
	{
		this.projectName = projectName;
	}

	public String getRelatedDoc()
	{
		return this.relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc)
	{
		this.relatedDoc = relatedDoc;
	}

	public String getDebitAccount()
	{
		return this.debitAccount;
	}

	public void setDebitAccount(String debitAccount)
	{
		this.debitAccount = debitAccount;
	}

	public String getBp()
	{
		return this.bp;
	}

	public void setBp(String bp)
	{
		this.bp = bp;
	}

	public String getReceiverComments()
	{
		return this.receiverComments;
	}

	public void setReceiverComments(String receiverComments)
	{
		this.receiverComments = receiverComments;
	}

	public String getReceiverPrivateNotes()
	{
		return this.receiverPrivateNotes;
	}

	public void setReceiverPrivateNotes(String receiverPrivateNotes)
	{
		this.receiverPrivateNotes = receiverPrivateNotes;
	}

	public BigDecimal getDue()
	{
		return this.due;
	}

	public void setDue(BigDecimal due)
	{
		this.due = due;
	}

	public String getVendorInvoice()
	{
		return this.vendorInvoice;
	}

	public void setVendorInvoice(String vendorInvoice)
	{
		this.vendorInvoice = vendorInvoice;
	}

	public String getVendorPackage()
	{
		return this.vendorPackage;
	}

	public void setVendorPackage(String vendorPackage)
	{
		this.vendorPackage = vendorPackage;
	}

	public BigDecimal getVendorTotal()
	{
		return this.vendorTotal;
	}

	public void setVendorTotal(BigDecimal vendorTotal)
	{
		this.vendorTotal = vendorTotal;
	}

	public Date getVendorInvoiceDate()
	{
		return this.vendorInvoiceDate;
	}

	public void setVendorInvoiceDate(Date vendorInvoiceDate)
	{
		this.vendorInvoiceDate = vendorInvoiceDate;
	}

	public Date getPaydate()
	{
		return this.paydate;
	}

	public void setPaydate(Date paydate)
	{
		this.paydate = paydate;
	}

	public Date getDatePaid()
	{
		return this.datePaid;
	}

	public void setDatePaid(Date datePaid)
	{
		this.datePaid = datePaid;
	}

	public String getCheckNo()
	{
		return this.checkNo;
	}

	public void setCheckNo(String checkNo)
	{
		this.checkNo = checkNo;
	}

	public BigDecimal getPaid()
	{
		return this.paid;
	}

	public void setPaid(BigDecimal paid)
	{
		this.paid = paid;
	}

	public String getItran()
	{
		return this.itran;
	}

	public void setItran(String itran)
	{
		this.itran = itran;
	}

	public String getEtran()
	{
		return this.etran;
	}

	public void setEtran(String etran)
	{
		this.etran = etran;
	}

	public int getLastChangeTimes()
	{
		return this.lastChangeTimes;
	}

	/**
	 * The counter is only stored here. Nothing in this class increments it, so any change count
	 * must be maintained by the caller.
	 */
	public void setLastChangeTimes(int lastChangeTimes)
	{
		this.lastChangeTimes = lastChangeTimes;
	}

	public void setBatch(String batch)
	{
		this.batch = batch;
	}

	public void setBuyer(String buyer)
	{
		this.buyer = buyer;
	}

	public void setVendorShipDate(Date vendorShipDate)
	{
		this.vendorShipDate = vendorShipDate;
	}

	public CustomerVendorAddressInfoVO getVendorAddressInfoVO()
	{
		return vendorAddressInfoVO;
	}

	public String getBatch()
	{
		return batch;
	}

	public String getBuyer()
	{
		return buyer;
	}

	public Date getVendorShipDate()
	{
		return vendorShipDate;
	}

	public void setVendorAddressInfo(CustomerVendorAddressInfoVO vendorAddressInfoVO)
	{
		this.vendorAddressInfoVO = vendorAddressInfoVO;
	}
	
	/**
	 * The output names only receiverNumber, for example
	 * bb.common.ReceiverInfoVO@1b6d3586[receiverNumber=R100]. Money totals and other fields never
	 * appear in logs built from it.
	 */
	public String toString()
	{
		return new ToStringBuilder(this).append("receiverNumber",
				getReceiverNumber()).toString();
	}
	
	/**
	 * The instanceof test makes a null argument return false. It also lets a subclass instance
	 * compare equal to this class when the receiver numbers match. Two instances whose
	 * receiverNumber is null are equal, because EqualsBuilder treats two nulls as equal.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof ReceiverInfoVO))
			return false;
		ReceiverInfoVO castOther = (ReceiverInfoVO) other;
		return new EqualsBuilder().append(this.getReceiverNumber(),
				castOther.getReceiverNumber()).isEquals();
	}
	
	/**
	 * The hash covers the same single field that equals compares, which keeps the two consistent.
	 * All instances with a null receiverNumber get the same hash.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(getReceiverNumber()).toHashCode();
	}

	/**
	 * Builds a key from the runtime class name and the receiver number, for example
	 * bb.common.ReceiverInfoVO#R100. Because it uses getClass, a subclass yields its own class
	 * name, and a null receiverNumber produces the text null after the #.
	 */
	public String uniqueStr()
	{
		return this.getClass().getName() + "#" + this.getReceiverNumber();
	}

}
