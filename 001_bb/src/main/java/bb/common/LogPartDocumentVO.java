/*
 * Records one logged action on a part's document: the part, document type, language and version,
 * what was done, by whom and when, the WAN IP, LAN IP and MAC address, whether the document is
 * public, a description, its length in bytes and its extension. Two constructors fill different
 * subsets and leave the rest at their declared defaults. The ORDER_BY constants name sort keys,
 * and equals, hashCode and toString rest on ii alone.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogPartDocumentVO extends VO implements Serializable {
	
	/**
	 * Every key has a "log." prefix before the field name, unlike the bare names in the other log
	 * classes here. There is no key for extension.
	 */
	public static final String ORDER_BY_PARTNUMBER = "log.partNumber";
	public static final String ORDER_BY_DOCUMENTTYPE = "log.documentType";
	public static final String ORDER_BY_LANGUAGE = "log.language";
	public static final String ORDER_BY_DOCVERSION = "log.docVersion";
	public static final String ORDER_BY_ACTION = "log.action";
	public static final String ORDER_BY_LASTCHANGEDATE = "log.lastChangeDate";
	public static final String ORDER_BY_LASTCHANGEUSER = "log.lastChangeUser";
	public static final String ORDER_BY_WANIP = "log.wanIp";
	public static final String ORDER_BY_LANIP = "log.lanIp";
	public static final String ORDER_BY_MACADDRESS = "log.macAddress";
	public static final String ORDER_BY_PUBLICDOC = "log.publicDoc";
	public static final String ORDER_BY_DESCRIPTION = "log.description";
	public static final String ORDER_BY_DOCUMENTLENGTHBYTE = "log.documentLengthByte";
	
	/**
	 * Has no default, so ii is null until set, and two objects that were never given ii compare
	 * equal.
	 */
	private Long ii;
	
	private String partNumber = "";
	
	private String documentType = "";
	
	private String language = "";
	
	private String docVersion = "";

	private String action = "";
	
	/**
	 * Each object takes the moment of its own creation from new Date(); only the full constructor
	 * or the setter replaces it.
	 */
	private Date lastChangeDate = new Date();
	
	private String lastChangeUser = "";
	
	private String wanIp = "";
	
	private String lanIp = "";
	
	private String macAddress = "";
	
	private boolean publicDoc = false;
	
	private String description = "";
	
	/**
	 * A boxed Long starting at 0L; a constructor given a null length stores null.
	 */
	private Long documentLengthByte = 0L;
	
	private String extension = "";
	
	/**
	 * Takes thirteen arguments covering every field except ii and extension, which stay null and
	 * empty. The pubDoc argument fills publicDoc, and length fills documentLengthByte.
	 */
	public LogPartDocumentVO(String partNumber, String documentType, String language, String docVersion,
			String action, Date lastChangeDate, String lastChangeUser, 
			String wanIp, String lanIp, String macAddress, boolean pubDoc, String description, Long length) {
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
		this.publicDoc = pubDoc;
		this.description = description;
		this.documentLengthByte = length;
	}

	public LogPartDocumentVO() {
	}
	
	/**
	 * Omits documentType and lastChangeDate, so documentType stays empty and the date keeps the
	 * creation time set by its initializer.
	 */
	public LogPartDocumentVO(String partNumber, String language, String docVersion,
			String action, String lastChangeUser, 
			String wanIp, String lanIp, String macAddress, boolean pubDoc, String description, Long length) {
		this.partNumber = partNumber;
		this.language = language;
		this.docVersion = docVersion;
		this.action = action;
		this.lastChangeUser = lastChangeUser;
		this.wanIp = wanIp;
		this.lanIp = lanIp;
		this.macAddress = macAddress;
		this.publicDoc = pubDoc;
		this.description = description;
		this.documentLengthByte = length;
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
     * Shows only ii, so entries for different documents with the same ii print alike.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("ii", getIi())
            .toString();
    }

    /**
     * Matches on ii alone through EqualsBuilder, where two nulls are equal, and ignores every
     * other field.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof LogPartDocumentVO) ) return false;
        LogPartDocumentVO castOther = (LogPartDocumentVO) other;
        return new EqualsBuilder()
            .append(this.getIi(), castOther.getIi())
            .isEquals();
    }

    /**
     * Hashes ii alone to agree with equals. With HashCodeBuilder's 17 and 37, a null ii yields
     * 17*37 = 629 and ii 3 yields 632.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getIi())
            .toHashCode();
    }

	public Long getDocumentLengthByte() {
		return documentLengthByte;
	}

	public void setDocumentLengthByte(Long documentLengthByte) {
		this.documentLengthByte = documentLengthByte;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

}
