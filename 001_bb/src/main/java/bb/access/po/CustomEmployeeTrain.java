/*
 * Records one training entry for an employee, with its title, date, place, speaker, result,
 * certificate details, expiry and recorder, under a CustomEmployeeTrainPK key. equals, hashCode
 * and toString depend on the key alone, so two entries with equal keys are equal whatever their
 * other fields hold. Strings default to empty and both dates to null.
 */
package bb.access.po;

import bb.common.CustomEmployeeTrainPK;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom employee train; PVFactory copies it to and from CustomEmployeeTrainVO.
 */
public class CustomEmployeeTrain extends PO implements Serializable {

    private String title = "";
    /**
     * Explicitly null, so unlike the string fields it must be checked before formatting or
     * comparing.
     */
    private Date trainDate = null;
    private String place = "";
    private String speaker = "";
    private String result = "";
    private String certificateName = "";
    /**
     * Stored separately from certificateName; no check here links the two or requires both when
     * one is set.
     */
    private String certificationId = "";
    private Date expireDate = null;
    private String recorder = "";
    /**
     * Declared last, but it is the identity; it stays null until setPk is called, and all keyless
     * entries compare equal.
     */
    private CustomEmployeeTrainPK pk;

    public CustomEmployeeTrain() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getTrainDate() {
        return this.trainDate;
    }

    public void setTrainDate(Date trainDate) {
        this.trainDate = trainDate;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSpeaker() {
        return this.speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCertificateName() {
        return this.certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificationId() {
        return this.certificationId;
    }

    public void setCertificationId(String certificationId) {
        this.certificationId = certificationId;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getRecorder() {
        return this.recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public CustomEmployeeTrainPK getPk() {
        return this.pk;
    }

    public void setPk(CustomEmployeeTrainPK pk) {
        this.pk = pk;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Rejects null and non-CustomEmployeeTrain arguments, so an object of another class holding an
     * equal key is not equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomEmployeeTrain)) return false;
        CustomEmployeeTrain castOther = (CustomEmployeeTrain) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes the key only, consistent with equals.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
