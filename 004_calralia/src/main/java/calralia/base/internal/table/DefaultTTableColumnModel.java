package calralia.base.internal.table;

import javax.swing.table.DefaultTableColumnModel;

import calralia.table.TTable;

/**
 * The column model of a TTable; a moved column keeps its place when the columns are published
 * again, because the table model republishes from this order.
 */
public class DefaultTTableColumnModel extends DefaultTableColumnModel {

    private TTable table;

    /**
     * Keeps the table, so code holding only the column model can reach its TTable.
     */
    public DefaultTTableColumnModel(TTable table) {
        this.table = table;
    }

    public TTable getTable() {
        return table;
    }
}
