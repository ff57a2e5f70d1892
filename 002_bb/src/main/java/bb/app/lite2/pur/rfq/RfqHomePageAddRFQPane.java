/*
 * Home-page button that opens the add dialog for a purchasing RFQ, supplying the add pane, the
 * dialog title and the button text.
 */
package bb.app.lite2.pur.rfq;

import bb.gui.base.AddActionPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class RfqHomePageAddRFQPane extends HomePageAddPane
{

    @Override
    public AddActionPane getAddActionPane()
    {
        // False selects the purchasing server and the "RfqAddPane" help key.
        return new RfqAddPane(false);
    }

    @Override
    public String getAddUiTitle()
    {
        return PurchasingUtil.getString("RfqHomePage.AddRFQTitle");
    }

    @Override
    public String getButtonText()
    {
        return PurchasingUtil.getString("RfqHomePage.2AddRFQ");
    }
}
