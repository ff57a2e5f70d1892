/*
 * Composite key for a custom asset record, made of assetNumber and the Short ii. Equals, hashCode
 * and toString all use both parts, so two keys are equal only when both parts match.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomAssetRecordPK implements Serializable
{
  /**
   * ii starts null and assetNumber starts empty. Keys with asset number A1 and ii values 1 and 2
   * are different, while two new keys compare equal because EqualsBuilder matches null with null.
   */
  private Short ii = null;
  private String assetNumber="";
  public String getAssetNumber()
  {
    return assetNumber;
  }
  public void setAssetNumber(String assetnumber)
  {
    this.assetNumber = assetnumber;
  }
  public Short getIi()
  {
    return ii;
  }
  public void setIi(Short ii)
  {
    this.ii = ii;
  }

  public String toString() {
    return new ToStringBuilder(this)
      .append("assetNumber", getAssetNumber())
      .append("ii",getIi())
      .toString();
  }

  public boolean equals(Object other) {
    if ( !(other instanceof CustomAssetRecordPK) ) return false;
    CustomAssetRecordPK castOther = (CustomAssetRecordPK) other;
    return new EqualsBuilder()
      .append(getIi(), castOther.getIi())
      .append(getAssetNumber(),castOther.getAssetNumber())
      .isEquals();
  }

  public int hashCode() {
    return new HashCodeBuilder()
      .append(getIi())
      .append(getAssetNumber())
      .toHashCode();
  }

}
