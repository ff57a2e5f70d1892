package calralia;

/**
 * Decides whether a view shows an element.
 */
public interface VisibleFilter extends Filter {

    /**
     * Answers true to show the element in the view, false to hide it.
     */
    public boolean isVisible(Element element);
}
