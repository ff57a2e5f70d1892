/*
 * Holds one quality specification record under a numeric quality id, as a PO subclass. Identity
 * rests on qualityId alone: equals, hashCode and toString read only that field, so the
 * specification text and memo never affect comparison. The two-argument constructor fills the id
 * and specification; memo is set only through its setter.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TraceableSpecs extends PO implements Serializable {
        
    /**
     * Boxed Short, so it may be null, as it is after the default constructor; it is the only field
     * used for identity.
     */
    private Short qualityId; 
    private String qualitySpecification;
    /**
     * Free text outside identity; it is not set by either constructor and is left out of equals,
     * hashCode and toString.
     */
    private String memo;
    
    
    //~ Constructors ///////////////////////////////////////////////////////////////////////////////////////
    
    /** constructor with quality id and specification */
    public TraceableSpecs(Short qualityId, String qualitySpecification) {
        this.qualityId = qualityId;
        this.qualitySpecification = qualitySpecification;
        
    }
    
    /** default constructor */
    public TraceableSpecs() {
    }
    
    
    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @return Returns the qualityId.
     */
    public Short getQualityId() {
        return qualityId;
    }
    
    /**
     * @param qualityId The quality id to set.
     */
    public void setQualityId(Short qualityId) {
        this.qualityId = qualityId;
    }
    
    /**
     * @return Returns the quality specification.
     */
    public String getQualitySpecification() {
        return qualitySpecification;
    }
    
    /**
     * @param qualitySpecification The quality specification to set.
     */
    public void setQualitySpecification(String qualitySpecification) {
        this.qualitySpecification = qualitySpecification;
    }    
 //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("qualityId", getQualityId())
            .toString();
    }
    
    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        if ( !(other instanceof TraceableSpecs) ) return false;
        TraceableSpecs castOther = (TraceableSpecs) other;
        // Short.equals compares by value, so two specs with qualityId 7 but different
        // specification text are equal; two null ids are also equal.
        return new EqualsBuilder()
            .append(this.getQualityId(), castOther.getQualityId())
            .isEquals();
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal objects in the same
        // hash bucket.
        return new HashCodeBuilder()
            .append(getQualityId())
            .toHashCode();
    }

    public String getMemo() {
        return memo;
    }
    
    public void setMemo(String memo) {
        this.memo = memo;
    }
   
}
