/*
 * Holds one boilerplate text record: its id, a description, the text in soBoilerplate and a
 * bpDefault flag, with equals, hashCode and toString based on boilerplateId alone.
 */
package bb.access.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SalesOrderBoilerplate extends PO implements Serializable{
	/**
	 * Fields start empty or false, so the no-argument constructor leaves no nulls; the other
	 * constructors store whatever arguments they get.
	 */
	private String boilerplateId = "";
	private String description = "";
	private String soBoilerplate = "";
	private boolean bpDefault=false;
	
	public SalesOrderBoilerplate(String boilerplateId, String description, String soBoilerplate) {
		this.boilerplateId = boilerplateId;
		this.description = description;
		this.soBoilerplate=soBoilerplate;
	}
	/** default constructor */
	public SalesOrderBoilerplate() {
	}
	/**
	 * This form leaves soBoilerplate as the empty string and bpDefault false.
	 */
	public SalesOrderBoilerplate(String boilerplateId,String description){
		this.boilerplateId=boilerplateId;
		this.description=description;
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
		return new ToStringBuilder(this).append("boilerplateId", getBoilerplateId()).toString();
	}
	/**
	 * Records with the same boilerplateId are equal even when their text differs, so a HashSet
	 * keeps only one of them.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof SalesOrderBoilerplate) ) return false;
		SalesOrderBoilerplate castOther = (SalesOrderBoilerplate) other;
		return new EqualsBuilder().append(this.getBoilerplateId(), castOther.getBoilerplateId()).isEquals();
	}
	/**
	 * Hashes the id only, matching equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getBoilerplateId()).toHashCode();
	}


}
