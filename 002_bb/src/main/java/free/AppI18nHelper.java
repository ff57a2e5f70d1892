/*
 * Looks up localized strings from properties files read as class-path resources relative to this
 * class, keeping one loaded bundle per locale. The bundle name is the base file name plus "_" and
 * the locale, or the bare name for Locale.ROOT. Each getString overload trims the key and falls
 * back to returning the key itself when the bundle cannot load or the key is missing. Overloads
 * without a locale use ClientContext.getLocale(), and overloads with arguments run the found text
 * through MessageFormat.
 */
package free;

import bb.gui.ClientContext;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * 多语言支持类.
 */
public class AppI18nHelper {

	/**
	 * Cache of loaded bundles keyed by locale; failed loads are never stored, so they are retried
	 * on each lookup.
	 */
	private Hashtable<Locale, ResourceBundle> localeBundles = new Hashtable<Locale, ResourceBundle>();
	private String filename = null;

	public AppI18nHelper(String filename) {
		this.filename = filename;
		if (filename == null || filename.trim().isEmpty()) {
			throw new NullPointerException("i18n resource file name can't be null.");
		}
	}

	private ResourceBundle getBundle(Locale locale) {
		ResourceBundle bundle = localeBundles.get(locale);
		if (bundle == null) {
			String bundleName = filename;
			if (locale != Locale.ROOT) {
				// Example: filename "msg" with locale zh_CN gives "msg_zh_CN.properties", resolved
				// relative to the "free" package unless the name starts with "/".
				bundleName += "_" + locale.toString() + ".properties";
			} else {
				bundleName += ".properties";
			}
			try {
				bundle = new PropertyResourceBundle(this.getClass().getResourceAsStream(bundleName));
				localeBundles.put(locale, bundle);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			localeBundles.put(locale, bundle);
		}
		return bundle;
	}

	public String getString(String key) {
		return getString(key, ClientContext.getLocale());
	}

	public String getString(String key, Locale locale) {
		String result = key.trim();
		ResourceBundle bundle = getBundle(locale);
		if (bundle == null) {
			return key;
		}
		try {
			result = getStringImpl(bundle, key.trim());
		} catch (MissingResourceException ex) {
			System.out.println("missing i18n key(filename='" + filename + "'): " + key);
		}
		return result;
	}

	public String getString(String key, String arg) {
		return getString(key, new String[] { arg });
	}

	public String getString(String key, Object[] args) {
		return getString(key, args, ClientContext.getLocale());
	}

	public String getString(String key, Object[] args, Locale locale) {
		if (key == null) {
			return key;
		}
		String result = key.trim();
		try {
			ResourceBundle bundle = getBundle(locale);
			if (bundle == null) {
				return result;
			}
			result = getStringImpl(bundle, key.trim());
			// Formatting is skipped for null or empty args, so plain texts with quotes or braces
			// come back unchanged.
			if (args != null && args.length > 0) {
				result = MessageFormat.format(result, args);
			}
		} catch (MissingResourceException ex) {
			System.out.println("missing i18n key: " + key);
		}
		return result;
	}

	private String getStringImpl(ResourceBundle bundle, String key) {
		return bundle.getString(key);
	}

}
