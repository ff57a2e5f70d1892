/*
 * Serializable record describing one document linked to an address id: document type, last change
 * user and date, upload date, description, length, extension, name, expiry date, category and an
 * ii value. It extends VO and adds only three constructors and plain accessors.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class AddressQualityDocumentsVO extends VO implements Serializable {

	/**
	 * ii and documentLength start at 0L and the other strings at "", while the dates and
	 * documentDescription start null.
	 */
	private Long    ii                  = 0L;
	private String  addressId           = "";
	private String  docType             = "";
	private String  lastChangeUser      = "";
	private Date  lastChangeDate;
	private Date  uploadDate;
	private String  documentDescription;
	private Long    documentLength      = 0L;
	private String  documentExtension   = "";
	private String  docName = "";
	private Date  expireDate;
	private String  category = "";
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public Date getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	/**
	 * Sets eight descriptive fields. ii, docName, expireDate and category keep their defaults of
	 * 0L, "", null and "", so callers set them afterwards when needed.
	 */
	public AddressQualityDocumentsVO(String addressId, String docType,String lastChangeUser, Date lastChangeDate,
			Date uploadDate, String documentDescription, Long documentLength, String documentExtension) {
		this.addressId = addressId;
		this.docType = docType;
		this.lastChangeUser = lastChangeUser;
		this.lastChangeDate = lastChangeDate;
		this.uploadDate = uploadDate;
		this.documentDescription = documentDescription;
		this.documentLength = documentLength;
		this.documentExtension = documentExtension;
	}

	/**
	 * Leaves every field at its declared default.
	 */
	public AddressQualityDocumentsVO() {
	}
	/**
	 * Sets only four strings. lastChangeDate, uploadDate and documentDescription stay null and
	 * documentLength stays 0L until the matching setters run.
	 */
	public AddressQualityDocumentsVO(String addressId, String docType, String lastChangeUser, String documentExtension) {
		this.addressId = addressId;
		this.docType = docType;
		this.lastChangeUser = lastChangeUser;
		this.documentExtension = documentExtension;
	}
	
	public Long getIi() {
		return this.ii;
	}
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getDocType() {
		return docType;
	}
	public void setDocType(String docType) {
		this.docType = docType;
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
	
	public Date getUploadDate() {
		return uploadDate;
	}
	
	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}
	public String getDocumentDescription() {
		return documentDescription;
	}
	public void setDocumentDescription(String documentDescription) {
		this.documentDescription = documentDescription;
	}
	public Long getDocumentLength() {
		return documentLength;
	}
	/**
	 * Accepts null, which replaces the 0L default, so readers unboxing the Long must check for it.
	 */
	public void setDocumentLength(Long documentLength) {
		this.documentLength = documentLength;
	}
	public String getDocName() {
		return docName;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}
	public String getDocumentExtension() {
		return documentExtension;
	}
	public void setDocumentExtension(String documentExtension) {
		this.documentExtension = documentExtension;
	}
}
