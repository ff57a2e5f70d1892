package calralia.table;

/**
 * A table model shown page by page; pages are numbered from 1.
 */
public interface TablePaging {

    public void addPageListener(PageListener pageListener);

    public void removePageListener(PageListener pageListener);

    public void firePageChanged();

    public void update();

    public int getTotalRowCount();

    public int getCurrentPageIndex();

    public int getPageRowSize();

    public int getPageTotalCount();

    public void setCurrentPageIndex(int currentPageIndex);

    public void setPageRowSize(int pageRowSize);

    public void firstPage();

    public void previousPage();

    public void nextPage();

    public void lastPage();

    public int getFirstRowIndex();

    public int getLastRowIndex();
}
