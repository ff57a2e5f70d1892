/*
 * Serializes a data box's element tree as nested JSON for a tree-table view. toJSON reads the
 * image URL prefix and file path, collects the property descriptors of elementClass, then hands
 * the root elements to appendChildrenJson, which recurses through children. Each node carries one
 * quoted string field per property, an icon URL, an optional outline-color class, an optional
 * "uiProvider" and either a children array or a leaf flag. Icon images are written to disk while
 * the JSON is built. appendChildrenJson reads fields that toJSON sets, so it relies on toJSON
 * having run first.
 */
package calralia.web;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

import calralia.Element;
import calralia.Generator;
import calralia.TDataBox;
import calralia.TPropertyDescriptor;
import calralia.TUIManager;
import calralia.CalraLiaUtil;
import calralia.base.internal.util.PropertyUtil;
import calralia.base.util.StringUtil;
import calralia.base.util.ImageCache;
import calralia.base.svg.NullableTextColorKey;

public class TWebTreeTable extends TWebElementTable {

    /**
     * Filled on each toJSON call and iterated by appendChildrenJson, so it stays null until the
     * first toJSON.
     */
    private List propertyDescriptors;
    /**
     * Both generators are read once, at construction; a null generator means icons get no body
     * color, or nodes get no outline class.
     */
    private Generator bodyColorGenerator = TUIManager.getElementBodyColorGenerator();
    private Generator outlineColorGenerator = TUIManager.getElementStateOutlineColorGenerator();

    public TWebTreeTable(TDataBox box) {
        super(box);
    }

    /**
     * Walks every element of the box in reverse order, not by parent-child hierarchy, which
     * matches isIteratorByHiberarchy returning false.
     */
    @Override protected Iterator iterator() {
        return box.getAllElementsReverse().iterator();
    }

    @Override public final boolean isIteratorByHiberarchy() {
        return false;
    }

    /**
     * Ignores its argument, so this table cannot be switched to hierarchical iteration.
     */
    public final void setIteratorByHiberarchy(boolean iteratorByHiberarchy) {}

    private static final String colorBorderPrefix = "colorborder-";
    private static final String leafJson = "\"leaf\":\"true\",";
    private static final String childrenJson = "\"children\":[";
    private static final String iconJson = "\"icon\":\"";
    private static final String uiProviderJson = "\"uiProvider\":\"col\",";
    private static final String iconClsJson = "\"iconCls\":";
    /**
     * Both set from TUIManager on each toJSON call and used by appendIcon to build the icon URL
     * and the file path.
     */
    private String imageUrlPrefix;
    private String imageFilePath;

    @Override public String toJSON() {
        imageUrlPrefix = TUIManager.getString("web.image.url.prefix");
        imageFilePath = TUIManager.getString("web.image.file.path");
        // Descriptors are rebuilt on every call, so the next serialization reflects the current
        // elementClass.
        List temp = getAllBeanInfo(elementClass);
        propertyDescriptors = PropertyUtil.getPropertyDescriptors(temp);
        List rootList = box.getRootElements();
        StringBuffer sb = new StringBuffer("[");
        appendChildrenJson(sb, rootList);
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Writes one JSON object per visible element of ch, separated by commas; an invisible element
     * is skipped together with its whole subtree, and a null or empty list writes nothing. For
     * example, a visible leaf with one property Name = a gives
     * {"Name":"a","icon":"...","leaf":"true"}, with "iconCls" and "uiProvider" added when they
     * apply.
     */
    protected void appendChildrenJson(StringBuffer sb, List ch) {
        if (ch == null || ch.isEmpty()) {
            return;
        }
        for (Iterator it = ch.iterator(); it.hasNext(); ) {
            Element element = (Element) it.next();
            if (isVisible(element)) {
                sb.append("{");
                for (Iterator it1 = propertyDescriptors.iterator(); it1.hasNext(); ) {
                    TPropertyDescriptor property =  (TPropertyDescriptor)it1.next();
                    String displayName = property.getDisplayName();
                    Object propertyValue = element.getPropertyValue(property);
                    // A missing value is written as an empty string; the hook below receives the
                    // empty string, not null.
                    if (propertyValue == null) {
                        propertyValue = "";
                    }
                    // Whatever the hook returns goes through String.valueOf, so a null from an
                    // override is written as "null".
                    propertyValue = prepareElementCustomerJson(element, property, propertyValue);
                    // Names and values both pass through jsonString and are always quoted, so
                    // numbers and booleans reach the client as strings.
                    sb.append("\"").append(jsonString(displayName)).append("\":\"").append(jsonString(String.valueOf(propertyValue))).append("\",");
                }
                appendIcon(sb, element);
                appendOutlineColorClass(sb, element);
                appendUiProvider(sb);
                List children = element.getChildren();
                if (children != null && !children.isEmpty()) {
                    sb.append(childrenJson);
                    appendChildrenJson(sb, children);
                    sb.append("],");
                } else {
                    sb.append(leafJson);
                }
                // Every field above ends in a comma; this removes the last one, after the leaf
                // flag or the closing children bracket, before the object is closed.
                sb.deleteCharAt(sb.length() - 1);
                sb.append("},");
            }
        }
        // drop the trailing comma, if any element was written
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    private static String jsonString(String s) {
        if (s == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': result.append("\\\""); break;
                case '\\': result.append("\\\\"); break;
                case '\b': result.append("\\b"); break;
                case '\f': result.append("\\f"); break;
                case '\n': result.append("\\n"); break;
                case '\r': result.append("\\r"); break;
                case '\t': result.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\'' || c == '\u2028' || c == '\u2029') {
                        String hex = Integer.toHexString(c);
                        result.append("\\u");
                        for (int k = hex.length(); k < 4; k++) {
                            result.append('0');
                        }
                        result.append(hex);
                    } else {
                        result.append(c);
                    }
            }
        }
        return result.toString();
    }

    /**
     * Hook for subclasses to replace a property value before it is written; the default returns it
     * unchanged.
     */
    protected Object prepareElementCustomerJson(Element element, TPropertyDescriptor property, Object propertyValue) {
        return propertyValue;
    }

    /**
     * Adds an "iconCls" made of colorborder- and the StringUtil color string with its first and
     * last characters removed; nothing is written when there is no generator or it yields null.
     */
    private void appendOutlineColorClass(StringBuffer sb, Element element) {
        Color outlineColor = outlineColorGenerator == null ? null : (Color) outlineColorGenerator.generate(element);
        if (outlineColor != null) {
            String colorString = StringUtil.colorToString(outlineColor, true);
            sb.append(iconClsJson).append("\"").append(colorBorderPrefix).append(colorString.substring(1,colorString.length()-1)).append("\",");
        }
    }

    private void appendUiProvider(StringBuffer sb) {
        if (ext) {
            sb.append(uiProviderJson);
        }
    }

    /**
     * Gets a stable image ID for the pair of icon URL and body color, renders that image and
     * writes it to imageFilePath + ID + "." + format, then puts imageUrlPrefix + ID + "." + format
     * in the JSON, so the URL and the file end in the same name. The image is rendered and written
     * on every call, even for a repeated icon and color.
     */
    private void appendIcon(StringBuffer sb, Element element) {
        String icon = element.getIconURL();
        Color color = bodyColorGenerator == null ? null : (Color) bodyColorGenerator.generate(element);
        NullableTextColorKey key = new NullableTextColorKey(icon, color);
        String imageID = WebUtil.getImageID(key);
        ImageIcon image = CalraLiaUtil.getImageIcon(key.text, key.color);
        StringBuffer iconSB = new StringBuffer(imageUrlPrefix).append(imageID);
        StringBuffer fileUrl = new StringBuffer(imageFilePath).append(imageID);
        iconSB.append(".").append(WebUtil.IMAGE_FORMAT);
        fileUrl.append(".").append(WebUtil.IMAGE_FORMAT);
        ImageCache.writeImageToCache(image.getImage(), fileUrl.toString(), WebUtil.IMAGE_FORMAT, true);
        sb.append(iconJson).append(iconSB).append("\",");
    }

    /**
     * When true, every node gets "uiProvider":"col"; it defaults to true.
     */
    private boolean ext = true;
    
    public boolean isExt() {
        return ext;
    }

    public void setExt(boolean isExt) {
        this.ext = isExt;
    }

}
