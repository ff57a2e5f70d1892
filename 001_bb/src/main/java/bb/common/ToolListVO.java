package bb.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/** 
 * This class represents a tool list.
 */
public class ToolListVO extends VO implements Serializable {

	private BillPK pk;
	private String lastChangeUser; 

	private String origin;
	private Date lastChangeDate;
	private Set items;

	private Integer version;
    
	/**
	 * Creates a new ToolListVO.
	 */
	public ToolListVO() {
		this.lastChangeUser = "";
        // A version of -1 marks an object that has not been given a version yet.
        this.version = new Integer(-1);
        this.origin = "";
        // The change date starts at the current time from BB2TimeFactory rather than null.
        this.lastChangeDate = BB2TimeFactory.getBB2Time();
		// Items start as an empty set, not null, so callers can add to it right away. setItems may
		// still replace it with null.
		this.items = new HashSet();
	}
	
	public BillPK getPk() {
		return pk;
	}
	
	public void setPk(BillPK pk) {
		this.pk = pk;
	}
	
	public String getLastChangeUser() {
		return lastChangeUser;
	}
	
	public void setLastChangeUser(String lastChangeUser) {
		this.lastChangeUser = lastChangeUser;
	}
		
	public String getOrigin() {
		return this.origin;
	}
	
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	
	public Set getItems() {
		return items;
	}
	
	public void setItems(Set items) {
		this.items = items;
	}
	
	/**
	 * @return Returns the version.
	 */
	public Integer getVersion() {
		return version;
	}
	/**
	 * @param version The version to set.
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}
	/**
	 * Convenience toString
	 */
	public String toString() {
		return new ToStringBuilder(this).append(
			"pk",
			this.getPk()).toString();
	}
	
	/**
	 * Construct a unique string
	 * 
	 * @see bb.common.VO#uniqueStr()
	 */
	public String uniqueStr() {
		return this.getClass().getName() + "#" + this.getPk(); 
	}

	/**
	 * generate a hascode based on only the pk and nothing else.
	 */
	public int hashCode() {
		// Hashing on the pk alone means a list must not change its pk while it is held in a hash
		// set.
		return new HashCodeBuilder()
			.append(this.getPk())
			.toHashCode();
	}
	
	/**
	 * Compare the objects based on only the pk and nothing else.
	 */
	public boolean equals(Object other) {

		if ( !(other instanceof ToolListVO) ) return false;
		ToolListVO castOther = (ToolListVO) other;
		return new EqualsBuilder()
			.append(this.getPk(), castOther.getPk())
			.isEquals();
	}
}
