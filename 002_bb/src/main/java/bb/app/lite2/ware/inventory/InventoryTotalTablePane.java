/*
 * Shows a one-row totals strip above an inventory list table. The strip is a scroll pane holding a
 * header-less table that shares the list table's column model, so its cells sit under the list's
 * own columns. A listener copies the list's horizontal scroll value into the strip, keeping both
 * aligned. setData adds the strip to the list's scroll pane and fills it when given an
 * InventoryTotalCostResult, and removes it for any other value. Filling it also raises the minimum
 * pack width of three list columns so the totals fit.
 */
package bb.app.lite2.ware.inventory;

import bb.app.lite2.ware.warehouse.InventoryListListUI;
import bb.common.InventoryListResult;
import bb.common.InventoryTotalCostResult;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.ware.WareHouseUtil;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableCellRenderer;

import calralia.table.TTableColumn;

public class InventoryTotalTablePane extends JPanel implements ListUIInfoPane
{
	/**
	 * The list table whose column model the totals table reuses and whose part, list price and
	 * cost columns get wider minimum pack widths.
	 */
	private HyperElementTable	parentTable;

	private InventortyTotalPane	topPane;

	private InventoryListListUI					listUI;

	/**
	 * Holder for the totals pane; this holder, not the outer panel, is what gets added to and
	 * removed from the list's scroll pane.
	 */
	JPanel									pane	= new JPanel(new BorderLayout());

	public InventoryTotalTablePane(InventoryListListUI listUI)
	{
		this.listUI = listUI;
		parentTable = listUI.getTable();
		topPane = new InventortyTotalPane(listUI);
		pane.add(this.topPane);
		// The strip is placed in the NORTH slot as soon as the pane is built, before any data
		// arrives.
		listUI.getScrollPane().add(pane, BorderLayout.NORTH);
	}

	public void setData(Object data)
	{
		// Any other value, null included, takes the else branch and removes the strip.
		if ((data instanceof InventoryTotalCostResult))
		{
			// Adding again on each call brings the strip back after an earlier call removed it.
			listUI.getScrollPane().add(this.pane, BorderLayout.NORTH);
			InventoryTotalCostResult total = (InventoryTotalCostResult) data;
			this.topPane.setVO(total);
		}
		else
		{
			listUI.getScrollPane().remove(this.pane);
		}
	}

	public String getLayoutLocation()
	{
		return null;
	}

	private class InventortyTotalPane extends JScrollPane
	{
		/**
		 * Labels for column 0, which getValueAt picks by row index from 0 to 6.
		 */
		private String	onHandTotalString		= WareHouseUtil.getString("InventoryTotalTablePane.OnHandTotal");
		private String	inQATotalString			= WareHouseUtil.getString("InventoryTotalTablePane.InQATotal");

		private String	inWIPTotalString		= WareHouseUtil.getString("InventoryTotalTablePane.InWIPTotal");

		private String	inSIPTotalString		= WareHouseUtil.getString("InventoryTotalTablePane.InSIPTotal");

		private String	onLoanTotalString		= WareHouseUtil.getString("InventoryTotalTablePane.OnLoanTotal");

		private String	inSTOTotalString		= WareHouseUtil.getString("InventoryTotalTablePane.InSTOTotal");

		private String	inventoryTotalString	= WareHouseUtil.getString("InventoryTotalTablePane.InventoryTotal");

		private HyperElementTable	table					= new HyperElementTable()
															{
																private CenteredRenderer			renderer		= new CenteredRenderer();
																private CostNumberwithTwoRenderer	numberRenderer	= new CostNumberwithTwoRenderer();

																public void paintComponent(Graphics g)
																{
																	this.invalidateRows = false;
																	this.invalidateColumns = false;
																	super.paintComponent(g);
																}

																public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
																{
																	Component render = super.prepareRenderer(renderer, row, col);
																	// Columns 0, 9 and 10 get the highlight background;
																	// they are the same three columns given custom
																	// renderers in getCellRenderer.
																	if ((col == 0) || (col == 9) || (col == 10))
																	{
																		render.setBackground(FreeUtil.HighLighter);
																	}
																	return render;
																}

																public Object getValueAt(int row, int column)
																{
																	// Column 0 shows a fixed label by row: 0 gives the
																	// on-hand total label, 1 the QA total, and so on up
																	// to 6 for the inventory total. Rows above 6 and all
																	// other columns fall through to the stored element.
																	// setVO adds one element, so row 0 is normally the
																	// only row shown.
																	if (column == 0)
																	{
																		if (row == 0)
																		{
																			return onHandTotalString;
																		}
																		if (row == 1)
																		{
																			return inQATotalString;
																		}
																		if (row == 2)
																		{
																			return inWIPTotalString;
																		}
																		if (row == 3)
																		{
																			return inSIPTotalString;
																		}
																		if (row == 4)
																		{
																			return onLoanTotalString;
																		}
																		if (row == 5)
																		{
																			return inSTOTotalString;
																		}
																		if (row == 6)
																		{
																			return inventoryTotalString;
																		}
																	}
																	return super.getValueAt(row, column);
																}

																public TableCellRenderer getCellRenderer(int row, int column)
																{
																	if (column == 0)
																	{
																		return this.renderer;
																	}
																	if (column == 9)
																	{
																		return this.numberRenderer;
																	}
																	if (column == 10)
																	{
																		// Column 10 gets a new renderer on each call, while
																		// columns 0 and 9 reuse the fields above.
																		return new PriceNumberwithTwoRenderer();
																	}

																	return super.getCellRenderer(row, column);
																}
															};

		public InventortyTotalPane(InventoryListListUI listUI)
		{
			// The attribute set comes from the inventory list search pane, so the totals row binds
			// properties the same way as the list rows.
			this.table.registerElementClassAttributes(BB2Node.class,
					InventoryHomePageSearchInventoryPane.initInventoryListListUITableAttribute(true));
			this.table.initExtendColumn();
			// With a shared column model, widths and column moves in the list table apply here
			// too; the header is dropped because the list table above already shows one.
			this.table.setColumnModel(InventoryTotalTablePane.this.parentTable.getColumnModel());
			this.table.setTableHeader(null);
			// Neither scroll bar shows; scrolling is driven by the listener below.
			setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			getViewport().add(this.table);

			// The list's horizontal scroll value is copied into this pane's hidden bar; for
			// example, scrolling the list to 120 sets this bar to 120, so the total cells stay
			// under their columns.
			listUI.getScroll().getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener()
			{
				@Override
				public void adjustmentValueChanged(AdjustmentEvent e)
				{
					InventortyTotalPane.this.getHorizontalScrollBar().setValue(e.getValue());
				}
			});
		}

		public void setVO(InventoryTotalCostResult total)
		{
			// Clearing first means a null total leaves the strip empty instead of showing the
			// previous totals.
			this.table.getDataBox().clear();

			if (total == null)
			{
				return;
			}

			// The totals are packed into an InventoryListResult so the shared columns read them
			// through the same properties as list rows: on-hand average cost as cost, on-hand
			// standard cost, and on-hand list price.
			InventoryListResult result = new InventoryListResult();
			result.setCost(total.getTotalOnhandAvgCost());
			result.setStandardCost(total.getTotalOnhandStdCost());
			result.setListPrice(total.getTotalOnhandListPrice());

			this.table.addElement(result);
			TTableColumn colomn = InventoryTotalTablePane.this.parentTable.getColumnByName("bb2.part");
			// Each of the three columns gets a minimum pack width no smaller than the widest cell
			// of the totals table, so packing the list columns does not cut off a total.
			colomn.setMinPackWidth(this.table.widestCellInColumn(colomn));

			colomn = InventoryTotalTablePane.this.parentTable.getColumnByName("bb2.listPrice");
			colomn.setMinPackWidth(this.table.widestCellInColumn(colomn));

			colomn = InventoryTotalTablePane.this.parentTable.getColumnByName("bb2.cost");
			colomn.setMinPackWidth(this.table.widestCellInColumn(colomn));
		}

		public Dimension getPreferredSize()
		{
			Dimension size = super.getPreferredSize();
			// Height is one row plus 3 pixels, to fit the single element setVO adds; a 20-pixel
			// row gives 23.
			size.height = (this.table.getRowHeight() * 1 + 3);
			return size;
		}
	}
}
