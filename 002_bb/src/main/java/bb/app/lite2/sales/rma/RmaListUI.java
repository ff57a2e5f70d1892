/*
 * Adapts the sales RMA list by overriding its action manager and table. createTable registers the
 * RMA header columns, calls initExtendColumn, and installs a filter that strikes through cancelled
 * rows. The superclass shares this class's simple name, so it has to be written with its full
 * package, bb.gui.sales.rma.
 */
package bb.app.lite2.sales.rma;

import bb.common.SalesOrderItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.StrikethroughFilter;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.PoRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class RmaListUI extends bb.gui.sales.rma.RmaListUI {
	protected AbstractActionManager createActionManager() {
		// Each call creates a new RmaActionManager bound to this list.
		return new RmaActionManager(this);
	}

	public TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(createSOListAttribute());
		table.initExtendColumn();
		StrikethroughFilter filter = new StrikethroughFilter() {
			@Override
			public boolean needStrikethrough(Object obj) {
				if (obj instanceof SalesOrderItemListResult) {
					SalesOrderItemListResult result = (SalesOrderItemListResult) obj;
					if (result.getStatus().equals("CANCELLED"))
						return true;
				}
				return false;
			}
		};
		table.setStrikethroughFilter(filter);
		return table;
	}

	/**
	 * Builds eight columns in list order. Comments uses the two-argument form with no renderer and
	 * is the only column flagged with setExtraWidthAssignable(true).
	 */
	private ArrayList<ElementAttribute> createSOListAttribute() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(prefix + "rmaNumber", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMA"), false, new PoRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "rmaDate", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMADate"), false, new DateRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "customerId", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Customer"), false, new CVAddressRenderer()));
		// The sales order number and salesman are centred as plain values, while customer uses
		// CVAddressRenderer.
		attributes.add(HyperElementTable.createClientProperty(prefix + "salesOrderNumber", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.SO"), false, new CenteredRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "salesman", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Salesman"), false, new CenteredRenderer()));
		ElementAttribute tmpElementAttribute = HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAComments"));
		tmpElementAttribute.setExtraWidthAssignable(true);
		attributes.add(tmpElementAttribute);
		// Private notes are drawn with ColorfulRenderer, unlike the comments column before it,
		// which has no renderer.
		attributes.add(HyperElementTable.createClientProperty(prefix + "privateNote", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAPrivateNotes"), false, new ColorfulRenderer()));
		attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Status"), false, new StatusRenderer()));
		return attributes;
	}
}
