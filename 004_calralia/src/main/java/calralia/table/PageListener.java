/*
 * Callback that AbstractPageTableModel calls after each recomputation of its pages.
 */
package calralia.table;

import java.util.EventListener;

public interface PageListener extends EventListener {

    public void pageChanged();


}
