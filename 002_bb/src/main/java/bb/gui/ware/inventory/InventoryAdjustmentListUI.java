/*
 * Abstract list of inventory adjustments built on AbstractListUI, with the query and the count
 * left to subclasses. It supplies the value class of its rows, an InventoryAdjustmentActionManager
 * that owns this list, and a ten-column HyperElementTable. Each column reads one bb2.* property of
 * a BB2Node row and takes its header from a WareHouseUtil string. The id column is a hyperlink,
 * and a click on it runs the detail action of the list's action manager.
 */
package bb.gui.ware.inventory;

import bb.app.lite2.ware.inventory.InventoryAdjustmentActionManager;
import bb.common.InventoryAdjustmentVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperLinkAction;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * List of inventory adjustments (InventoryAdjustmentVO): the part, the on-hand quantity and cost
 * before and after, who counted and when. Subclasses give the query; clicking an id opens the
 * adjustment.
 */
public abstract class InventoryAdjustmentListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	public InventoryAdjustmentListUI()
	{
		super(false);
	}

	protected AbstractActionManager createActionManager()
	{
		// The manager is created with this list as its owner; the id link later reaches it through
		// getActionManager().
		return new InventoryAdjustmentActionManager(this);
	}

	protected Class getVOClass()
	{
		// The rows this list shows are of this class.
		return InventoryAdjustmentVO.class;
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		// Columns appear in the order they are added to this list, which is then registered for
		// BB2Node rows.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.ii", WareHouseUtil.getString("InventoryAdjustmentListUI.Id"), false,
				new CenteredHyperRenderer()));
		// This path names a PartPK made of the row's partNumber and partType, which
		// PartWithoutPARenderer draws.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("InventoryAdjustmentListUI.PartNumber"), false, new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("InventoryAdjustmentListUI.PartType"), false,
				new CenteredRenderer()));
		// The old and new on-hand and cost columns come in before-and-after pairs, all
		// right-aligned.
		attributes.add(HyperElementTable.createClientProperty("bb2.oldOnhandQty", WareHouseUtil.getString("InventoryAdjustmentListUI.OldOnhand"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.newOnhandQty", WareHouseUtil.getString("InventoryAdjustmentListUI.NewOnhand"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.oldCost", WareHouseUtil.getString("InventoryAdjustmentListUI.OldCost"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.newCost", WareHouseUtil.getString("InventoryAdjustmentListUI.NewCost"), false,
				new RightRenderer()));
		// No renderer is given, so countedBy uses the table's default one.
		attributes.add(HyperElementTable.createClientProperty("bb2.countedBy", WareHouseUtil.getString("InventoryAdjustmentListUI.CountedBy"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.countedDate", WareHouseUtil.getString("InventoryAdjustmentListUI.CountedDate"), false,
				new DateRenderer()));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.comments", WareHouseUtil.getString("InventoryAdjustmentListUI.Comments"),
				false);
		// Only the comments column takes up any width left over after the other columns.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		table.registerElementClassAttributes(BB2Node.class, attributes);
		// Called after the attributes are registered, so the table already knows every column.
		table.initExtendColumn();
		table.setHyperAction("bb2.ii", new HyperLinkAction()
		{
			public void hyperLinkClicked(int row, int col, Object value)
			{
				// The clicked row, column and value are not passed on; the detail action is run
				// with a null event.
				getActionManager().getDetailAction().actionPerformed(null);
			}
		});
		return table;
	}
}
