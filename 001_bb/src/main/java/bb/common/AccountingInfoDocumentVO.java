/*
 * Carries one stored document for transfer: its raw bytes, descriptive metadata such as name,
 * extension, size, report type and last change, and optional current and prior period bounds.
 * Fields are set and read only through plain accessors, with no checks and no link between them,
 * so callers must fill in every related value themselves.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class AccountingInfoDocumentVO extends VO implements Serializable{
	/**
	 * Each ORDER_BY value spells the name of one field declared below; renaming a field without
	 * updating its constant breaks that match.
	 */
	public static final String ORDER_BY_YEARCODE = "yearCode";		
	public static final String ORDER_BY_COMPANYUNITID = "companyUnitId";
	public static final String ORDER_BY_DOCNAME = "docName";
	public static final String ORDER_BY_EXTENSION = "extension";
	public static final String ORDER_BY_ACCOUNTINGREPORTTYPE = "accountingReportType";
	public static final String ORDER_BY_LASTCHANGEDATE = "lastChangeDate";
	public static final String ORDER_BY_LASTUSER = "lastUser";
	public static final String ORDER_BY_COMMENTS = "comments";
	public static final String ORDER_BY_USERNAME = "userName";
	public static final String ORDER_BY_DOCLENGTH = "docLength";
	public static final String ORDER_BY_DOCUMENTDATE = "documentDate";
	/**
	 * The only field with no initial value, so getIi returns null until setIi is called.
	 */
	private Long ii;
	private String yearCode = "";
	private String userName = "";
	/**
	 * Kept as a String, so the all-entities value is the text "0" and must be compared with
	 * equals, not with == or as a number.
	 */
	private String companyUnitId = "0";  // Is 0 for all entities 
	/**
	 * Both this and lastChangeDate are filled from BB2TimeFactory.getBB2Time() when the object is
	 * built, so neither starts null.
	 */
	private Date documentDate = BB2TimeFactory.getBB2Time();
	private String comments = "";
	private String lastUser = "";
	private String extension = "";
	private Date lastChangeDate = BB2TimeFactory.getBB2Time();
	/**
	 * Not derived from document: setDocument leaves it unchanged, so after storing a 2048-byte
	 * array this still reads 0 unless setDocLength(2048) is also called.
	 */
	private long docLength = 0;
	private String docName = "";
	private String accountingReportType = "";
	private boolean reSend=false;
	/**
	 * Unlike the two dates above, the four period bounds start null and stay so until set, so
	 * readers must check for null.
	 */
	private Date currentPeriodFrom = null;
	private Date currentPeriodTo = null;
	private Date priorPeriodFrom = null;
	private Date priorPeriodTo = null;
	/**
	 * Held by reference: getDocument returns and setDocument stores the array itself, so writing
	 * into either array changes this object's content.
	 */
	private byte[] document;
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
	public String getLastUser() {
		return lastUser;
	}
	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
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
	public String getAccountingReportType() {
		return accountingReportType;
	}
	public void setAccountingReportType(String accountingReportType) {
		this.accountingReportType = accountingReportType;
	}
	public String getCompanyUnitId() {
		return companyUnitId;
	}
	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getYearCode() {
		return yearCode;
	}
	public void setYearCode(String yearCode) {
		this.yearCode = yearCode;
	}
	public boolean isReSend() {
		return reSend;
	}
	public void setReSend(boolean reSend) {
		this.reSend = reSend;
	}
	public Date getCurrentPeriodFrom() {
		return currentPeriodFrom;
	}
	public void setCurrentPeriodFrom(Date currentPeriodFrom) {
		this.currentPeriodFrom = currentPeriodFrom;
	}
	public Date getCurrentPeriodTo() {
		return currentPeriodTo;
	}
	public void setCurrentPeriodTo(Date currentPeriodTo) {
		this.currentPeriodTo = currentPeriodTo;
	}
	public Date getPriorPeriodFrom() {
		return priorPeriodFrom;
	}
	public void setPriorPeriodFrom(Date priorPeriodFrom) {
		this.priorPeriodFrom = priorPeriodFrom;
	}
	public Date getPriorPeriodTo() {
		return priorPeriodTo;
	}
	public void setPriorPeriodTo(Date priorPeriodTo) {
		this.priorPeriodTo = priorPeriodTo;
	}
	public byte[] getDocument() {
		return document;
	}
	public void setDocument(byte[] document) {
		this.document = document;
	}
}
