/*
 * Links a part to a traceable specification through a composite PartTraceableSpecPK. A numeric
 * specification id is kept beside the key, and an optional TraceableSpecs object holds the
 * specification itself. Equality, hash code and string form delegate to the key alone, so they
 * rely on PartTraceableSpecPK's own methods.
 */
package bb.access.po;

import bb.common.PartTraceableSpecPK;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PartTraceableSpec extends PO implements Serializable {
    private PartTraceableSpecPK pk;
    /**
     * Primitive short, so it is 0 after the no-argument constructor and can never be null. Values
     * range from -32768 to 32767.
     */
    private short specificationId;
    private TraceableSpecs specification;

    /**
     * Leaves specification null until setSpecification is called.
     */
    public PartTraceableSpec(PartTraceableSpecPK pk, short specificationId) {
        this.pk = pk;
        this.specificationId = specificationId;
    }
    
    public PartTraceableSpec() {
        
    }

    public PartTraceableSpecPK getPk() {
        return pk;
    }

    public void setPk(PartTraceableSpecPK pk) {
        this.pk = pk;
    }

    public short getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(short specificationId) {
        this.specificationId = specificationId;
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("pk", getPk())
            .toString();
    }

    /**
     * Compares pk only. specificationId and specification are ignored, and two keyless instances
     * are equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof PartTraceableSpec) ) return false;
        PartTraceableSpec castOther = (PartTraceableSpec) other;
        return new EqualsBuilder()
            .append(this.getPk(), castOther.getPk())
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getPk())
            .toHashCode();
    }

    public TraceableSpecs getSpecification() {
        return specification;
    }

    public void setSpecification(TraceableSpecs specification) {
        this.specification = specification;
    }
}
