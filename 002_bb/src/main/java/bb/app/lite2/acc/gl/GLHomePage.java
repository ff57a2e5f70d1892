/*
 * Builds the general ledger home page as tabs of grouped entries. The tabs are a first tab of add
 * and search entries, an optional Details tab, Reports, Account Category, an info center tab and
 * an optional Control tab. Which entries appear depends on the company accounting configuration
 * fetched from the server (journal accounts, GL approval, GL posting, profit and loss carry-over).
 * It also depends on whether the current fiscal year uses accounting periods, on the CN GL style
 * and on the China-account setting. Each server-dependent block has its own catch that shows the
 * error and goes on, so a failed lookup drops only that block's entries.
 */
package bb.app.lite2.acc.gl;

import bb.app.lite2.acc.AccountingSearchBackUpDocumentHomePage;
import bb.app.lite2.acc.ProfitLossSearchBackUpDocumentHomePage;
import bb.app.lite2.manage.ManagementHomePageAccountingPane;
import bb.common.AccountingConfigurationVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingInfoDocumentByFiscalYearHomePage;
import bb.gui.acc.AccountingUtil;
import bb.gui.acc.GLHomePageLookUpTransForAP;
import bb.gui.acc.GLHomePageLookUpTransForAR;
import bb.gui.acc.gl.AllAutoGLApprovedBySearchPane;
import bb.gui.acc.gl.AllGLCategorySearchPane;
import bb.gui.acc.gl.GLActionManager;
import bb.gui.acc.gl.GLHomePageAccountCategoryPane;
import bb.gui.acc.gl.GLHomePageAccountCategoryReportPane;
import bb.gui.acc.gl.GLHomePageAddGLApprovalPane;
import bb.gui.acc.gl.GLHomePageBalanceSheetAccountCategoryPane;
import bb.gui.acc.gl.GLHomePageCancelPostGLPane;
import bb.gui.acc.gl.GLHomePageCategoriesGLTransaction;
import bb.gui.acc.gl.FiscalYearActionManager;
import bb.gui.acc.gl.GLHomePageChartOfAccountsPane;
import bb.gui.acc.gl.GLHomePageDetailAccountTransaction;
import bb.gui.acc.gl.GLHomePageMonthlyClosingEntryPane;
import bb.gui.acc.gl.GLHomePageOverCarryPLPane;
import bb.gui.acc.gl.GLHomePagePostGLPane;
import bb.gui.acc.gl.GLHomePageProfitLossAccountCategoryPane;
import bb.gui.acc.gl.GLHomePageSearchAllBalance;
import bb.gui.acc.gl.GLHomePageSearchAllGLApprovalPane;
import bb.gui.acc.gl.GLHomePageSearchBalance;
import bb.gui.acc.gl.GLHomePageSearchBalanceForEmployee;
import bb.gui.acc.gl.GLHomePageSearchCheckRegisterPane;
import bb.gui.acc.gl.GLHomePageSearchGLByConditions;
import bb.gui.acc.gl.GLHomePageSearchJounalEntry;
import bb.gui.acc.gl.GLHomePageSearchPane;
import bb.gui.acc.gl.GLHomepageApprovalGeneralLedgerPane;
import bb.gui.acc.gl.GLHomepageCancelGeneralLedgerPane;
import bb.gui.base.BaseHomePage;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.homepage.HomePageGroupPane;
import bb.gui.swing.homepage.HomePageTabPane;

/**
 * Homepage for General Ledger.
 */
public class GLHomePage extends BaseHomePage {
    public GLHomePage() {
        // The base page starts with a first tab whose group panes 0 and 1 are filled below.
        super(2);

        // first tab
        // add
        HomePageGroupPane group = this.getTabPane(0).getGroupPane(0);
        group.addSearchPane(new GLHomePageAddGLPane());

        // A null pane with a text places that text ahead of the entries that follow, as their
        // caption.
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.GeneralLedger"));

        group.addSearchPane(new GLHomePageSearchPane());
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.Accounting"));
        group.addSearchPane(new GLHomePageSearchGLbyIDPane());

        group.addSearchPane(new GLHomePageLookUpTrans());
        
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.2SearchGLCreditDebit"));
        group.addSearchPane(new GLHomepageSearchByCreditDebit());

        try {
            // The all-accounts balance entry goes here only without journal accounts. With journal
            // accounts it is placed in the Details tab instead, which exists only under GL
            // approval, so journal accounts without approval show it nowhere.
            if (!CompanySettingServerActionManager.getInstance().getAccountingConfiguration().isUseJournalAccount()){

                group.addSearchPane(null, AccountingUtil.getString("GLHomePageSearchJounalEntry.AccountBalance"));
                group.addSearchPane(new GLHomePageSearchAllBalance());
            }

        } catch (ServerActionException e1) {
            ClientUtil.showException(e1);
        }

        // second group pane
        group = this.getTabPane(0).getGroupPane(1);

        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.CurrentBalanceForSpecifiedGLAccount"));
        group.addSearchPane(new GLHomePageSearchBalance());
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.CurrentBalanceForID"));
        group.addSearchPane(new GLHomePageSearchBalanceForEmployee());
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.2SearchGLTransaction"));
        group.addSearchPane(new GLHomePageSearchGLWithDebitAndDebit());
        group.addSearchPane(new GLHomePageSearchGLByAmount());
        group.addSearchPane(new GLHomePageSearchCheckRegisterPane());
        // Extra condition search only for the CN GL style.
        if (GLActionManager.isCNglStyle())
            group.addSearchPane(new GLHomePageSearchGLByConditions());


        try {
            // The Details tab and everything in it exist only when GL approval is on. It is added
            // before Reports, so it sits directly after the first tab.
            if (CompanySettingServerActionManager.getInstance().getAccountingConfiguration().isUseApprovalGl()){
                HomePageTabPane dealPane = new HomePageTabPane(1, 2);
                this.addTabPane(dealPane, AccountingUtil.getString("GLHomePage.Details"));

                group = dealPane.getGroupPane(0);
                group.addSearchPane(null,AccountingUtil.getString("GLHomePage.ApprovalGeneralLedger"));
                group.addSearchPane(new GLHomepageApprovalGeneralLedgerPane());

                group.addSearchPane(null,AccountingUtil.getString("GLHomePage.CancelGeneralLedger"));
                group.addSearchPane(new GLHomepageCancelGeneralLedgerPane());


                // Posting and cancel-posting entries need both approval and posting enabled.
                if(CompanySettingServerActionManager.getInstance().getAccountingConfiguration().isUsePostGl()){
                    group.addSearchPane(null,AccountingUtil.getString("GLHomePagePostGLPane.postGL"));
                    group.addSearchPane(new GLHomePagePostGLPane());
                    group.addSearchPane(null,AccountingUtil.getString("GLHomePageCancelPostGLPane.title"));
                    group.addSearchPane(new GLHomePageCancelPostGLPane());
                }
                if(CompanySettingServerActionManager.getInstance().getAccountingConfiguration().isUseCarryOverPL()){
                    group.addSearchPane(new GLHomePageOverCarryPLPane());}
                // Monthly closing depends on the current fiscal year, a separate server query. If
                // it throws, the journal-account group below is skipped too, while the Details tab
                // keeps the entries already placed.
                if(AccountingServerActionManager.getInstance().isCurrentFYUseAccountingPeriod() ){
                    group.addSearchPane(new GLHomePageMonthlyClosingEntryPane());
                }

                if (CompanySettingServerActionManager.getInstance().getAccountingConfiguration().isUseJournalAccount()){
                    group = dealPane.getGroupPane(1);
                    group.addSearchPane(null, AccountingUtil.getString("GLHomePage.SearchBankCashStatement"));
                    group.addSearchPane(new GLHomePageSearchJounalEntry());

                    group.addSearchPane(null, AccountingUtil.getString("GLHomePage.SearchDetailGLTranaction"));
                    group.addSearchPane(new GLHomePageDetailAccountTransaction());

                    group.addSearchPane(null, AccountingUtil.getString("GLHomePageSearchJounalEntry.searchCategoriesGL"));
                    group.addSearchPane(new GLHomePageCategoriesGLTransaction());

                    group.addSearchPane(null, AccountingUtil.getString("GLHomePageSearchJounalEntry.AccountBalance"));
                    group.addSearchPane(new GLHomePageSearchAllBalance());
                }
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }

        // The Reports tab is always added, whatever the configuration.
        HomePageTabPane reportPane = new HomePageTabPane(1, 1);
        this.addTabPane(reportPane, AccountingUtil.getString("GLHomePage.Reports"));

        group = reportPane.getGroupPane(0);
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.ChartofAccounts"));
        group.addSearchPane(new GLHomePageChartOfAccountsPane());
        group.addSearchPane(new FiscalYearActionManager.FiscalYearSearchPane());
        // The GL category list and system GL type entries appear only for the CN GL style.
        if(GLActionManager.isCNglStyle())
        {
            group.addSearchPane(null, CompanySettingsUtil.getString("CompanySettingHomePage.GLCategory"));
            group.addSearchPane(new AllGLCategorySearchPane());
            group.addSearchPane(null, AccountingUtil.getString("GLHomePage.SystemGLType"));
            group.addSearchPane(new AllAutoGLApprovedBySearchPane());
        }
        group.addSearchPane(null, AccountingUtil.getString("GLHomePage.Others"));
        group.addSearchPane(new GLHomePageTransactionTypesPane());
        group.addSearchPane(new GLHomePageLookUpTransForAP());
        group.addSearchPane(new GLHomePageLookUpTransForAR());


        HomePageTabPane categoryPane = new HomePageTabPane(1, 1);
        this.addTabPane(categoryPane, AccountingUtil.getString("GLHomePage.AccountCategory"));

        group = categoryPane.getGroupPane(0);
        group.addSearchPane(new GLHomePageBalanceSheetAccountCategoryPane());
        group.addSearchPane(new GLHomePageProfitLossAccountCategoryPane());
        // Uses the China-account company setting, a different check from the isCNglStyle calls
        // above.
        if (CompanySettingsUtil.isChinaAccount())
        {
            group.addSearchPane(new GLHomePageAccountCategoryPane());
            group.addSearchPane(new GLHomePageAccountCategoryReportPane());
        }

        // addInfoCenterTab adds the info center tab and returns its group, which takes the three
        // document entries below.
        group = addInfoCenterTab(this, new ManagementHomePageAccountingPane());
            group.addSearchPane(new AccountingInfoDocumentByFiscalYearHomePage());

        group.addSearchPane(new AccountingSearchBackUpDocumentHomePage());
        group.addSearchPane(new ProfitLossSearchBackUpDocumentHomePage());


        try {
            // Fetched once and reused for this block; if the fetch fails, only the Control tab is
            // skipped.
            AccountingConfigurationVO config = CompanySettingServerActionManager.getInstance().getAccountingConfiguration();
            if (config.isUseApprovalGl()){
                HomePageTabPane controlPane = new HomePageTabPane(1, 1);
                this.addTabPane(controlPane, AccountingUtil.getString("GLHomePage.Control"));
                group = controlPane.getGroupPane(0);
                group.addSearchPane(new GLHomePageAddGLApprovalPane());
                group.addSearchPane(new GLHomePageSearchAllGLApprovalPane());
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
        this.setTitle(AccountingUtil.getString("GLHomePage.GeneralLedger"));
    }

}
