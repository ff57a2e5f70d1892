/*
 * Stores a composite key and a password string, each with a getter and setter; equals, hashCode
 * and toString all use the key alone.
 */
package bb.access.po;

import bb.common.QualityGroupPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Persistent quality group; PVFactory copies it to and from QualityGroupVO.
 */
public class QualityGroup extends PO implements Serializable {

    private QualityGroupPK pk;
    /**
     * Starts empty, and the setter stores the given string as is.
     */
    private String password = "";

    public QualityGroup() {
    }

    public QualityGroupPK getPk() {
        return this.pk;
    }

    public void setPk(QualityGroupPK pk) {
        this.pk = pk;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Only pk appears in the text, so the password field is not written into any output built from
     * toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Groups with equal keys are equal even if their passwords differ.
     */
    public boolean equals(Object other) {
        if (!(other instanceof QualityGroup)) return false;
        QualityGroup castOther = (QualityGroup) other;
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
