package bb.gui.i18n;

import bb.gui.ClientContext;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Reads the client's texts from the bundles bb/gui/i18n/&lt;name&gt;_&lt;locale&gt;.properties in
 * the language of the session. A key that no bundle holds is returned as it is, so a missing text
 * shows its key instead of failing the screen.
 */
public class BB2Translator {

	private static final Logger logger = Logger.getLogger(BB2Translator.class);

	/**
	 * Bundle of the framework's own texts.
	 */
	public static final String DEFAULT_BUNDLE = "bb2";

	private static final String BUNDLE_PACKAGE = "bb.gui.i18n.";

	private BB2Translator() {
	}

	public static String getString(String key) {
		return getString(DEFAULT_BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return getString(DEFAULT_BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String bundleName, String key, String[] args) {
		return getString(bundleName, key, (Object[]) args);
	}

	/**
	 * The text of key in the named bundle, with {0}, {1}, ... replaced by args when args are given.
	 */
	public static String getString(String bundleName, String key, Object[] args) {
		// A null key gives null, whereas a key missing from the bundle gives the key itself.
		if (key == null) {
			return null;
		}
		String text = key;
		try {
			ResourceBundle bundle = getBundle(bundleName, ClientContext.getLocale());
			// The key is trimmed for the lookup, but a missing key is returned untrimmed.
			text = bundle.getString(key.trim());
		} catch (MissingResourceException ex) {
			logger.debug("missing i18n key (" + bundleName + "): " + key);
			// This returns before any formatting, so a missing key is never run through
			// MessageFormat.
			return key;
		}
		// Null or empty args skip MessageFormat. When args are given, a single quote in the bundle
		// text must be doubled to show.
		if (args != null && args.length > 0) {
			text = MessageFormat.format(text, args);
		}
		return text;
	}

	public static ResourceBundle getBundle(String bundleName, Locale locale) {
		// For example, the bundle "hr" becomes bb.gui.i18n.hr, which resolves for the locale to a
		// file such as bb/gui/i18n/hr_de.properties.
		return ResourceBundle.getBundle(BUNDLE_PACKAGE + bundleName, locale);
	}
}
