/*
 * Holds a department's id and name, but equals, hashCode and toString use the name only, so two
 * departments with different ids and the same name compare equal. Both fields start as empty
 * strings.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom department; PVFactory copies it to and from CustomDepartmentVO.
 */
public class CustomDepartment extends PO implements Serializable {

    private String name = "";
    private String id = "";

    public CustomDepartment() {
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

    public boolean equals(Object other) {
        if (!(other instanceof CustomDepartment)) return false;
        CustomDepartment castOther = (CustomDepartment) other;
        return new EqualsBuilder()
            .append(this.getName(), castOther.getName())
            .isEquals();
    }

    /**
     * Because identity is the name, renaming a department while it is held in a HashSet or HashMap
     * leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getName())
            .toHashCode();
    }
}
