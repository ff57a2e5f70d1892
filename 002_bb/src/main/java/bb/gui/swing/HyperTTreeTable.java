package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.table.TTreeTable;

/**
 * A tree table whose link cells act when clicked, like HyperElementTable's; a click on a tree
 * node drawn as a link by a DefaultTreeHyperRenderer hands the node to the renderer.
 */
public class HyperTTreeTable extends TTreeTable {

    private static final long serialVersionUID = 1L;

    private HyperLinkSupport hyperLinkSupport = new HyperLinkSupport(this);

    private DefaultTreeHyperRenderer treeHyperRenderer = null;

    public HyperTTreeTable() {
        super();
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                treeClicked(e);
            }
        });
    }

    public void setHyperAction(String columnName, HyperLinkAction action) {
        hyperLinkSupport.setHyperAction(columnName, action);
    }

    /**
     * A DefaultTreeHyperRenderer given for the tree column draws the nodes that it calls links.
     */
    public void setTreeHyperRenderer(DefaultTreeHyperRenderer renderer) {
        this.treeHyperRenderer = renderer;
    }

    private void treeClicked(MouseEvent e) {
        if (treeHyperRenderer == null || !SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1)
            return;
        Point p = e.getPoint();
        int row = rowAtPoint(p);
        int column = columnAtPoint(p);
        if (row < 0 || column != 0)
            return;
        Element element = getElementByRowIndex(row);
        if (element != null && treeHyperRenderer.isTreeHyperLinkable(element) && treeHyperRenderer instanceof ActionRenderer) {
            try {
                ((ActionRenderer) treeHyperRenderer).actionPerformed(this, element);
            } catch (Exception ex) {
                ClientUtil.showException(this, ex);
            }
        }
    }
}
