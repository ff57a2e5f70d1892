/*
 * Describes one accounting month by a monthYear string, its start and end dates, a status and the
 * c7 and fy values. Identity rests on monthYear: equals, hashCode and toString read nothing else.
 */
package bb.access.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlMonth extends PO  implements Serializable{
	
	/**
	 * monthYear starts as an empty string, so two instances from the no-arg constructor are equal
	 * and hash alike until it is set.
	 */
	private String monthYear = "";
	/**
	 * startMonth and endMonth have no default and are null until a constructor or setter stores
	 * them.
	 */
	private Date startMonth;
	private Date endMonth;
	private String status="";
	private String c7="";
  private String fy="";
	
	public GlMonth( String monthYear ,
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

	public GlMonth() {

	}
	/**
	 * Leaves status at its empty-string default; neither constructor sets fy, so it stays empty
	 * until setFy is called.
	 */
	public GlMonth( String monthYear ,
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
		if ( !(other instanceof GlMonth) ) return false;
		GlMonth castOther = (GlMonth) other;
		return new EqualsBuilder()
		.append(this.getMonthYear(), castOther.getMonthYear() )
			.isEquals();
	}
	
	public int hashCode() {
		return new HashCodeBuilder()
		.append(this.getMonthYear() )
		.toHashCode();
	}

	public String getFy() {
		return fy;
	}
	public void setFy(String fy) {
		this.fy = fy;
	}  
	
	
}
