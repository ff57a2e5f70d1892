/*
 * Converts between dates and year-month codes made of a three-letter English month and a year,
 * such as JAN09 or JAN2009. Parsing takes the month from the first three characters and the year
 * from the rest. The parsed first or last day of the month is the basis for the previous-month,
 * next-month and prior-year-end helpers. All methods are static and read only the fixed month
 * table.
 */
package bb.common;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class YearMonthManager {
	
	/**
	 * Keys 0 to 11 follow the zero-based numbering of Calendar.MONTH, so a calendar's month field
	 * can be looked up directly.
	 */
	private static Map<Integer, String> months = new HashMap<Integer, String>();
	static {
		months.put(0, "JAN");
		months.put(1, "FEB");
		months.put(2, "MAR");
		months.put(3, "APR");
		months.put(4, "MAY");
		months.put(5, "JUN");
		months.put(6, "JUL");
		months.put(7, "AUG");
		months.put(8, "SEP");
		months.put(9, "OCT");
		months.put(10, "NOV");
		months.put(11, "DEC");
	}
	
	public static String getYearMonth(Date date, boolean fullYear) {
		String result = "";
		if(date != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			String year = cal.get(Calendar.YEAR) + "";
			// Short form keeps the digits after the second, e.g. a 2009 date gives JAN09.
			if(!fullYear && year.length() > 2) {
				year = year.substring(2);
			}
			result = months.get(cal.get(Calendar.MONTH)) + year;
		}
		return result;
	}
	
	/**
	 * Returns null for input shorter than five characters, an unknown month name, or a year that
	 * is not two or four digits.
	 */
	private static Date getDate(String yearMonth, boolean endDate) {
		if(yearMonth == null || yearMonth.trim().length() < 5) {
			return null;
		} else {
			yearMonth = yearMonth.trim().toUpperCase();
			String fy = getFullYear(yearMonth);
			int monthNumber = getMonthNumber(getMonthName(yearMonth));
			if(fy == null || fy.length() != 4 || monthNumber == -1) {
				return null;
			} else {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, Integer.valueOf(fy));
				cal.set(Calendar.MONTH, monthNumber);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				// For the end date, one month is added to the first day and one day is subtracted,
				// e.g. FEB2012 goes to 1 Mar 2012 and then to 29 Feb 2012.
				if(endDate) {
					cal.add(Calendar.MONTH, 1);
					cal.add(Calendar.DAY_OF_MONTH, -1);
				}
				return cal.getTime();				
			}
		}
	}
	
	public static Date getMonthFirstDate(String yearMonth) {
		return getDate(yearMonth, false);
	}
	
	public static Date getMonthEndDate(String yearMonth) {
		return getDate(yearMonth, true);
	}
	
	public static String getFullYear(String yearMonth) {
		String result = null;
		if(yearMonth == null || yearMonth.trim().length() <= 3) {
			return result;
		} else {
			yearMonth = yearMonth.trim();
			// substring(3) drops the month name, so MAR2015 gives 2015 and MAR85 gives 1985; any
			// other digit count, such as MAR123, gives null.
			if(yearMonth.substring(3).matches("^[0-9]{4}$")) {
				result = yearMonth.substring(3);
			} else if(yearMonth.substring(3).matches("^[0-9]{2}$")) {
				String y = yearMonth.substring(3);
				// two-digit years starting with 7, 8 or 9 are 19xx, all others 20xx
				if(y.startsWith("7") || y.startsWith("8") || y.startsWith("9")) {
					y = "19" + y;
				} else {
					y = "20" + y;
				}
				result = y;
			}
			return result;			
		}
	}
	
	public static String getYearMonth(Date date) {
		return getYearMonth(date, false);
	}

	/**
	 * Returns the year-months of every month from fDate through toDate in order,
	 * e.g. 2015-01~2015-03 gives 3 months. Dates given in reverse are swapped.
	 */
	public static Set<String> getYearMonths(Date fDate, Date toDate) {
		// A LinkedHashSet keeps the months in order and drops repeats.
		Set<String> res = new LinkedHashSet<String>();
		if(fDate == null || toDate == null)
			return res;
		
		Date temp = null;
		if(fDate.after(toDate)) {
			temp = toDate;
			toDate = fDate;
			fDate = temp;
		}
		
		Date current = fDate;
		while(!current.before(fDate) && !current.after(toDate)) {
			res.add(getYearMonth(current));
			current = BB2Util.getDateAfter(current, 1, Calendar.MONTH); 
		}
		// Adds toDate's month in case the loop stopped before reaching it; if the month is already
		// present, the set ignores it.
		res.add(getYearMonth(toDate));
		return res;
	}
	
	public static String getLastMonthYearMonth(String yearMonth) {
		Date firstDate = getMonthFirstDate(yearMonth);
		if(firstDate != null) {
			return getYearMonth(BB2Util.getDateAfter(firstDate, -1, Calendar.MONTH));
		} else {
			return "";
		}
	}
	
	public static String getNextMonthYearMonth(String yearMonth) {
		Date firstDate = getMonthFirstDate(yearMonth);
		if(firstDate != null) {
			return getYearMonth(BB2Util.getDateAfter(firstDate, 1, Calendar.MONTH));
		} else {
			return "";
		}
	}

	public static String getMonthName(int i) {
		String result = "";
		if(months.containsKey(i)) {
			result = months.get(i);
		}
		return result;
	}
	
	/**
	 * Trims and uppercases the name before matching, so " mar " gives 2; null or an unknown name
	 * gives -1.
	 */
	public static int getMonthNumber(String month) {
		month = month == null? "" : month.trim().toUpperCase();
		if(months.containsValue(month)) {
			for(Integer i : months.keySet()) {
				if(month.equals(months.get(i))) {
					return i;
				}
			}
		}
		return -1;
	}
	
	public static String getMonthName(Date date) {
		if(date == null) {
			return "";
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return getMonthName(cal.get(Calendar.MONTH));
	}

	/**
	 * Returns the first three characters without changing their case; getDate uppercases its input
	 * before calling this.
	 */
	public static String getMonthName(String yearMonth) {
		if(yearMonth == null || yearMonth.trim().length() < 3) {
			return "";
		} else {
			yearMonth = yearMonth.trim();
			return yearMonth.substring(0, 3);
		}
	}
	
	/**
	 * get Last Year End Date
	 * @param yyyymmDate year-month such as JAN2009, which gives the last date of 2008
	 * @return the last date of the previous year, or null for an empty argument
	 */
	public static Date getLastYearEndDateByYearMonth(String yyyymmDate){
		if(yyyymmDate == null || yyyymmDate.trim().equalsIgnoreCase("")){
			return null;
		}else {
			Date endDate = getMonthEndDate(yyyymmDate);
			if(endDate == null) {
				return null;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(endDate);
			// For JAN2009 the month end is 31 Jan 2009, and moving back twelve months gives 31 Jan
			// 2008.
			calendar.add(Calendar.MONTH, -12);
			return BB2Util.getYearLastDate(calendar.getTime());
		}
	}
}
