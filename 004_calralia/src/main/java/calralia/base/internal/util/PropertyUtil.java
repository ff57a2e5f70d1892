package calralia.base.internal.util;

import java.util.List;

import calralia.Element;
import calralia.base.util.GroupUtil;

/**
 * Reads style properties and property descriptors for the web views.
 */
public class PropertyUtil {

    private PropertyUtil() {
    }

    public static String getString(Element element, String key) {
        return GroupUtil.getString(element, key);
    }

    public static List getPropertyDescriptors(List beanInfos) {
        // Same rule as BeanInfoBuilder: only TPropertyDescriptors, with the first of each name
        // kept.
        return BeanInfoBuilder.getPropertyDescriptors(beanInfos);
    }
}
