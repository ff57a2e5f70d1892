/*
 * Combines a user's login fields with contact and name details in one flat, mutable, serializable
 * result bean. It defines no equals or hashCode, so two instances compare equal only when they are
 * the same object. Every string starts empty, so an unfilled value reads as "" rather than null
 * unless a setter is given null.
 */
package bb.common;

import java.io.Serializable;

/**
 * A user with the employee data of the employee it stands for.
 */
public class BizBoxUserEmployeeResult implements Serializable {

	private String userName = "";
	private String systemUserName = "";
	/**
	 * Type is a bare int defaulting to 0; no values are defined or checked here.
	 */
	private int type = 0;
	private String refId = "";
	/**
	 * Defaults to false, so a result whose lock state was never set reads as unlocked.
	 */
	private boolean locked = false;
	private String department = "";
	private String phone = "";
	private String email = "";
	private String mobile = "";
	private String homePhone = "";
	private String comment = "";
	private String firstName = "";
	private String middleName = "";
	private String lastName = "";
	/**
	 * fullName is stored on its own and is not built from firstName, middleName and lastName;
	 * setting the parts leaves it unchanged, so the two can disagree unless both are set.
	 */
	private String fullName = "";

	public BizBoxUserEmployeeResult() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSystemUserName() {
		return systemUserName;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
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

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
