/*
 * Carries the data for writing a prepayment check as a serializable bean: the paying account,
 * check number and date, the amount, memo, application and item numbers, company unit, summary
 * text and an exchange value. Every member is a bare getter or setter with no checks or derived
 * values.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MakePrepaymentCheckAgent implements Serializable {
  private String accountNumber = "";
  private String checkNumber = "";
  /**
   * Null until setMakeDate is called.
   */
  private Date makeDate = null;
  private BigDecimal totalToPaid = BigDecimal.ZERO;
  private String memo = "";
  private String appNumber = "";
  private String itemNumber = "";
  /**
   * Defaults to "0", like the company unit fields in the other agent beans.
   */
  private String companyUnitOfAcc = "0";
  private String glSummary="";
  /**
   * Unlike totalToPaid, which starts at zero, exchange starts as null, so callers must test for
   * null before doing arithmetic with it.
   */
  private BigDecimal exchange=null;


  public String getAccountNumber() {
    return accountNumber;
  }

  public void setAccountNumber(String accountNumber) {
    this.accountNumber = accountNumber;
  }

  public String getAppNumber() {
    return appNumber;
  }

  public void setAppNumber(String appNumber) {
    this.appNumber = appNumber;
  }

  public String getCheckNumber() {
    return checkNumber;
  }

  public void setCheckNumber(String checkNumber) {
    this.checkNumber = checkNumber;
  }

  public String getCompanyUnitOfAcc() {
    return companyUnitOfAcc;
  }

  public void setCompanyUnitOfAcc(String companyUnitOfAcc) {
    this.companyUnitOfAcc = companyUnitOfAcc;
  }

  public String getItemNumber() {
    return itemNumber;
  }

  public void setItemNumber(String itemNumber) {
    this.itemNumber = itemNumber;
  }

  public Date getMakeDate() {
    return makeDate;
  }

  public void setMakeDate(Date makeDate) {
    this.makeDate = makeDate;
  }

  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public BigDecimal getTotalToPaid() {
    return totalToPaid;
  }

  public void setTotalToPaid(BigDecimal totalToPaid) {
    this.totalToPaid = totalToPaid;
  }

  public String getGlSummary() {
    return glSummary;
  }

  public void setGlSummary(String glSummary) {
    this.glSummary = glSummary;
  }

  public BigDecimal getExchange() {
    return exchange;
  }

  public void setExchange(BigDecimal exchange) {
    this.exchange = exchange;
  }
}
