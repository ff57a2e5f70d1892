/*
 * Serializable JavaBean carrying one set of values: invoice date, currency, company unit, account,
 * terms, subtotal, freight and tax amounts, shipper and ship-via strings, recalculation and prepay
 * flags, customer, bill-to and ship-to ids, and a list of SalesOrderItemPK keys. It does no
 * calculation and checks nothing. Each getter returns the stored field and each setter replaces
 * it, so any call order works once the wanted fields are set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class MakeBillAndHoldInvoiceAgent
    implements Serializable {

  /**
   * Starts null, unlike the amount fields, so a caller reading it before setDateInvoiced must
   * handle null.
   */
  private Date dateInvoiced = null;
  private String currency = "";
  /**
   * Defaults to the string "0" rather than the empty string used by the other String fields.
   */
  private String companyUnitId = "0";
  private String debitAccount = "";
  private String terms = "";
  /**
   * The three amounts start at BigDecimal.ZERO; no total field exists, so any total such as 100 +
   * 5 + 8 = 113 must be computed by the caller.
   */
  private BigDecimal subTotal = BigDecimal.ZERO;
  private BigDecimal freight = BigDecimal.ZERO;
  private BigDecimal tax = BigDecimal.ZERO;
  private String shipperNumber = "";
  /**
   * Explicitly initialized to 0, the same value a primitive int would get anyway.
   */
  private int lastChangeTimes = 0;
  /**
   * Boxed Boolean: null means unset, distinct from true or false, and unboxing it while null
   * throws NullPointerException.
   */
  private Boolean reCalSubTotal = null;
  private Boolean reCalTax = null;
  private String shipVia = "";
  private boolean prepayApply = false;
  private String glSummary = "";
  private String customId = "";
  private String billToId = "";
  private String shipToId = "";
  /**
   * Starts as an empty list rather than null.
   */
  private ArrayList<SalesOrderItemPK> salesItemPks = new ArrayList<SalesOrderItemPK>();

  public MakeBillAndHoldInvoiceAgent() {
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

  public void setDateInvoiced(Date dateInvoiced) {
    this.dateInvoiced = dateInvoiced;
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

  public void setTax(BigDecimal tax) {
    this.tax = tax;
  }

  public void setFreight(BigDecimal freight) {
    this.freight = freight;
  }

  public void setSubTotal(BigDecimal subTotal) {
    this.subTotal = subTotal;
  }

  public void setShipperNumber(String shipperNumber) {
    this.shipperNumber = shipperNumber;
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

  public Date getDateInvoiced() {
    return dateInvoiced;
  }

  public BigDecimal getTax() {
    return tax;
  }

  public BigDecimal getFreight() {
    return freight;
  }

  public BigDecimal getSubTotal() {
    return subTotal;
  }

  public String getShipperNumber() {
    return shipperNumber;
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

  public String getShipVia() {
    return shipVia;
  }

  public void setShipVia(String shipVia) {
    this.shipVia = shipVia;
  }

  public String getCompanyUnitId() {
    return companyUnitId;
  }

  public void setCompanyUnitId(String companyUnitId) {
    this.companyUnitId = companyUnitId;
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

  public String getCustomId() {
    return customId;
  }

  public void setCustomId(String customId) {
    this.customId = customId;
  }

  public String getBillToId() {
    return billToId;
  }

  public void setBillToId(String billToId) {
    this.billToId = billToId;
  }

  public String getShipToId() {
    return shipToId;
  }

  public void setShipToId(String shipToId) {
    this.shipToId = shipToId;
  }

  /**
   * Returns the list itself, not a copy, so edits by a caller change this object.
   */
  public ArrayList<SalesOrderItemPK> getSalesItemPks() {
    return salesItemPks;
  }

  /**
   * Keeps the caller's reference; null is accepted.
   */
  public void setSalesItemPks(ArrayList<SalesOrderItemPK> salesItemPks) {
    this.salesItemPks = salesItemPks;
  }
}
