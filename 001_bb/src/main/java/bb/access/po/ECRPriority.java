/*
 * Stores a priority level as an int id, a priority string and a description; the id alone drives
 * equals, hashCode and toString. A new object has id 0, so priorities whose id was never set all
 * compare equal to one another.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ecr priority; PVFactory copies it to and from ECRPriorityVO.
 */
public class ECRPriority extends PO implements Serializable {

    private int id = 0;
    private String priority = "";
    private String description = "";

    public ECRPriority() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Prints only the id, as ClassName@hash[id=3] for id 3 in ToStringBuilder's default style.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Compares the int ids with ==, so priorities with equal ids match even when their priority
     * text or description differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ECRPriority)) return false;
        ECRPriority castOther = (ECRPriority) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * For id 5 the builder computes 17 times 37 plus 5, which is 634; id 0 gives 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
