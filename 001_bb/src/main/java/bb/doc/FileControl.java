/*
 * A serializable bean holding FTP connection settings (server, port, user, password, remote path)
 * and a local folder, with a flag choosing between them; every field starts empty except the port
 * and the flag.
 */
package bb.doc;

import java.io.Serializable;

/**
 * Where an executer keeps its files: on an FTP server, or in a local folder when saveFTP is off.
 */
public class FileControl implements Serializable {
	private String ftpIP = "";
	/**
	 * The port is kept as text; "21" is the standard FTP control port.
	 */
	private String ftpPort = "21";
	private String userName = "";
	private String password = "";
	private String ftpPath = "";
	private String localPath = "";
	/**
	 * Starts as true, so a new instance selects the FTP settings until this is set off.
	 */
	private boolean saveFTP = true;

	public String getFtpIP() {
		return ftpIP;
	}

	public void setFtpIP(String ftpIP) {
		this.ftpIP = ftpIP;
	}

	public String getFtpPort() {
		return ftpPort;
	}

	public void setFtpPort(String ftpPort) {
		this.ftpPort = ftpPort;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getFtpPath() {
		return ftpPath;
	}

	public void setFtpPath(String ftpPath) {
		this.ftpPath = ftpPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isSaveFTP() {
		return saveFTP;
	}

	public void setSaveFTP(boolean saveFTP) {
		this.saveFTP = saveFTP;
	}
}
