/*
 * Hooks around setting an element's property: the first gets the new value beforehand and returns
 * a boolean, the second gets the old value afterwards.
 */
package calralia.table;

import calralia.Element;
import calralia.TPropertyDescriptor;

public interface PropertyValueSettingListener {

    boolean beforePropertyValueSetting(Element element, TPropertyDescriptor propertyDescriptor, Object newPropertyValue);

    void afterPropertyValueSetting(Element element, TPropertyDescriptor propertyDescriptor, Object oldPropertyValue);
}
