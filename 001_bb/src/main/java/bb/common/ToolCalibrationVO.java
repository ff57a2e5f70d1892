/*
 * Holds the calibration and inspection record of one tool as a plain value object: part identity,
 * location, assignment, manufacturer details, status, three inspection dates, the inspection
 * period with its unit, the certificate number and the inspector. Identity rests only on the Long
 * ii, which equals, hashCode, toString and uniqueStr all read, so every other field can change
 * without affecting how instances compare. The ORDER_BY constants are sort expressions that
 * callers pass to a query; most of them are prefixed with the alias tc.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Two instances with the same ii are equal even if every other field differs, and two instances
 * whose ii is still null also compare equal.
 */
public class ToolCalibrationVO
				extends VO
				implements Serializable {

	//~ Static fields ----------------------------------------------------------

    public final static String ORDER_BY_PK = "tc.partNumber,tc.partType,tc.ii";

    /**
     * This constant and ORDER_BY_STATUS carry no tc. prefix, so they reach the query as a bare
     * name.
     */
    public final static String ORDER_BY_MANUFACTURERNAME= "manufacturerName";

    public final static String ORDER_BY_STATUS = "status";
	
	public final static String ORDER_BY_LOCATION = "tc.location";
	
	public final static String ORDER_BY_ASSIGNEDTO= "tc.assignedTo";
	
	public final static String ORDER_BY_INSPECTEDBY = "tc.inspectedBy";
	
    public final static String ORDER_BY_LASTINSPECTION = "tc.lastInspection";

    public final static String ORDER_BY_NEXTINSPECTION = " tc.nextInspection";
    
    public final static String ORDER_BY_INSPECTIONPERIOD = "tc.inspectionPeriod";
	
	public final static String ORDER_BY_II = "tc.ii";

	//~ Instance fields --------------------------------------------------------

    private Long ii;
    
	/**
	 * String fields start as "" rather than null, so getters return an empty string until a setter
	 * runs; setters store whatever they are given, null included.
	 */
	private String partNumber = "";
	
	//part type
	private String partType = "";
	
	private String location = "";
	
	private String assignedTo = "";

	private String serialNumber = "";
	
	//gage set
	private String gageSet = "";

	//manufacturer
	private String manufacturerName= "";

	//manufacturer model number
	private String modelNumber = "";

	private String status = "";
	
	/**
	 * The three inspection dates start as null and are set independently; nothing in this class
	 * derives nextInspection from lastInspection and inspectionPeriod, so callers must keep them
	 * consistent themselves.
	 */
	private Date previousInspection = null;

	private Date lastInspection = null;
	
	private Date nextInspection = null;
	
	/**
	 * The period is kept as text and is read together with inspectionPeriodUnit, which defaults to
	 * "YEAR".
	 */
	private String inspectionPeriod ="";
	
	//default "year"
	private String inspectionPeriodUnit = "YEAR";
	
	private String certificationNumber = "";
	
	private String comment = "";

	private String inspectedBy = "";
	
	//~ Methods ----------------------------------------------------------------

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAssignedTo() {
		return assignedTo;
	}

	public void setAssignedTo(String assignedTo) {
		this.assignedTo = assignedTo;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getGageSet() {
		return gageSet;
	}

	public void setGageSet(String gageSet) {
		this.gageSet = gageSet;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getPreviousInspection() {
		return previousInspection;
	}

	public void setPreviousInspection(Date previousInspection) {
		this.previousInspection = previousInspection;
	}

	public Date getLastInspection() {
		return lastInspection;
	}

	public void setLastInspection(Date lastInspection) {
		this.lastInspection = lastInspection;
	}

	public Date getNextInspection() {
		return nextInspection;
	}

	public void setNextInspection(Date nextInspection) {
		this.nextInspection = nextInspection;
	}

	public String getInspectionPeriod() {
		return inspectionPeriod;
	}

	public void setInspectionPeriod(String inspectionPeriod) {
		this.inspectionPeriod = inspectionPeriod;
	}

	public String getInspectionPeriodUnit() {
		return inspectionPeriodUnit;
	}

	public void setInspectionPeriodUnit(String inspectionPeriodUnit) {
		this.inspectionPeriodUnit = inspectionPeriodUnit;
	}

	public String getCertificationNumber() {
		return certificationNumber;
	}

	public void setCertificationNumber(String certificationNumber) {
		this.certificationNumber = certificationNumber;
	}

	public String getComment() {
		return comment;
	}

	public String getInspectedBy() {
		return inspectedBy;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setInspectedBy(String inspectedBy) {
		this.inspectedBy = inspectedBy;
	}

    /**
     * Prints only the identity, labelled pk, with the ii value, for example "...[pk=42]".
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getIi())
            .toString();
    }

    public boolean equals(final Object other) {
        // The instanceof test also rejects null, and it accepts subclasses, so a subclass instance
        // with the same ii counts as equal.
        if (!(other instanceof ToolCalibrationVO)) {
            return false;
        }

        ToolCalibrationVO castOther = (ToolCalibrationVO) other;

        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the equals/hashCode
        // contract; changing ii while the object sits in a hash set or map makes it unreachable
        // there.
        return new HashCodeBuilder()
            .append(getIi()).toHashCode();
    }

    public String uniqueStr()
	{
		// Joins the runtime class name and ii with "#", for example
		// "bb.common.ToolCalibrationVO#42"; a null ii yields "...#null", and a subclass yields its
		// own class name.
		return getClass().getName()+"#"+getIi();
	}

    public Long getIi() {
        return ii;
    }

    /**
     * Setting ii changes the object's identity for equals, hashCode and uniqueStr.
     */
    public void setIi(Long ii) {
        this.ii = ii;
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

}
