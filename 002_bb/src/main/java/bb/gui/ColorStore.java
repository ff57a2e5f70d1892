/*
 * Holds the background colours as shared constants, one per kind of screen or field state;
 * java.awt.Color is immutable, so every screen can use the same instances.
 */
package bb.gui;

import java.awt.Color;

/**
 * Background colours shared by the screens.
 */
public class ColorStore {

	public static final Color BACKGROUND_ALL_UI = new Color(255, 255, 255);

	public static final Color BACKGROUND_ADD_PANE = new Color(244, 247, 252);

	public static final Color BACKGROUND_UPDATE_UI = new Color(250, 250, 235);

	public static final Color BACKGROUND_HOMEPAGE = new Color(255, 255, 255);

	public static final Color BACKGROUND_HOMEPAGE_ADD = new Color(236, 243, 236);

	public static final Color BACKGROUND_HIGHLIGHT_FIELD = new Color(255, 255, 204);

	public static final Color BACKGROUND_WARNING_FIELD = new Color(255, 204, 204);
}
