/*
 * Holds one health check-up result: the ii identifier, employee id and name, check time, age,
 * stature, blood pressure as text, four vision values that start at zero, and text findings for
 * other examinations. Identity rests on ii alone, and ii starts null. Until setIi is called, every
 * instance compares equal to every other unset one. Age and stature are kept as int but exposed
 * through Integer getters, with both Integer and int setters.
 */
package bb.access.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>健康检查</p>
 * <p>此类负责1次健康检查的全内容
 */
public class CustomCheckUpEmployee extends PO implements Serializable {

  /**
   * ID
   */
  private Long ii = null;

  /**
   * 员工编号
   */
  private String empId = "";

  /**
   * 员工名
   */
  private String name = "";

  /**
   * 体检时间
   */
  private Date checkTime = null;

  /**
   * 年龄
   */
  private int age;

  /**
   * 身高
   */
  private int stature;

  private String bloodPressure = "";

  /**
   * 左裸眼视力
   */
  private BigDecimal nudeSightLeft = BigDecimal.ZERO;

  /**
   * 左矫正视力
   */
  private BigDecimal rectifySightLeft = BigDecimal.ZERO;

  /**
   * 右裸眼视力
   */
  private BigDecimal nudeSighRight = BigDecimal.ZERO;

  /**
   * 右矫正视力
   */
  private BigDecimal rectifySightRight = BigDecimal.ZERO;

  /**
   * 耳鼻喉
   */
  private String earNoseTear = "";

  /**
   * 心电图
   */
  private String ecg = "";

  /**
   * B超
   */
  private String bUltrasonic = "";

  /**
   * 眼科
   */
  private String ris = "";

  /**
   * 临验
   */
  private String clinicaLab = "";

  /**
   * 备注
   */
  private String comment = "";

  /**
   * 记录人
   */
  private String recorder = "";

  /**
   * Returns the identifier that drives equals, hashCode and toString; it is null until set.
   */
  public Long getIi() {
    return ii;
  }

  public void setIi(Long ii) {
    this.ii = ii;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Date getCheckTime() {
    return checkTime;
  }

  public void setCheckTime(Date checkTime) {
    this.checkTime = checkTime;
  }

  /**
   * Boxes the int field, so this never returns null and reads 0 until an age is set.
   */
  public Integer getAge() {
    return age;
  }

  /**
   * Unboxes its argument, so passing null throws NullPointerException rather than clearing the
   * age.
   */
  public void setAge(Integer age) {
    this.age = age;
  }

  /**
   * Boxes the int field; it returns 0 until a stature is set, never null.
   */
  public Integer getStature() {
    return stature;
  }

  /**
   * Like setAge(Integer), a null argument throws NullPointerException when unboxed.
   */
  public void setStature(Integer stature) {
    this.stature = stature;
  }


  public String getEarNoseTear() {
    return earNoseTear;
  }

  public void setEarNoseTear(String earNoseTear) {
    this.earNoseTear = earNoseTear;
  }

  public String getEcg() {
    return ecg;
  }

  public void setEcg(String ecg) {
    this.ecg = ecg;
  }

  /**
   * Reads the same field as getBUltrasonic; either accessor pair can be used, and both see the
   * same value.
   */
  public String getbUltrasonic() {
    return bUltrasonic;
  }

  public void setbUltrasonic(String bUltrasonic) {
    this.bUltrasonic = bUltrasonic;
  }

  public String getRis() {
    return ris;
  }

  public void setRis(String ris) {
    this.ris = ris;
  }

  public String getClinicaLab() {
    return clinicaLab;
  }

  public void setClinicaLab(String clinicaLab) {
    this.clinicaLab = clinicaLab;
  }


  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getRecorder() {
    return recorder;
  }

  public void setRecorder(String recorder) {
    this.recorder = recorder;
  }


  /**
   * Reads the same bUltrasonic field as getbUltrasonic.
   */
  public String getBUltrasonic() {
    return bUltrasonic;
  }

  /**
   * The parameter name differs from the field name, so the bare assignment writes the field
   * without needing this.
   */
  public void setBUltrasonic(String ultrasonic) {
    bUltrasonic = ultrasonic;
  }

  /**
   * 右裸眼
   *
   * @return
   */
  public BigDecimal getNudeSighRight() {
    // The name is spelled as it stands; the value starts at BigDecimal.ZERO, not null.
    return nudeSighRight;
  }

  public void setNudeSighRight(BigDecimal nudeSighRight) {
    this.nudeSighRight = nudeSighRight;
  }

  /**
   * 左裸眼
   *
   * @return
   */
  public BigDecimal getNudeSightLeft() {
    return nudeSightLeft;
  }

  public void setNudeSightLeft(BigDecimal nudeSightLeft) {
    this.nudeSightLeft = nudeSightLeft;
  }

  /**
   * 左作正
   *
   * @return
   */
  public BigDecimal getRectifySightLeft() {
    return rectifySightLeft;
  }

  public void setRectifySightLeft(BigDecimal rectifySightLeft) {
    this.rectifySightLeft = rectifySightLeft;
  }

  /**
   * 右作正
   *
   * @return
   */
  public BigDecimal getRectifySightRight() {
    return rectifySightRight;
  }

  public void setRectifySightRight(BigDecimal rectifySightRight) {
    this.rectifySightRight = rectifySightRight;
  }

  /**
   * An int argument such as setAge(30) matches this overload exactly, while a boxed Integer
   * argument resolves to setAge(Integer); both write the same field.
   */
  public void setAge(int age) {
    this.age = age;
  }

  public void setStature(int stature) {
    this.stature = stature;
  }

  /**
   * Prints only ii, the same value that decides equality.
   */
  public String toString() {
    return new ToStringBuilder(this)
      .append("ii", getIi())
      .toString();
  }


  public boolean equals(Object other) {
    // A null argument fails instanceof and returns false.
    if (!(other instanceof CustomCheckUpEmployee)) return false;
    CustomCheckUpEmployee castOther = (CustomCheckUpEmployee) other;
    // Compares ii with Long.equals, so two distinct Long objects holding 5 are equal, and two null
    // ids are equal as well.
    return new EqualsBuilder()
      .append(this.getIi(), castOther.getIi())
      .isEquals();
  }


  public int hashCode() {
    // Hashes ii alone, in step with equals; assigning ii after the object sits in a HashSet leaves
    // it in the wrong bucket.
    return new HashCodeBuilder()
      .append(getIi())
      .toHashCode();
  }

  public String getBloodPressure() {
    return bloodPressure;
  }

  public void setBloodPressure(String bloodPressure) {
    this.bloodPressure = bloodPressure;
  }

  public String getEmpId() {
    return empId;
  }

  public void setEmpId(String empId) {
    this.empId = empId;
  }

}
