/*
 * Category id plus criticality category, with identity on the id alone: equals, hashCode, toString
 * and uniqueStr read only categoryId.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TraceableCategoriesVO extends VO implements Serializable 
{
	
	private String categoryId;
	private String criticalityCategory;
	
	public String getCategoryId()
	{
		return categoryId;
	}
	public void setCategoryId(String categoryId)
	{
		// Changing the id of an object already in a hash set or used as a map key leaves it under
		// the old hash.
		this.categoryId = categoryId;
	}
	public String getCriticalityCategory()
	{
		return criticalityCategory;
	}
	public void setCriticalityCategory(String criticalityCategory)
	{
		this.criticalityCategory = criticalityCategory;
	}
	public String toString() {
		return new ToStringBuilder(this)
				.append("categoryId", getCategoryId())
				.toString();
	}

/**
 * Implement equals.
 *
 * @return whether both have the same categoryId
 */
public boolean equals(Object other) {
	// instanceof lets subclass instances compare equal on the same id, and two objects whose ids
	// are both null are equal.
	if ( !(other instanceof TraceableCategoriesVO) ) return false;
	TraceableCategoriesVO castOther = ( TraceableCategoriesVO ) other;
	return new EqualsBuilder()
		.append(this.getCategoryId(), castOther.getCategoryId())
		.isEquals();
}

/**
 * Implement hashCode.
 *
 * @return hashCode
 */
public int hashCode() {
	return new HashCodeBuilder()
		.append(this.getCategoryId())
		.toHashCode();
}
public String uniqueStr() 
{
	// For id A1 this gives bb.common.TraceableCategoriesVO#A1; a null id becomes #null.
	return getClass().getName() + "#" + getCategoryId();
}
	

}
