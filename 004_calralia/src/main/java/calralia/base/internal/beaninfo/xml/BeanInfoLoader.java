package calralia.base.internal.beaninfo.xml;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calralia.CalraLiaUtil;
import calralia.ElementAttribute;
import calralia.base.internal.util.BeanInfoBuilder;

/**
 * Loads the bean infos that tables and property sheets show for element classes: from an XML of
 * element attributes, or by default from the readable and writable simple properties of the class.
 */
public class BeanInfoLoader {

    /**
     * One shared loader, so the cache of default bean infos is shared by every caller.
     */
    private static final BeanInfoLoader instance = new BeanInfoLoader();
    /**
     * Only properties whose type is exactly one of these classes become default attributes;
     * subclasses of them do not match.
     */
    private static final List SIMPLE_TYPES = new ArrayList();

    static {
        Class[] types = {String.class, boolean.class, int.class, long.class, float.class, double.class, Color.class,
                Font.class, Point.class, Dimension.class, Boolean.class, Integer.class, Double.class};
        for (int i = 0; i < types.length; i++) {
            SIMPLE_TYPES.add(types[i]);
        }
    }

    private Map defaultBeanInfos = new HashMap();

    private BeanInfoLoader() {
    }

    public static BeanInfoLoader getInstance() {
        return instance;
    }

    /**
     * The bean info of the attributes in the XML at the URL (a class path resource or a URL); null
     * when it can't be read.
     */
    public BeanInfo loadBeanInfo(Class elementClass, String url, boolean cache) {
        try {
            // The string is tried first as a class path resource, relative to this package unless
            // it starts with "/". Only when no resource is found is it opened as a URL. A
            // malformed URL or a failed read ends in the catch below and gives null.
            InputStream in = BeanInfoLoader.class.getResourceAsStream(url);
            if (in == null) {
                in = new URL(url).openStream();
            }
            try {
                List attributes = CalraLiaUtil.createElementAttributes(elementClass, in);
                // When no attributes can be made from the XML, the result is null rather than an
                // empty bean info.
                return attributes == null ? null : BeanInfoBuilder.createBeanInfo(elementClass, attributes);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't read '" + url + "'.", e);
            return null;
        }
    }

    public BeanInfo createBeanInfo(Class elementClass, String url, boolean cache) {
        return loadBeanInfo(elementClass, url, cache);
    }

    /**
     * One bean info with the simple readable and writable properties of the class.
     */
    public synchronized List getBeanInfos(Class elementClass) {
        // Built once per class and kept for the life of the loader. Later calls return the same
        // list instance.
        List list = (List) defaultBeanInfos.get(elementClass);
        if (list == null) {
            List attributes = new ArrayList();
            try {
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(elementClass).getPropertyDescriptors();
                for (int i = 0; i < descriptors.length; i++) {
                    PropertyDescriptor d = descriptors[i];
                    if (d.getReadMethod() == null || d.getWriteMethod() == null || !SIMPLE_TYPES.contains(d.getPropertyType())) {
                        continue;
                    }
                    ElementAttribute attribute = new ElementAttribute();
                    attribute.setName(d.getName());
                    attribute.setDisplayName(d.getDisplayName());
                    attribute.setJavaClass(d.getPropertyType());
                    attributes.add(attribute);
                }
            } catch (Exception e) {
                // If introspection fails, whatever attributes were collected are still turned into
                // a bean info, which may be empty, and cached like any other.
                CalraLiaUtil.handleError(null, e);
            }
            list = new ArrayList();
            list.add(BeanInfoBuilder.createBeanInfo(elementClass, attributes));
            defaultBeanInfos.put(elementClass, list);
        }
        return list;
    }

    public List createBeanInfos(Class elementClass) {
        return getBeanInfos(elementClass);
    }
}
