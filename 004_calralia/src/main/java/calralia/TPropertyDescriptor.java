package calralia;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import calralia.base.internal.util.BeanUtil;

/**
 * The property descriptor of an element attribute: named by the attribute's key, with the read
 * and write methods of the element class for a bean property, and none for a client property.
 */
public class TPropertyDescriptor extends PropertyDescriptor {

    private ElementAttribute elementAttribute;

    public TPropertyDescriptor(ElementAttribute attribute, Class beanClass) throws IntrospectionException {
        super(attribute.getKey(), readMethod(attribute, beanClass), writeMethod(attribute, beanClass));
        this.elementAttribute = attribute;
        setDisplayName(attribute.getDisplayName());
        if (attribute.getDescription() != null) {
            setShortDescription(attribute.getDescription());
        }
    }

    private static Method readMethod(ElementAttribute attribute, Class beanClass) {
        String key = attribute.getKey();
        // A null key, or one starting with "CP:" or "UP:", gets no read method and so no write
        // method; the descriptor then has no accessors.
        if (key == null || key.startsWith("CP:") || key.startsWith("UP:")) {
            return null;
        }
        return BeanUtil.getReadMethod(beanClass, key);
    }

    private static Method writeMethod(ElementAttribute attribute, Class beanClass) {
        Method read = readMethod(attribute, beanClass);
        // The setter is looked up by the getter's return type, so a setter taking a different type
        // is not found.
        return read == null ? null : BeanUtil.getWriteMethod(beanClass, attribute.getKey(), read.getReturnType());
    }

    public ElementAttribute getElementAttribute() {
        return elementAttribute;
    }

    /**
     * The attribute's class, else the type of the bean property.
     */
    public Class getPropertyType() {
        // The attribute's own class wins, and it is the only type a descriptor without accessors
        // can report.
        if (elementAttribute.getJavaClass() != null) {
            return elementAttribute.getJavaClass();
        }
        return super.getPropertyType();
    }
}
