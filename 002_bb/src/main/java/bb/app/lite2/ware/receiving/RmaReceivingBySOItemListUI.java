/*
 * An abstract list screen for RMA receiver items; subclasses complete it. It supplies an
 * RmaActionManager for actions, a header title, and RMAReceiverItemListResult as the row class. It
 * also supplies a HyperElementTable whose columns come from getTabableAttribute. Each column's
 * property path starts with prefix, which comes from the AbstractListUI base.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.sales.rma.RmaActionManager;
import bb.common.RMAReceiverItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.RMAReceiverRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class RmaReceivingBySOItemListUI extends AbstractListUI {

	@Override
	protected AbstractActionManager createActionManager() {
		return new RmaActionManager(this);
	}

	@Override
	public String getHeaderTitle() {
		return SalesUtil.getString("RmaListUI.RMAReciverTitle");
	}


	@Override
	protected Class getVOClass() {
		return RMAReceiverItemListResult.class;
	}

	/**
	 * Column attributes are registered before initExtendColumn is called on the table.
	 */
	@Override
	public TTable createTable() {
		HyperElementTable table = new HyperElementTable();
		table.registerElementClassAttributes(getTabableAttribute());
		table.initExtendColumn();
		return table;
	}

	/**
	 * Columns appear in the order they are added here. Each entry binds a prefixed property path
	 * to a localized header. Most entries also pass false and a renderer that controls how the
	 * cell is drawn. Description and comments use the shorter form, with no renderer given.
	 */
	private ArrayList<ElementAttribute> getTabableAttribute() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty(prefix + "receiverNumber",
				WareHouseUtil.getString("RmaReceivingListUI.Receiver"), false, new RMAReceiverRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.PartPK:partNumber+partType",
				WareHouseUtil.getString("RmaReceivingListUI.Part"), false, new PartRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "quantity",
				WareHouseUtil.getString("RmaReceivingListUI.quantity"), false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "quantityRcv",
				WareHouseUtil.getString("RmaReceivingListUI.Recievedquantity"), false, new CenteredRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "custID", WareHouseUtil.getString("RmaReceivingListUI.CustomerID"),
				false, new CVAddressRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "soNumber", WareHouseUtil.getString("RmaReceivingListUI.SO"),
				false, new SORenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "dateReceived",
				WareHouseUtil.getString("RmaReceivingListUI.DateReceived"), false, new DateRenderer()));
		att.add(HyperElementTable.createClientProperty(prefix + "description", WareHouseUtil.getString("RmaReceivingListUI.description")));
		att.add(HyperElementTable.createClientProperty(prefix + "comments", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAComments")));
		// Private notes are drawn red and left-aligned.
		att.add(HyperElementTable.createClientProperty(prefix + "notes", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAPrivateNotes"),
				false, new ColorfulRenderer("red", "left")));
		return att;
	}
}
