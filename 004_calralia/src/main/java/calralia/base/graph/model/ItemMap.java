package calralia.base.graph.model;

/**
 * Gives a value for a key (an edge or a vertex).
 */
public interface ItemMap {

    /**
     * Which keys have a value, and what is returned otherwise, is up to the implementation.
     */
    Object get(Object key);
}
