/*
 * Holds one translation override: an id, the original text and a custom replacement text, all
 * starting as empty strings. Equality and hashing use only the id. toString is not overridden in
 * this class.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CustomTranslation extends PO implements Serializable {
  /**
   * 编号
   */
  private String id = "";

  /**
   * 原翻译
   */
  private String originalTranslation = "";

  /**
   * 自定义翻译
   */
  private String customTranslation = "";

  public String getCustomTranslation() {
    return customTranslation;
  }

  public void setCustomTranslation(String customTranslation) {
    this.customTranslation = customTranslation;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getOriginalTranslation() {
    return originalTranslation;
  }

  public void setOriginalTranslation(String originalTranslation) {
    this.originalTranslation = originalTranslation;
  }


  /**
   * A null argument fails instanceof and returns false; otherwise only the ids are compared, so
   * two entries with the same id but different texts are equal.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof CustomTranslation)) return false;
    CustomTranslation castOther = (CustomTranslation) obj;
    return new EqualsBuilder()
      .append(this.getId(), castOther.getId())
      .isEquals();
  }


  /**
   * Hashes the id alone, in step with equals; text changes do not affect where an entry sits in a
   * HashSet.
   */
  public int hashCode() {
    return new HashCodeBuilder()
      .append(getId())
      .toHashCode();
  }
}
