/*
 * Serializable JavaBean carrying one set of values: invoice and sale dates, batch, currency,
 * company unit, credit account, terms, an RMA receiver number, comments, notes, amounts, customer
 * invoice fields and a summary. It performs no calculation, and each setter stores its argument
 * unchecked. Because the three Date fields start null while the amounts start at zero, callers
 * must handle null dates but can sum amounts on a fresh object.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MakeCreditMemoAgent
    implements Serializable {

  /**
   * Starts null, as do customerInvoiceDate and productSaleDate, so every date read must allow for
   * null until it is set.
   */
  private Date dateInvoice = null;
  private String batchNumber = "";
  private String currency = "";
  /**
   * Defaults to the string "0", unlike the other String fields, which start as "".
   */
  private String companyUnitId = "0";
  private String creditAccount = "";
  private String terms = "";
  private String rmaReceiverNumber = "";
  /**
   * Explicitly 0, the same as the primitive default.
   */
  private int lastChangeTimes = 0;
  private String creditMemoComments = "";
  private String creditMemoNotes = "";
  private String bp = "";
  /**
   * The three AR amounts start at BigDecimal.ZERO and are stored exactly as given by their
   * setters.
   */
  private BigDecimal arNet = BigDecimal.ZERO;
  private BigDecimal arTax = BigDecimal.ZERO;
  private BigDecimal arFreight = BigDecimal.ZERO;
  private String customerInvoiceNumber = "";
  /**
   * Held separately from arNet, arTax and arFreight and never checked against them. For example,
   * arNet 100, arTax 8 and arFreight 5 do not set this field to 113.
   */
  private BigDecimal customerInvoiceTotal = BigDecimal.ZERO;
  private Date customerInvoiceDate = null;
  private String glSummary = "";
  /**
   * Starts null; setProductSaleDate is the only code shown that gives it a value.
   */
  private Date productSaleDate = null;

  public MakeCreditMemoAgent() {
  }

  public Date getProductSaleDate() {
    return productSaleDate;
  }

  public void setProductSaleDate(Date productSaleDate) {
    this.productSaleDate = productSaleDate;
  }

  public int getLastChangeTimes() {
    return this.lastChangeTimes;
  }

  public void setLastChangeTimes(int lastChangeTimes) {
    this.lastChangeTimes = lastChangeTimes;
  }

  public String getCurrency() {
    return this.currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getRmaReceiverNumber() {
    return this.rmaReceiverNumber;
  }

  public void setRmaReceiverNumber(String rmaReceiverNumber) {
    this.rmaReceiverNumber = rmaReceiverNumber;
  }

  public String getTerms() {
    return this.terms;
  }

  public void setTerms(String terms) {
    this.terms = terms;
  }

  public String getBatchNumber() {
    return this.batchNumber;
  }

  public void setBatchNumber(String batchNumber) {
    this.batchNumber = batchNumber;
  }

  public String getCreditAccount() {
    return this.creditAccount;
  }

  public void setCreditAccount(String creditAccount) {
    this.creditAccount = creditAccount;
  }

  public String getCreditMemoComments() {
    return this.creditMemoComments;
  }

  public void setCreditMemoComments(String creditMemoComments) {
    this.creditMemoComments = creditMemoComments;
  }

  public String getCreditMemoNotes() {
    return this.creditMemoNotes;
  }

  public void setCreditMemoNotes(String creditMemoNotes) {
    this.creditMemoNotes = creditMemoNotes;
  }

  public BigDecimal getArFreight() {
    return this.arFreight;
  }

  public void setArFreight(BigDecimal arFreight) {
    this.arFreight = arFreight;
  }

  public BigDecimal getArNet() {
    return this.arNet;
  }

  public void setArNet(BigDecimal arNet) {
    this.arNet = arNet;
  }

  public BigDecimal getArTax() {
    return this.arTax;
  }

  public void setArTax(BigDecimal arTax) {
    this.arTax = arTax;
  }

  public Date getDateInvoice() {
    return this.dateInvoice;
  }

  public void setDateInvoice(Date dateInvoice) {
    this.dateInvoice = dateInvoice;
  }

  public Date getCustomerInvoiceDate() {
    return customerInvoiceDate;
  }

  public void setCustomerInvoiceDate(Date customerInvoiceDate) {
    this.customerInvoiceDate = customerInvoiceDate;
  }

  public String getCustomerInvoiceNumber() {
    return customerInvoiceNumber;
  }

  public void setCustomerInvoiceNumber(String customerInvoiceNumber) {
    this.customerInvoiceNumber = customerInvoiceNumber;
  }

  public BigDecimal getCustomerInvoiceTotal() {
    return customerInvoiceTotal;
  }

  public void setCustomerInvoiceTotal(BigDecimal customerInvoiceTotal) {
    this.customerInvoiceTotal = customerInvoiceTotal;
  }

  public String getCompanyUnitId() {
    return companyUnitId;
  }

  public void setCompanyUnitId(String companyUnitId) {
    this.companyUnitId = companyUnitId;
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
}
