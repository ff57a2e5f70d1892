/*
 * Maps a zip code id to its name, and the default constructor starts both fields as empty strings.
 * Equality, hashing and toString use zipId alone, so two entries with the same id but different
 * names are equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ZipCode extends PO implements Serializable
{
    /** identifier field */
    private String zipId = "";

    /** nullable persistent field */
    private String zipName = "";

    /** full constructor */
    public ZipCode(String zipId, String zipName)
    {
        // The full constructor may replace the empty-string defaults with null.
        this.zipId = zipId;
        this.zipName = zipName;
    }

    /** default constructor */
    public ZipCode()
    {
    }

    public String getZipId()
    {
        return this.zipId;
    }

    public void setZipId(String zipId)
    {
        this.zipId = zipId;
    }

    public String getZipName()
    {
        return this.zipName;
    }

    public void setZipName(String zipName)
    {
        this.zipName = zipName;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("zipId", getZipId()).toString();
    }

    public boolean equals(Object other)
    {
        // No same-reference shortcut is taken, and instanceof rejects null. EqualsBuilder then
        // compares ids and treats two null ids as equal.
        if ( !(other instanceof ZipCode) ) return false;
        ZipCode castOther = (ZipCode) other;
        return new EqualsBuilder()
            .append(this.getZipId(), castOther.getZipId())
            .isEquals();
    }

    public int hashCode()
    {
        return new HashCodeBuilder()
            .append(getZipId())
            .toHashCode();
    }

}
