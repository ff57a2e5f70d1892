/*
 * Composite key for one quality-specification entry of a part: part number, part type and a spec
 * item number. equals and hashCode read the same three fields, which keeps them consistent for use
 * as map keys or in sets.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTraceableSpecPK implements Serializable {


    private String partNumber;
    private String partType;
    private Short partTraceableSpecItem;


    /**
     * Accepts nulls without checks; the no-argument constructor leaves all three fields null until
     * the setters run.
     */
    public PartTraceableSpecPK(String number, String type, Short item) {
        this.partNumber = number;
        this.partType = type;
        this.partTraceableSpecItem = item;
    }

    public PartTraceableSpecPK() {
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

    public void setPartType(String type) {
        this.partType = type;
    }

    public Short getPartTraceableSpecItem() {
        return this.partTraceableSpecItem;
    }

    public void setPartTraceableSpecItem(Short item) {
        this.partTraceableSpecItem = item;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("partNumber", getPartNumber())
                .append("partType", getPartType())
                .append("partTraceableSpecItem", getPartTraceableSpecItem())
                .toString();
    }

    /**
     * Each field is compared with equals, so a key built from "P1", "A", (short) 3 matches another
     * with those values but differs from one built with "P1", "B", (short) 3.
     */
    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartTraceableSpecPK)) return false;
        PartTraceableSpecPK castOther = (PartTraceableSpecPK) other;
        return new EqualsBuilder()
                .append(this.getPartNumber(), castOther.getPartNumber())
                .append(this.getPartType(), castOther.getPartType())
                .append(this.getPartTraceableSpecItem(), castOther.getPartTraceableSpecItem())
                .isEquals();
    }

    /**
     * Mutating a key after it is stored in a hash-based collection changes this value and hides
     * the entry from lookups.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getPartNumber())
                .append(this.getPartType())
                .append(this.getPartTraceableSpecItem())
                .toHashCode();
    }
}
