/*
 * Holds one shipper record as a serializable value object built on VO: order and invoice numbers,
 * customer and address links, receivable amounts, shipping and payment details, and a set of
 * shipper items. Every field starts with a default from its initializer: empty strings,
 * BigDecimal.ZERO, dates taken from BB2TimeFactory.getBB2Time(), or null. The accessors only read
 * and write these fields, with no checks and no links between them. Identity rests on
 * shipperNumber alone, which equals, hashCode, toString and uniqueStr all read.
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
 * ShipperVO
 */
public class ShipperVO extends VO implements Serializable {
    /**
     * shipperNumber is the only field that equals, hashCode, toString and uniqueStr read, so two
     * shippers with the same number compare equal whatever their other fields hold. Changing it
     * while the object sits in a HashSet or is a HashMap key leaves it filed under its old hash.
     */
    private String shipperNumber = "";
    private String salesOrderNumber = "";
    private String arInvoiceNumber = "";
    private String pfInvoiceNumber = "";
    private String customerId = "";
    private String batch = "";
    private String billToId = "";
    private String customerPo = "";
    private String lastChangeUser = "";
    /**
     * lastChangedate, adate, shippedDate, dateShipped and dateInvoiced each get their own
     * BB2TimeFactory.getBB2Time() call at construction, so a new shipper already carries these
     * dates before any setter runs.
     */
    private Date lastChangedate = BB2TimeFactory.getBB2Time();
    private Date adate = BB2TimeFactory.getBB2Time();// Date
    private String origin = "";
    private String arNetSet = "";
    private String arTaxSet = "";
    /**
     * Amount fields start at BigDecimal.ZERO rather than null, so sums over an unfilled shipper
     * work, but their setters accept any value, null included, without checks.
     */
    private BigDecimal arSub = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal arDiscount = BigDecimal.ZERO;
    private BigDecimal arNet = BigDecimal.ZERO;
    private BigDecimal arTax = BigDecimal.ZERO;
    private BigDecimal arFreight = BigDecimal.ZERO;
    private BigDecimal arTotal = BigDecimal.ZERO;
    private BigDecimal arPaidInvoice = BigDecimal.ZERO;

    private BigDecimal arPaidGl = BigDecimal.ZERO;
    private BigDecimal arGl1Recorded = BigDecimal.ZERO;
    private BigDecimal arGl2Paid = BigDecimal.ZERO;

    private String changeOrder = "";
    /**
     * A new shipper starts with status "OPEN"; setStatus stores any string it is given, with no
     * check of the value.
     */
    private String status = "OPEN";
    private String salesman = "";
    private Date shippedDate = BB2TimeFactory.getBB2Time(); // DATE
    private String shippedBy = "";
    /**
     * invoicedDate, payDate and datePaid start as null, unlike the other date fields, so code
     * reading them must handle null.
     */
    private Date invoicedDate = null;// DATE
    private String invoicedBy = "";
    private String shipToId = "";
    private String remitId = "";
    private String shipVia = "";
    private String carrier = "";
    private String carrierAccount = "";
    private String freightRateCode = "";
    private String grossWeight = "";// GROSS WEIGHT
    private String tracking = "";
    private String incoterm = "";
    private String incotermPlacePort = "";
    private Date dateShipped = BB2TimeFactory.getBB2Time();
    private Date dateInvoiced = BB2TimeFactory.getBB2Time();
    private String freightBill = "";
    /**
     * A new shipper defaults to currency "RMB" and language "en_US" until the setters replace
     * them.
     */
    private String currency = "RMB";
    private String language = "en_US";
    private String terms = "";
    private String relatedDoc = "";
    /**
     * This field name starts with a capital letter, so setDebitAccount can assign it without
     * "this." because its parameter differs in case.
     */
    private String DebitAccount = "";
    private String bp = "";
    private String shipperBp = "";
    private String shipperComments = "";
    private String shipperPrivateNotes = "";
    private BigDecimal due = BigDecimal.ZERO;
    private Date payDate = null;
    private Date datePaid = null;
    private String checkNumber = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String oTran = "";
    private String rTran = "";
    /**
     * companyUnitId defaults to the string "0" rather than to an empty string like most other
     * string fields.
     */
    private String companyUnitId = "0";
    /**
     * lastChangeTime is a plain int that starts at 0 and is kept apart from the lastChangedate
     * Date.
     */
    private int lastChangeTime = 0;
    
    private String project = "";
    
    /**
     * The three address info fields have no initializer and stay null until their setters are
     * called.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;
    
    private CustomerVendorAddressInfoVO shipToAddressInfo;
    
    private CustomerVendorAddressInfoVO billToAddressInfo;
    
    /**
     * shipperItems is a raw Set with no element type, so the compiler checks nothing about what
     * goes into it; it starts as an empty HashSet.
     */
    private Set shipperItems = new HashSet();
    
    
    /**
     * coComments has no initializer and so starts as null, unlike the other string fields, which
     * start as "".
     */
    private String coComments;
    
    

    /**
     * Calls only VO's constructor; every default value comes from the field initializers above.
     */
    public ShipperVO() {
        super();
    }

	

	public String getShipperNumber() {
		return shipperNumber;
	}

	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}

	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}

	public String getArInvoiceNumber() {
		return arInvoiceNumber;
	}

	public void setArInvoiceNumber(String arInvoiceNumber) {
		this.arInvoiceNumber = arInvoiceNumber;
	}

	public String getPfInvoiceNumber() {
		return pfInvoiceNumber;
	}

	public void setPfInvoiceNumber(String pfInvoiceNumber) {
		this.pfInvoiceNumber = pfInvoiceNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getBillToId() {
		return billToId;
	}

	public void setBillToId(String billToId) {
		this.billToId = billToId;
	}

	public String getCustomerPo() {
		return customerPo;
	}

	public void setCustomerPo(String customerPo) {
		this.customerPo = customerPo;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * shipper's value; the other Date getters behave the same way.
	 */
	public Date getLastChangedate() {
		return lastChangedate;
	}

	public void setLastChangedate(Date lastChangedate) {
		this.lastChangedate = lastChangedate;
	}

	public Date getAdate() {
		return adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public BigDecimal getArSub() {
		return arSub;
	}

	public void setArSub(BigDecimal arSub) {
		this.arSub = arSub;
	}

	public BigDecimal getArShip() {
		return arShip;
	}

	public void setArShip(BigDecimal arShip) {
		this.arShip = arShip;
	}

	public BigDecimal getArOpen() {
		return arOpen;
	}

	public void setArOpen(BigDecimal arOpen) {
		this.arOpen = arOpen;
	}

	public BigDecimal getArDiscount() {
		return arDiscount;
	}

	public void setArDiscount(BigDecimal arDiscount) {
		this.arDiscount = arDiscount;
	}

	public BigDecimal getArNet() {
		return arNet;
	}

	public void setArNet(BigDecimal arNet) {
		this.arNet = arNet;
	}

	public BigDecimal getArTax() {
		return arTax;
	}

	public void setArTax(BigDecimal arTax) {
		this.arTax = arTax;
	}

	public BigDecimal getArFreight() {
		return arFreight;
	}

	public void setArFreight(BigDecimal arFreight) {
		this.arFreight = arFreight;
	}

	public BigDecimal getArTotal() {
		return arTotal;
	}

	public void setArTotal(BigDecimal arTotal) {
		this.arTotal = arTotal;
	}

	public BigDecimal getArPaidInvoice() {
		return arPaidInvoice;
	}

	public void setArPaidInvoice(BigDecimal arPaidInvoice) {
		this.arPaidInvoice = arPaidInvoice;
	}

	public BigDecimal getArPaidGl() {
		return arPaidGl;
	}

	public void setArPaidGl(BigDecimal arPaidGl) {
		this.arPaidGl = arPaidGl;
	}

	public BigDecimal getArGl1Recorded() {
		return arGl1Recorded;
	}

	public void setArGl1Recorded(BigDecimal arGl1Recorded) {
		this.arGl1Recorded = arGl1Recorded;
	}

	public BigDecimal getArGl2Paid() {
		return arGl2Paid;
	}

	public void setArGl2Paid(BigDecimal arGl2Paid) {
		this.arGl2Paid = arGl2Paid;
	}

	public String getChangeOrder() {
		return changeOrder;
	}

	public void setChangeOrder(String changeOrder) {
		this.changeOrder = changeOrder;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	public Date getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(Date shippedDate) {
		this.shippedDate = shippedDate;
	}

	public String getShippedBy() {
		return shippedBy;
	}

	public void setShippedBy(String shippedBy) {
		this.shippedBy = shippedBy;
	}

	public Date getInvoicedDate() {
		return invoicedDate;
	}

	public void setInvoicedDate(Date invoicedDate) {
		this.invoicedDate = invoicedDate;
	}

	public String getInvoicedBy() {
		return invoicedBy;
	}

	public void setInvoicedBy(String invoicedBy) {
		this.invoicedBy = invoicedBy;
	}

	public String getShipToId() {
		return shipToId;
	}

	public void setShipToId(String shipToId) {
		this.shipToId = shipToId;
	}

	public String getRemitId() {
		return remitId;
	}

	public void setRemitId(String remitId) {
		this.remitId = remitId;
	}

	public String getShipVia() {
		return shipVia;
	}

	public void setShipVia(String shipVia) {
		this.shipVia = shipVia;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getCarrierAccount() {
		return carrierAccount;
	}

	public void setCarrierAccount(String carrierAccount) {
		this.carrierAccount = carrierAccount;
	}

	public String getFreightRateCode() {
		return freightRateCode;
	}

	public void setFreightRateCode(String freightRateCode) {
		this.freightRateCode = freightRateCode;
	}

	public String getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(String grossWeight) {
		this.grossWeight = grossWeight;
	}

	public String getTracking() {
		return tracking;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

	public String getIncoterm() {
		return incoterm;
	}

	public void setIncoterm(String incoterm) {
		this.incoterm = incoterm;
	}

	public String getIncotermPlacePort() {
		return incotermPlacePort;
	}

	public void setIncotermPlacePort(String incotermPlacePort) {
		this.incotermPlacePort = incotermPlacePort;
	}

	public Date getDateShipped() {
		return dateShipped;
	}

	public void setDateShipped(Date dateShipped) {
		this.dateShipped = dateShipped;
	}

	public Date getDateInvoiced() {
		return dateInvoiced;
	}

	public void setDateInvoiced(Date dateInvoiced) {
		this.dateInvoiced = dateInvoiced;
	}

	public String getFreightBill() {
		return freightBill;
	}

	public void setFreightBill(String freightBill) {
		this.freightBill = freightBill;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTerms() {
		return terms;
	}

	public void setTerms(String terms) {
		this.terms = terms;
	}

	public String getRelatedDoc() {
		return relatedDoc;
	}

	public void setRelatedDoc(String relatedDoc) {
		this.relatedDoc = relatedDoc;
	}

	public String getDebitAccount() {
		return DebitAccount;
	}

	/**
	 * Writes the capitalised DebitAccount field; the parameter name differs only in case, so no
	 * "this." is needed.
	 */
	public void setDebitAccount(String debitAccount) {
		DebitAccount = debitAccount;
	}

	public String getBp() {
		return bp;
	}

	public void setBp(String bp) {
		this.bp = bp;
	}

	public String getShipperComments() {
		return shipperComments;
	}

	public void setShipperComments(String shipperComments) {
		this.shipperComments = shipperComments;
	}

	public String getShipperPrivateNotes() {
		return shipperPrivateNotes;
	}

	public void setShipperPrivateNotes(String shipperPrivateNotes) {
		this.shipperPrivateNotes = shipperPrivateNotes;
	}

	public BigDecimal getDue() {
		return due;
	}

	public void setDue(BigDecimal due) {
		this.due = due;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public Date getDatePaid() {
		return datePaid;
	}

	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public void setCheckNumber(String checkNumber) {
		this.checkNumber = checkNumber;
	}

	public BigDecimal getPaid() {
		return paid;
	}

	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}

	public String getOTran() {
		return oTran;
	}

	/**
	 * Stores the parameter named tran into oTran; setRTran below follows the same pattern for
	 * rTran.
	 */
	public void setOTran(String tran) {
		oTran = tran;
	}

	public String getRTran() {
		return rTran;
	}

	public void setRTran(String tran) {
		rTran = tran;
	}

	public int getLastChangeTime() {
		return lastChangeTime;
	}

	public void setLastChangeTime(int lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}

	public CustomerVendorAddressInfoVO getShipToAddressInfo() {
		return shipToAddressInfo;
	}

	public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
		this.shipToAddressInfo = shipToAddressInfo;
	}

	public CustomerVendorAddressInfoVO getBillToAddressInfo() {
		return billToAddressInfo;
	}

	public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo) {
		this.billToAddressInfo = billToAddressInfo;
	}

	/**
	 * Returns the live set rather than a new one, so items added or removed through it change this
	 * shipper directly.
	 */
	public Set getShipperItems() {
		return shipperItems;
	}

	public String getArTaxSet()
	{
		return arTaxSet;
	}
	
	public String getArNetSet() 
	{
		return arNetSet;
	}
	public String getBatch() {
		return batch;
	}
	
	
	public String getShipperBp() {
		return shipperBp;
	}
	
	public String getCoComments() 
	{
		return coComments;
	}

	
	/**
	 * Stores the caller's set reference as it is, replacing the default HashSet; passing null
	 * leaves getShipperItems returning null.
	 */
	public void setShipperItems(Set shipperItem) {
		this.shipperItems = shipperItem;
	}
	
	public void setArTaxSet(String arTaxSet) {
		this.arTaxSet = arTaxSet;
	}
	
	public void setArNetSet(String arNetSet) {
		this.arNetSet = arNetSet;
	}
	
	public void setBatch(String batch) {
		this.batch = batch;
	}
	
	public void setShipperBp(String shipperBp) {
		this.shipperBp = shipperBp;
	}
	public void setCoComments(String coComments) {
		this.coComments = coComments;
	}
	

	/**
     * Method toString
     */
    public String toString() {
        // The built string includes only the shipper number, so two shippers with the same number
        // but different amounts print alike.
        return new ToStringBuilder(this).append("shipperNumber",
                this.getShipperNumber()).toString();
    }

    /**
     * Method equals
     * 
     * @param other
     */
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; it is true for subclasses,
        // so a subclass instance with the same number counts as equal.
        if (!(other instanceof ShipperVO))
            return false;
        ShipperVO castOther = (ShipperVO) other;
        // EqualsBuilder compares the two numbers with equals and treats two nulls as equal.
        // Because the default number is "", new shippers that were never numbered are all equal to
        // each other, and a HashSet keeps only one of them.
        return new EqualsBuilder().append(this.getShipperNumber(),
                castOther.getShipperNumber()).isEquals();
    }

    /**
     * Method hashCode
     */
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal shippers always get equal
        // hash codes.
        return new HashCodeBuilder().append(this.getShipperNumber())
                .toHashCode();
    }

    /**
     * Method uniqueStr
     */
    public String uniqueStr() {
        // Joins the runtime class name and the shipper number with "#". For example, number "S100"
        // gives "bb.common.ShipperVO#S100", a subclass gives its own class name instead, and a
        // null number gives "...#null".
        return this.getClass().getName() + "#" + this.getShipperNumber();
    }

	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}

	/**
	 *@return the companyUnitId
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}

	/**
	 *  the companyUnitId to set
	 */
	public void setCompanyUnitId(String companyUnitId) {
		// Stores any string, null included, with no check against the "0" default.
		this.companyUnitId = companyUnitId;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}
    
    
}
