/*
 * Declares one language's font set: the family name, a bold and a plain font at each of the point
 * sizes 10 to 14 and 20, and two default family names.
 */
package bb.gui;

import java.awt.Font;

/**
 * The fonts of one language, scaled for the screen.
 */
public interface IFreeFontStyle {

	public String getFontName();

	public Font getFont10Bold();

	public Font getFont10Plain();

	public Font getFont11Bold();

	public Font getFont11Plain();

	public Font getFont12Bold();

	public Font getFont12Plain();

	public Font getFont13Bold();

	public Font getFont13Plain();

	public Font getFont14Bold();

	public Font getFont14Plain();

	public Font getFont20Bold();

	public Font getFont20Plain();

	public String getEnDefaultFontName();

	public String getCnDefaultFontName();
}
