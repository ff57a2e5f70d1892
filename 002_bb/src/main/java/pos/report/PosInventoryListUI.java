/*
 * Defines an inventory list screen whose rows are InventoryListResult values. createTable makes a
 * HyperElementTable, registers the columns from initAttribute for BB2Node elements and then calls
 * initExtendColumn. There are eleven columns: part, part type, description, product code, cost,
 * min and max quantity, on hand, on order, shortage and minimum order.
 */
package pos.report;

import bb.common.InventoryListResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.CostControlledDecimalRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PosInventoryListUI extends AbstractListUI  {

	@Override
	protected Class getVOClass() {
		return InventoryListResult.class;
	}
	

	@Override
	protected TTable createTable() {
		HyperElementTable table = new HyperElementTable();					

		// initAttribute runs on every createTable call, so each table gets its own attribute list.
		table.registerElementClassAttributes(BB2Node.class, initAttribute());
		table.initExtendColumn();
		return table;
	}
	
	/**
	 * Returns a newly built list on each call, so a caller can change it without touching a table
	 * already created.
	 */
	public ArrayList<ElementAttribute>  initAttribute(){
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();										
		
		attributes.add(HyperElementTable.createClientProperty("bb2.part", WareHouseUtil.getString("InventoryListResu.Part"), false, new BB2PartWithoutPARenderer()));
		// Part type is read through the nested part.partPk path, and this column passes no
		// renderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.part.partPk.partType", WareHouseUtil.getString("InventoryListResult.PartType"), false));
		// Description is the only column that passes a trailing true flag.
		attributes.add(HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("InventoryListResu.Description"), false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.productCode", WareHouseUtil.getString("InventoryListResu.ProductCode"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.cost", WareHouseUtil.getString("InventoryListResu.Cost"), false, new CostControlledDecimalRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.minQty", WareHouseUtil.getString("InventoryListResu.MinQty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.maxQty", WareHouseUtil.getString("InventoryListResu.MaxQty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.onhand", WareHouseUtil.getString("InventoryListResu.OnHand"), false, new OnHandRenderer()));
		// This is the only label taken from GeneralUtil; every other label comes from
		// WareHouseUtil.
		attributes.add(HyperElementTable.createClientProperty("bb2.onOrder", GeneralUtil.getString("OnOrder"), false, new OnOrderRenderer()));		
		// Shortage and minimum order are shown right-aligned as read from the row; no value is
		// computed here.
		attributes.add(HyperElementTable.createClientProperty("bb2.shortage", WareHouseUtil.getString("PosInventoryListUI.Shortage"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.minOrder", WareHouseUtil.getString("PosInventoryListUI.MinOrder"), false, new RightRenderer()));
		
		return attributes;
	}
}
