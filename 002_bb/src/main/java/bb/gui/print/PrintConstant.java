/*
 * Keeps the PDF fonts held by PDFPrintFont in static fields, and works out point sizes from a user
 * print-size offset read from the client properties. The offset is parsed once and cached in
 * PrintSizeDiff. Each size getter adds it to a fixed base size. initFont clears that cache, asks
 * PDFPrintFont to reinitialise, then copies its fonts across again, so callers see the refreshed
 * fonts in these fields only after initFont returns.
 */
package bb.gui.print;

import bb.gui.ClientUtil;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

public class PrintConstant {

	/**
	 * Client property key whose integer value becomes the size offset added by every size getter.
	 */
	public final static String							PrintSize			= "PrintSize";
	public final static String							PrintSizeForDes	= "PrintSizeForDes";
	/**
	 * Cached size offset. Null means it has not been read yet, so the next getPrintSizeDiff call
	 * loads the property.
	 */
	public static Integer		PrintSizeDiff		= null;

	/**
	 * These initialisers copy references once, when this class is loaded. Later reassignments in
	 * PDFPrintFont reach these fields only through initFont.
	 */
	public static BaseFont			BASE_FONT			= PDFPrintFont.BASE_FONT;
	public static BaseFont			BLOD_BASE_FONT			= PDFPrintFont.BLOD_BASE_FONT;
	public static BaseFont			BASE_FONT_EN		= PDFPrintFont.BASE_FONT_EN;
	public static BaseFont			BLOD_BASE_FONT_EN		= PDFPrintFont.BLOD_BASE_FONT_EN;
	public static BaseFont			BASE_FONT_COURIER_EN= PDFPrintFont.BASE_FONT_COURIER_EN;
	
	/**
	 * Built here from the bold base font as it stood at class load. initFont does not rebuild
	 * these six, so they keep that base font after a reload.
	 */
	public static Font TITLE_FONT_7_FORDES = new Font(BLOD_BASE_FONT, 7);
	public static Font TITLE_FONT_11_FORDES = new Font(BLOD_BASE_FONT, 11);
	public static Font TITLE_FONT_15_FORDES = new Font(BLOD_BASE_FONT, 15);
	public static Font TITLE_FONT_7_EN_FORDES = new Font(BLOD_BASE_FONT_EN, 7);
	public static Font TITLE_FONT_11_EN_FORDES = new Font(BLOD_BASE_FONT_EN, 11);
	public static Font TITLE_FONT_15_EN_FORDES = new Font(BLOD_BASE_FONT_EN, 15);

	public static Font				TITLE_FONT			= PDFPrintFont.TITLE_FONT;
	public static Font				TITLE_WHITEFONT		= PDFPrintFont.TITLE_WHITEFONT;
	public static Font				TITLE_FONT_EN		= PDFPrintFont.TITLE_FONT_EN;
	public static Font				TITLE_WHITEFONT_EN	= PDFPrintFont.TITLE_WHITEFONT_EN;
	public static Font				COLUMN_FONT			= PDFPrintFont.COLUMN_FONT;
	public static Font				ITALIC_COLUMN_FONT	= PDFPrintFont.ITALIC_COLUMN_FONT;
	public static Font				COLUMN_FONT_EN		= PDFPrintFont.COLUMN_FONT_EN;
	public static Font				VALUE_FONT			= PDFPrintFont.VALUE_FONT;
	public static Font				VALUE_FONT_EN			= PDFPrintFont.VALUE_FONT_EN;
	
	public static Font				VALUE_FONT_8		= PDFPrintFont.VALUE_FONT_8;
	public static Font				TITLE_FONT_8		= PDFPrintFont.TITLE_FONT_8;
	public static Font				TITLE_FONT_11		= PDFPrintFont.TITLE_FONT_11;
	public static Font				VALUE_FONT_EN_8			= PDFPrintFont.VALUE_FONT_EN_8;
	public static Font				TITLE_FONT_EN_8			= PDFPrintFont.TITLE_FONT_EN_8;
	public static Font				TITLE_FONT_EN_11		= PDFPrintFont.TITLE_FONT_EN_11;
	
	public static Font				VALUE_FONT_6		= PDFPrintFont.VALUE_FONT_6;
	public static Font				TITLE_FONT_7		= PDFPrintFont.TITLE_FONT_7;
	public static Font				TITLE_FONT_7_8		= PDFPrintFont.TITLE_FONT_7_8;
	public static Font				VALUE_FONT_EN_6		= PDFPrintFont.VALUE_FONT_EN_6;
	public static Font				TITLE_FONT_EN_7		= PDFPrintFont.TITLE_FONT_EN_7;
	public static Font				TITLE_FONT_EN_7_8		= PDFPrintFont.TITLE_FONT_EN_7_8;
	
	public static Font				TITLE_FONT_12		= PDFPrintFont.TITLE_FONT_12;
	public static Font				TITLE_FONT_EN_12		= PDFPrintFont.TITLE_FONT_EN_12;
	public static Font				TITLE_FONT_15		= PDFPrintFont.TITLE_FONT_15;
	public static Font				TITLE_FONT_EN_15		= PDFPrintFont.TITLE_FONT_EN_15;
	public static Font				TITLE_FONT_20		= PDFPrintFont.TITLE_FONT_20;
	public static Font				TITLE_FONT_EN_20		= PDFPrintFont.TITLE_FONT_EN_20;
	
	public static Font				ITALIC_FONT_6_CN			= PDFPrintFont.ITALIC_FONT_6_CN;
	public static Font				ITALIC_FONT_6_EN		= PDFPrintFont.ITALIC_FONT_6_EN;
	public static Font				VALUE_FONT_COURIER_EN_12 = PDFPrintFont.VALUE_FONT_COURIER_EN_12;
	public static Font				UNDERLINE_FONT = PDFPrintFont.UNDERLINE_FONT;

	/**
	 * With an offset of 2 this returns 10. A negative offset can take it below 8.
	 */
	public static int getEightSize() {
		return 8 + getPrintSizeDiff();

	}

	public static int getElevenSize() {
		return 11 + getPrintSizeDiff();
	}

	/**
	 * Title, column and value sizes share the base of 10, so they stay equal for any offset.
	 */
	public static int getTitleSize() {
		return 10 + getPrintSizeDiff();

	}

	public static int getColumnSize() {
		return 10 + getPrintSizeDiff();

	}

	public static int getValueSize() {
		return 10 + getPrintSizeDiff();

	}
	/**
	 * Adds the offset to the requested size, so getValueFont(9) with an offset of -1 gives an
	 * 8-point font in the regular base font. A new Font object is built on each call.
	 */
	public static Font getValueFont(int fontSize) {
		return new Font(BASE_FONT, fontSize+getPrintSizeDiff());
	}


	/**
	 * Reads the PrintSize property only on first use or after initFont has cleared the cache. A
	 * missing or non-integer value is stored as 0, so the property is not read again on later
	 * calls.
	 */
	public static int getPrintSizeDiff() {
		if (PrintSizeDiff == null) {
			String PrintSizeS = ClientUtil.loadClientProperty(PrintSize);
			if (PrintSizeS != null && ClientUtil.isInteger(PrintSizeS, false)) {
				PrintSizeDiff = Integer.valueOf(PrintSizeS);
			} else {
				PrintSizeDiff = 0;
			}
		}
		return PrintSizeDiff;

	}
	
	public static void initFont() {
		try {
			// Cleared first, so the offset is read again on next use even if the font reload below
			// throws.
			PrintSizeDiff = null;
			// Must run before the copies below, or they would pick up the previous font objects.
			PDFPrintFont.initFont();
			BASE_FONT			= PDFPrintFont.BASE_FONT;
			BLOD_BASE_FONT			= PDFPrintFont.BLOD_BASE_FONT;
			BASE_FONT_EN		= PDFPrintFont.BASE_FONT_EN;
			BLOD_BASE_FONT_EN		= PDFPrintFont.BLOD_BASE_FONT_EN;
			BASE_FONT_COURIER_EN= PDFPrintFont.BASE_FONT_COURIER_EN;
			TITLE_FONT			= PDFPrintFont.TITLE_FONT;
			TITLE_WHITEFONT		= PDFPrintFont.TITLE_WHITEFONT;
			TITLE_FONT_EN		= PDFPrintFont.TITLE_FONT_EN;
			TITLE_WHITEFONT_EN	= PDFPrintFont.TITLE_WHITEFONT_EN;
			COLUMN_FONT			= PDFPrintFont.COLUMN_FONT;
			ITALIC_COLUMN_FONT	= PDFPrintFont.ITALIC_COLUMN_FONT;
			COLUMN_FONT_EN		= PDFPrintFont.COLUMN_FONT_EN;
			VALUE_FONT			= PDFPrintFont.VALUE_FONT;
			VALUE_FONT_EN			= PDFPrintFont.VALUE_FONT_EN;
			VALUE_FONT_8			= PDFPrintFont.VALUE_FONT_8;
			TITLE_FONT_8		= PDFPrintFont.TITLE_FONT_8;
			TITLE_FONT_11			= PDFPrintFont.TITLE_FONT_11;
			VALUE_FONT_EN_8			= PDFPrintFont.VALUE_FONT_EN_8;
			TITLE_FONT_EN_8		= PDFPrintFont.TITLE_FONT_EN_8;
			TITLE_FONT_EN_11			= PDFPrintFont.TITLE_FONT_EN_11;
			
			VALUE_FONT_6		= PDFPrintFont.VALUE_FONT_6;
			TITLE_FONT_7		= PDFPrintFont.TITLE_FONT_7;
			TITLE_FONT_7_8		= PDFPrintFont.TITLE_FONT_7_8;
			VALUE_FONT_EN_6		= PDFPrintFont.VALUE_FONT_EN_6;
			TITLE_FONT_EN_7		= PDFPrintFont.TITLE_FONT_EN_7;
			TITLE_FONT_EN_7_8		= PDFPrintFont.TITLE_FONT_EN_7_8;
			
			TITLE_FONT_12			= PDFPrintFont.TITLE_FONT_12;
			TITLE_FONT_EN_12		= PDFPrintFont.TITLE_FONT_EN_12;
			TITLE_FONT_15			= PDFPrintFont.TITLE_FONT_15;
			TITLE_FONT_EN_15		= PDFPrintFont.TITLE_FONT_EN_15;
			TITLE_FONT_20			= PDFPrintFont.TITLE_FONT_20;
			TITLE_FONT_EN_20		= PDFPrintFont.TITLE_FONT_EN_20;
			
			ITALIC_FONT_6_CN= PDFPrintFont.ITALIC_FONT_6_CN;
			ITALIC_FONT_6_EN= PDFPrintFont.ITALIC_FONT_6_EN;
			VALUE_FONT_COURIER_EN_12= PDFPrintFont.VALUE_FONT_COURIER_EN_12;
			UNDERLINE_FONT= PDFPrintFont.UNDERLINE_FONT;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


}
