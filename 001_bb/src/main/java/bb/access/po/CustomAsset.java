/*
 * Holds one fixed-asset record: number, name, original cost, maker and model details, several
 * dates, custodian and department, status fields, comments and a set of history records. Identity
 * rests on assetNumber alone, because equals, hashCode and toString read nothing else. Strings
 * start empty, originalCost starts at zero, lastChangeDate starts at construction time and the
 * other dates start null. The getters return the stored references themselves, so a caller that
 * mutates a returned Date or Set changes this asset.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>资产</p>
 * <p>此类负责所有资产数据
 */
public class CustomAsset extends PO implements Serializable {

  /**
   * 资产编号
   */
  private String assetNumber = "";

  /**
   * 最后更新人
   */
  private String lastChangeUser = "";

  /**
   * 最后更新日
   */
  private Date lastChangeDate = new Date();

  /**
   * 资产名称
   */
  private String assetName = "";

  /**
   * 购入原值
   */
  private BigDecimal originalCost = BigDecimal.ZERO;


  /**
   * 序列号
   */
  private String serialNumber = "";

  /**
   * 资产工程
   */
  private String project = "";

  /**
   * 制造商
   */
  private String manufacture = "";

  /**
   * 制造订单
   */
  private String assetOrder = "";

  /**
   * 制造编号
   */
  private String manufactureId = "";

  /**
   * 型号规格
   */
  private String modelNumber = "";

  /**
   * 入账日期
   */
  private Date assetDate = null;      // 资产日期

  /**
   * 制造日期
   */
  private Date mfgDate = null;

  /**
   * 使用部门
   */
  private String usingUnit = "";

  /**
   * 标签日期
   */
  private Date tnDate = null;

  /**
   * 购入日期
   */
  private Date buyDate = null;

  /**
   * 保管日期
   */
  private Date usingDate = null;

  /**
   * 保管人
   */
  private String principal = "";

  /**
   * 保管部门
   */
  private String department = "";

  /**
   * 管理状态
   */
  private String assetStatus = "";

  /**
   * 证书状态
   */
  private String certificateStatus = "";

  /**
   * 备注
   */
  private String comments = "";

  /**
   * A raw Set of history records; the getter returns this live set rather than a copy, and the
   * setter replaces it outright, null included.
   */
  private Set assetRecords = new HashSet();

  /**
   * default constructor
   */
  public CustomAsset() {

  }

  public String getAssetNumber() {
    return assetNumber;
  }

  public void setAssetNumber(String assetNumber) {
    this.assetNumber = assetNumber;
  }


  public String getAssetName() {
    return assetName;
  }

  public void setAssetName(String assetName) {
    this.assetName = assetName;
  }



  public String getSerialNumber() {
    return serialNumber;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public String getProject() {
    return project;
  }

  public void setProject(String project) {
    this.project = project;
  }

  public String getManufacture() {
    return manufacture;
  }

  public void setManufacture(String manufacture) {
    this.manufacture = manufacture;
  }

  public String getAssetOrder() {
    return assetOrder;
  }

  public void setAssetOrder(String assetOrder) {
    this.assetOrder = assetOrder;
  }

  public String getManufactureId() {
    return manufactureId;
  }

  public void setManufactureId(String manufactureId) {
    this.manufactureId = manufactureId;
  }

  public String getModelNumber() {
    return modelNumber;
  }

  public void setModelNumber(String modelNumber) {
    this.modelNumber = modelNumber;
  }

  /**
   * Stays null until set, unlike lastChangeDate, so callers formatting this date must handle null.
   */
  public Date getAssetDate() {
    return assetDate;
  }

  public void setAssetDate(Date assetDate) {
    this.assetDate = assetDate;
  }

  public Date getMfgDate() {
    return mfgDate;
  }

  public void setMfgDate(Date mfgDate) {
    this.mfgDate = mfgDate;
  }


  public Date getTnDate() {
    return tnDate;
  }

  public void setTnDate(Date tnDate) {
    this.tnDate = tnDate;
  }

  public Date getBuyDate() {
    return buyDate;
  }

  public void setBuyDate(Date buyDate) {
    this.buyDate = buyDate;
  }

  public String getPrincipal() {
    return principal;
  }

  public void setPrincipal(String principal) {
    this.principal = principal;
  }

  public String getDepartment() {
    return department;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public String getAssetStatus() {
    return assetStatus;
  }

  public void setAssetStatus(String assetStatus) {
    this.assetStatus = assetStatus;
  }

  public String getCertificateStatus() {
    return certificateStatus;
  }

  public void setCertificateStatus(String certificateStatus) {
    this.certificateStatus = certificateStatus;
  }


  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  /**
   * Defaults to the moment the object was constructed. Unless the setter is called, the value
   * reflects creation time, not any later edit.
   */
  public Date getLastChangeDate() {
    return lastChangeDate;
  }

  /**
   * Stores the caller's Date reference directly, so later changes to that Date object show up
   * here.
   */
  public void setLastChangeDate(Date lastChangeDate) {
    this.lastChangeDate = lastChangeDate;
  }

  public String getLastChangeUser() {
    return lastChangeUser;
  }

  public void setLastChangeUser(String lastChangeUser) {
    this.lastChangeUser = lastChangeUser;
  }

  /**
   * Starts at BigDecimal.ZERO, so a new asset reads as zero cost rather than null; the setter does
   * accept null.
   */
  public BigDecimal getOriginalCost() {
    return originalCost;
  }

  public void setOriginalCost(BigDecimal originalCost) {
    this.originalCost = originalCost;
  }


  public Date getUsingDate() {
    return usingDate;
  }

  public void setUsingDate(Date usingDate) {
    this.usingDate = usingDate;
  }

  public String getUsingUnit() {
    return usingUnit;
  }

  public void setUsingUnit(String usingUnit) {
    this.usingUnit = usingUnit;
  }

  /**
   * Prints only assetNumber, the same field that decides equality.
   */
  public String toString() {
    return new ToStringBuilder(this)
      .append("assetNumber", getAssetNumber())
      .toString();
  }


  public boolean equals(Object other) {
    // instanceof is false for null, so a null argument returns false without a separate check.
    if (!(other instanceof CustomAsset)) return false;
    CustomAsset castOther = (CustomAsset) other;
    // Two assets with equal numbers are equal even when every other field differs; two assets
    // whose numbers are both null are also equal.
    return new EqualsBuilder()
      .append(this.getAssetNumber(), castOther.getAssetNumber())
      .isEquals();
  }


  public int hashCode() {
    // Hashes assetNumber only, in step with equals; change the number of an asset already held in
    // a HashSet and it becomes unreachable by lookup.
    return new HashCodeBuilder()
      .append(getAssetNumber())
      .toHashCode();
  }


  /**
   * Returns the live set itself, so additions through this reference change this asset's records
   * directly.
   */
  public Set getAssetRecords() {
    return assetRecords;
  }

  public void setAssetRecords(Set assetRecords) {
    this.assetRecords = assetRecords;
  }

}
