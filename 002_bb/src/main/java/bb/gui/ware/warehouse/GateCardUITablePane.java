/*
 * Table panel for gate card items. The constructor registers ten columns on a HyperElementTable
 * for BB2Node rows, then wraps the table in a scroll pane. Each column is named by a property path
 * string and a header text from the bundle. The three quantity columns use a right-aligned
 * renderer and the status column a status renderer. The owner fills the rows through getItemTable.
 */
package bb.gui.ware.warehouse;

import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;

/**
 * The items of a gate card (GateCardItemVO): the part, the quantity to let out and what was let
 * out already, the order it is for and the status.
 */
public class GateCardUITablePane extends JPanel
{
	private static final long serialVersionUID = 1L;

	HyperElementTable itemTable = new HyperElementTable();

	public GateCardUITablePane()
	{
		super(new BorderLayout());
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Reads the item number through the key object, as the print generator does with getPk().
		attributes.add(HyperElementTable.createClientProperty("bb2.pk.gateCardItemNumber", WareHouseUtil.getString("GateCardUITablePane.Item"), false));
		// The part column is read as a PartPK built from partNumber and partType and drawn by
		// PartWithoutPARenderer; the part type also gets its own column next.
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("GateCardUITablePane.PartNumber"), false, new PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("GateCardUITablePane.PartType"), false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.gateCardItemComments",
				WareHouseUtil.getString("GateCardUITablePane.Comments"), false);
		// Comments is the only column marked to take extra width.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		attributes.add(HyperElementTable.createClientProperty("bb2.outQuantity", WareHouseUtil.getString("GateCardUITablePane.OutQty"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.outedQuantity", WareHouseUtil.getString("GateCardUITablePane.OutedQty"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.checkQuantity", WareHouseUtil.getString("GateCardUITablePane.CheckQty"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.outUnit", WareHouseUtil.getString("GateCardUITablePane.Unit"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.purchaseOrderItemNumber", WareHouseUtil.getString("GateCardUITablePane.POItem"),
				false));
		attributes.add(HyperElementTable.createClientProperty("bb2.status", WareHouseUtil.getString("GateCardUITablePane.Status"), false,
				new StatusRenderer()));
		// The columns apply to rows of type BB2Node, so rows must be BB2Node elements for these
		// paths to be read.
		itemTable.registerElementClassAttributes(BB2Node.class, attributes);
		// Called after registration, as in the other tables of this package.
		itemTable.initExtendColumn();
		add(new JScrollPane(itemTable), BorderLayout.CENTER);
	}

	/**
	 * Hands out the table itself, so callers can fill it and listen to it directly.
	 */
	public HyperElementTable getItemTable()
	{
		return itemTable;
	}
}
