/*
 * Two named direction constants, kept as registered singletons so they can be looked up by class
 * and name.
 */
package calralia.base;

import calralia.base.enumerable.Enumerable;
import calralia.base.enumerable.EnumerableManager;

/**
 * The direction in which an orthogonal link leaves its from node: horizontally first, or
 * vertically first.
 */
public class OrthogonalLinkDirectionType implements Enumerable {

    public static final OrthogonalLinkDirectionType X_TO_Y = new OrthogonalLinkDirectionType("x.to.y");
    public static final OrthogonalLinkDirectionType Y_TO_X = new OrthogonalLinkDirectionType("y.to.x");

    private String name;

    private OrthogonalLinkDirectionType(String name) {
        this.name = name;
        // Registering in the constructor puts each constant in the registry as soon as the class
        // loads.
        EnumerableManager.register(this);
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }

    /**
     * Deserialization returns the registered instance of the same name instead of a new copy, so
     * == comparisons against the constants still hold.
     */
    private Object readResolve() {
        return EnumerableManager.getEnumerable(OrthogonalLinkDirectionType.class, name);
    }
}
