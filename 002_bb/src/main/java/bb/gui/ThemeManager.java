package bb.gui;

import java.awt.Color;

/**
 * Colours of the client's theme.
 */
public class ThemeManager {

	/**
	 * Orange by default. The setter replaces it for the whole client and stores null as given.
	 */
	private static Color reviewBackground = new Color(255, 153, 0);

	/**
	 * Colour that marks a field or tab the user should review.
	 */
	public static Color getReviewBackground() {
		return reviewBackground;
	}

	public static void setReviewBackground(Color color) {
		reviewBackground = color;
	}
}
