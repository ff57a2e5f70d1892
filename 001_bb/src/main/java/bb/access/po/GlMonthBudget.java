/*
 * Has the same fields and monthYear-based identity as GlMonth apart from fy, but no field has an
 * initializer, so every value begins as null. equals, hashCode and toString read monthYear alone.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlMonthBudget extends PO  implements Serializable{
	
	/**
	 * With monthYear null, EqualsBuilder treats two such instances as equal and HashCodeBuilder
	 * still returns a hash, so unset instances collide in sets and maps.
	 */
	private String monthYear ;
	private Date startMonth;
	private Date endMonth;
	private String status;
	private String c7;
	
	public GlMonthBudget( String monthYear ,
		 Date startMonth ,
		 Date endMonth ,
		 String status ,
		 String c7) {		
			this.monthYear=monthYear;
			this.startMonth=startMonth;
			this.endMonth=endMonth;
			this.status=status;
			this.c7=c7;
	}

	public GlMonthBudget() {

	}
	/**
	 * status is not set here and so stays null, whereas the matching GlMonth constructor leaves an
	 * empty string.
	 */
	public GlMonthBudget( String monthYear ,
			 Date startMonth ,
			 Date endMonth ,
			 String c7 ) {		
				this.monthYear=monthYear;
				this.startMonth=startMonth;
				this.endMonth=endMonth;				
				this.c7=c7;
		}
	public String getMonthYear() {
		return this.monthYear;
	} 
	/**
	 * Changing monthYear on an instance held in a hashed collection leaves it filed under its old
	 * hash.
	 */
	public void setMonthYear( String monthYear ) {
		this.monthYear=monthYear;
	} 
	public Date getStartMonth() {
		return this.startMonth;
	} 
	public void setStartMonth( Date startMonth ) {
		this.startMonth=startMonth;
	} 
	public Date getEndMonth() {
		return this.endMonth;
	} 
	public void setEndMonth( Date endMonth ) {
		this.endMonth=endMonth;
	} 
		 	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public String getC7() {
		return c7;
	}

	public void setC7(String c7) {
		this.c7 = c7;
	}

	public String toString() {
		return new ToStringBuilder(this)
			.append("monthYear", getMonthYear() )
			.toString();
	}
	
	public boolean equals(Object other) {
		if ( !(other instanceof GlMonthBudget) ) return false;
		GlMonthBudget castOther = (GlMonthBudget) other;
		return new EqualsBuilder()
		.append(this.getMonthYear(), castOther.getMonthYear() )
			.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getMonthYear() )
		.toHashCode();
	}

	
}
