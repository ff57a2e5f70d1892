/*
 * Serializable JavaBean carrying one set of values: account and check numbers, a date, a debit
 * account, an amount, a memo, AP and PO numbers, vendor id, name, an item string, two company-unit
 * strings and a summary. It computes nothing. Each getter returns its field and each setter
 * overwrites it without validation, so calls may come in any order.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MakeCheckAgent
    implements Serializable {

  /**
   * String fields start as "", so an empty value cannot be told apart from one that was never set.
   */
  private String accountNumber = "";
  private String checkNumber = "";
  /**
   * The only field that starts null; getMakeDate returns null until setMakeDate is called.
   */
  private Date makeDate = null;
  private String debitAccount = "";
  /**
   * Starts at BigDecimal.ZERO; the setter stores the given value with no rounding, sign check or
   * scale change.
   */
  private BigDecimal totalToPaid = BigDecimal.ZERO;
  private String memo = "";
  private String apNumber = "";
  private String poNumber = "";
  private String vendorId = "";
  private String name = "";
  private String appItem = "";
  /**
   * Both company-unit fields start as the string "0", not the empty string.
   */
  private String companyUnitOfAcc = "0";
  private String companyUnitOfDebitAcc = "0";
  private String glSummary = "";

  public MakeCheckAgent() {
  }

  public String getMemo() {
    return this.memo;
  }

  public BigDecimal getTotalToPaid() {
    return this.totalToPaid;
  }

  public String getDebitAccount() {
    return this.debitAccount;
  }

  public Date getMakeDate() {
    return this.makeDate;
  }

  public String getCheckNumber() {
    return this.checkNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public void setTotalToPaid(BigDecimal totalToPaid) {
    this.totalToPaid = totalToPaid;
  }

  public void setDebitAccount(String debitAccount) {
    this.debitAccount = debitAccount;
  }

  public void setMakeDate(Date makeDate) {
    this.makeDate = makeDate;
  }

  public void setCheckNumber(String checkNumber) {
    this.checkNumber = checkNumber;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public void setPoNumber(String poNumber) {
    this.poNumber = poNumber;
  }

  public void setApNumber(String apNumber) {
    this.apNumber = apNumber;
  }

  public String getAccountNumber() {
    return accountNumber;
  }

  public String getName() {
    return name;
  }

  public String getVendorId() {
    return vendorId;
  }

  public String getPoNumber() {
    return poNumber;
  }

  public String getApNumber() {
    return apNumber;
  }

  public String getCompanyUnitOfAcc() {
    return companyUnitOfAcc;
  }

  public void setCompanyUnitOfAcc(String companyUnitOfAcc) {
    this.companyUnitOfAcc = companyUnitOfAcc;
  }

  public String getCompanyUnitOfDebitAcc() {
    return companyUnitOfDebitAcc;
  }

  public void setCompanyUnitOfDebitAcc(String companyUnitOfDebitAcc) {
    this.companyUnitOfDebitAcc = companyUnitOfDebitAcc;
  }

  public String getAppItem() {
    return appItem;
  }

  public void setAppItem(String appItem) {
    this.appItem = appItem;
  }

  public String getGlSummary() {
    return glSummary;
  }

  public void setGlSummary(String glSummary) {
    this.glSummary = glSummary;
  }
}
