/*
 * Links a Long method id to an ejbName string; the id, null on a new object, is the identity used
 * by equals, hashCode and toString, while ejbName starts as "".
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent ejb method; PVFactory copies it to and from EjbMethodVO.
 */
public class EjbMethod extends PO implements Serializable {

    private Long methodId;
    private String ejbName = "";

    public EjbMethod() {
    }

    public Long getMethodId() {
        return this.methodId;
    }

    public void setMethodId(Long methodId) {
        this.methodId = methodId;
    }

    public String getEjbName() {
        return this.ejbName;
    }

    public void setEjbName(String ejbName) {
        this.ejbName = ejbName;
    }

    /**
     * Prints methodId, which shows as <null> for a fresh object under the default style.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("methodId", getMethodId())
            .toString();
    }

    /**
     * Two objects whose methodId values are both null are equal, so new instances match each
     * other; otherwise Long.equals decides.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EjbMethod)) return false;
        EjbMethod castOther = (EjbMethod) other;
        return new EqualsBuilder()
            .append(this.getMethodId(), castOther.getMethodId())
            .isEquals();
    }

    /**
     * A Long of 5 hashes to 5, giving 17 times 37 plus 5, which is 634; a null id gives 629.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getMethodId())
            .toHashCode();
    }
}
