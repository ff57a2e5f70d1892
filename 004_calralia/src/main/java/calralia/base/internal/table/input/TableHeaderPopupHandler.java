/*
 * Shows the table's header popup menu when the platform's popup trigger happens over the header.
 * Presses and releases both lead to showPopup, since platforms differ in which of the two reports
 * isPopupTrigger. The constructor adds this listener only to the header the table has at that
 * moment.
 */
package calralia.base.internal.table.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

import calralia.table.TTable;
import calralia.table.TTablePopupMenuFactory;

/**
 * Shows the header popup menu of the table on the popup trigger over the header.
 */
public class TableHeaderPopupHandler extends MouseAdapter {

    private TTable table;

    public TableHeaderPopupHandler(TTable table) {
        this.table = table;
        JTableHeader header = table.getTableHeader();
        if (header != null) {
            header.addMouseListener(this);
        }
    }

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
        TTablePopupMenuFactory factory = table.getTableHeaderPopupMenuFactory();
        JPopupMenu menu = factory == null ? null : factory.getPopupMenu(table, e);
        // A missing factory, a null menu and a menu with no items all show nothing.
        if (menu != null && menu.getComponentCount() > 0) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
