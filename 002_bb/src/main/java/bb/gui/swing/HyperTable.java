package bb.gui.swing;

import java.util.ArrayList;
import java.util.List;

import calralia.table.TTableColumn;

/**
 * The element table of the configured lists (BaseListTable): columns given by name until the
 * list registers the attributes of its configuration, and link cells that act when clicked.
 */
public class HyperTable extends HyperElementTable {

    private static final long serialVersionUID = 1L;

    public HyperTable() {
        super();
    }

    /**
     * Replaces the columns with one column for each name; a null name is skipped.
     */
    public void setColumnIdentifiers(String[] names) {
        // Old columns are cleared first, so a second call replaces the columns rather than
        // appending to them.
        getTableModel().clearAllColumns();
        List<TTableColumn> columns = new ArrayList<TTableColumn>();
        for (int i = 0; i < names.length; i++) {
            // A null entry leaves no gap: the columns that follow shift left, so column indexes
            // can differ from positions in names.
            if (names[i] != null)
                columns.add(new TTableColumn(names[i], names[i]));
        }
        addColumns(columns);
    }

    /**
     * The action of the link cells of the column at that index.
     */
    public void setHyperAction(int column, HyperLinkAction action) {
        // The action is registered under the column's name, not its index; the cast holds only for
        // TTableColumn columns, such as those setColumnIdentifiers adds.
        setHyperAction(((TTableColumn) getColumnModel().getColumn(column)).getName(), action);
    }
}
