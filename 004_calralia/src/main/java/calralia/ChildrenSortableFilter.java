package calralia;

/**
 * Decides whether the children of an element are sorted in a tree.
 */
public interface ChildrenSortableFilter extends Filter {

    /**
     * True lets the tree sort the children of this element.
     */
    public boolean isChildrenSortable(Element element);
}
