/*
 * Value key of a text and a colour, equal when the texts are equal and the colours share an RGB
 * value; the hash adds the text hash to that RGB value, so equal keys hash alike.
 */
package calralia.base.svg;

import java.awt.Color;

public class TextColorKey {

    private String text;
    private Color color;

    public TextColorKey(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TextColorKey) {
            TextColorKey key = (TextColorKey) obj;
            return (key.text.equals(text) && key.color.getRGB() == color.getRGB());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return text.hashCode() + color.getRGB();
    }

    public Color getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
