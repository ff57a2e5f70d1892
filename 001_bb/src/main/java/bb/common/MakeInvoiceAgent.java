/*
 * Holds the inputs for issuing a customer invoice as a serializable bean. It carries the invoice
 * date, currency, account, terms and company unit, the subtotal, freight and tax amounts, shipping
 * and carrier details, and the shipper-item and sales-order-item keys the invoice draws from. It
 * also records whether prepayments are applied, together with a list of sales order numbers. All
 * members are plain accessors with no checks, so values pass through unchanged. Amounts start at
 * zero and text starts as empty strings, while dateInvoiced and the two recalculation flags start
 * as null.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class MakeInvoiceAgent implements Serializable {
  /**
   * Null until setDateInvoiced is called, so readers must handle the unset case.
   */
  private Date dateInvoiced = null;
  private String currency = "";
  /**
   * Defaults to "0" rather than empty, matching the company unit defaults in the other agent beans
   * of this package.
   */
  private String companyUnitId = "0";
  private String debitAccount = "";
  private String terms = "";

  private BigDecimal subTotal = BigDecimal.ZERO;
  private BigDecimal freight = BigDecimal.ZERO;
  private BigDecimal tax = BigDecimal.ZERO;
  private String shipperNumber = "";
  /**
   * Primitive int, so it starts at 0 and can never be null, unlike the Boolean flags below.
   */
  private int lastChangeTimes = 0;
  /**
   * Boxed Boolean left null to mean not chosen; unboxing either flag while it is null throws
   * NullPointerException.
   */
  private Boolean reCalSubTotal = null;
  private Boolean reCalTax = null;
  private String shipVia = "";
  /**
   * Primitive boolean read through isPrepayApply, so it is false until set and is never null.
   */
  private boolean prepayApply = false;
  private String glSummary="";
  private String customId="";
  private String billToId = "";
  private String shipToId = "";
  private String carrierAccount = "";
  private String freightRateCode = "";
  private String tracking = "";
  /**
   * The three lists start empty, and their getters return the stored list itself, so adding
   * through a getter changes this agent; a setter replaces the list with the caller's reference,
   * including null.
   */
  private ArrayList<ShipperItemPK> shipperItemPks=new ArrayList<ShipperItemPK>();
  private ArrayList<SalesOrderItemPK> salesItemPks=new ArrayList<SalesOrderItemPK>();
  private ArrayList<String> prepayApplySoNumbers=new ArrayList<String>();


  public String getTerms() {
    return terms;
  }

  public String getDebitAccount() {
    return debitAccount;
  }

  public String getCurrency() {
    return currency;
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


  public ArrayList<ShipperItemPK> getShipperItemPks() {
    return shipperItemPks;
  }

  public void setShipperItemPks(ArrayList<ShipperItemPK> shipperItemPks) {
    this.shipperItemPks = shipperItemPks;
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
  public ArrayList<SalesOrderItemPK> getSalesItemPks() {
    return salesItemPks;
  }

  public void setSalesItemPks(ArrayList<SalesOrderItemPK> salesItemPks) {
    this.salesItemPks = salesItemPks;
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

  public String getTracking() {
    return tracking;
  }

  public void setTracking(String tracking) {
    this.tracking = tracking;
  }

  public ArrayList<String> getPrepayApplySoNumbers() {
    return prepayApplySoNumbers;
  }

  public void setPrepayApplySoNumbers(ArrayList<String> prepayApplySoNumbers) {
    this.prepayApplySoNumbers = prepayApplySoNumbers;
  }
}
