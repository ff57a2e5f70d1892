/*
 * Holds one picture attached to a part: the image as a JDBC Blob with its file extension and pixel
 * size, the part it belongs to, who last changed it and when, and whether it is the main picture.
 * It can be built empty, with just an extension, or with user, picture, extension and date.
 * Equality, hash code and string form rest on ii alone. Two pictures with the same ii are
 * therefore equal whatever their image or part, and two unsaved pictures whose ii is null are
 * equal to each other.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartPicture extends PO implements Serializable {
    private String lastChangeUser;
    /**
     * The Blob is stored by reference; its bytes are not read or copied into this object.
     */
    private Blob picture;
    private String extension;
    private Date lastChangeDate;
    private Long ii;
    private String partNumber;
    private String partType;
    /**
     * Short, so width and height can be null and cannot exceed 32767.
     */
    private Short width;
    private Short height;

    public Short getHeight() {
        return height;
    }

    public void setHeight(Short height) {
        this.height = height;
    }

    /**
     * Leaves ii, partNumber, partType, width and height null and mainPicture false. The caller
     * must set ii before equals and hashCode can tell this picture apart from other new ones.
     */
    public PartPicture(String lastChangeUser, Blob picture, String extension, Date lastChangeDate) {
        this.lastChangeUser = lastChangeUser;
        this.picture = picture;
        this.extension = extension;
        this.lastChangeDate = lastChangeDate;
    }

    public PartPicture() {
        
    }

    public PartPicture(String extension) {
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
    
    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * instanceof also rejects null. A subclass instance with the same ii compares equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartPicture) ) return false;
        PartPicture castOther = (PartPicture) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes only ii, to match equals. Changing ii after the object is in a HashSet or used as a
     * HashMap key leaves it in the wrong bucket.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
    public Long getIi() {
        return ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public Short getWidth() {
        return width;
    }

    public void setWidth(Short width) {
        this.width = width;
    }
    
    /**
     * Primitive flag, false unless set. It is declared after the methods, but it is still
     * initialised before any constructor body runs.
     */
    private boolean mainPicture = false;

    public boolean isMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(boolean mainPicture) {
        this.mainPicture = mainPicture;
    }
}
