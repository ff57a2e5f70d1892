/*
 * Composite key for a work instruction sequence, made of part number, part type, part source, set
 * id and sequence number. Each of equals, hashCode and toString uses all five fields in the same
 * order, so two keys match only when every part matches.
 */
package bb.common;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkInstructionSequencePK implements java.io.Serializable {

    /**
     * These initializers only take effect through the no-argument constructor: partNumber then
     * starts null, and the other fields start at P/A, INVENTORY, 01 and an empty string.
     */
    private String partNumber;
    private String partType = "P/A";
    private String partFrom = "INVENTORY";
    private String setId = "01";
    private String sequenceNumber = "";

    /**
     * Assigns every field directly, null included, so none of the defaults above survives this
     * constructor.
     */
    public WorkInstructionSequencePK(String partNumber, String partType, String partFrom, String setId, String sequenceNumber) {
        this.partNumber = partNumber;
        this.partType = partType;
        this.partFrom = partFrom;
        this.setId = setId;
        this.sequenceNumber = sequenceNumber;
    }

    public WorkInstructionSequencePK() {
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

    public String getPartFrom() {
        return partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("partNumber", getPartNumber())
                .append("partType", getPartType())
                .append("partFrom", getPartFrom())
                .append("setId", getSetId())
                .append("sequenceNumber", getSequenceNumber())
                .toString();
    }

    /**
     * Null parts match null parts, but an empty sequenceNumber and a null one do not match. A null
     * argument fails instanceof and returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkInstructionSequencePK)) {
            return false;
        }
        WorkInstructionSequencePK castOther = (WorkInstructionSequencePK) other;
        return new EqualsBuilder()
                .append(this.getPartNumber(), castOther.getPartNumber())
                .append(this.getPartType(), castOther.getPartType())
                .append(this.getPartFrom(), castOther.getPartFrom())
                .append(this.getSetId(), castOther.getSetId())
                .append(this.getSequenceNumber(), castOther.getSequenceNumber())
                .isEquals();
    }

    /**
     * Built from the same five fields as equals. Changing any of them on a key already stored in a
     * hash-based collection leaves that key under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
                .append(getPartNumber())
                .append(getPartType())
                .append(getPartFrom())
                .append(getSetId())
                .append(getSequenceNumber())
                .toHashCode();
    }

}
