package calralia.base.impl.tree;

public class ElementTreeCellRenderer {
}
