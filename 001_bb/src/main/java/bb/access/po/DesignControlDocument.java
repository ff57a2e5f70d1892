/*
 * Describes one file attached to a design control: a sequence, a description, a DT value, dates,
 * comments, the last change user, an extension, a file name and a length, tagged with a
 * designControlNumber like the one DesignControl is keyed on. Identity rests on the ii field
 * alone, so equals, hashCode and toString ignore every other property.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Defaults set at declaration are empty strings for sequence, description, dt, comments, last
 * change user and doc name, pdf for the extension, 0 for the length and the construction time for
 * lastChangeDate. DocumentDate starts null.
 */
public class DesignControlDocument extends PO implements Serializable {

	/* 自动编号 */
	private Long ii;
	/* 设计控制编号 */
	private String designControlNumber;	
	/* 序号 */
	private String sequence = "";	
	/* 文档描述 */
	private String description = "";	
	/* DT */
	private String dt = "";
	/* 日期-日期 */
	private Date documentDate;
	/* 备注 */
	private String comments = "";
	/* 最后修改用户 */
	private String lastChangeUser = "";
	/* 扩展名 */
    private String extension = "pdf";
    /* 最后修改日期-日期 */
    private Date lastChangeDate = new Date();
    private long docLength = 0;
    /**
     * No constructor takes docLength or docName, so both are filled only through their setters.
     */
    private String docName ="";

	public long getDocLength() {
		return docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	
	
	
	// Constructors

	/** default constructor */
	public DesignControlDocument() {
	}

	/** minimal constructor */	
	public DesignControlDocument(String designControlNumber, String sequence,
			String extension)
    {
		this.designControlNumber = designControlNumber;		
		this.sequence = sequence;		
		// A null extension passed here replaces the pdf default with null.
		this.extension = extension;
    }

	// Property accessors

	public Long getIi() {
		// Stays null until setIi is called, because no constructor assigns it.
		return ii;
	}

	public void setIi(Long ii) {
		this.ii = ii;
	}	

	public String getDesignControlNumber() {
		return designControlNumber;
	}

	public void setDesignControlNumber(String designControlNumber) {
		this.designControlNumber = designControlNumber;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDt() {
		return dt;
	}

	public void setDt(String dt) {
		this.dt = dt;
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
		// Prints only ii, so a document whose ii is unset shows a null there.
		return new ToStringBuilder(this)
				.append("ii", getIi()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof DesignControlDocument))
			return false;
		DesignControlDocument castOther = (DesignControlDocument) other;
		// Only ii is compared. Documents whose ii are both null count as equal and share one hash
		// code, so a hash set holds just one of them until ii values differ.
		return new EqualsBuilder().append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}

}
