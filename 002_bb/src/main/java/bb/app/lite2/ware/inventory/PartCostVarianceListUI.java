/*
 * Abstract base for list views of PartCostVarianceListResult rows, where subclasses supply the
 * server hooks and this class builds the table. The columns set a part's standard cost beside its
 * average cost, with the variance as an amount and a percentage. Then come the last purchase
 * price, purchase order and item number, vendor ID and vendor name. Some of these columns are
 * drawn under one shared "last purchase" group header.
 */
package bb.app.lite2.ware.inventory;

import bb.common.PartCostVarianceListResult;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PercentRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.MakeBuyRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.List;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartCostVarianceListUI extends AbstractListUI
{
	public PartCostVarianceListUI()
	{
		super(false);
	}

	protected Class getVOClass()
	{
		return PartCostVarianceListResult.class;
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		// Columns are numbered by their position in this list, and the group call below refers to
		// them by those numbers.
		List<ElementAttribute> attributes = new ArrayList();
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("PartCostVarianceListUI.PartNumber"), false, new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partDescription",
				WareHouseUtil.getString("PartCostVarianceListUI.Description"), false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.makeBuy",
				WareHouseUtil.getString("PartCostVarianceListUI.MakeBuy"), false, new MakeBuyRenderer()));
		// Both cost columns, and the last purchase price column, use ControlledDecimalRenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.standardCost",
				WareHouseUtil.getString("PartCostVarianceListUI.StandardCost"), false, new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.averageCost",
				WareHouseUtil.getString("PartCostVarianceListUI.AverageCost"), false, new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.variance",
				WareHouseUtil.getString("PartCostVarianceListUI.Variance"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.variancePercent",
				WareHouseUtil.getString("PartCostVarianceListUI.VariancePercent"), false, new PercentRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchasePrice",
				WareHouseUtil.getString("PartCostVarianceListUI.LastPurchasePrice"), false, new ControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchaseOrderNumberAndItemNumber",
				WareHouseUtil.getString("PartCostVarianceListUI.LastPurchaseOrderNumberAndItemNumber"), false, new PoRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchaseOrderVendorID",
				WareHouseUtil.getString("PartCostVarianceListUI.LastPurchaseOrderVendorID"), false, new VendorRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.lastPurchaseOrderVendorName",
				WareHouseUtil.getString("PartCostVarianceListUI.LastPurchaseOrderVendorName"), false, true));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		// The indices 6 to 9 are table column positions, so adding, removing or reordering an
		// attribute above changes which columns fall under this header. Grouping runs after the
		// columns are registered and extended.
		ClientUtil.setGroupColumnForTable(table, new int[] { 6, 7, 8, 9 },
				WareHouseUtil.getString("PartCostVarianceListUI.LastPurchase"));
		return table;
	}
}
