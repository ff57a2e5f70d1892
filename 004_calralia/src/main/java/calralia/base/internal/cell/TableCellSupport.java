/*
 * Resolves which renderer or editor a TTable cell uses, and the two lookups mirror each other step
 * for step. Each step runs only when the one before it found nothing. The last fallback, the table
 * default for the column class, also applies to plain TableColumns that are not TTableColumns.
 */
package calralia.base.internal.cell;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import calralia.table.TTable;
import calralia.table.TTableColumn;

/**
 * Finds the renderer and editor of a table cell: the column's own, else the one the table's
 * managers find for the column's attribute, type or value, else the table's default for the
 * column class.
 */
public class TableCellSupport {

    private TableCellSupport() {
    }

    public static TableCellRenderer getCellRenderer(TTable table, int row, int column) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        TableCellRenderer renderer = tableColumn.getCellRenderer();
        if (renderer == null && tableColumn instanceof TTableColumn) {
            TTableColumn tColumn = (TTableColumn) tableColumn;
            renderer = tColumn.getRenderer();
            if (renderer == null) {
                // The manager gets the column's element attribute and the cell's current value, so
                // the choice can differ from row to row within one column.
                renderer = table.getCellRendererManager().findRenderer(tColumn.getElementAttribute(), table.getValueAt(row, column));
            }
            // Example: a TTableColumn whose class is Boolean, with no renderer of its own and none
            // from the manager, gets the table's default Boolean renderer.
            if (renderer == null && tColumn.getJavaClass() != null) {
                renderer = table.getDefaultRenderer(tColumn.getJavaClass());
            }
        }
        return renderer != null ? renderer : table.getDefaultRenderer(table.getColumnClass(column));
    }

    public static TableCellEditor getCellEditor(TTable table, int row, int column) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        TableCellEditor editor = tableColumn.getCellEditor();
        if (editor == null && tableColumn instanceof TTableColumn) {
            TTableColumn tColumn = (TTableColumn) tableColumn;
            editor = tColumn.getEditor();
            if (editor == null) {
                // Same value-based lookup as for renderers, through the table's editor manager
                // instead.
                editor = table.getCellEditorManager().findEditor(tColumn.getElementAttribute(), table.getValueAt(row, column));
            }
            if (editor == null && tColumn.getJavaClass() != null) {
                editor = table.getDefaultEditor(tColumn.getJavaClass());
            }
        }
        return editor != null ? editor : table.getDefaultEditor(table.getColumnClass(column));
    }
}
