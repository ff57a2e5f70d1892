package bb.gui.addr;

import bb.gui.i18n.BB2Translator;

/**
 * Texts of the customer and vendor address screens, from the bundle bb/gui/i18n/address.
 */
public class AddressUtil {

	public static final String BUNDLE = "address";

	public static String getString(String key) {
		// The cast passes no argument array, rather than an array holding one null.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}
}
