package calralia.tree;

import java.awt.Cursor;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import calralia.Element;

/**
 * Base tree node whose children are built lazily from getElementChildren() the first time the tree
 * asks whether it is a leaf.
 */
public abstract class AbstractTTreeNode extends DefaultMutableTreeNode {

    protected TTree tree = null;
    private boolean explored = false;

    public AbstractTTreeNode(TTree tree) {
        this.tree = tree;
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public boolean isExplored() {
        return explored;
    }

    /**
     * Asking for leaf status triggers exploration, so a node counts as a leaf only when it has no
     * visible children. The wait cursor stays up while children load, and the old cursor is
     * restored only if explore() returns normally.
     */
    public boolean isLeaf() {
        if (!isExplored()) {
            Cursor old = tree.getCursorComponent().getCursor();
            tree.getCursorComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            explore();
            tree.getCursorComponent().setCursor(old);
        }

        return super.isLeaf();
    }

    public void explore() {
        if (isExplored()) {
            return;
        }

        loadChildNodes();

        explored = true;
    }

    /**
     * Discards existing child nodes and rebuilds them from the current element children. The
     * tree's registry of loaded nodes is rebuilt after the new ElementNodes register themselves,
     * and the model is told that the subtree structure changed.
     */
    protected void reloadChildren() {
        removeAllChildren();
        loadChildNodes();
        tree.rebuildLoadedNodes();
        explored = true;
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        model.nodeStructureChanged(this);
    }

    /**
     * Only elements the tree reports as visible become child nodes. When a sort comparator is set
     * and this element's children are sortable, the visible elements are sorted before nodes are
     * added; otherwise source order is kept.
     */
    private void loadChildNodes() {
        if (getElementChildren().size() > 0) {

            Comparator comparator = tree.getSortComparator();
            if (comparator != null && tree.isChildrenSortable(getElement())) {
                List dataList = new LinkedList();
                Iterator iterator = getElementChildren().iterator();
                while (iterator.hasNext()) {
                    Element element = (Element) iterator.next();
                    if (tree.isVisible(element)) {
                        dataList.add(element);
                    }
                }
                Collections.sort(dataList, comparator);
                iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    Element element = (Element) iterator.next();
                    add(new ElementNode(tree, element));
                }

            } else {
                Iterator iterator = getElementChildren().iterator();
                while (iterator.hasNext()) {
                    Element element = (Element) iterator.next();
                    if (tree.isVisible(element)) {
                        add(new ElementNode(tree, element));
                    }
                }
            }
        }
    }

    public abstract List getElementChildren();

    /**
     * Returns null here, so the sortability check for a node without an element is made with null.
     */
    public Element getElement() {
        return null;
    }
}
