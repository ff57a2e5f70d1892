/*
 * Abstract list UI whose rows are ShipperInfoVO objects, with ShipperWithoutInvoiceActionManager
 * supplying its actions; subclasses provide the remaining list behaviour.
 */
package bb.app.lite2.acc.ar;

import bb.common.ShipperInfoVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;

public abstract class ShipperWithoutInvoiceListUI extends AbstractListUI {
	public ShipperWithoutInvoiceListUI() {
		super(false);
	}

	@Override
	public AbstractActionManager createActionManager() {
		return new ShipperWithoutInvoiceActionManager(this);
	}

	@Override
	public Class getVOClass() {
		return ShipperInfoVO.class;
	}

}
