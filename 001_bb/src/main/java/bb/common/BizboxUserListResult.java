/*
 * Carries one row of a user list (login name, address, status, login and logout times, lock and
 * expiry state) as a mutable serializable bean. It defines no equals or hashCode, so two rows
 * compare equal only when they are the same object.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of the user lists; the property names match the aliases of the user queries.
 */
public class BizboxUserListResult implements Serializable {

	private String userName = "";
	private String ip = "";
	/**
	 * Status and type are bare ints defaulting to 0; their meanings are not defined here.
	 */
	private int status = 0;
	/**
	 * Dates default to null rather than a placeholder time, so a row without a login, logout,
	 * creation or expiry value reads as null and callers must check before use.
	 */
	private Date lastLogin = null;
	private Date lastLogout = null;
	private Date createTime = null;
	private int type = 0;
	private String refId = "";
	private boolean locked = false;
	private Date expireDate = null;
	/**
	 * A boxed Short defaulting to null, unlike the primitive fields, so a row can tell a missing
	 * value apart from 0.
	 */
	private Short canUpdateAnything = null;
	private String comment = "";
	private String systemUserName = "";
	private String department = "";

	public BizboxUserListResult() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	public Date getLastLogout() {
		return lastLogout;
	}

	public void setLastLogout(Date lastLogout) {
		this.lastLogout = lastLogout;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Short getCanUpdateAnything() {
		return canUpdateAnything;
	}

	public void setCanUpdateAnything(Short canUpdateAnything) {
		this.canUpdateAnything = canUpdateAnything;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSystemUserName() {
		return systemUserName;
	}

	public void setSystemUserName(String systemUserName) {
		this.systemUserName = systemUserName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}
