/*
 * Supplies the home page with a new ARAddPane as its add action, along with a title and button
 * text taken from localized accounting resources.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.AddActionPane;
import bb.gui.swing.homepage.HomePageAddPane;

public class ARHomePageAddARPane extends HomePageAddPane {
    @Override
    public AddActionPane getAddActionPane() {
        return new ARAddPane();
    }

    @Override
    public String getAddUiTitle() {
        return AccountingUtil.getString("ARHomePage.AddARwithoutSOShipper");
    }

    @Override
    public String getButtonText() {
        return AccountingUtil.getString("ARHomePage.2AddInvoiceWithoutSalesOrderShipper");
    }
}
