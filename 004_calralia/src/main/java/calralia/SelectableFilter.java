package calralia;

/**
 * Decides whether the user may select an element.
 */
public interface SelectableFilter extends Filter {

    /**
     * Returns true when the user may select this element.
     */
    public boolean isSelectable(Element element);
}
