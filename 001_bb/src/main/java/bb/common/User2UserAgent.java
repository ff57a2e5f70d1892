/*
 * Carries what a request to clone one user into another needs: the name of the user to copy, plus
 * the new user's name, password, type, reference id and comments, each behind a plain getter and
 * setter pair.
 */
package bb.common;

import java.io.Serializable;

/**
 * Copies the user originalUserName, with its roles, to a new user.
 */
public class User2UserAgent implements Serializable {

	private String originalUserName = "";
	private String userName = "";
	private String password = "";
	/**
	 * Starts at 0 when no type is set; the class puts no range on it.
	 */
	private int type = 0;
	private String refId = "";
	private String comments = "";

	public User2UserAgent() {
	}

	public String getOriginalUserName() {
		return originalUserName;
	}

	public void setOriginalUserName(String originalUserName) {
		this.originalUserName = originalUserName;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
