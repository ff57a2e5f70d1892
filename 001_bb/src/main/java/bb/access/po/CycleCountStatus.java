/*
 * Records the status and part class of one cycle-count worksheet, identified by its worksheet
 * number. Identity, hashing and the string form all use workSheetNumber alone.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent cycle count status; PVFactory copies it to and from CycleCountStatusVO.
 */
public class CycleCountStatus extends PO implements Serializable {

    private String status = "";
    /**
     * A boxed Integer, so it stays null until assigned; two instances with no number compare
     * equal.
     */
    private Integer workSheetNumber;
    private String partClass = "";

    public CycleCountStatus() {
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getWorkSheetNumber() {
        return this.workSheetNumber;
    }

    public void setWorkSheetNumber(Integer workSheetNumber) {
        this.workSheetNumber = workSheetNumber;
    }

    public String getPartClass() {
        return this.partClass;
    }

    public void setPartClass(String partClass) {
        this.partClass = partClass;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("workSheetNumber", getWorkSheetNumber())
            .toString();
    }

    /**
     * Compares worksheet numbers by value through EqualsBuilder, so two distinct Integer objects
     * both holding 42 match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CycleCountStatus)) return false;
        CycleCountStatus castOther = (CycleCountStatus) other;
        return new EqualsBuilder()
            .append(this.getWorkSheetNumber(), castOther.getWorkSheetNumber())
            .isEquals();
    }

    /**
     * Uses only the worksheet number, matching equals; status and part class do not affect the
     * hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getWorkSheetNumber())
            .toHashCode();
    }
}
