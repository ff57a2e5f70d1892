package bb.access.po;

import bb.common.PartManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Identity rests on the pk alone: two instances with the same pk are equal and hash alike,
 * whatever their other fields hold.
 */
public class ToolManufacturer extends PO implements Serializable {
    
    /**
     * Stays null until set, as no constructor assigns it; equals, hashCode and toString all read
     * it.
     */
    private PartManufacturerPK pk;
    private String manufacturerId;
    /**
     * Text fields start as empty strings rather than null, so a new instance reads back "" until a
     * setter is called.
     */
    private String qualityCode = "";
    private String ratingCode = "";
    private boolean preferredSo = false;
    private boolean preferredPo = false;
    private String manufacturerName = "";
    private String manufacturerPartNumber = "";
    private String manufacturerPartRev = "";
    private String remarks = "";
    /**
     * Starts at -1, not null, so a new instance has a version value before any is set.
     */
    private Integer version = new Integer(-1);
    
    
    /**
     * @return Returns the pk.
     */
    public PartManufacturerPK getPk() {
        return pk;
    }
    
    /**
     * @param pk The pk to set.
     */
    public void setPk(PartManufacturerPK pk) {
        this.pk = pk;
    }
    
    /**
     * @return Returns the manufacturerId.
     */
    public String getManufacturerId() {
        return manufacturerId;
    }
    
    /**
     * @param manufacturerId The manufacturerId to set.
     */
    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }
    
    /**
     * @return Returns the qualityCode.
     */
    public String getQualityCode() {
        return qualityCode;
    }
    
    /**
     * @param qualityCode The qualityCode to set.
     */
    public void setQualityCode(String qualityCode) {
        this.qualityCode = qualityCode;
    }
    
    /**
     * @return Returns the ratingCode.
     */
    public String getRatingCode() {
        return ratingCode;
    }
    
    /**
     * @param ratingCode The ratingCode to set.
     */
    public void setRatingCode(String ratingCode) {
        this.ratingCode = ratingCode;
    }
    
    /**
     * @return Returns the manufacturerName.
     */
    public String getManufacturerName() {
        return manufacturerName;
    }
    
    /**
     * @param manufacturerName The manufacturerName to set.
     */
    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }
    
    /**
     * @return Returns the manufacturerPartNumber.
     */
    public String getManufacturerPartNumber() {
        return manufacturerPartNumber;
    }
    
    /**
     * @param manufacturerPartNumber The manufacturerPartNumber to set.
     */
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
     * @return Returns the manufacturerPartRev.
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
     * @param manufacturerPartRev The manufacturerPartRev to set.
     */
    public void setManufacturerPartRev(String manufacturerPartRev) {
        this.manufacturerPartRev = manufacturerPartRev;
    }
    
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Prints only the pk, so two instances that differ in other fields can print identically.
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // A null argument fails instanceof and gives false. A subclass instance passes and is
        // compared by pk alone.
        if (!(other instanceof ToolManufacturer)) return false;
        ToolManufacturer castOther = (ToolManufacturer) other;
        // EqualsBuilder treats two null pks as equal, so any two instances without a pk compare
        // equal.
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Must use the same field as equals so that equal objects share a hash code. Changing the
        // pk while the object sits in a hash-based collection leaves it under its old hash.
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
    
    /**
     * @return Returns the preferredPo.
     */
    public boolean isPreferredPo() {
        return preferredPo;
    }
    
    /**
     * @param preferredPo The preferredPo to set.
     */
    public void setPreferredPo(boolean preferredPo) {
        this.preferredPo = preferredPo;
    }
    
    /**
     * @return Returns the preferredSo.
     */
    public boolean isPreferredSo() {
        return preferredSo;
    }
    
    /**
     * @param preferredSo The preferredSo to set.
     */
    public void setPreferredSo(boolean preferredSo) {
        this.preferredSo = preferredSo;
    }
}
