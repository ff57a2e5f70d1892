/*
 * Builds AWT fonts for the IFreeFontStyle contract, using the face name from FreeUtil in plain and
 * bold at sizes 10 to 14 and 20. Each size is multiplied by ClientConst.DPI_SCALE when the font is
 * requested and then cut to an int. Both default-name methods return Calibri.
 */
package bb.gui;

import free.FreeUtil;

import java.awt.Font;

public class EnglishFont implements IFreeFontStyle{

	public String getFontName() {
		return FreeUtil.getFontName();
	}

	public Font getFont12Bold() {
		// The int cast truncates: at scale 1.5, 13 points would become 19 rather than 20.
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
		// The same name is returned for both the English and the Chinese default.
		return "Calibri";
	}

	public String getCnDefaultFontName() {
		return "Calibri";
	}

}
