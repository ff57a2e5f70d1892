/*
 * Holds filter values for a work-center load query: work-center and department patterns, a date
 * range and a full-load flag. The range defaults to now through n days ahead. The getters fall
 * back to those defaults whenever a date has been set to null, while getNdays measures the stored
 * dates directly.
 */
package bb.common;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class WorkCenterLoadAgent implements Serializable
{
	/**
	 * Number of days added to the current time to get the default end date.
	 */
	public static final int n = 6;

	private String workCenterLike = "";
	private String departmentLike = "";
	private Date fromDate = getFdate();
	private Date toDate = getTdate();

	private boolean fullload = false;

	
	
	public boolean isFullload() {
		return fullload;
	}

	public void setFullload(boolean fullload) {
		this.fullload = fullload;
	}

	/**
	 * no arg constructor
	 */
	public WorkCenterLoadAgent()
	{		
	}

	public void setWorkCenterLike(String workCenterLike)
	{
		this.workCenterLike = workCenterLike;
	}
	
	public void setDepartmentLike(String departmentLike)
	{
		this.departmentLike = departmentLike;
	}
	public void setFromDate(Date fromDate)
	{
		this.fromDate = fromDate;
	}
	public void setToDate(Date toDate)
	{
		this.toDate = toDate;
	}

	public String getWorkCenterLike()
	{
		return this.workCenterLike;
	}
	
	public String getDepartmentLike()
	{
		return this.departmentLike;
	}
	
	public Date getFromDate()
	{
		return this.fromDate != null ? this.fromDate : getFdate();
	}
	
	public Date getToDate()
	{
		return this.toDate != null ? this.toDate : getTdate();
	}

	/**
	 * Counts calendar days between the dates, also across year boundaries. A null date counts as
	 * now, not as the default span.
	 */
	public int getNdays()
	{
		Calendar cal2 = Calendar.getInstance();
		if (this.toDate != null) {
			cal2.setTime(toDate);
		}
		Calendar cal = Calendar.getInstance();
		if (this.fromDate != null) {
			cal.setTime(fromDate);
		}
		// Starts from the day-of-year difference, then adds the full length of each year passed.
		// For example, from day 364 of a 365-day year to day 2 of the next year gives 2 - 364 =
		// -362, plus 365, which is 3.
		int days = cal2.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
		while (cal.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)) {
			days += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
			cal.add(Calendar.YEAR, 1);
		}
		return days;
	}
	
	private static Date getFdate() {
		return BB2TimeFactory.getBB2Time();
	}
					
	/**
	 * Uses the system calendar's current time, not BB2TimeFactory as the start default does.
	 */
	private static Date getTdate() {
		
		Calendar	cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, n);
			
		return cal.getTime();
	}
	
}
