/*
 * Adds a home page search entry that opens a paged list of RMA receivers that have no credit memo
 * yet. The list UI is subclassed in place: its quick search is removed, and both the total count
 * and the page queries ask the warehouse server with the same empty filter. The first column
 * becomes a link that opens the credit-memo creation UI for that row's receiver number.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverActionManager;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverListResultListUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.awt.Component;
import java.util.Collection;

import calralia.table.TTable;

public class HomePageRmaReceiverWithoutCmPane extends HomePageBaseSearchPane {

    public HomePageRmaReceiverWithoutCmPane() {
        super(WareHouseUtil.getString("ReceivingHomePage.2SearchRMAReceiversWithoutCM"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        RMAReceiverListResultListUI ui = new RMAReceiverListResultListUI() {
            {
                // This instance initializer runs after the superclass constructor, so the quick
                // search pane already exists when it is removed.
                this.getOperationPane().deleteQuickSearchPane();
            }

            protected AbstractActionManager createActionManager() {
                return new RMAReceiverActionManager(this);
            }

            // Uses the same empty filter as queryFromServer, so the paging total matches the rows
            // that can be fetched.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getRMAReceiverWithoutCMListResultsCount("");
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findRMAReceiverWithoutCMListResults("",firstIndex,maxLength);
            }

            protected TTable createTable() {
                TTable table = super.createTable();
                // Column 0 is relabeled and given the renderer below, which turns its cell into
                // the make-credit-memo link.
                table.getColumnByIndex(0).setDisplayName(WareHouseUtil.getString("ReceivingHomePage.2MakeCM"));
                table.getColumnByIndex(0).setCellRenderer(new MakeCMRenderer());
                return table;
            }

            public String getHeaderTitle() {
                return  WareHouseUtil.getString("ReceivingHomePage.AllRMAReceiversWithoutCM");
            }

            public String getTitle() {
                return  WareHouseUtil.getString("ReceivingHomePage.AllRMAReceiversWithoutCM");
            }

        };
        return ui;
    }

    /**
     * Takes the clicked column-0 value as text and passes it as the receiver number to the
     * credit-memo dialog.
     */
    private class MakeCMRenderer extends CenteredHyperRenderer implements ActionRenderer {
        public void actionPerformed(Component parent, Object value) {
            String number = value.toString();
            RMAReceiverActionManager.showMakeCreditMemoUI(parent,number);
        }
    }

}
