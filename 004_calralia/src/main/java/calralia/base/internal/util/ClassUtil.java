package calralia.base.internal.util;

/**
 * Loads classes by name.
 */
public class ClassUtil {

    private ClassUtil() {
    }

    public static Class forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * A UI class ID without a dot names a class of the given package.
     */
    public static Class loadUIClass(String id, String packageName) throws ClassNotFoundException {
        // An id without a dot is prefixed, e.g. "Foo" in package "p.q" loads "p.q.Foo"; an id with
        // a dot is a full class name.
        return Class.forName(id.indexOf('.') < 0 ? packageName + "." + id : id);
    }
}
