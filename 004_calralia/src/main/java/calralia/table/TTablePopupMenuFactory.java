package calralia.table;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Makes the popup menu a table shows on its header or body; null shows none.
 */
public interface TTablePopupMenuFactory {

    JPopupMenu getPopupMenu(TTable table, MouseEvent e);
}
