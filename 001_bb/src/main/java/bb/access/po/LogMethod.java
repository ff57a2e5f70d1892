/*
 * Holds a per-key switch saying whether logging is wanted, under a composite LogMethodPK.
 * Equality, hash code and text form use pk only, so two records with the same key are equal even
 * when their flags differ.
 */
package bb.access.po;

import bb.common.LogMethodPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogMethod extends PO implements Serializable{

	private LogMethodPK pk;
	
	// True: to log the method procedure.
	private boolean needLog=false;

	public boolean isNeedLog() {
		return needLog;
	}

	public void setNeedLog(boolean needLog) {
		this.needLog = needLog;
	}

	public LogMethodPK getPk() {
		return pk;
	}

	public void setPk(LogMethodPK pk) {
		this.pk = pk;
	}

	public String toString() {
		return new ToStringBuilder(this).append("pk", this.getPk()).toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof LogMethod))
			return false;
		LogMethod castOther = (LogMethod) other;
		return new EqualsBuilder().append(this.getPk(), castOther.getPk())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(this.getPk()).toHashCode();
	}

}
