/*
 * Pairs a Long methodId with an ejbName, and uses methodId alone for equality, hashing and
 * toString. Two instances with the same id are equal even if their names differ.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the ejb method, copied to and from bb.access.po.EjbMethod by PVFactory.
 */
public class EjbMethodVO extends VO implements Serializable {

    /**
     * Has no initialiser, so methodId is null until set. EqualsBuilder treats null == null as
     * equal, so two unset instances are equal.
     */
    private Long methodId;
    private String ejbName = "";

    public EjbMethodVO() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("methodId", getMethodId())
            .toString();
    }

    /**
     * The Long ids are compared with their own equals; ejbName is ignored.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EjbMethodVO)) return false;
        EjbMethodVO castOther = (EjbMethodVO) other;
        return new EqualsBuilder()
            .append(this.getMethodId(), castOther.getMethodId())
            .isEquals();
    }

    /**
     * A null methodId gives 17 × 37 = 629. Otherwise the result is 629 plus Long's hash of the
     * value.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getMethodId())
            .toHashCode();
    }
}
