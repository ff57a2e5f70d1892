/*
 * Shows the vendors of a part or of a tool in a table whose columns are set once in the
 * constructor. installTableData turns a BB2Part into the vendor list fetched from the server, then
 * hands that list to the base table. The isTool flag is fixed at construction and picks which
 * manager answers: the manufacturing manager for tools, the engineering manager for parts. Data
 * that is not a BB2Part goes to the base table unchanged.
 */
package bb.gui.eng.part;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.BooleanRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;

/**
 * The vendors of a part or tool (PartVendorVO): vendor, price, lead time and the dates of the
 * price. Given a BB2Part, installTableData fetches the vendors of that part from the server.
 */
public class PartVendorTable extends HyperElementTable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set once by the constructor and read on every installTableData call to choose the server
	 * query.
	 */
	private boolean isTool = false;

	/**
	 * editable lets the price columns be edited, showCost adds the last purchase cost, showLastPO
	 * the last purchase order of the vendor.
	 */
	public PartVendorTable(boolean editable, boolean showCost, boolean showLastPO, boolean isTool)
	{
		this.isTool = isTool;
		// Columns appear in the order they are added: nine fixed columns, then last cost and last
		// PO when asked for, then remarks. For example, showCost false and showLastPO true gives 9
		// + 1 + 1 = 11 columns.
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty("bb2.vendorId", EngineeringUtil.getString("PartVendorTable.Vendor"), false,
				new VendorRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.vendorName", EngineeringUtil.getString("PartVendorTable.VendorName"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.preferred", EngineeringUtil.getString("PartVendorTable.Preferred"), false,
				new BooleanRenderer()));
		// Only price, lead time and remarks follow the editable flag; every other column is always
		// read-only.
		attributes.add(HyperElementTable.createClientProperty("bb2.vendorPrice", EngineeringUtil.getString("PartVendorTable.Price"), editable,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.vendorCurrency", EngineeringUtil.getString("PartVendorTable.Currency"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.poUnit", EngineeringUtil.getString("PartVendorTable.POUnit"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.vendorLeadTime", EngineeringUtil.getString("PartVendorTable.LeadTime"), editable,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.effectiveDate", EngineeringUtil.getString("PartVendorTable.EffectiveDate"), false,
				new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.overdueDate", EngineeringUtil.getString("PartVendorTable.OverdueDate"), false,
				new DateRenderer()));
		if (showCost)
			attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchaseCost", EngineeringUtil.getString("PartVendorTable.LastCost"),
					false, new RightRenderer()));
		if (showLastPO)
			attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchaseOrderNumber", EngineeringUtil.getString("PartVendorTable.LastPO"),
					false, new PoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.remarks", EngineeringUtil.getString("PartVendorTable.Remarks"), editable, true));
		// The columns are registered for BB2Node elements, so they describe rows of that class.
		registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		setEditable(editable);
	}

	public void installTableData(Object data)
	{
		// Only a BB2Part is resolved through the server; any other object skips this block.
		if (data instanceof BB2Part)
		{
			BB2Part part = (BB2Part) data;
			// The key is built from both the part number and the part type of the BB2Part.
			PartPK pk = new PartPK(part.getPartNumber(), part.getPartType());
			try
			{
				if (isTool)
					data = ManServerActionManager.getInstance().findToolVendorsByPartPk(pk);
				else
					data = EngServerActionManager.getInstance().findPartVendorsByPartPk(pk);
			}
			catch (ServerActionException e)
			{
				// On a server failure the error is shown on this table and the method returns
				// before the base call, so the table is not given new data.
				ClientUtil.showException(this, e);
				return;
			}
		}
		// At this point data is either the list fetched from the server or the caller's own
		// object.
		super.installTableData(data);
	}
}
