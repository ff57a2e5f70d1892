/*
 * Opens a single RFQ by its exact number from the purchasing server, showing it in a detail view.
 * A number with no record gets a message that names the number, and a server error is shown; both
 * return null.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class RfqHomePageLookupSearchPane extends HomePageSingleTextFieldSearchPane
{

    public RfqHomePageLookupSearchPane()
    {
        super(PurchasingUtil.getString("RfqHomePageLookupSearchPane.Super"), false);
        // Starts the field with the "RFQ" prefix so the user only types the rest of the number.
        getTextField().setText("RFQ");
    }

    @Override
    protected ClientUI getSearchResultUI(String input) throws ServerActionException
    {
        try
        {
            // Always asks the purchasing server, even for an "MRFQ" number; RfqActionManager is
            // the path that routes by prefix.
            RequestForQuoteVO vo = PurchasingServerActionManager.getInstance().getRequestForQuoteByRfqNumber(input);

            if (vo == null)
            {
                CommonUI.showMessage(this, PurchasingUtil.getString("RfqHomePageLookupSearchPane.NoRFQwithnumber0found", input));
                return null;
            }
            else
            {
                RfqUI ui = new RfqUI();
                ui.setVO(vo);
                return ui;
            }
        }
        catch (ServerActionException ex)
        {
            // Shown without a parent component, unlike the error handling in RfqActionManager.
            ClientUtil.showException(ex);
            return null;
        }
    }
}
