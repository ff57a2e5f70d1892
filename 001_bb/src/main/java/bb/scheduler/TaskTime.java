package bb.scheduler;

import java.util.Calendar;
import java.util.Date;

/**
 * When a task is due, field by field as the scheduler compares them: month (Calendar's 0-based
 * month), date (day of month), day (day of week, 1 = Sunday), hour (0-23) and minute. A field
 * that is empty or "*" matches every value; otherwise it is a list of numbers split by ",", e.g.
 * hour "8,12" and minute "0" run at 8:00 and 12:00.
 */
public class TaskTime {
	/**
	 * Empty fields match everything, so a new TaskTime() is due at every check.
	 */
	private String month = "";
	private String date = "";
	private String day = "";
	private String hour = "";
	private String min = "";

	public boolean onTime(Date time) {
		if (time == null)
			return false;
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		// All five fields must match. Minute "5" with every other field empty is due at five past
		// every hour.
		return matches(month, cal.get(Calendar.MONTH)) && matches(date, cal.get(Calendar.DATE))
				&& matches(day, cal.get(Calendar.DAY_OF_WEEK)) && matches(hour, cal.get(Calendar.HOUR_OF_DAY))
				&& matches(min, cal.get(Calendar.MINUTE));
	}

	/**
	 * "*" counts only as the whole field. In a list like "1,*" it is not a number and is skipped.
	 */
	private static boolean matches(String field, int value) {
		if (field == null || "".equals(field.trim()) || "*".equals(field.trim()))
			return true;
		String[] vs = field.split(",");
		for (String v : vs) {
			try {
				// Each value is trimmed, so " 8, 12" works. In "8,x" the x is skipped and 8 still
				// matches.
				if (Integer.parseInt(v.trim()) == value)
					return true;
			} catch (NumberFormatException e) {
				// a value that is not a number matches nothing
			}
		}
		return false;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
