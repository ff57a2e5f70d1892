/*
 * Searches RMAs whose number matches the typed text and shows them in a paged list titled with
 * that text.
 */
package bb.app.lite2.sales.rma;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.Collection;

public class RmaHomePageByRmaSearchPane extends HomePageSingleTextFieldSearchPane
{
    public RmaHomePageByRmaSearchPane()
    {
        super(SalesUtil.getString("RmaHomePageByRmaSearchPane.Super"), true);
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("RMA"));
    }

    protected ClientUI getSearchResultUI(final String input) throws ServerActionException
    {
        // The anonymous list pages through findRMAsByRmaNumber and counts through
        // getRMAsCountByRmaNumber with the same input, so the total agrees with the rows.
        RmaListUI ui = new RmaListUI()
        {
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException
            {
            	return SalesServerActionManager.getInstance().findRMAsByRmaNumber(input, firstIndex, length);
            	
            }
            public int getTotalCount() throws ServerActionException
            {
            	return SalesServerActionManager.getInstance().getRMAsCountByRmaNumber(input);
               
            }
        };
        
        // The search text, title and header are set after construction, and the header embeds the
        // input.
        ui.setSearchText(input);
		ui.setTitle(SalesUtil.getString("RmaHomePageByRmaSearchPane.Title"));
        ui.setHeaderTitle(SalesUtil.getString("RmaHomePageByRmaSearchPane.HeaderTitle", input));
        return ui;
    }
}
