package calralia.network;

import calralia.network.inputhandler.InputHandler;

/**
 * Interaction mode enables you to add independent input handler, like mouse click, keyboard event etc, to the panel for your own purpose.
 * It contains a set of input handler.
 */
public class InteractionMode {

    private InputHandler[] handlers = null;

    /**
     * Constructs a InteractionMode object with given handlers.
     * @param handlers input handler for mouse click etc.
     */
    public InteractionMode(InputHandler[] handlers) {
        // The array is stored as passed, so later changes by the caller are seen by init and
        // cleanup.
        this.handlers = handlers;
    }

    /**
     * Returns the input handlers.
     * @return the input handlers.
     */
    public InputHandler[] getHandlers() {
        return handlers;
    }

    /**
     * Initializes the inputhandlers.
     */
    public void init() {
        // Handlers are initialized in array order and cleaned up in the same order; a null array
        // or element throws NullPointerException.
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].init();
        }
    }

    /**
     * Clears the inputhandler.
     */
    public void cleanup() {
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].cleanup();
        }
    }
}
