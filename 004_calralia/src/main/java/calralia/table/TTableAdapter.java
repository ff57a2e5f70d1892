/*
 * No-op TTableListener: beforeCellValueChanged returns true, and every other callback, including
 * pageChanged, does nothing. Subclasses override only the callbacks they need.
 */
package calralia.table;

import java.util.List;
import java.util.Vector;

public class TTableAdapter implements TTableListener {

    public void rowClicked(int clickCount, Vector rowData, int columnIndex) {
    }

    public void rowSelectionChanged(List selectedRows, boolean isSelectionAdjusting) {
    }

    public boolean beforeCellValueChanged(Vector rowData, int columnIndex, Object oldValue, Object newValue) {
        return true;
    }

    public void lockedChanged() {
    }

    public void tableDataChanged(TTableModelEvent e) {
    }

    public void pageChanged() {
    }

}
