/*
 * Describes one category record keyed by its category string, with a version number, last-change
 * user and date, free-text comments and two flags, all held as plain properties. equals and
 * hashCode use only the category, and toString prints it under the label "ii".
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SGCategory
    extends PO
    implements Serializable
{


    private String category = "";
    /**
     * Only field without a default, so getVersion returns null on a new object until setVersion is
     * called.
     */
    private Integer version;
    private String lastChangeUser = "";
    /**
     * Set to the moment the object is created, not to any stored value, until setLastChangeDate
     * replaces it.
     */
    private Date lastChangeDate = new Date();
    private String comments = "";
    private boolean havePicture = false;
    /**
     * Starts true, whereas havePicture starts false.
     */
    private boolean sgTypeIsManual = true;

    public SGCategory()
    {
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public Integer getVersion()
    {
        return version;
    }

    public void setVersion(Integer version)
    {
        this.version = version;
    }

    public String getLastChangeUser()
    {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    public Date getLastChangeDate()
    {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public boolean isHavePicture()
    {
        return havePicture;
    }

    public void setHavePicture(boolean havePicture)
    {
        this.havePicture = havePicture;
    }

    public boolean isSgTypeIsManual()
    {
        return sgTypeIsManual;
    }

    public void setSgTypeIsManual(boolean sgTypeIsManual)
    {
        this.sgTypeIsManual = sgTypeIsManual;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("ii", getCategory()).toString();
    }

    public boolean equals(final Object other)
    {
        if (!(other instanceof SGCategory))
        { return false; }
        SGCategory castOther = (SGCategory) other;
        // Only category is compared; since it defaults to the empty string, two new objects are
        // equal until one of them gets a different category.
        return new EqualsBuilder().append(getCategory(), castOther.getCategory()).isEquals();
    }

    public int hashCode()
    {
        // Uses the same single field as equals, so equal categories always produce equal hashes.
        return new HashCodeBuilder().append(getCategory()).toHashCode();
    }


}
