/*
 * Adds a "Total" row above and below the not-used-inventory list, with a help label under the
 * bottom row. Each InventortyNotUsedTotalPane holds a one-row table with no header that shares the
 * list table's column model, so the total rows line up and resize with the list. setData fills
 * both panes from an InventoryNotUsedTotal and attaches them to the list's scroll pane. For any
 * other value, including null, it detaches them.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryNotUsedInMonthsResult;
import bb.common.InventoryNotUsedTotal;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import calralia.table.TTableColumn;

public class InventortyNotUsedTotalTablePane extends JPanel implements ListUIInfoPane
{
    
	/**
	 * The list's own table; both summary tables share its column model, and setVO raises its
	 * minimum column widths to fit the totals.
	 */
	private HyperElementTable parentTable;

	private InventortyNotUsedTotalPane topPane;
	private InventortyNotUsedTotalPane bottomPane;
	private JPanel lbPane = new JPanel();
	private JLabel lbHelp = new JLabel();
	private JPanel southPane = new JPanel(new BorderLayout());
	private InventoryNotUsedListUI listUI;

	/**
	 * The panes are attached to the list's scroll pane here, so they are present, still empty,
	 * before setData is first called.
	 */
	public InventortyNotUsedTotalTablePane(InventoryNotUsedListUI listUI)
	{
		this.listUI = listUI;
		lbHelp.setText(WareHouseUtil.getString("InventortyNotUsedTotalTablePane.super"));
		lbHelp.setHorizontalAlignment(SwingConstants.LEFT);
		lbPane.setLayout(new BorderLayout());
		lbPane.add(lbHelp, BorderLayout.WEST);
		parentTable = listUI.getTable();
		topPane = new InventortyNotUsedTotalPane(listUI);
		bottomPane = new InventortyNotUsedTotalPane(listUI);
		lbHelp.setBackground(bottomPane.getBackground());
		listUI.getScrollPane().add(topPane, BorderLayout.NORTH);
		southPane.add(bottomPane, BorderLayout.CENTER);
		southPane.add(lbPane, BorderLayout.SOUTH);
		listUI.getScrollPane().add(southPane, BorderLayout.SOUTH);
	}

    public void setData(Object data)
    {
    	if(data instanceof InventoryNotUsedTotal)
    	{
        // Re-adding restores panes removed by an earlier non-total call; Swing's add first removes
        // a component from its current parent, so repeated calls do not duplicate it.
        listUI.getScrollPane().add(topPane, BorderLayout.NORTH);
        listUI.getScrollPane().add(southPane, BorderLayout.SOUTH);
    		InventoryNotUsedTotal total = (InventoryNotUsedTotal) data;
    		topPane.setVO(total);
    		bottomPane.setVO(total);
    	}
    	else
    	{
            // Any value that is not an InventoryNotUsedTotal hides both total rows and the help
            // label.
            listUI.getScrollPane().remove(topPane);
            listUI.getScrollPane().remove(southPane);
    	}
    }

    public String getLayoutLocation()
    {
        return null;
    }

	private class InventortyNotUsedTotalPane extends JScrollPane
	{
		private HyperElementTable table = new HyperElementTable()
		{
			public void paintComponent(Graphics g)
			{
				invalidateRows = false; //this sentence is important
				invalidateColumns = false; //this sentence is important
				super.paintComponent(g);
			}
		};

		public InventortyNotUsedTotalPane(InventoryNotUsedListUI listUI)
		{
			table.registerElementClassAttributes(BB2Node.class, InventoryNotUsedListUI.initAPAgingTableAttributes());
			table.initExtendColumn();
			// Sharing the parent's column model keeps widths and column order in step with the
			// list; the header is dropped because the list already shows one.
			table.setColumnModel(parentTable.getColumnModel());
			table.setTableHeader(null); //set null aims to make the Pane don't display table header
			setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			this.getViewport().add(table);
		}

		/**
		 * The data box is cleared first, so a null total leaves the pane empty instead of showing
		 * the previous totals.
		 */
		public void setVO(InventoryNotUsedTotal total)
		{
			table.getDataBox().clear();
			if (total == null)
				return;
			// Only the location label and the two extended cost totals are set; unit costs and
			// on-hand are explicitly null for the total row.
			InventoryNotUsedInMonthsResult vo = new InventoryNotUsedInMonthsResult();
			vo.setLocate(WareHouseUtil.getString("InventortyNotUsedTotalTablePane.Total"));
			vo.setExtAvgCost(total.getTotalAvgCost());
			vo.setExtStdCost(total.getTotalStdCost());
			vo.setAvgCost(null);
			vo.setStdCost(null);
			vo.setOnhand(null);
			table.addElement(vo);
			// The columns are looked up by the "bb2." names registered through
			// initAPAgingTableAttributes, and each minimum pack width is raised to the widest cell
			// in the total row so the list never packs these columns narrower than the totals.
			TTableColumn colomn = parentTable.getColumnByName("bb2.locate");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));
			colomn = parentTable.getColumnByName("bb2.extAvgCost");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));
			colomn = parentTable.getColumnByName("bb2.extStdCost");
			colomn.setMinPackWidth(table.widestCellInColumn(colomn));
		}

		/**
		 * The height is forced to one row plus 2 pixels so the pane shows exactly the total row;
		 * the width stays as the scroll pane computes it.
		 */
		public Dimension getPreferredSize()
		{
			Dimension size = super.getPreferredSize();
			size.height = table.getRowHeight()+2;
			return size;
		}
	}
}
