/*
 * Checks TaskTime.onTime against one fixed calendar moment: hour lists and single values match,
 * unset fields and "*" accept any value, and one mismatching field or a null date gives false.
 */
package bb.scheduler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/**
 * The time rule that decides when a scheduled task runs.
 */
public class TaskTimeTest {

	@Test
	public void fieldsMatchListsAndEmptyMatchesAll() {
		Calendar cal = Calendar.getInstance();
		cal.set(2024, Calendar.MARCH, 5, 12, 30, 0); // a Tuesday
		TaskTime time = new TaskTime();
		// "8,12" lists two hours, and 12 is the calendar's hour.
		time.setHour("8,12");
		time.setMin("30");
		assertTrue(time.onTime(cal.getTime()));

		time.setMonth("2"); // Calendar's 0-based March
		time.setDay(String.valueOf(Calendar.TUESDAY));
		time.setDate("*");
		assertTrue(time.onTime(cal.getTime()));

		// Only the minute differs from 12:30 here, and that alone fails the match.
		time.setMin("31");
		assertFalse(time.onTime(cal.getTime()));
		time.setMin("30");
		// Month 3 is April in Calendar's 0-based months, so March 5 no longer matches.
		time.setMonth("3");
		assertFalse(time.onTime(cal.getTime()));
		assertFalse(time.onTime(null));
	}
}
