/*
 * Builds a fresh header popup menu for a table each time it is asked. Each check item starts from
 * its column's visibility and sets it when toggled; show all makes every column of the list
 * visible, including predefined ones left out of the menu, and no sort calls the table's
 * sortNoneColumn.
 */
package calralia.base.internal.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import calralia.CalraLiaUtil;
import calralia.table.TTable;
import calralia.table.TTableColumn;
import calralia.table.TTablePopupMenuFactory;

/**
 * The header menu of a table: one check item per column to show or hide it (the predefined
 * columns only when the table asks for them), "show all" and, for a sortable table, "no sort".
 */
public class DefaultTableHeaderPopupMenuFactory implements TTablePopupMenuFactory {

    public static final DefaultTableHeaderPopupMenuFactory INSTANCE = new DefaultTableHeaderPopupMenuFactory();

    public JPopupMenu getPopupMenu(final TTable table, MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        final List columns = table.getTableModel().getRawColumn();
        for (int i = 0; i < columns.size(); i++) {
            final TTableColumn column = (TTableColumn) columns.get(i);
            // Predefined columns get no item unless the table asks for them in the menu.
            if (table.isPredefinedColumn(column) && !table.isShowPredefinedColumnsInPopupMenu()) {
                continue;
            }
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(column.getDisplayName(), column.isVisible());
            item.addActionListener(new ActionListener() {
                // By the time the action runs the check item has already flipped, so isSelected is
                // the new state.
                public void actionPerformed(ActionEvent ae) {
                    column.setVisible(item.isSelected());
                }
            });
            menu.add(item);
        }
        // The separator is added even when no column item was added.
        menu.addSeparator();
        JMenuItem showAll = new JMenuItem(CalraLiaUtil.getString("table.showAll"));
        showAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Walks the same list fetched when the menu was built.
                for (int i = 0; i < columns.size(); i++) {
                    ((TTableColumn) columns.get(i)).setVisible(true);
                }
            }
        });
        menu.add(showAll);
        if (table.isSortable()) {
            JMenuItem noSort = new JMenuItem(CalraLiaUtil.getString("table.sortNone"));
            noSort.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    table.sortNoneColumn();
                }
            });
            menu.add(noSort);
        }
        return menu;
    }
}
