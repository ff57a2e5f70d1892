/*
 * Builds AWT fonts on top of AbstractFontStyle, using the face name from FreeUtil in plain and
 * bold at sizes 10 to 14 and 20. Each size is multiplied by ClientConst.DPI_SCALE and cut to an
 * int. The default face names come from one static field, which starts as Dialog, so a call to
 * setFontName changes them for every instance.
 */
package bb.gui;

import free.FreeUtil;

import java.awt.Font;

public class EnglishFontStyle extends AbstractFontStyle {

	/**
	 * Static, so it is shared by all instances, and both getEn and getCn default-name methods
	 * return it.
	 */
	private static String fontName="Dialog";

	public String getFontName() {
		// The face for the size getters comes from FreeUtil, not from fontName.
		return FreeUtil.getFontName();
	}

	public Font getFont12Bold() {
		// The int cast truncates: at scale 1.25, 10 points gives 12.
		return new Font(getFontName(), Font.BOLD, (int) (12 * ClientConst.DPI_SCALE));
	}

	public Font getFont12Plain() {
		return new Font(getFontName(), Font.PLAIN, (int) (12 * ClientConst.DPI_SCALE));
	}

	public Font getFont13Bold() {
		return new Font(getFontName(), Font.BOLD, (int) (13 * ClientConst.DPI_SCALE));
	}

	public Font getFont13Plain() {
		return new Font(getFontName(), Font.PLAIN, (int) (13 * ClientConst.DPI_SCALE));
	}

	public Font getFont14Bold() {
		return new Font(getFontName(), Font.BOLD, (int) (14 * ClientConst.DPI_SCALE));
		
	}

	public Font getFont14Plain() {
		return new Font(getFontName(), Font.PLAIN, (int) (14 * ClientConst.DPI_SCALE));
		
	}

	public Font getFont20Bold() {
		return new Font(getFontName(), Font.BOLD, (int) (20 * ClientConst.DPI_SCALE));
	}

	public Font getFont20Plain() {
		return new Font(getFontName(), Font.PLAIN, (int) (20 * ClientConst.DPI_SCALE));
	}

	public Font getFont10Bold() {
		return new Font(getFontName(), Font.BOLD, (int) (10 * ClientConst.DPI_SCALE));
	}

	public Font getFont10Plain() {
		return new Font(getFontName(), Font.PLAIN, (int) (10 * ClientConst.DPI_SCALE));
	}

	public Font getFont11Bold() {
		return new Font(getFontName(), Font.BOLD, (int) (11 * ClientConst.DPI_SCALE));
	}

	public Font getFont11Plain() {
		return new Font(getFontName(), Font.PLAIN, (int) (11 * ClientConst.DPI_SCALE));
	}

	public String getEnDefaultFontName() {
		return fontName;
	}

	public String getCnDefaultFontName() {
		return fontName;
	}

	public static void setFontName(String fontName) {
		// Takes effect on the next default-name lookup of any instance.
		EnglishFontStyle.fontName = fontName;
	}

}
