/*
 * Search pane that looks up a single AR prepayment by its exact key and opens it in the local
 * ArPrepayUI. The field starts with a year-based ARP prefix.
 */
package bb.app.lite2.acc.arprepay;

import bb.common.ArPrepayVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

public class ARPrepayHomepageLookupPane extends HomePageSingleTextFieldSearchPane {
    public ARPrepayHomepageLookupPane() {
        super(AccountingUtil.getString("ARHomepageLookupArPrepayPane.LookUpARPrepay"), false);
        this.getTextField().setText(ClientUtil.getSearchPrefixWithYear("ARP"));
    }

    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        ArPrepayVO vo = AccountingServerActionManager.getInstance().getArPrepayByPK(input);
        // A null result means no prepayment has that key. The user gets a no-data notice, and null
        // is returned instead of a result screen.
        if (vo != null) {
            ArPrepayUI ui = new ArPrepayUI();
            ui.setVO(vo);
            return ui;
        } else {
            CommonUI.showNoData(this);
            return null;
        }
    }

}
