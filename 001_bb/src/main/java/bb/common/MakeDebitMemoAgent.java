/*
 * Carries the inputs for producing a debit memo against a vendor invoice as a serializable bean.
 * It holds the invoice number, date and total, posting fields such as currency, debit account,
 * company unit and terms, and the return-shipper item keys the memo covers. Every member is a
 * plain getter or setter with no validation, so callers may fill it in any order and readers see
 * exactly what was set. Most fields start as empty strings or zero rather than null, but dmDate
 * and the two recalculation flags start as null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class MakeDebitMemoAgent implements Serializable {
  private String vendorInvoiceNumber = "";
  /**
   * Set from BB2TimeFactory.getBB2Time() when each instance is constructed, so an agent whose
   * invoice date is never set carries the value that call returned at construction.
   */
  private Date vendorInvoiceDate = BB2TimeFactory.getBB2Time();
  private BigDecimal vendorInvoiceTotal = BigDecimal.ZERO;
  private String batchNumber = "";
  private String currency = "";
  /**
   * Defaults to the string "0" rather than empty, unlike the other identifiers in this bean.
   */
  private String companyUnitId = "0";
  private String debitAccount = "";
  private String terms = "";
  private String debitMemoComments = "";
  private String debitMemoNotes = "";

  /**
   * Boxed Boolean left null to mean not chosen, distinct from true and false; unboxing it while
   * null throws NullPointerException, so readers must check it first.
   */
  private Boolean reCalSubTotal = null;
  private Boolean reCalTax = null;
  private String rtvShipperNumber = "";
  private String glSummary = "";
  private BigDecimal payThisTotal = BigDecimal.ZERO;
  /**
   * Has no initializer, so it stays null until setDmDate is called, unlike vendorInvoiceDate,
   * which always starts with a value.
   */
  private Date dmDate;
  private String vendorId = "";
  private BigDecimal freight=BigDecimal.ZERO;

  /**
   * Starts as an empty list, and the getter returns this same list, so keys added through
   * getRtvShipperItemPks() change this agent; the setter swaps in the caller's list as given,
   * including null.
   */
  private ArrayList<RtvShipperItemPK>  rtvShipperItemPks=new ArrayList<RtvShipperItemPK>();


  //==========================================================================getters and setters

  public Date getDmDate() {
    return dmDate;
  }

  public void setDmDate(Date dmDate) {
    this.dmDate = dmDate;
  }

  public String getBatchNumber() {
    return batchNumber;
  }

  public void setBatchNumber(String batchNumber) {
    this.batchNumber = batchNumber;
  }

  public String getCurrency() {
    return currency;
  }

  public void setCurrency(String currency) {
    this.currency = currency;
  }

  public String getDebitAccount() {
    return debitAccount;
  }

  public void setDebitAccount(String debitAccount) {
    this.debitAccount = debitAccount;
  }

  public String getDebitMemoComments() {
    return debitMemoComments;
  }

  public void setDebitMemoComments(String debitMemoComments) {
    this.debitMemoComments = debitMemoComments;
  }

  public String getDebitMemoNotes() {
    return debitMemoNotes;
  }

  public void setDebitMemoNotes(String debitMemoNotes) {
    this.debitMemoNotes = debitMemoNotes;
  }

  public String getTerms() {
    return terms;
  }

  public void setTerms(String terms) {
    this.terms = terms;
  }

  public String getRtvShipperNumber() {
    return rtvShipperNumber;
  }

  public void setRtvShipperNumber(String rtvShipperNumber) {
    this.rtvShipperNumber = rtvShipperNumber;
  }


  public Date getVendorInvoiceDate() {
    return vendorInvoiceDate;
  }

  public void setVendorInvoiceDate(Date vendorInvoiceDate) {
    this.vendorInvoiceDate = vendorInvoiceDate;
  }

  public String getVendorInvoiceNumber() {
    return vendorInvoiceNumber;
  }

  public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
    this.vendorInvoiceNumber = vendorInvoiceNumber;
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
  public BigDecimal getVendorInvoiceTotal() {
    return vendorInvoiceTotal;
  }

  public void setVendorInvoiceTotal(BigDecimal vendorInvoiceTotal) {
    this.vendorInvoiceTotal = vendorInvoiceTotal;
  }
  public String getCompanyUnitId() {
    return companyUnitId;
  }

  public void setCompanyUnitId(String companyUnitId) {
    this.companyUnitId = companyUnitId;
  }

  public String getGlSummary() {
    return glSummary;
  }

  public void setGlSummary(String glSummary) {
    this.glSummary = glSummary;
  }

  public BigDecimal getPayThisTotal() {
    return payThisTotal;
  }

  public void setPayThisTotal(BigDecimal payThisTotal) {
    this.payThisTotal = payThisTotal;
  }

  public ArrayList<RtvShipperItemPK> getRtvShipperItemPks() {
    return rtvShipperItemPks;
  }

  public void setRtvShipperItemPks(ArrayList<RtvShipperItemPK> rtvShipperItemPks) {
    this.rtvShipperItemPks = rtvShipperItemPks;
  }

  public BigDecimal getFreight() {
    return freight;
  }

  public void setFreight(BigDecimal freight) {
    this.freight = freight;
  }

  public String getVendorId() {
    return vendorId;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }
}
