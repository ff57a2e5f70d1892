/*
 * Static helpers used by the client's screens, with no state except decimalLength and a logger.
 * The input checks that take a label report a bad or missing entry through CommonUI and, where a
 * field is given, focus it; they return false so the caller can stop. Number texts are formatted
 * with a fresh US-symbol NumberFormat that groups thousands and rounds HALF_UP, and the
 * "controlled" methods take their decimals from decimalLength. Several helpers walk a container
 * tree through getComponents to set fonts, borders and trimming or to attach change listeners. The
 * user's local property files are read again from disk on each call and rewritten whole on each
 * save.
 */
package bb.gui;

import bb.common.BB2Util;
import bb.common.PartPK;
import bb.common.RefdocVO;
import bb.common.VersionInformation;
import bb.common.YearMonthManager;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.FacadeWrapper;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ColumnGroup;
import bb.gui.swing.GroupableTableColumnModel;
import bb.gui.swing.GroupableTableHeaderUI;
import bb.gui.swing.ItemPriceSynchronizer;
import bb.gui.swing.ItemPriceSynchronizerCbInclude;
import bb.gui.swing.ItemPriceSynchronizerCbPrice;
import bb.gui.swing.ItemWeightPriceSynchronizer;
import bb.gui.swing.RefreshAction;
import bb.gui.swing.ShipperItemWeightPriceSynchronizer;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateStepPane;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

import calralia.table.TTable;
import calralia.table.TTableColumn;

/**
 * Helpers shared by all screens of the desktop client: number and date texts, input checks,
 * window set-up, borders, icons, messages and the user's local properties.
 */
public class ClientUtil {

	private static final Logger logger = Logger.getLogger(ClientUtil.class);

	/**
	 * Folder of the client's icons on the class path.
	 */
	public static final String ICON_PATH = "/bb/gui/images/";

	/**
	 * File name in the user's home folder, read and written by loadMyBB2Properties and
	 * saveMyBB2Properties.
	 */
	private static final String MY_BB2_PROPERTY_FILE = "MyBB2.properties";

	/**
	 * Key in the client property file under which saveLastWhatsNewVersion stores the program
	 * version.
	 */
	private static final String LAST_WHATS_NEW_VERSION = "LastWhatsNewVersion";

	/**
	 * Client property under which addChangeLisetener keeps its document listener on the watched
	 * pane.
	 */
	private static final String CHANGE_LISTENER_KEY = "bb2.ChangeListener";

	/**
	 * Client property on a watched pane that holds Boolean.TRUE once any of its text fields has
	 * been edited.
	 */
	private static final String CHANGED_KEY = "bb2.Changed";

	/**
	 * Prefix of a required field's label; setRequisiteLabel checks for it so that a label never
	 * gets two marks.
	 */
	private static final String REQUISITE_MARK = "*";

	/**
	 * Decimals of prices and costs; company settings may change it.
	 */
	private static int decimalLength = 2;

	/**
	 * Read by getNumberStringControlledDecimal, getStringControlledDecimal,
	 * getDecimalControlledString and getControlZeroString.
	 */
	public static int getDecimalLength() {
		return decimalLength;
	}

	/**
	 * A new length affects only texts formatted after the call; texts already shown keep their old
	 * number of decimals.
	 */
	public static void setDecimalLength(int length) {
		decimalLength = length;
	}

	// ---------------------------------------------------------------- messages

	public static void showException(Throwable ex) {
		showException(null, ex);
	}

	public static void showException(Component parent, Throwable ex) {
		CommonUI.showException(parent, ex);
	}

	public static void showMessage(Component parent, String message) {
		CommonUI.showMessage(parent, message);
	}

	public static void showMessage(String message) {
		CommonUI.showMessage(null, message);
	}

	// ---------------------------------------------------------------- null and empty checks

	public static boolean isNullObject(Object o) {
		// Checks run in order: null, a String of only whitespace, an empty collection or map, and
		// a zero-length object array. Any other value counts as filled, including a primitive
		// array such as int[], which is not an Object[].
		if (o == null) {
			return true;
		}
		if (o instanceof String) {
			return ((String) o).trim().length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map) o).isEmpty();
		}
		if (o instanceof Object[]) {
			return ((Object[]) o).length == 0;
		}
		return false;
	}

	public static boolean isNullString(String s) {
		// A text of only spaces, such as "  ", counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotNullString(String s) {
		return !isNullString(s);
	}

	public static boolean stringIsEmpty(String s) {
		return isNullString(s);
	}

	/**
	 * True (after telling the user that the field is required and focusing it) when the field
	 * holds no text.
	 */
	public static boolean isNullString(String label, JComponent field, Component parent) {
		// The text comes from getComponentText, so a combo box with no selection counts as empty,
		// just like a blank text field.
		if (!isNullString(getComponentText(field))) {
			return false;
		}
		CommonUI.showInputRequied(field, StringUtil.removeLastColon(label));
		field.requestFocus();
		return true;
	}

	public static boolean isNullString(String label, String text, Component parent) {
		if (!isNullString(text)) {
			return false;
		}
		// There is no field here to focus, so only the message is shown.
		showMessage(parent, GeneralUtil.getString("CommonUI.InputRequired", StringUtil.removeLastColon(label)));
		return true;
	}

	/**
	 * True (after telling the user) when the date field holds no date.
	 */
	public static boolean isNullDate(String label, JComponent field, Component parent) {
		// Any component with a public no-argument getDate is read through it. If that method is
		// missing or throws, the component's text is used instead, so a plain text field also
		// works.
		Object value = null;
		try {
			Method method = field.getClass().getMethod("getDate");
			value = method.invoke(field);
		} catch (Exception ex) {
			value = getComponentText(field);
		}
		if (!isNullObject(value)) {
			return false;
		}
		CommonUI.showInputRequied(field, StringUtil.removeLastColon(label));
		field.requestFocus();
		return true;
	}

	/**
	 * The text is read by component kind: text components, the selected item of a combo box,
	 * buttons and labels. Any other component is read through a public getText found by
	 * reflection. A null component, or a failed reflective call, gives null.
	 */
	static String getComponentText(Component c) {
		if (c instanceof JTextComponent) {
			return ((JTextComponent) c).getText();
		}
		if (c instanceof JComboBox) {
			Object item = ((JComboBox) c).getSelectedItem();
			return item == null ? null : item.toString();
		}
		if (c instanceof AbstractButton) {
			return ((AbstractButton) c).getText();
		}
		if (c instanceof JLabel) {
			return ((JLabel) c).getText();
		}
		if (c != null) {
			try {
				Method method = c.getClass().getMethod("getText");
				Object value = method.invoke(c);
				return value == null ? null : value.toString();
			} catch (Exception ex) {
				return null;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- number checks

	/**
	 * True when the text is a decimal number; an empty text counts as a number (zero).
	 */
	public static boolean isDoubleDigit(String text, boolean canBeNegative) {
		// The two-argument form takes an empty text as valid (zero). The label forms below refuse
		// it.
		if (isNullString(text)) {
			return true;
		}
		// Commas are removed first, so "1,234.5" passes. The pattern also accepts "12." and ".5".
		// The three equals tests refuse ".", "-" and "-.", which the pattern alone would let
		// through. A leading minus is allowed only when canBeNegative.
		String value = text.trim().replaceAll(",", "");
		return value.matches("^" + (canBeNegative ? "-?" : "") + "[0-9]*(\\.[0-9]*)?$") && !value.equals(".")
				&& !value.equals("-") && !value.equals("-.");
	}

	public static boolean isDoubleDigit(String label, JTextField field, Component parent) {
		return isDoubleDigit(label, field, parent, false);
	}

	public static boolean isDoubleDigit(String label, JTextField field, Component parent, boolean canBeNegative) {
		boolean valid = isDoubleDigit(label, field.getText(), parent, canBeNegative);
		if (!valid) {
			field.requestFocus();
		}
		return valid;
	}

	/**
	 * Checks a number entered for label, telling the user when it is not one or is empty.
	 */
	public static boolean isDoubleDigit(String label, String text, Component parent, boolean canBeNegative) {
		// Unlike the two-argument form, an empty text fails here. The message names the label
		// without its trailing colon.
		if (!isNullString(text) && isDoubleDigit(text, canBeNegative)) {
			return true;
		}
		showMessage(parent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + StringUtil.removeLastColon(label));
		return false;
	}

	/**
	 * As isDoubleDigit, and zero (or nothing) is refused unless canBeZero.
	 */
	public static boolean isDoubleDigit(String label, JTextField field, Component parent, boolean canBeNegative, boolean canBeZero) {
		boolean valid = isDoubleDigit(label, field.getText(), parent, canBeNegative);
		// This runs only after the text passed as a number, so getStringBigDeciaml can parse it. A
		// text that parses to zero, such as "0.00", is refused with the same message.
		if (valid && !canBeZero && getStringBigDeciaml(field.getText()).signum() == 0) {
			showMessage(parent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + StringUtil.removeLastColon(label));
			valid = false;
		}
		if (!valid) {
			field.requestFocus();
		}
		return valid;
	}

	public static boolean isDoubleDigit(String label, JTextField field, Component parent, boolean canBeNegative,
			boolean checkRange, BigDecimal min, BigDecimal max) {
		// Always shows its messages (showMessage true) and focuses the field on failure.
		boolean valid = isDoubleDigit(label, field.getText(), parent, canBeNegative, checkRange, min, max, true);
		if (!valid) {
			field.requestFocus();
		}
		return valid;
	}

	public static boolean isDoubleDigit(String label, String text, Component parent, boolean canBeNegative,
			boolean checkRange, BigDecimal min, BigDecimal max) {
		return isDoubleDigit(label, text, parent, canBeNegative, checkRange, min, max, true);
	}

	/**
	 * As isDoubleDigit, and with checkRange the value must lie from min to max, both included. A
	 * caller that shows its own message passes showMessage false.
	 */
	public static boolean isDoubleDigit(String label, String text, Component parent, boolean canBeNegative,
			boolean checkRange, BigDecimal min, BigDecimal max, boolean showMessage) {
		// With showMessage, the label check reports an empty or non-numeric entry. Without it, the
		// same two tests run silently.
		if (showMessage ? !isDoubleDigit(label, text, parent, canBeNegative)
				: isNullString(text) || !isDoubleDigit(text, canBeNegative)) {
			return false;
		}
		if (checkRange) {
			BigDecimal value = getStringBigDeciaml(text);
			// A null bound leaves that side open. For example, min 0, max 100 and "150" fails with
			// a message ending "(0 - 100)". A null bound is printed as "0" in that message.
			if ((min != null && value.compareTo(min) < 0) || (max != null && value.compareTo(max) > 0)) {
				if (showMessage) {
					showMessage(parent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + StringUtil.removeLastColon(label)
							+ " (" + getNumberStringWithoutEndZero(min) + " - " + getNumberStringWithoutEndZero(max) + ")");
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike isDoubleDigit, an empty text is not an integer here. Commas are dropped, so "1,000"
	 * passes and "1.0" fails. The number of digits is not limited, so a passing text can still be
	 * too large for Integer.parseInt.
	 */
	public static boolean isInteger(String text, boolean canBeNegative) {
		if (isNullString(text)) {
			return false;
		}
		return text.trim().replaceAll(",", "").matches("^" + (canBeNegative ? "-?" : "") + "[0-9]+$");
	}

	public static boolean isInteger(String label, JTextField field, Component parent) {
		return isInteger(label, field, parent, false);
	}

	/**
	 * On failure the message names the label and the field is focused, so the user lands on the
	 * bad entry.
	 */
	public static boolean isInteger(String label, JTextField field, Component parent, boolean canBeNegative) {
		if (isInteger(field.getText(), canBeNegative)) {
			return true;
		}
		showMessage(parent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + StringUtil.removeLastColon(label));
		field.requestFocus();
		return false;
	}

	public static boolean isInteger(String label, String text, Component parent) {
		if (isInteger(text, false)) {
			return true;
		}
		showMessage(parent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + StringUtil.removeLastColon(label));
		return false;
	}

	// ---------------------------------------------------------------- numbers

	private static NumberFormat getNumberFormat(int minDigits, int maxDigits) {
		// A new format is built on each call with US symbols (comma grouping, dot decimal point)
		// whatever the session locale is. Rounding is HALF_UP, so 2.005 shown with two decimals
		// gives "2.01".
		NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
		format.setGroupingUsed(true);
		format.setMinimumFractionDigits(minDigits);
		format.setMaximumFractionDigits(maxDigits);
		if (format instanceof DecimalFormat) {
			((DecimalFormat) format).setRoundingMode(java.math.RoundingMode.HALF_UP);
		}
		return format;
	}

	/**
	 * Two decimals for decimal values, none for whole types: 1234.5 gives "1,234.50", 7 gives "7".
	 */
	public static String getNumberString(Number number) {
		return getNumberString(number, 2);
	}

	/**
	 * A null number is shown as zero with the requested decimals. BigDecimal, Double and Float get
	 * exactly that many decimals. All other Number types, such as Integer or Long, get none.
	 */
	public static String getNumberString(Number number, int digits) {
		if (number == null) {
			return getNumberFormat(digits, digits).format(0);
		}
		if (number instanceof BigDecimal || number instanceof Double || number instanceof Float) {
			return getNumberFormat(digits, digits).format(number);
		}
		return getNumberFormat(0, 0).format(number);
	}

	public static String getNumberString(double number) {
		// Going through String.valueOf builds the BigDecimal from the double's shortest text, so
		// 2.675 rounds HALF_UP to "2.68" instead of being rounded from its binary value.
		return getNumberString(new BigDecimal(String.valueOf(number)), 2);
	}

	public static String getNumberString(double number, int digits) {
		return getNumberString(new BigDecimal(String.valueOf(number)), digits);
	}

	public static String getNumberString(int number) {
		// Grouped and without decimals: 1234567 gives "1,234,567".
		return getNumberFormat(0, 0).format(number);
	}

	/**
	 * Every Number type gets two decimals here, whole types too: 7 gives "7.00".
	 */
	public static String getNumberStringWithTwoDigits(Number number) {
		if (number == null) {
			return getNumberFormat(2, 2).format(0);
		}
		return getNumberFormat(2, 2).format(number);
	}

	/**
	 * A null amount gives an empty text here, while the next method shows it as "0.00".
	 */
	public static String getNumberStringWithTwoDigitsWithEmpty(BigDecimal number) {
		return number == null ? "" : getNumberStringWithTwoDigits(number);
	}

	public static String getNumberStringWithTwoDigitsWithNullStr(BigDecimal number) {
		return getNumberStringWithTwoDigits(number == null ? BigDecimal.ZERO : number);
	}

	/**
	 * At least two decimals, more when the value has them: "12" gives "12.00", "1.2345" gives
	 * "1.2345".
	 */
	public static String getNumberStringWithTwoZero(Number number) {
		if (number == null) {
			return "0.00";
		}
		// stripTrailingZeros can make the scale negative: 1200 becomes 1.2E+3 with scale -2.
		// Math.max then still keeps two decimals, giving "1,200.00".
		BigDecimal value = new BigDecimal(number.toString()).stripTrailingZeros();
		return getNumberFormat(2, Math.max(2, value.scale())).format(value);
	}

	public static String getNumberStringWithTwoZero(String number) {
		// A text that is empty or not a number is returned unchanged. Negative numbers are
		// reformatted.
		if (isNullString(number) || !isDoubleDigit(number, true)) {
			return number;
		}
		return getNumberStringWithTwoZero(getStringBigDeciaml(number));
	}

	public static String getNumberStringWithoutEndZero(Number number) {
		if (number == null) {
			return "0";
		}
		// 1.500 gives "1.5", and 1200 (scale -2 after stripping) gives "1,200" because the number
		// of decimals is clamped at zero.
		BigDecimal value = new BigDecimal(number.toString()).stripTrailingZeros();
		return getNumberFormat(0, Math.max(0, value.scale())).format(value);
	}

	/**
	 * Prices and costs with the company's number of decimals.
	 */
	public static String getNumberStringControlledDecimal(BigDecimal number) {
		// With decimalLength 3, 1234.5678 gives "1,234.568".
		return getNumberString(number, decimalLength);
	}

	public static String getStringControlledDecimal(String number) {
		// The result is plain, with no grouping: "1,234.5" with two decimals gives "1234.50", so
		// the text can be parsed back.
		return getStringBigDeciaml(number).setScale(decimalLength, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static BigDecimal getDecimalControlledString(String number) {
		return getStringBigDeciaml(number).setScale(decimalLength, BigDecimal.ROUND_HALF_UP);
	}

	public static String getControlZeroString() {
		// setScale without a rounding mode cannot fail for zero: with decimalLength 3 this gives
		// "0.000".
		return BigDecimal.ZERO.setScale(decimalLength).toPlainString();
	}

	/**
	 * Exchange rates are shown with up to six decimals and no grouping, so the text parses back.
	 */
	public static String getExchangeRateNumberString(BigDecimal rate) {
		if (rate == null) {
			return "0";
		}
		// 1.23456789 gives "1.234568". 1.5 is stripped to one decimal and padded back to "1.50".
		// 100 is stripped to 1E+2, and setScale(2) gives "100.00"; toPlainString keeps exponents
		// out of the text.
		BigDecimal value = rate.setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
		if (value.scale() < 2) {
			value = value.setScale(2);
		}
		return value.toPlainString();
	}

	/**
	 * The plain number of a number text: "1,234.50" gives "1234.50"; an empty text gives "0".
	 */
	public static String getStringNumber(String text) {
		return BB2Util.getStringNumber(text);
	}

	public static BigDecimal getStringBigDeciaml(String text) {
		// new BigDecimal throws NumberFormatException for a text that is not a number, so callers
		// check it first with isDoubleDigit.
		return new BigDecimal(getStringNumber(text));
	}

	public static BigDecimal getStringBigDeciaml(String text, int scale) {
		// HALF_UP at the given scale: "2.345" with scale 2 gives 2.35.
		return getStringBigDeciaml(text).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}

	public static String getStringWithoutNull(String s) {
		return s == null ? "" : s;
	}

	public static String getStringFromObject(Object o) {
		// Unlike getStringWithoutNull, this also trims: " A1 " gives "A1".
		return o == null ? "" : o.toString().trim();
	}

	/**
	 * The text padded with spaces to at least length characters, so that a narrow column still
	 * shows its header.
	 */
	public static String getEmptyString(String text, int length) {
		// A null text is treated as empty. A text already longer than length is returned whole,
		// not cut.
		StringBuffer sb = new StringBuffer(text == null ? "" : text);
		while (sb.length() < length) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * The next line number after itemNumber, zero-padded to length: "001" gives "002".
	 */
	public static String getNextItemNumber(String itemNumber, int length, boolean keepPrefix) {
		String digits = itemNumber == null ? "" : itemNumber.trim();
		String prefix = "";
		int i = digits.length();
		// Walks back over the trailing digits, so i ends where the number starts. For "A009", i
		// stops at 1.
		while (i > 0 && Character.isDigit(digits.charAt(i - 1))) {
			i--;
		}
		if (keepPrefix) {
			prefix = digits.substring(0, i);
		}
		digits = digits.substring(i);
		// "A009" with length 3 and keepPrefix gives 9 + 1, padded to "010", which returns "A010"
		// (or "010" without the prefix). A text with no trailing digits starts from 0 and gives
		// "001". A result longer than length is not cut: "999" gives "1000". A run of more than 18
		// digits overflows Long.parseLong and throws.
		long next = (digits.length() == 0 ? 0 : Long.parseLong(digits)) + 1;
		String result = String.valueOf(next);
		while (result.length() < length) {
			result = "0" + result;
		}
		return prefix + result;
	}

	/**
	 * Moves qty/total of each quantity in from into to, e.g. when a line of 10 is split into 4
	 * and 6, each location's quantity is split in the same ratio. A quantity stored as text (a
	 * line's locations and trackings, bb.StringMap) stays text.
	 */
	public static void splitMapDataByRate(Map from, Map to, BigDecimal qty, BigDecimal total) {
		// Nothing moves when any argument is null or the total is zero, which also keeps the
		// division below from dividing by zero.
		if (from == null || to == null || qty == null || total == null || total.signum() == 0) {
			return;
		}
		// Iterates over a copy of the keys, so the puts into from inside the loop cannot disturb
		// the iteration.
		Iterator it = new ArrayList(from.keySet()).iterator();
		while (it.hasNext()) {
			Object key = it.next();
			Object value = from.get(key);
			// Only BigDecimal and String values are split. Values of other types stay in from and
			// are not copied to to.
			if (value instanceof BigDecimal || value instanceof String) {
				BigDecimal old = new BigDecimal(value.toString());
				// The part is computed with at least four decimals. For a location holding 5 of a
				// total of 10, moving a quantity of 4 gives 5 * 4 / 10 = 2.0000. to gets 2 and
				// from keeps 3. Any rounding remainder stays in from, so the part plus the rest
				// always equals the old value.
				BigDecimal part = old.multiply(qty).divide(total, Math.max(old.scale(), 4), BigDecimal.ROUND_HALF_UP);
				boolean text = value instanceof String;
				// Text values are written back as plain text without trailing zeros ("2", not
				// "2.0000"), while BigDecimal values keep their scale.
				to.put(key, text ? part.stripTrailingZeros().toPlainString() : part);
				from.put(key, text ? old.subtract(part).stripTrailingZeros().toPlainString() : old.subtract(part));
			}
		}
	}

	/**
	 * Copies the readable and writable properties of one value object into another.
	 */
	public static void copyVO(Object from, Object to) {
		try {
			// Only properties that have both a getter and a setter are copied, and only when to's
			// class is the setter's declaring class or a subclass of it. getClass has no setter
			// and is skipped. On an exception the user sees it, and the properties copied before
			// the failure stay copied.
			BeanInfo info = Introspector.getBeanInfo(from.getClass());
			PropertyDescriptor[] properties = info.getPropertyDescriptors();
			for (int i = 0; i < properties.length; i++) {
				Method read = properties[i].getReadMethod();
				Method write = properties[i].getWriteMethod();
				if (read != null && write != null && write.getDeclaringClass().isAssignableFrom(to.getClass())) {
					write.invoke(to, new Object[] { read.invoke(from) });
				}
			}
		} catch (Exception ex) {
			showException(ex);
		}
	}

	public static PartPK getPartPKByPartString(String partString) {
		if (partString == null) {
			return null;
		}
		// Splits at a comma or a backslash. "P100,A" gives the parts "P100" and "A"; a text with
		// no separator gets "" as its second part.
		String[] parts = partString.split("[,\\\\]");
		return new PartPK(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
	}

	public static String getColorHtmlHexString(Color color) {
		// The mask drops the alpha byte and the loop pads to six hex digits, so Color(0, 0, 255)
		// gives "#0000ff".
		String hex = Integer.toHexString(color.getRGB() & 0xffffff);
		while (hex.length() < 6) {
			hex = "0" + hex;
		}
		return "#" + hex;
	}

	public static String replaceStringNew(String text, String from, String to) {
		if (text == null) {
			return null;
		}
		return text.replace(from, to);
	}

	/**
	 * The plain text of an HTML label: "&lt;html&gt;&lt;b&gt;Due&lt;/b&gt;&lt;br&gt;Date" gives
	 * "Due Date".
	 */
	public static String getStringFromHtml(String html) {
		if (html == null) {
			return "";
		}
		// Line breaks written as br (any case, with or without a slash) become spaces, and every
		// other tag is removed.
		String text = html.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "");
		// &amp; is decoded last, so "&amp;lt;" ends as the text "&lt;" instead of becoming "<".
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		return text.trim();
	}

	public static String getClassNameWithoutPackage(Object object) {
		if (object == null) {
			return null;
		}
		// A Class may be passed in place of an instance. A nested class keeps its "Outer$Inner"
		// form.
		String name = object instanceof Class ? ((Class) object).getName() : object.getClass().getName();
		return name.substring(name.lastIndexOf(".") + 1);
	}

	public static String getKeyText(String keyCode) {
		if (isNullString(keyCode)) {
			return "";
		}
		try {
			String text = "";
			// Key codes are joined by "+": "17+83" gives the AWT key texts of codes 17 and 83 with
			// a "+" between them. If any part is not a number, the input is returned as given.
			for (String code : keyCode.split("\\+")) {
				text += (text.length() == 0 ? "" : "+") + KeyEvent.getKeyText(Integer.parseInt(code.trim()));
			}
			return text;
		} catch (NumberFormatException ex) {
			return keyCode;
		}
	}

	/**
	 * The label of a vendor ID field, or of one that takes a department's ID too (a gate card's,
	 * the outside work of a work order).
	 */
	public static String getAddressDescriptionID(boolean withDepartment) {
		return withDepartment ? GeneralUtil.getString("ClientUtil.DepartmentVendorID") : GeneralUtil.getString("ClientUtil.VendorID");
	}

	/**
	 * A search text of the document prefix and this year, e.g. "G" gives "G24".
	 */
	public static String getSearchPrefixWithYear(String prefix) {
		// The two-digit year comes from the client's own clock, not the server's.
		return prefix + new SimpleDateFormat("yy").format(new Date());
	}

	/**
	 * The status choices of an order line, given the status of its order: lines of a closed or
	 * void order keep their own status only.
	 */
	public static DefaultComboBoxModel getStatusComBoxModelByStatus(String orderStatus, String itemStatus, boolean canClose) {
		ArrayList<String> items = new ArrayList<String>();
		// Only an order with no status, or one that is OPEN or HOLD (in any case), offers OPEN,
		// and CLOSED too when canClose.
		if (orderStatus == null || "OPEN".equalsIgnoreCase(orderStatus) || "HOLD".equalsIgnoreCase(orderStatus)) {
			items.add("OPEN");
			if (canClose) {
				items.add("CLOSED");
			}
		}
		// The line's own status is added if missing, so a closed order's closed line offers only
		// "CLOSED", and an open order's HOLD line offers OPEN and HOLD. contains compares exactly,
		// so a lower-case "open" is added next to "OPEN".
		if (itemStatus != null && !items.contains(itemStatus)) {
			items.add(itemStatus);
		}
		return new DefaultComboBoxModel(items.toArray());
	}

	/**
	 * Whether a reference document links the line to another order (its "from" order is set).
	 */
	public static boolean isRefDocLinkedToExistOrder(RefdocVO vo) throws ServerActionException {
		// A null document, or one with an empty "from" order number, is not linked.
		return vo != null && !isNullString(vo.getForderNumber());
	}

	public static boolean isPos() {
		// Decided by the package of the main window's class. The result is false before the main
		// window exists.
		return AbstractMainUI.isInstanced() && AbstractMainUI.getInstance().getClass().getName().startsWith("pos.");
	}

	// ---------------------------------------------------------------- dates

	private static DateFormat getDateFormat() {
		// Short date style in the session language from ClientContext, not the JVM default.
		return DateFormat.getDateInstance(DateFormat.SHORT, ClientContext.getLocale());
	}

	public static String getDateLocalString(Date date) {
		// Fixed month/day/year pattern, whatever the session language is, the same pattern
		// parseDateByLocalString reads.
		return date == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(date);
	}

	public static String getDateLocalSystemString(Date date) {
		return date == null ? "" : getDateFormat().format(date);
	}

	public static String getTimeLocalString(Date date) {
		return getTimeLocalString(date, true);
	}

	public static String getTimeLocalString(Date date, boolean withSeconds) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(withSeconds ? "MM/dd/yyyy HH:mm:ss" : "MM/dd/yyyy HH:mm").format(date);
	}

	public static String getDateMonthDateYearString(Date date) {
		return date == null ? "" : new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(date);
	}

	public static String getChineseFormatDateString(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(date);
	}

	/**
	 * Reads a date typed as the screens show it (MM/dd/yyyy) or as written by Date.toString; an
	 * unreadable text is reported to the user and gives null.
	 */
	public static Date parseDateByLocalString(Component parent, String text) {
		if (isNullString(text)) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
			// Non-lenient, so an impossible date such as "02/30/2015" is refused instead of
			// rolling over into March, and goes to the fallback below.
			format.setLenient(false);
			return format.parse(text.trim());
		} catch (ParseException ex) {
			// The fallback reads other date texts. Only when it also fails is the user told, and
			// null is returned.
			Date date = BB2Util.toDate(text);
			if (date == null) {
				showMessage(parent, GeneralUtil.getString("ClientUtil.InvalidEntry") + " " + text);
			}
			return date;
		}
	}

	public static Date getRoundDate(Date date) {
		if (date == null) {
			return null;
		}
		// Midnight in the JVM's default time zone.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public static Date getMonthFirstDay() {
		return getMonthFirstDay(new Date());
	}

	public static Date getMonthFirstDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(getRoundDate(date == null ? new Date() : date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static Date getMonthEndDay(Date date) {
		Calendar c = Calendar.getInstance();
		// The first of the month plus one month minus one day, so February 2016 ends on the 29th.
		c.setTime(getMonthFirstDay(date));
		c.add(Calendar.MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return c.getTime();
	}

	/**
	 * The month of the date by name, e.g. "March".
	 */
	public static String getMonth(Date date) {
		return date == null ? "" : new SimpleDateFormat("MMMM", ClientContext.getLocale()).format(date);
	}

	/**
	 * An accounting period such as "MAR15" as "March 2015".
	 */
	public static String getMonthYearLocaleString(String monthYear) {
		Date date = YearMonthManager.getMonthFirstDate(monthYear);
		// A text that YearMonthManager cannot read is shown as it is, and null becomes "".
		return date == null ? getStringWithoutNull(monthYear)
				: new SimpleDateFormat("MMMM yyyy", ClientContext.getLocale()).format(date);
	}

	/**
	 * Now, as the database writes date-times, for search conditions.
	 */
	public static String getCurrentLocalTime() {
		// Written in the client's time zone. The next method writes the same pattern in GMT.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getCurrentLocalTimeWithoutTimeZone() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	public static String getTimeZoneString(TimeZone zone, boolean shortStyle) {
		if (zone == null) {
			return "";
		}
		// The raw offset leaves out daylight saving. An offset of minus five and a half hours is
		// -330 minutes, which gives "GMT-05:30".
		int offset = zone.getRawOffset() / 60000;
		String sign = offset < 0 ? "-" : "+";
		offset = Math.abs(offset);
		String text = "GMT" + sign + (offset / 60 < 10 ? "0" : "") + offset / 60 + ":" + (offset % 60 < 10 ? "0" : "") + offset % 60;
		if (shortStyle) {
			return text;
		}
		return "(" + text + ") " + zone.getID() + ", " + zone.getDisplayName(ClientContext.getLocale());
	}

	// ---------------------------------------------------------------- languages

	public static String getLanguageCodeByLocale(Locale locale) {
		// The locale's toString form, e.g. "zh_CN"; null gives "".
		return locale == null ? "" : locale.toString();
	}

	public static Locale getLocaleByCode(String code) {
		if (isNullString(code)) {
			return ClientConst.DEFAULT_LOCALE;
		}
		// "en_US" gives Locale("en", "US"). Any third part, a variant, is dropped.
		String[] parts = filtrateLanguage(code).split("_");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
	}

	public static String filtrateLanguage(String language) {
		return BB2Util.filtrateLanguage(language);
	}

	public static String getLocaleDisplayNameByCode(String code) {
		if (isNullString(code)) {
			return "";
		}
		return getLocaleByCode(code).getDisplayName(ClientContext.getLocale());
	}

	/**
	 * The language code of a language shown by its display name; an unknown name is returned as
	 * it is.
	 */
	public static String getLanguageCodeFromDisplayName(String displayName) {
		if (isNullString(displayName)) {
			return getLanguageCodeByLocale(ClientConst.DEFAULT_LOCALE);
		}
		// Compares the name against every JVM locale's display name in the session language and in
		// US English, ignoring case. The first match wins.
		Locale[] locales = Locale.getAvailableLocales();
		for (int i = 0; i < locales.length; i++) {
			if (locales[i].getDisplayName(ClientContext.getLocale()).equalsIgnoreCase(displayName.trim())
					|| locales[i].getDisplayName(Locale.US).equalsIgnoreCase(displayName.trim())) {
				return getLanguageCodeByLocale(locales[i]);
			}
		}
		return displayName;
	}

	// ---------------------------------------------------------------- icons and images

	private static URL getResource(String path) {
		// A path starting with "/" is taken from the root of the class path. Anything else is
		// looked up under ICON_PATH, so "save.gif" becomes "/bb/gui/images/save.gif".
		String fullPath = path.startsWith("/") ? path : ICON_PATH + path;
		return ClientUtil.class.getResource(fullPath);
	}

	public static String getIconPath(String name) {
		return ICON_PATH + name;
	}

	public static ImageIcon getIcon(String name) {
		return getImageIcon(name);
	}

	/**
	 * The image at the class path (a name without folder is taken from the icon folder); an image
	 * that does not exist gives an icon without image.
	 */
	public static ImageIcon getImageIcon(String path) {
		URL url = getResource(path);
		if (url == null) {
			// A missing image is logged and an empty ImageIcon is returned, so callers need not
			// check for null.
			logger.warn("image not found: " + path);
			return new ImageIcon();
		}
		return new ImageIcon(url);
	}

	public static ImageIcon getImageIcon(String path, int width, int height) {
		ImageIcon icon = getImageIcon(path);
		// The empty icon from a missing image has no Image, so it is returned unscaled.
		if (icon.getImage() == null) {
			return icon;
		}
		return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}

	public static ImageIcon getImageIconFromByteArray(byte[] bytes) {
		return bytes == null ? null : new ImageIcon(bytes);
	}

	public static void saveImageToFile(ImageIcon icon, File file, String format) {
		try {
			Image image = icon.getImage();
			// The buffer takes the icon's size and uses ARGB so transparency is kept. format is an
			// ImageIO format name such as "png".
			BufferedImage buffered = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			buffered.getGraphics().drawImage(image, 0, 0, null);
			ImageIO.write(buffered, format, file);
		} catch (IOException ex) {
			showException(ex);
		}
	}

	// ---------------------------------------------------------------- files

	public static String getFileExtension(File file) {
		String name = file.getName();
		int index = name.lastIndexOf('.');
		// Only the text after the last dot counts: "a.tar.gz" gives "gz" here and "a.tar" from
		// getFileName. A name without a dot has no extension.
		return index < 0 ? "" : name.substring(index + 1);
	}

	public static String getFileName(File file) {
		String name = file.getName();
		int index = name.lastIndexOf('.');
		return index < 0 ? name : name.substring(0, index);
	}

	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		// Copies 8 KB at a time until read returns no more bytes. Both streams stay open, so the
		// caller closes them.
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
		out.flush();
	}

	public static void openFile(Component parent, String uri) {
		try {
			// Uses the desktop's default handler for the address. A malformed address, or a
			// platform without Desktop support, is shown to the user as an exception.
			Desktop.getDesktop().browse(new URI(uri));
		} catch (Exception ex) {
			showException(parent, ex);
		}
	}

	/**
	 * Opens the address in the browser; an empty address (a link to nothing this program ships)
	 * opens nothing.
	 */
	public static void openHttpUrl(Component parent, String url) {
		// An address of only spaces also opens nothing.
		if (url == null || url.trim().length() == 0) {
			return;
		}
		openFile(parent, url);
	}

	/**
	 * Adds a jar to the class path of the running client, so that a plug-in menu can load its
	 * screens.
	 */
	public static void addJarToClassPath(URL url) throws Exception {
		ClassLoader loader = ClientUtil.class.getClassLoader();
		if (loader instanceof URLClassLoader) {
			// addURL is protected in URLClassLoader, so it is called through reflection to add the
			// jar to the loader that loaded this class.
			Method method = URLClassLoader.class.getDeclaredMethod("addURL", new Class[] { URL.class });
			method.setAccessible(true);
			method.invoke(loader, new Object[] { url });
		} else {
			ClassLoader parent = Thread.currentThread().getContextClassLoader();
			// With any other kind of loader, a new URLClassLoader over the jar becomes the
			// thread's context loader. Only code that loads through the context loader sees that
			// jar.
			Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { url }, parent == null ? loader : parent));
		}
	}

	/**
	 * The detail screen printed as a PDF, to send by mail.
	 */
	public static byte[] getPdfAttachment(ClientUI ui) {
		return getPdfAttachment(ui, true);
	}

	public static byte[] getPdfAttachment(ClientUI ui, boolean showError) {
		try {
			// The PDF is written to memory, not to a file. On failure null is returned, and the
			// user is told only when showError is set.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bb.gui.print.PrintDetailSettingUI.writePdf(ui, out);
			return out.toByteArray();
		} catch (Exception ex) {
			if (showError) {
				showException(ui, ex);
			}
			return null;
		}
	}

	// ---------------------------------------------------------------- local properties

	public static Properties loadProperties(String fileName) {
		Properties p = new Properties();
		File file = new File(fileName);
		// A missing file gives empty properties. A read error is logged and keeps whatever was
		// loaded before it, with no message to the user.
		if (file.exists()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException ex) {
				logger.error("can't read " + fileName, ex);
			}
		}
		return p;
	}

	public static void saveProperties(Properties p, String fileName) {
		try {
			// Overwrites the whole file. Write errors are only logged.
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				p.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			logger.error("can't write " + fileName, ex);
		}
	}

	/**
	 * The user's client settings, kept in Client.properties of the user's folder.
	 */
	public static Properties loadClientProperties() {
		return loadProperties(ClientConst.getClientPropertyFile());
	}

	public static void saveClientProperties(Properties p) {
		saveProperties(p, ClientConst.getClientPropertyFile());
	}

	/**
	 * Reads the whole file again for every key, so a value saved elsewhere is seen on the next
	 * call.
	 */
	public static String loadClientProperty(String key) {
		return loadClientProperties().getProperty(key);
	}

	public static String readClientProperty(String key) {
		return loadClientProperty(key);
	}

	public static String getClientProperty(String key) {
		return loadClientProperty(key);
	}

	public static void saveClientProperty(String key, String value) {
		// Read, change, write: the file is loaded fresh, the one key is set (or removed for a null
		// value), and the whole file is written back.
		Properties p = loadClientProperties();
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
		saveClientProperties(p);
	}

	public static void putMyFontName(String fontName) {
		saveClientProperty(FreeUtil.MY_FONT_NAME_KEY, fontName);
	}

	/**
	 * The user's choice of the nodes of "My BizBox".
	 */
	public static Properties loadMyBB2Properties() {
		// The file is kept directly in the user's home folder from ClientConst.
		return loadProperties(ClientConst.getUserHomeDir() + File.separatorChar + MY_BB2_PROPERTY_FILE);
	}

	public static void saveMyBB2Properties(Properties p) {
		saveProperties(p, ClientConst.getUserHomeDir() + File.separatorChar + MY_BB2_PROPERTY_FILE);
	}

	public static void saveLastWhatsNewVersion() {
		// Stores the running program version, which getLastWhatsNewVersion later reads back.
		saveClientProperty(LAST_WHATS_NEW_VERSION, getBB2ProgramVersion());
	}

	public static String getLastWhatsNewVersion() {
		return loadClientProperty(LAST_WHATS_NEW_VERSION);
	}

	// ---------------------------------------------------------------- versions and machine

	public static String getBB2ProgramVersion() {
		return VersionInformation.getVersionString().trim();
	}

	/**
	 * The version of the server, the first field of its version information.
	 */
	public static String getBB2DatabaseVersion() {
		try {
			String info = FacadeWrapper.getInstance().getVersionInfo();
			// Keeps the text before the first "@": "x@y" gives "x". No answer, or a failed call,
			// gives "".
			return info == null ? "" : info.split("@")[0];
		} catch (Exception ex) {
			logger.error("can't read the server version", ex);
			return "";
		}
	}

	/**
	 * The version of the server's database; empty when the server can't tell it.
	 */
	public static String getMysqlVersion() {
		try {
			// The column alias "version" is the key read from the first returned row.
			Collection<Map> rows = bb.gui.server.CompanySettingServerActionManager.getInstance().findAppDataBySql(
					"select version() as version", new HashMap(), 0, 1);
			return rows == null || rows.isEmpty() ? "" : String.valueOf(rows.iterator().next().get("version"));
		} catch (Exception ex) {
			logger.error("can't read the database version", ex);
			return "";
		}
	}

	public static String getBB2ProductFullName() {
		return BBConfiguration.getAppName() + " " + getBB2ProgramVersion();
	}

	public static String get2BizBoxWebsite() {
		return BBConfiguration.getProperty("website", "www.2bizbox.com");
	}

	public static String getLocalIpAddress() {
		try {
			// The address the host name resolves to, which may be a loopback address. Failure
			// gives "".
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception ex) {
			return "";
		}
	}

	public static String getHardwareAddress() {
		String result = "";
		try {
			// Uses the interface that carries the local host address. A missing interface or
			// missing hardware address gives "".
			NetworkInterface ni = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) {
				return result;
			}
			for (int i = 0; i < mac.length; i++) {
				Formatter formatter = new Formatter();
				// Each byte becomes two upper-case hex digits joined by "-", as in
				// "00-1A-2B-3C-4D-5E". A negative byte such as -1 prints as "FF".
				result += formatter.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : "").toString();
			}
		} catch (Exception ex) {
			return "";
		}
		return result;
	}

	public static String[] getAllFontNames() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}

	public static int getDpiScaledSize(int size) {
		// The cast truncates: with a scale of 1.25, a size of 15 gives 18, not 19.
		return (int) (size * ClientConst.DPI_SCALE);
	}

	// ---------------------------------------------------------------- windows and components

	public static void setupLookAndFeel() {
		try {
			// If the look and feel cannot be set it is only logged, and the font defaults below
			// are still replaced.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception ex) {
			logger.error("can't set the look and feel", ex);
		}
		Font font = FreeUtil.getFont12Plain();
		java.util.Enumeration keys = UIManager.getDefaults().keys();
		// Every default that is a FontUIResource is replaced by the user's font, so components
		// created afterwards start in it.
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			if (UIManager.get(key) instanceof javax.swing.plaf.FontUIResource) {
				UIManager.put(key, new javax.swing.plaf.FontUIResource(font));
			}
		}
	}

	/**
	 * Gives every component of a window the user's font, once the window is built.
	 */
	public static void setupWindow(Container container) {
		Font font = FreeUtil.getFont12Plain();
		setupComponentFont(container, font);
	}

	private static void setupComponentFont(Component c, Font font) {
		// A font that already has the user's size and name is kept. A null font, or one no more
		// than a point larger than the user's, is replaced and keeps its style, so bold stays
		// bold. Larger fonts, such as headings, are kept. With a user size of 12, a size of 13 is
		// replaced and a size of 14 is kept.
		if (c.getFont() != null && c.getFont().getSize() == font.getSize() && c.getFont().getName().equals(font.getName())) {
			// already in the user's font
		} else if (c.getFont() == null || !(c.getFont().getSize() > font.getSize() + 1)) {
			Font old = c.getFont();
			c.setFont(old == null ? font : font.deriveFont(old.getStyle()));
		}
		// Children are visited whether or not the parent's own font changed.
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				setupComponentFont(children[i], font);
			}
		}
	}

	public static void updateComponentTreeFont(Component c, Locale locale) {
		Font font = FreeUtil.getFont12Plain();
		setupComponentFont(c, font);
		// After the fonts change, updateComponentTreeUI reinstalls the UI delegates so sizes and
		// layout follow the new fonts.
		SwingUtilities.updateComponentTreeUI(c);
	}

	/**
	 * Trims the text of every text field of the container.
	 */
	public static void trimWindowTextFields(Container container) {
		trimWindowTextFields(container, true);
	}

	public static void trimWindowTextFields(Container container, boolean includeTextAreas) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			Component c = children[i];
			// Text fields, and text areas too when includeTextAreas is set, are trimmed. They are
			// not searched for children. Other containers are searched.
			if (c instanceof JTextField || (includeTextAreas && c instanceof JTextArea)) {
				JTextComponent text = (JTextComponent) c;
				String value = text.getText();
				// Only editable texts that actually have outer spaces are set. setText fires
				// document events, so setting unchanged fields would mark a pane watched by
				// addChangeLisetener as changed.
				if (value != null && text.isEditable() && !value.equals(value.trim())) {
					text.setText(value.trim());
				}
			} else if (c instanceof Container) {
				trimWindowTextFields((Container) c, includeTextAreas);
			}
		}
	}

	/**
	 * The window (frame or dialog) that holds the component, or the main window.
	 */
	public static Window getWindowForComponent(Component c) {
		// A component that is not yet in any window gets the main window. The result is null only
		// when there is also no main window.
		Window window = c == null ? null : (c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c));
		if (window == null && AbstractMainUI.isInstanced()) {
			window = AbstractMainUI.getInstance();
		}
		return window;
	}

	/**
	 * The screen (tab or dialog content) that holds the component.
	 */
	public static ClientUI getClientUIForComponent(Component c) {
		// The component itself counts, so a ClientUI passed in returns itself.
		Component current = c;
		while (current != null) {
			if (current instanceof ClientUI) {
				return (ClientUI) current;
			}
			current = current.getParent();
		}
		return null;
	}

	private static ButtonPane findButtonPane(Container container) {
		Component[] children = container.getComponents();
		// Checks all direct children first and then searches each child in turn, so a ButtonPane
		// at a shallower level is found before deeper ones in the same branch.
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof ButtonPane) {
				return (ButtonPane) children[i];
			}
		}
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Container) {
				ButtonPane pane = findButtonPane((Container) children[i]);
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}

	public static JButton getRefreshButton(Container ui) {
		ButtonPane pane = ui == null ? null : findButtonPane(ui);
		return pane == null ? null : pane.getRefreshButton();
	}

	public static JButton getUpdateButton(Container ui) {
		ButtonPane pane = ui == null ? null : findButtonPane(ui);
		return pane == null ? null : pane.getUpdateButton();
	}

	/**
	 * After a change has been saved: runs the action (which opens the changed object again) in
	 * place of the screen that showed the old data, or refreshes that screen when no action is
	 * given.
	 */
	public static void invokeRefresh(Component parent, RefreshAction action) {
		ClientUI ui = getClientUIForComponent(parent);
		if (action != null) {
			// The old screen is disposed only while it is showing as a tab, and before the action
			// runs, so the reopened object replaces it instead of opening beside it.
			if (ui != null && AbstractMainUI.isInstanced() && AbstractMainUI.getInstance().isShowing(ui)) {
				ui.dispose();
			}
			action.actionPerformed();
			return;
		}
		// Without an action, list screens refresh themselves. Any other screen gets its Refresh
		// button clicked, and nothing happens if it has none or the component is in no ClientUI.
		if (ui instanceof bb.gui.base.AbstractListUI) {
			((bb.gui.base.AbstractListUI) ui).refresh();
			return;
		}
		JButton refresh = getRefreshButton(ui);
		if (refresh != null) {
			refresh.doClick();
		}
	}

	/**
	 * Shows an update wizard of one step straight in its centre pane, without the scroll pane
	 * that wraps the steps.
	 */
	public static void removeUpdateUIScrollPane(UpdatePane ui, UpdateStepPane stepPane) {
		// The wizard is told about the single step first, then the centre pane's content is
		// replaced by the step itself. Without setOpaque(false) the step would paint its own
		// background over the centre pane's.
		ui.setWizardSteps(new UpdateStep[] { stepPane });
		ui.getCenterPane().removeAll();
		stepPane.setOpaque(false);
		ui.getCenterPane().add(stepPane, BorderLayout.CENTER);
	}

	/**
	 * Enter in the panel presses the button.
	 */
	public static void setupEnterKey(JComponent panel, final JButton button) {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Enter work while the focus is on any component
		// inside the panel, not only on the panel.
		panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "bb2.enter");
		panel.getActionMap().put("bb2.enter", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// A disabled button ignores Enter, just as it ignores a mouse click.
				if (button.isEnabled()) {
					button.doClick();
				}
			}
		});
	}

	public static void addMouseEnteredRequesetFocusListener(final JComponent c) {
		c.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				// The focus follows the mouse: the component takes it as soon as the pointer
				// enters, without a click.
				c.requestFocus();
			}
		});
	}

	public static void setHighlightComponent(final JComponent c) {
		c.setBackground(ColorStore.BACKGROUND_HIGHLIGHT_FIELD);
		// The focus request is queued on the event thread, so it runs after the current event has
		// finished, when the component can take focus.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				c.requestFocusInWindow();
			}
		});
	}

	public static void setBoldFont(JComponent c) {
		c.setFont(c.getFont().deriveFont(Font.BOLD));
	}

	public static void setRequisiteLabel(JLabel label) {
		String text = label.getText();
		// The mark is added only once, while the dark red colour is set on every call.
		if (text != null && !text.startsWith(REQUISITE_MARK)) {
			label.setText(getRequisiteLabelString(text));
		}
		label.setForeground(Color.RED.darker());
	}

	public static void setRequisiteLabel(JLabel[] labels) {
		for (int i = 0; i < labels.length; i++) {
			setRequisiteLabel(labels[i]);
		}
	}

	public static String getRequisiteLabelString(String text) {
		return REQUISITE_MARK + (text == null ? "" : text);
	}

	public static void setPreferredWidth(JComponent c, int width) {
		// Only the width is scaled for the screen's DPI; setPreferredHeight keeps the height as
		// given.
		c.setPreferredSize(new Dimension(getDpiScaledSize(width), c.getPreferredSize().height));
	}

	public static void setPreferredHeight(JComponent c, int height) {
		c.setPreferredSize(new Dimension(c.getPreferredSize().width, height));
	}

	public static void showHyperCursor(Component c) {
		c.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public static void showDefaultCursor(Component c) {
		c.setCursor(Cursor.getDefaultCursor());
	}

	public static void setWindowOpaque(Window window, boolean opaque) {
		try {
			// A colour with zero alpha makes the window see-through. Platforms without translucent
			// windows throw, which is logged at debug level only.
			window.setBackground(opaque ? Color.WHITE : new Color(0, 0, 0, 0));
		} catch (Exception ex) {
			logger.debug("translucent windows not supported", ex);
		}
	}

	public static void setWindowOpacity(Window window, float opacity) {
		try {
			// Opacity runs from 0 (invisible) to 1. An unsupported or out-of-range value throws
			// and is only logged.
			window.setOpacity(opacity);
		} catch (Exception ex) {
			logger.debug("window opacity not supported", ex);
		}
	}

	public static void setBgColor(JComponent c, Color color) {
		c.setBackground(color);
		// Only JComponent children are visited, so an AWT child and whatever it contains keep
		// their colour.
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JComponent) {
				setBgColor((JComponent) children[i], color);
			}
		}
	}

	public static void setBgColorExeptTextField(JComponent c, Color color) {
		// Text components keep their own background, but their children are still visited.
		if (!(c instanceof JTextComponent)) {
			c.setBackground(color);
		}
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JComponent) {
				setBgColorExeptTextField((JComponent) children[i], color);
			}
		}
	}

	// ---------------------------------------------------------------- borders

	public static Border createEmptyBorder() {
		// Five pixels on each side.
		return BorderFactory.createEmptyBorder(5, 5, 5, 5);
	}

	public static Border createTitleBorder(String title) {
		return createTitleBorder(title, new Insets(5, 5, 5, 5));
	}

	public static Border createTitleBorder(String title, Insets insets) {
		// A grey line border carrying a bold title, with an inner empty border of the given insets
		// so the content does not touch the line.
		TitledBorder titled = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(158, 159, 160)), title);
		titled.setTitleFont(FreeUtil.getFont12Plain().deriveFont(Font.BOLD));
		return BorderFactory.createCompoundBorder(titled,
				BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
	}

	public static Border createGeneralTitleBorder() {
		return createGeneralTitleBorder(new Insets(5, 5, 5, 5));
	}

	public static Border createGeneralTitleBorder(Insets insets) {
		return createTitleBorder(GeneralUtil.getString("ClientUtil.General"), insets);
	}

	/**
	 * Gives the text fields of the container a plain line border.
	 */
	public static void setTextFieldBorder(Container container) {
		// A text field passed in gets the border itself. Text fields found inside the container
		// are bordered but not searched further.
		if (container instanceof JTextField) {
			((JTextField) container).setBorder(BorderFactory.createLineBorder(new Color(158, 159, 160)));
			return;
		}
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JTextField) {
				((JTextField) children[i]).setBorder(BorderFactory.createLineBorder(new Color(158, 159, 160)));
			} else if (children[i] instanceof Container) {
				setTextFieldBorder((Container) children[i]);
			}
		}
	}

	/**
	 * Tab and shift-tab in the text areas of the container move the focus on instead of typing a
	 * tab.
	 */
	public static void setTextAreaAction(Container container) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JTextArea) {
				JTextArea area = (JTextArea) children[i];
				// A null set makes the area inherit its parent's traversal keys, so Tab moves the
				// focus instead of being typed.
				area.setFocusTraversalKeys(java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
				area.setFocusTraversalKeys(java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
			} else if (children[i] instanceof Container) {
				setTextAreaAction((Container) children[i]);
			}
		}
	}

	public static void setTextFieldBorderAndTextAreaAction(Container container) {
		setTextFieldBorder(container);
		setTextAreaAction(container);
	}

	public static void setUpdateHighlightBorder(JComponent c) {
		// The current border is kept inside a 2-pixel outline in the review colour. A second call
		// adds a second outline.
		c.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ThemeManager.getReviewBackground(), 2),
				c.getBorder()));
	}

	// ---------------------------------------------------------------- change tracking

	/**
	 * Watches the text fields of the pane, so that isChanged tells whether the user edited any.
	 */
	public static void addChangeLisetener(final JComponent pane) {
		// Resets the flag to false, so a pane can be watched again after its data is reloaded.
		pane.putClientProperty(CHANGED_KEY, Boolean.FALSE);
		DocumentListener listener = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				pane.putClientProperty(CHANGED_KEY, Boolean.TRUE);
			}

			public void removeUpdate(DocumentEvent e) {
				pane.putClientProperty(CHANGED_KEY, Boolean.TRUE);
			}

			public void changedUpdate(DocumentEvent e) {
				pane.putClientProperty(CHANGED_KEY, Boolean.TRUE);
			}
		};
		pane.putClientProperty(CHANGE_LISTENER_KEY, listener);
		// Only text components inside the pane at this moment are watched; fields added later are
		// not. Text set by code also marks the pane as changed.
		addDocumentListener(pane, listener);
	}

	private static void addDocumentListener(Container container, DocumentListener listener) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JTextComponent) {
				((JTextComponent) children[i]).getDocument().addDocumentListener(listener);
			} else if (children[i] instanceof Container) {
				addDocumentListener((Container) children[i], listener);
			}
		}
	}

	public static boolean isChanged(JComponent pane) {
		// A pane that was never watched counts as unchanged.
		return Boolean.TRUE.equals(pane.getClientProperty(CHANGED_KEY));
	}

	// ---------------------------------------------------------------- scrolling and tables

	public static void scrollOnTop(final JScrollPane scroll) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Queued on the event thread so that the value is set after any pending layout has
				// updated the scroll range.
				scroll.getVerticalScrollBar().setValue(0);
			}
		});
	}

	public static void scrollToBottom(final JScrollPane scroll) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JScrollBar bar = scroll.getVerticalScrollBar();
				// The scroll bar clamps the value to its maximum minus the visible extent, which
				// shows the last rows.
				bar.setValue(bar.getMaximum());
			}
		});
	}

	/**
	 * Scrolls the table to the row the user edited last (its selected row).
	 */
	public static void scrollToLastEditRow(JTable table) {
		int row = table.getSelectedRow();
		// With no selection the last row is used. An empty table does not scroll.
		if (row < 0) {
			row = table.getRowCount() - 1;
		}
		if (row >= 0) {
			Rectangle rect = table.getCellRect(row, 0, true);
			table.scrollRectToVisible(rect);
		}
	}

	/**
	 * Scrolls the table so that the row of the node shows; returns the row's height from the top
	 * of the visible part of the table.
	 */
	public static int getRelativeHeightForNode(TTable table, calralia.Element node) {
		for (int row = 0; row < table.getRowCount(); row++) {
			Object value = table.getValueAt(row, 0);
			// A row matches when column 0 holds the node itself, or when the row's data contains
			// it.
			if (value == node || table.getRowDataByRowIndex(row).contains(node)) {
				Rectangle rect = table.getCellRect(row, 0, true);
				table.scrollRectToVisible(rect);
				// The row's offset in pixels from the top of the visible part, after the scroll. A
				// node that is not found also gives 0, the same as a match at the top.
				return rect.y - table.getVisibleRect().y;
			}
		}
		return 0;
	}

	public static void packTable(Container container) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JTable) {
				JTable table = (JTable) children[i];
				// Tables are revalidated, and each container is validated on the way back up, so
				// new row sizes are laid out.
				table.revalidate();
			} else if (children[i] instanceof Container) {
				packTable((Container) children[i]);
			}
		}
		container.validate();
	}

	/**
	 * Puts the columns under one header that names the group.
	 */
	public static void setGroupColumnForTable(JTable table, int[] columns, String groupName) {
		Map<String, int[]> map = new HashMap<String, int[]>();
		// A single group is the one-entry case of setMultiGroupColumnForTable.
		map.put(groupName, columns);
		setMultiGroupColumnForTable(table, map);
	}

	public static void setMultiGroupColumnForTable(JTable table, Map map) {
		TableColumnModel oldModel = table.getColumnModel();
		GroupableTableColumnModel newModel = new GroupableTableColumnModel();
		// The columns are copied in view order into a model that can group them, and the header
		// gets the UI that draws the groups.
		for (int i = 0; i < oldModel.getColumnCount(); i++) {
			newModel.addColumn(oldModel.getColumn(i));
		}
		table.getTableHeader().setUI(new GroupableTableHeaderUI());
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			ColumnGroup group = new ColumnGroup((String) entry.getKey());
			int[] columns = (int[]) entry.getValue();
			for (int i = 0; i < columns.length; i++) {
				// Indexes are view positions in the old model. An index at or beyond the column
				// count is skipped, not an error.
				if (columns[i] < newModel.getColumnCount()) {
					group.add(newModel.getColumn(columns[i]));
				}
			}
			newModel.addColumnGroup(group);
		}
		// The new model replaces the old one only after every group has been added.
		table.setColumnModel(newModel);
	}

	/**
	 * Chinese books number their ledger entries by category and sequence: in a Chinese session
	 * the transaction number column gives way to the sequence column, elsewhere the sequence
	 * column is hidden.
	 */
	public static void setCNglNumberVisible(TTable table, int glNumberColumn, int sequenceColumn) {
		boolean chinese = ClientContext.isChineseLocale();
		TTableColumn gl = table.getColumnByIndex(glNumberColumn);
		TTableColumn sequence = table.getColumnByIndex(sequenceColumn);
		// A missing column (null) is ignored. In a Chinese session only the transaction number
		// column is hidden.
		if (chinese && gl != null) {
			gl.setVisible(false);
		}
		// Outside a Chinese session, the sequence column is hidden only when its name contains
		// "GLCatAndSequence".
		if (!chinese && sequence != null && sequence.getName() != null && sequence.getName().indexOf("GLCatAndSequence") >= 0) {
			sequence.setVisible(false);
		}
	}

	// ---------------------------------------------------------------- price fields

	public static ItemPriceSynchronizer setupPriceInteraction(JTextField txtQty, JTextField txtPrice, JTextField txtDiscount,
			JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice, JTextField txtTaxRate,
			JTextField txtTaxTotal, JTextField txtItemGrandTotal) {
		// Each of these methods builds and returns a new synchronizer that links the given fields.
		// The caller keeps the returned object to reach the price logic later.
		return new ItemPriceSynchronizer(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate,
				txtTaxTotal, txtItemGrandTotal);
	}

	public static ItemPriceSynchronizer setupPriceInteraction(JTextField txtQty, JTextField txtPrice, JTextField txtDiscount,
			JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice, JTextField txtTaxRate,
			JTextField txtTaxTotal, JTextField txtItemGrandTotal, JTextField txtPriceWithTax) {
		return new ItemPriceSynchronizer(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice, txtTaxRate,
				txtTaxTotal, txtItemGrandTotal, txtPriceWithTax);
	}

	public static ItemPriceSynchronizerCbPrice setupPriceInteractionCb(JTextField txtQty, JComboBox cbPrice,
			JTextField txtDiscount, JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice,
			JTextField txtTaxRate, JTextField txtTaxTotal, JTextField txtItemGrandTotal, JTextField txtPriceWithTax) {
		return new ItemPriceSynchronizerCbPrice(txtQty, cbPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice,
				txtTaxRate, txtTaxTotal, txtItemGrandTotal, txtPriceWithTax);
	}

	public static ItemPriceSynchronizerCbInclude setupPriceInteractionCbInclude(JTextField txtQty, JTextField txtPrice,
			JTextField txtDiscount, JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice,
			JTextField txtTaxRate, JTextField txtTaxTotal, JTextField txtItemGrandTotal, JComboBox cbIncludeTax) {
		return new ItemPriceSynchronizerCbInclude(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice,
				txtTaxRate, txtTaxTotal, txtItemGrandTotal, cbIncludeTax);
	}

	/**
	 * The weight variants add the weight price, total weight and weight per unit fields to the
	 * same set of price fields.
	 */
	public static ItemWeightPriceSynchronizer setupWeightPriceInteraction(JTextField txtQty, JTextField txtPrice,
			JTextField txtDiscount, JTextField txtDiscountTotal, JTextField txtNetPrice, JTextField txtExtPrice,
			JTextField txtTaxRate, JTextField txtTaxTotal, JTextField txtItemGrandTotal, JTextField txtPriceWithTax,
			JTextField txtWeightPrice, JTextField txtWeightPriceWithTax, JTextField txtAllWeight, JTextField txtWeightPerUnit) {
		return new ItemWeightPriceSynchronizer(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice, txtExtPrice,
				txtTaxRate, txtTaxTotal, txtItemGrandTotal, txtPriceWithTax, txtWeightPrice, txtWeightPriceWithTax, txtAllWeight,
				txtWeightPerUnit);
	}

	public static ShipperItemWeightPriceSynchronizer setupShipperItemWeightPriceInteraction(JTextField txtQty,
			JTextField txtPrice, JTextField txtDiscount, JTextField txtDiscountTotal, JTextField txtNetPrice,
			JTextField txtExtPrice, JTextField txtTaxRate, JTextField txtTaxTotal, JTextField txtItemGrandTotal,
			JTextField txtWeightPrice, JTextField txtAllWeight, JTextField txtWeightPerUnit) {
		return new ShipperItemWeightPriceSynchronizer(txtQty, txtPrice, txtDiscount, txtDiscountTotal, txtNetPrice,
				txtExtPrice, txtTaxRate, txtTaxTotal, txtItemGrandTotal, txtWeightPrice, txtAllWeight, txtWeightPerUnit);
	}
}
