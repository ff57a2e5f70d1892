package calralia;

/**
 * Decides whether an element is brought to the top when selected.
 */
public interface SendToTopFilter extends Filter {

    /**
     * Returns true when this element is brought to the top on selection.
     */
    public boolean isSendToToppable(Element element);
}
