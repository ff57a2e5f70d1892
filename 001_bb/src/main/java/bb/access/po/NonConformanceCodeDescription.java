/*
 * Pairs a description text with its NonConformanceCodeDescriptionPK key and an optional
 * NonConformanceCode. Identity is defined by the key alone.
 */
package bb.access.po;

import bb.common.NonConformanceCodeDescriptionPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The domain object that represents the nonconformance code description domain
 */
public class NonConformanceCodeDescription extends PO implements Serializable {

  private NonConformanceCodeDescriptionPK pk;
  /**
   * Starts empty rather than null, but the two-argument constructor and the setter store whatever
   * they are given, null included.
   */
  private String description = "";
  /**
   * Neither constructor fills this, so it stays null until setNcCode is called.
   */
  private NonConformanceCode ncCode;

  public NonConformanceCodeDescription() {
  }

  public NonConformanceCodeDescription(NonConformanceCodeDescriptionPK pk, String description) {
    this.pk = pk;
    this.description = description;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object other) {
    if (!(other instanceof NonConformanceCodeDescription)) {
      return false;
    }
    NonConformanceCodeDescription castOther = (NonConformanceCodeDescription) other;
    // Reads the pk fields directly and ignores description and ncCode, so two entries with the
    // same key but different text are equal.
    return new EqualsBuilder().append(pk, castOther.pk)
        .isEquals();
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Uses pk only, matching equals, so entries that differ only in description hash alike.
    return new HashCodeBuilder().append(pk)
        .toHashCode();
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  public NonConformanceCode getNcCode() {
    return ncCode;
  }

  public void setNcCode(NonConformanceCode ncCode) {
    this.ncCode = ncCode;
  }


  public NonConformanceCodeDescriptionPK getPk() {
    return pk;
  }

  public void setPk(NonConformanceCodeDescriptionPK pk) {
    this.pk = pk;
  }

}
