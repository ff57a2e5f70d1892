package calralia;

/**
 * Decides whether a double click on an element performs its action.
 */
public interface DoubleClickableFilter extends Filter {

    /**
     * True lets a double click on the element perform its action.
     */
    public boolean isDoubleClickable(Element element);
}
