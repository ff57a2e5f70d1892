package calralia;

import java.awt.Component;

/**
 * Called for each component of a component tree.
 */
public interface ComponentCallbackHandler {

    /**
     * Invoked once for every component reached in the tree.
     */
    public void processComponent(Component component);
}
