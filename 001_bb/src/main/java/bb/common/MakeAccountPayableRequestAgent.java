/*
 * Serializable JavaBean holding the same fields and defaults as MakeAccountPayableAgent. These
 * include purchase order and vendor invoice identifiers, BigDecimal amounts, dates, account
 * strings, tri-state recalculation flags and two lists. It computes nothing. Each getter returns
 * its field as stored and each setter overwrites it without checks. Beyond setting
 * purchaseOrderNumber, which starts null, no call order is needed.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class MakeAccountPayableRequestAgent
    implements Serializable {

  /**
   * No initializer, so it reads null until setPurchaseOrderNumber runs; every other String field
   * here starts as "".
   */
  private String purchaseOrderNumber;
  private String vendorInvoiceNumber = "";
  /**
   * Evaluated per instance when the object is created, so the initial value is the result of
   * BB2TimeFactory.getBB2Time() at that moment; setVendorInvoiceDate overwrites it.
   */
  private Date vendorInvoiceDate = BB2TimeFactory.getBB2Time();
  /**
   * vendorInvoiceTotal is stored independently of subTotal, tax and freight. For example, setting
   * subTotal 100, tax 8 and freight 5 leaves this field at its own value, not 113.
   */
  private BigDecimal vendorInvoiceTotal = BigDecimal.ZERO;
  private String vendorShipper = "";
  private String batchNumber = "";
  private String currency = "";
  private String debitAccount = "";
  /**
   * Starts as the string "0" instead of the empty string.
   */
  private String companyUnitOfDebitAcc = "0";
  private String terms = "";
  /**
   * The three amount parts start at BigDecimal.ZERO so they can be summed without null checks;
   * setters apply no rounding or scale.
   */
  private BigDecimal subTotal = BigDecimal.ZERO;
  private BigDecimal tax = BigDecimal.ZERO;
  private BigDecimal freight = BigDecimal.ZERO;
  private String receiverComments = "";
  private String receiverNotes = "";
  private String bp = "";
  /**
   * Nullable Boolean: null means no choice was recorded, as opposed to true or false; unboxing it
   * while null throws NullPointerException.
   */
  private Boolean reCalSubTotal = null;
  private Boolean reCalTax = null;
  private String receiverNumber = "";
  private BigDecimal payThisTotal = BigDecimal.ZERO;
  /**
   * Primitive int that starts at 0.
   */
  private int lastChangeTimes;
  private String vendorId = "";
  private boolean prepayApply = false;
  private String glSummary = "";
  /**
   * Starts null, while vendorInvoiceDate starts with a value.
   */
  private Date apGLDate = null;
  /**
   * Defaults to BigDecimal.ONE, so an amount multiplied by it is unchanged until a real rate is
   * set.
   */
  private BigDecimal exchange = BigDecimal.ONE;
  /**
   * Starts as an empty list, not null.
   */
  private ArrayList<ReceiverItemPK> receiverItemPKs = new ArrayList<ReceiverItemPK>
      ();
  private ArrayList<String> prepayApplyPoNumbers = new ArrayList<String>();

  public MakeAccountPayableRequestAgent() {
  }

  public String getPurchaseOrderNumber() {
    return purchaseOrderNumber;
  }

  public void setPurchaseOrderNumber(String purchaseOrderNumber) {
    this.purchaseOrderNumber = purchaseOrderNumber;
  }

  public String getVendorInvoiceNumber() {
    return this.vendorInvoiceNumber;
  }

  public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
    this.vendorInvoiceNumber = vendorInvoiceNumber;
  }

  public Date getVendorInvoiceDate() {
    return this.vendorInvoiceDate;
  }

  public void setVendorInvoiceDate(Date vendorInvoiceDate) {
    this.vendorInvoiceDate = vendorInvoiceDate;
  }

  public BigDecimal getVendorInvoiceTotal() {
    return this.vendorInvoiceTotal;
  }

  public void setVendorInvoiceTotal(BigDecimal vendorInvoiceTotal) {
    this.vendorInvoiceTotal = vendorInvoiceTotal;
  }

  public String getVendorShipper() {
    return this.vendorShipper;
  }

  public void setVendorShipper(String vendorShipper) {
    this.vendorShipper = vendorShipper;
  }

  public String getBatchNumber() {
    return this.batchNumber;
  }

  public void setBatchNumber(String batchNumber) {
    this.batchNumber = batchNumber;
  }

  public String getCurrency() {
    return this.currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getDebitAccount() {
    return this.debitAccount;
  }

  public void setDebitAccount(String debitAccount) {
    this.debitAccount = debitAccount;
  }

  public String getCompanyUnitOfDebitAcc() {
    return companyUnitOfDebitAcc;
  }

  public void setCompanyUnitOfDebitAcc(String companyUnitOfDebitAcc) {
    this.companyUnitOfDebitAcc = companyUnitOfDebitAcc;
  }

  public String getTerms() {
    return this.terms;
  }

  public void setTerms(String terms) {
    this.terms = terms;
  }

  public BigDecimal getSubTotal() {
    return this.subTotal;
  }

  public void setSubTotal(BigDecimal subTotal) {
    this.subTotal = subTotal;
  }

  public BigDecimal getTax() {
    return this.tax;
  }

  public void setTax(BigDecimal tax) {
    this.tax = tax;
  }

  public BigDecimal getFreight() {
    return this.freight;
  }

  public void setFreight(BigDecimal freight) {
    this.freight = freight;
  }

  public String getReceiverComments() {
    return this.receiverComments;
  }

  public void setReceiverComments(String receiverComments) {
    this.receiverComments = receiverComments;
  }

  public String getReceiverNotes() {
    return this.receiverNotes;
  }

  public void setReceiverNotes(String receiverNotes) {
    this.receiverNotes = receiverNotes;
  }

  public String getBp() {
    return bp;
  }

  public void setBp(String bp) {
    this.bp = bp;
  }

  public Boolean getReCalSubTotal() {
    return reCalSubTotal;
  }

  public void setReCalSubTotal(Boolean reCalSubTotal) {
    this.reCalSubTotal = reCalSubTotal;
  }

  public Boolean getReCalTax() {
    return reCalTax;
  }

  public void setReCalTax(Boolean reCalTax) {
    this.reCalTax = reCalTax;
  }

  public String getReceiverNumber() {
    return receiverNumber;
  }

  public void setReceiverNumber(String receiverNumber) {
    this.receiverNumber = receiverNumber;
  }

  public BigDecimal getPayThisTotal() {
    return payThisTotal;
  }

  public void setPayThisTotal(BigDecimal payThisTotal) {
    this.payThisTotal = payThisTotal;
  }

  public int getLastChangeTimes() {
    return lastChangeTimes;
  }

  public void setLastChangeTimes(int lastChangeTimes) {
    this.lastChangeTimes = lastChangeTimes;
  }

  public String getVendorId() {
    return vendorId;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public boolean isPrepayApply() {
    return prepayApply;
  }

  public void setPrepayApply(boolean prepayApply) {
    this.prepayApply = prepayApply;
  }

  public String getGlSummary() {
    return glSummary;
  }

  public void setGlSummary(String glSummary) {
    this.glSummary = glSummary;
  }

  public Date getApGLDate() {
    return apGLDate;
  }

  public void setApGLDate(Date apGLDate) {
    this.apGLDate = apGLDate;
  }

  public BigDecimal getExchange() {
    return exchange;
  }

  public void setExchange(BigDecimal exchange) {
    this.exchange = exchange;
  }

  /**
   * Returns the live list, not a copy, so callers' edits change this object. The JavaBeans
   * property name here is receiverItemPKs, whereas MakeAccountPayableAgent exposes the same field
   * as receiverItems.
   */
  public ArrayList<ReceiverItemPK> getReceiverItemPKs() {
    return receiverItemPKs;
  }

  /**
   * Stores the reference given; null is accepted and replaces the empty default.
   */
  public void setReceiverItemPKs(ArrayList<ReceiverItemPK> receiverItemPKs) {
    this.receiverItemPKs = receiverItemPKs;
  }

  /**
   * Returns the live list; changes the caller makes are seen by this object.
   */
  public ArrayList<String> getPrepayApplyPoNumbers() {
    return prepayApplyPoNumbers;
  }

  public void setPrepayApplyPoNumbers(ArrayList<String> prepayApplyPoNumbers) {
    this.prepayApplyPoNumbers = prepayApplyPoNumbers;
  }
}
