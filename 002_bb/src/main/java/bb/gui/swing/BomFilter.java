package bb.gui.swing;

import calralia.Element;

/**
 * The expansion filter of a printed bill of materials: every node with children is expanded.
 */
public class BomFilter implements ExpandFilter {

    public boolean isExpandable(Element element) {
        // A null element or a leaf is never expanded.
        return element != null && element.childrenSize() > 0;
    }
}
