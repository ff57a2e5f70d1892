/*
 * Builds the debit-memo home page from search panels on its first tab. Group 0 gets a caption
 * entry with no panel, followed by the lookup, by-memo-number and by-date search panes. Group 1
 * gets its own caption and the pane for memos not yet invoiced, and the page title is set last.
 */
package bb.app.lite2.acc.dm;

import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

import javax.swing.JPanel;

public class DMHomePage extends BaseHomePage {

    public DMHomePage() {
        super(2);

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(null, AccountingUtil.getString("DMHomePage.AccountingDM"));

       JPanel panel = new DMHomePageLookUpPane();
        group.addSearchPane(panel);

       panel = new DMHomePageByDMSearchPane();
        group.addSearchPane(panel);

        group.addSearchPane(new DMHomePageByDateSearchPane());

        group = getTabPane(0).getGroupPane(1);

        panel = new DMNotInvoiceSearchPane();
        // The panel is created first, but the caption is added before it, so this group keeps
        // group 0's order of caption, then panes.
        group.addSearchPane(null, AccountingUtil.getString("DMHomePage.MakeDM"));
        group.addSearchPane(panel);

        setTitle(AccountingUtil.getString("DMHomePage.DebitMemo"));
    }
}
