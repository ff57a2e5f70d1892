/*
 * Stores a server address, port, login name and password, FTP path, local path and save-to-FTP
 * flag for one drawing type, with the same fields as DwfUploadSettings but as a separate type.
 * Strings start as "" and the flag as false. Only drawingType counts for equals, hashCode and
 * toString, so settings that differ in every other field still compare equal.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent dwg upload settings; PVFactory copies it to and from DwgUploadSettingsVO.
 */
public class DwgUploadSettings extends PO implements Serializable {

    private String serverIp = "";
    private String serverPort = "";
    private String userName = "";
    private String userPassword = "";
    private String ftpPath = "";
    private String localPath = "";
    private boolean saveToFtp = false;
    private String drawingType = "";

    public DwgUploadSettings() {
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

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isSaveToFtp() {
        return this.saveToFtp;
    }

    public void setSaveToFtp(boolean saveToFtp) {
        this.saveToFtp = saveToFtp;
    }

    public String getDrawingType() {
        return this.drawingType;
    }

    public void setDrawingType(String drawingType) {
        this.drawingType = drawingType;
    }

    /**
     * Shows drawingType alone, in the ClassName@hash[drawingType=...] layout of ToStringBuilder's
     * default style.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("drawingType", getDrawingType())
            .toString();
    }

    /**
     * Because of the instanceof test, a DwfUploadSettings with the same drawingType never equals
     * this one, and null gives false; two objects whose drawingType values are both null are
     * equal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof DwgUploadSettings)) return false;
        DwgUploadSettings castOther = (DwgUploadSettings) other;
        return new EqualsBuilder()
            .append(this.getDrawingType(), castOther.getDrawingType())
            .isEquals();
    }

    /**
     * Built from drawingType only, matching equals; with the builder's 17 and 37, a null type
     * yields 629 and any other 629 plus its String.hashCode.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getDrawingType())
            .toHashCode();
    }
}
