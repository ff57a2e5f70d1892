/*
 * Provides a home-page search box, prefilled with a year-based prefix built from "S", that opens a
 * list of sales orders for the typed text through the open/not-reviewed server queries. The
 * returned list also gets an extra operation button that opens a second list in a new tab, backed
 * by the by-SO-number queries for the same input. In both lists, the quick-search overrides rerun
 * the same server calls with the newly typed text instead of the original input.
 */
package bb.app.lite2.sales.so;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

public class SalesOrderHomePageBySOSearchPane extends HomePageSingleTextFieldSearchPane {
    public SalesOrderHomePageBySOSearchPane() {
        super(SalesUtil.getString("SalesOrderHomePageBySOSearchPane.SearchOPENSO"), true);
        getTextField().setText(ClientUtil.getSearchPrefixWithYear("S"));
    }

    /**
     * input is final because the anonymous list classes and the button listener capture it and use
     * it each time they query.
     */
    @Override
    protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
        SalesOrderListUI ui = new SalesOrderListUI() {

            @Override
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return SalesServerActionManager.getInstance().findOpenNotReviewedSalesOrders(input, firstIndex, length);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getOpenNotReviewedSalesOrdersCount(input);
            }

            // Quick search reuses the same server calls as the initial query, only with searchText
            // in place of input, and the count override below keeps the same pairing.
            @Override
            public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
                return SalesServerActionManager.getInstance().findOpenNotReviewedSalesOrders(
                        searchText, firstIndex, length);
            }

            @Override
            public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                return SalesServerActionManager.getInstance().getOpenNotReviewedSalesOrdersCount(searchText);
            }

            @Override
            public String getQuickSearchTitle(String searchText) {
                return SalesUtil.getString("SalesOrderHomePageBySOSearchPane.HeaderTitle", searchText);
            }
        };
        ui.setSearchText(input);
        ListUIOperationButton btn = new ListUIOperationButton(SalesUtil.getString("SalesOrderHomePageByPOSearchPane.AllSO"));
        ui.getOperationPane().addRelationButton(btn);
        WindowUtil.setBackground(ui.getOperationPane());
        // Each click builds a fresh list and tab, still filtered by the original input rather than
        // any quick-search text typed into the first list.
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SalesOrderListUI ui = new SalesOrderListUI() {
                    @Override
                    public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                        return SalesServerActionManager.getInstance().findSalesOrdersBySoNumber(input, firstIndex,
                                length);
                    }

                    @Override
                    public int getTotalCount() throws ServerActionException {
                        return SalesServerActionManager.getInstance().getSalesOrdersBySoNumberCount(input);
                    }

                    @Override
                    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
                        return SalesServerActionManager.getInstance().getSalesOrdersBySoNumberCount(searchText);
                    }

                    @Override
                    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int maxLength)
                            throws ServerActionException {
                        return SalesServerActionManager.getInstance().findSalesOrdersBySoNumber(searchText, firstIndex,
                                maxLength);
                    }
                };
                ui.setSearchText(input);
                ui.setTitle(SalesUtil.getString("SalesOrderHomePageBySOSearchPane.HeaderTitle"));
                ui.setHeaderTitle(SalesUtil.getString("SalesOrderHomePageBySOSearchPane.HeaderTitle", ""));
                AbstractMainUI.getInstance().showTab(ui);
            }
        });
        // Both the tab title and the header title fill the same message key with the typed input.
        ui.setTitle(SalesUtil.getString("SalesOrderHomePageBySOSearchPane.HeaderTitle", input));
        ui.setHeaderTitle(SalesUtil.getString("SalesOrderHomePageBySOSearchPane.HeaderTitle", input));
        return ui;

    }

}
