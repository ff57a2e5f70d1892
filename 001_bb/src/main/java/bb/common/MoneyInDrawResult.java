/*
 * Holds per-computer totals for cash, check, cc and invoice money as a serializable result, each
 * starting at zero. total is stored separately and set by the caller; nothing here adds the other
 * totals into it, so it reflects only what was last set.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;

public class MoneyInDrawResult implements Serializable{
  private String computerId="";
  private BigDecimal cashTotal=BigDecimal.ZERO;
  private BigDecimal checkTotal=BigDecimal.ZERO;
  private BigDecimal ccTotal=BigDecimal.ZERO;
  private BigDecimal invoiceTotal=BigDecimal.ZERO;
  private BigDecimal total=BigDecimal.ZERO;

  public BigDecimal getCashTotal() {
    return cashTotal;
  }

  public void setCashTotal(BigDecimal cashTotal) {
    this.cashTotal = cashTotal;
  }

  public BigDecimal getCheckTotal() {
    return checkTotal;
  }

  public void setCheckTotal(BigDecimal checkTotal) {
    this.checkTotal = checkTotal;
  }

  public BigDecimal getCcTotal() {
    return ccTotal;
  }

  public void setCcTotal(BigDecimal ccTotal) {
    this.ccTotal = ccTotal;
  }

  public BigDecimal getInvoiceTotal() {
    return invoiceTotal;
  }

  public void setInvoiceTotal(BigDecimal invoiceTotal) {
    this.invoiceTotal = invoiceTotal;
  }

  public BigDecimal getTotal() {
    return total;
  }

  public void setTotal(BigDecimal total) {
    this.total = total;
  }

  public String getComputerId() {
    return computerId;
  }

  public void setComputerId(String computerId) {
    this.computerId = computerId;
  }
}
