package calralia.base.core.util;

import calralia.CalraLiaUtil;

/**
 * Makes instances from class names.
 */
public class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * "class.Name" is made with its no-argument constructor; "class.Name@text" with its constructor
     * taking a String. Null when the class can't be made.
     */
    public static Object newInstance(String spec) {
        if (spec == null) {
            return null;
        }
        try {
            int at = spec.indexOf('@');
            if (at < 0) {
                return Class.forName(spec.trim()).newInstance();
            }
            Class clazz = Class.forName(spec.substring(0, at).trim());
            return clazz.getConstructor(new Class[]{String.class}).newInstance(new Object[]{spec.substring(at + 1)});
        } catch (Exception e) {
            CalraLiaUtil.handleError("Can't create '" + spec + "'.", e);
            return null;
        }
    }
}
