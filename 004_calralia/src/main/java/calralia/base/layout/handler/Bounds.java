package calralia.base.layout.handler;

/**
 * A node box that can also be placed by setPosition (the same as setLocation).
 */
public interface Bounds extends Locatable {

    /**
     * This has the same effect as setLocation, per the type's contract.
     */
    void setPosition(double x, double y);
}
