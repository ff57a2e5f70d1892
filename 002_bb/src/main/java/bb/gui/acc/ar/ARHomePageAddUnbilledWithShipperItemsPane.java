package bb.gui.acc.ar;

import bb.app.lite2.acc.ar.AddARWithShipperItemsPane;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

/**
 * Makes shipped items unbilled: the shippers not invoiced yet are chosen as for an invoice.
 */
public class ARHomePageAddUnbilledWithShipperItemsPane extends HomePageAddPane {

	public AddActionPane getAddActionPane() {
		// The true flag selects the unbilled mode of the shared shipper-items pane instead of
		// invoicing.
		return new AddARWithShipperItemsPane(true);
	}

	public String getAddUiTitle() {
		return AccountingUtil.getString("ARHomePageAddUnbilledWithShipperItemsPane.AddUnbilled");
	}
}
