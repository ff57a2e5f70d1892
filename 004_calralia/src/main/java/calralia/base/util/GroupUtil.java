package calralia.base.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.beans.PropertyChangeEvent;

import calralia.Element;
import calralia.TUIManager;
import calralia.base.geometry.PaintFactory;
import calralia.base.impl.geometry.ShapeProvider;

/**
 * Reads the style properties of elements: the element's client property under the key, else the
 * TUIManager default of the key. Also tells which property changes alter group and link shapes.
 */
public class GroupUtil {

    private GroupUtil() {
    }

    public static Object getValue(Element element, String key) {
        // A null element, or a property set to null, falls back to the default.
        Object value = element == null ? null : element.getClientProperty(key);
        return value != null ? value : TUIManager.get(key);
    }

    public static boolean getBoolean(Element element, String key) {
        Object value = getValue(element, key);
        // Other values go through their text: only "true", in any case, is true, and null reads as
        // false.
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : Boolean.valueOf(String.valueOf(value)).booleanValue();
    }

    public static int getInt(Element element, String key) {
        Object value = getValue(element, key);
        if (value instanceof Number) {
            // intValue truncates, so 2.7 gives 2. A missing or unparseable value gives 0.
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getIntProperty(Element element, String key) {
        return getInt(element, key);
    }

    public static float getFloat(Element element, String key) {
        Object value = getValue(element, key);
        // Text is not parsed here as it is in getInt, so "1.5" gives 0.
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    public static double getDouble(Element element, String key) {
        Object value = getValue(element, key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public static String getString(Element element, String key) {
        Object value = getValue(element, key);
        return value == null ? null : value.toString();
    }

    public static Color getColor(Element element, String key) {
        Object value = getValue(element, key);
        return value instanceof Color ? (Color) value : null;
    }

    public static Font getFont(Element element, String key) {
        Object value = getValue(element, key);
        // Unlike getColor, a missing font gives the default font, never null.
        return value instanceof Font ? (Font) value : TUIManager.getDefaultFont();
    }

    /**
     * Strokes are kept by their type name, for example "solid.1".
     */
    public static Stroke getStroke(Element element, String key) {
        Object value = getValue(element, key);
        if (value instanceof Stroke) {
            return (Stroke) value;
        }
        return TUIManager.getStrokeByType(value == null ? null : value.toString());
    }

    public static PaintFactory getGradientFactory(Element element, String key) {
        // The key holds an int code, and 0 when unset.
        return GraphicsUtils.getPaintFactory(getInt(element, key));
    }

    public static ShapeProvider getShapeFactory(Element element, String key) {
        return ShapeUtil.getShapeUI(getInt(element, key));
    }

    /**
     * The property name without the "CP:" prefix of client property events.
     */
    public static String getPropertyName(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        // For example "CP:group.fill" becomes "group.fill". The shape-property checks below match
        // client properties by their "CP:" prefix, so they need the name before stripping.
        return name != null && name.startsWith("CP:") ? name.substring(3) : name;
    }

    /**
     * Whether a change of the property can move or resize the element inside its group.
     */
    public static boolean isGroupProperty(String property) {
        return "location".equals(property) || "width".equals(property) || "height".equals(property)
                || "image".equals(property) || "parent".equals(property) || "visible".equals(property)
                || "children".equals(property) || "expand".equals(property) || "points".equals(property);
    }

    /**
     * Whether a change of the group's property changes the outline drawn around its children.
     */
    public static boolean isGroupShapeProperty(String property) {
        return "expand".equals(property) || "children".equals(property) || "image".equals(property)
                || "groupShape".equals(property) || "location".equals(property) || "width".equals(property)
                || "height".equals(property) || (property != null && property.startsWith("CP:group."));
    }

    /**
     * Whether a change of the link's property changes the path it is drawn along.
     */
    public static boolean isLinkShapeProperty(String property, PropertyChangeEvent evt) {
        return "from".equals(property) || "to".equals(property) || "fromAgent".equals(property)
                || "toAgent".equals(property) || "points".equals(property) || "segments".equals(property)
                || "shapeFrozen".equals(property) || (property != null && property.startsWith("CP:link."));
    }

    /**
     * Whether a change of the node's property moves the ends of the links drawn to it.
     */
    public static boolean isAgentLinkShapeProperty(String property) {
        // Border client properties change where links meet the node.
        return "location".equals(property) || "width".equals(property) || "height".equals(property)
                || "image".equals(property) || "expand".equals(property) || "points".equals(property)
                || "groupShape".equals(property) || (property != null && property.startsWith("CP:border."));
    }
}
