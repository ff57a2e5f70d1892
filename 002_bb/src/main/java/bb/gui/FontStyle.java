package bb.gui;

import free.FreeUtil;

import java.awt.Font;

/**
 * Fonts of the current user: the chosen font name and size, and a large variant for screens
 * read from a distance (warehouse, point of sale).
 */
public class FontStyle {

	private static FontStyle instance = new FontStyle();

	public static FontStyle getInstance() {
		return instance;
	}

	private FontStyle() {
	}

	public Font getCurrentFont() {
		return FreeUtil.getFont12Plain();
	}

	public Font getLargeFont() {
		// Bold, 18 points times the screen scale. At a scale of 1.5 this is 27 points; the int
		// cast drops any fraction.
		return new Font(FreeUtil.getFontName(), Font.BOLD, (int) (18 * ClientConst.DPI_SCALE));
	}

	public Font getCurrentLargeFont(int size) {
		// The given size is scaled the same way, so 12 at a scale of 1.25 gives 15.
		return new Font(FreeUtil.getFontName(), Font.PLAIN, (int) (size * ClientConst.DPI_SCALE));
	}

	public String getEnglishFontName() {
		return FreeFontStyleFactory.getInstance(ClientContext.getLanguageCode()).getEnDefaultFontName();
	}
}
