/*
 * Looks up the texts of the quality screens through BB2Translator, each of the three methods
 * passing the BUNDLE name together with the key and any message arguments.
 */
package bb.gui.quality;

import bb.gui.i18n.BB2Translator;

/**
 * Texts of the quality screens, from the bundle bb/gui/i18n/quality.
 */
public class QualityUtil {

	public static final String BUNDLE = "quality";

	public static String getString(String key) {
		// The cast makes null the argument array itself, so no message arguments are passed.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}
}
