package bb.gui.swing;

import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

import calralia.CalraLiaUtil;
import calralia.Element;
import calralia.Generator;
import calralia.table.TTable;
import calralia.table.TTreeTable;
import calralia.tree.ElementNode;

/**
 * A tree table whose link cells act when clicked, like HyperElementTable's; a click on a tree
 * node drawn as a link by a DefaultTreeHyperRenderer hands the node to the renderer.
 */
public class HyperTTreeTable extends TTreeTable {

    private static final long serialVersionUID = 1L;

    /**
     * Created in a field initialiser, so its listeners are registered before the constructor body
     * runs.
     */
    private HyperLinkSupport hyperLinkSupport = new HyperLinkSupport(this);

    private DefaultTreeHyperRenderer treeHyperRenderer = null;

    private ListCellRenderer treeCellRenderer = null;

    public HyperTTreeTable() {
        super();
        // Handles clicks on the tree column's nodes, apart from the link handling for cells.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                treeClicked(e);
            }
        });
        getTree().addTreeWillExpandListener(new TreeWillExpandListener() {
            public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
                Object node = event.getPath().getLastPathComponent();
                // Throwing the veto keeps the node closed; a node that is not an ElementNode
                // always expands.
                if (node instanceof ElementNode && !canExpand(((ElementNode) node).getElement()))
                    throw new ExpandVetoException(event);
            }

            public void treeWillCollapse(TreeExpansionEvent event) {
            }
        });
    }

    /**
     * Whether the element may be expanded; tree tables whose nodes load their children later say
     * which ones have any.
     */
    protected boolean canExpand(Element element) {
        return true;
    }

    /**
     * Call once the attributes are registered (see HyperElementTable.initExtendColumn).
     */
    public void initExtendColumn() {
        HyperElementTable.initExtendColumn(this);
    }

    /**
     * The tree column shows the icon of each element's icon URL; an element without one gets the
     * tree's default icon.
     */
    public void setElementIconGenerator() {
        getTree().setElementIconGenerator(new Generator() {
            public Object generate(Object object) {
                if (object instanceof Element) {
                    String url = ((Element) object).getIconURL();
                    // An element without a URL gets null here, which leaves the tree's default
                    // icon.
                    if (url != null) {
                        return CalraLiaUtil.getIcon(url);
                    }
                }
                return null;
            }
        });
    }

    public void packColumns() {
        packAllColumns(true);
    }

    /**
     * Sorts by the same columns as the other table, for printing in the order shown.
     */
    public void copyOrderBy(TTable other) {
        HyperElementTable.copyOrderBy(other, this);
    }

    /**
     * Shows the records as top-level nodes: a collection or an array gives one node each, any
     * other object one node; null clears the tree.
     */
    public void installTableData(Object data) {
        // Cleared first, so null data leaves an empty tree.
        getDataBox().clear();
        if (data == null)
            return;
        Collection records;
        if (data instanceof Collection)
            records = (Collection) data;
        else if (data.getClass().isArray())
            records = java.util.Arrays.asList((Object[]) data);
        else
            records = java.util.Collections.singletonList(data);
        for (Iterator it = records.iterator(); it.hasNext();) {
            // Each record becomes the user object of its own top-level node.
            BB2Node node = new BB2Node();
            node.setUserObject(it.next());
            getDataBox().addElement(node);
        }
    }

    public void setHyperAction(String columnName, HyperLinkAction action) {
        hyperLinkSupport.setHyperAction(columnName, action);
    }

    /**
     * The renderer of the tree column's nodes; a DefaultTreeHyperRenderer also makes the nodes it
     * calls links act when clicked.
     */
    public void setTreeCellRenderer(ListCellRenderer renderer) {
        this.treeCellRenderer = renderer;
        this.treeHyperRenderer = renderer instanceof DefaultTreeHyperRenderer ? (DefaultTreeHyperRenderer) renderer : null;
        repaint();
    }

    public ListCellRenderer getTreeCellRenderer() {
        return treeCellRenderer;
    }

    private void treeClicked(MouseEvent e) {
        // Only a single left click acts, and only while a DefaultTreeHyperRenderer is set.
        if (treeHyperRenderer == null || !SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1)
            return;
        Point p = e.getPoint();
        int row = rowAtPoint(p);
        int column = columnAtPoint(p);
        // Only the first view column, the tree column, holds nodes.
        if (row < 0 || column != 0)
            return;
        Element element = getElementByRowIndex(row);
        // The renderer must also be an ActionRenderer, or a node drawn as a link does nothing.
        if (element != null && treeHyperRenderer.isTreeHyperLinkable(element) && treeHyperRenderer instanceof ActionRenderer) {
            try {
                ((ActionRenderer) treeHyperRenderer).actionPerformed(this, element);
            } catch (Exception ex) {
                // A failing action is shown to the user instead of escaping into the event thread.
                ClientUtil.showException(this, ex);
            }
        }
    }
}
