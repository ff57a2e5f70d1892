/*
 * Window with two read-only totals, the stock value at average cost and at standard cost. The
 * constructor builds the labels and fields, and setVO fills them from an InventoryTotalResult.
 */
package bb.gui.ware.warehouse;

import bb.common.InventoryTotalResult;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The value of all the stock of the company, at average cost and at standard cost.
 */
public class InventoryTotalUI extends ClientUI
{
	private static final long serialVersionUID = 1L;

	private DisplayTextField txtByAvgCost = new DisplayTextField();

	private DisplayTextField txtByStdCost = new DisplayTextField();

	public InventoryTotalUI()
	{
		setLayout(new BorderLayout());
		JPanel pane = new JPanel(new TableLayout(10, 5));
		pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pane.add(new JLabel(WareHouseUtil.getString("InventoryTotalUI.ByAvgCost")));
		pane.add(txtByAvgCost);
		pane.add(new JLabel(WareHouseUtil.getString("InventoryTotalUI.ByStdCost")));
		pane.add(txtByStdCost);
		// Placed at NORTH, so the two rows stay at the top at their own height instead of filling
		// the window.
		add(pane, BorderLayout.NORTH);
		setTitle(WareHouseUtil.getString("InventoryTotalUI.Title"));
		// Called last, after the title and the content are in place.
		ClientUtil.setupWindow(this);
	}

	public void setVO(InventoryTotalResult vo)
	{
		// A null result leaves the fields as they were, which is empty on a new window.
		if (vo == null)
			return;
		// Both totals go through getNumberString, so they share one number format.
		txtByAvgCost.setText(ClientUtil.getNumberString(vo.getTotalInWareHouseByAvgCost()));
		txtByStdCost.setText(ClientUtil.getNumberString(vo.getTotalInWareHouseByStdCost()));
	}
}
