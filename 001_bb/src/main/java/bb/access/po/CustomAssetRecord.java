/*
 * Holds one entry in an asset's history, identified by a composite CustomAssetRecordPK: the user,
 * receive and return dates, signatures, department strings and comments. Each department appears
 * twice, once as a plain string and once as a linked CustomDepartment object. The two are set
 * independently, and nothing in this class keeps them in step. Equality, hashing and toString use
 * only the key.
 */
package bb.access.po;

import bb.common.CustomAssetRecordPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>资产履历</p>
 * <p>此类负责所有资产履历数据
 */
public class CustomAssetRecord extends PO implements Serializable {

  /**
   * 联合主键
   */
  private CustomAssetRecordPK pk;

  // 使用者
  private String user = "";

  /**
   * 接收日期
   */
  private Date receiveDate = null;

  /**
   * 归还日期
   */
  private Date returnDate = null;

  /**
   * 接收签名
   */
  private String receiveSign = "";

  /**
   * 归还签名
   */
  private String returnSign = "";

  /**
   * 接收部门
   */
  private String receiveDepartment = "";

  /**
   * 归还部门
   */
  private String returnDepartment = "";

  /**
   * 接收备注
   */
  private String receiveComment = "";

  /**
   * 归还备注
   */
  private String returnComment = "";

  /**
   * Null until its setter is called; setting it does not update the receiveDepartment string, and
   * setting that string does not update this object.
   */
  private CustomDepartment customReceiveDepartment;

  private CustomDepartment customReturnDepartment;

  /**
   * default constructor
   */
  public CustomAssetRecord() {


  }


  /**
   * Null until set; both dates start null, so a new entry carries no dates at all.
   */
  public Date getReceiveDate() {
    return receiveDate;
  }

  public void setReceiveDate(Date receiveDate) {
    this.receiveDate = receiveDate;
  }


  /**
   * Prints only the key, the same value that decides equality.
   */
  public String toString() {
    return new ToStringBuilder(this)
      .append("pk", getPk())
      .toString();
  }


  /**
   * A null argument fails instanceof and returns false; otherwise only the two keys are compared.
   */
  public boolean equals(Object other) {
    if (!(other instanceof CustomAssetRecord)) return false;
    CustomAssetRecord castOther = (CustomAssetRecord) other;
    // Delegates to the key type's equals. Two entries whose keys are both still null count as
    // equal, so keyless entries collapse into one inside a Set.
    return new EqualsBuilder()
      .append(this.getPk(), castOther.getPk())
      .isEquals();
  }


  public int hashCode() {
    // Hashes the key alone, in step with equals; setting the key after insertion into a hash-based
    // collection leaves the entry in the wrong bucket.
    return new HashCodeBuilder()
      .append(getPk())
      .toHashCode();
  }

  public String getReceiveComment() {
    return receiveComment;
  }

  public void setReceiveComment(String receiveComment) {
    this.receiveComment = receiveComment;
  }

  /**
   * Returns the plain string form, which is independent of getCustomReceiveDepartment.
   */
  public String getReceiveDepartment() {
    return receiveDepartment;
  }

  public void setReceiveDepartment(String receiveDepartment) {
    this.receiveDepartment = receiveDepartment;
  }


  public String getReceiveSign() {
    return receiveSign;
  }

  public void setReceiveSign(String receiveSign) {
    this.receiveSign = receiveSign;
  }


  public String getReturnComment() {
    return returnComment;
  }

  public void setReturnComment(String returnComment) {
    this.returnComment = returnComment;
  }

  public Date getReturnDate() {
    return returnDate;
  }

  public void setReturnDate(Date returnDate) {
    this.returnDate = returnDate;
  }

  /**
   * Returns the plain string form, which is independent of getCustomReturnDepartment.
   */
  public String getReturnDepartment() {
    return returnDepartment;
  }

  public void setReturnDepartment(String returnDepartment) {
    this.returnDepartment = returnDepartment;
  }

  public String getReturnSign() {
    return returnSign;
  }

  public void setReturnSign(String returnSign) {
    this.returnSign = returnSign;
  }


  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }


  /**
   * Null unless setPk has been called; equals and hashCode rely on this value.
   */
  public CustomAssetRecordPK getPk() {
    return pk;
  }

  public void setPk(CustomAssetRecordPK pk) {
    this.pk = pk;
  }

  public CustomDepartment getCustomReceiveDepartment() {
    return customReceiveDepartment;
  }

  public void setCustomReceiveDepartment(CustomDepartment customReceiveDepartment) {
    this.customReceiveDepartment = customReceiveDepartment;
  }

  public CustomDepartment getCustomReturnDepartment() {
    return customReturnDepartment;
  }

  public void setCustomReturnDepartment(CustomDepartment customReturnDepartment) {
    this.customReturnDepartment = customReturnDepartment;
  }


}
