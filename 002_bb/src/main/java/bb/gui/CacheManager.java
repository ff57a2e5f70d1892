package bb.gui;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Registry of the client's static caches, each paired with the name of a public static
 * no-argument method that clears it; clear() empties them all (e.g. on logout).
 */
public class CacheManager {

	private static Map<Class, String> systemCaches = new Hashtable<Class, String>();

	public static void registerCache(Class cacheClass, String methodName) {
		if (cacheClass == null || methodName == null) {
			return;
		}
		synchronized (systemCaches) {
			// A class holds one method name; registering it again replaces the name.
			systemCaches.put(cacheClass, methodName);
		}
	}

	public static void clear() {
		synchronized (systemCaches) {
			Iterator<Class> it = systemCaches.keySet().iterator();
			while (it.hasNext()) {
				Class clazz = it.next();
				String methodName = systemCaches.get(clazz);
				try {
					// getMethod finds only public methods, and invoke(null) works only on a static
					// one. A failure for one cache is printed and the remaining caches are still
					// cleared.
					Method method = clazz.getMethod(methodName);
					method.invoke(null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
