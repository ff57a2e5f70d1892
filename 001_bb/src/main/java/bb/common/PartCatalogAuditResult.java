/*
 * Holds one row of a part catalog audit: the part key (number, type and source), its catalog
 * details, and a cause text with an alarm flag read through getAlarmValue. Equality and hashing
 * use only the three key fields after trimming and upper-casing. Results for the same part
 * therefore collapse to one entry in sets and maps even when their names, catalogs or causes
 * differ.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PartCatalogAuditResult implements Serializable, Alarmable {
  private String partNumber;

  private String partType;

  private String partFrom;

  private String name = ""; // part name

  private String catalog = ""; // catalog name

  private String description = ""; // 描述

  private String saleable = ""; // 是否能销售

  private String cause = ""; // 原因内容

  private boolean alarmValue = false; // 是否触发警报，false不触发警报，true触发警报，默认值为false

  public boolean getAlarmValue() {
    return alarmValue;
  }

  public String getCause() {
    return cause;
  }

  public void setAlarmValue(boolean alarmValue) {
    this.alarmValue = alarmValue;
  }

  public void setCause(String cause) {
    this.cause = cause;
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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCatalog() {
    return catalog;
  }

  public void setCatalog(String catalog) {
    this.catalog = catalog;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getSaleable() {
    return saleable;
  }

  public void setSaleable(String saleable) {
    this.saleable = saleable;
  }

  /**
   * Joins the three key fields with ", ", and a null field prints as the text null.
   */
  public String toString() {
    return getPartNumber() + ", " + getPartType() + ", " + getPartFrom();
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // A null argument fails this instanceof test, so equals(null) returns false before anything is
    // touched.
    if (!(other instanceof PartCatalogAuditResult)) {
      return false;
    }
    PartCatalogAuditResult castOther = (PartCatalogAuditResult) other;

    // Null number and type on the other object are replaced with "" in place, so calling equals
    // changes the argument; other null fields are compared as "".
    if (castOther.getPartNumber() == null) {
      castOther.setPartNumber("");
    }

    if (castOther.getPartType() == null) {
      castOther.setPartType("");
    }

    // Null fields are compared as "".
    return new EqualsBuilder().append(normalize(getPartNumber()), normalize(castOther.getPartNumber()))
                              .append(normalize(getPartType()), normalize(castOther.getPartType()))
                              .append(normalize(getPartFrom()), normalize(castOther.getPartFrom()))
                              .isEquals();
  }

  /**
   * Maps null to "" and otherwise trims and upper-cases, e.g. " ab12 " becomes "AB12", so " ab12 "
   * and "AB12" compare equal and hash alike.
   */
  private static String normalize(String value) {
    return value == null ? "" : value.trim().toUpperCase();
  }

  /**
   * Hashes the trimmed upper-case values, so two objects equal under equals hash the same in a
   * HashSet or HashMap.
   */
  public int hashCode() {
    return new HashCodeBuilder().append(normalize(getPartNumber()))
                                .append(normalize(getPartType()))
                                .append(normalize(getPartFrom()))
                                .toHashCode();
  }

}
