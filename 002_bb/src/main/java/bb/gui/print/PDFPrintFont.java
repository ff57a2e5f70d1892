/*
 * Keeps the print fonts as public static fields, built by initFont when the class loads and again
 * on each later call. The three base fonts, Helvetica, Helvetica bold and Courier, are iText's
 * standard fonts in WinAnsi encoding, not embedded. Each sized font is made from one of them with
 * its base size plus the current print size difference. Fonts taken before a rebuild keep their
 * old sizes, because initFont assigns new objects to the fields rather than changing the old ones.
 */
package bb.gui.print;

import java.awt.Color;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

import org.apache.log4j.Logger;

/**
 * The fonts of the printed documents (iText): base fonts and the sized fonts made from them, with
 * the user's print size adjustment (PrintConstant.getPrintSizeDiff) added to every size. initFont
 * makes them again after the adjustment changed.
 */
public class PDFPrintFont {

	private static final Logger logger = Logger.getLogger(PDFPrintFont.class);

	/**
	 * The BLOD fields hold the bold face; a sized font is bold because of its base font, since
	 * every style given here is NORMAL, ITALIC or UNDERLINE.
	 */
	public static BaseFont BASE_FONT;

	public static BaseFont BLOD_BASE_FONT;

	public static BaseFont BASE_FONT_EN;

	public static BaseFont BLOD_BASE_FONT_EN;

	public static BaseFont BASE_FONT_COURIER_EN;

	/**
	 * A number in a name is the base size before the difference is added; names without one are 10
	 * points.
	 */
	public static Font TITLE_FONT;

	/**
	 * Same as TITLE_FONT but drawn in white.
	 */
	public static Font TITLE_WHITEFONT;

	public static Font TITLE_FONT_EN;

	public static Font TITLE_WHITEFONT_EN;

	public static Font COLUMN_FONT;

	public static Font ITALIC_COLUMN_FONT;

	public static Font COLUMN_FONT_EN;

	public static Font VALUE_FONT;

	public static Font VALUE_FONT_EN;

	public static Font VALUE_FONT_8;

	public static Font TITLE_FONT_8;

	public static Font TITLE_FONT_11;

	public static Font VALUE_FONT_EN_8;

	public static Font TITLE_FONT_EN_8;

	public static Font TITLE_FONT_EN_11;

	public static Font VALUE_FONT_6;

	public static Font TITLE_FONT_7;

	/**
	 * Base size 7.8 points, the one fractional size.
	 */
	public static Font TITLE_FONT_7_8;

	public static Font VALUE_FONT_EN_6;

	public static Font TITLE_FONT_EN_7;

	public static Font TITLE_FONT_EN_7_8;

	public static Font TITLE_FONT_12;

	public static Font TITLE_FONT_EN_12;

	public static Font TITLE_FONT_15;

	public static Font TITLE_FONT_EN_15;

	public static Font TITLE_FONT_20;

	public static Font TITLE_FONT_EN_20;

	public static Font ITALIC_FONT_6_CN;

	public static Font ITALIC_FONT_6_EN;

	public static Font VALUE_FONT_COURIER_EN_12;

	public static Font UNDERLINE_FONT;

	static {
		// Runs once, when the class is first used, so the fields are set before any caller can
		// read them.
		initFont();
	}

	private static BaseFont createBaseFont(String name) {
		try {
			// A standard font in WinAnsi needs no font file; a failure is logged and leaves that
			// field null.
			return BaseFont.createFont(name, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
		} catch (Exception ex) {
			logger.error("can't create the print font " + name, ex);
			return null;
		}
	}

	public static void initFont() {
		BASE_FONT = createBaseFont(BaseFont.HELVETICA);
		BLOD_BASE_FONT = createBaseFont(BaseFont.HELVETICA_BOLD);
		// The _EN base fonts are the same objects as the others, so the _EN sized fonts print
		// exactly like their counterparts.
		BASE_FONT_EN = BASE_FONT;
		BLOD_BASE_FONT_EN = BLOD_BASE_FONT;
		BASE_FONT_COURIER_EN = createBaseFont(BaseFont.COURIER);
		// Read once per call; a difference of 2 makes VALUE_FONT 12, VALUE_FONT_6 8 and
		// TITLE_FONT_7_8 9.8 points.
		int diff = PrintConstant.getPrintSizeDiff();
		TITLE_FONT = new Font(BLOD_BASE_FONT, 10 + diff, Font.NORMAL);
		TITLE_WHITEFONT = new Font(BLOD_BASE_FONT, 10 + diff, Font.NORMAL, Color.WHITE);
		TITLE_FONT_EN = new Font(BLOD_BASE_FONT_EN, 10 + diff, Font.NORMAL);
		TITLE_WHITEFONT_EN = new Font(BLOD_BASE_FONT_EN, 10 + diff, Font.NORMAL, Color.WHITE);
		COLUMN_FONT = new Font(BLOD_BASE_FONT, 10 + diff, Font.NORMAL);
		ITALIC_COLUMN_FONT = new Font(BASE_FONT, 10 + diff, Font.ITALIC);
		COLUMN_FONT_EN = new Font(BLOD_BASE_FONT_EN, 10 + diff, Font.NORMAL);
		VALUE_FONT = new Font(BASE_FONT, 10 + diff, Font.NORMAL);
		VALUE_FONT_EN = new Font(BASE_FONT_EN, 10 + diff, Font.NORMAL);
		VALUE_FONT_8 = new Font(BASE_FONT, 8 + diff, Font.NORMAL);
		TITLE_FONT_8 = new Font(BLOD_BASE_FONT, 8 + diff, Font.NORMAL);
		TITLE_FONT_11 = new Font(BLOD_BASE_FONT, 11 + diff, Font.NORMAL);
		VALUE_FONT_EN_8 = new Font(BASE_FONT_EN, 8 + diff, Font.NORMAL);
		TITLE_FONT_EN_8 = new Font(BLOD_BASE_FONT_EN, 8 + diff, Font.NORMAL);
		TITLE_FONT_EN_11 = new Font(BLOD_BASE_FONT_EN, 11 + diff, Font.NORMAL);
		VALUE_FONT_6 = new Font(BASE_FONT, 6 + diff, Font.NORMAL);
		TITLE_FONT_7 = new Font(BLOD_BASE_FONT, 7 + diff, Font.NORMAL);
		TITLE_FONT_7_8 = new Font(BLOD_BASE_FONT, 7.8f + diff, Font.NORMAL);
		VALUE_FONT_EN_6 = new Font(BASE_FONT_EN, 6 + diff, Font.NORMAL);
		TITLE_FONT_EN_7 = new Font(BLOD_BASE_FONT_EN, 7 + diff, Font.NORMAL);
		TITLE_FONT_EN_7_8 = new Font(BLOD_BASE_FONT_EN, 7.8f + diff, Font.NORMAL);
		TITLE_FONT_12 = new Font(BLOD_BASE_FONT, 12 + diff, Font.NORMAL);
		TITLE_FONT_EN_12 = new Font(BLOD_BASE_FONT_EN, 12 + diff, Font.NORMAL);
		TITLE_FONT_15 = new Font(BLOD_BASE_FONT, 15 + diff, Font.NORMAL);
		TITLE_FONT_EN_15 = new Font(BLOD_BASE_FONT_EN, 15 + diff, Font.NORMAL);
		TITLE_FONT_20 = new Font(BLOD_BASE_FONT, 20 + diff, Font.NORMAL);
		TITLE_FONT_EN_20 = new Font(BLOD_BASE_FONT_EN, 20 + diff, Font.NORMAL);
		ITALIC_FONT_6_CN = new Font(BASE_FONT, 6 + diff, Font.ITALIC);
		ITALIC_FONT_6_EN = new Font(BASE_FONT_EN, 6 + diff, Font.ITALIC);
		VALUE_FONT_COURIER_EN_12 = new Font(BASE_FONT_COURIER_EN, 12 + diff, Font.NORMAL);
		// Regular Helvetica at 10 points plus the difference, with the UNDERLINE style.
		UNDERLINE_FONT = new Font(BASE_FONT, 10 + diff, Font.UNDERLINE);
	}
}
