/*
 * Composite key of a code and a language. The empty constructor leaves both null, and the
 * two-argument constructor stores them as given. equals and hashCode cover both fields, code
 * first.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the non conformance code description; equal when all its fields are equal.
 */
public class NonConformanceCodeDescriptionPK implements Serializable {

    private String code;
    private String language;

    public NonConformanceCodeDescriptionPK() {
    }

    /**
     * No validation is done. Null or empty values are kept and still compare and hash normally.
     */
    public NonConformanceCodeDescriptionPK(String code, String language) {
        this.code = code;
        this.language = language;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("code", getCode())
            .append("language", getLanguage())
            .toString();
    }

    /**
     * Subclass instances pass the instanceof test. Two keys whose codes and languages are both
     * null compare equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof NonConformanceCodeDescriptionPK)) return false;
        NonConformanceCodeDescriptionPK castOther = (NonConformanceCodeDescriptionPK) other;
        return new EqualsBuilder()
            .append(this.getCode(), castOther.getCode())
            .append(this.getLanguage(), castOther.getLanguage())
            .isEquals();
    }

    /**
     * For code "A" and a null language the hash is (629 + 65)*37 = 25678.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCode())
            .append(getLanguage())
            .toHashCode();
    }
}
