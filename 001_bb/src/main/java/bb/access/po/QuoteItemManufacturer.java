/*
 * Keeps a manufacturer name and part number for a quote item under a composite
 * QuoteItemManufacturerPK, and bases equality, hashing and printing on that key alone.
 */
package bb.access.po;

import bb.common.QuoteItemManufacturerPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent quote item manufacturer; PVFactory copies it to and from QuoteItemManufacturerVO.
 */
public class QuoteItemManufacturer extends PO implements Serializable {

    /**
     * Starts null; equals delegates to the key's own equals once both sides hold one, two
     * instances with null keys count as equal, and a null key never matches a set one.
     */
    private QuoteItemManufacturerPK pk;
    private String manufacturerPartNumber = "";
    private String manufacturerName = "";

    public QuoteItemManufacturer() {
    }

    public QuoteItemManufacturerPK getPk() {
        return this.pk;
    }

    public void setPk(QuoteItemManufacturerPK pk) {
        this.pk = pk;
    }

    public String getManufacturerPartNumber() {
        return this.manufacturerPartNumber;
    }

    public void setManufacturerPartNumber(String manufacturerPartNumber) {
        this.manufacturerPartNumber = manufacturerPartNumber;
    }

    public String getManufacturerName() {
        return this.manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof QuoteItemManufacturer)) return false;
        QuoteItemManufacturer castOther = (QuoteItemManufacturer) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    /**
     * Hashes through HashCodeBuilder on the key's own hashCode, so the key class has to keep its
     * equals and hashCode consistent for this object to behave in hash sets.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }
}
