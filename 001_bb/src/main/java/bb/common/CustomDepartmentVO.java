/*
 * Holds a department's name and id, both empty strings by default. Equals, hashCode and toString
 * use the name only, so two departments with the same name but different ids count as equal.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the custom department, copied to and from bb.access.po.CustomDepartment by PVFactory.
 */
public class CustomDepartmentVO extends VO implements Serializable {

    private String name = "";
    private String id = "";

    public CustomDepartmentVO() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("name", getName())
            .toString();
    }

    /**
     * Compares by name, not id, so renaming a department changes its identity. A department
     * renamed while in a hash set may no longer be found there.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomDepartmentVO)) return false;
        CustomDepartmentVO castOther = (CustomDepartmentVO) other;
        return new EqualsBuilder()
            .append(this.getName(), castOther.getName())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getName())
            .toHashCode();
    }
}
