/*
 * Composite key of part number, part type, part from and set id, with value equality over all four
 * parts.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkInstructionPK
    implements Serializable {

  /**
   * Has no default and stays null until set.
   */
  private String partNumber;
  /**
   * The no-argument constructor leaves these three defaults in place; the four-argument
   * constructor overwrites every field, even with null.
   */
  private String partType = "P/A";
  private String partFrom = "INVENTORY";
  private String setId = "01";

  public WorkInstructionPK(String partNumber, String partType, String partFrom, String setId) {
    this.partNumber = partNumber;
    this.partType = partType;
    this.partFrom = partFrom;
    this.setId = setId;
  }

  public WorkInstructionPK() {
  }

  public String getPartNumber() {
    return partNumber;
  }

  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }

  public String getPartType() {
    return partType;
  }

  public void setPartType(String partType) {
    this.partType = partType;
  }

  public String getPartFrom() {
    return partFrom;
  }

  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }

  public String getSetId() {
    return setId;
  }

  public void setSetId(String setId) {
    this.setId = setId;
  }

  public String toString() {
    return new ToStringBuilder(this)
        .append("partNumber", getPartNumber())
        .append("partType", getPartType())
        .append("partFrom", getPartFrom())
        .append("setId", getSetId())
        .toString();
  }

  /**
   * All four parts must match, case-sensitively; a default key with part number X equals new
   * WorkInstructionPK("X", "P/A", "INVENTORY", "01").
   */
  public boolean equals(Object other) {
    if (! (other instanceof WorkInstructionPK)) {
      return false;
    }
    WorkInstructionPK castOther = (WorkInstructionPK) other;
    return new EqualsBuilder()
        .append(this.getPartNumber(), castOther.getPartNumber())
        .append(this.getPartType(), castOther.getPartType())
        .append(this.getPartFrom(), castOther.getPartFrom())
        .append(this.getSetId(), castOther.getSetId())
        .isEquals();
  }

  /**
   * Hashes the same four fields in the same order as equals, so equal keys give equal hashes.
   */
  public int hashCode() {
    return new HashCodeBuilder()
        .append(this.getPartNumber())
        .append(this.getPartType())
        .append(this.getPartFrom())
        .append(this.getSetId())
        .toHashCode();
  }

}
