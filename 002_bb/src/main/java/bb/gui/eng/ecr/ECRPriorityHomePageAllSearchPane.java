/*
 * Home-page search entry that, when run, returns a list of every ECR priority. getSearchResultUI
 * builds an anonymous ECRPriorityListUI whose instance initializer removes the quick-search pane
 * and whose paging and count calls fetch all priorities from the server, then sets the window
 * title and header title on it.
 */
package bb.gui.eng.ecr;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class ECRPriorityHomePageAllSearchPane
        extends HomePageBaseSearchPane
{

    public ECRPriorityHomePageAllSearchPane()
    {
        super(EngineeringUtil
                .getString("ECRPriorityHomePageAllSearchPane.Super"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException
    {
        ECRPriorityListUI ui = new ECRPriorityListUI()
        {
            {
                // Runs in the anonymous subclass's instance initializer, after the
                // ECRPriorityListUI constructor has built the operation pane, so the pane is there
                // to be removed.
                getOperationPane().deleteQuickSearchPane();
            }

            @Override
            public Collection queryFromServer(int startIndex, int maxLength)
                    throws ServerActionException
            {
                // Fetches one page of all priorities, starting at startIndex and holding at most
                // maxLength rows.
                return EngServerActionManager.getInstance().findAllECRPriority(
                        startIndex, maxLength);
            }

            @Override
            public int getTotalCount() throws ServerActionException
            {
                return EngServerActionManager.getInstance().getAllECRPriorityCount();
            }

            @Override
            public String getHeaderTitle()
            {
                // Uses the same key that setHeaderTitle is given below, so both routes yield the
                // same header.
                return EngineeringUtil
                        .getString("ECRPriorityHomePageAllSearchPane.HeaderTitle");
            }

        };
        ui.setTitle(EngineeringUtil.getString("ECRPriorityHomePageAllSearchPane.Title"));
        ui.setHeaderTitle(EngineeringUtil
                .getString("ECRPriorityHomePageAllSearchPane.HeaderTitle"));
        return ui;
    }
}
