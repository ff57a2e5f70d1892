/*
 * Defines an inventory list screen over InventoryListResult rows that focuses on stock levels
 * together with sales and margin. createTable registers the columns from initAttribute for BB2Node
 * elements and then calls initExtendColumn. The twelve columns run: part, part type, description,
 * product code, min and max quantity, on hand, on order, cost, list price, sold and gross profit
 * margin. There is no shortage or minimum-order column.
 */
package pos.report;

import bb.common.InventoryListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceControlledDecimalRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PosInventoryWithMinMaxQtyListUI extends AbstractListUI  {

	@Override
	protected Class getVOClass() {
		return InventoryListResult.class;
	}
	

	@Override
	protected TTable createTable() {
		HyperElementTable table = new HyperElementTable();					

		// The attribute list is rebuilt for each table, because initAttribute allocates a new
		// list.
		table.registerElementClassAttributes(BB2Node.class, initAttribute());
		table.initExtendColumn();
		return table;
	}
	
	/**
	 * This is a public builder, so a caller can reuse the column set, or extend it, without
	 * creating the table.
	 */
	public ArrayList<ElementAttribute>  initAttribute(){
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();										
		
		attributes.add(HyperElementTable.createClientProperty("bb2.part", WareHouseUtil.getString("InventoryListResu.Part"), false, new BB2PartWithoutPARenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.part.partPk.partType", WareHouseUtil.getString("InventoryListResult.PartType"), false));
		// Description is the only column with the extra trailing true argument.
		attributes.add(HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("InventoryListResu.Description"), false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.productCode", WareHouseUtil.getString("InventoryListResu.ProductCode"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.minQty", WareHouseUtil.getString("InventoryListResu.MinQty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.maxQty", WareHouseUtil.getString("InventoryListResu.MaxQty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onhand", WareHouseUtil.getString("InventoryListResu.OnHand"), false, new OnHandRenderer()));
		// The on-order label comes from GeneralUtil, while the others use WareHouseUtil keys.
		attributes.add(HyperElementTable.createClientProperty("bb2.onOrder", GeneralUtil.getString("OnOrder"), false, new OnOrderRenderer()));	
		// Here cost comes after the stock columns and sits next to list price, and each uses its
		// own controlled-decimal renderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.cost", WareHouseUtil.getString("InventoryListResu.Cost"), false, new CostControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.listPrice", WareHouseUtil.getString("InventoryListResu.ListPrice"), false, new PriceControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.sold", WareHouseUtil.getString("PosInventoryListUI.Sold"), false, new RightRenderer()));
		// The margin value is read from the profitMarginByAvgCpst path as given. Only
		// RightRenderer formats it, and nothing is calculated in this class.
		attributes.add(HyperElementTable.createClientProperty("bb2.profitMarginByAvgCpst", WareHouseUtil.getString("PosInventoryListUI.GrossProfitMargin"), false, new RightRenderer()));
		
		return attributes;
	}
}
