/*
 * Holds one customer return to vendor record as a mutable bean: header identifiers, party and
 * shipping fields, currency, a block of BigDecimal amounts, approval state, three address objects
 * and a set of CustomerReturnToVendorItemVO lines. Every field starts from a non-null default
 * except coComments, approvedTime and the three address objects, so reads on a new instance give
 * empty strings, zeros, ONE or the construction time. Setters store their arguments as given with
 * no checks, so passing null replaces a default with null. equals, hashCode and toString look only
 * at crtvNumber, which makes that number the key wherever instances sit in hash-based collections.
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

public class CustomerReturnToVendorVO extends VO implements Serializable
{
	private java.lang.String crtvNumber = "";
	private java.lang.String lastChangeUser = "";
	/**
	 * Each Date default is a separate new Date() taken when the instance is constructed, so every
	 * Date field except approvedTime starts at the creation time and is never shared between
	 * instances.
	 */
	private java.util.Date lastChangeDate = new Date();
	private java.util.Date adate = new Date();
	private java.lang.String origin = "";
	private java.lang.String apNetSet = "";
	private java.lang.String apTaxSet = "";
	/**
	 * Amounts start at BigDecimal.ZERO rather than null, so arithmetic on a fresh record needs no
	 * null checks; BigDecimal is immutable, so sharing the ZERO constant among instances cannot
	 * carry a change from one record to another.
	 */
	private java.math.BigDecimal subTotal = BigDecimal.ZERO;
	private java.math.BigDecimal totalDiscount = BigDecimal.ZERO;
	private java.math.BigDecimal apSub = BigDecimal.ZERO;
	private java.math.BigDecimal apReceived = BigDecimal.ZERO;
	private java.math.BigDecimal apOpen = BigDecimal.ZERO;
	private java.math.BigDecimal totalTax = BigDecimal.ZERO;
	private java.math.BigDecimal totalFreight = BigDecimal.ZERO;
	private java.math.BigDecimal grantTotal = BigDecimal.ZERO;
	private java.math.BigDecimal apPaidReceived = BigDecimal.ZERO;
	private java.math.BigDecimal apPaidGl = BigDecimal.ZERO;
	private java.math.BigDecimal apGl1Recorded = BigDecimal.ZERO;
	private java.math.BigDecimal apGl2Paid = BigDecimal.ZERO;
	private java.lang.String changeOrder = "00";
	/**
	 * Unlike the other strings this one defaults to null, so readers of getCoComments must handle
	 * null on a record where it was never set.
	 */
	private java.lang.String coComments = null;
	private java.lang.String customerId = "";
	private java.lang.String billToId = "";
	private java.lang.String contact = "";
	private java.lang.String salesOrderNumber = "";
	/**
	 * A new record starts as "NOT APPROVED" with approvedTime null and approvedBy empty; the
	 * setters do not keep these three in step, so each must be set on its own.
	 */
	private java.lang.String status = "NOT APPROVED";
	private java.util.Date approvedTime = null;
	private java.lang.String approvedBy = "";
	private java.util.Date delivery = new Date();
	/**
	 * Stored as a byte, so only -128 to 127 fit; a caller casting a larger int wraps it, e.g.
	 * (byte) 200 becomes -56.
	 */
	private byte delay = 0;
	private java.lang.String priority = "";
	private java.util.Date original = new Date();
	private java.util.Date actual = new Date();
	private java.lang.String shipToId = "";
	private java.lang.String shipVia = "";
	private java.lang.String carrier = "";
	private java.lang.String carrierAcct = "";
	private java.lang.String incoterm = "";
	private java.lang.String incotermPlacePort = "";
	private java.lang.String locate = "";
	private java.lang.String language = "";
	private java.lang.String currency = "";
	/**
	 * Defaults to ONE, so multiplying an amount by it leaves the amount unchanged until a rate is
	 * set, e.g. 250.00 × 1 = 250.00.
	 */
	private java.math.BigDecimal exchange = BigDecimal.ONE;
	private java.lang.String terms = "";
	private java.util.Date crtvDate = new Date();
	private java.lang.String salesman = "";
	private java.lang.String salesCodeId = "";
	private java.lang.String requester = "";
	private java.lang.String projectName = "";
	private java.lang.String relatedDoc = "";
	private java.lang.String debitAccount = "";
	private java.lang.String bp = "";
	private java.lang.String comments = "";
	private java.lang.String privateNotes = "";
	/**
	 * A string "0", not a number, so comparisons against it must be string comparisons.
	 */
	private java.lang.String companyUnitId = "0";
	/**
	 * Starts at 1 here, while CustomerServiceIncidentVO starts its version at 0.
	 */
	private java.lang.Integer version = new Integer(1);
	/**
	 * The three address objects have no initializer and stay null until their setters are called.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	private CustomerVendorAddressInfoVO billToAddressInfo;
	private CustomerVendorAddressInfoVO shipToAddressInfo;
//	customer return to vendor items
	private Set<CustomerReturnToVendorItemVO> crtvItem = new HashSet<CustomerReturnToVendorItemVO>();
	private String invoiceNumber = "";
	private String rmaNumber = "";

	public java.lang.String getCrtvNumber()
	{
		return crtvNumber;
	}

	public void setCrtvNumber(java.lang.String crtvNumber)
	{
		this.crtvNumber = crtvNumber;
	}

	public java.lang.String getLastChangeUser()
	{
		return lastChangeUser;
	}

	public void setLastChangeUser(java.lang.String lastChangeUser)
	{
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so calling setTime on the result changes
	 * this record; the other Date getters behave the same way.
	 */
	public java.util.Date getLastChangeDate()
	{
		return lastChangeDate;
	}

	public void setLastChangeDate(java.util.Date lastChangeDate)
	{
		this.lastChangeDate = lastChangeDate;
	}

	public java.util.Date getAdate()
	{
		return adate;
	}

	public void setAdate(java.util.Date adate)
	{
		this.adate = adate;
	}

	public java.lang.String getOrigin()
	{
		return origin;
	}

	public void setOrigin(java.lang.String origin)
	{
		this.origin = origin;
	}

	public java.lang.String getApNetSet()
	{
		return apNetSet;
	}

	public void setApNetSet(java.lang.String apNetSet)
	{
		this.apNetSet = apNetSet;
	}

	public java.lang.String getApTaxSet()
	{
		return apTaxSet;
	}

	public void setApTaxSet(java.lang.String apTaxSet)
	{
		this.apTaxSet = apTaxSet;
	}

	public java.math.BigDecimal getSubTotal()
	{
		return subTotal;
	}

	public void setSubTotal(java.math.BigDecimal subTotal)
	{
		this.subTotal = subTotal;
	}

	public java.math.BigDecimal getTotalDiscount()
	{
		return totalDiscount;
	}

	public void setTotalDiscount(java.math.BigDecimal totalDiscount)
	{
		this.totalDiscount = totalDiscount;
	}

	public java.math.BigDecimal getApReceived()
	{
		return apReceived;
	}

	public void setApReceived(java.math.BigDecimal apReceived)
	{
		this.apReceived = apReceived;
	}

	public java.math.BigDecimal getApOpen()
	{
		return apOpen;
	}

	public void setApOpen(java.math.BigDecimal apOpen)
	{
		this.apOpen = apOpen;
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

	public java.math.BigDecimal getApPaidReceived()
	{
		return apPaidReceived;
	}

	public void setApPaidReceived(java.math.BigDecimal apPaidReceived)
	{
		this.apPaidReceived = apPaidReceived;
	}

	public java.math.BigDecimal getApPaidGl()
	{
		return apPaidGl;
	}

	public void setApPaidGl(java.math.BigDecimal apPaidGl)
	{
		this.apPaidGl = apPaidGl;
	}

	public java.math.BigDecimal getApGl1Recorded()
	{
		return apGl1Recorded;
	}

	public void setApGl1Recorded(java.math.BigDecimal apGl1Recorded)
	{
		this.apGl1Recorded = apGl1Recorded;
	}

	public java.math.BigDecimal getApGl2Paid()
	{
		return apGl2Paid;
	}

	public void setApGl2Paid(java.math.BigDecimal apGl2Paid)
	{
		this.apGl2Paid = apGl2Paid;
	}

	public java.lang.String getChangeOrder()
	{
		return changeOrder;
	}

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

	public java.lang.String getContact()
	{
		return contact;
	}

	public void setContact(java.lang.String contact)
	{
		this.contact = contact;
	}

	public java.lang.String getSalesOrderNumber()
	{
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(java.lang.String salesOrderNumber)
	{
		this.salesOrderNumber = salesOrderNumber;
	}

	public java.lang.String getStatus()
	{
		return status;
	}

	public void setStatus(java.lang.String status)
	{
		this.status = status;
	}

	public java.util.Date getApprovedTime()
	{
		return approvedTime;
	}

	public void setApprovedTime(java.util.Date approvedTime)
	{
		this.approvedTime = approvedTime;
	}

	public java.lang.String getApprovedBy()
	{
		return approvedBy;
	}

	public void setApprovedBy(java.lang.String approvedBy)
	{
		this.approvedBy = approvedBy;
	}

	public java.util.Date getDelivery()
	{
		return delivery;
	}

	public void setDelivery(java.util.Date delivery)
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

	public java.lang.String getPriority()
	{
		return priority;
	}

	public void setPriority(java.lang.String priority)
	{
		this.priority = priority;
	}

	public java.util.Date getOriginal()
	{
		return original;
	}

	public void setOriginal(java.util.Date original)
	{
		this.original = original;
	}

	public java.util.Date getActual()
	{
		return actual;
	}

	public void setActual(java.util.Date actual)
	{
		this.actual = actual;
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

	public java.lang.String getCarrierAcct()
	{
		return carrierAcct;
	}

	public void setCarrierAcct(java.lang.String carrierAcct)
	{
		this.carrierAcct = carrierAcct;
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

	public java.util.Date getCrtvDate()
	{
		return crtvDate;
	}

	public void setCrtvDate(java.util.Date crtvDate)
	{
		this.crtvDate = crtvDate;
	}

	public java.lang.String getSalesman()
	{
		return salesman;
	}

	public void setSalesman(java.lang.String salesman)
	{
		this.salesman = salesman;
	}

	public java.lang.String getProjectName()
	{
		return projectName;
	}

	public void setProjectName(java.lang.String projectName)
	{
		this.projectName = projectName;
	}

	public java.lang.String getRelatedDoc()
	{
		return relatedDoc;
	}

	public void setRelatedDoc(java.lang.String relatedDoc)
	{
		this.relatedDoc = relatedDoc;
	}

	public java.lang.String getDebitAccount()
	{
		return debitAccount;
	}

	public void setDebitAccount(java.lang.String debitAccount)
	{
		this.debitAccount = debitAccount;
	}

	public java.lang.String getBp()
	{
		return bp;
	}

	public void setBp(java.lang.String bp)
	{
		this.bp = bp;
	}

	public CustomerVendorAddressInfoVO getCustomerAddressInfo()
	{
		return customerAddressInfo;
	}

	/**
	 * Keeps the given reference, so later changes made through the caller's object appear in this
	 * record.
	 */
	public void setCustomerAddressInfo(
		CustomerVendorAddressInfoVO customerAddressInfo)
	{
		this.customerAddressInfo = customerAddressInfo;
	}

	public CustomerVendorAddressInfoVO getBillToAddressInfo()
	{
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo)
	{
		this.billToAddressInfo = billToAddressInfo;
	}

	public CustomerVendorAddressInfoVO getShipToAddressInfo()
	{
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo)
	{
		this.shipToAddressInfo = shipToAddressInfo;
	}

	public java.lang.Integer getVersion()
	{
		return version;
	}

	public String getRequester()
	{
		return requester;
	}

	public BigDecimal getApSub()
	{
		return apSub;
	}

	public void setVersion(java.lang.Integer version)
	{
		this.version = version;
	}

	public void setRequester(String requester)
	{
		this.requester = requester;
	}

	public void setApSub(BigDecimal apSub)
	{
		this.apSub = apSub;
	}

	public java.lang.String getCoComments()
	{
		return coComments;
	}

	public void setCoComments(java.lang.String coComments)
	{
		this.coComments = coComments;
	}

	public java.math.BigDecimal getExchange()
	{
		return exchange;
	}

	/**
	 * No check for null or zero; a null here replaces the ONE default and reaches whatever later
	 * reads the rate.
	 */
	public void setExchange(java.math.BigDecimal exchange)
	{
		this.exchange = exchange;
	}

	public java.lang.String getCompanyUnitId()
	{
		return companyUnitId;
	}

	public void setCompanyUnitId(java.lang.String companyUnitId)
	{
		this.companyUnitId = companyUnitId;
	}

	public java.lang.String getSalesCodeId()
	{
		return salesCodeId;
	}

	public void setSalesCodeId(java.lang.String salesCodeId)
	{
		this.salesCodeId = salesCodeId;
	}

	/**
	 * Returns the live set, not a copy, so adding or removing items through the result changes
	 * this record directly; on a new record it is an empty HashSet.
	 */
	public Set<CustomerReturnToVendorItemVO> getCrtvItem()
	{
		return crtvItem;
	}

	/**
	 * Replaces the whole set with the given reference without copying; passing null makes
	 * getCrtvItem return null. Because the default is a HashSet, items that are equal under their
	 * own equals collapse into one entry.
	 */
	public void setCrtvItem(Set<CustomerReturnToVendorItemVO> crtvItem)
	{
		this.crtvItem = crtvItem;
	}

	public java.lang.String getComments()
	{
		return comments;
	}

	public void setComments(java.lang.String comments)
	{
		this.comments = comments;
	}

	public java.lang.String getPrivateNotes()
	{
		return privateNotes;
	}

	public void setPrivateNotes(java.lang.String privateNotes)
	{
		this.privateNotes = privateNotes;
	}

	/**
	 * Prints only crtvNumber in ToStringBuilder's default style, e.g.
	 * bb.common.CustomerReturnToVendorVO@1b6d3586[crtvNumber=R100]; no amounts or items appear.
	 */
	public String toString()
	{
		return new ToStringBuilder(this)
			.append("crtvNumber", getCrtvNumber())
			.toString();
	}
	/**
	 * The instanceof test returns false for null and for any other type, and lets subclasses
	 * through. Only crtvNumber is compared, and EqualsBuilder treats two nulls as equal, so two
	 * records numbered R100 with different totals or items are equal.
	 */
	public boolean equals(Object other)
	{
		if ( !(other instanceof CustomerReturnToVendorVO))
			return false;
		CustomerReturnToVendorVO castOther = (CustomerReturnToVendorVO) other;
		return new EqualsBuilder()
			.append(this.getCrtvNumber(), castOther.getCrtvNumber())
			.isEquals();
	}
	/**
	 * Built from the same single field as equals, so equal records share a hash. Changing
	 * crtvNumber while the record is in a HashSet or is a HashMap key leaves it filed under the
	 * old hash, and lookups for it then fail.
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(getCrtvNumber()).toHashCode();
	}
	/**
	 * invoiceNumber and rmaNumber, like every field besides crtvNumber, play no part in equals or
	 * hashCode, so changing them never moves a record within a hash-based collection.
	 */
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getRmaNumber() {
		return rmaNumber;
	}
	public void setRmaNumber(String rmaNumber) {
		this.rmaNumber = rmaNumber;
	}
}
