package calralia.base.enumerable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry of enumerable values: for each enumerable class, its instances by name.
 */
public class EnumerableManager {

    /**
     * Keyed by the exact class; a subclass instance is filed under its own class.
     */
    private static final Map mappers = new HashMap();

    private EnumerableManager() {
    }

    public static synchronized void register(Enumerable enumerable) {
        Map mapper = (Map) mappers.get(enumerable.getClass());
        if (mapper == null) {
            // LinkedHashMap keeps the instances in the order they were registered.
            mapper = new LinkedHashMap();
            mappers.put(enumerable.getClass(), mapper);
        }
        mapper.put(enumerable.getName(), enumerable);
    }

    public static synchronized Enumerable getEnumerable(Class clazz, String name) {
        Map mapper = (Map) mappers.get(clazz);
        return mapper == null ? null : (Enumerable) mapper.get(name);
    }

    /**
     * For each registered class, the map of its instances by name.
     */
    public static Map getAllEnumerableMapper() {
        // The registry's own map is returned: changes to it change the registry.
        return mappers;
    }
}
