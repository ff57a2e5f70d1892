/*
 * Fetches texts of the "management" bundle through BB2Translator; the three overloads differ only
 * in how their arguments reach it.
 */
package bb.gui.manage;

import bb.gui.i18n.BB2Translator;

/**
 * Texts of the management screens, from the bundle bb/gui/i18n/management.
 */
public class ManagementUtil {

	public static final String BUNDLE = "management";

	public static String getString(String key) {
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	/**
	 * A single String argument picks the overload above and no argument picks the first, so this
	 * one takes any other count or type.
	 */
	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}
}
