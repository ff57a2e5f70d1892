/*
 * Carries one account's balance figures: debit and credit amounts for the starting balance, the
 * month's totals and the ending balance, plus an item count. It only stores values set by its
 * caller and derives none of them itself. No arithmetic here links the starting, monthly and
 * ending fields.
 */
package bb.common;

import java.math.BigDecimal;

/**
 * Extends no base class and keeps Object's equals and hashCode, so two results are equal only when
 * they are the same instance.
 */
public class CurrentBalanceResult implements java.io.Serializable
{
  // Fields
  private AccountsChartVO accountVo;
  /**
   * The six amounts start null, not zero, so a reader must handle unset figures; totalItems is a
   * primitive and starts at 0.
   */
  private BigDecimal debitStartingBalance;
  private BigDecimal creditStartingBalance;
  private BigDecimal debitMonthTotal;
  private BigDecimal creditMonthTotal;
  private BigDecimal debitEndingBalance;
  private BigDecimal creditEndingBalance;
  private int totalItems;

  public void setAccountVo(AccountsChartVO accountvo)
  {
    this.accountVo = accountvo;
  }

  public void setCreditEndingBalance(BigDecimal creditendingbalance)
  {
    this.creditEndingBalance = creditendingbalance;
  }

  public void setDebitEndingBalance(BigDecimal debitendingbalance)
  {
    this.debitEndingBalance = debitendingbalance;
  }

  public void setCreditMonthTotal(BigDecimal creditmonthtotal)
  {
    this.creditMonthTotal = creditmonthtotal;
  }

  public void setDebitMonthTotal(BigDecimal debitmonthtotal)
  {
    this.debitMonthTotal = debitmonthtotal;
  }

  public void setCreditStartingBalance(BigDecimal creditstartingbalance)
  {
    this.creditStartingBalance = creditstartingbalance;
  }

  public void setDebitStartingBalance(BigDecimal debitstartingbalance)
  {
    this.debitStartingBalance = debitstartingbalance;
  }

  public void setTotalItems(int totalitems)
  {
    this.totalItems = totalitems;
  }

  public AccountsChartVO getAccountVo()
  {
    return accountVo;
  }

  public BigDecimal getCreditEndingBalance()
  {
    return creditEndingBalance;
  }

  public BigDecimal getDebitEndingBalance()
  {
    return debitEndingBalance;
  }

  public BigDecimal getCreditMonthTotal()
  {
    return creditMonthTotal;
  }

  public BigDecimal getDebitMonthTotal()
  {
    return debitMonthTotal;
  }

  public BigDecimal getCreditStartingBalance()
  {
    return creditStartingBalance;
  }

  public BigDecimal getDebitStartingBalance()
  {
    return debitStartingBalance;
  }

  public int getTotalItems()
  {
    return totalItems;
  }

}
