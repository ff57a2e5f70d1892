/*
 * Holds one picture for a work instruction step, with the image data as a JDBC Blob, its size as
 * two shorts and its file extension. Unlike the other classes here, identity is a six-part natural
 * key: part number, part type, part from, set id, sequence number and item number, read in the
 * same order by equals, hashCode and toString. The ii field, the size, the dates and the image
 * data take no part in equality.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent work instruction picture; PVFactory copies it to and from WorkInstructionPictureVO.
 */
public class WorkInstructionPicture extends PO implements Serializable {

    /**
     * Not part of equals or hashCode, so two pictures with different ii values but the same six
     * key fields are treated as the same picture in sets and maps.
     */
    private Long ii;
    private String partNumber;
    private String partType;
    private String partFrom;
    private String sequenceNumber;
    private String lastChangeUser;
    /**
     * width and height are shorts, so they hold values up to 32767 and read 0 when unset.
     */
    private short width;
    private short height;
    private String extension;
    private Date ldate;
    private String setId;
    /**
     * A java.sql.Blob is a JDBC handle; drivers commonly keep the bytes in the database and read
     * them on demand, so the data may be readable only while its connection or transaction lasts.
     */
    private Blob picture;
    /**
     * Defaults to "01" while the other key parts start null, so a new picture already has one key
     * part filled.
     */
    private String itemNumber = "01";

    public WorkInstructionPicture() {
    }

    public Long getIi() {
        return this.ii;
    }

    public void setIi(Long ii) {
        this.ii = ii;
    }

    public String getPartNumber() {
        return this.partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartType() {
        return this.partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartFrom() {
        return this.partFrom;
    }

    public void setPartFrom(String partFrom) {
        this.partFrom = partFrom;
    }

    public String getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getLastChangeUser() {
        return this.lastChangeUser;
    }

    public void setLastChangeUser(String lastChangeUser) {
        this.lastChangeUser = lastChangeUser;
    }

    public short getWidth() {
        return this.width;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    public short getHeight() {
        return this.height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public Date getLdate() {
        return this.ldate;
    }

    public void setLdate(Date ldate) {
        this.ldate = ldate;
    }

    public String getSetId() {
        return this.setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public Blob getPicture() {
        return this.picture;
    }

    public void setPicture(Blob picture) {
        this.picture = picture;
    }

    public String getItemNumber() {
        return this.itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("partNumber", getPartNumber())
            .append("partType", getPartType())
            .append("partFrom", getPartFrom())
            .append("setId", getSetId())
            .append("sequenceNumber", getSequenceNumber())
            .append("itemNumber", getItemNumber())
            .toString();
    }

    /**
     * All six key fields must match; a null field matches only another null, so partly filled keys
     * can still compare equal, for example two new instances whose only set key part is the
     * default itemNumber "01".
     */
    public boolean equals(Object other) {
        if (!(other instanceof WorkInstructionPicture)) return false;
        WorkInstructionPicture castOther = (WorkInstructionPicture) other;
        return new EqualsBuilder()
            .append(this.getPartNumber(), castOther.getPartNumber())
            .append(this.getPartType(), castOther.getPartType())
            .append(this.getPartFrom(), castOther.getPartFrom())
            .append(this.getSetId(), castOther.getSetId())
            .append(this.getSequenceNumber(), castOther.getSequenceNumber())
            .append(this.getItemNumber(), castOther.getItemNumber())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPartNumber())
            .append(getPartType())
            .append(getPartFrom())
            .append(getSetId())
            .append(getSequenceNumber())
            .append(getItemNumber())
            .toHashCode();
    }
}
