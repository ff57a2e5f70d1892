/*
 * Holds one log row about a tool document: part number, type, language, version, action, who
 * changed it and when, network addresses, whether it is public, a description, its size in bytes
 * and an extension. Every field except ii starts with a non-null default, the constructors
 * overwrite some of them, and setters change the rest. Identity rests on ii alone: equals,
 * hashCode and toString look only at that field. The ORDER_BY constants are sort keys, each made
 * of log. followed by a field name.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogToolDocumentVO extends VO implements Serializable {
	public static final String ORDER_BY_PARTNUMBER = "log.partNumber";
	public static final String ORDER_BY_DOCUMENTTYPE = "log.documentType";
	public static final String ORDER_BY_LANGUAGE="log.language";
	public static final String ORDER_BY_DOCVERSION="log.docVersion";
	public static final String ORDER_BY_ACTION="log.action";
	public static final String ORDER_BY_LASTCHANGEDATE="log.lastChangeDate";
	public static final String ORDER_BY_LASTCHANGEUSER="log.lastChangeUser";
	public static final String ORDER_BY_WANIP="log.wanIp";
	public static final String ORDER_BY_LANIP="log.lanIp";
	public static final String ORDER_BY_MACADDRESS="log.macAddress";
	public static final String ORDER_BY_PUBLICDOC="log.publicDoc";
	public static final String ORDER_BY_DESCRIPTION="log.description";
	public static final String ORDER_BY_DOCUMENTLENGTHBYTE="log.documentLengthByte";

	
	private Long ii;
	private String partNumber = "";
	private String documentType = "";
	private String language = "";
	private String docVersion = "";
	private String action = "";	
	/**
	 * Taken when the object is created, so an instance built without a date carries its creation
	 * time rather than null.
	 */
	private Date lastChangeDate = new Date();
	private String lastChangeUser = "";
	private String wanIp = "";
	private String lanIp = "";
	private String macAddress = "";
	private boolean publicDoc = false;
	private String description = "";
	/**
	 * Boxed but starts at 0 rather than null; the lowercase l suffix makes the literal a long.
	 */
	private Long documentLengthByte = 0l;
	/**
	 * No constructor sets it, so it stays empty until setExtension is called.
	 */
	private String extension = "";

	/**
	 * Sets all fields except ii and extension; a null argument replaces the non-null default.
	 */
	public LogToolDocumentVO(String partNumber, String documentType,
			String language, String docVersion, String action,
			Date lastChangeDate, String lastChangeUser, String wanIp,
			String lanIp, String macAddress, boolean publicDoc,
			String description, Long documentLengthByte) {
		super();
		this.partNumber = partNumber;
		this.documentType = documentType;
		this.language = language;
		this.docVersion = docVersion;
		this.action = action;
		this.lastChangeDate = lastChangeDate;
		this.lastChangeUser = lastChangeUser;
		this.wanIp = wanIp;
		this.lanIp = lanIp;
		this.macAddress = macAddress;
		this.publicDoc = publicDoc;
		this.description = description;
		this.documentLengthByte = documentLengthByte;
	}


	/**
	 * Keeps every field initialiser, so only ii is null.
	 */
	public LogToolDocumentVO() {
		super();
	}
	
	/**
	 * Takes neither documentType nor lastChangeDate, so those keep the empty string and the
	 * creation time from their initialisers.
	 */
	public LogToolDocumentVO(String partNumber, String language,
			String docVersion, String action, String lastChangeUser,
			String wanIp, String lanIp, String macAddress, boolean publicDoc,
			String description, Long documentLengthByte) {
		super();
		this.partNumber = partNumber;
		this.language = language;
		this.docVersion = docVersion;
		this.action = action;
		this.lastChangeUser = lastChangeUser;
		this.wanIp = wanIp;
		this.lanIp = lanIp;
		this.macAddress = macAddress;
		this.publicDoc = publicDoc;
		this.description = description;
		this.documentLengthByte = documentLengthByte;
	}


	public Long getIi() {
		return ii;
	}


	public void setIi(Long ii) {
		this.ii = ii;
	}


	public String getPartNumber() {
		return partNumber;
	}


	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}


	public String getDocumentType() {
		return documentType;
	}


	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}


	public String getLanguage() {
		return language;
	}


	public void setLanguage(String language) {
		this.language = language;
	}


	public String getDocVersion() {
		return docVersion;
	}


	public void setDocVersion(String docVersion) {
		this.docVersion = docVersion;
	}


	public String getAction() {
		return action;
	}


	public void setAction(String action) {
		this.action = action;
	}

	

	public Date getLastChangeDate() {
		return lastChangeDate;
	}


	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}


	public String getLastChangeUser() {
		return lastChangeUser;
	}


	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}


	public String getWanIp() {
		return wanIp;
	}


	public void setWanIp(String wanIp) {
		this.wanIp = wanIp;
	}


	public String getLanIp() {
		return lanIp;
	}


	public void setLanIp(String lanIp) {
		this.lanIp = lanIp;
	}


	public String getMacAddress() {
		return macAddress;
	}


	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}


	public boolean isPublicDoc() {
		return publicDoc;
	}


	public void setPublicDoc(boolean publicDoc) {
		this.publicDoc = publicDoc;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * Shows only ii, the same field equality uses.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("ii", getIi()).toString();
	}

	/**
	 * Compares ii through EqualsBuilder, so two instances whose ii are both null are equal; null
	 * or an object of another type fails instanceof and gives false, while a subclass instance
	 * with the same ii counts as equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof LogToolDocumentVO))
			return false;
		LogToolDocumentVO castOther = (LogToolDocumentVO) other;
		return new EqualsBuilder().append(this.getIi(), castOther.getIi())
				.isEquals();
	}

	/**
	 * Hashes ii alone, so objects that equals treats as equal always get the same hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getIi()).toHashCode();
	}


	public Long getDocumentLengthByte() {
		return documentLengthByte;
	}


	public void setDocumentLengthByte(Long documentLengthByte) {
		this.documentLengthByte = documentLengthByte;
	}
	
	/**
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}

	
	/**
	 * @param extension the extension to set
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

}
