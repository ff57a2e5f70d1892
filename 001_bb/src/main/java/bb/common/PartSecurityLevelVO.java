/*
 * Pairs a security level id with its description and provides two sort-name constants. Equality,
 * hashing, toString and uniqueStr all go by levelId only. Because levelId starts as "", two new
 * objects are equal until an id is set.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartSecurityLevelVO extends VO implements Serializable {
    /**
     * Unlike the other sort strings in these classes, these name bare properties with no alias
     * prefix.
     */
    public static final String ORDER_BY_LEVELID = "levelId";
    public static final String ORDER_BY_LEVELDESCRIPTION = "levelDescription";

    private String levelId = "";
    private String levelDescription = "";

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String l) {
        this.levelId = l;
    }

    public String getLevelDescription() {
        return levelDescription;
    }

    public void setLevelDescription(String l) {
        this.levelDescription = l;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("levelId", getLevelId())
                .toString();
    }

    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartSecurityLevelVO)) return false;
        PartSecurityLevelVO castOther = (PartSecurityLevelVO) other;
        return new EqualsBuilder()
                .append(this.getLevelId(), castOther.getLevelId())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getLevelId())
                .toHashCode();
    }

    /**
     * For levelId "A" this gives "bb.common.PartSecurityLevelVO#A".
     */
    public String uniqueStr() {
        return getClass().getName() + "#" + getLevelId();
    }

}
