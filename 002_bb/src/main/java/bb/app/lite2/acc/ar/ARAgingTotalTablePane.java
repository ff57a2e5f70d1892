/*
 * Shows the aging list's totals as extra rows above and below the list, inside its scroll pane.
 * Two inner panes share the list table's column model and have no header, so their cells line up
 * under the list's own columns. setData turns each total result into a customer-statement row
 * labelled Total and raises the shared columns' minimum pack width to fit those cells. When there
 * is no data, both panes are removed.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountAgingTotalResult;
import bb.common.CustomerStatementTotalResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;

import calralia.table.TTableColumn;

public class ARAgingTotalTablePane extends JPanel implements ListUIInfoPane {

    private HyperElementTable parentTable;

    private ARAgingTotalPane topPane;
    private ARAgingTotalPane bottomPane;
    private ARAgingListUI listUI;

    public ARAgingTotalTablePane(ARAgingListUI listUI) {
        this.listUI = listUI;
        parentTable = listUI.getTable();

        topPane = new ARAgingTotalPane(listUI);
        bottomPane = new ARAgingTotalPane(listUI);

        listUI.getScrollPane().add(topPane, BorderLayout.NORTH);
        listUI.getScrollPane().add(bottomPane, BorderLayout.SOUTH);
    }

    public void setData(Object obj) {
        // The condition holds only for a non-empty Collection: null, other types and empty
        // collections remove both panes, and a later call with totals adds them back.
        if(obj instanceof Collection && (!(obj instanceof Collection) || !((Collection)obj).isEmpty())) {
            listUI.getScrollPane().add(topPane, BorderLayout.NORTH);
            listUI.getScrollPane().add(bottomPane, BorderLayout.SOUTH);
            Collection totals = (Collection) obj;
            topPane.setVO(totals);
            bottomPane.setVO(totals);
        }
        else {
            listUI.getScrollPane().remove(topPane);
            listUI.getScrollPane().remove(bottomPane);
        }
    }

    public String getLayoutLocation() {
        return null;
    }

    private class ARAgingTotalPane extends JScrollPane {
        private  HyperElementTable table = new HyperElementTable() {
            private CenteredRenderer renderer = new CenteredRenderer();

            public void paintComponent(Graphics g) {
                invalidateRows = false;
                invalidateColumns = false;
                super.paintComponent(g);
            }

            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
            	Component render = super.prepareRenderer(renderer, row, col);
                // Columns 0 to 3 and 11 keep their normal background; every other column is
                // painted with the highlight color.
                if(col != 0 && col != 1 && col != 2 && col != 3 &&col !=11)
                    render.setBackground(FreeUtil.HighLighter);
                return render;
            }

            public Object getValueAt(int row, int column) {
            	// Columns 3 and 11 always show blank in the total rows, whatever the converted row
            	// holds.
            	if(column==11||column==3){
            		return "";
            	}
            	return super.getValueAt(row,column);
            }
            
            public TableCellRenderer getCellRenderer(int row, int column) {
            	// Columns 0, 3 and 11 use the shared centered renderer, so the Total label appears
            	// centered.
            	if(column==0||column==3 || column == 11){
            		return renderer;
            	}
            	return super.getCellRenderer(row,column);
            }
        };

        public ARAgingTotalPane(ARAgingListUI listUI) {
        	table.registerElementClassAttributes(BB2Node.class,ARAgingListUI.initARAgingTableAttributes(true));        	
             // Reusing the list table's column model keeps widths and order in step with the list;
             // the header is dropped so only data rows show.
             table.setColumnModel(parentTable.getColumnModel());
            table.setTableHeader(null);
            this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            this.getViewport().add(table);
        }

        public void setVO(Collection allvalues) {
            // Clearing first makes each call replace the rows rather than append; on null or empty
            // input the table is left with no rows.
            table.getDataBox().clear();
            if (allvalues == null || allvalues.isEmpty()) return;

            Iterator it = allvalues.iterator();
            while(it.hasNext()) {
                // Every element must be an AccountAgingTotalResult, or the cast throws; the
                // customer ID column carries the localized Total label instead of an ID.
                AccountAgingTotalResult total = (AccountAgingTotalResult) it.next();
                CustomerStatementTotalResult vo = new CustomerStatementTotalResult();
                vo.setCustomerId(AccountingUtil.getString("ARAgingTotalTablePane.Total"));
                vo.setCurrency(total.getCurrency());
                vo.setTotalBalance(total.getTotalDue());
                vo.setCurrent(total.getCurrent());
                vo.setDue1To30Total(total.getD01_30());
                vo.setDue31To60Total(total.getD31_60());
                vo.setDue61To90Total(total.getD61_90());
                vo.setDue91Total(total.getD90_plus());

                table.addElement(vo);
            }
            // Each named column of the list table gets a minimum pack width of its widest total
            // cell, so packing the list's columns cannot make them narrower than the totals; only
            // these seven columns are adjusted.
            TTableColumn colomn = parentTable.getColumnByName("bb2.customerId");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
            colomn = parentTable.getColumnByName("bb2.totalBalance");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
            colomn = parentTable.getColumnByName("bb2.current");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
            colomn = parentTable.getColumnByName("bb2.due1To30Total");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
            colomn = parentTable.getColumnByName("bb2.due31To60Total");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
            colomn = parentTable.getColumnByName("bb2.due61To90Total");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
            colomn = parentTable.getColumnByName("bb2.due91Total");
            colomn.setMinPackWidth(table.widestCellInColumn(colomn));
        }

        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            // Scroll bars are disabled, so the height is sized to show exactly the rows present
            // plus two pixels: two rows of height 18 give 38, and no rows give 2.
            size.height = table.getRowHeight() * table.getRowCount() + 2; // add margins
            return size;
        }
    }
}
