package free;

import bb.gui.ClientConst;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.FreeFontStyleFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Look of the window frame: the user's font (name and size kept in the client properties), the
 * frame's colours and the images of the free package (/free/images/).
 */
public class FreeUtil {

	public static final String IMAGE_PATH = "/free/images/";

	public static final String MY_FONT_NAME_KEY = "MyFontName";

	public static final String MY_FONT_SIZE = "MyFontSize";

	public static final Color ALL_UI_BACKGROUD_COLOR = new Color(255, 255, 255);

	public static final Color CONTENT_PANE_BACKGROUND = new Color(236, 243, 252);

	public static final Color OUTLOOK_LIST_SELECTED_COLOR = new Color(255, 218, 139);

	public static final Color HighLighter = new Color(255, 255, 153);

	/**
	 * These are cached after the first read; setFontName and setFontSize replace the cache without
	 * touching the client properties.
	 */
	private static String fontName = null;

	/**
	 * -1 means the size has not been read yet.
	 */
	private static int fontSize = -1;

	/**
	 * The font the user chose, else the default font of the session's language.
	 */
	public static String getFontName() {
		// A null set through setFontName makes the next call read the property again.
		if (fontName == null) {
			String name = ClientUtil.getClientProperty(MY_FONT_NAME_KEY);
			if (name == null || name.trim().length() == 0) {
				name = FreeFontStyleFactory.getInstance(ClientContext.getLanguageCode()).getEnDefaultFontName();
			}
			fontName = name;
		}
		return fontName;
	}

	public static void setFontName(String name) {
		fontName = name;
	}

	public static int getFontSize() {
		// A missing or unparsable size falls back to 12. A negative stored size stays below zero,
		// so it is read again on every call.
		if (fontSize < 0) {
			String size = ClientUtil.getClientProperty(MY_FONT_SIZE);
			try {
				fontSize = size == null ? 12 : Integer.parseInt(size.trim());
			} catch (NumberFormatException ex) {
				fontSize = 12;
			}
		}
		return fontSize;
	}

	public static void setFontSize(int size) {
		fontSize = size;
	}

	/**
	 * The user's font in the given style; size is in points before scaling for the screen.
	 */
	public static Font getFont(int style, int size) {
		// For example, size 12 at DPI_SCALE 1.5 gives 18; the cast truncates any fraction.
		return new Font(getFontName(), style, (int) (size * ClientConst.DPI_SCALE));
	}

	/**
	 * The user's font at the user's size (the base size 12 stands for the chosen size).
	 */
	private static Font getRelativeFont(int style, int size) {
		// Every size is shifted by the user's offset from 12. With a user size of 14,
		// getFont18Bold asks for 20 before scaling.
		return getFont(style, size + getFontSize() - 12);
	}

	public static Font getFont12Plain() {
		return getRelativeFont(Font.PLAIN, 12);
	}

	public static Font getFont14Plain() {
		return getRelativeFont(Font.PLAIN, 14);
	}

	public static Font getFont18Bold() {
		return getRelativeFont(Font.BOLD, 18);
	}

	public static Font getFont25Plain() {
		return getRelativeFont(Font.PLAIN, 25);
	}

	public static Font getFont30Plain() {
		return getRelativeFont(Font.PLAIN, 30);
	}

	public static String getImageURL(String name) {
		return IMAGE_PATH + name;
	}

	public static ImageIcon getImageIcon(String name) {
		// A name starting with a slash is taken as a full resource path; any other name is looked
		// up under IMAGE_PATH.
		return ClientUtil.getImageIcon(name.startsWith("/") ? name : getImageURL(name));
	}

	public static Image getImage(String name) {
		return getImageIcon(name).getImage();
	}

	/**
	 * The attribute of an XML element, or null when the node is no element or lacks it.
	 */
	public static String getStringAttribute(Node node, String name) {
		if (!(node instanceof Element)) {
			return null;
		}
		Element element = (Element) node;
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}
