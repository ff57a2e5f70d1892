/*
 * Holds one log record about a part document: part number, document type, language, version, the
 * action taken, who made the change and when, the client's network addresses, a public flag, a
 * description, a byte length and an extension. Callers fill it through one of the constructors or
 * the setters and read it back through the getters, and no method derives one field from another.
 * Equality, hashing and the string form all rest on the ii value alone, so two records with the
 * same ii count as one in a set or map whatever their other fields hold.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogPartDocument extends PO implements Serializable {
    /**
     * Has no initializer, so it stays null until setIi is called, and equals treats two records
     * that both have a null ii as equal.
     */
    private Long ii;
    private String partNumber = "";
    private String documentType = "";
    private String language = "";
    private String docVersion = "";
    private String action = "";
    /**
     * Set to the moment the object is built. The thirteen-argument constructor replaces it with
     * its argument, which may be null, while the eleven-argument one keeps this value.
     */
    private Date lastChangeDate = new Date();
    private String lastChangeUser = "";
    private String wanIp = "";
    private String lanIp = "";
    private String macAddress = "";
    private boolean publicDoc = false;
    private String description = "";
    /**
     * Boxed Long, so passing null to a constructor or setter replaces the 0 default with null.
     */
    private Long documentLengthByte = 0L;
    private String extension = "";


    public LogPartDocument(String partNumber, String documentType, String language, String docVersion, String action,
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
     * Leaves every field at its initializer, with ii null, so the record is filled only through
     * setters.
     */
    public LogPartDocument() {
    }

    /**
     * Takes neither a document type nor a change date, so documentType stays empty and
     * lastChangeDate keeps the construction time. No constructor sets extension, so it stays empty
     * until setExtension is called.
     */
    public LogPartDocument(String partNumber, String language, String docVersion, String action,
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
     * Prints only ii. With ii 5, the default ToStringBuilder style gives the class name and
     * identity hash followed by [ii=5].
     */
    public String toString() {
        return new ToStringBuilder(this).append("ii", getIi()).toString();
    }

    /**
     * Compares ii alone through EqualsBuilder, which uses Long.equals. A null argument or any
     * object that is not a LogPartDocument fails the instanceof check and returns false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LogPartDocument))
            return false;
        LogPartDocument castOther = (LogPartDocument) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi())
                .isEquals();
    }

    /**
     * Hashes ii alone so that it stays in step with equals. HashCodeBuilder starts at 17 and
     * multiplies by 37, so ii 5 gives 17*37+5 = 634 and a null ii gives 629.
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
