/*
 * Keeps an id and a name for one job category; equals, hashCode and toString read the id only, so
 * categories that share an id match whatever their names.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent custom job category; PVFactory copies it to and from CustomJobCategoryVO.
 */
public class CustomJobCategory extends PO implements Serializable {

    /**
     * Empty by default, which makes any two fresh instances equal and gives them the same hash
     * until an id is assigned.
     */
    private String id = "";
    private String name = "";

    public CustomJobCategory() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    /**
     * Returns false on null, since instanceof fails for it.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomJobCategory)) return false;
        CustomJobCategory castOther = (CustomJobCategory) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
