/*
 * Ties a part's specification entry, identified by a PartTraceableSpecPK, to a specification id
 * and an optional specification object. Equality, hashing, toString and uniqueStr use only pk, so
 * the id and the object play no part in identity.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTraceableSpecVO extends VO implements Serializable {

    private PartTraceableSpecPK pk;
    /**
     * Primitive short, so it reads 0 until set. It is not derived from specificationVO, and the
     * two can differ.
     */
    private short specificationId;
    private TraceableSpecsVO specificationVO;

    public PartTraceableSpecPK getPk() {
        return this.pk;
    }

    public void setPk(PartTraceableSpecPK p) {
        this.pk = p;
    }

    public short getSpecificationId() {
        return this.specificationId;
    }

    public void setSpecificationId(short s) {
        this.specificationId = s;
    }

    public TraceableSpecsVO getSpecification() {
        return this.specificationVO;
    }

    public void setSpecification(TraceableSpecsVO s) {
        this.specificationVO = s;
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("pk", getPk())
                .toString();
    }

    public boolean equals(Object other) {
        if ((this == other)) return true;
        if ((other == null)) return false;
        if (!(other instanceof PartTraceableSpecVO)) return false;
        PartTraceableSpecVO castOther = (PartTraceableSpecVO) other;
        return new EqualsBuilder()
                .append(this.getPk(), castOther.getPk())
                .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.getPk())
                .toHashCode();
    }
    /**
     * Gives the class name, "#", then the key's field listing, or "#null" when no key has been
     * set.
     */
    public String uniqueStr() {
        return getClass().getName() + "#"
                + getPk();
    }
}
