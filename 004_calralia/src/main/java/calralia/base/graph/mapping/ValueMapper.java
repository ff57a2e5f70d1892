package calralia.base.graph.mapping;

import calralia.base.graph.model.ItemMap;

/**
 * An item map computing the value of a key in map.
 */
public abstract class ValueMapper implements ItemMap {

    public abstract Object map(Object key);

    /**
     * Every lookup calls map afresh, and no value is cached.
     */
    public Object get(Object key) {
        return map(key);
    }
}
