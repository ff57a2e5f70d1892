/*
 * Holds one employee health-check entry: identifiers, check time, age and stature, blood pressure,
 * and uncorrected and corrected sight for each eye as decimals. It also holds free-text results
 * for the other examinations, a comment and who recorded it. The Long ii is the sole identity,
 * since equals, hashCode and toString read only that field. Age and stature are primitive ints
 * exposed through Integer getters and through both Integer and int setters. The ultrasonic text is
 * reachable through two getter/setter pairs whose names differ only in the case of the b. The
 * ORDER_BY constants name each property under a check prefix.
 */
package bb.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CustomCheckUpEmployeeVO extends VO implements Serializable {
	/**
	 * ORDER_BY_NUDESIGHRIGHT keeps the spelling nudeSighRight, matching the field name exactly, so
	 * the string has to change together with that field.
	 */
	public static final String ORDER_BY_II = "check.ii";
	public static final String ORDER_BY_EMPID = "check.empId";
	public static final String ORDER_BY_NAME = "check.name";
	public static final String ORDER_BY_CHECKTIME = "check.checkTime";
	public static final String ORDER_BY_AGE = "check.age";
	public static final String ORDER_BY_STATURE = "check.stature";
	public static final String ORDER_BY_BLOODPRESSURE = "check.bloodPressure";
	public static final String ORDER_BY_NUDESIGHTLEFT = "check.nudeSightLeft";
	public static final String ORDER_BY_RECTIFYSIGHTLEFT = "check.rectifySightLeft";
	public static final String ORDER_BY_NUDESIGHRIGHT = "check.nudeSighRight";
	public static final String ORDER_BY_RECTIFYSIGHTRIGHT = "check.rectifySightRight";
	public static final String ORDER_BY_EARNOSETEAR = "check.earNoseTear";
	public static final String ORDER_BY_ECG = "check.ecg";
	public static final String ORDER_BY_BULTRASONIC = "check.bUltrasonic";
	public static final String ORDER_BY_RIS = "check.ris";
	public static final String ORDER_BY_CLINICALAB = "check.clinicaLab";
	public static final String ORDER_BY_COMMENT = "check.comment";
	public static final String ORDER_BY_RECORDER = "check.recorder";

    /**
     * Identity value. While it is null on both sides, two entries compare equal, because
     * EqualsBuilder matches two nulls.
     */
    private Long ii = null;
    
    private String empId = "" ;
    
    private String name = "";
    
    private Date checkTime = null;
    
    /**
     * Primitive, so an age that was never set reads back as 0 through getAge, never as null.
     */
    private int age;
    
    private int stature;
    
    private String bloodPressure="";
    
    /**
     * The sight values start at BigDecimal.ZERO, so an entry with no reading holds the same value
     * as one with a recorded zero.
     */
    private BigDecimal nudeSightLeft=BigDecimal.ZERO;
    
    private BigDecimal rectifySightLeft=BigDecimal.ZERO;
    
    private BigDecimal nudeSighRight=BigDecimal.ZERO;
    
    private BigDecimal rectifySightRight=BigDecimal.ZERO;
    
    private String earNoseTear="";
    
    private String ecg="";
    
    private String bUltrasonic="";
    
    private String ris="";
    
    private String clinicaLab="";
    
    private String comment="";
    
    private String recorder="";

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


	public void setCheckTime(Date checktime) {
		this.checkTime = checktime;
	}


	/**
	 * Autoboxes the int field, so the result is never null.
	 */
	public Integer getAge() {
		return age;
	}


	/**
	 * The Integer argument is unboxed on assignment, so it must be non-null; passing null throws
	 * NullPointerException. The int overload further down takes a primitive directly.
	 */
	public void setAge(Integer age) {
		this.age = age;
	}


	public Integer getStature() {
		return stature;
	}


	public void setStature(Integer stature) {
		this.stature = stature;
	}


	public String getEarNoseTear() {
		return earNoseTear;
	}


	public void setEarNoseTear(String earnosetear) {
		earNoseTear = earnosetear;
	}


	public String getEcg() {
		return ecg;
	}


	public void setEcg(String ecg) {
		this.ecg = ecg;
	}


	/**
	 * getbUltrasonic/setbUltrasonic and getBUltrasonic/setBUltrasonic read and write the same
	 * field, so either pair can be used and both see the same value.
	 */
	public String getbUltrasonic() {
		return bUltrasonic;
	}


	public void setbUltrasonic(String bultrasonic) {
		this.bUltrasonic = bultrasonic;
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


	public void setClinicaLab(String clinicalab) {
		this.clinicaLab = clinicalab;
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


	public String getBUltrasonic() {
		return bUltrasonic;
	}


	public void setBUltrasonic(String ultrasonic) {
		bUltrasonic = ultrasonic;
	}


	public BigDecimal getNudeSighRight() {
		return nudeSighRight;
	}


	public void setNudeSighRight(BigDecimal nudesighright) {
		this.nudeSighRight = nudesighright;
	}


	public BigDecimal getNudeSightLeft() {
		return nudeSightLeft;
	}


	public void setNudeSightLeft(BigDecimal nudesightleft) {
		this.nudeSightLeft = nudesightleft;
	}


	public BigDecimal getRectifySightLeft() {
		return rectifySightLeft;
	}


	public void setRectifySightLeft(BigDecimal rectifysightleft) {
		this.rectifySightLeft = rectifysightleft;
	}


	public BigDecimal getRectifySightRight() {
		return rectifySightRight;
	}


	public void setRectifySightRight(BigDecimal rectifysightright) {
		this.rectifySightRight = rectifysightright;
	}


	/**
	 * Because setAge(Integer) and setAge(int) both exist, a call with an int argument binds here
	 * and a call with an Integer binds to the boxed version.
	 */
	public void setAge(int age) {
		this.age = age;
	}


	public void setStature(int stature) {
		this.stature = stature;
	}


	public String toString() {
        return new ToStringBuilder(this)
                .append("ii", getIi())
                .toString();
    }

    /**
     * Compares only ii. Two entries with different ii values are unequal even for the same
     * employee and check time, and two with the same ii are equal even if every reading differs.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof CustomCheckUpEmployeeVO) ) return false;
        CustomCheckUpEmployeeVO castOther = (CustomCheckUpEmployeeVO) other;
        return new EqualsBuilder()
                .append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getIi())
                .toHashCode();
    }

	public String getBloodPressure() {
		return bloodPressure;
	}


	public void setBloodPressure(String bloodpressure) {
		this.bloodPressure = bloodpressure;
	}

	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
    

    

}
