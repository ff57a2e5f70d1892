/*
 * Composite key pairing a work center id with a vendor id, with value equality over both parts, so
 * it can identify one vendor link in a set or map.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkCenterVendorPK
    implements Serializable {

  public WorkCenterVendorPK() {

  }

  public WorkCenterVendorPK(String workCenterId, String vendorId) {
    this.workCenterId = workCenterId;
    this.vendorId = vendorId;
  }

  private String workCenterId;
  private String vendorId;

  public String getVendorId() {
    return vendorId;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public String getWorkCenterId() {
    return workCenterId;
  }

  public void setWorkCenterId(String workCenterId) {
    this.workCenterId = workCenterId;
  }

  public String toString() {
    return new ToStringBuilder(this)
        .append("workCenterId", getWorkCenterId())
        .append("vendorId", getVendorId())
        .toString();
  }

  /**
   * Both parts must match, and a null on each side counts as a match. The conditional expressions
   * yield each getter's value unchanged, so they add no conversion.
   */
  public boolean equals(Object other) {
    if (! (other instanceof WorkCenterVendorPK)) {
      return false;
    }
    WorkCenterVendorPK castOther = (WorkCenterVendorPK) other;
    return new EqualsBuilder()
        .append( (this.getVendorId() == null) ? ( (String) null) : this.getVendorId(),
                (castOther.getVendorId() == null) ? ( (String) null) : castOther.getVendorId())
        .append( (this.getWorkCenterId() == null) ? ( (String) null) : this.getWorkCenterId(),
                (castOther.getWorkCenterId() == null) ? ( (String) null) :
                castOther.getWorkCenterId())
        .isEquals();
  }

  /**
   * Hashes the same two fields as equals, in the other order, which keeps the two consistent:
   * equal keys give equal hashes.
   */
  public int hashCode() {
    return new HashCodeBuilder()
        .append( (this.getWorkCenterId() == null) ? ( (String) null) : this.getWorkCenterId())
        .append( (this.getVendorId() == null) ? ( (String) null) : this.getVendorId())

        .toHashCode();
  }

}
