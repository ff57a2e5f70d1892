/*
 * Stores the data for one picture tied to an ncr number, such as its file extension, upload time,
 * length, name and comments, as a plain bean with no logic between fields. Equality, hashing and
 * the printed form depend only on ii, so two pictures with the same ii count as one in sets and
 * maps.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ncr picture; PVFactory copies it to and from NCRPictureVO.
 */
public class NCRPicture extends PO implements Serializable {

    /**
     * String fields start as empty strings rather than null, while ii, uploadTime and
     * pictureLength start null until they are set.
     */
    private String ncrNumber = "";
    private Long ii;
    private String extension = "";
    private Date uploadTime;
    private Long pictureLength;
    private String pictureName = "";
    private String comments = "";

    public NCRPicture() {
    }

    public String getNcrNumber() {
        return this.ncrNumber;
    }

    public void setNcrNumber(String ncrNumber) {
        this.ncrNumber = ncrNumber;
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * picture's upload time.
     */
    public Date getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getPictureLength() {
        return this.pictureLength;
    }

    public void setPictureLength(Long pictureLength) {
        this.pictureLength = pictureLength;
    }

    public String getPictureName() {
        return this.pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getComments() {
        return this.comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    public boolean equals(Object other) {
        // A null argument or any object that is not an NCRPicture fails the instanceof test and
        // yields false, but a subclass instance passes it.
        if (!(other instanceof NCRPicture)) return false;
        NCRPicture castOther = (NCRPicture) other;
        // EqualsBuilder treats two null ii values as equal, so two pictures that have no ii yet
        // compare equal.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes only ii, which keeps it consistent with equals; if ii changes while the picture is in
     * a HashSet or is a HashMap key, later lookups miss it.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
}
