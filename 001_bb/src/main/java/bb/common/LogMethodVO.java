/*
 * Pairs a LogMethodPK key with a needLog flag that starts false; equality, hashing and the string
 * form use only the key.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class LogMethodVO extends VO implements Serializable {
	
	private LogMethodPK pk;
	
	private boolean needLog = false;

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
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Delegates to pk's own equals through EqualsBuilder, so two objects whose pk is still null
     * count as equal whatever needLog holds.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof LogMethodVO) ) return false;
        LogMethodVO castOther = (LogMethodVO) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

}
