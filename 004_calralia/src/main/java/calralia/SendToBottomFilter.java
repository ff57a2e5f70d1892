package calralia;

/**
 * Decides whether an element is sent to the bottom.
 */
public interface SendToBottomFilter extends Filter {

    /**
     * Returns true when this element is sent to the bottom.
     */
    public boolean isSendToBottomable(Element element);
}
