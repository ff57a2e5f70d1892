/*
 * Composite key for a part document, made of part number, document type, language and document
 * version. All four fields start null. They are compared and hashed as given, with no trimming or
 * case folding, so "ab12" and "AB12" are different keys.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDocumentPK implements Serializable {

  private String partNumber;

  private String documentType;

  private String language;

  private String docVersion;

  public PartDocumentPK() {
  }

  public String getPartNumber() {
    return partNumber;
  }

  public void setPartNumber(String partNumber) {
    this.partNumber = partNumber;
  }

  public String getDocumentType() {
    return documentType;
  }

  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getDocVersion() {
    return docVersion;
  }

  public void setDocVersion(String docVersion) {
    this.docVersion = docVersion;
  }

  /**
   * Lists all four key fields by name and prints null for any that are unset.
   */
  public String toString() {
    return new ToStringBuilder(this).append("partNumber", getPartNumber())
                                    .append("documentType", getDocumentType())
                                    .append("language", getLanguage())
                                    .append("docVersion", getDocVersion())
                                    .toString();
  }

  /**
   * Two keys are equal only when all four fields match exactly. EqualsBuilder counts two nulls as
   * equal, so two freshly built keys compare equal.
   */
  public boolean equals(Object other) {
    if ( !(other instanceof PartDocumentPK)) {
      return false;
    }
    PartDocumentPK castOther = (PartDocumentPK) other;
    return new EqualsBuilder().append(this.getPartNumber(), castOther.getPartNumber())
                              .append(this.getDocumentType(), castOther.getDocumentType())
                              .append(this.getLanguage(), castOther.getLanguage())
                              .append(this.getDocVersion(), castOther.getDocVersion())
                              .isEquals();
  }

  /**
   * Hashes the same four fields in the same order as equals, keeping hashCode consistent with
   * equality.
   */
  public int hashCode() {
    return new HashCodeBuilder().append(getPartNumber())
                                .append(getDocumentType())
                                .append(getLanguage())
                                .append(getDocVersion())
                                .toHashCode();
  }

}
