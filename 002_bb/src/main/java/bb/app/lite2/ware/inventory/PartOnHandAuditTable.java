/*
 * Builds an editable four-column table that puts each part's system on-hand quantity beside its
 * audited on-hand quantity. The part column comes from a PartPK built from the row's partPk number
 * and type. A description column shows the part text.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;

public class PartOnHandAuditTable extends HyperElementTable
{
	public PartOnHandAuditTable()
	{
		ArrayList<ElementAttribute> attributes = new ArrayList<>();
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partPk.partNumber+partPk.partType",
				WareHouseUtil.getString("PartOnHandAuditTable.Part"), false, new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.description",
				WareHouseUtil.getString("PartOnHandAuditTable.Description"), false, new LeftRenderer()));
		// Both quantity columns use NumberRenderer, so system and audit values are drawn the same
		// way.
		attributes.add(HyperElementTable.createClientProperty("bb2.onhandQty",
				WareHouseUtil.getString("PartOnHandAuditTable.SystemOnhand"), false, new NumberRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.auditOnhandQty",
				WareHouseUtil.getString("PartOnHandAuditTable.AuditOnhand"), false, new NumberRenderer()));
		this.registerElementClassAttributes(BB2Node.class, attributes);
		initExtendColumn();
		// The table is set editable only once its columns exist.
		setEditable(true);
	}
}
