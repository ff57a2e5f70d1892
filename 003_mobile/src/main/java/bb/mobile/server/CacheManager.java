/*
 * A static registry that maps a class to the name of a public static no-argument method that
 * clears its cache. clear() calls every registered method by reflection. Registering the same
 * class again replaces its method name, and registrations with a null argument are ignored.
 */
package bb.mobile.server;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class CacheManager
{
    /**
     * Hashtable access is locked on the map itself, and both methods also synchronize on it, so a
     * registration cannot change the key set while clearAllCaches is iterating.
     */
    private static Map<Class, String> systemCaches = new Hashtable<Class, String>();

    public static void registerCache(Class cacheClass, String methodName)
    {
        if (cacheClass == null || methodName == null)
            return;
        synchronized (systemCaches)
        {
            systemCaches.put(cacheClass, methodName);
        }
    }

    private static void clearAllCaches()
    {
        synchronized (systemCaches)
        {
            Iterator<Class> it = systemCaches.keySet().iterator();
            while (it.hasNext())
            {
                Class clazz = it.next();
                if (clazz != null)
                {
                    String methodName = systemCaches.get(clazz);
                    try
                    {
                        // getMethod only finds public methods with no parameters. A missing method
                        // throws and lands in the catch block.
                        Method method = clazz.getMethod(methodName);
                        if (method != null)
                        {
                            // The null target only works for static methods. For an instance
                            // method this throws, and the error is caught below.
                            method.invoke(null);
                        }
                    }
                    catch (Exception ex)
                    {
                        // A failure in one cache is printed and the loop goes on to the remaining
                        // classes, so clear() itself never throws from here.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public static void clear()
    {
        clearAllCaches();
    }
}
