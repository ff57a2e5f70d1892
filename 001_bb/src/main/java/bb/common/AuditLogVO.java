/*
 * Holds one audit entry: a Long key ii, who made the audit and when. equals and hashCode use ii
 * alone, and toString shows only ii.
 */
package bb.common;

import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class AuditLogVO extends VO{
	private Long ii;
	private String auditBy;
	private java.util.Date auditTime;
	public void setIi(Long ii) {
		this.ii = ii;
	}
	public void setAuditBy(String auditBy) {
		this.auditBy = auditBy;
	}
	public void setAuditTime(java.util.Date auditTime) {
		this.auditTime = auditTime;
	}
	public Long getIi() {
		return ii;
	}
	public String getAuditBy() {
		return auditBy;
	}
	public java.util.Date getAuditTime() {
		return auditTime;
	}
	
	
	
	public java.lang.String toString() 
	{
	    return new ToStringBuilder(this)
	        .append("ii", getIi())
	        .toString();
	}
	
	/**
	 * Only ii is compared, so two entries with a null ii are equal whatever their auditBy or
	 * auditTime hold.
	 */
	public boolean equals(Object other) 
	{
	    if ( !(other instanceof AuditLogVO) ) return false;
	    AuditLogVO castOther = (AuditLogVO) other;
	    return new EqualsBuilder()
	        .append(getIi(), castOther.getIi())
	        .isEquals();
	}
	
	public int hashCode() {
	    return new HashCodeBuilder()
	        .append(getIi())
	        .toHashCode();
	}
	

}
