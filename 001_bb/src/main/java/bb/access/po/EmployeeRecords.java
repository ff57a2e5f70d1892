/*
 * Carries one document record for an employee: an id, descriptive text, a file name and extension,
 * a date, a length and the content as a JDBC Blob, each behind an unchecked getter and setter.
 */
package bb.access.po;

import java.io.Serializable;
import java.sql.Blob;
import java.util.Date;

public class EmployeeRecords extends PO implements Serializable {

    /**
     * ii is a boxed Long that stays null until assigned, so code testing whether a record has an
     * id must check for null, not zero.
     */
    private Long       ii           = null;
    private String     employeeId   = "";
    private String     description  = "";
    private String     comments     = "";
    private String     extension    = "";
    private String     docName      = "";
    /**
     * date defaults to the moment of construction, not null; docLength is kept apart from the
     * Blob, and nothing here keeps the two in step.
     */
    private Date       date         = new Date();
    private long       docLength    = 0;
    private Blob       document     = null;
    private String recordType = "";

    public void setDescription(String description) {
	this.description = description;
    }

    public String getDescription() {
	return description;
    }

    public void setComments(String comments) {
	this.comments = comments;
    }

    public String getComments() {
	return comments;
    }

    public void setDocument(Blob document) {
	this.document = document;
    }

    public Blob getDocument() {
	return document;
    }

    public void setExtension(String extension) {
	this.extension = extension;
    }

    public String getExtension() {
	return extension;
    }

    public void setDate(Date date) {
	this.date = date;
    }

    public Date getDate() {
	return date;
    }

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

    public String getEmployeeId() {
	return employeeId;
    }

    public void setEmployeeId(String employeeId) {
	this.employeeId = employeeId;
    }

    public Long getIi() {
	return ii;
    }

    public void setIi(Long ii) {
	this.ii = ii;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }
}
