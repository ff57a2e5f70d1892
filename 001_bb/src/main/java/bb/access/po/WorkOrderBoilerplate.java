/*
 * Holds a boilerplate text record keyed by a string id, with a short description and the
 * boilerplate text itself. Equality, hash code and string form all use only boilerplateId, so two
 * instances with the same id count as the same record whatever their text.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Boilerplate text for work orders, identified by its boilerplateId.
 */
public class WorkOrderBoilerplate extends PO implements Serializable {

    /** identifier field */
    private String boilerplateId;

    /** persistent field */
    private String description;

    /** persistent field */
    private String woBoilerplate;

    public String getBoilerplateId() {
        return this.boilerplateId;
    }

    public void setBoilerplateId(String boilerplateId) {
        this.boilerplateId = boilerplateId;
    }

    public String getDescription() {
        return description;
    }
    
    public String getWoBoilerplate() {
        return woBoilerplate;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setWoBoilerplate(String woBoilerplate) {
        this.woBoilerplate = woBoilerplate;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("boilerplateId", getBoilerplateId())
                .toString();
    }

    /**
     * The instanceof test also returns false for a null argument, so no null check is needed
     * before the cast.
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkOrderBoilerplate))
        	return false;
        WorkOrderBoilerplate castOther = (WorkOrderBoilerplate) other;
        // EqualsBuilder treats two null ids as equal, so two records whose ids are not yet set
        // compare equal.
        return new EqualsBuilder().append(this.getBoilerplateId(),
                castOther.getBoilerplateId()).isEquals();
    }

    /**
     * Hashes the same single field that equals compares, which keeps equal objects in the same
     * hash bucket; change both together.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(getBoilerplateId()).toHashCode();
    }

}
