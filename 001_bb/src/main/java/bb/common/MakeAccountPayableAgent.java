/*
 * Serializable JavaBean that carries one set of values between callers: a purchase order number,
 * vendor invoice identifiers and amounts, account and currency strings, recalculation and prepay
 * flags, and two lists of keys and order numbers. It computes nothing. Each getter returns its
 * field as stored and each setter overwrites it with no checks. Callers need no particular call
 * order, because every field except purchaseOrderNumber gets a usable default when the object is
 * built. MakeAccountPayableRequestAgent holds the same fields.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class MakeAccountPayableAgent
    implements Serializable {

  /**
   * Has no initializer, so unlike the other String fields it stays null until
   * setPurchaseOrderNumber is called; callers reading it from a fresh object must handle null.
   */
  private String purchaseOrderNumber;
  private String vendorInvoiceNumber = "";
  /**
   * Runs once for each new object, so an untouched instance holds whatever
   * BB2TimeFactory.getBB2Time() returned at construction rather than null; setVendorInvoiceDate
   * replaces it.
   */
  private Date vendorInvoiceDate = BB2TimeFactory.getBB2Time();
  /**
   * Amount fields start at BigDecimal.ZERO, not null, so sums over an untouched object come to
   * zero; the setters store any BigDecimal as passed, null included, with no scale or rounding
   * applied.
   */
  private BigDecimal vendorInvoiceTotal = BigDecimal.ZERO;
  private String vendorShipper = "";
  private String batchNumber = "";
  private String currency = "";
  private String debitAccount = "";
  /**
   * Defaults to the string "0", not the empty string that most other String fields use.
   */
  private String companyUnitOfDebitAcc = "0";
  private String terms = "";
  private BigDecimal subTotal = BigDecimal.ZERO;
  private BigDecimal tax = BigDecimal.ZERO;
  private BigDecimal freight = BigDecimal.ZERO;
  private String receiverComments = "";
  private String receiverNotes = "";
  private String bp = "";
  /**
   * Boxed Boolean with three states: null means never set, which is distinct from an explicit true
   * or false. A caller that unboxes a null value gets a NullPointerException.
   */
  private Boolean reCalSubTotal = null;
  private Boolean reCalTax = null;
  private String receiverNumber = "";
  private BigDecimal payThisTotal = BigDecimal.ZERO;
  /**
   * Primitive int, so it starts at 0 and can never be null.
   */
  private int lastChangeTimes;
  private String vendorId = "";
  private boolean prepayApply = false;
  private String glSummary = "";
  /**
   * Starts null, unlike vendorInvoiceDate, which gets a value at construction.
   */
  private Date apGLDate = null;
  /**
   * Starts at ONE, so multiplying an amount by it leaves the amount unchanged until another rate
   * is set; for example, 250.00 times ONE is still 250.00.
   */
  private BigDecimal exchange = BigDecimal.ONE;
  /**
   * Both lists start empty rather than null, so a fresh object can be iterated without a null
   * check.
   */
  private ArrayList<ReceiverItemPK> receiverItemPKs = new ArrayList<ReceiverItemPK> ();
  private ArrayList<String> prepayApplyPoNumbers = new ArrayList<String>();

  public MakeAccountPayableAgent() {
  }

  public String getPurchaseOrderNumber() {
    return purchaseOrderNumber;
  }

  public void setPurchaseOrderNumber(String purchaseOrderNumber) {
    this.purchaseOrderNumber = purchaseOrderNumber;
  }

  public BigDecimal getExchange() {
    return exchange;
  }

  public void setExchange(BigDecimal exchange) {
    this.exchange = exchange;
  }

  public String getReceiverNotes() {
    return this.receiverNotes;
  }

  public String getReceiverComments() {
    return this.receiverComments;
  }

  public BigDecimal getFreight() {
    return this.freight;
  }

  public BigDecimal getTax() {
    return this.tax;
  }

  public BigDecimal getSubTotal() {
    return this.subTotal;
  }

  public String getTerms() {
    return this.terms;
  }

  public String getDebitAccount() {
    return this.debitAccount;
  }

  public String getCurrency() {
    return this.currency;
  }

  public String getBatchNumber() {
    return this.batchNumber;
  }

  public String getVendorShipper() {
    return this.vendorShipper;
  }

  public BigDecimal getVendorInvoiceTotal() {
    return this.vendorInvoiceTotal;
  }

  public Date getVendorInvoiceDate() {
    return this.vendorInvoiceDate;
  }

  public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
    this.vendorInvoiceNumber = vendorInvoiceNumber;
  }

  public void setReceiverNotes(String receiverNotes) {
    this.receiverNotes = receiverNotes;
  }

  public void setReceiverComments(String receiverComments) {
    this.receiverComments = receiverComments;
  }

  public void setFreight(BigDecimal freight) {
    this.freight = freight;
  }

  public void setTax(BigDecimal tax) {
    this.tax = tax;
  }

  public void setSubTotal(BigDecimal subTotal) {
    this.subTotal = subTotal;
  }

  public void setTerms(String terms) {
    this.terms = terms;
  }

  public void setDebitAccount(String debitAccount) {
    this.debitAccount = debitAccount;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public void setBatchNumber(String batchNumber) {
    this.batchNumber = batchNumber;
  }

  public void setVendorShipper(String vendorShipper) {
    this.vendorShipper = vendorShipper;
  }

  public void setVendorInvoiceTotal(BigDecimal vendorInvoiceTotal) {
    this.vendorInvoiceTotal = vendorInvoiceTotal;
  }

  public void setVendorInvoiceDate(Date vendorInvoiceDate) {
    this.vendorInvoiceDate = vendorInvoiceDate;
  }

  public void setReceiverNumber(String receiverNumber) {
    this.receiverNumber = receiverNumber;
  }

  public void setPayThisTotal(BigDecimal payThisTotal) {
    this.payThisTotal = payThisTotal;
  }

  public void setLastChangeTimes(int lastChangeTimes) {
    this.lastChangeTimes = lastChangeTimes;
  }

  public void setReCalSubTotal(Boolean reCalSubTotal) {
    this.reCalSubTotal = reCalSubTotal;
  }

  public void setReCalTax(Boolean reCalTax) {
    this.reCalTax = reCalTax;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public String getVendorInvoiceNumber() {
    return vendorInvoiceNumber;
  }

  public String getReceiverNumber() {
    return receiverNumber;
  }

  public BigDecimal getPayThisTotal() {
    return payThisTotal;
  }

  public int getLastChangeTimes() {
    return lastChangeTimes;
  }

  public Boolean getReCalSubTotal() {
    return reCalSubTotal;
  }

  public Boolean getReCalTax() {
    return reCalTax;
  }

  public String getVendorId() {
    return vendorId;
  }

  public String getCompanyUnitOfDebitAcc() {
    return companyUnitOfDebitAcc;
  }

  public void setCompanyUnitOfDebitAcc(String companyUnitOfDebitAcc) {
    this.companyUnitOfDebitAcc = companyUnitOfDebitAcc;
  }

  public boolean isPrepayApply() {
    return prepayApply;
  }

  public void setPrepayApply(boolean prepayApply) {
    this.prepayApply = prepayApply;
  }

  public String getBp() {
    return bp;
  }

  public void setBp(String bp) {
    this.bp = bp;
  }

  public String getGlSummary() {
    return glSummary;
  }

  public void setGlSummary(String glSummary) {
    this.glSummary = glSummary;
  }

  /**
   * Returns the stored list itself, not a copy, so a caller's additions or removals change this
   * object. Under JavaBeans naming this property is receiverItems, even though the field is
   * receiverItemPKs.
   */
  public ArrayList<ReceiverItemPK> getReceiverItems() {
    return receiverItemPKs;
  }

  /**
   * Keeps the passed reference as it is; passing null replaces the empty default with null.
   */
  public void setReceiverItems(ArrayList<ReceiverItemPK> receiverItemPKs) {
    this.receiverItemPKs = receiverItemPKs;
  }

  public Date getApGLDate() {
    return apGLDate;
  }

  public void setApGLDate(Date apGLDate) {
    this.apGLDate = apGLDate;
  }

  /**
   * Hands out the live list, as getReceiverItems does.
   */
  public ArrayList<String> getPrepayApplyPoNumbers() {
    return prepayApplyPoNumbers;
  }

  /**
   * Stores the caller's list directly, so later changes the caller makes to that list show up
   * here.
   */
  public void setPrepayApplyPoNumbers(ArrayList<String> prepayApplyPoNumbers) {
    this.prepayApplyPoNumbers = prepayApplyPoNumbers;
  }
}
