/*
 * Holds one manufacturer entry for a part, keyed by a PartManufacturerPK: manufacturer id, name
 * and part number, quality and rating codes, remarks, unit, revision and two preference flags. It
 * is filled either by the seven-argument constructor or by setters, and equals, hashCode and
 * toString look only at pk, so two entries with the same key compare equal whatever their other
 * values.
 */
package bb.access.po;

import bb.common.PartManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartManufacturer extends PO implements Serializable{
    private PartManufacturerPK pk;
    private String manufacturerId = "";
    private String qualityCode = "";
    private String ratingCode = "";
    /**
     * The two booleans are primitives, so they default to false, can never be null, and their
     * getters use the isX naming for booleans.
     */
    private boolean preferredSo = false;
    private boolean preferredPo = false;
    private String manufacturerName = "";
    private String manufacturerPartNumber = "";
    private String manufacturerPartRev = "";
    private String remarks = "";
    /**
     * Starts at -1, whereas PartInventory starts its version at 0; it changes only through
     * setVersion.
     */
    private Integer version = new Integer(-1);
    private String unit = "";

    /**
     * Leaves pk null and every other field at its initializer value.
     */
    public PartManufacturer() {}
    
    /**
     * Sets the key and six strings; preferredSo, preferredPo, manufacturerPartRev, unit and
     * version are not parameters and keep their defaults (false, false, empty, empty, -1). Passing
     * null for a string argument overwrites its empty-string default with null.
     */
    public PartManufacturer(PartManufacturerPK pk, String manufacturerId,
            String qualityCode, String ratingCode, String manufacturerName,
            String manufacturerPartNumber, String remarks) {
        this.pk = pk;
        this.manufacturerId = manufacturerId;
        this.qualityCode = qualityCode;
        this.ratingCode = ratingCode;
        this.manufacturerName = manufacturerName;
        this.manufacturerPartNumber = manufacturerPartNumber;
        this.remarks = remarks;
    }

    public PartManufacturerPK getPk() {
        return pk;
    }

    public void setPk(PartManufacturerPK pk) {
        this.pk = pk;
    }

    /**
     * Getter for version
     * 
     * @return Returns the version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Setter for version
     * 
     * @param version
     *            The version to set
     */
    public void setVersion(Integer version) {
        this.version = version;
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

    public String getRemarks() {
        return remarks;
    }

    public String getManufacturerPartRev() {
        return manufacturerPartRev;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setManufacturerPartRev(String manufacturerPartRev) {
        this.manufacturerPartRev = manufacturerPartRev;
    }

    /**
     * To string
     * 
     * @return String
     */
    public String toString() {
        return new ToStringBuilder(this).append("pk", getPk()).toString();
    }

    /**
     * Equals wrapper
     * 
     * @param other
     *            Object
     * @return boolean
     */
    public boolean equals(Object other) {
        // instanceof rejects null and unrelated types; there is no identity shortcut, so comparing
        // an object with itself also goes through the key comparison, which still yields true
        // because EqualsBuilder treats the same reference, or two null keys, as equal.
        if (!(other instanceof PartManufacturer)) {
            return false;
        }
        PartManufacturer castOther = (PartManufacturer) other;
        return new EqualsBuilder().append(getPk(), castOther.getPk())
                .isEquals();
    }

    /**
     * Get hash code
     * 
     * @return int
     */
    public int hashCode() {
        // The key-only hash keeps equal entries in one bucket; altering pk while the object sits
        // in a hash-based collection makes it unreachable by lookup.
        return new HashCodeBuilder().append(getPk()).toHashCode();
    }

    /**
     * Getter for preferredPo
     *
     * @return Returns the preferredPo
     */
    public boolean isPreferredPo() {
        return preferredPo;
    }

    /**
     * Setter for preferredPo
     *
     * @param preferredPo The preferredPo to set
     */
    public void setPreferredPo(boolean preferredPo) {
        this.preferredPo = preferredPo;
    }

    /**
     * Getter for preferredSo
     *
     * @return Returns the preferredSo
     */
    public boolean isPreferredSo() {
        return preferredSo;
    }

    /**
     * Setter for preferredSo
     *
     * @param preferredSo The preferredSo to set
     */
    public void setPreferredSo(boolean preferredSo) {
        this.preferredSo = preferredSo;
    }

    /**
     * Getter for unit
     *
     * @return Returns the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Setter for unit
     *
     * @param unit The unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}
