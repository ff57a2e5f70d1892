/*
 * Holds one certificate description: an int id starting at 0 and its text. Equality, hashing and
 * the text form use only the id.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the certificate description, copied to and from bb.access.po.CertificateDescription by PVFactory.
 */
public class CertificateDescriptionVO extends VO implements Serializable {

    /**
     * A primitive, so it is never null; a new record has id 0, and two records that both still
     * hold 0 compare equal.
     */
    private int id = 0;
    private String description = "";

    public CertificateDescriptionVO() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("id", getId())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof CertificateDescriptionVO)) return false;
        CertificateDescriptionVO castOther = (CertificateDescriptionVO) other;
        return new EqualsBuilder()
            .append(this.getId(), castOther.getId())
            .isEquals();
    }

    /**
     * For an int the builder gives 17 × 37 + id, so id 5 hashes to 634 and the default id 0 hashes
     * to 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getId())
            .toHashCode();
    }
}
