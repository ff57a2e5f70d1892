/*
 * Holds one accounts-receivable invoice record as a mutable bean whose private fields are read and
 * written only through their own getters and setters. Nothing is computed here, so totals, margins
 * and dates stay whatever the caller last stored. Construction fills defaults, so a new instance
 * carries empty strings, zero amounts, an OPEN status and no shipping, invoicing or payment dates.
 * The ORDER_BY constants give sortable property paths under the alias ar. Equality, hashing and
 * text form depend only on the invoice number.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Every value here is set independently, and nothing checks that grandTotal, amountDue, paid or
 * the margin figures agree with one another or with the sub-totals, so whoever fills the object
 * must keep them consistent.
 */
public class AccountsReceivableInfoVO extends VO implements Serializable {

	/**
	 * Each ORDER_BY value names a property under the alias ar rather than a column, so a query
	 * using it must refer to this record as ar, and renaming a field here means updating its
	 * matching constant.
	 */
	public static final String ORDER_BY_INVOICENUMBER = "ar.invoiceNumber";
    public static final String ORDER_BY_CUSTOMERID = "ar.customerId";
    /**
     * Sorts through the customerAddressInfo association to its name, one level deeper than the
     * other keys, so it relies on a property of that nested object rather than a field of this
     * class.
     */
    public static final String ORDER_BY_NAME = "ar.customerAddressInfo.name";
    public static final String ORDER_BY_BILLTO = "ar.billTo";
    public static final String ORDER_BY_SHIPTO = "ar.shipTo";
    public static final String ORDER_BY_CUSTOMERPONUMBER = "ar.customerPoNumber";
    public static final String ORDER_BY_SALESORDERNUMBER = "ar.salesOrderNumber";
    /**
     * Sorts on dateShipped; the separate shipped field has no sort key, and the two dates are
     * stored independently.
     */
    public static final String ORDER_BY_DATESHIPPED = "ar.dateShipped"; 
    /**
     * Sorts on dateInvoiced, which is a separate field from invoicedDate; setting one never
     * updates the other.
     */
    public static final String ORDER_BY_DATEINVOICED = "ar.dateInvoiced";
    public static final String ORDER_BY_GRANDTOTAL = "ar.grandTotal";
    public static final String ORDER_BY_CURRENCY = "ar.currency";
    /**
     * Refers to the paydate field; datePaid is a separate field with no sort constant of its own.
     */
    public static final String ORDER_BY_PAYDATE = "ar.paydate";
    public static final String ORDER_BY_SHIPPERNUMBER = "ar.shipperNumber";
    public static final String ORDER_BY_STATUS = "ar.status";
    public static final String ORDER_BY_COMPANYUNITID = "ar.companyUnitId";
    public static final String ORDER_BY_MARGIN = "ar.margin";
    public static final String ORDER_BY_PAID = "ar.paid";
    public static final String ORDER_BY_AMOUNTDUE = "ar.amountDue";
    public static final String ORDER_BY_SHIPPEDBY = "ar.shippedBy";
    public static final String ORDER_BY_SALESMAN = "ar.salesman";
	
	/**
	 * String fields start as empty strings rather than null, so getters on a fresh instance return
	 * text that can be compared or concatenated without a null check, though the setters still
	 * accept and store null.
	 */
	private String invoiceNumber = "";
	private String salesOrderNumber = "";
	private String shipperNumber = "";
	private String pfInvoiceNumber = "";
	private String customerId = "";
	private String batchNumber = "";
	private String billTo = "";

	private String customerPoNumber = "";
	private String customerEmail = "";
	private String contact = "";
	private String lastChangeUser = "";
	/**
	 * lastChangeDate and adate both take the instant the object is constructed, so any later time
	 * has to be set explicitly through their setters.
	 */
	private Date lastChangeDate = new Date();
	private Date adate = new Date();
	private String origin = "";
	private String arNetSet = "";
	private String arTaxSet = "";
	/**
	 * Amount and cost fields start at BigDecimal.ZERO, so arithmetic on an unfilled instance does
	 * not hit a null; because BigDecimal.equals is scale-sensitive, compare these with compareTo,
	 * since 0 and 0.00 are not equal under equals.
	 */
	private BigDecimal subUnitTotal = BigDecimal.ZERO;
	private BigDecimal arShip = BigDecimal.ZERO;
	private BigDecimal arOpen = BigDecimal.ZERO;
	private BigDecimal subDiscountTotal = BigDecimal.ZERO;
	private BigDecimal subNetTotal = BigDecimal.ZERO;
	private BigDecimal taxTotal = BigDecimal.ZERO;
	private BigDecimal freightTotal = BigDecimal.ZERO;
	private BigDecimal grandTotal = BigDecimal.ZERO;
	private BigDecimal margin = BigDecimal.ZERO;
	private BigDecimal marginPercent = BigDecimal.ZERO;
	private BigDecimal totalCost = BigDecimal.ZERO;
	private BigDecimal marginByStdCost = BigDecimal.ZERO; 
	private BigDecimal marginPercentByStdCost = BigDecimal.ZERO; 
	private BigDecimal totalStdCost = BigDecimal.ZERO; 
	
	private BigDecimal arPaidInvoice = BigDecimal.ZERO;
	private BigDecimal arPaidGl = BigDecimal.ZERO;
	private BigDecimal arGl1Recorded = BigDecimal.ZERO;
	private BigDecimal arGl2Paid = BigDecimal.ZERO;
	private String changeOrder = "";
	/**
	 * A new record starts in status OPEN; status is free text and setStatus accepts any value, so
	 * no fixed set of states is enforced here.
	 */
	private String status = "OPEN";
	private String salesman = "";
	private String requestor = "";
	/**
	 * shipped and invoicedDate start as null rather than the current time, so callers must handle
	 * null until a date is recorded.
	 */
	private Date shipped = null;
	private String shippedBy = "";
	private Date invoicedDate = null;
	private String invoicedBy = "";
	private String shipTo = "";
	private String remitId = "";
	private String fob = "";
	private String shipVia = "";
	private String carrier = "";
	private String carrierAcct = "";
	private String tracking = "";
	private String incoterm = "";
	private String incotermPlacePort = "";
	private String freightWho = "";
	private Date dateShipped = null;
	private Date dateInvoiced = null;
	private String freightBill = "";
	private String currency = "";
	/**
	 * exchange defaults to one, not zero, so multiplying an amount by it leaves the amount
	 * unchanged until a rate is set, and dividing by it cannot throw ArithmeticException for a
	 * zero divisor.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	private String language = "";
	private String terms = "";
	private String reldoc = "";
	private String creditAccount = "";
	private String bp = "";
	/**
	 * Unlike the other text fields, invoiceBoilerplate starts as null, so getInvoiceBoilerplate
	 * returns null on a new instance.
	 */
	private String invoiceBoilerplate = null;
	private String invoiceComments = "";
	private String invoiceNotes = "";
	private BigDecimal amountDue = BigDecimal.ZERO;
	private Date paydate = null;
	private Date datePaid = null;
	private String checkNo = "";
	private BigDecimal paid = BigDecimal.ZERO;
	private String otran = "";
	private String rtran = "";
	private String salesCodeId = "";
	/**
	 * companyUnitId is text yet defaults to "0" instead of an empty string, so a fresh instance
	 * already carries a unit value.
	 */
	private String companyUnitId = "0";
	/**
	 * version starts at zero and is never incremented in this class; it changes only through
	 * setVersion.
	 */
	private Integer version = new Integer(0);
	
	/**
	 * customerAddressInfo has no default and stays null until set, so getCustomerAddressInfo can
	 * return null and a sort by ORDER_BY_NAME depends on that association being present.
	 */
	private CustomerVendorAddressInfoVO customerAddressInfo;
	
	
	
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public String getSalesOrderNumber() {
		return salesOrderNumber;
	}
	public void setSalesOrderNumber(String salesOrderNumber) {
		this.salesOrderNumber = salesOrderNumber;
	}
	public String getShipperNumber() {
		return shipperNumber;
	}
	public void setShipperNumber(String shipperNumber) {
		this.shipperNumber = shipperNumber;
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
	public String getBillTo() {
		return billTo;
	}
	public void setBillTo(String billTo) {
		this.billTo = billTo;
	}
	public String getCustomerPoNumber() {
		return customerPoNumber;
	}
	public void setCustomerPoNumber(String customerPoNumber) {
		this.customerPoNumber = customerPoNumber;
	}
	public String getCustomerEmail() {
		return customerEmail;
	}
	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
	/**
	 * Returns the stored Date itself, so changing it through the returned reference also changes
	 * this record; every Date getter and setter here shares the reference the same way.
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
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
	public String getArNetSet() {
		return arNetSet;
	}
	public void setArNetSet(String arNetSet) {
		this.arNetSet = arNetSet;
	}
	public String getArTaxSet() {
		return arTaxSet;
	}
	public void setArTaxSet(String arTaxSet) {
		this.arTaxSet = arTaxSet;
	}
	public BigDecimal getSubUnitTotal() {
		return subUnitTotal;
	}
	public void setSubUnitTotal(BigDecimal subUnitTotal) {
		this.subUnitTotal = subUnitTotal;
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
	public BigDecimal getSubDiscountTotal() {
		return subDiscountTotal;
	}
	public void setSubDiscountTotal(BigDecimal subDiscountTotal) {
		this.subDiscountTotal = subDiscountTotal;
	}
	public BigDecimal getSubNetTotal() {
		return subNetTotal;
	}
	public void setSubNetTotal(BigDecimal subNetTotal) {
		this.subNetTotal = subNetTotal;
	}
	public BigDecimal getTaxTotal() {
		return taxTotal;
	}
	public void setTaxTotal(BigDecimal taxTotal) {
		this.taxTotal = taxTotal;
	}
	public BigDecimal getFreightTotal() {
		return freightTotal;
	}
	public void setFreightTotal(BigDecimal freightTotal) {
		this.freightTotal = freightTotal;
	}
	public BigDecimal getGrandTotal() {
		return grandTotal;
	}
	public void setGrandTotal(BigDecimal grandTotal) {
		this.grandTotal = grandTotal;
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
	public Date getShipped() {
		return shipped;
	}
	public void setShipped(Date shipped) {
		this.shipped = shipped;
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
	public String getShipTo() {
		return shipTo;
	}
	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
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
	public String getCarrierAcct() {
		return carrierAcct;
	}
	public void setCarrierAcct(String carrierAcct) {
		this.carrierAcct = carrierAcct;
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
	public String getReldoc() {
		return reldoc;
	}
	public void setReldoc(String reldoc) {
		this.reldoc = reldoc;
	}
	public String getCreditAccount() {
		return creditAccount;
	}
	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}
	public String getBp() {
		return bp;
	}
	public void setBp(String bp) {
		this.bp = bp;
	}
	public String getInvoiceComments() {
		return invoiceComments;
	}
	public void setInvoiceComments(String invoiceComments) {
		this.invoiceComments = invoiceComments;
	}
	public String getInvoiceNotes() {
		return invoiceNotes;
	}
	public void setInvoiceNotes(String invoiceNotes) {
		this.invoiceNotes = invoiceNotes;
	}
	public BigDecimal getAmountDue() {
		return amountDue;
	}
	public void setAmountDue(BigDecimal amountDue) {
		this.amountDue = amountDue;
	}
	public Date getPaydate() {
		return paydate;
	}
	public void setPaydate(Date paydate) {
		this.paydate = paydate;
	}
	public Date getDatePaid() {
		return datePaid;
	}
	public void setDatePaid(Date datePaid) {
		this.datePaid = datePaid;
	}
	public String getCheckNo() {
		return checkNo;
	}
	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}
	public BigDecimal getPaid() {
		return paid;
	}
	public void setPaid(BigDecimal paid) {
		this.paid = paid;
	}
	public String getOtran() {
		return otran;
	}
	public void setOtran(String otran) {
		this.otran = otran;
	}
	public String getRtran() {
		return rtran;
	}
	public void setRtran(String rtran) {
		this.rtran = rtran;
	}

    public String getFob() {
		return fob;
	}
	public String getFreightWho() {
		return freightWho;
	}
	public String getBatchNumber() {
		return batchNumber;
	}
	public BigDecimal getExchange() {
		return exchange;
	}
	public Integer getVersion() {
		return version;
	}
	public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
		return customerAddressInfo;
	}
	public String getInvoiceBoilerplate() {
		return invoiceBoilerplate;
	}
	public BigDecimal getMargin() {
		return margin;
	}
	public BigDecimal getMarginPercent() {
		return marginPercent;
	}
	public BigDecimal getTotalCost() {
		return totalCost;
	}
	public void setFob(String fob) {
		this.fob = fob;
	}
	public void setFreightWho(String freightWho) {
		this.freightWho = freightWho;
	}
	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}
	public void setExchange(BigDecimal exchange) {
		this.exchange = exchange;
	}
	public void setVersion(Integer version) {
		this.version = version;
	}
	public void setCustomerAddressInfo(
			CustomerVendorAddressInfoVO customerAddressInfo) {
		this.customerAddressInfo = customerAddressInfo;
	}
	public void setInvoiceBoilerplate(String invoiceBoilerplate) {
		this.invoiceBoilerplate = invoiceBoilerplate;
	}
	public void setMargin(BigDecimal margin) {
		this.margin = margin;
	}
	public void setMarginPercent(BigDecimal marginPercent) {
		this.marginPercent = marginPercent;
	}
	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}

    /**
     * Prints only the invoice number, so two records that differ in totals or customer look
     * identical in text output if they share an invoice number.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("invoiceNumber", getInvoiceNumber())
            .toString();
    }

    /**
     * Equality rests on invoiceNumber alone, so records with the same invoice number but different
     * amounts, statuses or customers are equal. EqualsBuilder treats two null numbers as equal,
     * and two new instances are equal because both start with the same default invoice number. The
     * instanceof test also accepts subclass instances.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AccountsReceivableInfoVO) ) return false;
        AccountsReceivableInfoVO castOther = (AccountsReceivableInfoVO) other;
        return new EqualsBuilder()
            .append(this.getInvoiceNumber(), castOther.getInvoiceNumber())
            .isEquals();
    }

    /**
     * Hashes only invoiceNumber, matching equals; changing the invoice number of an instance
     * already held in a HashSet or as a HashMap key leaves it in the wrong bucket, so set the
     * number before inserting.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getInvoiceNumber())
            .toHashCode();
    }
	public String getRequestor() {
		return requestor;
	}
	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}
	public String getSalesCodeId() {
		return salesCodeId;
	}
	public void setSalesCodeId(String salesCodeId) {
		this.salesCodeId = salesCodeId;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	/**
	 * The standard-cost margin figures sit apart from margin, marginPercent and totalCost and are
	 * never derived from them here, so each group must be set on its own.
	 */
	public BigDecimal getMarginByStdCost() {
		return marginByStdCost;
	}

	public void setMarginByStdCost(BigDecimal marginByStdCost) {
		this.marginByStdCost = marginByStdCost;
	}

	public BigDecimal getMarginPercentByStdCost() {
		return marginPercentByStdCost;
	}

	public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
		this.marginPercentByStdCost = marginPercentByStdCost;
	}

	public BigDecimal getTotalStdCost() {
		return totalStdCost;
	}

	public void setTotalStdCost(BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}

	
}
