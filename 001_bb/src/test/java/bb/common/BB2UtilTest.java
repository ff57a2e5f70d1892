/*
 * Checks BB2Util by round trips and worked values. A zipped list comes back whole and in order,
 * and a leap day gets midnight and end-of-day bounds. Receiving cost applies discount, optional
 * tax and exchange, and the text helpers parse, split, pad and trim.
 */
package bb.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The rules of BB2Util that the server's jobs rest on: the zipped result lists FacadeServlet
 * sends, the day bounds of date searches, the receiving cost and the unit multipliers.
 */
public class BB2UtilTest {

	@Test
	public void zippedListComesBackWhole() throws Exception {
		List<Object> list = new ArrayList<Object>();
		list.add(new Money("USD", new BigDecimal("12.50")));
		list.add("row 2");
		// The Money element checks that a nested object survives the round trip, not only plain
		// strings.
		List back = (List) BB2Util.unzipObject(BB2Util.zipObject(list));
		assertEquals(2, back.size());
		assertEquals(new BigDecimal("12.50"), ((Money) back.get(0)).getValue());
		assertEquals("row 2", back.get(1));
	}

	@Test
	public void dayBoundsCoverTheWholeDay() {
		Calendar cal = Calendar.getInstance();
		// A leap day checks both the month-end lookup and that the day bounds stay on the same
		// day.
		cal.set(2024, Calendar.FEBRUARY, 29, 13, 45, 10);
		Date date = cal.getTime();
		cal.setTime(BB2Util.getDateWithMinTime(date));
		assertEquals(0, cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND));
		cal.setTime(BB2Util.getDateWithMaxTime(date));
		assertEquals(23, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(59, cal.get(Calendar.SECOND));
		assertEquals(29, cal.get(Calendar.DAY_OF_MONTH));
		assertEquals("2024-02-29", BB2Util.getDateLocalString(BB2Util.getMonthLastDate(date)));
		assertEquals(0, BB2Util.compareDateWithoutTime(date, BB2Util.getDateWithMinTime(date)));
		assertEquals(3, BB2Util.intervalAbs(date, BB2Util.getDateAfter(date, -3)));
		// From the start of month 0 to the end of month 11 of one year is an offset of 11.
		assertEquals(11, BB2Util.getMonthOffset(BB2Util.getMonthStartDate(2024, 0), BB2Util.getMonthEndDate(2024, 11)));
	}

	@Test
	public void costTakesDiscountTaxAndExchange() {
		// 100 less 10% is 90, plus 5% tax 94.5, at 2 units of the order currency per unit: 47.25
		BigDecimal cost = BB2Util.cost(new BigDecimal("100"), new BigDecimal("2"), new BigDecimal("5"),
				new BigDecimal("10"), true, 2);
		assertEquals(new BigDecimal("47.25"), cost);
		// With the flag false the tax is skipped: 100 less 10% is 90, and divided by 2 that gives
		// 45.00.
		assertEquals(new BigDecimal("45.00"), BB2Util.cost(new BigDecimal("100"), new BigDecimal("2"),
				new BigDecimal("5"), new BigDecimal("10"), false, 2));
	}

	@Test
	public void multiplierAndListTexts() {
		assertArrayEquals(new BigDecimal[] { new BigDecimal("12"), BigDecimal.ONE }, BB2Util.parseNumber("12"));
		// parseNumber returns a numerator and denominator pair, and a bare number has denominator
		// one.
		assertArrayEquals(new BigDecimal[] { BigDecimal.ONE, new BigDecimal("6") }, BB2Util.parseNumber("1/6"));
		// Empty pieces between repeated separators are dropped, so "1.20..3" splits into three
		// parts.
		assertArrayEquals(new String[] { "1", "20", "3" }, BB2Util.splitStrings("1.20..3", "."));
		assertEquals("007", BB2Util.formatIntegerNumber(7, 3));
		assertEquals("a/b", BB2Util.trim("/a/b/", "/"));
	}
}
