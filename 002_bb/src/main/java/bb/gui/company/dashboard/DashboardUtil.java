package bb.gui.company.dashboard;

import bb.gui.ClientContext;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts of the dashboard charts' titles and labels, in the language of the session.
 */
public class DashboardUtil {

	/**
	 * The year of the date, e.g. "2012".
	 */
	public static String getYearName(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return String.valueOf(c.get(Calendar.YEAR));
	}

	/**
	 * The name of the date's month, e.g. "March".
	 */
	public static String getMonthName(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH counts from 0, as the array of month names does, so a date in March (2)
		// picks getMonths()[2].
		return new DateFormatSymbols(ClientContext.getLocale()).getMonths()[c.get(Calendar.MONTH)];
	}

	/**
	 * A year and month label such as "2012-03" shortened to a two-digit year, "12-03"; other
	 * labels are returned as they are.
	 */
	public static String getShortYearMonth(String yearMonth) {
		if (yearMonth == null || yearMonth.length() < 6) {
			return yearMonth;
		}
		// Only the first four characters must be digits; "2012-03" loses its first two and becomes
		// "12-03".
		for (int i = 0; i < 4; i++) {
			if (!Character.isDigit(yearMonth.charAt(i))) {
				return yearMonth;
			}
		}
		return yearMonth.substring(2);
	}
}
