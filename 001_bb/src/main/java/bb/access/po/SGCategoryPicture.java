/*
 * Holds a picture for a category: a JDBC Blob with its extension, width, height, and last-change
 * user and date, all as plain properties. Identity rests on the category string alone, which
 * equals, hashCode and toString read. No constructor sets the category, so it stays null until
 * setCategory is called.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SGCategoryPicture
        extends PO
        implements Serializable
{

    private String lastChangeUser;
    /**
     * Holds the Blob reference as given; no bytes are read or copied here.
     */
    private java.sql.Blob picture;
    private String extension;
    private Date lastChangeDate;

    private String category;
    private Short width;
    private Short height;

    public Short getHeight()
    {
        return height;
    }

    public void setHeight(Short height)
    {
        this.height = height;
    }

    /**
     * Sets these four fields as given and leaves category, width and height null.
     */
    public SGCategoryPicture(final String lastChangeUser, final java.sql.Blob picture, final String extension, final Date lastChangeDate)
    {
        super();
        this.lastChangeUser = lastChangeUser;
        this.picture = picture;
        this.extension = extension;
        this.lastChangeDate = lastChangeDate;
    }

    public SGCategoryPicture()
    {
    }

    /**
     * Sets only the extension; every other field stays null.
     */
    public SGCategoryPicture(String extension)
    {
        this.extension = extension;
    }

    public String getLastChangeUser()
    {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser)
    {
        this.lastChangeUser = lastChangeUser;
    }

    public Blob getPicture()
    {
        return picture;
    }

    public void setPicture(Blob picture)
    {
        this.picture = picture;
    }

    public String getExtension()
    {
        return extension;
    }

    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    public Date getLastChangeDate()
    {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate)
    {
        this.lastChangeDate = lastChangeDate;
    }

    public String toString()
    {
        return new ToStringBuilder(this).append("category", getCategory()).toString();
    }

    public boolean equals(final Object other)
    {
        if (!(other instanceof SGCategoryPicture))
        { return false; }
        SGCategoryPicture castOther = (SGCategoryPicture) other;
        // With both categories null, EqualsBuilder treats them as equal, so any two pictures whose
        // category was never set are equal even if their images differ.
        return new EqualsBuilder().append(getCategory(), castOther.getCategory()).isEquals();
    }

    public int hashCode()
    {
        // Uses only category to stay consistent with equals; a null category hashes to one fixed
        // value shared by all such pictures.
        return new HashCodeBuilder().append(getCategory()).toHashCode();
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public Short getWidth()
    {
        return width;
    }

    public void setWidth(Short width)
    {
        this.width = width;
    }
}
