package calralia;

/**
 * Decides whether an element has a check box in a view.
 */
public interface CheckableFilter extends Filter {

    /**
     * Called per element; true gives that element a check box.
     */
    public boolean isCheckable(Element element);
}
