/*
 * Home page entry that opens RtvAddPane, the same pane the RTV action manager's add dialog uses,
 * with a localized dialog title and button text.
 */
package bb.app.lite2.pur.rtv;

import bb.gui.base.AddActionPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class RTVHomePageAddRTVPane extends HomePageAddPane {
	public AddActionPane getAddActionPane() {
		return new RtvAddPane();
	}

	public String getAddUiTitle() {
		return PurchasingUtil.getString("RTVHomePage.AddRTVTitle");
	}

	public String getButtonText() {
		return PurchasingUtil.getString("RTVHomePage.2AddRTV");
	}
}
