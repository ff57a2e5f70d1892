/*
 * Links a permission to a method through a PermissionMethodPK key, with an EjbMethodVO reference
 * alongside. Equality and hash code depend only on the key, deferring to PermissionMethodPK's own
 * equals and hashCode, so ejbMethod plays no part.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PermissionMethodVO extends VO implements Serializable {
	private PermissionMethodPK pk;
	/**
	 * Neither constructor sets this field, so it stays null until setEjbMethod is called, and
	 * toString leaves it out.
	 */
	private EjbMethodVO ejbMethod;

	public PermissionMethodVO(PermissionMethodPK pk) {
		this.pk = pk;
	}

	public PermissionMethodVO() {
	}

	public PermissionMethodPK getPk() {
		return this.pk;
	}

	public void setPk(PermissionMethodPK pk) {
		this.pk = pk;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", this.getPk()).toString();
	}

	public boolean equals(Object other) {
		if ((this == other))
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof PermissionMethodVO))
			return false;
		PermissionMethodVO castOther = (PermissionMethodVO) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

	public EjbMethodVO getEjbMethod() {
		return ejbMethod;
	}

	public void setEjbMethod(EjbMethodVO ejbMethod) {
		this.ejbMethod = ejbMethod;
	}

}
