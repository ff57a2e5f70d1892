/*
 * Gathers stateless text helpers for the screens: cleaning labels and document numbers, checking
 * e-mail lists, stamping the current time and writing amounts in words. The e-mail checks can
 * report a bad address through CommonUI and focus the field. convertMoney splits an amount into
 * whole units and cents, and numberToWords spells the whole part three digits at a time through
 * hundredsToWords and the GROUPS names.
 */
package bb.gui;

import bb.gui.base.GeneralUtil;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JTextField;

/**
 * Text helpers of the client: labels, order numbers, e-mail addresses and amounts in words.
 */
public class StringUtil {

	private static final String VOID_SUFFIX = "-VOID";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.%+\\-']+@[\\w\\-]+(\\.[\\w\\-]+)+$");

	private static final String[] ONES = { "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
			"eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };

	/**
	 * Indexed by the tens digit; entries 0 and 1 stay empty because numbers below 20 come from
	 * ONES.
	 */
	private static final String[] TENS = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	/**
	 * Entry k names the place value 1000^k of a three-digit chunk.
	 */
	private static final String[] GROUPS = { "", " thousand", " million", " billion", " trillion" };

	/**
	 * "Name:" gives "Name"; a label without a trailing colon is returned trimmed.
	 */
	public static String removeLastColon(String text) {
		if (text == null) {
			return null;
		}
		String s = text.trim();
		// Removes every trailing ASCII or full-width colon, so "Name : :" gives "Name".
		while (s.endsWith(":") || s.endsWith("\uff1a")) {
			s = s.substring(0, s.length() - 1).trim();
		}
		return s;
	}

	public static String addLastColon(String text) {
		if (text == null) {
			return null;
		}
		String s = removeLastColon(text);
		return s + ":";
	}

	/**
	 * A voided document keeps its number with "-VOID" appended; the plain number is the key that
	 * finds it.
	 */
	public static String removeVOID(String number) {
		if (number == null) {
			return null;
		}
		String s = number.trim();
		// Matches case-insensitively and repeats, so "A12-void-VOID" gives "A12".
		while (s.toUpperCase().endsWith(VOID_SUFFIX)) {
			s = s.substring(0, s.length() - VOID_SUFFIX.length()).trim();
		}
		return s;
	}

	/**
	 * Change order number as printed; a missing one prints as "0".
	 */
	public static String getChangeOrder(String changeOrder) {
		if (changeOrder == null || changeOrder.trim().equals("")) {
			return "0";
		}
		return changeOrder.trim();
	}

	public static boolean isValidEmailAddress(String address) {
		if (address == null) {
			return false;
		}
		String[] addresses = address.split("[;,]");
		if (addresses.length == 0) {
			return false;
		}
		for (int i = 0; i < addresses.length; i++) {
			if (!EMAIL.matcher(addresses[i].trim()).matches()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks the address and tells the user when it is not valid.
	 */
	public static boolean isValidEmailAddress(String address, Component parent) {
		if (isValidEmailAddress(address)) {
			return true;
		}
		CommonUI.showMessage(parent, GeneralUtil.getString("StringUtil.InvalidEmailAddress", address));
		return false;
	}

	public static boolean isValidEmailAddress(JTextField field, Component parent) {
		boolean valid = isValidEmailAddress(field.getText().trim(), parent);
		if (!valid) {
			field.requestFocus();
		}
		return valid;
	}

	public static String getTimeStringNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * An amount in words as written on a check: 1234.5 gives
	 * "one thousand two hundred thirty-four and 50/100".
	 */
	public static String convertMoney(BigDecimal amount) {
		if (amount == null) {
			amount = BigDecimal.ZERO;
		}
		// Rounds half up to cents, so 0.005 becomes 0.01. 1234.5 becomes 1234.50, giving whole
		// 1234 and cents 50; 5 cents print as "05".
		BigDecimal value = amount.abs().setScale(2, BigDecimal.ROUND_HALF_UP);
		long whole = value.longValue();
		int cents = value.subtract(new BigDecimal(whole)).movePointRight(2).intValue();
		String words = whole == 0 ? "zero" : numberToWords(whole);
		String centText = (cents < 10 ? "0" : "") + cents;
		return (amount.signum() < 0 ? "minus " : "") + words + " and " + centText + "/100";
	}

	public static String convertMoney(Number amount) {
		// The Number is read through its string form, so a Double 0.1 becomes exactly 0.1.
		return convertMoney(amount == null ? null : new BigDecimal(amount.toString()));
	}

	private static String numberToWords(long number) {
		StringBuffer result = new StringBuffer();
		int group = 0;
		while (number > 0) {
			// A zero chunk is skipped with its group name: 1000005 gives "five", nothing for
			// thousands, then "one million", joined as "one million five".
			int chunk = (int) (number % 1000);
			if (chunk != 0) {
				String text = hundredsToWords(chunk) + GROUPS[group];
				result.insert(0, result.length() == 0 ? text : text + " ");
			}
			number /= 1000;
			group++;
		}
		return result.toString();
	}

	private static String hundredsToWords(int number) {
		StringBuffer sb = new StringBuffer();
		// 342 gives "three hundred", a space, then "forty-two"; 15 comes straight from ONES.
		if (number >= 100) {
			sb.append(ONES[number / 100]).append(" hundred");
			number %= 100;
			if (number > 0) {
				sb.append(" ");
			}
		}
		if (number >= 20) {
			sb.append(TENS[number / 10]);
			if (number % 10 > 0) {
				sb.append("-").append(ONES[number % 10]);
			}
		} else if (number > 0) {
			sb.append(ONES[number]);
		}
		return sb.toString();
	}
}
