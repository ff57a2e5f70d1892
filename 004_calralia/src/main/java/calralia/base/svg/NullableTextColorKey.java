/*
 * Value key pairing a text with a colour that may be null, compared by the text and by the
 * colour's RGB value.
 */
package calralia.base.svg;

import java.awt.Color;

public class NullableTextColorKey {

    public String text;
    public Color color;

    public NullableTextColorKey(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        // text must be non-null on this side. Two null colours or the same colour object match at
        // once, and one null colour never matches a non-null one. Otherwise the colours match when
        // getRGB, alpha included, agrees.
        if (obj instanceof NullableTextColorKey) {
            NullableTextColorKey textColorKey = (NullableTextColorKey) obj;
            if (!text.equals(textColorKey.text)) {
                return false;
            }

            if (color == textColorKey.color) {
                return true;
            }

            if (color == null && textColorKey.color != null) {
                return false;
            }

            if (color != null && textColorKey.color == null) {
                return false;
            }

            return (color.getRGB() == textColorKey.color.getRGB());

        } else {

            return false;
        }
    }

    @Override
    public int hashCode() {
        int x = text.hashCode();
        if (color != null) {
            x += color.getRGB();
        }
        return x;
    }
}
