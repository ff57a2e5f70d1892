/*
 * Holds settings for one document type: a server IP, port, user name, password and FTP path, a
 * saveToFtp flag and a local path. Every string starts empty and the flag starts false. equals,
 * hashCode and toString each read only getDocumentType. Two settings that differ only in server,
 * credentials or paths are therefore the same object in a set or as a map key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the misc document setting, copied to and from bb.access.po.MiscDocumentSetting by PVFactory.
 */
public class MiscDocumentSettingVO extends VO implements Serializable {

    private String serverIp = "";
    /**
     * The port is kept as a string, not a number, so no range or format check is made on it here.
     */
    private String serverPort = "";
    private String userName = "";
    private String userPassword = "";
    private String ftpPath = "";
    private boolean saveToFtp = false;
    private String localPath = "";
    /**
     * This is the only field used for identity. Changing it on an object already held in a HashSet
     * or used as a map key changes its hash code, and the collection will no longer find the
     * object.
     */
    private String documentType = "";

    public MiscDocumentSettingVO() {
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerPort() {
        return this.serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return this.userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getFtpPath() {
        return this.ftpPath;
    }

    public void setFtpPath(String ftpPath) {
        this.ftpPath = ftpPath;
    }

    public boolean isSaveToFtp() {
        return this.saveToFtp;
    }

    public void setSaveToFtp(boolean saveToFtp) {
        this.saveToFtp = saveToFtp;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDocumentType() {
        return this.documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Prints only documentType, so the server, user name and password values never appear in this
     * output.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("documentType", getDocumentType())
            .toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof MiscDocumentSettingVO)) return false;
        MiscDocumentSettingVO castOther = (MiscDocumentSettingVO) other;
        return new EqualsBuilder()
            .append(this.getDocumentType(), castOther.getDocumentType())
            .isEquals();
    }

    /**
     * HashCodeBuilder starts at 17 and multiplies by 37. A documentType of "A" gives 17*37 + 65 =
     * 694, an empty string gives 629, and null also gives 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getDocumentType())
            .toHashCode();
    }
}
