/*
 * Filter that decides, for each table column, whether that column is shown.
 */
package calralia.table;

import calralia.Filter;

public interface ColumnVisibleFilter extends Filter {

    boolean isVisible(TTableColumn column);

}
