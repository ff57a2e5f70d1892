/*
 * Static helpers for the web views: they hand out stable string IDs for images, gradients,
 * textures and custom definitions, keep SVG and base64 text for those IDs in static maps, and
 * build escaped text for JSON, HTML, XML and SVG markup. The image, gradient and texture lookups
 * and the base64 cache all lock on SVGContext.class and so share one monitor, while
 * getNextCustomDefinitionID locks on WebUtil.class. Gradient and texture SVG is created once per
 * distinct key and kept in maps exposed by getters. sendToTop and sendGroupsToTop reorder elements
 * in a network's data box, and the remaining SVG methods forward to SVGPainter.
 */
package calralia.web;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

import calralia.AlarmSeverity;
import calralia.Element;
import calralia.Group;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.util.ElementRefresher;
import calralia.base.util.StringUtil;
import calralia.base.util.ImageCache;
import calralia.base.util.ElementUpdater;
import calralia.base.svg.TextColorKey;
import calralia.base.svg.StyleColorKey;
import calralia.base.svg.NullableTextColorKey;
import calralia.base.internal.svg.TexturePatternBuilder;
import calralia.base.internal.svg.GradientBuilder;
import calralia.base.svg.SVGPainter;
import calralia.base.internal.view.NetworkView;
import calralia.web.svg.network.SVGContext;

public class WebUtil {

    /**
     * ID prefixes and the image format are read from TUIManager once, when the class is loaded.
     */
    public static final String ID_PREFIX_IMAGE = TUIManager.getString("web.id.prefix.image");
    public static final String ID_PREFIX_DEFINITION = TUIManager.getString("web.id.prefix.definition");
    public static final String ID_PREFIX_GRADIENT = TUIManager.getString("web.id.prefix.gradient");
    public static final String ID_PREFIX_TEXTURE = TUIManager.getString("web.id.prefix.texture");
    public static final String IMAGE_FORMAT = TUIManager.getString("web.image.format");
    
    /**
     * Counts up from 0 and is never reset, so each call returns a new ID: prefix + "0", then
     * prefix + "1", and so on.
     */
    private static long nextDefinitionIndex = 0;
    public static synchronized String getNextCustomDefinitionID() {
        return new StringBuffer().append(ID_PREFIX_DEFINITION).append(nextDefinitionIndex ++).toString();
    }

    /**
     * SimpleDateFormat is not thread-safe, so javaToJSON locks on this shared instance while
     * formatting.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("M,d,yyyy hh:mm:ss");

    // textures
    private static final Map textureIDs = new HashMap();
    /**
     * Maps a texture ID to the pattern SVG built for it; filled together with textureIDs, which
     * maps a type and color key to that ID.
     */
    private static final Map texturePatternSVGCache = new HashMap();

    // gradient
    private static final Map gradientIDs = new HashMap();
    /**
     * Maps a gradient ID to its SVG; filled together with gradientIDs, which maps a type and color
     * pair to that ID.
     */
    private static final Map gradientSVGCache = new HashMap();

    /**
     * Returns the live map itself, so callers see later additions and can change its contents.
     */
    public static Map getGradientSVGCache() {
        return gradientSVGCache;
    }

    public static Map getTexturePatternSVGCache() {
        return texturePatternSVGCache;
    }

    /**
     * Maps an icon URL and color key to its image ID; the numbers come from nextImageIndex,
     * starting at 1.
     */
    private static final Map imageIDs = new HashMap();
    private static long nextImageIndex = 1;

    /**
     * When false, getImageBase64 encodes the image again on each call instead of storing the
     * result.
     */
    private static boolean cacheImageBase64 = true;
    private static final Map imageBase64Cache = new HashMap();

    public static boolean isCacheImageBase64() {
        return cacheImageBase64;
    }

    /**
     * Turning caching off also empties the cache, so no old entries remain if caching is switched
     * back on.
     */
    public static void setCacheImageBase64(boolean cache) {
        synchronized (SVGContext.class){
            cacheImageBase64 = cache;
            if (!cacheImageBase64) {
                imageBase64Cache.clear();
            }
        }
        
    }

    /**
     * Returns the base64 text of key's image, encoded in IMAGE_FORMAT. The cache is keyed by id
     * alone, so id should be the one getImageID gave for key; a later call with the same id and a
     * different key returns the first image's text.
     */
    public static String getImageBase64(String id, NullableTextColorKey key) {
        synchronized (SVGContext.class){
            String base64 = (String) imageBase64Cache.get(id);
            if (base64 == null) {
                ImageIcon im = CalraLiaUtil.getImageIcon(key.text, key.color);
                byte[] buffer = ImageCache.encodeImage(im.getImage(), IMAGE_FORMAT);
                base64 = CalraLiaUtil.encodeBase64Buffer(buffer);
                if (cacheImageBase64) {
                    imageBase64Cache.put(id, base64);
                }
            }
            return base64;
        }
    }

    /**
     * Drops one cached encoding, so the next getImageBase64 for that id encodes the image again.
     */
    public static void removeImageBase64Cache(String id) {
        synchronized (SVGContext.class){
            imageBase64Cache.remove(id);
        }
    }

    public static void clearImageBase64Cache() {
        synchronized (SVGContext.class){
            imageBase64Cache.clear();
        }
    }

    /**
     * Double-checked lookup: the unlocked read is a fast path, and the locked re-check keeps two
     * threads from minting different IDs for one key. The ID number comes from a counter that is
     * never reused, so after removeImageID a new key still gets a fresh ID.
     */
    public static String getImageID(NullableTextColorKey key) {
        String result = (String) imageIDs.get(key);
        if (result == null) {
            synchronized (SVGContext.class){
                result = (String) imageIDs.get(key);
                if (result == null) {
                    result = new StringBuffer().append(ID_PREFIX_IMAGE).append(nextImageIndex++).toString();
                    imageIDs.put(key, result);
                }
            }
        }
        return result;
    }

    /**
     * Text cached under the old ID by getImageBase64 stays until removeImageBase64Cache removes
     * it.
     */
    public static void removeImageID(NullableTextColorKey key) {
        synchronized (SVGContext.class){
            imageIDs.remove(key);
        }
    }

    /**
     * Collects the IDs of every stored key whose text equals url, across all colors; a null url
     * gives an empty list. getImageID inside the loop finds each key already present, so it
     * creates no IDs, and the lock it takes is the one this thread already holds.
     */
    public static List getImageIDs(String url) {
        List result = new ArrayList();
        if (url != null) {
            synchronized (SVGContext.class){
                for (Iterator it = imageIDs.keySet().iterator(); it.hasNext();) {
                    NullableTextColorKey key = (NullableTextColorKey) it.next();
                    if (url.equals(key.text)) {
                        result.add(getImageID(key));
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns the ID for a gradient type and pair of colors, creating it and its SVG on first use.
     * The number is the map size plus one at creation, so the first gradient gets prefix + "1" and
     * the third prefix + "3"; the SVG is stored in gradientSVGCache under that ID.
     */
    public static String getGradientID(int type, Color gradientColor, Color fillColor) {
        StyleColorKey key = new StyleColorKey(type, gradientColor, fillColor);
        String result = (String) gradientIDs.get(key);
        if (result == null) {
            synchronized (SVGContext.class){
                result = (String) gradientIDs.get(key);
                if (result == null) {
                    result = new StringBuffer().append(ID_PREFIX_GRADIENT).append(gradientIDs.size() + 1).toString();
                    String svg = GradientBuilder.createGradientSVG(result, type, gradientColor, fillColor);
                    gradientIDs.put(key, result);
                    gradientSVGCache.put(result, svg);
                }
            }
        }
        return result;
    }

    /**
     * Same lookup, and also records the ID in context through registerGradientID.
     */
    public static String getGradientID(SVGContext context, int type, Color gradientColor, Color fillColor) {
        String result = getGradientID(type, gradientColor, fillColor);
        if (result != null) {
            context.registerGradientID(result);
        }
        return result;
    }

    /**
     * Texture counterpart of getGradientID: keyed by pattern type and color, numbered from the map
     * size plus one, with the pattern SVG stored in texturePatternSVGCache under the new ID.
     */
    public static String getTextureID(String type, Color color) {
        TextColorKey key = new TextColorKey(type, color);
        String result = (String) textureIDs.get(key);
        if (result == null) {
            synchronized (SVGContext.class){
                result = (String) textureIDs.get(key);
                if (result == null) {
                    result = new StringBuffer().append(ID_PREFIX_TEXTURE).append(textureIDs.size() + 1).toString();
                    String svg = TexturePatternBuilder.createPatternSVG(result, type, color);
                    textureIDs.put(key, result);
                    texturePatternSVGCache.put(result, svg);
                }
            }
        }
        return result;
    }

    /**
     * Brings element to the front of the network's data box; a null element does nothing. p climbs
     * while each parent is visible, ending at the highest ancestor reachable through visible
     * parents. Because element is moved after that ancestor, element ends up above it.
     */
    public static void sendToTop(NetworkView network, Element element) {
        if (element == null) {
            return;
        }
        // the topmost visible ancestor is moved up first
        Element p = element;
        while (network.isVisible(p.getParent())) {
            p = p.getParent();
        }
        if (p != element) {
            ElementRefresher.moveToTop(network.getDataBox(), p);
        }
        ElementRefresher.moveToTop(network.getDataBox(), element);
        // For a group, other groups are moved up as well, after element.
        sendGroupsToTop(network, element);
    }

    /**
     * Only for a group element: moves to the top each other visible group in the box for which
     * neither isParentOf(element) nor isDescendantOf(element) holds and ElementUpdater.isGroup is
     * true, and only while element is expanded; a collapsed element moves nothing.
     */
    private static void sendGroupsToTop(NetworkView network, Element element) {
        if (ElementUpdater.isGroup(element)) {
            for (Iterator it = network.getDataBox().iterator(Group.class); it.hasNext();) {
                Group parent = (Group) it.next();
                if (!(parent == element || !network.isVisible(parent) || parent.isParentOf(element) || parent.isDescendantOf(element)
                    || !(ElementUpdater.isGroup(parent) && ElementRefresher.isExpanded((Group) element)))) {
                    ElementRefresher.moveToTop(network.getDataBox(), parent);
                }
            }
        }
    }

    /**
     * Forwards unchanged to SVGPainter.appendImage.
     */
    public static void appendSVGImage(SVGContext context, StringBuffer sb, String customerStr, String url, Color color, int x, int y) {
        SVGPainter.appendImage(context, sb, customerStr, url, color, x, y);
    }

    /**
     * Writes one SVG image tag, with url inserted as given inside single quotes; x=1, y=2,
     * width=3, height=4 gives <image x='1' y='2' width='3' height='4' xlink:href='...'/>.
     */
    public static void appendSVGWebImage(StringBuffer sb, int x, int y, int width, int height, String url) {
        sb.append(new StringBuffer("<image x='").append(x).append("' y='").append(y).append("' width='").append(width).append("' height='").append(height)
            .append("' xlink:href='").append(url).append("'/>").toString());
    }

    /**
     * Builds key='value' for each entry, each followed by a space, in the map's iteration order;
     * an empty map gives null rather than an empty string, and a null map throws.
     */
    public static String getAttributesFromMap(Map attrs) {
        Set keys = attrs.keySet();
        if (keys.isEmpty()) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            Object key = it.next();
            Object value = attrs.get(key);
            sb.append(key).append("='").append(value).append("'").append(" ");
        }
        return sb.toString();
    }

    /**
     * Converts a value to text for single-quoted output: null gives an empty string, and booleans
     * and numbers their toString. Dates use the shared pattern, whose hh is a 12-hour hour with no
     * AM/PM marker. Colors go through StringUtil.colorToString, alarm severities become their
     * display name, and anything else uses toString.
     */
    public static String javaToJSON(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof java.lang.Boolean || o instanceof Number) {
            return o.toString();
        }
        if (o instanceof Date) {
            synchronized (dateFormat) {
                return dateFormat.format((Date) o);
            }
        }
        String result;
        if (o instanceof java.awt.Color) {
            result = StringUtil.colorToString((Color) o, false);
        } else if (o instanceof AlarmSeverity) {
            AlarmSeverity severity = (AlarmSeverity) o;
            result = severity.getDisplayName();
        } else {
            result = o.toString();
        }
        // Only these string results are escaped: each backslash is doubled and each single quote
        // gets a backslash, so it's becomes it\'s; dates, booleans and numbers return before this
        // step.
        result = result.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\'", "\\\\'");
        return result;
    }

    /**
     * Besides the named entities, writes most ASCII punctuation as three-digit numeric entities,
     * e.g. '!' becomes &#033;. A null argument throws.
     */
    public static String htmlEscape(String s) {
        StringBuffer result = new StringBuffer();
        StringCharacterIterator iterator = new StringCharacterIterator(s);
        for (char character = iterator.current(); character != StringCharacterIterator.DONE; character = iterator.next()) {
            if (character == '<') {
                result.append("&lt;");
            } else if (character == '>') {
                result.append("&gt;");
            } else if (character == '&') {
                result.append("&amp;");
            } else if (character == '"') {
                result.append("&quot;");
            } else if (character == '\t') {
                // Tab and each punctuation mark listed from here on become zero-padded numeric
                // entities; letters, digits, spaces and any other character reach the last branch
                // and are copied unchanged.
                appendNumericEntity(9, result);
            } else if (character == '!') {
                appendNumericEntity(33, result);
            } else if (character == '#') {
                appendNumericEntity(35, result);
            } else if (character == '$') {
                appendNumericEntity(36, result);
            } else if (character == '%') {
                appendNumericEntity(37, result);
            } else if (character == '\'') {
                appendNumericEntity(39, result);
            } else if (character == '(') {
                appendNumericEntity(40, result);
            } else if (character == ')') {
                appendNumericEntity(41, result);
            } else if (character == '*') {
                appendNumericEntity(42, result);
            } else if (character == '+') {
                appendNumericEntity(43, result);
            } else if (character == ',') {
                appendNumericEntity(44, result);
            } else if (character == '-') {
                appendNumericEntity(45, result);
            } else if (character == '.') {
                appendNumericEntity(46, result);
            } else if (character == '/') {
                appendNumericEntity(47, result);
            } else if (character == ':') {
                appendNumericEntity(58, result);
            } else if (character == ';') {
                appendNumericEntity(59, result);
            } else if (character == '=') {
                appendNumericEntity(61, result);
            } else if (character == '?') {
                appendNumericEntity(63, result);
            } else if (character == '@') {
                appendNumericEntity(64, result);
            } else if (character == '[') {
                appendNumericEntity(91, result);
            } else if (character == '\\') {
                appendNumericEntity(92, result);
            } else if (character == ']') {
                appendNumericEntity(93, result);
            } else if (character == '^') {
                appendNumericEntity(94, result);
            } else if (character == '_') {
                appendNumericEntity(95, result);
            } else if (character == '`') {
                appendNumericEntity(96, result);
            } else if (character == '{') {
                appendNumericEntity(123, result);
            } else if (character == '|') {
                appendNumericEntity(124, result);
            } else if (character == '}') {
                appendNumericEntity(125, result);
            } else if (character == '~') {
                appendNumericEntity(126, result);
            } else {
                result.append(character);
            }
        }
        return result.toString();
    }

    /**
     * Escapes the five XML special characters, writing the single quote as &#039;, the form
     * xmlUnescape reverses; a null s throws, because StringCharacterIterator needs a string.
     */
    public static String xmlEscape(String s) {
        StringBuffer result = new StringBuffer();
        StringCharacterIterator iterator = new StringCharacterIterator(s);
        for (char character = iterator.current(); character != StringCharacterIterator.DONE; character = iterator.next()) {
            if (character == '<') {
                result.append("&lt;");
            } else if (character == '>') {
                result.append("&gt;");
            } else if (character == '\"') {
                result.append("&quot;");
            } else if (character == '\'') {
                result.append("&#039;");
            } else if (character == '&') {
                result.append("&amp;");
            } else {
                result.append(character);
            }
        }
        return result.toString();
    }

    /**
     * &amp; is decoded last so that text such as &amp;lt; becomes &lt;, not <; this reverses
     * xmlEscape.
     */
    public static String xmlUnescape(String s) {
        return s
        .replaceAll("\\&lt\\;", "<")
        .replaceAll("\\&gt\\;", ">")
        .replaceAll("\\&quot\\;", "\"")
        .replaceAll("\\&\\#039\\;", "'")
        .replaceAll("\\&amp\\;", "&");
    }

    /**
     * Pads to at least three digits: 9 gives &#009; and 42 gives &#042;.
     */
    private static void appendNumericEntity(int n, StringBuffer result) {
        // Numbers above 99 get no padding, so 123 gives &#123;.
        String prefix = "";
        if (n <= 9) {
            prefix = "00";
        } else if (n <= 99) {
            prefix = "0";
        }
        String number = new StringBuffer().append(prefix).append(n).toString();
        result.append(new StringBuffer().append("&#").append(number).append(";").toString());
    }

    /**
     * Passes 0.0 and null as the last two arguments of SVGPainter.appendShape.
     */
    public static StringBuffer appendShapeDirect(SVGContext context, StringBuffer sb, Shape shape, Object fill, Object outline, Object stroke, float alpha) {
        return SVGPainter.appendShape(context, sb, shape, fill, outline, stroke, alpha, 0.0, null);
    }

    /**
     * Passes id on and fixes the last two arguments of SVGPainter.createRect at 0.0 and null.
     */
    public static StringBuffer getRectStringBuffer(SVGContext context, String id, Rectangle r, Object fill, Object outline, Object stroke, float alpha) {
        return SVGPainter.createRect(context, id, r ,fill, outline, stroke, alpha, 0.0 , null);
    }

    /**
     * Forwards unchanged to SVGPainter.appendSubNetworkID.
     */
    public static void appendCurrentSubNetworkIDtoBackGround(SVGContext context, StringBuffer sbBackground) {
        SVGPainter.appendSubNetworkID(context, sbBackground);
    }

    /**
     * Forwards unchanged to SVGPainter.appendText.
     */
    public static void appendText(SVGContext context, StringBuffer result, String text, Color color, Font font, int x, int y, int orientation, int position) {
        SVGPainter.appendText(context, result, text, color, font, x, y, orientation, position);
    }

    /**
     * Forwards unchanged to SVGPainter.toText and returns its result.
     */
    public static String toText(SVGContext context, String text, boolean enableTextInteract, Color color, Object font, Point location, boolean underline, String rotate) {
        return SVGPainter.toText(context, text, enableTextInteract, color, font, location, underline, rotate);
    }
}
