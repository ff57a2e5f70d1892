/*
 * Abstract list base for RTV shipper item results, whose subclasses supply the queries. It fixes
 * the row class to RtvShipperItemListResult and binds an RTVShipperActionManager to this list. Its
 * header uses the same resource key as RtvShipperListResultListUI.
 */
package bb.app.lite2.ware.shipping.rtvshipper;

import bb.common.RtvShipperItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.ware.WareHouseUtil;

public abstract class RtvShipperItemListResultListUI extends AbstractListUI {

	protected AbstractActionManager createActionManager() {
		return new RTVShipperActionManager(this);
	}

	protected Class getVOClass() {
		return RtvShipperItemListResult.class;
	}

	public String getHeaderTitle() {
		return WareHouseUtil.getString("RtvShipperListResultListUI.RTVShipper");
	}
}
