/*
 * Looks up shared texts through BB2Translator in the bundle named by BUNDLE, with or without
 * format arguments.
 */
package bb.gui.base;

import bb.gui.i18n.BB2Translator;

/**
 * Texts shared by all modules, from the bundle bb/gui/i18n/general.
 */
public class GeneralUtil {

	public static final String BUNDLE = "general";

	public static String getString(String key) {
		// The cast passes null as the whole argument array rather than as a single null argument.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	public static String getColon() {
		return ":";
	}

	public static String getBlank() {
		return " ";
	}
}
