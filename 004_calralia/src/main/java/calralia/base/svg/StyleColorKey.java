/*
 * Value key of an index and two colours, equal when the index and both colours' RGB values match
 * and hashed by their sum, so neither colour may be null.
 */
package calralia.base.svg;

import java.awt.Color;

public class StyleColorKey {

    private int index;
    private Color firstColor;
    private Color secondColor;

    public StyleColorKey(int i, Color c1, Color c2) {
        index = i;
        firstColor = c1;
        secondColor = c2;
    }

    public boolean equals(Object obj) {
        if (obj instanceof StyleColorKey) {
            StyleColorKey k = (StyleColorKey) obj;
            return (k.index == index && k.firstColor.getRGB() == firstColor.getRGB() && k.secondColor.getRGB() == secondColor.getRGB());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return index + firstColor.getRGB() + secondColor.getRGB();
    }
}
