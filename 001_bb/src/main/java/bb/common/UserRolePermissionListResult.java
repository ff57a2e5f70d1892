/*
 * Flat row holding one user and its reference id, a system name, one role and one permission with
 * their ids and names. It defines no equals or hashCode, so two rows compare by identity even when
 * every field matches.
 */
package bb.common;

import java.io.Serializable;

/**
 * A user with a role that holds a permission; filled by alias from the query.
 */
public class UserRolePermissionListResult implements Serializable {

	/**
	 * All fields start as empty strings rather than null, so any field whose setter is never
	 * called reads back as "".
	 */
	private String userName = "";
	private String refId = "";
	private String systemName = "";
	private String roleId = "";
	private String roleName = "";
	private String permissionId = "";
	private String permissionName = "";

	public UserRolePermissionListResult() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}
}
