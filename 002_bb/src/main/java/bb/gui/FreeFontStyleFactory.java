package bb.gui;

/**
 * Picks the font style of a language code; every language uses the English style.
 */
public class FreeFontStyleFactory {

	private static IFreeFontStyle englishStyle = new EnglishFontStyle();

	/**
	 * The language code is not read. Every code, null included, gets the same shared English
	 * style.
	 */
	public static IFreeFontStyle getInstance(String languageCode) {
		return englishStyle;
	}
}
