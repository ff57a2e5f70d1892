/*
 * Quality spec entry keyed by a Short quality id; the specification text and memo are carried
 * along but play no part in equals, hashCode, toString or uniqueStr.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TraceableSpecsVO extends VO implements Serializable 
{
	
	private Short qualityId;
	private String qualitySpecification;
	private String memo;
	public Short getQualityId()
	{
		return qualityId;
	}
	public void setQualityId(Short qualityId)
	{
		this.qualityId = qualityId;
	}
	public String getQualitySpecification()
	{
		return qualitySpecification;
	}
	public void setQualitySpecification(String qualitySpecification)
	{
		this.qualitySpecification = qualitySpecification;
	}
	public String toString() {
		return new ToStringBuilder(this)
				.append("qualityId", getQualityId())
				.toString();
	}

/**
 * Implement equals.
 *
 * @return whether both have the same qualityId
 */
public boolean equals(Object other) {
	// Ids are compared with Short.equals, so two instances with the same numeric id match
	// regardless of text or memo, and two null ids also match.
	if ( !(other instanceof TraceableSpecsVO) ) return false;
	TraceableSpecsVO castOther = ( TraceableSpecsVO ) other;
	return new EqualsBuilder()
		.append(this.getQualityId(), castOther.getQualityId())
		.isEquals();
}

/**
 * Implement hashCode.
 *
 * @return hashCode
 */
public int hashCode() {
	return new HashCodeBuilder()
		.append(this.getQualityId())
		.toHashCode();
}
public String uniqueStr() 
{
	// A qualityId of 5 yields bb.common.TraceableSpecsVO#5; a subclass would put its own class
	// name before the #.
	return getClass().getName() + "#" + getQualityId();
}
public String getMemo()
{
	return memo;
}
public void setMemo(String memo)
{
	this.memo = memo;
}
	

}
