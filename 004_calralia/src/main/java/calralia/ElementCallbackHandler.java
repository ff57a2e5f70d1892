package calralia;

/**
 * Called for each element of a data box; returning false stops the walk.
 */
public interface ElementCallbackHandler {

    /**
     * Return true to go on to the next element, false to stop.
     */
    public boolean processElement(Element element);
}
