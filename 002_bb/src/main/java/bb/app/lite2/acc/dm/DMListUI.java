package bb.app.lite2.acc.dm;

import bb.app.lite2.acc.ap.APListUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.AbstractActionManager;
import bb.gui.server.AccountingServerActionManager;

import java.util.Collection;

/**
 * A list of debit memos; the rows are payables (AccountsPayableInfoVO) and open in the debit
 * memo screens. The quick search looks for debit memo numbers.
 */
public abstract class DMListUI extends APListUI {

    /**
     * Row actions go to DMActionManager, so the payable rows open in the debit memo screens.
     */
    protected AbstractActionManager createActionManager() {
        return new DMActionManager(this);
    }

    public String getHeaderTitle() {
        return AccountingUtil.getString("DMHomePage.DebitMemo");
    }

    /**
     * The quick search matches debit memo numbers, using the same query as its count so that
     * paging agrees.
     */
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        return AccountingServerActionManager.getInstance().findDMsByDMNumber(searchText, firstIndex, length);
    }

    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        return AccountingServerActionManager.getInstance().getDMsCountByDMNumber(searchText);
    }

    public String getQuickSearchTitle(String searchText) {
        return AccountingUtil.getString("DMListUI.DMsstartingwith", searchText);
    }
}
