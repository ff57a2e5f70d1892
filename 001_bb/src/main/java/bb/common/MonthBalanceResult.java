/*
 * Pairs an account chart record with its debit and credit balances, plus a second debit and credit
 * pair prefixed org, as a serializable result. None of the fields has an initializer, so each is
 * null until its setter runs, and callers must guard against null before doing arithmetic with any
 * balance.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class MonthBalanceResult implements Serializable{

  private AccountsChartVO accountsChartVO;
  private BigDecimal debitBalance;
  private BigDecimal creditBalance;
  private BigDecimal orgDebitBalance;
  private BigDecimal orgCreditBalance;


  public BigDecimal getCreditBalance() {
    return creditBalance;
  }

  public void setCreditBalance(BigDecimal creditBalance) {
    this.creditBalance = creditBalance;
  }

  public BigDecimal getDebitBalance() {
    return debitBalance;
  }

  public void setDebitBalance(BigDecimal debitBalance) {
    this.debitBalance = debitBalance;
  }

  public AccountsChartVO getAccountsChartVO() {
    return accountsChartVO;
  }

  public void setAccountsChartVO(AccountsChartVO accountsChartVO) {
    this.accountsChartVO = accountsChartVO;
  }

  public BigDecimal getOrgCreditBalance() {
    return orgCreditBalance;
  }

  public void setOrgCreditBalance(BigDecimal orgCreditBalance) {
    this.orgCreditBalance = orgCreditBalance;
  }

  public BigDecimal getOrgDebitBalance() {
    return orgDebitBalance;
  }

  public void setOrgDebitBalance(BigDecimal orgDebitBalance) {
    this.orgDebitBalance = orgDebitBalance;
  }
}
