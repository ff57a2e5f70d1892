/*
 * Holds one picture of a part as raw bytes, with its file extension, width and height, last-change
 * user and date, the owning part number and type, and a flag marking the main picture. Identity
 * rests on the ii key alone: equals, hashCode, toString and uniqueStr all read only getIi. Two
 * objects with the same ii therefore compare equal whatever their bytes. Two objects whose ii is
 * still null also compare equal, because EqualsBuilder treats a null pair as equal.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartPictureVO extends VO implements Serializable {
    private String lastChangeUser;
    /**
     * The array is stored and returned by reference, so changing its bytes after a set or get
     * changes what this object holds.
     */
    private byte[] picture;
    private String extension;
    private Date lastChangeDate;

    private Long ii;
    private String partNumber;
    private String partType;
    /**
     * Width and height are boxed Shorts, so they stay null until set rather than reading as 0.
     */
    private Short width;
    private Short height;
    /**
     * Starts false, so a picture is not the main one until setMainPicture(true) is called.
     */
    private boolean mainPicture = false;

    /**
     * Sets only these four fields; the key, part fields and sizes stay null and the flag stays
     * false.
     */
    public PartPictureVO(String lastChangeUser, byte[] picture, String extension, Date lastChangeDate) {
        this.lastChangeUser = lastChangeUser;
        this.picture = picture;
        this.extension = extension;
        this.lastChangeDate = lastChangeDate;
    }

    public PartPictureVO() {
    }

    public PartPictureVO(String extension) {
        this.extension = extension;
    }

    public String getLastChangeUser() {
        return lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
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
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartPictureVO)) return false;
        PartPictureVO castOther = (PartPictureVO) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(this.getIi()).toHashCode();
    }

    /**
     * Joins the runtime class name and the key with "#". An unsaved object with ii null gives
     * "bb.common.PartPictureVO#null", and a subclass instance prints its own class name.
     */
    public String uniqueStr() {
        return getClass().getName() + "#" + getIi();
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long i) {
        ii = i;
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

    public Short getHeight() {
        return height;
    }

    public void setHeight(Short height) {
        this.height = height;
    }


    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    public boolean isMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(boolean mainPicture) {
        this.mainPicture = mainPicture;
    }
}
