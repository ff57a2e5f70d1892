/*
 * Carries the header fields of one gate card as a flat serializable row, together with one
 * sort-key constant for each field. It does not extend VO and overrides neither equals nor
 * hashCode, so two rows are equal only when they are the same object. Defaults are set by field
 * initializers, which run on every construction.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * No equals or hashCode override, so putting rows in a set or map deduplicates by object identity
 * only.
 */
public class GateCardResult implements Serializable{
  /**
   * Each constant is the gc prefix followed by the name of one of the eight fields below, giving
   * one sort key per field.
   */
  public static final String ORDER_BY_GATECARDNUMBER="gc.gateCardNumber";
  public static final String ORDER_BY_LASTCHANGEUSER="gc.lastChangeUser";
  public static final String ORDER_BY_LASTCHANGEDATE="gc.lastChangeDate";
  public static final String ORDER_BY_ORIGINAL="gc.original";
  public static final String ORDER_BY_ORIGINATOR="gc.originator";
  public static final String ORDER_BY_GATECARDCOMMENTS="gc.gateCardComments";
  public static final String ORDER_BY_STATUS="gc.status";
  public static final String ORDER_BY_DEPARTMENTID="gc.departmentID";
  private String gateCardNumber="";
  private String lastChangeUser="";
  /**
   * Both dates are filled in when the object is built: lastChangeDate from new Date() and original
   * from BB2TimeFactory.getBB2Time(), each evaluated separately for every instance.
   */
  private Date lastChangeDate=new Date();
  private Date original=BB2TimeFactory.getBB2Time();
  private String originator="";
  private String gateCardComments="";
  /**
   * A new row starts with this literal status until setStatus overwrites it.
   */
  private String status="NOT APPROVED";
  private String departmentID="";


  /**
   * Empty body; the defaults come entirely from the field initializers above.
   */
  public GateCardResult() {
  }

  public String getGateCardNumber() {
    return gateCardNumber;
  }

  public void setGateCardNumber(String gateCardNumber) {
    this.gateCardNumber = gateCardNumber;
  }

  public String getLastChangeUser() {
    return lastChangeUser;
  }

  public void setLastChangeUser(String lastChangeUser) {
    this.lastChangeUser = lastChangeUser;
  }

  public Date getLastChangeDate() {
    return lastChangeDate;
  }

  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  public Date getOriginal() {
    return original;
  }

  public void setOriginal(Date original) {
    this.original = original;
  }

  public String getOriginator() {
    return originator;
  }

  public void setOriginator(String originator) {
    this.originator = originator;
  }

  public String getGateCardComments() {
    return gateCardComments;
  }

  public void setGateCardComments(String gateCardComments) {
    this.gateCardComments = gateCardComments;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getDepartmentID() {
    return departmentID;
  }

  public void setDepartmentID(String departmentID) {
    this.departmentID = departmentID;
  }


}
