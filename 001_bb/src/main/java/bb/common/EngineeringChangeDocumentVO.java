/*
 * Carries the metadata of a document attached to an engineering change as a serializable VO:
 * change number, description, dates, comments, last editor, file name, extension and byte length.
 * Identity rests on the Long ii alone. equals, hashCode and toString all read only that field, so
 * two objects with the same ii count as the same document whatever their other fields hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EngineeringChangeDocumentVO extends VO implements Serializable {
	
	private Long ii;
	/**
	 * String fields start as empty strings, so their getters return "" instead of null until a
	 * setter stores null.
	 */
	private String engineeringChangeNumber = "";
	private String docDescription = "";
	private Date documentDate;
	private String comments = "";
	private String lastChangeUser = "";
	private Date lastChangeDate;
	private String extension = "";
	private String docFileName = "";
	/**
	 * A primitive long, so docLength is 0 until set and can never be null.
	 */
	private long docLength;
	
	public EngineeringChangeDocumentVO() {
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
	public String getEngineeringChangeNumber() {
		return engineeringChangeNumber;
	}
	public void setEngineeringChangeNumber(String engineeringChangeNumber) {
		this.engineeringChangeNumber = engineeringChangeNumber;
	}
	/**
	 * Prints only ii, so a logged document shows no file name or change number.
	 */
	public String toString() {
        return new ToStringBuilder(this).append(
        		"ii",getIi()).
        toString();
    }
    
    public boolean equals(Object other) {
        // instanceof also rejects null, and it lets a subclass instance compare equal when its ii
        // matches.
        if ( !(other instanceof EngineeringChangeDocumentVO) ) return false;
        EngineeringChangeDocumentVO castOther = (EngineeringChangeDocumentVO)other;
        // EqualsBuilder treats two null values as equal, so two documents whose ii are both null
        // compare equal.
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes only ii, matching equals, so equal objects share a hash; an object whose ii changes
     * after it goes into a HashSet or becomes a HashMap key is no longer found there.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }
	
}
