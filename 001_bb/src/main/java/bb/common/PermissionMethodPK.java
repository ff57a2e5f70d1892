/*
 * Composite key pairing a permission id with a method id. equals, hashCode and toString use both
 * parts, so keys match only when both the id string and the Long match; hashCode builds from the
 * same two values in the same order, which keeps it consistent with equals.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PermissionMethodPK implements Serializable {
	private String permissionId;
	/**
	 * A Long rather than a long, so the no-argument constructor leaves it null, and EqualsBuilder
	 * treats two such nulls as equal.
	 */
	private Long methodId;

	public PermissionMethodPK (String permissionId, Long methodId){
		this.permissionId = permissionId;
		this.methodId = methodId;
	}

	public PermissionMethodPK() {
	}

	public String getPermissionId() {
		return permissionId;
	}

	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

	public Long getMethodId() {
		return methodId;
	}

	public void setMethodId(Long methodId) {
		this.methodId = methodId;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("permissionId", this.getPermissionId())
			.append("methodId", this.getMethodId())
			.toString();
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof PermissionMethodPK))
			return false;
		PermissionMethodPK castOther = (PermissionMethodPK) other;
		return new EqualsBuilder().append(this.getPermissionId(),
				castOther.getPermissionId()).append(this.getMethodId(), castOther.getMethodId()).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPermissionId()).append(this.getMethodId()).toHashCode();
	}


}
