/*
 * Carries the upload settings for one drawing type: FTP host, port, login, password, remote path,
 * a save-to-FTP flag and a local path. Strings default to "" and the flag to false. The drawing
 * type is the object's whole identity, since equals, hashCode and toString read nothing else, so
 * two settings objects for the same type but different servers are equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent dwf upload settings; PVFactory copies it to and from DwfUploadSettingsVO.
 */
public class DwfUploadSettings extends PO implements Serializable {

    private String userName = "";
    private String serverIp = "";
    private String serverPort = "";
    private String userPassword = "";
    private String ftpPath = "";
    private boolean saveToFtp = false;
    private String localPath = "";
    private String drawingType = "";

    public DwfUploadSettings() {
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getDrawingType() {
        return this.drawingType;
    }

    public void setDrawingType(String drawingType) {
        this.drawingType = drawingType;
    }

    /**
     * Output shows only drawingType, in the ClassName@hash[drawingType=...] form; the server and
     * login fields never appear.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("drawingType", getDrawingType())
            .toString();
    }

    /**
     * Returns false for null or any non-DwfUploadSettings through instanceof; a null drawingType
     * on both sides still compares equal under EqualsBuilder.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DwfUploadSettings)) return false;
        DwfUploadSettings castOther = (DwfUploadSettings) other;
        return new EqualsBuilder()
            .append(this.getDrawingType(), castOther.getDrawingType())
            .isEquals();
    }

    /**
     * Hash follows equals: 17 times 37 plus the drawingType hash, or 629 when drawingType is null.
     * Changing drawingType while the object is in a hash set or used as a map key leaves it filed
     * under its old hash.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getDrawingType())
            .toHashCode();
    }
}
