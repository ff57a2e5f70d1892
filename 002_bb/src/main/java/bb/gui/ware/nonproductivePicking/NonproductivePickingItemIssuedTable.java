/*
 * Defines the column layout of an editable table of issued nonproductive-picking items, one column
 * per property of the row element. The constructor fetches the column definitions from
 * getAttributes, registers them for BB2Node rows, then sets up extended columns and turns editing
 * on. Each column pairs a property path under the bb2. prefix with a label from a resource bundle
 * and, for most columns, a renderer. The two map-valued columns instead name both a renderer class
 * and an editor class.
 */
package bb.gui.ware.nonproductivePicking;

import bb.gui.base.BB2Node;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.editor.MapEditor;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.DepartmentRenderer;
import bb.gui.swing.renderer.GeneralLedgerRenderer;
import bb.gui.swing.renderer.MapRenderer;
import bb.gui.swing.renderer.NonproductivePickingRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.wo.WorkOrderUtil;

import java.util.ArrayList;
import java.util.List;

import calralia.ElementAttribute;

public class NonproductivePickingItemIssuedTable extends HyperElementTable{

	public NonproductivePickingItemIssuedTable(){
		// getAttributes is protected and is called here from the constructor, so an override runs
		// before any subclass field initialisers have run. Attributes are registered before
		// initExtendColumn, the same order PartClassInfoListUI.createTable uses.
		this.registerElementClassAttributes(BB2Node.class, this.getAttributes());
		this.initExtendColumn();
		this.setEditable(true);
	}
	
	protected List<ElementAttribute> getAttributes(){
		List<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
		// Prepended to all nineteen property paths below, so changing it moves every column at
		// once.
		String prefix = "bb2.";
		attrs.add(HyperElementTable.createClientProperty(prefix + "orderNumber", WareHouseUtil.getString("PartIssuedListUI.OrderNumber"), false, new DateRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "itemNumber", WareHouseUtil.getString("PartIssuedListUI.Item"), false, new DateRenderer()));
		// A path of the form Object:<class>:<a>+<b> names a class and two of its properties joined
		// by a plus sign, here picking number and picking item number, which
		// NonproductivePickingRenderer draws as one cell.
		attrs.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.NonproductivePickingItemPK:pickingNumber+pickingItemNumber", WareHouseUtil.getString("NonproductivePickingItemIssuedTable.NonproductivePicking"), false, new NonproductivePickingRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "departmentId", WareHouseUtil.getString("NonproductivePickingItemIssuedTable.DepartmentId"), false, new DepartmentRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partNumber+partType+partFrom", WareHouseUtil.getString("PartIssuedListUI.Part"), false, new BB2PartRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "partDesc", WareHouseUtil.getString("PartIssuedListUI.Description")));
		attrs.add(HyperElementTable.createClientProperty(prefix + "dateIssue", WareHouseUtil.getString("PartIssuedListUI.DateIssued"), false, new DateRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "issuedQty", WareHouseUtil.getString("PartIssuedListUI.QtyIssued")));
		attrs.add(HyperElementTable.createClientProperty(prefix + "unit", WareHouseUtil.getString("PartIssuedListUI.Unit"), false, new DateRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "picker", WareHouseUtil.getString("PartIssuedListUI.Picker")));
		attrs.add(HyperElementTable.createClientProperty(prefix + "project", WareHouseUtil.getString("PartIssuedVO.Project")));
		// The two issued-cost columns take their labels from WorkOrderUtil rather than
		// WareHouseUtil, so these keys must exist in the work-order bundle.
		attrs.add(HyperElementTable.createClientProperty(prefix + "avgCost", WorkOrderUtil.getString("WOPartDetail.IssuedCostPerUnit"), false, new CostControlledDecimalRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "avgTotalAmount", WorkOrderUtil.getString("WOPartDetail.IssuedTotalCost"), false, new CostControlledDecimalRenderer()));
		// Unlike the other columns, locations and trackings pass true, no renderer instance, and
		// renderer and editor classes named as strings. MapEditor is the only editor named in this
		// table.
		attrs.add(HyperElementTable.createClientProperty(prefix + "locations", WareHouseUtil.getString("PartIssuedListUI.Location"), true, null, MapRenderer.class.getName(), MapEditor.class.getName()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "trackings", WareHouseUtil.getString("OnLoanShipUI.Tracking"), true, null, MapRenderer.class.getName(), MapEditor.class.getName()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "stdCost", WareHouseUtil.getString("PartIssuedVO.StdCost"), false, new CostControlledDecimalRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "stdTotalAmount", WareHouseUtil.getString("PartIssuedVO.StdCostSubTotal"), false, new CostControlledDecimalRenderer()));
		attrs.add(HyperElementTable.createClientProperty(prefix + "operator", WareHouseUtil.getString("PartIssuedListUI.Operator")));
		attrs.add(HyperElementTable.createClientProperty(prefix + "transactionNumber", WareHouseUtil.getString("PartIssuedListUI.TransactionNumber"), false, new GeneralLedgerRenderer()));
		return attrs;
	}
}
