package calralia.base.internal.filter;

import calralia.Element;
import calralia.VisibleFilter;

/**
 * The filter views start with: an element is shown while its visible property is true.
 */
public class DefaultVisibleFilters {

    public static final VisibleFilter ELEMENT_VISIBLE = new VisibleFilter() {
        public boolean isVisible(Element element) {
            return element.isVisible();
        }
    };

    /**
     * All three names are one instance, so comparing them by identity finds them equal.
     */
    public static final VisibleFilter VISIBLE_PROPERTY_FILTER = ELEMENT_VISIBLE;
    public static final VisibleFilter DEFAULT_VISIBLE_FILTER = ELEMENT_VISIBLE;
    public static final VisibleFilter INSTANCE = ELEMENT_VISIBLE;

    private DefaultVisibleFilters() {
    }
}
