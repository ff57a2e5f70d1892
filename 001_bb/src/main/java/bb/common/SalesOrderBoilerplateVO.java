/*
 * Represents one sales-order boilerplate entry: an id, a description, its text and a default flag.
 * Identity rests on boilerplateId alone, since equals, hashCode and toString each read only that
 * field. Two objects with the same id but different text therefore count as equal and collapse
 * into one entry in a hash set.
 */
package bb.common;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SalesOrderBoilerplateVO extends VO implements Serializable {
	public static final String ORDER_BY_BOILERPLATEID="tt.boilerplateId";
	public static final String ORDER_BY_DESCRIPTION="tt.description";
	public static final String ORDER_BY_SOBOILERPLATE="tt.soBoilerplate";

	private String boilerplateId="";
	private String description="";
	private String soBoilerplate="";	
	private boolean bpDefault=false;
	
	public SalesOrderBoilerplateVO(String boilerplateId, String description,
			String soBoilerplate) {
		super();
		this.boilerplateId = boilerplateId;
		this.description = description;
		this.soBoilerplate = soBoilerplate;
	}
	public SalesOrderBoilerplateVO() {
		super();
	}
	/**
	 * Leaves soBoilerplate as the empty string, so its getter returns "" rather than null.
	 */
	public SalesOrderBoilerplateVO(String boilerplateId, String description) {
		super();
		this.boilerplateId = boilerplateId;
		this.description = description;
	}
	public String getBoilerplateId() {
		return boilerplateId;
	}
	public void setBoilerplateId(String boilerplateId) {
		this.boilerplateId = boilerplateId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSoBoilerplate() {
		return soBoilerplate;
	}
	public void setSoBoilerplate(String soBoilerplate) {
		this.soBoilerplate = soBoilerplate;
	}
	public boolean isBpDefault() {
		return bpDefault;
	}
	public void setBpDefault(boolean bpDefault) {
		this.bpDefault = bpDefault;
	}
	public String toString() {
		  return new ToStringBuilder(this)
		  .append("boilerplateId", getBoilerplateId())
		  .toString();
		}
		
		/**
		 * instanceof is false for null, so equals(null) returns false; two objects whose ids are
		 * both null compare equal, because EqualsBuilder treats two nulls as equal.
		 */
		public boolean equals(Object other) {
			if ( !(other instanceof SalesOrderBoilerplateVO) ) return false;
			SalesOrderBoilerplateVO castOther = (SalesOrderBoilerplateVO) other;
			return new EqualsBuilder()
				.append(this.getBoilerplateId(), castOther.getBoilerplateId())
				.isEquals();
		}
		
		/**
		 * Built from the same single field as equals, so equal objects keep equal hash codes.
		 * Changing boilerplateId while the object sits in a hash-based collection leaves it filed
		 * under its old hash.
		 */
		public int hashCode() {
			return new HashCodeBuilder()
				.append(getBoilerplateId())
				.toHashCode();

}
}
