/*
 * Keeps the library's defaults in one static map, filled once when the class loads by parsing the
 * values of a properties resource, and changed later only through put(). The typed getters all
 * read that map and fall back to null, zero, false or a built-in font when a key is missing or
 * holds another type. Strokes are built on demand from a "style.width" name and then cached under
 * that name. The generators and the blinking rule at the end are shared instances with no state;
 * views ask them for colours, labels and tool tips, given either an element or an element UI.
 */
package calralia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Stroke;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.UIManager;

import calralia.base.util.IconLoader;

/**
 * The library's defaults: the default value of every style property and view setting, read from
 * /calralia/resource/TUIManager.properties, plus the default generators that views use to colour
 * and label elements. A value of the defaults file is written as "true"/"false", a number,
 * "#RRGGBB" or "#AARRGGBB" for a color, "font:name,style,size", "dim:w,h", "insets:t,l,b,r", or
 * else taken as a string; put() replaces a default at run time.
 */
public class TUIManager {

    /**
     * Maps each key to its parsed value; every getter reads it and put() writes it, with no
     * locking around either.
     */
    private static final Map defaults = new HashMap();
    /**
     * Caches strokes by the exact type string asked for, so "dash" and "dash.1" become two entries
     * holding equal strokes.
     */
    private static final Map strokes = new HashMap();
    /**
     * Holds 24 names, four styles times widths 0 to 5, such as "solid.0" or "dash.dot.5".
     */
    private static final List strokeTypes = new ArrayList();

    static {
        Properties properties = new Properties();
        try {
            InputStream in = TUIManager.class.getResourceAsStream("/calralia/resource/TUIManager.properties");
            // A missing resource leaves the properties empty, so every getter then returns its
            // fallback.
            if (in != null) {
                properties.load(in);
                in.close();
            }
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't read the UI defaults.", e);
        }
        for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            // Values are trimmed before parsing, so " 12 " becomes Integer 12. A malformed font,
            // dim or insets value throws here, outside the try, and the class then fails to
            // initialise.
            defaults.put(key, parse(properties.getProperty(key).trim()));
        }
        String[] styles = {"solid", "dash", "dot", "dash.dot"};
        for (int i = 0; i < styles.length; i++) {
            for (int width = 0; width <= 5; width++) {
                strokeTypes.add(styles[i] + "." + width);
            }
        }
    }

    private static Object parse(String value) {
        // Only exact lowercase "true" and "false" become Boolean; "TRUE" stays a string.
        if (value.equals("true") || value.equals("false")) {
            return Boolean.valueOf(value);
        }
        // Digits beyond the int range, such as 99999999999, make Integer.valueOf throw.
        if (value.matches("-?\\d+")) {
            return Integer.valueOf(value);
        }
        // A double needs digits after a dot or an exponent: ".5", "1.25" and "2e3" parse, but "1."
        // stays a string.
        if (value.matches("-?\\d*\\.\\d+([eE][-+]?\\d+)?") || value.matches("-?\\d+[eE][-+]?\\d+")) {
            return Double.valueOf(value);
        }
        // Six hex digits give an opaque colour.
        if (value.matches("#[0-9a-fA-F]{6}")) {
            return new Color(Integer.parseInt(value.substring(1), 16));
        }
        // Parsed as a long because an alpha of 80 or more overflows parseInt; the cast keeps the
        // low 32 bits, so "#80FF0000" is red with alpha 128.
        if (value.matches("#[0-9a-fA-F]{8}")) {
            return new Color((int) Long.parseLong(value.substring(1), 16), true);
        }
        if (value.startsWith("font:")) {
            // The style is the Font constant (0 plain, 1 bold, 2 italic, 3 both). Parts are not
            // trimmed, so a space after a comma makes parseInt throw.
            String[] parts = value.substring(5).split(",");
            return new Font(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        if (value.startsWith("dim:")) {
            String[] parts = value.substring(4).split(",");
            return new Dimension(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        }
        if (value.startsWith("insets:")) {
            String[] parts = value.substring(7).split(",");
            // The order is top, left, bottom, right, as in the Insets constructor.
            return new Insets(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        }
        return value;
    }

    public static Object get(String key) {
        return defaults.get(key);
    }

    /**
     * The value is stored as given, not parsed, so put("x", "12") leaves getInt("x") at 0.
     */
    public static void put(String key, Object value) {
        defaults.put(key, value);
    }

    public static boolean getBoolean(String key) {
        Object value = defaults.get(key);
        // A non-Boolean value is read as text, so a missing key gives "null" and then false.
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : Boolean.valueOf(String.valueOf(value)).booleanValue();
    }

    public static int getInt(String key) {
        Object value = defaults.get(key);
        // A double default is truncated, so 2.7 gives 2.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public static float getFloat(String key) {
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    public static double getDouble(String key) {
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public static String getString(String key) {
        Object value = defaults.get(key);
        // Any stored type is turned into text, so a Color entry yields its toString form.
        return value == null ? null : value.toString();
    }

    public static Color getColor(String key) {
        Object value = defaults.get(key);
        return value instanceof Color ? (Color) value : null;
    }

    public static Font getFont(String key) {
        Object value = defaults.get(key);
        // Unlike the other object getters, a missing or mistyped font falls back to the default
        // font instead of null.
        return value instanceof Font ? (Font) value : getDefaultFont();
    }

    public static Dimension getDimension(String key) {
        Object value = defaults.get(key);
        return value instanceof Dimension ? (Dimension) value : null;
    }

    public static Insets getInsets(String key) {
        Object value = defaults.get(key);
        return value instanceof Insets ? (Insets) value : null;
    }

    public static NumberFormat getNumberFormat(String key) {
        String pattern = getString(key);
        // Without a pattern, 1234.567 formats as "1,234.57"; a new format is built on every call.
        return new DecimalFormat(pattern == null ? "#,##0.##" : pattern);
    }

    public static Icon getIcon(String key) {
        String path = getString(key);
        return path == null ? null : IconLoader.getIcon(path);
    }

    public static Icon getExpandedIcon() {
        return getIcon("tree.expanded.icon");
    }

    public static Icon getCollapsedIcon() {
        return getIcon("tree.collapsed.icon");
    }

    /**
     * The comparator named by the key: "name" compares by name, anything else by the natural order
     * of the values, with null first.
     */
    public static Comparator getComparator(String key) {
        // The mode is read once, so a later put() of this key leaves comparators already returned
        // unchanged.
        final boolean byName = "name".equals(getString(key));
        return new Comparator() {
            public int compare(Object o1, Object o2) {
                if (byName) {
                    // In name mode each non-null object is replaced by the text of its getName
                    // result before comparing.
                    o1 = o1 == null ? null : nameOf(o1);
                    o2 = o2 == null ? null : nameOf(o2);
                }
                // Also covers both being null.
                if (o1 == o2) {
                    return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                // Natural order is used only when o2 is an instance of o1's class; Integer 3
                // against Long 2 falls through to comparing "3" with "2".
                if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
                    return ((Comparable) o1).compareTo(o2);
                }
                return String.valueOf(o1).compareTo(String.valueOf(o2));
            }
        };
    }

    private static String nameOf(Object o) {
        try {
            // Looks up a public no-argument getName by reflection; any failure falls back to the
            // object's own text, and a null name gives "null".
            Object name = o.getClass().getMethod("getName", new Class[0]).invoke(o, new Object[0]);
            return String.valueOf(name);
        } catch (Exception e) {
            return String.valueOf(o);
        }
    }

    // ---- strokes ----

    public static List getStrokeTypes() {
        // Returns the shared list itself, so a caller that changes it changes it for every caller.
        return strokeTypes;
    }

    /**
     * A stroke named "style.width", the style being solid, dash, dot or dash.dot; a name without a
     * width gets width 1. Unknown styles draw solid.
     */
    public static Stroke getStrokeByType(String type) {
        if (type == null) {
            return null;
        }
        Stroke stroke = (Stroke) strokes.get(type);
        if (stroke != null) {
            return stroke;
        }
        String style = type;
        float width = 1;
        // Splits at the last dot only when the tail is numeric: "dash.dot.2" gives style
        // "dash.dot" with width 2, while "dash.dot" keeps the whole name as its style with width
        // 1.
        int dot = type.lastIndexOf('.');
        if (dot > 0 && type.substring(dot + 1).matches("\\d+(\\.\\d+)?")) {
            style = type.substring(0, dot);
            width = Float.parseFloat(type.substring(dot + 1));
        }
        // Dash lengths scale with the width but never below 1, so "dot.0" uses {1, 2} and "dash.3"
        // uses {18, 12}.
        float unit = Math.max(width, 1);
        if (style.equals("dash")) {
            stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[]{6 * unit, 4 * unit}, 0f);
        } else if (style.equals("dot")) {
            stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[]{unit, 2 * unit}, 0f);
        } else if (style.equals("dash.dot")) {
            stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[]{6 * unit, 2 * unit, unit, 2 * unit}, 0f);
        } else {
            // Unknown styles such as "foo" fall here and give a plain solid stroke.
            stroke = new BasicStroke(width);
        }
        strokes.put(type, stroke);
        return stroke;
    }

    // ---- fonts and colors ----

    public static Font getDefaultFont() {
        Object value = defaults.get("default.font");
        // Without a default.font entry, every derived font below starts from Dialog plain 12.
        return value instanceof Font ? (Font) value : new Font("Dialog", Font.PLAIN, 12);
    }

    public static Font getDefaultPlainFont() {
        return getDefaultFont().deriveFont(Font.PLAIN);
    }

    public static Font getDefaultBoldFont() {
        return getDefaultFont().deriveFont(Font.BOLD);
    }

    public static Font getDefaultItalicFont() {
        return getDefaultFont().deriveFont(Font.ITALIC);
    }

    public static Font getDefaultItalicBoldFont() {
        return getDefaultFont().deriveFont(Font.BOLD | Font.ITALIC);
    }

    public static Font getDefault10SizeFont() {
        // Keeps the default font's style and changes only its size.
        return getDefaultFont().deriveFont(10f);
    }

    public static Color getPanelBackground() {
        // The current Swing look and feel's colour wins; the library default is used only when
        // that is null.
        Color color = UIManager.getColor("Panel.background");
        return color == null ? getColor("panel.background") : color;
    }

    // ---- table cells ----

    /**
     * The class name of the default renderer of the values of a class, from the
     * "<class name>.renderer" default.
     */
    public static String getTableCellRenderer(Class clazz) {
        // Uses the full class name, so Integer's key is "java.lang.Integer.renderer".
        return getString(clazz.getName() + ".renderer");
    }

    public static String getTableCellEditor(Class clazz) {
        return getString(clazz.getName() + ".editor");
    }

    // ---- default images ----

    /**
     * The default image of an element class: the "<SimpleName>.image" default of the class or of
     * its nearest superclass that has one.
     */
    public static String getDefaultImage(Class clazz) {
        return getClassDefault(clazz, ".image");
    }

    public static String getDefaultIcon(Class clazz) {
        return getClassDefault(clazz, ".icon");
    }

    private static String getClassDefault(Class clazz, String suffix) {
        // Walks superclasses only, not interfaces: for Shelf it tries "Shelf.image", then
        // "BaseEquipment.image", and so on up to Object.
        for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            String value = getString(c.getName().substring(c.getName().lastIndexOf('.') + 1) + suffix);
            if (value != null) {
                // An empty value stops the search and yields null, so a subclass can blank a
                // superclass's image.
                return value.length() == 0 ? null : value;
            }
        }
        return null;
    }

    // ---- generators ----

    public static BlinkingRule getBlinkingRule() {
        return BLINKING_RULE;
    }

    public static Generator getElementStateOutlineColorGenerator() {
        return STATE_OUTLINE_COLOR;
    }

    public static Generator getElementBodyColorGenerator() {
        return BODY_COLOR;
    }

    public static Generator getElementTreeLabelGenerator() {
        return LABEL;
    }

    public static Generator getElementNetworkLabelGenerator() {
        return LABEL;
    }

    public static Generator getElementToolTipTextGenerator() {
        return TOOL_TIP_TEXT;
    }

    public static Generator getAlarmLabelGenerator() {
        return ALARM_LABEL;
    }

    public static Generator getAlarmColorGenerator() {
        return ALARM_COLOR;
    }

    public static Generator getElementHeadCustomAttributeGenerator() {
        return null;
    }

    public static Generator getElementBodyCustomAttributeGenerator() {
        return null;
    }

    /**
     * Lets generators accept an element or its UI; any other object gives null output.
     */
    private static Element elementOf(Object object) {
        if (object instanceof Element) {
            return (Element) object;
        }
        if (object instanceof calralia.network.ui.ElementUI) {
            return ((calralia.network.ui.ElementUI) object).getElement();
        }
        return null;
    }

    /**
     * An element blinks while it has new alarms.
     */
    private static final BlinkingRule BLINKING_RULE = new BlinkingRule() {
        public boolean isElementBodyBlinkable(Element element) {
            // Only new alarms count; acknowledged ones leave the body steady.
            return element.getAlarmState().getHighestNewAlarmSeverity() != null;
        }

        public boolean isIconAttachmentBlinkable(Element element, String attachment) {
            return false;
        }

        public boolean isAlarmAttachmentBlinkable(Element element) {
            return element.getAlarmState().getHighestNewAlarmSeverity() != null;
        }
    };

    /**
     * The outline shows the severity propagated from the children.
     */
    private static final Generator STATE_OUTLINE_COLOR = new Generator() {
        public Object generate(Object object) {
            Element element = elementOf(object);
            // Uses the severity propagated up from descendants, whereas the body colour uses the
            // element's own alarms.
            AlarmSeverity severity = element == null ? null : element.getAlarmState().getPropagateSeverity();
            return severity == null ? null : severity.getColor();
        }
    };

    /**
     * The body takes the colour of the element's own highest alarm, else its render color.
     */
    private static final Generator BODY_COLOR = new Generator() {
        public Object generate(Object object) {
            Element element = elementOf(object);
            if (element == null) {
                return null;
            }
            AlarmSeverity severity = element.getAlarmState().getHighestNativeAlarmSeverity();
            if (severity != null) {
                return severity.getColor();
            }
            // The client property is returned as stored, with no type check.
            return element.getClientProperty("render.color");
        }
    };

    private static final Generator LABEL = new Generator() {
        public Object generate(Object object) {
            Element element = elementOf(object);
            return element == null ? null : element.getName();
        }
    };

    private static final Generator TOOL_TIP_TEXT = new Generator() {
        public Object generate(Object object) {
            Element element = elementOf(object);
            if (element == null) {
                return null;
            }
            // Falls back to the name whenever no tool tip text is set.
            return element.getToolTipText() != null ? element.getToolTipText() : element.getName();
        }
    };

    /**
     * The count of new alarms of the highest new severity and its nick name, e.g. "2C"; with more
     * alarms of lower severities a "+" follows.
     */
    private static final Generator ALARM_LABEL = new Generator() {
        public Object generate(Object object) {
            Element element = elementOf(object);
            if (element == null) {
                return null;
            }
            AlarmState state = element.getAlarmState();
            AlarmSeverity severity = state.getHighestNewAlarmSeverity();
            if (severity == null) {
                return null;
            }
            // With two new alarms of nick name "C" as the highest and one of a lower severity,
            // count is 2 and the total is 3, giving "2C+".
            int count = state.getNewAlarmCount(severity);
            String label = count + severity.getNickName();
            return state.getNewAlarmCount() > count ? label + "+" : label;
        }
    };

    private static final Generator ALARM_COLOR = new Generator() {
        public Object generate(Object object) {
            Element element = elementOf(object);
            AlarmSeverity severity = element == null ? null : element.getAlarmState().getHighestNewAlarmSeverity();
            return severity == null ? null : severity.getColor();
        }
    };
}
