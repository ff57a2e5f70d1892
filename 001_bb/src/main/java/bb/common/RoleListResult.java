package bb.common;

import java.io.Serializable;

/**
 * A role with its name and description in one language; filled by alias from the query.
 */
public class RoleListResult implements Serializable {

	/**
	 * Fields start empty rather than null, so a row that lacks a column still yields text.
	 */
	private String roleId = "";
	private String roleName = "";
	private String description = "";
	/**
	 * The getter is isSystem, so the bean property is named system. The query alias must use that
	 * name.
	 */
	private boolean system = false;

	public RoleListResult() {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}
}
