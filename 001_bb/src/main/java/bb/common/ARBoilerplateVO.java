/*
 * Holds one receivable boilerplate entry with an id, a description and its text, and defines
 * identity by the id alone. toString, equals and hashCode all read only boilerplateId, so they
 * stay consistent with each other.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ARBoilerplateVO extends VO implements Serializable
	{
	public static final String ORDER_BY_BOILERPLATEID = "tt.boilerplateId";
	public static final String ORDER_BY_DESCRIPTION = "tt.description";
	public static final String ORDER_BY_ARBOILERPLATE = "tt.arBoilerplate";
	
	private String boilerplateId;
	private String description;
	private String arBoilerplate;
	
	

	public String getBoilerplateId()
		{
		return boilerplateId;
		}

	public void setBoilerplateId(String boilerplateId)
		{
		this.boilerplateId = boilerplateId;
		}

	public String getDescription()
		{
		return description;
		}
	
	public String getArBoilerplate()
		{
		return arBoilerplate;
		}
	
	public void setDescription(String description)
		{
		this.description = description;
		}
	
	public void setArBoilerplate(String arBoilerplate)
		{
		this.arBoilerplate = arBoilerplate;
		}
	
	public String toString()
		{
		return new ToStringBuilder(this)
								 .append("boilerplateId", getBoilerplateId())
								 .toString();
		}
	
	/**
	 * Two entries with the same id are equal whatever their description or text, and two null ids
	 * also compare equal. A null argument or any other type returns false.
	 */
	public boolean equals(Object other)
		{
		if (!(other instanceof ARBoilerplateVO))
			return false;
		ARBoilerplateVO castOther = (ARBoilerplateVO) other;
		return new EqualsBuilder()
								 .append(this.getBoilerplateId(), castOther.getBoilerplateId())
								 .isEquals();
		}
	
	/**
	 * Changing boilerplateId while the object is held in a hash set or used as a map key changes
	 * its hash, and it can then no longer be found there.
	 */
	public int hashCode()
		{
		return new HashCodeBuilder()
								 .append(getBoilerplateId())
								 .toHashCode();
		}
	}
