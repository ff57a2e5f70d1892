/*
 * Bundles a notice-group user's account names with the contact details of the matching employee as
 * one flat row, with only getters and setters. Each field starts as an empty string, so a field
 * the query does not fill reads as empty rather than null.
 */
package bb.common;

import java.io.Serializable;

/**
 * A user of a notice group with the data of its employee; filled by alias from the query.
 */
public class NoticeUserEmployeeListResult implements Serializable {

	/**
	 * userName and systemUserName are stored separately, and nothing here derives one from the
	 * other.
	 */
	private String userName = "";
	private String systemUserName = "";
	private String employeeId = "";
	private String department = "";
	private String phone = "";
	private String email = "";
	private String mobile = "";
	private String homePhone = "";
	private String description = "";
	/**
	 * fullName is held as given, not built from other fields. A null passed to any setter replaces
	 * the empty default.
	 */
	private String fullName = "";

	public NoticeUserEmployeeListResult() {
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

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
