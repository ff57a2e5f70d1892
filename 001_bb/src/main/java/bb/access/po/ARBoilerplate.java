/*
 * Holds a boilerplate record as three strings, and its identity rests on boilerplateId alone.
 * equals and hashCode read only that field and toString prints only it, so description and
 * arBoilerplate can change without moving the object in a hash collection.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARBoilerplate extends PO implements Serializable {

    private String boilerplateId;	
    private String description;	
    private String arBoilerplate;	

    public String getBoilerplateId() { return boilerplateId; }

    public void setBoilerplateId(String boilerplateId) { this.boilerplateId = boilerplateId; }

    public String getDescription() { return description; }

    public String getArBoilerplate() { return arBoilerplate; }

    public void setDescription(String description) { this.description = description; }

    public void setArBoilerplate(String arBoilerplate) { this.arBoilerplate = arBoilerplate; }

    public String toString() {
        return new ToStringBuilder(this).append("boilerplateId", getBoilerplateId()).toString();
    }


    /**
     * A null or non-ARBoilerplate argument fails the instanceof test and returns false. Two
     * instances whose ids are both null compare equal, because EqualsBuilder treats two nulls as
     * equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof ARBoilerplate) ) return false;
        ARBoilerplate castOther = (ARBoilerplate) other;
        return new EqualsBuilder().append(getBoilerplateId(), castOther.getBoilerplateId()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(getBoilerplateId()).toHashCode();
    }

}
