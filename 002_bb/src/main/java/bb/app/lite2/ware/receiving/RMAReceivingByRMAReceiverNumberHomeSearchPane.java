/*
 * Builds a home-page search pane that takes one text entry and opens a list of RMA receivers
 * matched by receiver number. getSearchResultUI captures the entered text in an anonymous
 * RMAReceiverListResultListUI whose paging, count and quick-search methods all call
 * WarehouseServerActionManager with a receiver-number filter. The table columns are declared in
 * getTableAttribute and registered when createTable runs. The list's title and header are set
 * after it is built, and the header includes the searched text.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverActionManager;
import bb.app.lite2.ware.receiving.rmareceiving.RMAReceiverListResultListUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.RMAReceiverRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class RMAReceivingByRMAReceiverNumberHomeSearchPane extends HomePageSingleTextFieldSearchPane {

    public RMAReceivingByRMAReceiverNumberHomeSearchPane() {
        super(WareHouseUtil.getString("RMAReceivingByRMAReceiverNumberHomeSearchPane.2SearchRMAReceiverByRMAReceiver"), true);
    }

    /**
     * input is final so the anonymous list can capture it; every page fetch and total count later
     * made by the list uses the text entered when the search ran.
     */
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        RMAReceiverListResultListUI ui = new RMAReceiverListResultListUI() {

            protected AbstractActionManager createActionManager() {
                return new RMAReceiverActionManager(this);
            }

            // queryFromServer and getTotalCount use the same filter, so the page contents and the
            // total the list reports describe the same result set.
            public Collection queryFromServer(int startIndex, int maxCount) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findRMAReceiverListResultsByRMAReceiverNumber(input, startIndex, maxCount);
            }

            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getRMAReceiverListResultsCountByRMAReceiverNumber(input);
            }

            // The parameter named input shadows the captured search text, so a quick search inside
            // the list queries by the newly typed text through the same two server calls.
            public Collection getDataOnQuickSearch(String input, int startIndex, int maxCount) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findRMAReceiverListResultsByRMAReceiverNumber(input, startIndex, maxCount);
            }

            public int getCountOnQuickSearch(String input) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getRMAReceiverListResultsCountByRMAReceiverNumber(input);
            }

            // The attribute list is registered on the table before initExtendColumn is called on
            // it.
            public TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                table.registerElementClassAttributes(getTableAttribute());
                table.initExtendColumn();

                return table;
            }

            // Each entry binds a property path (the base list's prefix plus a field name) to a
            // localized header and a renderer, and the order of the add calls sets the column
            // order. The comments column uses the shorter createClientProperty form and gets no
            // explicit renderer.
            private ArrayList<ElementAttribute> getTableAttribute() {
                ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

                att.add(HyperElementTable.createClientProperty(prefix + "receiverNumber", WareHouseUtil
                        .getString("RMAReceiverListResult.Receiver"), false, new RMAReceiverRenderer()));

                att.add(HyperElementTable.createClientProperty(prefix + "rmaNumber", WareHouseUtil
                        .getString("RMAReceiverListResult.Rma"), false, new SORenderer()));

                att.add(HyperElementTable.createClientProperty(prefix + "creditMemoNumber", WareHouseUtil
                        .getString("RMAReceiverListResult.CreditMemo"), false, new CenteredRenderer()));

                att.add(HyperElementTable.createClientProperty(prefix + "custID", SalesUtil
                        .getString("ReturnMaterialAuthorizationInfoVO.Customer"), false, new CVAddressRenderer()));

                att.add(HyperElementTable.createClientProperty(prefix + "dateReceived", WareHouseUtil
                        .getString("RMAReceiverListResult.DateReceived"), false, new TimeRenderer(false)));

                att.add(HyperElementTable.createClientProperty(prefix + "comments", WareHouseUtil
                        .getString("RMAReceiverListResult.Comments")));

                att.add(HyperElementTable.createClientProperty(prefix + "notes", SalesUtil
                        .getString("ReturnMaterialAuthorizationInfoVO.RMAPrivateNotes"), false, new ColorfulRenderer("red",
                        "left")));

                att.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil
                        .getString("ReturnMaterialAuthorizationInfoVO.Status"), false, new StatusRenderer()));

                return att;
            }
        };
        // The header is the localized text followed by the input and a closing quote and period,
        // so searching "R10" gives a header ending in R10'.
        ui.setTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.SearchRMAstoreceive"));
        ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith")
                + input + "'.");
        return ui;
    }

}
