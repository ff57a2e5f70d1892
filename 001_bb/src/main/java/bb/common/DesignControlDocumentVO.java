/*
 * Describes a stored document filed under a design control number and sequence: description,
 * document date, comments, file extension, document name and length, plus last-change user and
 * time. Identity rests on the numeric ii alone: equals, hashCode, toString and uniqueStr all read
 * only that field. Because ii defaults to 0, every document not yet given an ii compares equal to
 * every other one and shares its hash code.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>设计控制文档实体VO.</p>
 */
public class DesignControlDocumentVO extends VO implements Serializable {

	/**
	 * Leaves every field at its initializer, so extension is "pdf", ii is 0 and lastChangeDate is
	 * the time taken at construction.
	 */
	public DesignControlDocumentVO() {
	}
	
	/**
	 * Field initializers run before this body, so the arguments overwrite the defaults; passing
	 * null for extension replaces "pdf" with null.
	 */
	public DesignControlDocumentVO(String designControlNumber, String sequence, String extension) {
		this.designControlNumber = designControlNumber;
		this.sequence = sequence;
		this.extension = extension;
	}
	
	/**
	 * Boxed Long starting at 0L; setIi(null) is allowed, and two documents with null ii are equal
	 * under EqualsBuilder.
	 */
	private Long ii = 0L;
	private String designControlNumber = ""; //设计控制编号
	private String sequence = ""; //序列号
	private String description = "";
	private String dt = "";
	private Date documentDate;
	private String comments = "";
	private String lastChangeUser = "";
	private String extension = "pdf";
	/**
	 * Stamped from BB2TimeFactory once per new instance, so it records creation time until
	 * setLastChangeDate replaces it.
	 */
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
    /**
     * Primitive long, so it reads 0 rather than null until set.
     */
    private long docLength = 0;
    private String docName = "";
	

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

	public Long getIi() {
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
        return new ToStringBuilder(this)
            .append("ii", this.getIi())
            .toString();
    }

    /**
     * There is no same-reference check, but an object still equals itself because its ii matches
     * its own; null and other types return false.
     */
    public boolean equals(Object other) {
    	if ( !(other instanceof DesignControlDocumentVO) ) return false;
    	DesignControlDocumentVO castOther = (DesignControlDocumentVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Uses the same single field as equals, keeping the two consistent.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(this.getIi())
            .toHashCode();
    }
	/**
	 * Uses the runtime class, so an instance with ii 42 yields
	 * "bb.common.DesignControlDocumentVO#42", while a subclass instance yields its own class name
	 * with the same suffix.
	 */
	@Override
	public String uniqueStr() {
		return this.getClass().getName() + "#" + this.getIi();
	}
}
