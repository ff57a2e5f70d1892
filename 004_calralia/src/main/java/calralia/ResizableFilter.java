package calralia;

/**
 * Decides whether the user may resize an element.
 */
public interface ResizableFilter extends Filter {

    /**
     * Returns true when the user may resize this element.
     */
    public boolean isResizable(Element element);
}
