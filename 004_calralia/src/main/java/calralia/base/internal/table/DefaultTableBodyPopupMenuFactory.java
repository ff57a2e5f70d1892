package calralia.base.internal.table;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import calralia.table.TTable;
import calralia.table.TTablePopupMenuFactory;

/**
 * The body menu of a table: none by default; set a factory on the table to show one.
 */
public class DefaultTableBodyPopupMenuFactory implements TTablePopupMenuFactory {

    public static final DefaultTableBodyPopupMenuFactory INSTANCE = new DefaultTableBodyPopupMenuFactory();

    public JPopupMenu getPopupMenu(TTable table, MouseEvent e) {
        // A null menu makes TableBodyPopupHandler show nothing; it also skips menus without items.
        return null;
    }
}
