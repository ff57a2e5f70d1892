/*
 * Holds one picture tied to a part key and a sequence number: the image bytes with width, height
 * and extension, plus the last change user and date. equals, hashCode, uniqueStr and toString use
 * only six key fields: the four part key fields, the sequence number and the item number. They
 * never use ii, the picture or its metadata. itemNumber starts at "01", and every other field
 * starts as null or zero.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class WorkInstructionPictureVO
    extends VO
    implements Serializable {

  /**
   * Not part of equals or hashCode, so two objects with different ii values but the same key
   * fields are equal.
   */
  private Long ii;
  private String partNumber;
  private String partType;
  private String partFrom;
  private String setId;
  private String sequenceNumber;
  private String itemNumber = "01";
  private String lastChangeUser;
  /**
   * The setter and getter pass the caller's array itself, so an edit through either reference
   * changes this object.
   */
  private byte[] picture;
  /**
   * Stored as short, so each dimension tops out at 32767; a caller holding an int must narrow it
   * first.
   */
  private short width;
  private short height;
  private String extension;
  private Date ldate;

  public WorkInstructionPictureVO() {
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

  public String getPartFrom() {
    return partFrom;
  }

  public void setPartFrom(String partFrom) {
    this.partFrom = partFrom;
  }

  public String getSequenceNumber() {
    return sequenceNumber;
  }

  public void setSequenceNumber(String sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  public String getLastChangeUser() {
    return lastChangeUser;
  }

  public void setLastChangeUser(String lastChangeUser) {
    this.lastChangeUser = lastChangeUser;
  }

  public short getWidth() {
    return width;
  }

  public void setWidth(short width) {
    this.width = width;
  }

  public short getHeight() {
    return height;
  }

  public void setHeight(short height) {
    this.height = height;
  }

  public String getExtension() {
    return extension;
  }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  public Date getLdate() {
    return ldate;
  }

  public String getSetId() {
    return setId;
  }

  public byte[] getPicture() {
    return picture;
  }

  public void setLdate(Date ldate) {
    this.ldate = ldate;
  }

  public void setSetId(String setId) {
    this.setId = setId;
  }

  public void setPicture(byte[] picture) {
    this.picture = picture;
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
   * Matches on all six key fields, case-sensitively; nulls on both sides count as equal, so two
   * objects with nothing set except the default item number are equal.
   */
  public boolean equals(Object other) {
    if (! (other instanceof WorkInstructionPictureVO)) {
      return false;
    }
    WorkInstructionPictureVO castOther = (WorkInstructionPictureVO) other;
    return new EqualsBuilder()
        .append(this.getPartNumber(), castOther.getPartNumber())
        .append(this.getPartType(), castOther.getPartType())
        .append(this.getPartFrom(), castOther.getPartFrom())
        .append(this.getSetId(), castOther.getSetId())
        .append(this.getSequenceNumber(), castOther.getSequenceNumber())
        .append(this.getItemNumber(), castOther.getItemNumber())
        .isEquals();
  }

  /**
   * Uses the same six fields in the same order as equals, so equal objects get equal hashes.
   */
  public int hashCode() {
    return new HashCodeBuilder()
        .append(this.getPartNumber())
        .append(this.getPartType())
        .append(this.getPartFrom())
        .append(this.getSetId())
        .append(this.getSequenceNumber())
        .append(this.getItemNumber())
        .toHashCode();
  }

  /**
   * Joins the class name and the six key fields with '#', and a null field shows as the text
   * "null"; with only part number P1 set this gives
   * bb.common.WorkInstructionPictureVO#P1#null#null#null#null#01.
   */
  public String uniqueStr() {
    return this.getClass().getName() + "#" +
        this.getPartNumber() + "#" +
        this.getPartType() + "#" +
        this.getPartFrom() + "#" +
        this.getSetId() + "#" +
        this.getSequenceNumber() + "#" +
        this.getItemNumber();
  }

  public String getItemNumber() {
    return itemNumber;
  }

  public void setItemNumber(String itemNumber) {
    this.itemNumber = itemNumber;
  }
}
