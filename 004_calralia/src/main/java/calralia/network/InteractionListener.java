package calralia.network;

/**
 * A interaction listener interface.
 */
public interface InteractionListener {

    /**
     * Invoked when interactions are performed on the element.
     * @param e the interation event.
     */
    public void interactionPerformed(InteractionEvent e);
}
