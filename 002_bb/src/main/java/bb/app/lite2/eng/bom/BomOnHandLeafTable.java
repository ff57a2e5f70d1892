/*
 * Shows a flat list of bill leaf items as BB2Node rows whose user objects are
 * BillItemOnHandUsageResult, with on-hand, on-order and on-demand columns. The constructor
 * registers the caller's column list, such as the one from getColumnDefination, and can add a
 * filter that hides parts without a shortage. installTableData scales each item's quantities by a
 * build multiplier before handing the data to the base table.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemOnHandUsageResult;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.bom.BomLeafTotalRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BuyerCodeRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.VisibleFilter;

@SuppressWarnings("serial")
public class BomOnHandLeafTable extends HyperElementTable {

	/**
	 * Columns are registered for BB2Node before init runs, and the shortage filter, when
	 * requested, is added after init.
	 */
	public BomOnHandLeafTable(List<ElementAttribute> attributes,boolean isShortage) {
		super();

		registerElementClassAttributes(BB2Node.class, attributes);
		init();

		if(isShortage){
			this.addVisibleFilter(new VisibleFilter() {
				public boolean isVisible(Element element) {
					// Visibility trace: a null total is shown and a total of zero or less is
					// hidden. If on hand, on demand or on order is null, the row is shown.
					// Otherwise, with on hand 10, on order 5 and on demand 8, the net of 7 is
					// shown for a total of 9 and hidden for a total of 7.
					BillItemOnHandUsageResult result = (BillItemOnHandUsageResult) element.getUserObject();
					if (result.getTotalQty() != null) {
						if (BigDecimal.ZERO.compareTo(result.getTotalQty()) < 0) {
							// 只显示现有量+采购量-使用量< 总共需求量的配件
							if (result.getOnhand() != null && result.getOndemand() != null && result.getOnorder() != null) {
								if (result.getOnhand().add(result.getOnorder()).subtract(result.getOndemand()).compareTo(
										result.getTotalQty()) < 0) {
									return true;
								} else {
									return false;
								}
							} else {
								return true;
							}
						} else {
							return false;
						}
					}
					return true;
				}
			});
		}
		
	}

	/**
	 * Sorts on the first column, which is the part number in getColumnDefination, right after the
	 * extend column is set up.
	 */
	private void init() {
		this.setElementClass(BB2Node.class);
		setRowHeight(20);		
		initExtendColumn();
		getTableModel().sortColumn(0, false);
	}
	
	/**
	 * Each BillItemOnHandUsageResult in a collection has its fixed, spare and total quantities
	 * multiplied by qty and rounded half up to four decimals; for example, a total of 1.5 with qty
	 * 3 becomes 4.5000. The items are changed in place, and non-collection data or other element
	 * types pass through unscaled.
	 */
	public void installTableData(Object data,BigDecimal qty) {
		if(data instanceof Collection){
			Iterator i = ((Collection)data).iterator(); 
			while (i.hasNext()) {
				Object o =i.next();
				if(o instanceof BillItemOnHandUsageResult){
					BillItemOnHandUsageResult item = (BillItemOnHandUsageResult)o;
					// Needs non-null fixed, spare and total quantities and a non-null qty, since
					// multiply is called on each of them.
					item.setFixedQty(item.getFixedQty().multiply(qty).setScale(4, BigDecimal.ROUND_HALF_UP));
					item.setSpareQty(item.getSpareQty().multiply(qty).setScale(4, BigDecimal.ROUND_HALF_UP));
					item.setTotalQty(item.getTotalQty().multiply(qty).setScale(4, BigDecimal.ROUND_HALF_UP));
				}
			}
		}
		super.installTableData(data);		
	}

	/**
	 * Returns a new list on each call, so one table's columns are separate from another's; the
	 * first entry is the part number that init sorts on.
	 */
	public static List<ElementAttribute> getColumnDefination() {

		List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

		attributes.add(HyperElementTable.createClientProperty("bb2.partPk", EngineeringUtil
				.getString("BomTreeTableModel.Column.PartNumber"), false, new PartWithoutPARenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.partPk.partType", EngineeringUtil
				.getString("BomTreeTableModel.Column.PartType"), false, new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.commodityCode", WareHouseUtil
				.getString("InventoryListResu.CommodityCode"), false));

		attributes.add(HyperElementTable.createClientProperty("bb2.totalQty", EngineeringUtil
				.getString("BomTreeTableModel.Column.TotalQty"), false, new BomLeafTotalRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.onhand", EngineeringUtil.getString("OnHand"), false, new OnHandRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onorder", EngineeringUtil.getString("OnOrder"), false, new OnOrderRenderer()));
		attributes
				.add(HyperElementTable.createClientProperty("bb2.ondemand", EngineeringUtil.getString("OnDemand"), false, new OnDemandRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.partUnit", EngineeringUtil
				.getString("BomTreeTableModel.Column.Unit"), false, new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty(
				"bb2.Object:bb.gui.base.WeightUnit(java.lang.Float,java.lang.String):weight+weightUnit", EngineeringUtil
				.getString("BomTreeTableModel.Column.WT_unit"), false, new RightRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.description", EngineeringUtil
				.getString("BomTreeTableModel.Column.Description"), false, true));

		attributes.add(HyperElementTable.createClientProperty("bb2.buyerCode", EngineeringUtil
				.getString("BomTreeTableModel.Column.BuyerCode"), false, new BuyerCodeRenderer()));		

		return attributes;
	}
}
