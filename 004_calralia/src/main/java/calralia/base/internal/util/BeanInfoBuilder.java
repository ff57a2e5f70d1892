/*
 * Bridges element attributes and JavaBeans introspection. createBeanInfo wraps one descriptor per
 * attribute in an anonymous SimpleBeanInfo, and getPropertyDescriptors merges the descriptors of
 * several bean infos into one ordered list. An attribute whose descriptor can't be built is
 * reported and left out, and the rest still go into the bean info.
 */
package calralia.base.internal.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.CalraLiaUtil;
import calralia.ElementAttribute;
import calralia.TPropertyDescriptor;

/**
 * Builds the bean info of an element class from element attributes: one TPropertyDescriptor per
 * attribute.
 */
public class BeanInfoBuilder {

    private BeanInfoBuilder() {
    }

    public static BeanInfo createBeanInfo(Class elementClass, List attributes) {
        // Final so the anonymous bean info can capture it; each getPropertyDescriptors call
        // returns a new array of its current contents.
        final List descriptors = new ArrayList();
        for (Iterator it = attributes.iterator(); it.hasNext();) {
            ElementAttribute attribute = (ElementAttribute) it.next();
            try {
                descriptors.add(new TPropertyDescriptor(attribute, elementClass));
            } catch (IntrospectionException e) {
                CalraLiaUtil.handleError("Can't describe '" + attribute.getKey() + "'.", e);
            }
        }
        return new SimpleBeanInfo() {
            public PropertyDescriptor[] getPropertyDescriptors() {
                return (PropertyDescriptor[]) descriptors.toArray(new PropertyDescriptor[descriptors.size()]);
            }
        };
    }

    /**
     * The TPropertyDescriptors of the bean infos, in order; a key met twice counts once.
     */
    public static List getPropertyDescriptors(List beanInfos) {
        List result = new ArrayList();
        // Names already taken; the first bean info naming a key wins, e.g. [A{x}, B{x,y}] gives
        // A's x then B's y. Descriptors that are not TPropertyDescriptors and null arrays are
        // skipped.
        List keys = new ArrayList();
        for (Iterator it = beanInfos.iterator(); it.hasNext();) {
            PropertyDescriptor[] descriptors = ((BeanInfo) it.next()).getPropertyDescriptors();
            for (int i = 0; descriptors != null && i < descriptors.length; i++) {
                if (descriptors[i] instanceof TPropertyDescriptor && !keys.contains(descriptors[i].getName())) {
                    keys.add(descriptors[i].getName());
                    result.add(descriptors[i]);
                }
            }
        }
        return result;
    }
}
