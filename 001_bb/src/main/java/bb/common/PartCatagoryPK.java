/*
 * Two-level category key whose equality and hash ignore surrounding spaces and letter case.
 * Getters return the stored values unchanged, and only equals and hashCode normalize them, with
 * null read as empty.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PartCatagoryPK implements Serializable {
    /**
     * Package-private, so code in this package can set both fields without the setters; both
     * default to empty.
     */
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
     * Hashes the same trimmed, upper-cased values that equals compares, with null treated as empty.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(norm(this.getBigCatagory())).append(norm(this.getSmallCatagory())).toHashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class check keeps subclass instances from ever equalling this class; for
        // example ("Abc ", null) equals ("ABC", "").
        if (getClass() != obj.getClass()) {
            return false;
        }
        PartCatagoryPK castOther = (PartCatagoryPK)obj; 
        // Null fields on either side are compared as empty strings.
        return new EqualsBuilder().append(norm(this.getBigCatagory()), norm(castOther.getBigCatagory()))
                                  .append(norm(this.getSmallCatagory()), norm(castOther.getSmallCatagory()))
                                  .isEquals();
    }

    /**
     * Upper-cases with the default locale, so comparisons follow the running platform's case
     * rules.
     */
    private static String norm(String s) {
        return s == null ? "" : s.trim().toUpperCase();
    }
}
