/*
 * Holds a part security level as an id and a description. Equality, hash code and string form all
 * use levelId alone, so two levels with the same id but different descriptions are equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Represents a part security level.
 */
public class PartSecurityLevel extends PO implements Serializable {
    

    private String levelDescription;
    private String levelId;

    public String getLevelDescription() {
        return levelDescription;
    }

    public void setLevelDescription(String levelDescription) {
        this.levelDescription = levelDescription;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("levelId", getLevelId())
            .toString();
    }

    public boolean equals(Object other) {
        if ( !(other instanceof PartSecurityLevel) ) return false;
        PartSecurityLevel castOther = (PartSecurityLevel) other;
        return new EqualsBuilder()
            .append(this.getLevelId(), castOther.getLevelId())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getLevelId())
            .toHashCode();
    }
    
    /**
     * Builds a text key from the runtime class name and levelId, such as
     * bb.access.po.PartSecurityLevel#A for id A. A subclass gives a different prefix, and a null
     * id yields the word null after the hash sign.
     */
    public String uniqueStr(){
        return this.getClass().getName() + "#" + getLevelId();
    }
}
