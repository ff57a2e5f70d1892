/*
 * Pairs one chart-of-accounts entry with two maps from date to amount, one for budget figures and
 * one for actual figures, so they travel together as one serializable result. Getters hand out the
 * held maps and setters replace them.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AccountsChartResult implements Serializable {

  /**
   * Stays null until setAccountsChartVO is called.
   */
  private AccountsChartVO accountsChartVO = null;
  // Key: Month of year
  // Value: Money
  private Map<Date, BigDecimal> budgetAccountsChart = new HashMap<Date, BigDecimal>();
  /**
   * Keyed like the budget map; both start empty rather than null, so callers can put entries
   * without first calling a setter.
   */
  private Map<Date, BigDecimal> actualAccountsChart = new HashMap<Date, BigDecimal>();

  public Map<Date, BigDecimal> getActualAccountsChart() {
    return actualAccountsChart;
  }

  public void setActualAccountsChart(Map<Date, BigDecimal> actualAccountsChart) {
    this.actualAccountsChart = actualAccountsChart;
  }

  public Map<Date, BigDecimal> getBudgetAccountsChart() {
    return budgetAccountsChart;
  }

  public void setBudgetAccountsChart(Map<Date, BigDecimal> budgetAccountsChart) {
    this.budgetAccountsChart = budgetAccountsChart;
  }

  public AccountsChartVO getAccountsChartVO() {
    return accountsChartVO;
  }

  public void setAccountsChartVO(AccountsChartVO accountsChart) {
    this.accountsChartVO = accountsChart;
  }

}
