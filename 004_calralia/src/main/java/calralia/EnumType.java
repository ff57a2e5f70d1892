/*
 * Holds one entry of an enumeration as a value object: the constructor sets every field and the
 * getters only read them, so an entry does not change after it is made. toString gives the display
 * name, or the text of the value when no display name was given.
 */
package calralia;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.Icon;

/**
 * One value of a named enumeration that tables show and edit: the value itself, its display name,
 * icon and colors.
 */
public class EnumType implements Serializable {

    private Object value;
    private String displayName;
    /**
     * Transient, so a deserialized entry comes back without its icon, and getIcon then returns
     * null while the colors and the value are kept.
     */
    private transient Icon icon;
    private Color background;
    private Color foreground;

    public EnumType(Object value, String displayName, Icon icon, Color background, Color foreground) {
        this.value = value;
        this.displayName = displayName;
        this.icon = icon;
        this.background = background;
        this.foreground = foreground;
    }

    public Object getValue() {
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Icon getIcon() {
        return icon;
    }

    public Color getBackground() {
        return background;
    }

    public Color getForeground() {
        return foreground;
    }

    public String toString() {
        return displayName != null ? displayName : String.valueOf(value);
    }
}
