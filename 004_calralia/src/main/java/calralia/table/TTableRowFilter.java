package calralia.table;

import java.util.Vector;

/**
 * Decides which rows of a table are shown.
 */
public interface TTableRowFilter extends calralia.Filter {

    boolean isVisible(TTable table, Vector rowData);
}
