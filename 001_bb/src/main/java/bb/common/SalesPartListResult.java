/*
 * Holds one serializable sales part list row: a bill key, a part source, a revision, a unit, a
 * description and a raw set of items, each read and written through a plain getter and setter.
 */
package bb.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SalesPartListResult implements Serializable{
  private BillPK billPk;
  /**
   * A row whose setters are never called still reads INVENTORY here and EA as its unit, with empty
   * strings and an empty set elsewhere; only billPk starts null.
   */
  private String billPartFrom = "INVENTORY";
  private String revision = "";
  private String unit = "EA";
  private String description = "";
  private Set items = new HashSet();

  public SalesPartListResult() {
  }

  public void setBillPk(BillPK billPk) {
    this.billPk = billPk;
  }

  public void setBillPartFrom(String billPartFrom) {
    this.billPartFrom = billPartFrom;
  }

  public void setRevision(String revision) {
    this.revision = revision;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setItems(Set items) {
    this.items = items;
  }

  public BillPK getBillPk() {
    return billPk;
  }

  public String getBillPartFrom() {
    return billPartFrom;
  }

  public String getRevision() {
    return revision;
  }

  public String getUnit() {
    return unit;
  }

  public String getDescription() {
    return description;
  }

  public Set getItems() {
    return items;
  }
}
