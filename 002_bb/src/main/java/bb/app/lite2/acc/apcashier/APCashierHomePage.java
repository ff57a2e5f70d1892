/*
 * Builds the cashier home page: the first tab gets two groups, one for check runs and wire
 * transfers that pay payables and one for the same two screens for prepayments. Each entry is an
 * OpenPane holding a localized title and a screen index, and getSearchResultUI maps that index to
 * a new list UI each time it is called.
 */
package bb.app.lite2.acc.apcashier;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.base.ClientUI;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.homepage.HomePageGroupPane;

/**
 * AP cashier home page: the check runs and wire transfers that pay the payables and the
 * prepayments.
 */
public class APCashierHomePage extends BaseHomePage {

    public APCashierHomePage() {
        super(2);
        setTitle(AccountingUtil.getString("APCashierHomePage.Title"));

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new OpenPane("AddCheckRunListUI.SetUpCheckRun", 0));
        group.addSearchPane(new OpenPane("APWiretransferListUI.2SetupAPWireTransfer", 1));
        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new OpenPane("APCashierHomePage.PrepaymentCheckRun", 2));
        group.addSearchPane(new OpenPane("APCashierHomePage.PrepaymentWireTransfer", 3));
    }

    /**
     * Opens one of the cashier's screens.
     */
    static class OpenPane extends HomePageBaseSearchPane {
        private static final long serialVersionUID = 1L;

        /**
         * 0 opens the check run list, 1 the wire transfer list, 2 the prepayment check run list;
         * any other value opens the prepayment wire transfer list.
         */
        private final int screen;

        OpenPane(String key, int screen) {
            super(AccountingUtil.getString(key));
            this.screen = screen;
        }

        public ClientUI getSearchResultUI() throws ServerActionException {
            switch (screen) {
            case 0:
                return new AddCheckRunListUI();
            case 1:
                return new APWiretransferListUI(true);
            case 2:
                return new AddPrepaymentCheckRunListUI();
            default:
                return new APPrepayWiretransferListUI();
            }
        }
    }
}
