/*
 * Registers itself on the table when built and, on the platform's popup trigger, asks the table's
 * body popup menu factory for a menu and shows it at the mouse point.
 */
package calralia.base.internal.table.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import calralia.table.TTable;
import calralia.table.TTablePopupMenuFactory;

/**
 * Shows the body popup menu of the table on the popup trigger over the rows.
 */
public class TableBodyPopupHandler extends MouseAdapter {

    private TTable table;

    public TableBodyPopupHandler(TTable table) {
        this.table = table;
        table.addMouseListener(this);
    }

    /**
     * Both press and release are checked, since platforms differ on which one is the popup
     * trigger.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TTablePopupMenuFactory factory = table.getTableBodyPopupMenuFactory();
        JPopupMenu menu = factory == null ? null : factory.getPopupMenu(table, e);
        // No factory, no menu or an empty menu shows nothing.
        if (menu != null && menu.getComponentCount() > 0) {
            menu.show(table, e.getX(), e.getY());
        }
    }
}
