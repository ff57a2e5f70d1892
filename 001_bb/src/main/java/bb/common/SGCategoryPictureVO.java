/*
 * Carries one category picture row: the image as a JDBC Blob, its file extension, width and
 * height, the owning category, and who last changed it and when. Identity rests on category alone,
 * since equals, hashCode and toString read only that field. Two pictures of the same category are
 * therefore treated as the same object whatever their image, size or audit data.
 */
package bb.common;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Transfer object for a record in the CATEGORYPICTURE table.
 *
 */
public class SGCategoryPictureVO extends VO implements Serializable {
    private String lastChangeUser;
    private Blob picture;
    private String extension;
    private Date lastChangeDate;
    private String category;
    
    /**
     * Width and height are boxed Shorts, so they stay null until set; callers that unbox them must
     * check for null first.
     */
    private Short width;
    
    private Short height;
    
    /**
     * Attribute height.
     * 
     * @return Short
     * @stereotype property
     */
    public Short getHeight() {
        return height;
    }
    
    /**
     * Attribute height.
     * 
     * @param height
     * @stereotype property
     */
    public void setHeight(Short height) {
        this.height = height;
    }

    /**
     * @param lastChangeUser
     * @param picture
     * @param extension
     * @param lastChangeDate
     * @stereotype constructor
     */
    public SGCategoryPictureVO(String lastChangeUser, Blob picture, String extension, Date lastChangeDate) {
        // This constructor leaves category, width and height null. Set category before comparing
        // or hashing, because a null category makes all such instances equal to each other.
        this.lastChangeUser = lastChangeUser;
        this.picture = picture;
        this.extension = extension;
        this.lastChangeDate = lastChangeDate;
    }

    /**
     * @stereotype constructor
     */
    public SGCategoryPictureVO() {

    }

    /**
     * Sets only the extension; everything else, category included, starts out null.
     */
    public SGCategoryPictureVO(String extension) {
        this.extension = extension;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public Blob getPicture() {
        return picture;
    }

    public void setPicture(Blob picture) {
        this.picture = picture;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return new ToStringBuilder(this).append("category", getCategory()).toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object other) {
        // There is no same-reference shortcut, so even comparing an instance with itself goes
        // through the category check. That check still returns true, because EqualsBuilder treats
        // two nulls or two equal strings as a match.
        if (( other instanceof SGCategoryPictureVO) == false) return false;
        SGCategoryPictureVO castOther = (SGCategoryPictureVO)other;
        return new EqualsBuilder().append(this.getCategory(), castOther.getCategory()).isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Uses the same single field as equals, which keeps equal objects on equal hash codes. Any
        // field added to equals must be added here too.
        return new HashCodeBuilder().append(this.getCategory()).toHashCode();
    }

    /**
     * Associated CategoryID(FK)
     * @return String
     */
    public String getCategory() {
        return category;
    }

    /**
     * Associated CategoryID(FK)
     * @param category
     */
    public void setCategory(String category) {
        this.category = category;
    }
    
    /**
     * Attribute width.
     * @return Short
     * @stereotype property
     */
    public Short getWidth() {
        return width;
    }
    
    /**
     * Attribute width.
     * @param width
     * @stereotype property
     */
    public void setWidth(Short width) {
		this.width = width;
	}

}
