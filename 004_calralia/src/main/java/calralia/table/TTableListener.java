/*
 * Callbacks registered through TTable.addTableListener, which hands them to the model; page
 * changes come through the inherited PageListener.
 */
package calralia.table;

import java.util.List;
import java.util.Vector;

public interface TTableListener extends PageListener {

    void rowClicked(int clickCount, Vector rowData, int columnIndex);

    void rowSelectionChanged(List selectedRows, boolean isSelectionAdjusting);

    boolean beforeCellValueChanged(Vector rowData, int columnIndex, Object oldValue, Object newValue);

    void lockedChanged();

    void tableDataChanged(TTableModelEvent e);
}
