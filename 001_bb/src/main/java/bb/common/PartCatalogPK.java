/*
 * Composite key of part number, part type and part from, used by value objects that compare by
 * key. equals and hashCode both walk the three fields in the same order, so equal keys always hash
 * alike. It works as a HashMap or HashSet key as long as no field changes after insertion.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the part catalog; equal when all its fields are equal.
 */
public class PartCatalogPK implements Serializable {

    /**
     * All three fields start null, unlike the empty-string defaults in the value objects.
     */
    private String partNumber;
    private String partType;
    private String partFrom;

    public PartCatalogPK() {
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

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("partFrom", getPartFrom())
            .toString();
    }

    public boolean equals(Object other) {
        // Null or another class gives false. Nulls in matching positions count as equal, so a key
        // with all fields null equals another such key.
        if (!(other instanceof PartCatalogPK)) return false;
        PartCatalogPK castOther = (PartCatalogPK) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getPartFrom(), castOther.getPartFrom())
            .isEquals();
    }

    /**
     * Each field folds in as total = total * 37 + field.hashCode(), starting from 17. A null field
     * adds nothing, so with all three fields null the result is 17 * 37 * 37 * 37 = 861101.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .append(getPartFrom())
            .toHashCode();
    }
}
