/*
 * Composite key of an id and a language; equals and hashCode use both fields, so a hash-based set
 * of these keys keeps at most one entry per id and language pair.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of an address description in one language (customer, vendor or manufacturer id and the
 * language); equal when all its fields are equal.
 */
public class CustomerVendorDescriptionPK implements Serializable {

    /**
     * Both start null; a key with only id set differs from one with the same id and a language
     * set.
     */
    private String id;
    private String language;

    public CustomerVendorDescriptionPK() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .append("language", getLanguage())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CustomerVendorDescriptionPK)) return false;
        CustomerVendorDescriptionPK castOther = (CustomerVendorDescriptionPK) other;
        // Languages compare with String.equals, so case counts: the same id with "en" and with
        // "EN" gives two distinct keys.
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .append(this.getLanguage(), castOther.getLanguage())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .append(getLanguage())
            .toHashCode();
    }
}
