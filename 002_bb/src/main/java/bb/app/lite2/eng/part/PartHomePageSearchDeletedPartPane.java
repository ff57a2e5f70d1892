/*
 * Builds a home-page search pane with no criteria fields. Its result is a paged part list that
 * includes deleted parts. An anonymous PartListUI gets each page and the total count from
 * EngServerActionManager and drops its quick search pane. It also uses an action manager that
 * reports parts as not addable.
 */
package bb.app.lite2.eng.part;

import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

public class PartHomePageSearchDeletedPartPane extends HomePageBaseSearchPane
{

    public PartHomePageSearchDeletedPartPane()
    {
        super(
                EngineeringUtil.getString("PartHomePage.DeletedParts")
        );
    }

    public ClientUI getSearchResultUI()
            throws ServerActionException
    {
        PartListUI ui = new PartListUI()
        {
            {
                // This instance initializer runs after the PartListUI constructor has finished, so
                // the quick search pane is removed from the fully built list.
                getOperationPane().deleteQuickSearchPane();
            }

            protected AbstractActionManager createActionManager()
            {
                return new PartActionManager(this)
                {

                    // Returning false here tells the action manager not to allow adding parts from
                    // this list.
                    protected boolean isAddable()
                    {
                        return false;
                    }
                };
            }

            public Collection queryFromServer(int firstIndex, int length)
                    throws ServerActionException
            {
                // The paging window from the list is passed straight through to the server.
                // getTotalCount below supplies the matching count for the same query.
                return EngServerActionManager.getInstance().findPartsWithDeleted(firstIndex, length);
            }

            public int getTotalCount()
                    throws ServerActionException
            {
                return EngServerActionManager.getInstance().getPartsWithDeletedCount();
            }

            public String getHeaderTitle()
            {
                return EngineeringUtil.getString("PartHomePage.DeletedParts");
            }

        };
        return ui;
    }
}
