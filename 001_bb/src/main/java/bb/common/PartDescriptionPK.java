/*
 * Composite key of part number, part type and language code, so one part can carry one description
 * per language. equals and hashCode compare and fold the three fields in the same order, keeping
 * equal keys on equal hashes. The three-argument constructor fills all fields at once, while the
 * no-argument one leaves them null for bean-style setting.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the part description; equal when all its fields are equal.
 */
public class PartDescriptionPK implements Serializable {

    private String partNumber;
    private String partType;
    private String languageCode;

    public PartDescriptionPK() {
    }

    /**
     * Stores the arguments as given, with no null or format check. A key built with a null
     * language code therefore equals only another key whose language code is also null.
     */
    public PartDescriptionPK(String partNumber, String partType, String languageCode) {
        this.partNumber = partNumber;
        this.partType = partType;
        this.languageCode = languageCode;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("languageCode", getLanguageCode())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof PartDescriptionPK)) return false;
        PartDescriptionPK castOther = (PartDescriptionPK) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getLanguageCode(), castOther.getLanguageCode())
            .isEquals();
    }

    /**
     * Position matters: swapping the partNumber and partType values generally yields a different
     * hash, just as equals treats them as separate positions. All three null gives 861101.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .append(getLanguageCode())
            .toHashCode();
    }
}
