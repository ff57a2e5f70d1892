/*
 * Splits a table model's rows into fixed-size pages and tracks which page is current, using
 * 1-based page numbers. Each navigation or size setter changes a field and then calls update.
 * update recomputes the page count from the total row count, clamps the current page into range
 * and notifies every registered PageListener. getFirstRowIndex and getLastRowIndex give the row
 * range of the current page.
 */
package calralia.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractPageTableModel extends AbstractTableModel implements TablePaging {

    protected int pageTotalCount = 0;
    /**
     * Integer.MAX_VALUE means no paging: any row count fits on one page.
     */
    protected int pageRowSize = Integer.MAX_VALUE;
    /**
     * 1-based; update keeps it between 1 and pageTotalCount.
     */
    protected int currentPageIndex = 1;


    private List pageListeners = new ArrayList();

    public void addPageListener(PageListener pageListener) {
        pageListeners.add(pageListener);
    }

    public void removePageListener(PageListener pageListener) {
        pageListeners.remove(pageListener);
    }

    public void firePageChanged() {
        // The size is read on each pass, so a listener added while firing is also called in this
        // round.
        for (int i = 0; i < pageListeners.size(); i++) {
            PageListener pageListener = (PageListener) pageListeners.get(i);
            pageListener.pageChanged();
        }
    }

    public void update() {
        // Ceiling division: 25 rows at 10 per page give 25 / 10 = 2 with remainder 5, so 3 pages.
        // Zero rows give 0, which is raised to 1 so there is always one page.
        int rowSize = getTotalRowCount();
        this.pageTotalCount = rowSize / pageRowSize;
        if (rowSize % pageRowSize > 0) {
            this.pageTotalCount++;
        }
        if (pageTotalCount < 1) {
            pageTotalCount = 1;
        }

        // This clamp also handles setCurrentPageIndex with an out-of-range number, e.g. 7 of 3
        // pages becomes 3.
        if (this.currentPageIndex < 1) {
            this.currentPageIndex = 1;
        }
        if (this.currentPageIndex > pageTotalCount) {
            this.currentPageIndex = pageTotalCount;
        }
        firePageChanged();
    }

    public int getCurrentPageIndex() {
        return this.currentPageIndex;
    }

    public int getPageRowSize() {
        return this.pageRowSize;
    }

    public int getPageTotalCount() {
        return this.pageTotalCount;
    }

    public void setCurrentPageIndex(int currentpage) {
        if (this.currentPageIndex == currentpage) {
            return;
        }

        this.currentPageIndex = currentpage;
        update();
    }

    public void setPageRowSize(int pageRowSize) {
        if (this.pageRowSize == pageRowSize) {
            return;
        }
        this.pageRowSize = pageRowSize;
        // Zero or negative sizes switch paging off instead of dividing by zero in update.
        if (this.pageRowSize <= 0) {
            this.pageRowSize = Integer.MAX_VALUE;
        }
        update();
    }

    public void firstPage() {
        if (this.currentPageIndex == 1) {
            return;
        }
        this.currentPageIndex = 1;
        update();
    }

    public void previousPage() {
        if (this.currentPageIndex <= 1) {
            return;
        }
        this.currentPageIndex--;
        update();
    }

    public void nextPage() {
        if (this.currentPageIndex >= pageTotalCount) {
            return;
        }
        this.currentPageIndex++;
        update();
    }

    public void lastPage() {
        if (this.currentPageIndex == pageTotalCount) {
            return;
        }
        this.currentPageIndex = this.pageTotalCount;
        update();
    }

    public int getFirstRowIndex() {
        // Page 3 of 25 rows at 10 per page gives min(20, 24) = 20; with no rows the result is
        // min(0, -1) = -1.
        return Math.min((this.currentPageIndex - 1) * this.getPageRowSize(), this.getTotalRowCount() - 1);
    }

    public int getLastRowIndex() {
        // The same example gives min(29, 24) = 24, so the last page holds only five rows.
        return Math.min(this.getFirstRowIndex() + this.getPageRowSize() - 1, this.getTotalRowCount() - 1);
    }
}
