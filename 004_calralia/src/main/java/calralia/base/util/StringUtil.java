package calralia.base.util;

import java.awt.Color;
import java.awt.Font;

/**
 * Texts of colors and fonts, and display texts.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * "[r,g,b]" (with ",a" when not opaque) when bracketed, else "#rrggbb".
     */
    public static String colorToString(Color color, boolean bracketed) {
        if (color == null) {
            return null;
        }
        if (!bracketed) {
            // The mask drops alpha, and padding keeps six digits, so blue becomes "#0000ff", not
            // "#ff".
            String hex = Integer.toHexString(color.getRGB() & 0xffffff);
            while (hex.length() < 6) {
                hex = "0" + hex;
            }
            return "#" + hex;
        }
        StringBuffer sb = new StringBuffer("[");
        sb.append(color.getRed()).append(',').append(color.getGreen()).append(',').append(color.getBlue());
        // Alpha is written only when not opaque, so opaque colors read back from three numbers.
        if (color.getAlpha() != 255) {
            sb.append(',').append(color.getAlpha());
        }
        return sb.append(']').toString();
    }

    public static String formatColor(Color color, boolean bracketed) {
        return colorToString(color, bracketed);
    }

    /**
     * Reads "#rrggbb", "[r,g,b]", "[r,g,b,a]" or "r,g,b"; throws on anything else.
     */
    public static Color stringToColor(String text) {
        String s = text.trim();
        if (s.startsWith("#")) {
            // The hex form carries no alpha, so the color is opaque. Bad digits throw
            // NumberFormatException.
            return new Color(Integer.parseInt(s.substring(1), 16));
        }
        if (s.startsWith("[") && s.endsWith("]")) {
            s = s.substring(1, s.length() - 1);
        }
        // Fewer than three parts throws ArrayIndexOutOfBoundsException. Values outside 0..255 make
        // Color throw IllegalArgumentException.
        String[] parts = s.split(",");
        int r = Integer.parseInt(parts[0].trim());
        int g = Integer.parseInt(parts[1].trim());
        int b = Integer.parseInt(parts[2].trim());
        int a = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 255;
        return new Color(r, g, b, a);
    }

    /**
     * "name, style, size", the style as plain, bold, italic or bold italic.
     */
    public static String fontToString(Font font) {
        if (font == null) {
            return null;
        }
        String style = font.isBold() ? (font.isItalic() ? "bold italic" : "bold") : (font.isItalic() ? "italic" : "plain");
        return font.getName() + ", " + style + ", " + font.getSize();
    }

    public static String replace(String text, String from, String to) {
        // An empty search text would match forever, so the text is returned as it is.
        if (text == null || from == null || from.length() == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int index;
        // Searching resumes after each match, so inserted text is never rescanned and matches
        // never overlap: "aa" in "aaa" is replaced once.
        while ((index = text.indexOf(from, start)) >= 0) {
            sb.append(text.substring(start, index)).append(to);
            start = index + from.length();
        }
        return sb.append(text.substring(start)).toString();
    }

    /**
     * A text of several lines becomes HTML with line breaks, so labels and tool tips show all
     * lines; null stays null.
     */
    public static String toDisplayString(Object value) {
        if (value == null) {
            return null;
        }
        String text = value.toString();
        // Text already starting with <html> is left alone so it is not wrapped twice.
        if (text.indexOf('\n') >= 0 && !text.startsWith("<html>")) {
            return "<html>" + replace(text, "\n", "<br>") + "</html>";
        }
        return text;
    }
}
