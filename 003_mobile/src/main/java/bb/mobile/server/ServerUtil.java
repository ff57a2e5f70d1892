package bb.mobile.server;

import bb.mobile.i18n.BB2MobileTranslator;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the server's reasons and targets for the pages, from the pages' bundle in the
 * translator's locale. A reason without a text shows as its own key.
 */
public class ServerUtil
{

	private static final String BUNDLE_PATH = "bb/mobile/i18n/mobile";

	private static String find(String key)
	{
		try
		{
			// A missing bundle and a missing key both give null. getBundle caches bundles, but the
			// locale is read anew on every call.
			return ResourceBundle.getBundle(BUNDLE_PATH, BB2MobileTranslator.getLocale()).getString(key);
		}
		catch (MissingResourceException e)
		{
			return null;
		}
	}

	public static String getString(String key)
	{
		String text = find(key);
		return text == null ? key : text;
	}

	public static String getString(String key, Object[] params)
	{
		// The text is a MessageFormat pattern, and so is the bare key when there is no text. A
		// literal single quote must be doubled.
		return MessageFormat.format(getString(key), params);
	}

	/**
	 * The page that handles the reason; the reason itself when none is set.
	 */
	public static String getExceptionHandleAction(String reason)
	{
		String action = find("ExceptionHandle." + reason);
		return action == null ? reason : action;
	}

	/**
	 * The title of a business exception's target, or null when the target has none.
	 */
	public static String getBizTarget(String target)
	{
		// The check keeps a null target from being looked up as "BizTarget.null".
		if (target == null)
		{
			return null;
		}
		return find("BizTarget." + target);
	}
}
