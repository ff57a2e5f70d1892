/*
 * Bundles the settings for logging in to a server (host, port, system, username, password and
 * language code) as strings in a mutable serializable bean with no equals or hashCode of its own.
 */
package bb.common;

import java.io.Serializable;

/**
 * Address of a server and the user that logs in to it.
 */
public class BizBoxServer implements Serializable {

	private String server = "";
	/**
	 * Port is kept as text, so nothing here checks that it is numeric or in range.
	 */
	private String port = "";
	private String system = "";
	private String username = "";
	private String password = "";
	private String languageCode = "";

	public BizBoxServer() {
	}

	/**
	 * Arguments are stored as given with no checks, so a null passed here replaces the
	 * empty-string default and the matching getter then returns null.
	 */
	public BizBoxServer(String server, String port, String system, String username, String password, String languageCode) {
		this.server = server;
		this.port = port;
		this.system = system;
		this.username = username;
		this.password = password;
		this.languageCode = languageCode;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}
}
