/*
 * Carries a numeric id with a priority text and a description. The id alone drives equality,
 * hashing and the printed form. Two priorities with the same id are thus equal regardless of their
 * text.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the ecr priority, copied to and from bb.access.po.ECRPriority by PVFactory.
 */
public class ECRPriorityVO extends VO implements Serializable {

    /**
     * A primitive int, so a new instance has id 0 rather than null; two unset instances are
     * therefore equal.
     */
    private int id = 0;
    private String priority = "";
    private String description = "";

    public ECRPriorityVO() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Compares the int ids by value, with no null case for the id. A null argument is rejected by
     * instanceof.
     */
    public boolean equals(Object other) {
        if (!(other instanceof ECRPriorityVO)) return false;
        ECRPriorityVO castOther = (ECRPriorityVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * HashCodeBuilder adds the int to 17 × 37, so id 5 hashes to 629 + 5 = 634 and an unset id 0
     * to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
