package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * This class represents a Tool Manufacturer.
 * 
 */
public class ToolManufacturerVO extends VO implements Serializable {

	/**
	 * This pk is the only field that counts for equals, hashCode and uniqueStr.
	 */
	private PartManufacturerPK pk;
	private String manufacturerId;
	private String qualityCode;
	private String ratingCode;
	private boolean preferredSo;
    private boolean preferredPo;
	private String manufacturerName;
	private String manufacturerPartNumber;
	private String manufacturerPartRev;
	private String remarks;

	private Integer version;
	/**
	 * Creates a new ToolManufacturerVO
	 */
	public ToolManufacturerVO() {
		// The string fields start empty rather than null. manufacturerId is the one exception and
		// stays null.
		this.qualityCode = "";
		this.ratingCode = "";
        this.preferredPo = false;
        this.preferredSo = false;
		this.manufacturerName = "";
		this.manufacturerPartNumber = "";
		this.manufacturerPartRev = "";
		this.remarks = "";
		// A version of -1 marks an object that has not been given a version yet, as in ToolListVO.
		this.version = new Integer(-1);
		
	} 
	
    /**
     * Creates a new ToolManufacturerVO for the given part, with no manufacturer set yet.
     */
    public ToolManufacturerVO(PartPK partPk)
    {
        // Calling this() first applies all the default field values before the pk is set.
        this();
        // The manufacturer part of the key is null, so every object made by this constructor for
        // one part has an equal pk and compares equal until a manufacturer is set. A null partPk
        // throws NullPointerException.
        PartManufacturerPK pk = new PartManufacturerPK(partPk.getPartNumber(), partPk.getPartType(), null);
        this.setPk(pk);
    }
    
	public PartManufacturerPK getPk() {
		return pk;
	}
	
	public void setPk(PartManufacturerPK pk) {
		this.pk = pk;
	}
	
	public String getManufacturerId() {
		return manufacturerId;
	}
	
	public void setManufacturerId(String manufacturerId) {
		this.manufacturerId = manufacturerId;
	}
	
	public String getQualityCode() {
		return qualityCode;
	}
	
	public void setQualityCode(String qualityCode) {
		this.qualityCode = qualityCode;
	}
	
	public String getRatingCode() {
		return ratingCode;
	}
	
	public void setRatingCode(String ratingCode) {
		this.ratingCode = ratingCode;
	}
	
	public String getManufacturerName() {
		return manufacturerName;
	}
	
	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}
	
	public String getManufacturerPartNumber() {
		return manufacturerPartNumber;
	}
	
	public void setManufacturerPartNumber(String manufacturerPartNumber) {
		this.manufacturerPartNumber = manufacturerPartNumber;
	}
	
	/** 
	 * @return Returns the remarks.
	 */
	public String getRemarks() {
		return remarks;
	}
	
	/**
	 * @param remarks The remarks to set.
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	
	/**
	 * @return Returns the version.
	 */
	public Integer getVersion() {
		return version;
	}
	
	/**
	 * Get the manufacturer's part revision
	 */
	public String getManufacturerPartRev() {
		return manufacturerPartRev;
	}
	
	
	
	/**
	 * @param version The version to set.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}
	
	/**
	 * Set the manufacturer's part revision
	 * 
	 * @param modelRevision the revision to set
	 */
	public void setManufacturerPartRev(String modelRevision) {
		this.manufacturerPartRev = modelRevision;
	}
	
	/**
	 * Convenience toString
	 */
	public String toString() {
		return new ToStringBuilder(this).append(
			"pk",
			getPk()).toString();
	}
	
	/**
	 * Construct a unique string
	 * 
	 * @see bb.common.VO#uniqueStr()
	 */
	public String uniqueStr() {
		// A null pk gives a string ending in "#null".
		return getClass().getName() + "#" + getPk(); 
	}

	/**
	 * generate a hascode based on only the pk and nothing else.
	 */
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getPk())
			.toHashCode();
	}
	
	/**
	 * Compare the objects based on only the pk and nothing else.
	 */
	public boolean equals(Object other) {

		// Only the pk counts, so two manufacturers with the same pk but different preference flags
		// or remarks count as equal.
		if ( !(other instanceof ToolManufacturerVO) ) return false;
		ToolManufacturerVO castOther = (ToolManufacturerVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}

    public boolean isPreferredPo()
    {
        return preferredPo;
    }
   
    public void setPreferredPo(boolean preferredPo)
    {
        this.preferredPo = preferredPo;
    }
   
    public boolean isPreferredSo()
    {
        return preferredSo;
    }
   
    public void setPreferredSo(boolean preferredSo)
    {
        this.preferredSo = preferredSo;
    }
}
