/*
 * Describes one document attached to an engineering change request in a serializable VO: request
 * number, description, document and change dates, comments, last editor, file name, extension and
 * length. equals, hashCode and toString look only at the Long ii, so that value alone decides
 * identity. Objects that differ in every other field still match when their ii agree.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringChangeRequestDocumentVO extends VO implements Serializable {
	
	private Long ii;
	/**
	 * Every String field starts as "", so a new instance returns empty strings, not null, until a
	 * setter says otherwise; ii and the two Date fields start null.
	 */
	private String engineeringChangeRequestNumber = "";
	private String docDescription = "";
	private Date documentDate;
	private String comments = "";
	private String lastChangeUser = "";
	private Date lastChangeDate;
	private String extension = "";
	private String docFileName = "";
	/**
	 * docLength is a primitive long and reads 0 on a new instance.
	 */
	private long docLength;
	
	public EngineeringChangeRequestDocumentVO() {
		super();
	}
	public Long getIi() {
		return ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getDocDescription() {
		return docDescription;
	}
	public void setDocDescription(String docDescription) {
		this.docDescription = docDescription;
	}
	public Date getDocumentDate() {
		return documentDate;
	}
	public void setDocumentDate(Date documentDate) {
		this.documentDate = documentDate;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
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
	
	public String getExtension() {
		return extension;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public String getDocFileName() {
		return docFileName;
	}
	public void setDocFileName(String docFileName) {
		this.docFileName = docFileName;
	}
	public long getDocLength() {
		return docLength;
	}
	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

	/**
	 * The ToStringBuilder output names only the ii field.
	 */
	public String toString() {
        return new ToStringBuilder(this).append(
        		"ii",getIi()).
        toString();
    }
    
    public boolean equals(Object other) {
        // An argument that is null or not of this type gives false at once, and that check is what
        // keeps the cast below from failing.
        if ( !(other instanceof EngineeringChangeRequestDocumentVO) ) return false;
        EngineeringChangeRequestDocumentVO castOther = (EngineeringChangeRequestDocumentVO)other;
        // When both ii values are null, EqualsBuilder returns true, so any two instances never
        // given an ii are equal.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Built from ii only, the hash stays consistent with equals; changing ii on an object already
     * held in a hashed collection leaves it under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
	public String getEngineeringChangeRequestNumber() {
		return engineeringChangeRequestNumber;
	}
	/**
	 * The number is stored as given; null replaces the empty-string default.
	 */
	public void setEngineeringChangeRequestNumber(
			String engineeringChangeRequestNumber) {
		this.engineeringChangeRequestNumber = engineeringChangeRequestNumber;
	}
	
}
