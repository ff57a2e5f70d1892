/*
 * Looks up the texts of the operation log screens in the log bundle through BB2Translator, which
 * returns the key itself when no bundle holds it.
 */
package bb.gui.log.oper;

import bb.gui.i18n.BB2Translator;

/**
 * Texts of the operation log screens, from the bundle bb/gui/i18n/log.
 */
public class LogUtil {

	public static final String BUNDLE = "log";

	public static String getString(String key) {
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		// A single argument is wrapped in a one-element array to fill {0}.
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}
}
