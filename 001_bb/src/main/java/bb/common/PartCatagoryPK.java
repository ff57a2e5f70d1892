package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Category key compared case-blind and ignoring outer spaces, with null treated as empty.
 */
public class PartCatagoryPK implements Serializable {
    String bigCatagory = "";
    String smallCatagory = "";

    public PartCatagoryPK() {
    }
    public PartCatagoryPK(String bigCatagory, String smallCatagory) {
        this.bigCatagory = bigCatagory;
        this.smallCatagory = smallCatagory;
    }

    public String getBigCatagory() {
        return bigCatagory;
    } 
    public void setBigCatagory(String bigCatagory) {
        this.bigCatagory = bigCatagory;
    }
    public String getSmallCatagory() {
        return smallCatagory;
    }
    public void setSmallCatagory(String smallCatagory) {
        this.smallCatagory = smallCatagory;
    }

    /**
     * Hashes the raw strings while equals trims and upper-cases them, so equal keys like "a" and
     * "A" can hash apart.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getBigCatagory()).append(this.getSmallCatagory()).toHashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass is never equal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PartCatagoryPK castOther = (PartCatagoryPK)obj; 
        // Rewrites the other object's null fields to empty strings, changing it as a side effect;
        // a null in this object still throws on trim.
        if (castOther.getBigCatagory() == null) castOther.setBigCatagory("");
        if (castOther.getSmallCatagory() == null) castOther.setSmallCatagory("");

        return new EqualsBuilder().append(this.getBigCatagory().trim().toUpperCase(), castOther.getBigCatagory().trim().toUpperCase())
                                  .append(this.getSmallCatagory().trim().toUpperCase(), castOther.getSmallCatagory().trim().toUpperCase())
                                  .isEquals();
    }
}
