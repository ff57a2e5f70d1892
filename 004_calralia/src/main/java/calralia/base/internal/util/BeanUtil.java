/*
 * Finds JavaBeans-style accessors by reflection and reads or writes values through them; lookups
 * return null rather than throw. When no accessor is given, getPropertyValue and setValue
 * reflectively call getClientProperty or putClientProperty on the bean instead. Beans with neither
 * read as null and ignore writes.
 */
package calralia.base.internal.util;

import java.lang.reflect.Method;

import calralia.CalraLiaUtil;

/**
 * Reads and writes bean properties by name; a property without a read method is taken from the
 * bean's client properties, when it has them.
 */
public class BeanUtil {

    private BeanUtil() {
    }

    private static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * The public getName() or isName() method; null when there is none.
     */
    public static Method getReadMethod(Class clazz, String name) {
        if (clazz == null || name == null || name.length() == 0) {
            return null;
        }
        String cap = capitalize(name);
        try {
            return clazz.getMethod("get" + cap, new Class[0]);
        } catch (NoSuchMethodException e) {
            try {
                Method m = clazz.getMethod("is" + cap, new Class[0]);
                // An isX method counts only when it returns boolean or Boolean, e.g. an isOpen()
                // returning int gives null; a getX method is taken whatever it returns.
                return m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class ? m : null;
            } catch (NoSuchMethodException e2) {
                return null;
            }
        }
    }

    public static Method getWriteMethod(Class clazz, String name, Class type) {
        if (clazz == null || name == null || name.length() == 0 || type == null) {
            return null;
        }
        try {
            // getMethod matches the parameter type exactly, so a setter declared with a supertype,
            // or with int where Integer is passed, is not found.
            return clazz.getMethod("set" + capitalize(name), new Class[]{type});
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Object getPropertyValue(Object bean, Method readMethod, String name) {
        try {
            if (readMethod != null) {
                return readMethod.invoke(bean, new Object[0]);
            }
            Method cp = bean.getClass().getMethod("getClientProperty", new Class[]{Object.class});
            return cp.invoke(bean, new Object[]{name});
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't read '" + name + "'.", e);
            return null;
        }
    }

    public static Object getValue(Object bean, Method readMethod, String name) {
        return getPropertyValue(bean, readMethod, name);
    }

    public static void setValue(Object bean, Method writeMethod, String name, Object value) {
        try {
            if (writeMethod != null) {
                writeMethod.invoke(bean, new Object[]{value});
                return;
            }
            Method cp = bean.getClass().getMethod("putClientProperty", new Class[]{Object.class, Object.class});
            cp.invoke(bean, new Object[]{name, value});
        } catch (NoSuchMethodException e) {
            return;
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't write '" + name + "'.", e);
        }
    }
}
