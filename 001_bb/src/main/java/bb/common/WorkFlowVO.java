/*
 * Carries a named work flow with its raw data bytes, a description, the creator, the last editor
 * and the last change date; it adds no logic beyond plain get and set.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class WorkFlowVO
    extends VO
    implements Serializable {
  public WorkFlowVO() {
  }

  private String createBy = "";
  private String workFlowName = "";
  /**
   * The setter and getter pass this array itself, not a copy, so a change made through either
   * reference shows in this object.
   */
  private byte[] workFlowData = null;
  private String lastBy = "";
  /**
   * Starts as null, unlike the string fields, which start empty.
   */
  private Date lastChangeDate = null;
  private String description = "";

  public void setCreateBy(String createBy) {
    this.createBy = createBy;
  }

  public String getCreateBy() {
    return this.createBy;
  }

  public void setWorkFlowName(String workFlowName) {
    this.workFlowName = workFlowName;
  }

  public String getWorkFlowName() {
    return this.workFlowName;
  }

  public void setWorkFlowData(byte[] workFlowData) {
    this.workFlowData = workFlowData;
  }

  public byte[] getWorkFlowData() {
    return this.workFlowData;
  }

  public void setLastBy(String lastBy) {
    this.lastBy = lastBy;
  }

  public String getLastBy() {
    return this.lastBy;
  }

  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  public Date getLastChangeDate() {
    return this.lastChangeDate;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return this.description;
  }
}
