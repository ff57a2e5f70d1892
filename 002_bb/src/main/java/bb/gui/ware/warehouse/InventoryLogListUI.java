/*
 * Base list of stock movement rows. It fixes the row type to LogInventoryListResult, uses the
 * default action manager and builds an eleven-column table for BB2Node rows. Subclasses supply
 * only the query; the columns and actions come from here.
 */
package bb.gui.ware.warehouse;

import bb.common.LogInventoryListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.DefaultActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The movements of stock (LogInventoryListResult): when, who, the part and location, what came in
 * and went out, the on-hand quantity before and after, and the document that moved it.
 * Subclasses give the query.
 */
public abstract class InventoryLogListUI extends AbstractListUI
{
	private static final long serialVersionUID = 1L;

	public InventoryLogListUI()
	{
		super(false);
	}

	/**
	 * Queries from subclasses return rows of this type, which the column paths below read.
	 */
	protected Class getVOClass()
	{
		return LogInventoryListResult.class;
	}

	protected AbstractActionManager createActionManager()
	{
		// DefaultActionManager with nothing overridden, so the actions on a row are the default
		// ones.
		return new DefaultActionManager(this);
	}

	protected TTable createTable()
	{
		HyperElementTable table = new HyperElementTable();
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// The date column uses TimeRenderer, while the warehouse list uses DateRenderer for its
		// date.
		attributes.add(HyperElementTable.createClientProperty("bb2.date", WareHouseUtil.getString("InventoryLogListUI.Date"), false, new TimeRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.employee", WareHouseUtil.getString("InventoryLogListUI.Employee"), false));
		attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("InventoryLogListUI.PartNumber"), false, new PartWithoutPARenderer()));
		// Part type is centered in this list.
		attributes.add(HyperElementTable.createClientProperty("bb2.partType", WareHouseUtil.getString("InventoryLogListUI.PartType"), false,
				new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.location", WareHouseUtil.getString("InventoryLogListUI.Location"), false));
		// All four quantity columns, in and out and on hand before and after, use RightRenderer.
		attributes.add(HyperElementTable.createClientProperty("bb2.inQty", WareHouseUtil.getString("InventoryLogListUI.InQty"), false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.outQty", WareHouseUtil.getString("InventoryLogListUI.OutQty"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.oldOnhand", WareHouseUtil.getString("InventoryLogListUI.OldOnhand"), false,
				new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.newOnhand", WareHouseUtil.getString("InventoryLogListUI.NewOnhand"), false,
				new RightRenderer()));
		// The reference document column is plain text.
		attributes.add(HyperElementTable.createClientProperty("bb2.refDoc", WareHouseUtil.getString("InventoryLogListUI.RefDoc"), false));
		ElementAttribute attribute = HyperElementTable.createClientProperty("bb2.description", WareHouseUtil.getString("InventoryLogListUI.Description"),
				false);
		// Description is the only column marked to take extra width.
		attribute.setExtraWidthAssignable(true);
		attributes.add(attribute);
		// The paths apply to rows of type BB2Node, as in the other tables here.
		table.registerElementClassAttributes(BB2Node.class, attributes);
		// Called after registration, as in the other tables.
		table.initExtendColumn();
		return table;
	}
}
