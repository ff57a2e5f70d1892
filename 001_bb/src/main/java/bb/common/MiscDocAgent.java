/*
 * Carries one document or picture request between layers: the keys of whatever it belongs to,
 * document metadata, the file or image bytes, and the client's addresses. It has no logic and no
 * equals or hashCode of its own, so two agents are equal only when they are the same object. Text
 * fields start as empty strings, and dates, boxed numbers and byte arrays start as null, except
 * docLength at 0 and mainPicture at false. Being Serializable, it carries both byte arrays in full
 * whenever it is serialized.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A document or picture to upload to, download from or delete in the document store, with the
 * part, order or account it belongs to and the addresses of the client that asks.
 */
public class MiscDocAgent implements Serializable {

	/**
	 * The key fields from here down to refNumber are all optional. Nothing here requires any of
	 * them or checks that they agree with one another.
	 */
	private String partNumber = "";
	private String partType = "";
	private String partFrom = "";
	private String revision = "";
	private String orderNumber = "";
	private String orderItemNumber = "";
	private String setId = "";
	/**
	 * A Long rather than a string like the other keys, and null until set.
	 */
	private Long controlNumber = null;
	private String sequence = "";
	private String poNumber = "";
	private String soNumber = "";
	private String woNumber = "";
	private String recNumber = "";
	private String refNumber = "";
	private String category = "";
	private String companyUnitId = "";
	private String yearCode = "";
	/**
	 * The two period ranges are plain Dates with no check that from comes before to. Each setter
	 * keeps the caller's Date object.
	 */
	private Date currentPeriodFrom = null;
	private Date currentPeriodTo = null;
	private Date priorPeriodFrom = null;
	private Date priorPeriodTo = null;
	private String recordType = "";
	private String status = "";
	private String docType = "";
	private String docName = "";
	private String docDescription = "";
	private String extension = "";
	/**
	 * Set apart from document and picture, and nothing here keeps it equal to either array's
	 * length. Example: after setDocument with 1,024 bytes, getDocLength still returns 0 until
	 * setDocLength(1024) is called.
	 */
	private long docLength = 0;
	/**
	 * getDocument and getPicture return the stored arrays themselves, so writing into a returned
	 * array changes this agent's content.
	 */
	private byte[] document = null;
	private byte[] picture = null;
	/**
	 * Boxed Shorts, so null means no size was given. Values are limited to the short range, up to
	 * 32767.
	 */
	private Short width = null;
	private Short height = null;
	/**
	 * A primitive, so it reads false unless set.
	 */
	private boolean mainPicture = false;
	private Date documentDate = null;
	/**
	 * No check ties it to documentDate, so an expire date before the document date is stored as
	 * given.
	 */
	private Date expireDate = null;
	private String comments = "";
	/**
	 * lanIp, wanIp and macAdd are plain strings with no format check, stored exactly as the caller
	 * passes them.
	 */
	private String lanIp = "";
	private String wanIp = "";
	private String macAdd = "";

	public MiscDocAgent() {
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

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderItemNumber() {
		return orderItemNumber;
	}

	public void setOrderItemNumber(String orderItemNumber) {
		this.orderItemNumber = orderItemNumber;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public Long getControlNumber() {
		return controlNumber;
	}

	public void setControlNumber(Long controlNumber) {
		this.controlNumber = controlNumber;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	public String getSoNumber() {
		return soNumber;
	}

	public void setSoNumber(String soNumber) {
		this.soNumber = soNumber;
	}

	public String getWoNumber() {
		return woNumber;
	}

	public void setWoNumber(String woNumber) {
		this.woNumber = woNumber;
	}

	public String getRecNumber() {
		return recNumber;
	}

	public void setRecNumber(String recNumber) {
		this.recNumber = recNumber;
	}

	public String getRefNumber() {
		return refNumber;
	}

	public void setRefNumber(String refNumber) {
		this.refNumber = refNumber;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCompanyUnitId() {
		return companyUnitId;
	}

	public void setCompanyUnitId(String companyUnitId) {
		this.companyUnitId = companyUnitId;
	}

	public String getYearCode() {
		return yearCode;
	}

	public void setYearCode(String yearCode) {
		this.yearCode = yearCode;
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

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDocType() {
		return docType;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocDescription() {
		return docDescription;
	}

	public void setDocDescription(String docDescription) {
		this.docDescription = docDescription;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getDocLength() {
		return docLength;
	}

	public void setDocLength(long docLength) {
		this.docLength = docLength;
	}

	public byte[] getDocument() {
		return document;
	}

	public void setDocument(byte[] document) {
		this.document = document;
	}

	public byte[] getPicture() {
		return picture;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}

	public Short getWidth() {
		return width;
	}

	public void setWidth(Short width) {
		this.width = width;
	}

	public Short getHeight() {
		return height;
	}

	public void setHeight(Short height) {
		this.height = height;
	}

	public boolean isMainPicture() {
		return mainPicture;
	}

	public void setMainPicture(boolean mainPicture) {
		this.mainPicture = mainPicture;
	}

	public Date getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(Date documentDate) {
		this.documentDate = documentDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getLanIp() {
		return lanIp;
	}

	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}

	public String getWanIp() {
		return wanIp;
	}

	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}

	public String getMacAdd() {
		return macAdd;
	}

	public void setMacAdd(String macAdd) {
		this.macAdd = macAdd;
	}
}
