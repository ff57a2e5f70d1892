/*
 * Pairs two strings, ejbName and methodName, into a composite key that compares, hashes and prints
 * by both fields.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Key of the log method; equal when all its fields are equal.
 */
public class LogMethodPK implements Serializable {

    /**
     * Both fields start null, so two freshly built keys are equal and hash alike until they are
     * set.
     */
    private String ejbName;
    private String methodName;

    public LogMethodPK() {
    }

    public String getEjbName() {
        return this.ejbName;
    }

    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("ejbName", getEjbName())
            .append("methodName", getMethodName())
            .toString();
    }

    /**
     * Both fields must match: "a"/"b" against "a"/"c" gives false. A null on one side and a value
     * on the other is unequal, while nulls on both sides match.
     */
    public boolean equals(Object other) {
        if (!(other instanceof LogMethodPK)) return false;
        LogMethodPK castOther = (LogMethodPK) other;
        return new EqualsBuilder()
            .append(this.getEjbName(), castOther.getEjbName())
            .append(this.getMethodName(), castOther.getMethodName())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getEjbName())
            .append(getMethodName())
            .toHashCode();
    }
}
