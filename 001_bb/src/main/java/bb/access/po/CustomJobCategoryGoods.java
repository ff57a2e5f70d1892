/*
 * Holds one link row identified by a composite CustomJobCategoryGoodsPK, with an int frequency
 * that starts at 0. Equality, hashing and toString use only the key. Two rows with the same key
 * are equal whatever their frequencies are.
 */
package bb.access.po;

import bb.common.CustomJobCategoryGoodsPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>常用商品联系表</p>
 * <p>此类负责常用商品联系表数据
 */
public class CustomJobCategoryGoods extends PO implements Serializable {

  /**
   * 联合主键
   */
  private CustomJobCategoryGoodsPK pk;

  /**
   * 频率
   */
  private int frequency;

  /**
   * default constructor
   */
  public CustomJobCategoryGoods() {
  }


  public String toString() {
    return new ToStringBuilder(this)
      .append("pk", getPk())
      .toString();
  }


  /**
   * A null argument fails instanceof; otherwise the keys are compared with their own equals, and
   * two null keys count as equal.
   */
  public boolean equals(Object other) {
    if (!(other instanceof CustomJobCategoryGoods)) return false;
    CustomJobCategoryGoods castOther = (CustomJobCategoryGoods) other;
    return new EqualsBuilder()
      .append(this.getPk(), castOther.getPk())
      .isEquals();
  }


  /**
   * Hashes the key only, in step with equals, so changing frequency never moves a row within a
   * hash-based collection.
   */
  public int hashCode() {
    return new HashCodeBuilder()
      .append(getPk())
      .toHashCode();
  }


  /**
   * A primitive int, so a row whose frequency was never set reads 0 rather than null.
   */
  public int getFrequency() {
    return frequency;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  public CustomJobCategoryGoodsPK getPk() {
    return pk;
  }

  public void setPk(CustomJobCategoryGoodsPK pk) {
    this.pk = pk;
  }
}
