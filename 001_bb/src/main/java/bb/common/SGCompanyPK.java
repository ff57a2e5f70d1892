/*
 * Composite key in which a company id is paired with a validate code. Both fields are part of
 * identity, so the same company id with two different codes gives two distinct keys. equals and
 * hashCode read the fields in the same order and stay consistent only while neither field is
 * changed after the key is stored.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the sg company; equal when all its fields are equal.
 */
public class SGCompanyPK implements Serializable {

    private String companyId;
    /**
     * Part of the key, not a property checked against it. A lookup with the right company id but a
     * different code matches a different key, or no key at all.
     */
    private String validateCode;

    public SGCompanyPK() {
    }

    /**
     * Sets both parts of the key in one call. The no-argument constructor leaves both null, which
     * equals still handles.
     */
    public SGCompanyPK(String companyId, String validateCode) {
        this.companyId = companyId;
        this.validateCode = validateCode;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getValidateCode() {
        return this.validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("companyId", getCompanyId())
            .append("validateCode", getValidateCode())
            .toString();
    }

    /**
     * Returns false for null or other types. Both fields must match null-safely, so ("C1", "X")
     * equals only another ("C1", "X").
     */
    public boolean equals(Object other) {
        if (!(other instanceof SGCompanyPK)) return false;
        SGCompanyPK castOther = (SGCompanyPK) other;
        return new EqualsBuilder()
            .append(this.getCompanyId(), castOther.getCompanyId())
            .append(this.getValidateCode(), castOther.getValidateCode())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getCompanyId())
            .append(getValidateCode())
            .toHashCode();
    }
}
