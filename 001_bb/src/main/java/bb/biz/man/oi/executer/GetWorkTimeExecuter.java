/*
 * Computes how many working hours lie between two instants, counting only each day's working
 * periods. The constructor cuts both instants to whole seconds and loads two schedules. One is
 * date-specific periods from the work calendar, keyed by a day's start in milliseconds. The other
 * is a weekly default parsed from the company's work time setting, keyed by day of week.
 * comupteTime adds each covered day's full working time, preferring the date entry over the weekly
 * one. It then removes the part before the start time on the first day and the part after the end
 * time on the last.
 */
package bb.biz.man.oi.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkCalendarDao;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.WorkCalendarVO;
import bb.common.WorkPeriodVO;
import bb.common2.BB2Account;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GetWorkTimeExecuter extends Executer {
    SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Double time = 0D;
    List<WorkCalendarVO> workCalendars = null;
    Date from = null;
    Date to = null;
    String workTimePeriod = "";
    /**
     * Weekly default: Calendar.DAY_OF_WEEK value (Sunday 1 to Saturday 7) to its set of
     * WorkPeriodVO.
     */
    HashMap<Integer, Set> map = null;
    /**
     * Per-date periods; an entry here replaces the weekly default for that day.
     */
    HashMap<Long, Set> dateMap = new HashMap<Long, Set>();

    public GetWorkTimeExecuter(Date from, Date to, BB2Account account) throws BizException {
	super(account);
	try {
	    // Formatting and re-parsing with second precision drops the milliseconds.
	    this.from = DATE_FORMAT.parse(DATE_FORMAT.format(from));
	    this.to = DATE_FORMAT.parse(DATE_FORMAT.format(to));

	    // get work calendars
	    workCalendars = (new WorkCalendarDao(account)).findAllWorkCalendar(BB2Util.getDateWithMinTime(from),
		    BB2Util.getDateWithMaxTime(to), 0, 0, Integer.MAX_VALUE);
	    workTimePeriod = (new CompanySettingsDao(account)).getCompanySettingsPO().getWorkTimePeriod();
	    map = getWorkCalenars(workTimePeriod);
	    Iterator it = workCalendars.iterator();
	    while (it.hasNext()) {
		WorkCalendarVO co = (WorkCalendarVO) it.next();
		dateMap.put(co.getWorkDate(), co.getTimePeriod());
	    }
	} catch (Exception e) {
	    throw new BizException(e);
	}
    }

    @Override
    public Object execute() throws BizException {
	try {
	    // A start after the end yields 0 hours instead of a negative value.
	    if (from.getTime() > to.getTime()) {
		return time;
	    }
	    time = comupteTime();
	    return time;
	} catch (Exception e) {
	    throw new BizException(e);
	}
    }

    private Double comupteTime() throws Exception {
	Double time = 0D;
	Double fromTime = 0D;
	Double toTime = 0D;
	Calendar c = Calendar.getInstance();
	Date minFrom = BB2Util.getDateWithMinTime(from);
	c.setTime(minFrom);
	int week = c.get(Calendar.DAY_OF_WEEK);

	Long l = c.getTimeInMillis();
	if (dateMap.get(l) != null) {
	    time += computeSingleDateTime(dateMap.get(l));
	    fromTime += computeFromTime(from, dateMap.get(l));
	} else {
	    if (map.get(week) != null) {
		time += computeSingleDateTime(map.get(week));
		fromTime += computeFromTime(from, map.get(week));
	    }
	}
	c.setTime(from);
	Date date = c.getTime();
	date = BB2Util.getDateAfter(date, 1);
	// Walks the days strictly between first and last; the probe keeps from's time of day, so from
	// on day 1 at 10:00 and to on day 3 counts only day 2.
	while (date.compareTo(BB2Util.getDateWithMinTime(to)) < 0) {
	    Date minDate = BB2Util.getDateWithMinTime(date);
	    c.setTime(minDate);
	    week = c.get(Calendar.DAY_OF_WEEK);

	    l = c.getTimeInMillis();
	    if (dateMap.get(l) != null) {
		time += computeSingleDateTime(dateMap.get(l));
	    } else {
		if (map.get(week) != null) {
		    time += computeSingleDateTime(map.get(week));
		}
	    }
	    date = BB2Util.getDateAfter(date, 1);
	}
	Date minTo = BB2Util.getDateWithMinTime(to);
	c.setTime(minTo);
	week = c.get(Calendar.DAY_OF_WEEK);
	l = c.getTimeInMillis();
	if (dateMap.get(l) != null) {
	    // The last day's full time is added only when it differs from the first day, already added
	    // above; a same-day range gets both trims on one day.
	    if (minFrom.compareTo(minTo) < 0) {
		time += computeSingleDateTime(dateMap.get(l));
	    }
	    toTime += computeToTime(to, dateMap.get(l));

	} else {
	    if (map.get(week) != null) {
		if (minFrom.compareTo(minTo) < 0) {
		    time += computeSingleDateTime(map.get(week));
		}
		toTime += computeToTime(to, map.get(week));
	    }
	}
	// Milliseconds to hours. With periods 08:00-12:00 and 13:00-17:00, from 10:30 to 15:00 on one
	// day: 8h - 2.5h - 2h = 3.5h.
	return (time - fromTime - toTime) / (3600 * 1000);
    }

    private Double computeSingleDateTime(Set set) {
	if (set == null || set.isEmpty())
	    return 0D;
	Iterator it = set.iterator();
	Double time = 0D;
	while (it.hasNext()) {
	    WorkPeriodVO vo = (WorkPeriodVO) it.next();
	    time += (vo.getDateTo().getTime() - vo.getDateFrom().getTime());
	}
	return time;
    }

    /**
     * Sums the work time before the time of day of from. Periods are compared as times of day
     * only. Each period is counted on its own, so the iteration order does not matter.
     */
    private Double computeFromTime(Date from, Set set) throws Exception {
	if (set == null || set.isEmpty())
	    return 0D;
	// Reduces from to a time of day on the base date the parsed periods use, so the comparisons
	// ignore the calendar date.
	Date parseFrom = DATE_FORMAT_TIME.parse(DATE_FORMAT_TIME.format(from));
	Iterator it = set.iterator();
	Double time = 0D;
	while (it.hasNext()) {
	    WorkPeriodVO vo = (WorkPeriodVO) it.next();
	    // For 08:00-12:00, 13:00-17:00 and a start of 10:30, the first period adds 2.5h, the
	    // second nothing.
	    if (parseFrom.getTime() > vo.getDateTo().getTime()) {
		time += Long.valueOf((vo.getDateTo().getTime() - vo.getDateFrom().getTime()));
		continue;
	    } else if (parseFrom.getTime() > vo.getDateFrom().getTime()) {
		time += (parseFrom.getTime() - vo.getDateFrom().getTime());
		continue;
	    } else if (parseFrom.getTime() < vo.getDateFrom().getTime()) {
		continue;
	    }
	}
	return time;
    }

    /**
     * Sums the work time after to's time of day, compared as in computeFromTime; an end of 15:00
     * gives 0 plus 2h for the periods above.
     */
    private Double computeToTime(Date to, Set set) throws Exception {
	if (set == null || set.isEmpty())
	    return 0D;
	Date parseTo = DATE_FORMAT_TIME.parse(DATE_FORMAT_TIME.format(to));
	Double time = 0D;
	Iterator it = set.iterator();
	while (it.hasNext()) {
	    WorkPeriodVO vo = (WorkPeriodVO) it.next();
	    if (vo.getDateTo().getTime() < parseTo.getTime()) {
		continue;
	    }
	    if (vo.getDateFrom().getTime() < parseTo.getTime()) {
		time += (vo.getDateTo().getTime() - parseTo.getTime());
		continue;
	    }
	    time += (vo.getDateTo().getTime() - vo.getDateFrom().getTime());
	}
	return time;
    }

    /**
     * Entries are separated by semicolons; each is a day digit then comma-separated
     * hours:minutes-hours:minutes periods in angle brackets, e.g. 2<08:00-12:00,13:00-17:00>.
     * Empty entries are skipped, and only the first character is read as the day.
     */
    private HashMap<Integer, Set> getWorkCalenars(String workTimePeriod) throws Exception {
	HashMap<Integer, Set> map = new HashMap<Integer, Set>();
	String[] weeks = workTimePeriod.split(";");
	if (weeks.length == 0) {
	    return null;
	}
	for (int i = 0; i < weeks.length; i++) {
	    String week = weeks[i];
	    if (week.isEmpty())
		continue;
	    int day_of_week = Integer.valueOf(week.substring(0, 1));
	    week = week.replaceAll("\\d<", "").replaceAll(">", "");

	    String[] dayTimes = week.split(",");
	    Set<WorkPeriodVO> set = new HashSet<WorkPeriodVO>();
	    if (dayTimes == null || dayTimes.length == 0) {
		map.put(day_of_week, set);
		continue;
	    }

	    for (int j = 0; j < dayTimes.length; j++) {
		String dayTime = dayTimes[j];
		String[] texts = dayTime.split("-");
		String fromText = texts[0];
		String toText = texts[1];

		int fromHour = Integer.valueOf(fromText.substring(0, fromText.indexOf(":")));
		int fromMinite = Integer.valueOf(fromText.substring(fromText.indexOf(":") + 1));
		int toHour = Integer.valueOf(toText.substring(0, toText.indexOf(":")));
		int toMinite = Integer.valueOf(toText.substring(toText.indexOf(":") + 1));

		WorkPeriodVO vo = new WorkPeriodVO();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, fromHour);
		c.set(Calendar.MINUTE, fromMinite);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The time-only round trip pins the period to the formatter's base date, matching how from
		// and to are reduced.
		Date from = DATE_FORMAT_TIME.parse(DATE_FORMAT_TIME.format(c.getTime()));
		vo.setDateFrom(from);
		c.set(Calendar.HOUR_OF_DAY, toHour);
		c.set(Calendar.MINUTE, toMinite);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		Date to = DATE_FORMAT_TIME.parse(DATE_FORMAT_TIME.format(c.getTime()));
		vo.setDateTo(to);
		set.add(vo);
	    }
	    map.put(day_of_week, set);
	}
	return map;
    }
}
