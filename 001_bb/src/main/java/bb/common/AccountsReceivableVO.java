/*
 * Holds one customer invoice record as a mutable bean: identifiers, billing and shipping text,
 * payment fields, BigDecimal totals, dates, three address objects and three sets of related
 * objects, each reached through a plain getter and setter pair. No method computes or cross-checks
 * any value, so totals, margins, status and payment figures are whatever callers last set,
 * starting from the field defaults. Identity rests on invoiceNumber alone, which drives equals,
 * hashCode and toString. Sets, the signature array and Dates are stored and handed out by
 * reference, so callers share that state with the object.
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
 * Serializing an instance needs every non-null object it references, including the address objects
 * and set contents, to be serializable too, or writing it throws NotSerializableException.
 */
public class AccountsReceivableVO extends VO implements Serializable {
    
    
    /**
     * Has no initializer, so it stays null until set. It is the only field read by equals,
     * hashCode and toString.
     */
    private String invoiceNumber;
    /**
     * Most String fields start as "" rather than null, so callers can read them without a null
     * check until a setter stores null. The exceptions are invoiceNumber, invoiceBoilerplate,
     * coComments and bb2FeedBackNumber.
     */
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
     * Each new instance takes its value from BB2TimeFactory.getBB2Time() when it is constructed. A
     * deserialized instance keeps the value from the stream instead, because field initializers do
     * not run for a serializable class during deserialization.
     */
    private Date lastChangeDate =  
    	BB2TimeFactory.getBB2Time();
    /**
     * Filled by a separate call to the same factory, independent of lastChangeDate.
     */
    private Date adate =  
    	BB2TimeFactory.getBB2Time();
    private String origin = "";
    private String arNetSet = "";
    private String arTaxSet = "";
    /**
     * Every amount starts at BigDecimal.ZERO rather than null, so arithmetic on a fresh record
     * works. None of the setters rejects null, however.
     */
    private BigDecimal subUnitTotal = BigDecimal.ZERO;
    private BigDecimal arShip = BigDecimal.ZERO;
    private BigDecimal arOpen = BigDecimal.ZERO;
    private BigDecimal subDiscountTotal = BigDecimal.ZERO;
    private BigDecimal subNetTotal = BigDecimal.ZERO;
    private BigDecimal taxTotal = BigDecimal.ZERO;
    private BigDecimal freightTotal = BigDecimal.ZERO;
    private BigDecimal grandTotal = BigDecimal.ZERO;
    /**
     * Margin, marginPercent and totalCost are only stored here. Nothing in this class derives them
     * from the totals, so they do not change when grandTotal or the cost fields change.
     */
    private BigDecimal margin = BigDecimal.ZERO;
    private BigDecimal marginPercent = BigDecimal.ZERO;
    private BigDecimal totalCost = BigDecimal.ZERO;
    
    /**
     * Standard-cost counterparts of margin, marginPercent and totalCost, kept as separate stored
     * values that are never recomputed here.
     */
    private BigDecimal marginByStdCost = BigDecimal.ZERO;
    private BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
    private BigDecimal totalStdCost = BigDecimal.ZERO;
       
    private BigDecimal arPaidInvoice = BigDecimal.ZERO;
    private BigDecimal arPaidGl = BigDecimal.ZERO;
    private BigDecimal arGl1Recorded = BigDecimal.ZERO;
    private BigDecimal arGl2Paid = BigDecimal.ZERO;
    private String changeOrder = "";
    /**
     * New records start with status "OPEN". Only setStatus changes it.
     */
    private String status = "OPEN";
    private String salesman = "";
    private String requestor = "";
    /**
     * Separate from dateShipped. Setting one leaves the other untouched, so a caller that reads
     * both must set both.
     */
    private Date shipped = null;
    private String shippedBy = "";
    /**
     * Has no initializer, so it is null until set. It is independent of dateInvoiced.
     */
    private Date invoicedDate;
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
     * Starts at zero rather than one. Any multiplication by the default rate gives zero, for
     * example 250 × 0 = 0, until a real rate is set.
     */
    private BigDecimal exchange = BigDecimal.ZERO;
	private String language = "";
    private String terms = "";
    private String reldoc = "";
    private String creditAccount = "";
    private String bp = "";
    /**
     * Starts as null, unlike most String fields, so callers must check for null before using it.
     */
    private String invoiceBoilerplate = null;
    private String invoiceComments = "";
    private String invoiceNotes = "";
    private BigDecimal amountDue = BigDecimal.ZERO;
    /**
     * Paydate and datePaid are two independent fields. Each of their setters touches only its own
     * field.
     */
    private Date paydate = null;
    private Date datePaid = null;
    private String checkNo = "";
    private BigDecimal paid = BigDecimal.ZERO;
    private String otran = "";
    private String rtran = "";

    private String salesCodeId = "";
    /**
     * Stored as the String "0", not as a number.
     */
    private String companyUnitId =  "0";
    
    /**
     * Holds whatever value the caller supplies. No method here increments or compares it.
     */
    private Integer version =  new Integer(0);
    
    /**
     * The three address objects start as null and stay null until their setters are called.
     */
    private CustomerVendorAddressInfoVO customerAddressInfo;
    private CustomerVendorAddressInfoVO shipToAddressInfo;
    private CustomerVendorAddressInfoVO billToAddressInfo;
    
    /**
     * A raw Set with no element type, so the compiler does not check what is added to it. The
     * getter hands out this same instance, so changes made through it change this record.
     */
    private Set accountsReceivableItems = new HashSet();

    
    
    private String coComments;
    private String bb2FeedBackNumber = null; // currently null
    private Set boilerplates = new HashSet();
    private String billAndHold = "";
    
    /**
     * Stored and returned as the same array, with no copy, so changing the array's bytes later
     * changes this record's signature.
     */
    private byte[] signature = null;
    
    /**
     * Starts at zero. Its GL code in paymentVarianceGL starts as "", and the two are set
     * independently.
     */
    private BigDecimal paymentVariance = BigDecimal.ZERO;
    private String paymentVarianceGL = "";
    
	/**
	 * Typed as Set<OrderDocumentVO> but filled with a raw HashSet, so the element type is checked
	 * only at compile time for code that uses this field.
	 */
	private Set<OrderDocumentVO> arDocuments= new HashSet();
	
	private Date  productSaleDate= null;
	
	 /**
	 * @return Returns the productSaleDate.
	 */
	public Date getProductSaleDate() {
		return productSaleDate;
	}

	/**
	 * @param productSaleDate The productSaleDate to set.
	 */
	public void setProductSaleDate(Date productSaleDate) {
		this.productSaleDate = productSaleDate;
	}
    
    
	public String getInvoiceNumber() {
		return invoiceNumber;

	}

	/**
	 * Because hashCode depends on this value, set it before putting the object in a HashSet or
	 * using it as a HashMap key. If it changes afterwards, the collection can no longer find the
	 * entry.
	 */
	public void setInvoiceNumber(String newInvoiceNumber){

		this.invoiceNumber = newInvoiceNumber;
	}

	public String getSalesOrderNumber() {
		return salesOrderNumber;

	}

	public void setSalesOrderNumber(String newSalesOrderNumber){

		this.salesOrderNumber = newSalesOrderNumber;
	}

	public String getShipperNumber() {
		return shipperNumber;

	}

	public void setShipperNumber(String newShipperNumber){

		this.shipperNumber = newShipperNumber;
	}

	public String getPfInvoiceNumber() {
		return pfInvoiceNumber;

	}

	public void setPfInvoiceNumber(String newPfInvoiceNumber){

		this.pfInvoiceNumber = newPfInvoiceNumber;
	}

	public String getCustomerId() {
		return customerId;

	}

	public void setCustomerId(String newCustomerId){

		this.customerId = newCustomerId;
	}

	public String getBillTo() {
		return billTo;

	}

	public void setBillTo(String newBillTo){

		this.billTo = newBillTo;
	}

	public String getCustomerPoNumber() {
		return customerPoNumber;

	}

	public void setCustomerPoNumber(String newCustomerPoNumber){

		this.customerPoNumber = newCustomerPoNumber;
	}

	public String getCustomerEmail() {
		return customerEmail;

	}

	public void setCustomerEmail(String newCustomerEmail){

		this.customerEmail = newCustomerEmail;
	}

	public String getContact() {
		return contact;

	}

	public void setContact(String newContact){

		this.contact = newContact;
	}

	public String getLastChangeUser() {
		return lastChangeUser;

	}

	public void setLastChangeUser(String newLastChangeUser){

		this.lastChangeUser = newLastChangeUser;
	}

	/**
	 * Returns the stored Date itself, so calling setTime on the result changes this record.
	 */
	public Date getLastChangeDate() {
		return lastChangeDate;

	}

	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that Date show up
	 * here.
	 */
	public void setLastChangeDate(Date newLastChangeDate){

		this.lastChangeDate = newLastChangeDate;
	}

	public Date getAdate() {
		return adate;

	}

	public void setAdate(Date newAdate){

		this.adate = newAdate;
	}

	public String getOrigin() {
		return origin;

	}

	public void setOrigin(String newOrigin){

		this.origin = newOrigin;
	}

	public String getArNetSet() {
		return arNetSet;

	}

	public void setArNetSet(String newArNetSet){

		this.arNetSet = newArNetSet;
	}

	public String getArTaxSet() {
		return arTaxSet;

	}

	public void setArTaxSet(String newArTaxSet){

		this.arTaxSet = newArTaxSet;
	}

	public BigDecimal getSubUnitTotal() {
		return subUnitTotal;

	}

	public void setSubUnitTotal(BigDecimal newSubUnitTotal){

		this.subUnitTotal = newSubUnitTotal;
	}

	public BigDecimal getArShip() {
		return arShip;

	}

	public void setArShip(BigDecimal newArShip){

		this.arShip = newArShip;
	}

	public BigDecimal getArOpen() {
		return arOpen;

	}

	public void setArOpen(BigDecimal newArOpen){

		this.arOpen = newArOpen;
	}

		
	public BigDecimal getSubDiscountTotal() {
		return subDiscountTotal;
	}
	
	public void setSubDiscountTotal(BigDecimal newSubDiscountTotal){
		this.subDiscountTotal = newSubDiscountTotal;
	}
	

	public BigDecimal getSubNetTotal() {
		return subNetTotal;

	}

	public void setSubNetTotal(BigDecimal newSubNetTotal){

		this.subNetTotal = newSubNetTotal;
	}
	
	public BigDecimal getTaxTotal() {
		return taxTotal;

	}

	public void setTaxTotal(BigDecimal newTaxTotal){
		this.taxTotal = newTaxTotal;
	}

	public BigDecimal getFreightTotal() {
		return freightTotal;

	}

	public void setFreightTotal(BigDecimal newFreightTotal){
		this.freightTotal = newFreightTotal;
	}

	public BigDecimal getGrandTotal() {
		return grandTotal;

	}

	public void setGrandTotal(BigDecimal newGrandTotal){
		this.grandTotal = newGrandTotal;
	}

	public BigDecimal getArPaidInvoice() {
		return arPaidInvoice;

	}

	public void setArPaidInvoice(BigDecimal newArPaidInvoice){

		this.arPaidInvoice = newArPaidInvoice;
	}

	public BigDecimal getArPaidGl() {
		return arPaidGl;

	}

	public void setArPaidGl(BigDecimal newArPaidGl){

		this.arPaidGl = newArPaidGl;
	}

	public BigDecimal getArGl1Recorded() {
		return arGl1Recorded;

	}

	public void setArGl1Recorded(BigDecimal newArGl1Recorded){

		this.arGl1Recorded = newArGl1Recorded;
	}

	public BigDecimal getArGl2Paid() {
		return arGl2Paid;

	}

	public void setArGl2Paid(BigDecimal newArGl2Paid){

		this.arGl2Paid = newArGl2Paid;
	}

	public String getChangeOrder() {
		return changeOrder;

	}

	public void setChangeOrder(String newChangeOrder){

		this.changeOrder = newChangeOrder;
	}

	public String getStatus() {
		return status;

	}

	/**
	 * Accepts any string, including null. No check limits it to "OPEN" or any other value.
	 */
	public void setStatus(String newStatus){

		this.status = newStatus;
	}

	public String getSalesman() {
		return salesman;

	}

	public void setSalesman(String newSalesman){

		this.salesman = newSalesman;
	}

	/**
	 * Returns null until setShipped is called, because the field has no default date.
	 */
	public Date getShipped() {
		return shipped;

	}

	public void setShipped(Date newShipped){

		this.shipped = newShipped;
	}

	public String getShippedBy() {
		return shippedBy;

	}

	public void setShippedBy(String newShippedBy){

		this.shippedBy = newShippedBy;
	}

	public Date getInvoicedDate() {
		return invoicedDate;

	}

	public void setInvoicedDate(Date newInvoicedDate){

		this.invoicedDate = newInvoicedDate;
	}

	public String getInvoicedBy() {
		return invoicedBy;

	}

	public void setInvoicedBy(String newInvoicedBy){

		this.invoicedBy = newInvoicedBy;
	}

	public String getShipTo() {
		return shipTo;

	}

	public void setShipTo(String newShipTo){

		this.shipTo = newShipTo;
	}

	public String getRemitId() {
		return remitId;

	}

	public void setRemitId(String newRemitId){

		this.remitId = newRemitId;
	}


	public String getShipVia() {
		return shipVia;

	}

	public void setShipVia(String newShipVia){

		this.shipVia = newShipVia;
	}

	public String getCarrier() {
		return carrier;

	}

	public void setCarrier(String newCarrier){

		this.carrier = newCarrier;
	}

	public String getCarrierAcct() {
		return carrierAcct;

	}

	public void setCarrierAcct(String newCarrierAcct){

		this.carrierAcct = newCarrierAcct;
	}

	public String getTracking() {
		return tracking;

	}

	public void setTracking(String newTracking){

		this.tracking = newTracking;
	}

	public String getIncoterm() {
		return incoterm;

	}

	public void setIncoterm(String newIncoterm){

		this.incoterm = newIncoterm;
	}

	public String getIncotermPlacePort() {
		return incotermPlacePort;

	}

	public void setIncotermPlacePort(String newIncotermPlacePort){

		this.incotermPlacePort = newIncotermPlacePort;
	}



	public Date getDateShipped() {
		return dateShipped;

	}

	public void setDateShipped(Date newDateShipped){

		this.dateShipped = newDateShipped;
	}

	public Date getDateInvoiced() {
		return dateInvoiced;

	}

	public void setDateInvoiced(Date newDateInvoiced){

		this.dateInvoiced = newDateInvoiced;
	}

	public String getFreightBill() {
		return freightBill;

	}

	public void setFreightBill(String newFreightBill){

		this.freightBill = newFreightBill;
	}

	public String getCurrency() {
		return currency;

	}

	public void setCurrency(String newCurrency){

		this.currency = newCurrency;
	}


	public String getLanguage() {
		return language;

	}

	public void setLanguage(String newLanguage){

		this.language = newLanguage;
	}

	public String getTerms() {
		return terms;

	}

	public void setTerms(String newTerms){

		this.terms = newTerms;
	}

	public String getReldoc() {
		return reldoc;

	}

	public void setReldoc(String newReldoc){

		this.reldoc = newReldoc;
	}

	public String getCreditAccount() {
		return creditAccount;

	}

	public void setCreditAccount(String newCreditAccount){

		this.creditAccount = newCreditAccount;
	}

	public String getBp() {
		return bp;

	}

	public void setBp(String newBp){

		this.bp = newBp;
	}

	public String getInvoiceComments() {
		return invoiceComments;

	}

	public void setInvoiceComments(String newInvoiceComments){

		this.invoiceComments = newInvoiceComments;
	}

	public String getInvoiceNotes() {
		return invoiceNotes;

	}

	public void setInvoiceNotes(String newInvoiceNotes){

		this.invoiceNotes = newInvoiceNotes;
	}

	public BigDecimal getAmountDue() {
		return amountDue;

	}

	public void setAmountDue(BigDecimal newAmountDue){

		this.amountDue = newAmountDue;
	}
	

	public Date getPaydate() {
		return paydate;

	}

	public void setPaydate(Date newPaydate){

		this.paydate = newPaydate;
	}

	public Date getDatePaid() {
		return datePaid;

	}

	public void setDatePaid(Date newDatePaid){

		this.datePaid = newDatePaid;
	}

	public String getCheckNo() {
		return checkNo;

	}

	public void setCheckNo(String newCheckNo){

		this.checkNo = newCheckNo;
	}

	public BigDecimal getPaid() {
		return paid;

	}

	public void setPaid(BigDecimal newPaid){

		this.paid = newPaid;
	}

	public String getOtran() {
		return otran;

	}

	public void setOtran(String newOtran){

		this.otran = newOtran;
	}

	public String getRtran() {
		return rtran;

	}

	public void setRtran(String newRtran){

		this.rtran = newRtran;
	}


    /**
     * @return Returns the customerAddressInfo.
     */
    public CustomerVendorAddressInfoVO getCustomerAddressInfo() {
        return customerAddressInfo;
    }
    /**
     * @param customerAddressInfo The customerAddressInfo to set.
     */
    public void setCustomerAddressInfo(CustomerVendorAddressInfoVO customerAddressInfo) {
        this.customerAddressInfo = customerAddressInfo;
    }
    /**
     * @return Returns the shipToAddressInfo.
     */
    public CustomerVendorAddressInfoVO getShipToAddressInfo() {
        return shipToAddressInfo;
    }
    /**
     * @param shipToAddressInfo The shipToAddressInfo to set.
     */
    public void setShipToAddressInfo(CustomerVendorAddressInfoVO shipToAddressInfo) {
        this.shipToAddressInfo = shipToAddressInfo;
    }
    /**
     * @return Returns the billToAddressInfo.
     */
    public CustomerVendorAddressInfoVO getBillToAddressInfo() {
        return billToAddressInfo;
    }
    /**
     * @param billToAddressInfo The billToAddressInfo to set.
     */
    public void setBillToAddressInfo(CustomerVendorAddressInfoVO billToAddressInfo) {
        this.billToAddressInfo = billToAddressInfo;
    }
	/**
	 * Returns the live set, not a copy. Adding or removing items through it changes this record
	 * directly.
	 */
	public Set getAccountsReceivableItems() {
		return accountsReceivableItems;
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

	public String getInvoiceBoilerplate() {
		return invoiceBoilerplate;
	}

	public String getCoComments() {
		return coComments;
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
    
	public String getBb2FeedBackNumber() {
		return bb2FeedBackNumber;
	}

	/**
	 * Replaces the whole set with the caller's reference. Passing null makes
	 * getAccountsReceivableItems return null.
	 */
	public void setAccountsReceivableItems(Set accountsReceivableItems) {
		this.accountsReceivableItems = accountsReceivableItems;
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

	public void setInvoiceBoilerplate(String invoiceBoilerplate) {
		this.invoiceBoilerplate = invoiceBoilerplate;
	}

	public void setCoComments(String coComments) {
		this.coComments = coComments;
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

	public void setBb2FeedBackNumber(String bb2FeedBackNumber) {
		this.bb2FeedBackNumber = bb2FeedBackNumber;
	}

	
    /**
     * Prints only the invoice number, for example "AccountsReceivableVO@1a2b[invoiceNumber=INV1]".
     * The other fields do not appear.
     */
    public String toString() {
        return new ToStringBuilder(this)
        	.append("invoiceNumber", getInvoiceNumber())
            .toString();
    }

    /**
     * Compares only invoiceNumber. Two records with the same number, or with both numbers null,
     * are equal even if every other field differs. The instanceof test makes a null argument
     * return false and lets a subclass instance compare equal by invoice number alone.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof AccountsReceivableVO) ) return false;
        AccountsReceivableVO castOther = (AccountsReceivableVO) other;
        return new EqualsBuilder()
            .append(this.getInvoiceNumber(), castOther.getInvoiceNumber())
            .isEquals();
    }
    
    /**
     * Built from invoiceNumber alone, matching equals, so equal records always hash alike. A null
     * invoice number still produces a fixed hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getInvoiceNumber())
            .toHashCode();
    }

	/**
	 * Returns the stored set itself, raw-typed, so callers share and can change it.
	 */
	public Set getBoilerplates() {
		return boilerplates;
	}

	public void setBoilerplates(Set boilerplates) {
		this.boilerplates = boilerplates;
	}

	/**
	 * @return Returns the requestor.
	 */
	public String getRequestor() {
		return requestor;
	}
	/**
	 * @param requestor The requestor to set.
	 */
	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}
	/**
	 * @return Returns the salesCodeId.
	 */
	public String getSalesCodeId() {
		return salesCodeId;
	}
	/**
	 * @param salesCodeId The salesCodeId to set.
	 */
	public void setSalesCodeId(String salesCodeId) {
		this.salesCodeId = salesCodeId;
	}
	/**
	 * @return Returns the companyUnitId.
	 */
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	/**
	 * @param companyUnitId The companyUnitId to set.
	 */
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	/**
	 * @return Returns the marginByStdCost.
	 */
	public BigDecimal getMarginByStdCost() {
		return marginByStdCost;
	}
	/**
	 * @param marginByStdCost The marginByStdCost to set.
	 */
	public void setMarginByStdCost(BigDecimal marginByStdCost) {
		this.marginByStdCost = marginByStdCost;
	}
	/**
	 * @return Returns the marginPercentByStdCost.
	 */
	public BigDecimal getMarginPercentByStdCost() {
		return marginPercentByStdCost;
	}
	/**
	 * @param marginPercentByStdCost The marginPercentByStdCost to set.
	 */
	public void setMarginPercentByStdCost(BigDecimal marginPercentByStdCost) {
		this.marginPercentByStdCost = marginPercentByStdCost;
	}
	/**
	 * @return Returns the totalStdCost.
	 */
	public BigDecimal getTotalStdCost() {
		return totalStdCost;
	}
	/**
	 * @param totalStdCost The totalStdCost to set.
	 */
	public void setTotalStdCost(BigDecimal totalStdCost) {
		this.totalStdCost = totalStdCost;
	}
	/**
	 * @return Returns the billAndHold.
	 */
	public String getBillAndHold() {
		return billAndHold;
	}
	/**
	 * @param billAndHold The billAndHold to set.
	 */
	public void setBillAndHold(String billAndHold) {
		this.billAndHold = billAndHold;
	}
	/**
	 * @return Returns the signature.
	 */
	public byte[] getSignature() {
		return signature;
	}
	/**
	 * @param signature The signature to set.
	 */
	public void setSignature(byte[] signature) {
		// Keeps the caller's array without copying it.
		this.signature = signature;
	}
    public BigDecimal getPaymentVariance() {
        return paymentVariance;
    }
    public void setPaymentVariance(BigDecimal paymentVariance) {
        this.paymentVariance = paymentVariance;
    }
    public void setPaymentVarianceGL(String paymentVarianceGL) {
        this.paymentVarianceGL = paymentVarianceGL;
    }
    public String getPaymentVarianceGL() {
        return paymentVarianceGL;
    }
	/**
	 * Returns the live set. Adding documents through it changes this record.
	 */
	public Set<OrderDocumentVO> getArDocuments() {
		return arDocuments;
	}
	/**
	 * Replaces the set reference. A null argument leaves getArDocuments returning null.
	 */
	public void setArDocuments(Set<OrderDocumentVO> arDocuments) {
		this.arDocuments = arDocuments;
	}

	
    
  
}
