/*
 * Holds one calibration record for a tool: where it is and who it is assigned to, serial, gage set
 * and model data, status, three inspection dates, the inspection interval and its unit, a
 * certification number, the inspector, and the part number and type it belongs to. It is a mutable
 * bean whose accessors neither copy nor check values. Identity is the Long ii, read alone by
 * equals, hashCode and toString.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent tool calibration; PVFactory copies it to and from ToolCalibrationVO.
 */
public class ToolCalibration extends PO implements Serializable {

    /**
     * Text fields start as empty strings, so getters return non-null values until a setter is
     * passed null.
     */
    private String location = "";
    private String assignedTo = "";
    private String serialNumber = "";
    private String gageSet = "";
    private String manufacturerName = "";
    private String modelNumber = "";
    private String status = "";
    /**
     * The three inspection dates start null; nothing here derives nextInspection from
     * lastInspection and the period, so setting one leaves the others as they are.
     */
    private Date previousInspection = null;
    private Date lastInspection = null;
    private Date nextInspection = null;
    /**
     * The period is held as a String, not a number, so any date arithmetic on it needs parsing by
     * the caller.
     */
    private String inspectionPeriod = "";
    /**
     * The unit defaults to the literal YEAR, so a fresh record reports YEAR even before any period
     * is set.
     */
    private String inspectionPeriodUnit = "YEAR";
    private String certificationNumber = "";
    private String comment = "";
    private String inspectedBy = "";
    /**
     * ii is a Long with no default; records with a null ii all compare equal and share one hash
     * value.
     */
    private Long ii;
    /**
     * partNumber and partType are plain strings, not a PartPK, so this record refers to a part
     * only through matching text.
     */
    private String partNumber = "";
    private String partType = "";

    public ToolCalibration() {
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAssignedTo() {
        return this.assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getGageSet() {
        return this.gageSet;
    }

    public void setGageSet(String gageSet) {
        this.gageSet = gageSet;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getPreviousInspection() {
        return this.previousInspection;
    }

    public void setPreviousInspection(Date previousInspection) {
        this.previousInspection = previousInspection;
    }

    public Date getLastInspection() {
        return this.lastInspection;
    }

    public void setLastInspection(Date lastInspection) {
        this.lastInspection = lastInspection;
    }

    public Date getNextInspection() {
        return this.nextInspection;
    }

    public void setNextInspection(Date nextInspection) {
        this.nextInspection = nextInspection;
    }

    public String getInspectionPeriod() {
        return this.inspectionPeriod;
    }

    public void setInspectionPeriod(String inspectionPeriod) {
        this.inspectionPeriod = inspectionPeriod;
    }

    public String getInspectionPeriodUnit() {
        return this.inspectionPeriodUnit;
    }

    public void setInspectionPeriodUnit(String inspectionPeriodUnit) {
        this.inspectionPeriodUnit = inspectionPeriodUnit;
    }

    public String getCertificationNumber() {
        return this.certificationNumber;
    }

    public void setCertificationNumber(String certificationNumber) {
        this.certificationNumber = certificationNumber;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getInspectedBy() {
        return this.inspectedBy;
    }

    public void setInspectedBy(String inspectedBy) {
        this.inspectedBy = inspectedBy;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    /**
     * Shows just ii, so records without an ii all print the same.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * instanceof rejects null and other types before the cast; EqualsBuilder then compares the two
     * Long values with equals, so 5L equals 5L even when they are different Long objects.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ToolCalibration)) return false;
        ToolCalibration castOther = (ToolCalibration) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * A null ii gives 17*37 = 629 under HashCodeBuilder's defaults; otherwise the Long's own
     * hashCode is added to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
