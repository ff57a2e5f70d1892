/*
 * Builds a paging bar for a table: a summary label on the left and, on the right, a row-size combo
 * box, a page-number field and first/previous/next/last buttons, all driving a TablePaging object.
 * User actions reach actionPerformed, which calls the pager's setters or navigation methods. The
 * pager then notifies the PageListener registered in the constructor, which calls updateUIState to
 * redraw every control from the pager's state. During that redraw isAdjusting is set, so events
 * fired by programmatic changes to the controls are not fed back to the pager.
 */
package calralia.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import calralia.CalraLiaConst;
import calralia.CalraLiaUtil;
import calralia.base.util.IconLoader;
import calralia.base.util.PointMath;
import calralia.swing.TComboBox;

public class TPageNavigator extends JPanel implements ActionListener {

    /**
     * True only while updateUIState is writing to the controls; actionPerformed returns early
     * while it is set.
     */
    protected boolean isAdjusting = false;
    protected TablePaging pageable;
    protected String summaryContext;
    protected JLabel summary;
    /**
     * Combo entries as strings; each size of zero or less becomes the show-all text, and a null or
     * empty size list yields only that entry.
     */
    protected Object[] items = null;
    /**
     * Time of the last accepted row-size change, used to drop quick repeats of the same size.
     */
    private long lastActionTime;
    protected JComboBox pageRowSizeSelection;
    protected JTextField currentPage;
    protected JButton firstPage;
    protected JButton prePage;
    protected JButton nextPage;
    protected JButton lastPage;
    /**
     * Holds every paging control; it stays empty when the only size entry is show-all, leaving
     * just the summary.
     */
    protected JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

    public TPageNavigator(TablePaging page) {
        this(page, null);
    }

    public TPageNavigator(TablePaging pageable, int[] pageSizes) {
        this.pageable = pageable;
        summaryContext = CalraLiaUtil.getString("table.summary");
        summary = new JLabel(" ");
        summary.setAlignmentX(2.0F);
        if (pageSizes == null || pageSizes.length == 0) {
            items = new String[]{TTable.showAllText};
        } else {
            items = new String[pageSizes.length];
            for (int i = 0; i < items.length; i++) {
                if (pageSizes[i] <= 0) {
                    items[i] = TTable.showAllText;
                } else {
                    items[i] = pageSizes[i] + "";
                }
            }
        }
        pageRowSizeSelection = new TComboBox(items);
        pageRowSizeSelection.setEditable(true);
        currentPage = new JTextField();
        currentPage.setHorizontalAlignment(JTextField.CENTER);
        firstPage = createButton("/resource/image/table/first.png", "table.first");
        prePage = createButton("/resource/image/table/previous.png", "table.prev");
        nextPage = createButton("/resource/image/table/next.png", "table.next");
        lastPage = createButton("/resource/image/table/last.png", "table.last");

        // Both controls take the text field's natural height so they line up; only their widths
        // are fixed.
        int height = currentPage.getPreferredSize().height;
        currentPage.setPreferredSize(new Dimension(32, height));
        pageRowSizeSelection.setPreferredSize(new Dimension(52, height));

        // Compares by reference, which works because the single-entry case stores the
        // TTable.showAllText constant itself.
        if (items.length != 1 || items[0] != TTable.showAllText) {
            rightPanel.add(createLabel("table.pageRowSize"));
            rightPanel.add(pageRowSizeSelection);
            rightPanel.add(createLabel("table.currentPage"));
            rightPanel.add(currentPage);
            rightPanel.add(firstPage);
            rightPanel.add(prePage);
            rightPanel.add(nextPage);
            rightPanel.add(lastPage);
        }

        setLayout(new BorderLayout());
        add(summary, BorderLayout.CENTER);
        add(rightPanel, BorderLayout.EAST);

        pageRowSizeSelection.addActionListener(this);
        currentPage.addActionListener(this);
        firstPage.addActionListener(this);
        prePage.addActionListener(this);
        nextPage.addActionListener(this);
        lastPage.addActionListener(this);
        // Whenever focus enters or leaves the field, it is reset to the pager's current page,
        // which discards any half-typed or rejected number.
        currentPage.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                currentPage.setText(pageable.getCurrentPageIndex() + "");
            }

            @Override
            public void focusLost(FocusEvent e) {
                currentPage.setText(pageable.getCurrentPageIndex() + "");
            }
        });
        pageable.addPageListener(new PageListener() {

            public void pageChanged() {
                updateUIState();
            }
        });

        // Fills the summary and the button states before the first page event arrives.
        updateUIState();
    }

    private JLabel createLabel(String i18nKey) {
        return new JLabel(" " + CalraLiaUtil.getString(i18nKey), JLabel.TRAILING);
    }

    private JButton createButton(String iconURL, String i18nKey) {
        JButton button = new JButton(IconLoader.getIcon(iconURL));
        button.setToolTipText(CalraLiaUtil.getString(i18nKey));
        button.setVerticalAlignment(SwingConstants.CENTER);
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setMargin(CalraLiaConst.NONE_INSETS);
        return button;
    }

    /**
     * Fills the localized summary template's placeholders with page and row figures; row positions
     * are shown 1-based.
     */
    public void updateUIState() {
        isAdjusting = true;
        String context = summaryContext.replaceFirst("%p", pageable.getCurrentPageIndex() + "");
        context = context.replaceFirst("%ps", pageable.getPageTotalCount() + "");
        context = context.replaceFirst("%first", (getFirstRowIndex() + 1) + "");
        context = context.replaceFirst("%last", (getLastRowIndex() + 1) + "");
        context = context.replaceFirst("%sum", pageable.getTotalRowCount() + "");

        summary.setText(" " + context);
        String rowSize;
        // Integer.MAX_VALUE is the pager's show-all size, so it maps back to the show-all entry.
        if (pageable.getPageRowSize() == Integer.MAX_VALUE) {
            rowSize = TTable.showAllText;
        } else {
            rowSize = pageable.getPageRowSize() + "";
        }
        // A size typed by the user may not be in the list, so it is written into the editable
        // field instead of being selected.
        if (PointMath.indexOf(items, rowSize) >= 0) {
            pageRowSizeSelection.setSelectedItem(rowSize);
        } else {
            pageRowSizeSelection.getEditor().setItem(rowSize);
        }
        // Leaves the field alone while the user is typing in it.
        if (!currentPage.hasFocus()) {
            currentPage.setText(pageable.getCurrentPageIndex() + "");
        }
        firstPage.setEnabled(canGoFirstPage());
        prePage.setEnabled(canGoPreviousPage());
        nextPage.setEnabled(canGoNextPage());
        lastPage.setEnabled(canGoLastPage());
        isAdjusting = false;
    }

    /**
     * Zero-based index of the first row on the current page, capped at the last row. For example,
     * page 3, size 20 and 45 rows give min(40, 44) = 40, shown as 41. With no rows it is -1, shown
     * as 0.
     */
    private int getFirstRowIndex() {
        return Math.min((pageable.getCurrentPageIndex() - 1) * pageable.getPageRowSize(), pageable.getTotalRowCount() - 1);
    }

    /**
     * Caps the page end at the last row: continuing the example, min(59, 44) = 44, shown as 45
     * rather than 60.
     */
    private int getLastRowIndex() {
        return Math.min(getFirstRowIndex() + pageable.getPageRowSize() - 1, pageable.getTotalRowCount() - 1);
    }

    /**
     * All four checks require at least one page, so every button is disabled on an empty table.
     */
    private boolean canGoFirstPage() {
        return pageable.getPageTotalCount() > 0 && pageable.getCurrentPageIndex() != 1;
    }

    private boolean canGoPreviousPage() {
        return pageable.getPageTotalCount() > 0 && pageable.getCurrentPageIndex() > 1;
    }

    private boolean canGoNextPage() {
        return pageable.getPageTotalCount() > 0 && pageable.getCurrentPageIndex() < pageable.getPageTotalCount();
    }

    private boolean canGoLastPage() {
        return pageable.getPageTotalCount() > 0 && pageable.getCurrentPageIndex() != pageable.getPageTotalCount();
    }

    public void actionPerformed(ActionEvent e) {
        if (isAdjusting) {
            return;
        }
        Object source = e.getSource();
        if (source == pageRowSizeSelection) {
            long now = System.currentTimeMillis();
            // Because the combo is editable, typed text also arrives here as the selected item;
            // text that is neither show-all nor an integer is ignored.
            String value = (String) pageRowSizeSelection.getSelectedItem();
            int pageRowSize;
            if (TTable.showAllText.equals(value)) {
                pageRowSize = Integer.MAX_VALUE;
            } else {
                try {
                    pageRowSize = Integer.parseInt(value);
                } catch (Exception ex) {
                    return;
                }
            }
            if (now - lastActionTime < 1000 && pageRowSize == pageable.getPageRowSize()) {
                // ignore repeats of the same size within a second of the previous one
                return;
            }
            // Only accepted events move the timestamp.
            lastActionTime = now;
            pageable.setPageRowSize(pageRowSize);
        } else if (source == currentPage) {
            // Text that does not parse is dropped silently; the focus listener restores the
            // displayed page when focus leaves.
            try {
                String valueText = currentPage.getText();
                int value = Integer.parseInt(valueText.trim());
                pageable.setCurrentPageIndex(value);
            } catch (Exception ex) {
            }
        } else if (source == firstPage) {
            // The navigation calls do not touch the controls directly; the redraw happens through
            // the pager's page listener.
            pageable.firstPage();
        } else if (source == prePage) {
            pageable.previousPage();
        } else if (source == nextPage) {
            pageable.nextPage();
        } else if (source == lastPage) {
            pageable.lastPage();
        }
    }
}
