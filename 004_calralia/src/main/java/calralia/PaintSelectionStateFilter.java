package calralia;

/**
 * Decides whether a view paints the selected state of an element.
 */
public interface PaintSelectionStateFilter extends Filter {

    /**
     * Returns true when the view should paint this element's selected state.
     */
    public boolean isPaintable(Element element);
}
