package bb.common;

import java.io.Serializable;

/**
 * A permission with its name and description in one language; filled by alias from the query.
 */
public class PermissionListResult implements Serializable {

	/**
	 * A field the query does not fill stays an empty string, not null. With no equals, results
	 * compare by identity.
	 */
	private String permissionId = "";
	private String permissionName = "";
	private String description = "";

	public PermissionListResult() {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
