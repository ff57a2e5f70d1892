package bb.gui.swing;

import java.util.ArrayList;
import java.util.List;

import calralia.table.TTable;
import calralia.table.TTableColumn;

/**
 * A TTable whose columns are given by name and whose link cells act when clicked.
 */
public class HyperTable extends TTable {

    private static final long serialVersionUID = 1L;

    private HyperLinkSupport hyperLinkSupport = new HyperLinkSupport(this);

    public HyperTable() {
        super();
    }

    /**
     * Replaces the columns with one column for each name; a null name is skipped.
     */
    public void setColumnIdentifiers(String[] names) {
        getTableModel().clearAllColumns();
        List<TTableColumn> columns = new ArrayList<TTableColumn>();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null)
                columns.add(new TTableColumn(names[i], names[i]));
        }
        addColumns(columns);
    }

    public void setHyperAction(String columnName, HyperLinkAction action) {
        hyperLinkSupport.setHyperAction(columnName, action);
    }

    /**
     * The action of the link cells of the column at that index.
     */
    public void setHyperAction(int column, HyperLinkAction action) {
        setHyperAction(((TTableColumn) getColumnModel().getColumn(column)).getName(), action);
    }

    public void packColumns() {
        packAllColumns(true);
    }
}
