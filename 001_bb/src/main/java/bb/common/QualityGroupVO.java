/*
 * Bean for a quality group keyed by QualityGroupPK, with one password string. equals, hashCode and
 * toString all read pk only, so the password never decides equality and is not printed by
 * toString.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Value object of the quality group, copied to and from bb.access.po.QualityGroup by PVFactory.
 */
public class QualityGroupVO extends VO implements Serializable {

    private QualityGroupPK pk;
    private String password = "";

    public QualityGroupVO() {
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

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Example: the same pk with passwords "a" and "b" gives true; a null pk on both sides also
     * gives true.
     */
    public boolean equals(Object other) {
        if (!(other instanceof QualityGroupVO)) return false;
        QualityGroupVO castOther = (QualityGroupVO) other;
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
