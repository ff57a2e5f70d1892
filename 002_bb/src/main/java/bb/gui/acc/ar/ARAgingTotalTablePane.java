/*
 * Shows aging totals in two header-less tables placed above and below the aging list, each with
 * one row per AccountAgingTotalResult. Both share the list table's column model, so their columns
 * follow the list's widths and order. After filling, they raise the list's minimum pack widths so
 * total amounts fit. setData is the entry point: a non-empty collection fills and attaches both
 * tables, and anything else detaches them.
 */
package bb.gui.acc.ar;

import bb.common.AccountAgingTotalResult;
import bb.common.CustomerStatementTotalResult;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import calralia.table.TTableColumn;

public class ARAgingTotalTablePane extends JPanel implements ListUIInfoPane {
	private HyperElementTable parentTable;
	private ARAgingTotalPane topPane;
	private ARAgingTotalPane bottomPane;
	private ARAgingListUI listUI;

	public ARAgingTotalTablePane(ARAgingListUI listUI) {
		this.listUI = listUI;
		// The list's table is read here, so it must already exist when the list asks for its info
		// pane.
		this.parentTable = listUI.getTable();
		topPane = new ARAgingTotalPane(listUI);
		bottomPane = new ARAgingTotalPane(listUI);
		// Adding a component that already has a parent moves it rather than duplicating it, so
		// setData can re-add these panes safely.
		listUI.getScrollPane().add(topPane, BorderLayout.NORTH);
		listUI.getScrollPane().add(bottomPane, BorderLayout.SOUTH);
	}


	/**
	 * Both panes receive the same items, so the top and bottom tables show identical totals.
	 */
	public void setData(Object data) {
		//有data则把合计面板添加到listui，否则移除
		if (data instanceof Collection && (!(data instanceof Collection) || !((Collection) data).isEmpty())) {
			listUI.getScrollPane().add(topPane, BorderLayout.NORTH);
			listUI.getScrollPane().add(bottomPane, BorderLayout.SOUTH);
			Collection items = (Collection) data;
			topPane.setVO(items);
			bottomPane.setVO(items);
		} else {
			listUI.getScrollPane().remove(topPane);
			listUI.getScrollPane().remove(bottomPane);
		}
	}

	public String getLayoutLocation() {
		return null;
	}


	private class ARAgingTotalPane extends JScrollPane{
		private HyperElementTable table = new HyperElementTable() {
			private CenteredRenderer renderer = new CenteredRenderer();

			public void paintComponent(Graphics g) {
				invalidateRows = false;
				invalidateColumns = false;
				super.paintComponent(g);
			}

			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component render = super.prepareRenderer(renderer, row, col);
				// Under the first builder's layout, columns 6 to 15 (currency through the over-365
				// bucket) are painted green.
				if(col!=0 && col!=1 && col!=2 && col!=3 && col!=4 && col!=5 && col!=16){
					render.setBackground(Color.green);
				}
				return render;
			}

			public Object getValueAt(int row, int column) {
				// Terms and average days to pay show blank, because total rows carry no values for
				// them.
				if (column == 4) {
					return "";
				} else if (column == 5) {
					return "";
				}
				return super.getValueAt(row, column);
			}

			public TableCellRenderer getCellRenderer(int row, int column) {
				// Column 0 holds the Total label, 4 the blanked terms and 15 the over-365 bucket;
				// these three share one centered renderer.
				if (column == 0 || column == 4 || column == 15) {
					return renderer;
				} else {
					return super.getCellRenderer(row, column);
				}
			}
		};

		public ARAgingTotalPane(ARAgingListUI listUI) {
			table.registerElementClassAttributes(BB2Node.class, ARAgingListUI.initARAgingTableAttributes(true));
			// Sharing the list's column model keeps widths and order in step. Because header and
			// scroll bars are removed, getPreferredSize must size the pane to show every row.
			table.setColumnModel(parentTable.getColumnModel());
			table.setTableHeader(null);
			setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
			setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
			getViewport().add(table);
		}

		public void setVO(Collection items) {
			// Clearing first lets repeated calls replace the rows; empty input leaves the table
			// empty.
			table.getDataBox().clear();
			if (items == null || items.isEmpty()) return;

			AccountAgingTotalResult item;
			for (Iterator it = items.iterator(); it.hasNext();) {
				item = (AccountAgingTotalResult) it.next();

				CustomerStatementTotalResult vo = new CustomerStatementTotalResult();

				// Each total row puts the localized Total text in the ID column and copies the
				// currency and the bucket amounts.
				vo.setCustomerId(AccountingUtil.getString("ARAgingTotalTablePane.Total"));
				vo.setCurrency(item.getCurrency());
				vo.setTotalBalance(item.getTotalDue());
				vo.setCurrent(item.getCurrent());
				vo.setDue1To30Total(item.getD01_30());
				vo.setDue31To60Total(item.getD31_60());
				vo.setDue61To90Total(item.getD61_90());
				vo.setDue91Total(item.getD90_plus());
				vo.setDue91To120Total(item.getD91_120());
				vo.setDue121To180Total(item.getD121_180());
				vo.setDue181To365Total(item.getD181_365());
				vo.setDue366Total(item.getD365_plus());
				table.addElement(vo);
			}

			// Each list column that shows a total gets a minimum pack width equal to its widest
			// total cell, so packing the list to its own rows does not cut off a wider total.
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

			colomn = parentTable.getColumnByName("bb2.due91To120Total");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));

			colomn = parentTable.getColumnByName("bb2.due121To180Total");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));


			colomn = parentTable.getColumnByName("bb2.due181To365Total");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));

			colomn = parentTable.getColumnByName("bb2.due366Total");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));
		}
		
		public Dimension getPreferredSize() {
			Dimension size = super.getPreferredSize();
			// Height is row height times row count plus 2, so two rows of 16 pixels give 34, and
			// no rows give 2.
			size.height = table.getRowHeight() * table.getRowCount() + 2;
			return size;
		}
	}

}
