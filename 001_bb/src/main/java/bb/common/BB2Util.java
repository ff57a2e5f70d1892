package bb.common;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Helpers shared by the server and the clients: text checks, dates, numbers, bean properties,
 * images and the zipping of the result collections that FacadeServlet sends to the client.
 */
public final class BB2Util {

	private static final Logger logger = Logger.getLogger(BB2Util.class);

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Formats that BB2Util.toDate accepts, tried in this order.
	 */
	private static final String[] PARSE_PATTERNS = { "yyyy-MM-dd HH:mm:ss.S", DATE_TIME_PATTERN,
			DATE_PATTERN, "EEE MMM dd HH:mm:ss zzz yyyy" };

	private BB2Util() {
	}

	// ---------------------------------------------------------------- text

	/**
	 * True for null or a text of blanks only.
	 */
	public static boolean isEmptyString(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNotEmptyString(String value) {
		return !isEmptyString(value);
	}

	/**
	 * True for a text that is neither empty nor "ALL" (in any case): a search filter to apply.
	 */
	public static boolean isNotAllString(String value) {
		return isNotEmptyString(value) && !"ALL".equalsIgnoreCase(value.trim());
	}

	/**
	 * Splits at each occurrence of the separator (not a pattern); the pieces are trimmed and
	 * empty pieces are left out. Null gives an empty array.
	 */
	public static String[] splitStrings(String value, String separator) {
		if (value == null) {
			return new String[0];
		}
		// Example: splitStrings(" a;;b ;", ";") gives {"a", "b"}.
		ArrayList<String> result = new ArrayList<String>();
		int start = 0;
		int index = value.indexOf(separator);
		// The length check stops an empty separator from looping forever at index 0; the whole
		// text then comes back as one trimmed piece. A null separator throws NullPointerException.
		while (index >= 0 && separator.length() > 0) {
			addPiece(result, value.substring(start, index));
			start = index + separator.length();
			index = value.indexOf(separator, start);
		}
		addPiece(result, value.substring(start));
		return result.toArray(new String[result.size()]);
	}

	private static void addPiece(ArrayList<String> result, String piece) {
		if (piece.trim().length() > 0) {
			result.add(piece.trim());
		}
	}

	/**
	 * Removes the given text from both ends, as often as it stands there: trim("/a/b/", "/")
	 * gives "a/b". Null stays null.
	 */
	public static String trim(String value, String remove) {
		if (value == null || remove == null || remove.length() == 0) {
			return value;
		}
		// Blanks are trimmed only once, before the loops, so trim("/ a /", "/") gives " a " with
		// its blanks.
		String result = value.trim();
		while (result.startsWith(remove)) {
			result = result.substring(remove.length());
		}
		while (result.endsWith(remove)) {
			result = result.substring(0, result.length() - remove.length());
		}
		return result;
	}

	public static String upperCaseFirstLetter(String value) {
		if (isEmptyString(value)) {
			return value;
		}
		// Only the first character changes, so a text with a leading blank comes back as it was.
		return value.substring(0, 1).toUpperCase() + value.substring(1);
	}

	/**
	 * Keeps the digits, the decimal point and a minus sign of a number text, so "1,234.50"
	 * gives "1234.50".
	 */
	public static String getStringNumber(String value) {
		if (value == null) {
			return "0";
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Every '.' and '-' is kept wherever it stands, so the result need not read as a
			// number: "1-2" gives "1-2".
			if (Character.isDigit(c) || c == '.' || c == '-') {
				result.append(c);
			}
		}
		// Null, or a text with none of these characters, gives "0".
		return result.length() == 0 ? "0" : result.toString();
	}

	/**
	 * Writes a language code as language_COUNTRY: "EN" gives "en", "en-us" gives "en_US".
	 */
	public static String filtrateLanguage(String language) {
		if (isEmptyString(language)) {
			return "";
		}
		// The text is split in two at most, so "zh-hant-tw" gives "zh_HANT_TW".
		String[] parts = language.trim().replace('-', '_').split("_", 2);
		String result = parts[0].trim().toLowerCase();
		if (parts.length > 1 && parts[1].trim().length() > 0) {
			result += "_" + parts[1].trim().toUpperCase();
		}
		return result;
	}

	/**
	 * The key of a user in a system, as the sessions and account caches hold it.
	 */
	public static String getBizBoxUserPairString(String userName, String system) {
		// Both parts are trimmed and null becomes empty: (" u1 ", "S1") gives "u1@S1", and (null,
		// "S1") gives "@S1".
		return (userName == null ? "" : userName.trim()) + "@" + (system == null ? "" : system.trim());
	}

	/**
	 * One parameter as the operation log writes it: on one line. Null stays null.
	 */
	public static String getObjectParam(String value) {
		if (value == null) {
			return null;
		}
		// Each CR and each LF becomes one blank, so a CRLF line break gives two.
		return value.replace('\r', ' ').replace('\n', ' ');
	}

	/**
	 * The shopping guide user's full name, or the user name when it has none.
	 */
	public static String getSgUserName(SgClientProgramUserVO user) {
		if (user == null) {
			return "";
		}
		if (isNotEmptyString(user.getFullName())) {
			return user.getFullName().trim();
		}
		// Unlike the full name, the user name is returned untrimmed and may be null.
		return user.getUserName();
	}

	/**
	 * The part-from value of a tool or of an inventory part.
	 */
	public static String getPartFrom(boolean isTool) {
		return isTool ? "TOOL ROOM" : "INVENTORY";
	}

	/**
	 * Reads "order.item" into its order and item number.
	 */
	public static OrderPK getOrderPkFromRefDoc(String refDoc) {
		if (refDoc == null) {
			return new OrderPK("", "");
		}
		// Split at the first dot, so "A.1.2" gives order "A" and item "1.2". A text with no dot
		// gives an empty item.
		int index = refDoc.indexOf('.');
		if (index < 0) {
			return new OrderPK(refDoc.trim(), "");
		}
		return new OrderPK(refDoc.substring(0, index).trim(), refDoc.substring(index + 1).trim());
	}

	/**
	 * The first status of a new message, one "0" (unread) for each receiver of the ';'-separated
	 * list.
	 */
	public static String initMessageStatus(String receivers) {
		// Counts the receivers as splitStrings reads them, so "a;;b" gives "0;0" and a null or
		// blank list gives "".
		String[] list = splitStrings(receivers, ";");
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < list.length; i++) {
			if (i > 0) {
				result.append(";");
			}
			result.append("0");
		}
		return result.toString();
	}

	/**
	 * Reads the company's weekly work time, e.g. "2<08:00-12:00,13:00-17:00>;3<...>", into a map
	 * from the day of the week (Calendar.DAY_OF_WEEK as text, "1" is Sunday) to its periods.
	 */
	public static Map<String, String> getDayMatchTime(String timePeriod, String separator) {
		Map<String, String> result = new HashMap<String, String>();
		String[] days = splitStrings(timePeriod, separator);
		for (int i = 0; i < days.length; i++) {
			int open = days[i].indexOf('<');
			// Skips pieces with no '<' and pieces that start with one, since they name no day.
			if (open <= 0) {
				continue;
			}
			int close = days[i].lastIndexOf('>');
			// Without a closing '>' the periods run to the end of the piece. A day named twice
			// keeps its last periods.
			String time = close > open ? days[i].substring(open + 1, close) : days[i].substring(open + 1);
			result.put(days[i].substring(0, open).trim(), time.trim());
		}
		return result;
	}

	/**
	 * "GMT+08:00", or with shortStyle false "(GMT +08:00) Asia/Shanghai, China Standard Time", for
	 * the time zone of this machine.
	 */
	public static String getTimeZoneString(boolean shortStyle) {
		TimeZone timeZone = TimeZone.getDefault();
		// The raw offset in minutes; daylight saving time is not included.
		int rawOffset = timeZone.getRawOffset() / 1000 / 60;
		// Integer division rounds toward zero, so an offset of -30 minutes gives hours 0. The sign
		// is rebuilt from rawOffset below.
		int hours = rawOffset / 60;
		int minutes = Math.abs(rawOffset) % 60;
		String hrStr = "";
		if (Math.abs(hours) < 10) {
			// Example: -330 minutes gives "-05" and "30", so "GMT-05:30". +480 gives "GMT+08:00".
			hrStr = (rawOffset < 0 ? "-0" : "0") + Math.abs(hours);
		} else {
			hrStr = Integer.toString(hours);
		}
		String minStr = (minutes < 10) ? "0" + minutes : Integer.toString(minutes);
		// Negative offsets already carry "-" in hrStr, so only zero and positive offsets get "+".
		String sign = rawOffset >= 0 ? "+" : "";
		if (shortStyle) {
			return "GMT" + sign + hrStr + ":" + minStr;
		}
		return "(GMT " + sign + hrStr + ":" + minStr + ") " + timeZone.getID() + ", "
				+ timeZone.getDisplayName();
	}

	// ---------------------------------------------------------------- numbers

	/**
	 * Null gives zero; numbers and number texts give their value.
	 */
	public static BigDecimal getBigDecimal(Object value) {
		if (value == null) {
			return BigDecimal.ZERO;
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		String text = value.toString().trim();
		if (text.length() == 0) {
			return BigDecimal.ZERO;
		}
		// Any other object is read through toString. Grouping commas are not accepted: "1,234"
		// throws NumberFormatException.
		return new BigDecimal(text);
	}

	/**
	 * Left-pads the number with zeros to the given length: (7, 3) gives "007".
	 */
	public static String formatIntegerNumber(int value, int length) {
		return formatIntegerNumber(String.valueOf(value), length);
	}

	public static String formatIntegerNumber(String value, int length) {
		String result = value == null ? "" : value.trim();
		// A text of digits only loses its leading zeros first, so ("0007", 3) gives "007". More
		// digits than an int can hold throws NumberFormatException.
		if (result.matches("[0-9]+")) {
			result = String.valueOf(Integer.parseInt(result));
		}
		StringBuffer buffer = new StringBuffer();
		// Longer values are not cut: (1234, 3) gives "1234".
		for (int i = result.length(); i < length; i++) {
			buffer.append('0');
		}
		return buffer.append(result).toString();
	}

	public static String formateIntegerToFixedLengthStirng(int value, int length) {
		return formatIntegerNumber(value, length);
	}

	/**
	 * A number with grouping and exactly the given decimals, e.g. (1234.5, 2) gives "1,234.50".
	 * Null gives zero.
	 */
	public static String getNumberStringWithoutControl(Object value, int decimals) {
		StringBuffer pattern = new StringBuffer("#,##0");
		if (decimals > 0) {
			pattern.append('.');
			for (int i = 0; i < decimals; i++) {
				pattern.append('0');
			}
		}
		// The separators follow the machine's default locale, and DecimalFormat rounds half-even:
		// (2.345, 2) gives "2.34". A text that is not a number throws NumberFormatException.
		DecimalFormat format = new DecimalFormat(pattern.toString());
		return format.format(getBigDecimal(value));
	}

	/**
	 * Keeps a value within 0 and max; null gives zero.
	 */
	public static BigDecimal restrictValue(BigDecimal value, int max) {
		// Negative values also give zero.
		if (value == null || value.signum() < 0) {
			return BigDecimal.ZERO;
		}
		BigDecimal limit = new BigDecimal(max);
		return value.compareTo(limit) > 0 ? limit : value;
	}

	/**
	 * Reads a unit multiplier "a/b" (or "a", meaning "a/1") into {a, b}. A missing or zero part
	 * counts as 1.
	 */
	public static BigDecimal[] parseNumber(String multiplier) {
		BigDecimal[] result = new BigDecimal[] { BigDecimal.ONE, BigDecimal.ONE };
		if (isEmptyString(multiplier)) {
			return result;
		}
		// Parts past the second are ignored, and "/12" gives {1, 12}. A part that is not a number
		// throws NumberFormatException. Zero parts stay 1, so neither number is ever zero.
		String[] parts = multiplier.trim().split("/");
		for (int i = 0; i < parts.length && i < 2; i++) {
			if (parts[i].trim().length() > 0) {
				BigDecimal number = new BigDecimal(parts[i].trim());
				if (number.signum() != 0) {
					result[i] = number;
				}
			}
		}
		return result;
	}

	/**
	 * Growth of the new price over the average cost, in percent with two decimals; zero when
	 * there is no average cost.
	 */
	public static BigDecimal getAvgCostGrowth(BigDecimal newPrice, BigDecimal avgCost) {
		if (newPrice == null || avgCost == null || avgCost.signum() == 0) {
			return BigDecimal.ZERO;
		}
		// Example: a new price of 12 over an average cost of 10 gives 20.00.
		return newPrice.subtract(avgCost).multiply(new BigDecimal(100)).divide(avgCost, 2,
				BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Unit cost in the company currency of a purchase order line: the unit cost less the discount
	 * (percent), plus the tax (percent) when tax is part of the cost, divided by the exchange rate
	 * of the order currency, rounded to the given decimals.
	 */
	public static BigDecimal cost(BigDecimal costPerUnit, BigDecimal exchange, BigDecimal taxRate,
			BigDecimal discount, boolean includeTax, int decimalLength) {
		BigDecimal hundred = new BigDecimal(100);
		BigDecimal cost = getBigDecimal(costPerUnit);
		// Dividing by 100 always has an exact result, so the divide without a scale can't throw.
		// The discount comes off before the tax is added.
		cost = cost.multiply(hundred.subtract(getBigDecimal(discount))).divide(hundred);
		if (includeTax) {
			cost = cost.multiply(hundred.add(getBigDecimal(taxRate))).divide(hundred);
		}
		// A null, zero or negative rate leaves the cost in the order currency, only rounded.
		// Example: 100 with a 10 discount, 5 tax included, rate 2 and 2 decimals gives 90, then
		// 94.5, then 47.25.
		if (exchange != null && exchange.signum() > 0) {
			return cost.divide(exchange, decimalLength, BigDecimal.ROUND_HALF_UP);
		}
		return cost.setScale(decimalLength, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Adds the numbers of the second map to those of the first, key by key, into a new map.
	 */
	public static Map mergeNumberMap(Map first, Map second) {
		Map result = new HashMap();
		if (first != null) {
			// Values of the first map are copied as they are; only keys found in the second map
			// become BigDecimal. Neither map is changed.
			result.putAll(first);
		}
		if (second != null) {
			for (Iterator it = second.keySet().iterator(); it.hasNext();) {
				Object key = it.next();
				// A null value adds zero; a value that is not a number throws
				// NumberFormatException.
				BigDecimal value = getBigDecimal(second.get(key));
				if (result.get(key) != null) {
					value = value.add(getBigDecimal(result.get(key)));
				}
				result.put(key, value);
			}
		}
		return result;
	}

	// ---------------------------------------------------------------- beans

	/**
	 * Reads a property by name, its first letter in either case; a dotted name ("pk.partNumber")
	 * reads through the nested beans.
	 */
	public static Object getObjectBeanValue(Object bean, String property) throws Exception {
		Object value = bean;
		String[] names = property.split("\\.");
		// A null nested bean ends the walk and gives null instead of failing.
		for (int i = 0; i < names.length && value != null; i++) {
			// An unknown name throws NoSuchFieldException. Introspector.decapitalize leaves names
			// with two leading capitals as they are, so "URL" finds only a property named URL.
			Method getter = getPropertyDescriptor(value.getClass(), names[i]).getReadMethod();
			if (getter == null) {
				throw new NoSuchMethodException(value.getClass().getName() + ".get" + upperCaseFirstLetter(names[i]));
			}
			value = getter.invoke(value, new Object[0]);
		}
		return value;
	}

	public static void setBeanValue(Object bean, String property, Object value) throws Exception {
		Object target = bean;
		int index = property.lastIndexOf('.');
		// Only a dotted name reads the nested bean first. If that bean is null, target.getClass()
		// throws NullPointerException; nothing here creates it.
		if (index > 0) {
			target = getObjectBeanValue(bean, property.substring(0, index));
		}
		String name = property.substring(index + 1);
		Method setter = getPropertyDescriptor(target.getClass(), name).getWriteMethod();
		if (setter == null) {
			throw new NoSuchMethodException(target.getClass().getName() + ".set" + upperCaseFirstLetter(name));
		}
		// The value must fit the setter's parameter. A wrong type, or null for a primitive, makes
		// invoke throw IllegalArgumentException.
		setter.invoke(target, new Object[] { value });
	}

	private static PropertyDescriptor getPropertyDescriptor(Class clazz, String name) throws Exception {
		BeanInfo info = Introspector.getBeanInfo(clazz);
		PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
		for (int i = 0; i < descriptors.length; i++) {
			if (descriptors[i].getName().equals(Introspector.decapitalize(name))) {
				return descriptors[i];
			}
		}
		throw new NoSuchFieldException(clazz.getName() + "." + name);
	}

	/**
	 * Groups the beans by the value of one of their properties.
	 */
	public static Map collectionToMapByProperty(Collection beans, String property) {
		Map<Object, ArrayList<Object>> result = new HashMap<Object, ArrayList<Object>>();
		if (beans == null) {
			return result;
		}
		for (Iterator it = beans.iterator(); it.hasNext();) {
			Object bean = it.next();
			Object key;
			try {
				key = getObjectBeanValue(bean, property);
			} catch (Exception e) {
				// Any failure to read the property ends the grouping with an
				// IllegalArgumentException whose message is the property name.
				throw new IllegalArgumentException(property, e);
			}
			// Beans whose property is null go under the null key. Each list keeps the order of the
			// collection.
			ArrayList<Object> list = result.get(key);
			if (list == null) {
				list = new ArrayList<Object>();
				result.put(key, list);
			}
			list.add(bean);
		}
		return result;
	}

	// ---------------------------------------------------------------- bytes, zipping, images

	/**
	 * Serializes the collection and zips it; the client reads it back with unzipObject.
	 */
	public static byte[] zipObject(Collection collection) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Every element must be Serializable, or writeObject throws NotSerializableException.
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes));
		out.writeObject(collection);
		// Closing writes the GZIP trailer; bytes taken before it would be cut short.
		out.close();
		return bytes.toByteArray();
	}

	/**
	 * The object that zipObject zipped.
	 */
	public static Object unzipObject(byte[] zipped) throws IOException, ClassNotFoundException {
		// Reads only what zipObject wrote. Bytes from writeToBytes are not zipped and fail here.
		ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(zipped)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static byte[] writeToBytes(Object object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		// Closing flushes the buffered data before the bytes are taken.
		out.close();
		return bytes.toByteArray();
	}

	public static Object readByBytes(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * The icon as PNG bytes; null for no icon.
	 */
	public static byte[] getByteArrayFromImageIcon(ImageIcon icon) {
		// An icon whose image failed to load reports -1 for its size, so it also gives null.
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0) {
			return null;
		}
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.drawImage(icon.getImage(), 0, 0, null);
		g2d.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", bytes);
		} catch (IOException e) {
			logger.error("can't write image", e);
			return null;
		}
		return bytes.toByteArray();
	}

	/**
	 * The icon of the image bytes; null for no bytes.
	 */
	public static ImageIcon getImageIconFromByteArray(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		// Bytes that aren't an image still give an icon, with width -1, not null.
		return new ImageIcon(bytes);
	}

	/**
	 * Makes the folder of a document path where it is missing; false if it can't be made.
	 */
	public static boolean makeDocumentDir(String path) {
		if (isEmptyString(path)) {
			return false;
		}
		File dir = new File(path.trim());
		// isDirectory comes first because mkdirs gives false for a folder that already exists. The
		// result is also false when a file holds that name or the folder can't be made.
		return dir.isDirectory() || dir.mkdirs();
	}

	// ---------------------------------------------------------------- dates

	public static String getDateLocalString(Date date) {
		// A new format is made on each call because SimpleDateFormat isn't thread-safe; it uses
		// the machine's time zone.
		return date == null ? "" : new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static String getDateTimeLocalString(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE_TIME_PATTERN).format(date);
	}

	public static String getYearMonthLocalString(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM").format(date);
	}

	/**
	 * The year-month of the accounting periods, e.g. "MAR15".
	 */
	public static String getYearMonth(Date date) {
		return YearMonthManager.getYearMonth(date);
	}

	/**
	 * Reads a date written as "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or by
	 * Date.toString(); anything else (as "null") gives null.
	 */
	public static Date toDate(String value) {
		if (isEmptyString(value)) {
			return null;
		}
		// Longer patterns come first. parse(String) ignores text after what the pattern matched,
		// so "yyyy-MM-dd" tried first would take a date-time text and drop its time.
		for (int i = 0; i < PARSE_PATTERNS.length; i++) {
			// Locale.US, so the day and month names of the Date.toString form read the same on any
			// machine.
			SimpleDateFormat format = new SimpleDateFormat(PARSE_PATTERNS[i], Locale.US);
			// A field out of range, such as month 13, fails and the next pattern is tried, instead
			// of rolling over into the next year.
			format.setLenient(false);
			try {
				return format.parse(value.trim());
			} catch (ParseException e) {
				// try the next format
			}
		}
		return null;
	}

	private static Calendar getCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		// A null date throws NullPointerException here, so the month and year methods need a date.
		// The machine's time zone applies.
		cal.setTime(date);
		return cal;
	}

	private static void setMinTime(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * The same day at 00:00:00.000; null stays null.
	 */
	public static Date getDateWithMinTime(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cal = getCalendar(date);
		setMinTime(cal);
		return cal.getTime();
	}

	/**
	 * The same day at 23:59:59.999; null stays null.
	 */
	public static Date getDateWithMaxTime(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cal = getCalendar(date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		// The last millisecond, so a "<=" comparison with this end takes in the whole day.
		cal.set(Calendar.MILLISECOND, 999);
		return cal.getTime();
	}

	public static Date getDateWithoutTime(Date date) {
		return getDateWithMinTime(date);
	}

	/**
	 * The date moved by amount units of the Calendar field, e.g. (d, -1, Calendar.MONTH).
	 */
	public static Date getDateAfter(Date date, int amount, int field) {
		if (date == null) {
			return null;
		}
		Calendar cal = getCalendar(date);
		// Calendar.add keeps the day within the month: the 31st plus one month gives the last day
		// of a shorter month.
		cal.add(field, amount);
		return cal.getTime();
	}

	/**
	 * The date moved by the given days.
	 */
	public static Date getDateAfter(Date date, int days) {
		return getDateAfter(date, days, Calendar.DAY_OF_MONTH);
	}

	/**
	 * Now moved by the given days.
	 */
	public static Date getDateAfter(int days) {
		return getDateAfter(new Date(), days, Calendar.DAY_OF_MONTH);
	}

	/**
	 * Now moved by amount units of the Calendar field.
	 */
	public static Date getDateAfter(int amount, int field) {
		return getDateAfter(new Date(), amount, field);
	}

	public static Date getDateAddDay(Date date, int days) {
		return getDateAfter(date, days, Calendar.DAY_OF_MONTH);
	}

	public static Date getDateTimeAdd(Date date, int milliseconds) {
		// The sum is taken in long. An int allows a move of about 24.8 days at most either way.
		return date == null ? null : new Date(date.getTime() + milliseconds);
	}

	/**
	 * Compares the days of two dates, leaving out the time; null comes before any date.
	 */
	public static int compareDateWithoutTime(Date first, Date second) {
		if (first == null || second == null) {
			// Two nulls are equal.
			return first == null ? (second == null ? 0 : -1) : 1;
		}
		return getDateWithMinTime(first).compareTo(getDateWithMinTime(second));
	}

	/**
	 * The number of days between the days of two dates, whichever comes first.
	 */
	public static int intervalAbs(Date first, Date second) {
		// Null dates throw NullPointerException. Example: a 47-hour gap is 1.96 days, rounded to
		// 2.
		long millis = getDateWithMinTime(first).getTime() - getDateWithMinTime(second).getTime();
		// rounded, since a day across a daylight saving change is an hour shorter or longer
		return (int) Math.abs(Math.round(millis / (24 * 60 * 60 * 1000.0)));
	}

	/**
	 * Months from the month of the first date to the month of the second.
	 */
	public static int getMonthOffset(Date first, Date second) {
		Calendar from = getCalendar(first);
		Calendar to = getCalendar(second);
		// Days are left out: the last day of December to the first of January gives 1. A second
		// date that comes earlier gives a negative count.
		return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH)
				- from.get(Calendar.MONTH);
	}

	/**
	 * The first day of the month (0 is January) of the year.
	 */
	public static Date getMonthStartDate(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear() sets the time to 00:00:00.000; without it the current time of day would stay. A
		// month outside 0 to 11 rolls over: 12 gives January of the next year.
		cal.clear();
		cal.set(year, month, 1);
		return cal.getTime();
	}

	/**
	 * The last day of the month (0 is January) of the year.
	 */
	public static Date getMonthEndDate(int year, int month) {
		Calendar cal = getCalendar(getMonthStartDate(year, month));
		// The result stays at 00:00, so times later on that day fall after it.
		// getMonthLastDateMaxTime covers the whole day.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return cal.getTime();
	}

	/**
	 * The first day of the date's month, at 00:00.
	 */
	public static Date getMonthFirstDate(Date date) {
		Calendar cal = getCalendar(date);
		return getMonthStartDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
	}

	/**
	 * The last day of the date's month, at 00:00.
	 */
	public static Date getMonthLastDate(Date date) {
		Calendar cal = getCalendar(date);
		return getMonthEndDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
	}

	public static Date getMonthFirstDateMinTime(Date date) {
		// The month start is already at 00:00, so this is the same as getMonthFirstDate.
		return getMonthFirstDate(date);
	}

	public static Date getMonthLastDateMaxTime(Date date) {
		return getDateWithMaxTime(getMonthLastDate(date));
	}

	/**
	 * 1 January of the date's year, at 00:00.
	 */
	public static Date getYearFirstDate(Date date) {
		return getMonthStartDate(getCalendar(date).get(Calendar.YEAR), Calendar.JANUARY);
	}

	/**
	 * 31 December of the date's year, at 00:00.
	 */
	public static Date getYearLastDate(Date date) {
		return getMonthEndDate(getCalendar(date).get(Calendar.YEAR), Calendar.DECEMBER);
	}

	public static Date getCurrentMonthStartDate() {
		return getMonthFirstDate(new Date());
	}

	public static Date getCurrentMonthEndDate() {
		return getMonthLastDate(new Date());
	}

	public static Date getCurrentYearFirstDate() {
		return getYearFirstDate(new Date());
	}

	public static Date getCurrentYearLastDate() {
		return getYearLastDate(new Date());
	}
}
