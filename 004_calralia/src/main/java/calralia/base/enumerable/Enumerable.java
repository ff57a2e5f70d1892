package calralia.base.enumerable;

import java.io.Serializable;

/**
 * A value of a fixed set of named instances, registered with EnumerableManager so that it can be
 * found again by its class and name.
 */
public interface Enumerable extends Serializable {

    /**
     * Unique within its class: a second instance of the same name replaces the first in the
     * registry.
     */
    public String getName();
}
