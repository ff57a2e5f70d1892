/*
 * Searches the RTV check list from a single text field and shows the matches in a paged list UI.
 * The typed text is captured by the anonymous AbstractListUI. That UI fetches each page with
 * findRtvCheckListResults, using firstIndex and maxLength, and gets the page count from
 * getRtvCheckListResultsCount with the same text. Its table takes RTVListUI's columns and adds a
 * total and a currency column.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorCheckListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PriceNumberwithTwoRenderer;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * The check list of the RTVs whose number starts with the text typed, with their totals.
 */
public class RtvHomePageCheckListPane extends HomePageSingleTextFieldSearchPane {

    public RtvHomePageCheckListPane() {
        super(RTVListUI.getI18N("2RTVCheckList"), true);
        // The field starts with the yearly RTV search prefix from ClientUtil, so the user only
        // types the rest of the number.
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("RTV"));
    }

    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        AbstractListUI ui = new AbstractListUI(false) {
            protected Class getVOClass() {
                return ReturnToVendorCheckListResult.class;
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // The same captured input feeds both the page query and the count, so the paging
                // matches the rows returned.
                return PurchasingServerActionManager.getInstance().findRtvCheckListResults(input, firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                return PurchasingServerActionManager.getInstance().getRtvCheckListResultsCount(input);
            }

            protected AbstractActionManager createActionManager() {
                return new RTVActionManager(this);
            }

            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                // The two added properties carry the same prefix that RTVListUI.getAttributes
                // receives, so they follow its columns on each row node.
                ArrayList<ElementAttribute> attributes = RTVListUI.getAttributes(prefix);
                // The total is shown through PriceNumberwithTwoRenderer.
                attributes.add(HyperElementTable.createClientProperty(prefix + "apTotal", RTVListUI.getI18N("Total"), false,
                        new PriceNumberwithTwoRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "currency", RTVListUI.getI18N("Currency")));
                table.registerElementClassAttributes(BB2Node.class, attributes);
                table.initExtendColumn();
                return table;
            }

            public String getHeaderTitle() {
                // The header repeats the searched text, while the window title set below shows
                // only the list name.
                return RTVListUI.getI18N("RTVCheckList") + " " + input;
            }
        };
        ui.setTitle(RTVListUI.getI18N("RTVCheckList"));
        return ui;
    }
}
