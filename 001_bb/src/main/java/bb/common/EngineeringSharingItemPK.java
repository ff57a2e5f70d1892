/*
 * Serves as a composite key made of three strings. Two keys are equal only when all three fields
 * match, and hashCode combines the same three fields in the same order, so equal keys always hash
 * alike.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringSharingItemPK implements Serializable {
    private String companyId;

    private String partNumber;

    private String partType;

    public EngineeringSharingItemPK(String companyId, String partNumber,
            String partType) {
        this.companyId = companyId;
        this.partNumber = partNumber;
        this.partType = partType;
    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public EngineeringSharingItemPK() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("companyId", getCompanyId())
                .append("partNumber", getPartNumber()).append("partType",
                        getPartType()).toString();
    }

    /**
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // A null argument fails instanceof here, so comparing with null returns false.
        if (!(other instanceof EngineeringSharingItemPK))
            return false;
        EngineeringSharingItemPK castOther = (EngineeringSharingItemPK) other;
        // EqualsBuilder counts two null fields as equal, so two keys with all fields null are
        // equal.
        return new EqualsBuilder().append(this.getCompanyId(),
                castOther.getCompanyId()).append(this.getPartNumber(),
                castOther.getPartNumber()).append(this.getPartType(),
                castOther.getPartType()).isEquals();
        
    }

    /**
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The fields are mutable, so changing one after a key is placed in a hash-based collection
        // changes its hash, and the collection may no longer find that key.
        return new HashCodeBuilder().append(getCompanyId()).append(
                getPartNumber()).append(getPartType()).toHashCode();
    }

}
