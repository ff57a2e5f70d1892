/*
 * Home page add entry that opens a PurchaseOrderAddPane without an RFQ number. The dialog title
 * and the button text both come from localized purchasing strings.
 */
package bb.app.lite2.pur.po;

import bb.gui.base.AddActionPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.homepage.HomePageAddPane;

public class PurchaseOrderHomePageAddPOPane extends HomePageAddPane
{
    @Override
    public AddActionPane getAddActionPane()
    {
        return new PurchaseOrderAddPane();
    }

    @Override
    public String getAddUiTitle()
    {
        return PurchasingUtil.getString("PurchaseOrderHomePage.AddPurchaseOrderTitle");
    }

    @Override
    public String getButtonText()
    {
        return PurchasingUtil.getString("PurchaseOrderHomePage.2AddPO");
    }
}
