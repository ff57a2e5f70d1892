/*
 * Serializable record of a document attached to an employee: its ii, employee id, description,
 * comments, file extension, document name and length, date and record type. All are exposed
 * through plain accessors, and the ORDER_BY constants give sort keys on a record alias.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class EmployeeRecordsVO extends VO implements Serializable {

	public static final String ORDER_BY_II = "record.ii";
	public static final String ORDER_BY_EMPLOYEEID = "record.employeeId";
	public static final String ORDER_BY_DESCRIPTION = "record.description";
	public static final String ORDER_BY_DOCNAME = "record.docName";
	public static final String ORDER_BY_COMMENTS = "record.comments";

	/**
	 * ii is the only field that starts null; the strings start empty and docLength at 0.
	 */
	private Long ii = null;
	private String employeeId = "";
	private String description = "";
	private String comments = "";
	private String extension = "";
	private String docName = "";
	private long docLength = 0;
	/**
	 * The initializer runs once per instance, so date holds the time BB2TimeFactory gave when the
	 * object was built unless setDate replaces it.
	 */
	private Date date = BB2TimeFactory.getBB2Time();
	private String recordType = "";

	public void setDescription(final String description)
	{
		this.description = description;
	}
	public String getDescription()
	{
		return description;
	}

	public void setComments(final String comments)
	{
		this.comments = comments;
	}
	public String getComments()
	{
		return comments;
	}

	public void setExtension(final String extension)
	{
		this.extension = extension;
	}
	public String getExtension()
	{
		return extension;
	}

	public void setDate(final Date date)
	{
		this.date = date;
	}
	public Date getDate()
	{
		return date;
	}
	
	public String getDocName() {
		return docName;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}

	public long getDocLength() {
		return docLength;
	}
	public void setDocLength(long docLength) {
		this.docLength = docLength;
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
