/*
 * Carries one return-to-vendor shipper record as a mutable bean: identifying numbers, vendor,
 * bill-to, ship-to and remit ids, AP money amounts, shipping and carrier details, invoice and
 * payment fields, a version counter and two attached address objects. Every field has a plain
 * getter and setter that stores the value unchecked. Identity rests on rtvShipperNumber alone,
 * which equals, hashCode and toString read and nothing else. Defaults come from field
 * initializers: empty strings, zero amounts, status OPEN, version 1, four dates stamped from
 * BB2TimeFactory.getBB2Time() at construction, and the remaining dates and both address objects
 * left null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class RtvShipperInfoVO extends VO implements Serializable
{
	/**
	 * Unlike the worksheet classes' bare names, every constant here carries the rtvs. prefix in
	 * front of the property name.
	 */
	public static final String ORDER_BY_RTVSHIPPERNUMBER = "rtvs.rtvShipperNumber";
	public static final String ORDER_BY_RTVNUMBER = "rtvs.rtvNumber";
	public static final String ORDER_BY_VENDORID = "rtvs.vendorId";
    public static final String ORDER_BY_PONUMBER = "rtvs.poNumber";
    public static final String ORDER_BY_STATUS = "rtvs.status";
    /**
     * Points at dateShipped, not at the separate shippedDate field.
     */
    public static final String ORDER_BY_DATESHIPPED = "rtvs.dateShipped";
    public static final String ORDER_BY_CURRENCY = "rtvs.currency";
    
    /**
     * Sole identity of the record; it defaults to the empty string, so two records whose number
     * was never set compare equal.
     */
    private String rtvShipperNumber = "";
    private String rtvNumber = "";
    private String apNumber = "";
    private String vendorId = "";
    private String batch = "";
    private String billtoId = "";
    private String poNumber = "";
    private String lastChangeUser = "";
    /**
     * Both lastChangeDate and adate are stamped when the object is built, not when a setter runs;
     * they change only through their own setters.
     */
    private java.util.Date lastChangeDate = BB2TimeFactory.getBB2Time();
    private java.util.Date adate = BB2TimeFactory.getBB2Time();
    private String origin = "";
    private String apNetSet = "";
    private String apTaxSet = "";
    /**
     * All AP amounts start at BigDecimal.ZERO, so sums over a fresh record see zero; a setter
     * given null stores null and breaks that.
     */
    private BigDecimal apSub = BigDecimal.ZERO;
    private BigDecimal apShip = BigDecimal.ZERO;
    private BigDecimal apOpen = BigDecimal.ZERO;
    private BigDecimal apDiscount = BigDecimal.ZERO;
    private BigDecimal apNet = BigDecimal.ZERO;
    private BigDecimal apTax = BigDecimal.ZERO;
    private BigDecimal apFreight = BigDecimal.ZERO;
    private BigDecimal apTotal = BigDecimal.ZERO;
    private BigDecimal apPaidInv = BigDecimal.ZERO;
    private BigDecimal apPaidGl = BigDecimal.ZERO;
    private BigDecimal apGl1Recorded = BigDecimal.ZERO;
    private BigDecimal apGl2Paid = BigDecimal.ZERO;
    private String changeOrder = "";
    private String coComments = "";
    /**
     * A new record begins as OPEN; setStatus takes any string, and no transition between statuses
     * is checked here.
     */
    private String status = "OPEN";
    private String salesman = "";
    /**
     * Stamped at construction, as is dateShipped further down; the two are separate fields and
     * nothing in this class keeps them in step.
     */
    private java.util.Date shippedDate = BB2TimeFactory.getBB2Time();
    private String shippedBy = "";
    /**
     * Left null until set, like dateInvoiced, paydate and datePaid.
     */
    private java.util.Date invoicedDate;
    private String invoicedBy = "";
    private String shipToId = "";
    private String remitId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String freightRateCode = "";
    /**
     * Held as text, not as a number; no parsing or unit check happens in this class.
     */
    private String grossWeight = "";
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private java.util.Date dateShipped = BB2TimeFactory.getBB2Time();
    private java.util.Date dateInvoiced;
    private String freightBill = "";
    private String currency = "";
    private String language = "";
    private String terms = "";
    private String reldoc = "";
    private String debitAccount = "";
    private String bp = "";
    private String shBplate = "";
    private String comments = "";
    private String notes = "";
    private BigDecimal due = BigDecimal.ZERO;
    private java.util.Date paydate;
    private java.util.Date datePaid;
    private String checkNumber = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String otran = "";
    private String rtran = "";
    /**
     * Starts at 1 for a new record; this class never increments it, so only setVersion changes it.
     */
    private int version = 1;
    /**
     * Primitive flag defaulting to false; its accessors sit at the end of the class, after equals
     * and hashCode.
     */
    private boolean vendorPicked = false;
    /**
     * Both address objects stay null until set and take no part in equals, hashCode or toString.
     */
    private CustomerVendorAddressInfoVO shipToAddressInfo;
    private CustomerVendorAddressInfoVO billToAddressInfo;
    
	public RtvShipperInfoVO() { }

	public String getRtvShipperNumber()
    {
        return rtvShipperNumber;
    }

    /**
     * The number is the equality key, so changing it on a record held in a HashSet or used as a
     * HashMap key leaves that entry unreachable.
     */
    public void setRtvShipperNumber(String rtvShipperNumber)
    {
        this.rtvShipperNumber = rtvShipperNumber;
    }

    public String getRtvNumber()
    {
        return rtvNumber;
    }

    public void setRtvNumber(String rtvNumber)
    {
        this.rtvNumber = rtvNumber;
    }

    public String getApNumber()
    {
        return apNumber;
    }

    public void setApNumber(String apNumber)
    {
        this.apNumber = apNumber;
    }

    public String getVendorId()
    {
        return vendorId;
    }

    public void setVendorId(String vendorId)
    {
        this.vendorId = vendorId;
    }

    public String getBatch()
    {
        return batch;
    }

    public void setBatch(String batch)
    {
        this.batch = batch;
    }

    public String getBilltoId()
    {
        return billtoId;
    }

    public void setBilltoId(String billtoId)
    {
        this.billtoId = billtoId;
    }

    public String getPoNumber()
    {
        return poNumber;
    }

    public void setPoNumber(String poNumber)
    {
        this.poNumber = poNumber;
    }

    public String getLastChangeUser()
    {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    /**
     * Returns the stored Date object itself, so changing that Date through the returned reference
     * changes this record too.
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

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }

    public String getApNetSet()
    {
        return apNetSet;
    }

    public void setApNetSet(String apNetSet)
    {
        this.apNetSet = apNetSet;
    }

    public String getApTaxSet()
    {
        return apTaxSet;
    }

    public void setApTaxSet(String apTaxSet)
    {
        this.apTaxSet = apTaxSet;
    }

    public BigDecimal getApSub()
    {
        return apSub;
    }

    public void setApSub(BigDecimal apSub)
    {
        this.apSub = apSub;
    }

    public BigDecimal getApShip()
    {
        return apShip;
    }

    public void setApShip(BigDecimal apShip)
    {
        this.apShip = apShip;
    }

    public BigDecimal getApOpen()
    {
        return apOpen;
    }

    public void setApOpen(BigDecimal apOpen)
    {
        this.apOpen = apOpen;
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

    public BigDecimal getApTax()
    {
        return apTax;
    }

    public void setApTax(BigDecimal apTax)
    {
        this.apTax = apTax;
    }

    public BigDecimal getApFreight()
    {
        return apFreight;
    }

    public void setApFreight(BigDecimal apFreight)
    {
        this.apFreight = apFreight;
    }

    public BigDecimal getApTotal()
    {
        return apTotal;
    }

    public void setApTotal(BigDecimal apTotal)
    {
        this.apTotal = apTotal;
    }

    public BigDecimal getApPaidInv()
    {
        return apPaidInv;
    }

    public void setApPaidInv(BigDecimal apPaidInv)
    {
        this.apPaidInv = apPaidInv;
    }

    public BigDecimal getApPaidGl()
    {
        return apPaidGl;
    }

    public void setApPaidGl(BigDecimal apPaidGl)
    {
        this.apPaidGl = apPaidGl;
    }

    public BigDecimal getApGl1Recorded()
    {
        return apGl1Recorded;
    }

    public void setApGl1Recorded(BigDecimal apGl1Recorded)
    {
        this.apGl1Recorded = apGl1Recorded;
    }

    public BigDecimal getApGl2Paid()
    {
        return apGl2Paid;
    }

    public void setApGl2Paid(BigDecimal apGl2Paid)
    {
        this.apGl2Paid = apGl2Paid;
    }

    public String getChangeOrder()
    {
        return changeOrder;
    }

    public void setChangeOrder(String changeOrder)
    {
        this.changeOrder = changeOrder;
    }

    public String getCoComments()
    {
        return coComments;
    }

    public void setCoComments(String coComments)
    {
        this.coComments = coComments;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getSalesman()
    {
        return salesman;
    }

    public void setSalesman(String salesman)
    {
        this.salesman = salesman;
    }

    /**
     * Separate from dateShipped; callers must pick the one they mean, since ORDER_BY_DATESHIPPED
     * sorts by dateShipped only.
     */
    public java.util.Date getShippedDate()
    {
        return shippedDate;
    }

    public void setShippedDate(java.util.Date shippedDate)
    {
        this.shippedDate = shippedDate;
    }

    public String getShippedBy()
    {
        return shippedBy;
    }

    public void setShippedBy(String shippedBy)
    {
        this.shippedBy = shippedBy;
    }

    /**
     * Null on a new record, so callers must handle null before formatting or comparing it.
     */
    public java.util.Date getInvoicedDate()
    {
        return invoicedDate;
    }

    public void setInvoicedDate(java.util.Date invoicedDate)
    {
        this.invoicedDate = invoicedDate;
    }

    public String getInvoicedBy()
    {
        return invoicedBy;
    }

    public void setInvoicedBy(String invoicedBy)
    {
        this.invoicedBy = invoicedBy;
    }

    public String getShipToId()
    {
        return shipToId;
    }

    public void setShipToId(String shipToId)
    {
        this.shipToId = shipToId;
    }

    public String getRemitId()
    {
        return remitId;
    }

    public void setRemitId(String remitId)
    {
        this.remitId = remitId;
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

    public String getCarrierAccount()
    {
        return carrierAccount;
    }

    public void setCarrierAccount(String carrierAccount)
    {
        this.carrierAccount = carrierAccount;
    }

    public String getFreightRateCode()
    {
        return freightRateCode;
    }

    public void setFreightRateCode(String freightRateCode)
    {
        this.freightRateCode = freightRateCode;
    }

    /**
     * Returns exactly the text that was stored, with no unit or numeric form attached.
     */
    public String getGrossWeight()
    {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight)
    {
        this.grossWeight = grossWeight;
    }

    public String getTracking()
    {
        return tracking;
    }

    public void setTracking(String tracking)
    {
        this.tracking = tracking;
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

    public java.util.Date getDateShipped()
    {
        return dateShipped;
    }

    public void setDateShipped(java.util.Date dateShipped)
    {
        this.dateShipped = dateShipped;
    }

    /**
     * Separate from invoicedDate and also null on a new record.
     */
    public java.util.Date getDateInvoiced()
    {
        return dateInvoiced;
    }

    public void setDateInvoiced(java.util.Date dateInvoiced)
    {
        this.dateInvoiced = dateInvoiced;
    }

    public String getFreightBill()
    {
        return freightBill;
    }

    public void setFreightBill(String freightBill)
    {
        this.freightBill = freightBill;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getTerms()
    {
        return terms;
    }

    public void setTerms(String terms)
    {
        this.terms = terms;
    }

    public String getReldoc()
    {
        return reldoc;
    }

    public void setReldoc(String reldoc)
    {
        this.reldoc = reldoc;
    }

    public String getDebitAccount()
    {
        return debitAccount;
    }

    public void setDebitAccount(String debitAccount)
    {
        this.debitAccount = debitAccount;
    }

    public String getBp()
    {
        return bp;
    }

    public void setBp(String bp)
    {
        this.bp = bp;
    }

    public String getShBplate()
    {
        return shBplate;
    }

    public void setShBplate(String shBplate)
    {
        this.shBplate = shBplate;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    /**
     * Zero on a new record; the stored value is not derived from the other amount fields.
     */
    public BigDecimal getDue()
    {
        return due;
    }

    public void setDue(BigDecimal due)
    {
        this.due = due;
    }

    /**
     * Both paydate and datePaid start null, unlike the construction-stamped dates.
     */
    public java.util.Date getPaydate()
    {
        return paydate;
    }

    public void setPaydate(java.util.Date paydate)
    {
        this.paydate = paydate;
    }

    public java.util.Date getDatePaid()
    {
        return datePaid;
    }

    public void setDatePaid(java.util.Date datePaid)
    {
        this.datePaid = datePaid;
    }

    public String getCheckNumber()
    {
        return checkNumber;
    }

    public void setCheckNumber(String checkNumber)
    {
        this.checkNumber = checkNumber;
    }

    public BigDecimal getPaid()
    {
        return paid;
    }

    public void setPaid(BigDecimal paid)
    {
        this.paid = paid;
    }

    public String getOtran()
    {
        return otran;
    }

    public void setOtran(String otran)
    {
        this.otran = otran;
    }

    public String getRtran()
    {
        return rtran;
    }

    public void setRtran(String rtran)
    {
        this.rtran = rtran;
    }

    /**
     * A new record reads 1 here until setVersion stores another value.
     */
    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }
    
    /**
     * May return null when no address object was attached.
     */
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

    @Override
	public String toString()
	{
		// Only the shipper number appears in the text, matching the single field used for
		// equality.
		return new ToStringBuilder(this).append("rtvShipperNumber", getRtvShipperNumber()).toString();
	}

	@Override
	public boolean equals(Object other)
	{
		// A null argument fails instanceof and returns false; subclasses pass the test and are
		// compared by number alone.
		if (!(other instanceof RtvShipperInfoVO))
			return false;
		RtvShipperInfoVO castOther = (RtvShipperInfoVO) other;
		// Compares the numbers as strings, so two records with the default empty number are equal.
		return new EqualsBuilder().append(getRtvShipperNumber(), castOther.getRtvShipperNumber()).isEquals();
	}

	@Override
	public int hashCode()
	{
		// Built from the same single field that equals compares, so equal records always share a
		// hash code.
		return new HashCodeBuilder().append(getRtvShipperNumber()).toHashCode();
	}

	/**
	 * Defaults to false; no other member of this class reads or sets it.
	 */
	public boolean isVendorPicked()
	{
		return vendorPicked;
	}

	public void setVendorPicked(boolean vendorPicked)
	{
		this.vendorPicked = vendorPicked;
	}
}
