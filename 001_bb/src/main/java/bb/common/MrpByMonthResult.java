/*
 * Holds one month's material planning quantities (shortage, usage, available, order and
 * order-usage), along with an index ii, a month name and a date. The amounts start at zero, while
 * monthName and the date start as null. It is Cloneable, so a filled row can be copied and then
 * adjusted.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class MrpByMonthResult implements Serializable, Cloneable {
  private int ii;
  private String monthName;
  private BigDecimal shortQty = BigDecimal.ZERO;
  private BigDecimal usageQty = BigDecimal.ZERO;
  private BigDecimal availQty = BigDecimal.ZERO;
  private BigDecimal orderQty = BigDecimal.ZERO;
  private BigDecimal orderUsageQty = BigDecimal.ZERO;
  /**
   * The field shares its name with the type Date; Java tells them apart by context, so
   * declarations such as setDate's parameter still compile.
   */
  private Date Date;

  public MrpByMonthResult() {
  }

  public BigDecimal getOrderQty() {
    return orderQty;
  }

  public BigDecimal getAvailQty() {
    return availQty;
  }

  public BigDecimal getUsageQty() {
    return usageQty;
  }

  public BigDecimal getShortQty() {
    return shortQty;
  }

  public String getMonthName() {
    return monthName;
  }

  public void setIi(int ii) {
    this.ii = ii;
  }

  public void setOrderQty(BigDecimal orderQty) {
    this.orderQty = orderQty;
  }

  public void setAvailQty(BigDecimal availQty) {
    this.availQty = availQty;
  }

  public void setUsageQty(BigDecimal usageQty) {
    this.usageQty = usageQty;
  }

  public void setShortQty(BigDecimal shortQty) {
    this.shortQty = shortQty;
  }
  public BigDecimal getOrderUsageQty() {
    return orderUsageQty;
  }

  public void setOrderUsageQty(BigDecimal orderUsageQty) {
    this.orderUsageQty = orderUsageQty;
  }


  public void setMonthName(String monthName) {
    this.monthName = monthName;
  }
  public void setDate(Date Date) {
    this.Date = Date;
  }
  public int getIi() {
    return ii;
  }
  public Date getDate() {
    return Date;
  }
  /**
   * Object.clone makes a shallow copy: BigDecimal and String are immutable, so sharing them passes
   * no changes between copies, but the clone and the original share one mutable Date object.
   */
  public Object clone() throws CloneNotSupportedException{
    return super.clone();
  }

}
