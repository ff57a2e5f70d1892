/*
 * Fills the first tab of the credit memo home page with two groups: group 0 holds the two add
 * panes (against an invoice or without one), and group 1 holds four panes for finding credit
 * memos. getTabPane is only ever called with index 0.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.AccountingHomePageAddPane;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BaseHomePage;
import bb.gui.swing.homepage.HomePageGroupPane;

/**
 * Credit memo home page: adding a credit memo of an invoice or without one, and finding them.
 */
public class CMHomePage extends BaseHomePage {

    public CMHomePage() {
        super(2);
        setTitle(AccountingUtil.getString("CMHomePage.Title"));

        HomePageGroupPane group = getTabPane(0).getGroupPane(0);
        group.addSearchPane(new AccountingHomePageAddPane(AddCMPane.class, AccountingUtil.getString("CMHomePage.AddCM")));
        group.addSearchPane(new AccountingHomePageAddPane(AddCMWithoutInvoicePane.class, AddCMWithoutInvoicePane.ADD_TITLE));

        // The search panes go into the second group of the same tab, in the order they are added.
        group = getTabPane(0).getGroupPane(1);
        group.addSearchPane(new CMHomePageLookUpPane());
        group.addSearchPane(new CMHomePageSearchPane());
        group.addSearchPane(new CMHomePageByIDSearchPane());
        group.addSearchPane(new CMHomePageByDateSearchCMPane());
    }
}
