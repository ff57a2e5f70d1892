/*
 * Holds an id and a name, both empty strings by default. Equals, hashCode and toString use the id
 * only, and the name plays no part in identity.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the custom goods breed, copied to and from bb.access.po.CustomGoodsBreed by PVFactory.
 */
public class CustomGoodsBreedVO extends VO implements Serializable {

    private String id = "";
    private String name = "";

    public CustomGoodsBreedVO() {
    }

    public String getId() {
        return this.id;
    }

    /**
     * A new id changes both equality and hash code. Set it before the object is stored in a hash
     * set or used as a map key.
     */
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
     * The name is ignored here, so two breeds with the same id but different names are equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CustomGoodsBreedVO)) return false;
        CustomGoodsBreedVO castOther = (CustomGoodsBreedVO) other;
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
