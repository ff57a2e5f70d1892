/*
 * Builds the fixed column layout of an inventory report table. Each column is bound to a
 * "bb2."-prefixed property of a BB2Node element and labelled from the warehouse resource bundle.
 * The constructor registers the whole list at once and then extends the column set. Part and
 * description come first, then new SIT, LN and QA quantities with their on-hand and cost totals,
 * then the matching old values, then issued and received counts and amounts.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.StringUtil;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class InventoryReportTable extends HyperElementTable
{
	public InventoryReportTable()
	{
		// Columns appear in the order they are added to this list, so moving an add call moves
		// that column in the table.
		ArrayList<ElementAttribute> att = new ArrayList<>();
		String prefix = "bb2.";
		// The "Object:bb.common.PartPK:partNumber+partType" path joins two row properties into a
		// PartPK value for PartRenderer to draw, and removeLastColon strips the label's trailing
		// colon.
		att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType",
				StringUtil.removeLastColon(WareHouseUtil.getString("InventoryReportTable.Part")), false, new PartRenderer()));
		// This label uses the AuditInventoryReportTable bundle key, not an InventoryReportTable
		// one.
		att.add(HyperElementTable.createClientProperty(prefix + "partDescription",
				WareHouseUtil.getString("AuditInventoryReportTable.PartDescription"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "newSitQty", WareHouseUtil.getString("InventoryReportTable.NewSITQty"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "newLnQty", WareHouseUtil.getString("InventoryReportTable.NewLNQty"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "newQaQty", WareHouseUtil.getString("InventoryReportTable.NewQAQty"), false));
		att.add(HyperElementTable
				.createClientProperty(prefix + "totalNewOnhand", WareHouseUtil.getString("InventoryReportTable.TotNewOnhand"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "totalNewCost", WareHouseUtil.getString("InventoryReportTable.TotNewCost"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "oldSitQty", WareHouseUtil.getString("InventoryReportTable.OldSITQty"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "oldLnQty", WareHouseUtil.getString("InventoryReportTable.OldLNQty"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "oldQaQty", WareHouseUtil.getString("InventoryReportTable.OldQAQty"), false));
		att.add(HyperElementTable
				.createClientProperty(prefix + "totalOldOnhand", WareHouseUtil.getString("InventoryReportTable.TotOldOnhand"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "totalOldCost", WareHouseUtil.getString("InventoryReportTable.TotOldCost"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "totalIssued", WareHouseUtil.getString("InventoryReportTable.TotIssued"), false));
		att.add(HyperElementTable
				.createClientProperty(prefix + "totalIssuedMoney", WareHouseUtil.getString("InventoryReportTable.TotIssuedMoney"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "totalReceived", WareHouseUtil.getString("InventoryReportTable.TotRec"), false));
		att.add(HyperElementTable.createClientProperty(prefix + "totalRecMoney", WareHouseUtil.getString("InventoryReportTable.TotRecMoney"), false));
		// initExtendColumn is called only after registration, the same order every table built in
		// this document uses.
		this.registerElementClassAttributes(BB2Node.class, att);
		initExtendColumn();
	}
}
