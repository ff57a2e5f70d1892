/*
 * Identifies one part drawing by part number, type, source, revision and extension, and gives it
 * value equality so keys can be compared and used in hash-based collections. equals, hashCode and
 * toString all read the same four fields and leave out extension. Two keys that differ only in
 * extension are therefore equal and hash alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartDwgPK
        implements Serializable{

    /**
     * With the no-arg constructor, partNumber and partType stay null, partFrom is INVENTORY, and
     * revision and extension are empty strings.
     */
    private String partNumber ;
    private String partType ;
    private String partFrom = "INVENTORY";
    private String revision = "";
    private String extension = "";

    /**
     * Stores all five arguments as given, replacing the field defaults even when an argument is
     * null.
     */
    public PartDwgPK (String partNumber, String partType,String partFrom, String revision,String extension) {
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
        this.revision = revision;
        this.extension = extension;
    }

    public PartDwgPK () {
    }

    public String getPartNumber () {
        return partNumber;
    }

    public void setPartNumber (String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType () {
        return partType;
    }

    public void setPartType (String partType) {
        this.partType = partType;
    }

    public String getRevision () {
        return revision;
    }

    public void setRevision (String revision) {
        this.revision = revision;
    }
    
     public String toString() {
        return new ToStringBuilder(this)
                .append("partNumber", getPartNumber())
                .append("partType", getPartType())
                .append("partFrom", getPartFrom())
                .append("revision", getRevision())
                .toString();
    }

    public boolean equals(Object other) {
        // instanceof also accepts subclasses and rejects null. EqualsBuilder treats two null
        // fields as equal, so two keys built with the no-arg constructor compare equal.
        if ( !(other instanceof PartDwgPK) ) return false;
        PartDwgPK castOther = (PartDwgPK) other;
        return new EqualsBuilder()
                .append(this.getPartNumber(), castOther.getPartNumber())
                .append(this.getPartType(), castOther.getPartType())
                .append(this.getPartFrom(), castOther.getPartFrom())
                .append(this.getRevision(), castOther.getRevision())
                .isEquals();
    }

    /**
     * Hashes the same four fields in the same order as equals, which keeps the hash codes of equal
     * keys equal.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPartNumber())
                .append(getPartType())
                .append(getPartFrom())
                .append(getRevision())
                .toHashCode();
    }

    public String getPartFrom () {
        return partFrom;
    }

    public void setPartFrom (String partFrom) {
        this.partFrom = partFrom;
    }

    public String getExtension () {
        return extension;
    }

    public void setExtension (String extension) {
        this.extension = extension;
    }
}
