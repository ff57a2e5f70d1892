package bb.gui.swing;

import calralia.Element;

/**
 * Which nodes of a tree table are expanded for printing.
 */
public interface ExpandFilter {

    /**
     * True to have the node expanded when the tree table is printed.
     */
    public boolean isExpandable(Element element);
}
