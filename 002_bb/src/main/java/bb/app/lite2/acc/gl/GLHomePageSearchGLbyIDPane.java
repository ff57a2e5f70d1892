/*
 * Single-field home page search that lists the ledger transactions for one ID picked in an address
 * picker. getSearchResultUI reads the picker text once and builds a paged GLListUI whose count,
 * page query and header all use that captured ID, while every other condition sent to the server
 * is an empty string or null.
 */
package bb.app.lite2.acc.gl;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageSingleRowSearchPane;

import java.util.Collection;

/**
 * Lists the ledger transactions of a customer, vendor or employee ID.
 */
public class GLHomePageSearchGLbyIDPane extends HomePageSingleRowSearchPane {

    public GLHomePageSearchGLbyIDPane() {
        super(AccountingUtil.getString("UWGLDebitCreditPane.ID"), new AddressBrowserPickPane(),
                AccountingUtil.getString("GLHomePageSearchGLbyIDPane.2SearchGLbyID"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The ID is read when the search runs and captured as final, so later paging keeps this
        // value even if the picker text changes afterwards.
        final String id = ((AddressBrowserPickPane) getComponent()).getText();
        GLListUI ui = new GLListUI() {
            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getGLCountByConditions(id, "", "", "", "", "", "", null, null,
                        null);
            }

            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                // The page query must pass the same conditions as getTotalCount, or the page count
                // and the rows shown would disagree.
                return AccountingServerActionManager.getInstance().findGLByConditions(id, "", "", "", "", "", "", null, null,
                        null, firstIndex, length);
            }

            public String getHeaderTitle() {
                return AccountingUtil.getString("GLHomePageSearchGLByConditions.GLTransaction") + " " + id;
            }
        };
        return ui;
    }
}
