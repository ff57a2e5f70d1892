package calralia;

/**
 * Decides whether a property sheet shows an element attribute.
 */
public interface ElementAttributeVisibleFilter extends Filter {

    /**
     * False hides the row or column of the attribute in the sheet.
     */
    public boolean isVisible(ElementAttribute attribute);
}
