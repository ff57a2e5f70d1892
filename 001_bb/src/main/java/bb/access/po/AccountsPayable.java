/*
 * Holds one accounts-payable document as a mutable bean. It carries header data such as vendor,
 * purchase-order and receiver numbers, BigDecimal amounts, shipping, terms and payment details,
 * and audit stamps. It also links to an optional address and employee and to sets of line items
 * and attached documents. No method computes or checks anything: each amount is stored as given,
 * so any relation among subtotal, tax, freight, total, open and paid amounts must be kept by
 * callers. Identity rests on apNumber alone, which equals, hashCode and toString all read.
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
 * @class AccountsPayable
 * @description The java po class for AccountsPayable. NOTES: Please check PO class for some common function needed in this po class 
 */
public class AccountsPayable extends PO implements Serializable {

   /** @field  apNumber */
   private String apNumber = "";

   /** @field  poNumber */
   private String poNumber = "";

   /** @field  receiverNumber */
   private String receiverNumber = "";

   /** @field  vendorId */
   private String vendorId = "";
   
   /**
    * apDate, lastChangeDate and adate take the time the object is built, so a fresh payable
    * carries its construction time until a setter overwrites it.
    */
   private Date apDate = new Date();
   
   /**
    * The unit id is a string that starts as "0" rather than empty, so code that compares unit ids
    * must compare strings, not numbers.
    */
   private String companyUnitId = "0";

   /** @field  batch */
   private String batch = "";

   /** @field  lastChangeUser */
   private String lastChangeUser = "";

   /** @field  lastChangeDate */
   private Date lastChangeDate = new Date();

   /** @field  adate */
   private Date adate = new Date();

   /** @field  origin */
   private String origin = "";

   /** @field  apNetSet */
   private String apNetSet = "";

   /** @field  apTaxSet */
   private String apTaxSet = "";

   /** @field  apSub */
   private BigDecimal apSub = BigDecimal.ZERO;

   /** @field  apRecieved */
   private BigDecimal apRecieved = BigDecimal.ZERO;

   /** @field  apOpen */
   private BigDecimal apOpen = BigDecimal.ZERO;

   /** @field  apDiscount */
   private BigDecimal apDiscount = BigDecimal.ZERO;

   /** @field  apNet */
   private BigDecimal apNet = BigDecimal.ZERO;

   /** @field  apTax */
   private BigDecimal apTax = BigDecimal.ZERO;

   /** @field  apFreight */
   private BigDecimal apFreight = BigDecimal.ZERO;

   /** @field  apTotal */
   private BigDecimal apTotal = BigDecimal.ZERO;

   /** @field  apPaidRcv */
   private BigDecimal apPaidRcv = BigDecimal.ZERO;

   /** @field  apPaidGl */
   private BigDecimal apPaidGl = BigDecimal.ZERO;

   /** @field  apGl1Recorded */
   private BigDecimal apGl1Recorded = BigDecimal.ZERO;

   /** @field  apGl2Paid */
   private BigDecimal apGl2Paid = BigDecimal.ZERO;
   
   /**
    * Starts as the two-character string "00", and nothing in this class advances it.
    */
   private String changeOrder = "00";
   
   /**
    * A new payable starts with status OPEN; the status is free text, and setStatus accepts any
    * value, null included.
    */
   private String status = "OPEN";
   
   private String collect = "";
   
   private String freightWho = "";
   
   private String receivedBy = "";
   
   /**
    * dateReceived has no initializer, so it stays null until set, as do vendorInvoiceDate,
    * payDate, datePaid and apGLDate, which start null explicitly.
    */
   private Date dateReceived;
   
   private String deliveredTo = "";
   
   private String freightBill = "";
   
   private String shippedVia = "";
   
   private String carrier = "";
   
   private String carrierAccount = "";
   
   private String tracking = "";
   
   private String incoterm = "";
   
   private String incotermPlacePort = "";
   
   private String currency = "";
   
   /**
    * Exchange starts at 1, so an amount multiplied by it, for example 250.00 × 1, stays 250.00
    * until another rate is set.
    */
   private BigDecimal exchange = new BigDecimal( 1 );
   
   private String terms = "";
   
   /**
    * The terms discount percent and day are kept as strings, while termsDiscount holds an amount
    * as a BigDecimal; nothing here converts between them.
    */
   private String termsDiscountPercent = "";
   
   private String termsDiscountDay = "";
   
   private String buyer = "";
   
   private String requestor = "";
   
   private String project = "";
   
   private String reldoc = "";
   
   private String debitAccount = "";
   
   private String bp = "";
   
   private String comments = "";
   
   private String notes = "";
   
   /**
    * Every amount field starts at BigDecimal.ZERO, so arithmetic on a fresh payable needs no null
    * checks.
    */
   private BigDecimal termsDiscount = BigDecimal.ZERO;
   
   /**
    * BigDecimal.ZERO has scale 0, so BigDecimal.equals reports it unequal to a value such as 0.00;
    * test these amounts with compareTo when checking for zero.
    */
   private BigDecimal due = BigDecimal.ZERO;
   
   private String vendorInvoice = "";
   
   private String vendorPackage = "";
   
   private BigDecimal vendorTotal = BigDecimal.ZERO;

   private Date vendorInvoiceDate = null;
   
   private Date payDate = null;
   
   private Date datePaid = null;
   
   private String checkNumber = "";
   
   private BigDecimal paid = BigDecimal.ZERO;
   
   private String itran = "";
   
   private String etran = "";
   
   /**
    * The version starts at 1, and this class never changes it on its own; setVersion stores
    * whatever it is given.
    */
   private Integer version = new Integer( 1 );
   
   /**
    * Null until set, as is employee, so getCustomerAddressInfo and getEmployee return null for a
    * payable without them.
    */
   private CustomerVendorAddressInfo customerAddressInfo = null;
   
   /**
    * Starts as an empty set, so callers can add items to a new payable without creating the set
    * first.
    */
   private Set<AccountsPayableItem> accountsPayableItems = new HashSet<AccountsPayableItem>();
   
   private EmployeeCard employee = null;
   
   /**
    * coComments has no initializer, so it starts null, unlike most string fields here, which start
    * empty.
    */
   private String coComments;
   
   private Date apGLDate = null;
   
   public Date getApGLDate() {
       return apGLDate;
   }

   public void setApGLDate(Date apGLDate) {
       this.apGLDate = apGLDate;
   }

   private BigDecimal paymentVariance = BigDecimal.ZERO;
   
   private String aprNumber = "";
   
   /**
    * Starts empty, like the item set, and getApDocuments returns this same set.
    */
   private Set<OrderDocument> apDocuments = new HashSet<OrderDocument>();

   
   /* ====================[ getters/setters ]==================================================== */
   public String getApNumber() {
      return apNumber;
   }

   public void setApNumber(String apNumber) {
      this.apNumber = apNumber;
   }

   public String getPoNumber() {
      return poNumber;
   }

   public void setPoNumber(String poNumber) {
      this.poNumber = poNumber;
   }

   public String getReceiverNumber() {
      return receiverNumber;
   }

   public void setReceiverNumber(String receiverNumber) {
      this.receiverNumber = receiverNumber;
   }

   public String getVendorId() {
      return vendorId;
   }

   public void setVendorId(String vendorId) {
      this.vendorId = vendorId;
   }

   public String getBatch() {
      return batch;
   }

   public void setBatch(String batch) {
      this.batch = batch;
   }

   public String getLastChangeUser() {
      return lastChangeUser;
   }

   public void setLastChangeUser(String lastChangeUser) {
      this.lastChangeUser = lastChangeUser;
   }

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

   public String getApNetSet() {
      return apNetSet;
   }

   public void setApNetSet(String apNetSet) {
      this.apNetSet = apNetSet;
   }

   public String getApTaxSet() {
      return apTaxSet;
   }

   public void setApTaxSet(String apTaxSet) {
      this.apTaxSet = apTaxSet;
   }

   public BigDecimal getApSub() {
      return apSub;
   }

   public void setApSub(BigDecimal apSub) {
      this.apSub = apSub;
   }

   public BigDecimal getApRecieved() {
      return apRecieved;
   }

   public void setApRecieved(BigDecimal apRecieved) {
      this.apRecieved = apRecieved;
   }

   public BigDecimal getApOpen() {
      return apOpen;
   }

   public void setApOpen(BigDecimal apOpen) {
      this.apOpen = apOpen;
   }

   public BigDecimal getApDiscount() {
      return apDiscount;
   }

   public void setApDiscount(BigDecimal apDiscount) {
      this.apDiscount = apDiscount;
   }

   public BigDecimal getApNet() {
      return apNet;
   }

   public void setApNet(BigDecimal apNet) {
      this.apNet = apNet;
   }

   public BigDecimal getApTax() {
      return apTax;
   }

   public void setApTax(BigDecimal apTax) {
      this.apTax = apTax;
   }

   public BigDecimal getApFreight() {
      return apFreight;
   }

   public void setApFreight(BigDecimal apFreight) {
      this.apFreight = apFreight;
   }

   public BigDecimal getApTotal() {
      return apTotal;
   }

   public void setApTotal(BigDecimal apTotal) {
      this.apTotal = apTotal;
   }

   public BigDecimal getApPaidRcv() {
      return apPaidRcv;
   }

   public void setApPaidRcv(BigDecimal apPaidRcv) {
      this.apPaidRcv = apPaidRcv;
   }

   public BigDecimal getApPaidGl() {
      return apPaidGl;
   }

   public void setApPaidGl(BigDecimal apPaidGl) {
      this.apPaidGl = apPaidGl;
   }

   public BigDecimal getApGl1Recorded() {
      return apGl1Recorded;
   }

   public void setApGl1Recorded(BigDecimal apGl1Recorded) {
      this.apGl1Recorded = apGl1Recorded;
   }

   public BigDecimal getApGl2Paid() {
      return apGl2Paid;
   }

   public void setApGl2Paid(BigDecimal apGl2Paid) {
      this.apGl2Paid = apGl2Paid;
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

   
   public String getCollect() {
      return collect;
   }

   public void setCollect(String collect) {
      this.collect = collect;
   }

   
   public String getFreightWho() {
      return freightWho;
   }

   public void setFreightWho(String freightWho) {
      this.freightWho = freightWho;
   }

   
   public String getReceivedBy() {
      return receivedBy;
   }

   public void setReceivedBy(String receivedBy) {
      this.receivedBy = receivedBy;
   }

   
   public Date getDateReceived() {
      return dateReceived;
   }

   public void setDateReceived(Date dateReceived) {
      this.dateReceived = dateReceived;
   }

   
   public String getDeliveredTo() {
      return deliveredTo;
   }

   public void setDeliveredTo(String deliveredTo) {
      this.deliveredTo = deliveredTo;
   }

   
   public String getFreightBill() {
      return freightBill;
   }

   public void setFreightBill(String freightBill) {
      this.freightBill = freightBill;
   }

   
   public String getShippedVia() {
      return shippedVia;
   }

   public void setShippedVia(String shippedVia) {
      this.shippedVia = shippedVia;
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

   
   public String getCurrency() {
      return currency;
   }

   public void setCurrency(String currency) {
      this.currency = currency;
   }

   
   public BigDecimal getExchange() {
      // Returns the stored rate as is, so after setExchange(null) this returns null instead of the
      // default 1.
      return exchange;
   }

   public void setExchange(BigDecimal exchange) {
      this.exchange = exchange;
   }

   
   public String getTerms() {
      return terms;
   }

   public void setTerms(String terms) {
      this.terms = terms;
   }

   
   public String getRequestor() {
      return requestor;
   }

   public void setRequestor(String requestor) {
      this.requestor = requestor;
   }

   
   public String getProject() {
      return project;
   }

   public void setProject(String project) {
      this.project = project;
   }

   
   public String getReldoc() {
      return reldoc;
   }

   public void setReldoc(String reldoc) {
      this.reldoc = reldoc;
   }

   
   public String getBp() {
      return bp;
   }

   public void setBp(String bp) {
      this.bp = bp;
   }

   
   public String getComments() {
      return comments;
   }

   public void setComments(String comments) {
      this.comments = comments;
   }

   
   public String getNotes() {
      return notes;
   }

   public void setNotes(String notes) {
      this.notes = notes;
   }

  
   public BigDecimal getDue() {
      return due;
   }

   public void setDue(BigDecimal due) {
      this.due = due;
   }

   
   public String getVendorInvoice() {
      return vendorInvoice;
   }

   public void setVendorInvoice(String vendorInvoice) {
      this.vendorInvoice = vendorInvoice;
   }

   
   public String getVendorPackage() {
      return vendorPackage;
   }

   public void setVendorPackage(String vendorPackage) {
      this.vendorPackage = vendorPackage;
   }

   
   public BigDecimal getVendorTotal() {
      return vendorTotal;
   }

   public void setVendorTotal(BigDecimal vendorTotal) {
      this.vendorTotal = vendorTotal;
   }

   
   public Date getVendorInvoiceDate() {
      return vendorInvoiceDate;
   }

   public void setVendorInvoiceDate(Date vendorInvoiceDate) {
      this.vendorInvoiceDate = vendorInvoiceDate;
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

   
   public String getItran() {
      return itran;
   }

   public void setItran(String itran) {
      this.itran = itran;
   }

   
   public String getEtran() {
      return etran;
   }

   public void setEtran(String etran) {
      this.etran = etran;
   }
   
   public Integer getVersion() {
      return version;
   }

   public void setVersion(Integer version) {
      // Replaces the initial 1 with the value passed, null included.
      this.version = version;
   }

   public CustomerVendorAddressInfo getCustomerAddressInfo() {
      return customerAddressInfo;
   }

   public void setCustomerAddressInfo(CustomerVendorAddressInfo customerAddressInfo) {
      this.customerAddressInfo = customerAddressInfo;
   }

   public Set<AccountsPayableItem> getAccountsPayableItems() {
      // Returns the set held by this payable, not a copy, so adding or removing through it changes
      // this payable's items directly.
      return accountsPayableItems;
   }
   
   public EmployeeCard getEmployee() {
       return employee;
   }

   /* ====================[ public methods ]===================================================== */
   @Override
   public String toString() {
      // Shows only the apNumber, so log output names the payable but none of its amounts or
      // parties.
      return new ToStringBuilder(this)
         .append(
            "apNumber", getApNumber()).toString();
   }

   @Override
   public boolean equals(Object other) {
      // The instanceof test returns false for null and for other types, and it accepts subclasses,
      // which are then compared by apNumber alone.
      if ( !(other instanceof AccountsPayable) ) return false;
      AccountsPayable castOther = (AccountsPayable)other;
      // Two payables that both keep the default apNumber compare equal, and a null number matches
      // only another null.
      return new EqualsBuilder().append(
            getApNumber(), castOther.getApNumber())
         .isEquals();
   }

   @Override
   public int hashCode() {
      // The hash follows apNumber, so set the number before putting a payable in a HashSet or
      // HashMap; changing it afterwards leaves the entry under its old hash, where lookups miss
      // it.
      return new HashCodeBuilder().append(
            getApNumber())
         .toHashCode();
   }
   
   public String getDebitAccount() {
       return debitAccount;
   }

   
   public String getBuyer() {
       return buyer;
   }

   
   public Date getApDate() {
       return apDate;
   }   
   
   public String getCoComments() {
       return coComments;
   }

   
   public BigDecimal getTermsDiscount() {
       return termsDiscount;
   }

   
   public String getTermsDiscountPercent() {
       return termsDiscountPercent;
   }
   
   public String getTermsDiscountDay() {
       return termsDiscountDay;
   }

   public void setAccountsPayableItems(Set<AccountsPayableItem> accountsPayableItems) {
       // Stores the reference as passed, so later changes to that set show up here, and null
       // replaces the initial empty set.
       this.accountsPayableItems = accountsPayableItems;
   }

   public void setEmployee(EmployeeCard employee) {
       this.employee = employee;
   }

   
   public void setDebitAccount(String debitAccount) {
       this.debitAccount = debitAccount;
   }

   
   public void setBuyer(String buyer) {
       this.buyer = buyer;
   }

   
   public void setApDate(Date apDate) {
       // Replaces the construction-time default, and null is accepted.
       this.apDate = apDate;
   }

   
   public void setCoComments(String coComments) {
       this.coComments = coComments;
   }

   
   public void setTermsDiscount(BigDecimal termsDiscount) {
       this.termsDiscount = termsDiscount;
   }

   
   public void setTermsDiscountPercent(String termsDiscountPercent) {
       this.termsDiscountPercent = termsDiscountPercent;
   }
   
   public void setTermsDiscountDay(String termsDiscountDay) {
       this.termsDiscountDay = termsDiscountDay;
   }

   public String getCompanyUnitId() {
       return companyUnitId;
   }

   public void setCompanyUnitId(String companyUnitId) {
       this.companyUnitId = companyUnitId;
   }

   public BigDecimal getPaymentVariance() {
       return paymentVariance;
   }

   public void setPaymentVariance(BigDecimal paymentVariance) {
       // Stores the value as given, so passing null replaces the starting zero, and later
       // arithmetic on it then needs a null check.
       this.paymentVariance = paymentVariance;
   }

   public Set<OrderDocument> getApDocuments() {
       // Like getAccountsPayableItems, this returns the held set itself, so changes made through
       // it affect this payable.
       return apDocuments;
   }

   public void setApDocuments(Set<OrderDocument> apDocuments) {
       this.apDocuments = apDocuments;
   }

   public String getAprNumber() {
       return aprNumber;
   }
   
   public void setAprNumber(String aprNumber) {
       this.aprNumber = aprNumber;
   }
}
