package calralia;

/**
 * Decides whether the user may edit the label of an element.
 */
public interface EditableFilter extends Filter {

    /**
     * False keeps the label of the element read-only in the view.
     */
    public boolean isEditable(Element element);
}
