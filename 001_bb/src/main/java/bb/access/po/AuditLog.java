/*
 * Holds one audit entry: who audited and when, keyed by a Long id. Unlike the sibling records, its
 * fields have no defaults, so every getter returns null until its setter runs.
 */
package bb.access.po;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AuditLog extends PO {

	 
    private Long ii;

     
    private String auditBy; 
    private Date auditTime; 

    
   
    public void setIi(Long ii) {
        this.ii = ii;
    }

    
  
    
    public void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }

    
  
    
    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    
    public Long getIi() {
        return this.ii;
    }

     
    public String getAuditBy() {
        return this.auditBy;
    }

     
    public Date getAuditTime() {
        return this.auditTime;
    }

    public String toString() {
            return new ToStringBuilder(this)
                .append("ii", getIi())
                .toString();
        }

    /**
     * Compares only ii; two entries not yet given an id both hold null and count as equal,
     * whatever their auditor or time.
     */
    @Override
    public boolean equals(Object other) {
        if ( !(other instanceof AuditLog) ) return false;
        AuditLog castOther = (AuditLog) other;
        return new EqualsBuilder().append(this.getIi(), castOther.getIi()).isEquals();
    }

    /**
     * Hashes ii alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getIi()).toHashCode();
    }

}
