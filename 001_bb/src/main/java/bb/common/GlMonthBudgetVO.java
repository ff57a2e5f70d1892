/*
 * Describes one budget month: a monthYear label, its start and end dates and a status, filled
 * either through the constructors or through the setters. equals, hashCode and toString all use
 * monthYear alone, so two objects with the same label count as the same month whatever their dates
 * hold.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class GlMonthBudgetVO extends VO implements Serializable {

	private String monthYear;
	private Date startMonth;
	private Date endMonth;
	private String status;
	private String c7;

	/**
	 * Copies every argument as given, without checking that startMonth comes before endMonth.
	 */
	public GlMonthBudgetVO(String monthYear,Date startMonth,Date endMonth,String status, String c7) {
		this.monthYear = monthYear;
		this.startMonth = startMonth;
		this.endMonth = endMonth;
		this.status = status;
		this.c7 = c7;
	}
	/**
	 * Leaves every field null; unlike the other value objects here, none of these fields has a
	 * default.
	 */
	public GlMonthBudgetVO() {

	}
	/**
	 * Same as the five-argument constructor except that status is not set and stays null.
	 */
	public GlMonthBudgetVO(String monthYear,Date startMonth,Date endMonth,String c7) {
		this.monthYear = monthYear;
		this.startMonth = startMonth;
		this.endMonth = endMonth;
		this.c7 = c7;
	}


	public String getMonthYear() {
		return monthYear;
	}
	public void setMonthYear(String monthYear) {
		this.monthYear = monthYear;
	}

	public Date getStartMonth() {
		return startMonth;
	}
	public void setStartMonth(Date startMonth) {
		this.startMonth = startMonth;
	}
	public Date getEndMonth() {
		return endMonth;
	}
	public void setEndMonth(Date endMonth) {
		this.endMonth = endMonth;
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
	@Override
    public String toString() {
        return  new ToStringBuilder(this).append("monthYear", getMonthYear()).
            toString();
    }
   public boolean equals(Object other) {
		if (!(other instanceof GlMonthBudgetVO)) {
			return false;
		}
		GlMonthBudgetVO castOther= (GlMonthBudgetVO) other;
		// Compares labels with String.equals, so a difference in case or spacing makes two labels
		// for the same month unequal.
		return new EqualsBuilder().append(this.getMonthYear(),
				castOther.getMonthYear()).isEquals();
	}
   public int hashCode() {
		return new HashCodeBuilder().append(getMonthYear()).
				toHashCode();
	}

}
