package bb.gui.message;

import bb.gui.i18n.BB2Translator;

/**
 * Texts of the notice and message screens (bundle bb/gui/i18n/message), and the links that a
 * notice carries to the objects it is about.
 */
public class MessageUtil {

	public static final String BUNDLE = "message";

	/**
	 * A null argument array is passed, not an array holding one null.
	 */
	public static String getString(String key) {
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	/**
	 * An HTML link in a notice text: the target id is the link's address, the text what the reader
	 * sees.
	 */
	public static String createNoticeHyperLink(String id, String text) {
		// Neither id nor text is escaped: id goes between the double quotes and text between the
		// tags exactly as given.
		return "<a href=\"" + id + "\">" + text + "</a>";
	}
}
