package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class OpCodeShortcutPK implements Serializable, Comparable<OpCodeShortcutPK> {
	private String userName = "";
	private String operateCode = "";

	public OpCodeShortcutPK() {
	}
	public OpCodeShortcutPK(String userName, String operateCode) {
		this.userName = userName;
		this.operateCode = operateCode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}
	public String getOperateCode() {
		return operateCode;
	}

	/**
	 * To String
	 * @return String
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("UserName", getUserName())
			.append("OperateCode", getOperateCode())
			.toString();
	}

	/**
	 * Equals
	 * @return boolean
	 */
	public boolean equals(Object other) {
		// Matching ignores case and surrounding spaces of both keys, so "bob " and "BOB" count as
		// equal.
		if ( this == other ) return true;
		if ( !(other instanceof OpCodeShortcutPK) ) return false;
		OpCodeShortcutPK castOther = (OpCodeShortcutPK) other;
		// A null key on the other object is replaced with "" in place, so calling equals changes
		// the object being compared. A null key on this object is compared as "".
		if (castOther.getUserName() == null) castOther.setUserName("");
		if (castOther.getOperateCode() == null) castOther.setOperateCode("");
		return new EqualsBuilder().
						append(getUserName() == null ? "" : getUserName().trim().toUpperCase(), castOther.getUserName().trim().toUpperCase()).
						append(getOperateCode() == null ? "" : getOperateCode().trim().toUpperCase(), castOther.getOperateCode().trim().toUpperCase()).
						isEquals();
	}

	/**
	 * Hash Code
	 * @return int
	 */
	public int hashCode() {
		// Hashes the trimmed, upper-cased values, as equals compares them; a null key hashes as
		// an empty one.
		return new HashCodeBuilder().
			append(getUserName() == null ? "" : getUserName().trim().toUpperCase()).
			append(getOperateCode() == null ? "" : getOperateCode().trim().toUpperCase()).
			toHashCode();
	}

	/**
	 * CompareTo
	 */
	public int compareTo(OpCodeShortcutPK other) {
		if (this == other) return 0;
		if (other == null) return 1;
		// Ordering is case- and space-sensitive, unlike equals, so compareTo can be nonzero for
		// keys equals calls equal.
		return new CompareToBuilder().
			append(getUserName(), other.getUserName()).
			append(getOperateCode(), other.getOperateCode()).
			toComparison();
	}
}
