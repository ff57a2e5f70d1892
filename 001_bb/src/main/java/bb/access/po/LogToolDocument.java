/*
 * Holds one log record about a tool document: part number, document type, language, version,
 * action, who changed it and when, the client's network addresses, a public flag, a description, a
 * byte length and an extension. It is a plain holder filled through a constructor or the setters,
 * and nothing in it computes one field from another. Equality, hashing and the string form depend
 * on ii and nothing else, so records that share an ii are interchangeable as set members or map
 * keys.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogToolDocument extends PO implements Serializable {
    /**
     * Has no initializer and no constructor sets it, so only setIi gives it a value, and until
     * then it is null.
     */
    private Long ii;
    private String partNumber = "";
    private String documentType = "";
    private String language = "";
    private String docVersion = "";
    private String action = "";
    /**
     * Captures the construction time. The thirteen-argument constructor overwrites it, possibly
     * with null, while the eleven-argument constructor keeps it.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private String wanIp = "";
    private String lanIp = "";
    private String macAddress = "";
    private boolean publicDoc = false;
    private String description = "";
    /**
     * Boxed, so a null argument replaces the 0 default, and callers reading it must allow for
     * null.
     */
    private Long documentLengthByte = 0L;
    private String extension = "";


    public LogToolDocument(String partNumber, String documentType, String language, String docVersion, String action,
                            Date lastChangeDate, String lastChangeUser, String wanIp, String lanIp, String macAddress,
                            boolean publicDoc, String description, Long documentLengthByte) {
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
     * Every field keeps its initializer, so ii is null, the strings are empty and the date is the
     * construction time.
     */
    public LogToolDocument() {
    }

    /**
     * Omits documentType and lastChangeDate, which keep their empty and construction-time
     * defaults. Extension is not a constructor argument at all and is set only through
     * setExtension.
     */
    public LogToolDocument(String partNumber, String language, String docVersion, String action,
                            String lastChangeUser, String wanIp, String lanIp, String macAddress,
                            boolean publicDoc, String description,Long documentLengthByte) {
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
        return this.ii;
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
     * Shows only ii, for example the class name and identity hash followed by [ii=12] for ii 12.
     */
    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Only ii is compared, through Long.equals via EqualsBuilder. A null argument fails
     * instanceof, so it returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LogToolDocument))
            return false;
        LogToolDocument castOther = (LogToolDocument) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * Built on ii alone to match equals. For ii 12, HashCodeBuilder's 17 and 37 give 17*37+12 =
     * 641.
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


    public String getExtension() {
        return extension;
    }


    public void setExtension(String extension) {
        this.extension = extension;
    }
}
