/*
 * Builds an AR aging report from include and exclude ID lists picked in two address browsers. The
 * anonymous ARAgingListUI sends the same ID arrays, two false flags and a BB2Time to the server
 * for the count, the rows and the totals. The list is initialised, and its untitled main pane is
 * then placed inside an ARAgingReportUI whose header fields repeat the raw ID text.
 */
package bb.app.lite2.acc.ar;

import bb.common.BB2TimeFactory;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.homepage.HomePageDoubleRowSearchPane;

import java.util.Collection;

public class ARHomePageAgingSearchPane extends HomePageDoubleRowSearchPane {

    public ARHomePageAgingSearchPane() {
        super(AccountingUtil.getString("ARHomePageAgingSearchPane.IncludeID"),
              AccountingUtil.getString("ARHomePageAgingSearchPane.ExcludeID"),
              new AddressBrowserPickPane(true),
              new AddressBrowserPickPane(true),
              AccountingUtil.getString("ARHomePageAgingSearchPane.ARAging"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The joined text only fills the report header, while the arrays from getTexts feed the
        // server queries; all four are final so the anonymous class can capture them.
        final String inIDs = ((AddressBrowserPickPane) getComponentOne()).getText();
        final String exIDs = ((AddressBrowserPickPane) getComponentTwo()).getText();
        final String[] includeIds = ((AddressBrowserPickPane) getComponentOne()).getTexts();
        final String[] excludeIds = ((AddressBrowserPickPane) getComponentTwo()).getTexts();

        ARAgingListUI ui = new ARAgingListUI() {
            @Override
            public int getTotalCount() throws ServerActionException {
                // Each of the three queries calls BB2TimeFactory.getBB2Time on its own instead of
                // sharing one value.
                return AccountingServerActionManager.getInstance().getAgingARsCount(
                    includeIds, excludeIds, false, false, BB2TimeFactory.getBB2Time());
            }

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findAgingARs(
                    includeIds, excludeIds, false, false, BB2TimeFactory.getBB2Time(), firstIndex, length);
            }

            @Override
            public Object getInfoPaneData() throws ServerActionException {
                return AccountingServerActionManager.getInstance().findAccountAgingTotalResult(
                    includeIds, excludeIds, false, false, BB2TimeFactory.getBB2Time());
            }
        };
        // The data is initialised before the list's pane is handed to the report UI below.
        ui.initData(); // initialize data
        ARAgingReportUI agingUI = new ARAgingReportUI(ui);
        agingUI.getUpPane().getTxtIncludeIDS().setText(inIDs);
        agingUI.getUpPane().getTxtExcludeIDS().setText(exIDs);
        // The list's main pane is added without its own title, and the report's title is set right
        // after.
        agingUI.getMainPane().add(ui.getMainPaneWithoutTitle());
        agingUI.setTitle(AccountingUtil.getString("ARHomePageAgingSearchPane.AccountsReceivableSummaryAgingReport"));
        return agingUI;
    }
}
