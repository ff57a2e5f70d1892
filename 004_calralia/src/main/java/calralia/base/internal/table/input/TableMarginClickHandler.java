package calralia.base.internal.table.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import calralia.table.TTable;

/**
 * A click below the last row clears the selection, when the table allows it. The table listens
 * on its viewport too, since the margin under short tables belongs to the viewport.
 */
public class TableMarginClickHandler extends MouseAdapter {

    private TTable table;
    private java.awt.Component viewport;

    public TableMarginClickHandler(TTable table) {
        this.table = table;
        table.addMouseListener(this);
        // The table's parent can change after construction, so the viewport listener follows
        // hierarchy changes.
        table.addHierarchyListener(new java.awt.event.HierarchyListener() {
            public void hierarchyChanged(java.awt.event.HierarchyEvent e) {
                installOnViewport();
            }
        });
    }

    private void installOnViewport() {
        java.awt.Component parent = table.getParent();
        // Hierarchy events come often; nothing changes while the parent stays the same.
        if (parent == viewport) {
            return;
        }
        if (viewport != null) {
            // The old viewport is released so its clicks no longer clear this table's selection.
            viewport.removeMouseListener(this);
        }
        viewport = parent instanceof javax.swing.JViewport ? parent : null;
        if (viewport != null) {
            viewport.addMouseListener(this);
        }
    }

    public void mouseClicked(MouseEvent e) {
        if (!table.isClearSelectionOnMarginClicked()) {
            return;
        }
        // A click from the viewport is always in the margin; a click on the table clears only when
        // it misses every row.
        if (e.getSource() != table || table.rowAtPoint(e.getPoint()) < 0) {
            table.clearSelection();
        }
    }
}
