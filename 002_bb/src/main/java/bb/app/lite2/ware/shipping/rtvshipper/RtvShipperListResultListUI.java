/*
 * Abstract list base for RTV shipper search results, which the search panes subclass anonymously
 * to supply server queries. It sets RtvShipperListResult as the row class, binds an
 * RTVShipperActionManager to this list and returns a fixed localized header title.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.common.RtvShipperListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.ware.WareHouseUtil;

public abstract class RtvShipperListResultListUI extends AbstractListUI {

	public AbstractActionManager createActionManager() {
		return new RTVShipperActionManager(this);
	}

	public String getHeaderTitle() {
		return WareHouseUtil.getString("RtvShipperListResultListUI.RTVShipper");
	}

	protected Class getVOClass() {
		return RtvShipperListResult.class;
	}
}
