/*
 * Carries one drawing row joined with its part's identity and description, as a plain serializable
 * bean filled through setters and read through getters. The three part fields identify the part.
 * partRevision and revision are two separate values. The remaining fields describe the drawing
 * file itself, and no field is computed from another.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A drawing (dwg) of a part with the part's description and revision; picture holds the preview
 * as PNG bytes.
 */
public class PartDwgWithPartInfoResult implements Serializable {

	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String partDescription = "";
	private String partRevision = "";
	private String revision = "";
	private String lastChangeUser = "";
	/**
	 * Date is mutable and is stored and returned as the same object, so changing it outside alters
	 * this bean; null until set.
	 */
	private Date lastChangeDate = null;
	/**
	 * Boxed and null until set, so unboxing it to a long before a setter has run throws
	 * NullPointerException.
	 */
	private Long dwgLength = null;
	private String dwgExtension = "";
	/**
	 * The setter keeps the caller's array and the getter hands back that same array, so writing
	 * into either one changes this bean's picture; null until set.
	 */
	private byte[] picture = null;

	public PartDwgWithPartInfoResult() {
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

	public String getPartDescription() {
		return partDescription;
	}

	public void setPartDescription(String partDescription) {
		this.partDescription = partDescription;
	}

	public String getPartRevision() {
		return partRevision;
	}

	public void setPartRevision(String partRevision) {
		this.partRevision = partRevision;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getLastChangeUser() {
		return lastChangeUser;
	}

	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Long getDwgLength() {
		return dwgLength;
	}

	public void setDwgLength(Long dwgLength) {
		this.dwgLength = dwgLength;
	}

	public String getDwgExtension() {
		return dwgExtension;
	}

	public void setDwgExtension(String dwgExtension) {
		this.dwgExtension = dwgExtension;
	}

	public byte[] getPicture() {
		return picture;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}
}
