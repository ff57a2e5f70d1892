/*
 * Pairs a trimmed identifier with free-text description, and bases equality, hashing and ordering
 * on the identifier alone. The description appears only in toString, so sorted sets and maps built
 * from these objects treat entries sharing an identifier as one.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class BB2DoubleString implements Serializable, Comparable {
    private String identifier = "";
    private String description = "";


    public BB2DoubleString() {
    }

    public BB2DoubleString(String ident, String desc) {
        // Trimming here and in setIdentifier makes " A1" equal "A1"; a null ident throws
        // NullPointerException.
        identifier = ident.trim();
        description = desc;
    }

    public BB2DoubleString(Float ident, String desc) {
        // String.valueOf turns 1.5f into "1.5" and a null Float into "null".
        this(String.valueOf(ident), desc);
    }


    public void setIdentifier(String ident) {
        identifier = ident.trim();
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        return getIdentifier() + " " + getDescription();
    }

    public boolean equals(Object other) {
        if (!(other instanceof BB2DoubleString)) return false;
        BB2DoubleString castOther = (BB2DoubleString) other;
        return new EqualsBuilder()
                .append(this.getIdentifier(), castOther.getIdentifier())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(getIdentifier())
                .toHashCode();
    }

    public int compareTo(Object obj) {

        // Null or any other type gives -1, placing this object before it.
        if (!(obj instanceof BB2DoubleString)) return -1;
        BB2DoubleString castObj = (BB2DoubleString) obj;
        // Identifiers are compared lexically and case-sensitively, consistent with equals.
        return new CompareToBuilder()
                .append(this.getIdentifier(), castObj.getIdentifier())
                .toComparison();

    }
}
