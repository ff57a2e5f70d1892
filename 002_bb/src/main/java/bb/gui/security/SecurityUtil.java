package bb.gui.security;

import bb.gui.i18n.BB2Translator;

/**
 * Texts of the security screens (users, roles, permissions), from the bundle
 * bb/gui/i18n/security.
 */
public class SecurityUtil {

	public static final String BUNDLE = "security";

	/**
	 * User type of a customer's login; an employee's login is type 0.
	 */
	private static final int CUSTOMER_TYPE = 1;

	public static String getString(String key) {
		// The cast passes a null argument array, not an array holding one null.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	/**
	 * The text of a user's type: customer (1) or employee (0).
	 */
	public static String getUserTypeString(int type) {
		// Any type other than 1 reads as employee, not only 0.
		return type == CUSTOMER_TYPE ? getString("SecurityUtil.Customer") : getString("SecurityUtil.Employee");
	}
}
