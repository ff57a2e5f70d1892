/*
 * Home-page search pane that takes no criteria and lists backup documents of type "PROFIT_LOSS".
 * The anonymous AccountingInfoDocumentListUI it returns counts and pages these documents through
 * AccountingServerActionManager with a fixed empty year code and a null company unit. It then lays
 * out a result table that starts with current and prior period date columns. Column labels come
 * from the AccountingInfoDocumentListUI resource keys through getI18NString.
 */
package bb.app.lite2.acc;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingInfoDocumentListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.MiscDocTypeRenderer;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AccountingDocumentDownloadRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.renderer.CompanyUnitRenderer;
import bb.gui.swing.renderer.UserRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class ProfitLossSearchBackUpDocumentHomePage extends HomePageBaseSearchPane {

    public ProfitLossSearchBackUpDocumentHomePage() {
        // Only a title is passed, since the base search pane here is built with no input
        // components.
        super(AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.2SearchProfitLossDocument"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Declared final so the anonymous class can capture it; it stays null, unlike the
        // accounting search page, which sends "" as its unit.
        final String companyUnitID = null;
        AccountingInfoDocumentListUI ui = new AccountingInfoDocumentListUI() {

            @Override
            public int getTotalCount() throws ServerActionException {
                // Same arguments, in the same order, as queryFromServer: "" for the year, the null
                // unit and the fixed type, so the count matches the pages.
                return AccountingServerActionManager.getInstance().getAccountingInfoDocument("", companyUnitID, "PROFIT_LOSS");
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // Paging bounds pass straight through to the server call.
                return AccountingServerActionManager.getInstance().findAccountingInfoDocument("", companyUnitID, "PROFIT_LOSS", firstIndex, maxLength);
            }

            @Override
            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
                // The four period columns come first and are each drawn with a DateRenderer.
                att.add(HyperElementTable.createClientProperty(prefix + "currentPeriodFrom", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("currentPeriodFrom"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "currentPeriodTo", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("currentPeriodTo"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "priorPeriodFrom", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("priorPeriodFrom"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "priorPeriodTo", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("priorPeriodTo"), false, new DateRenderer()));
                // userName is shown as plain text here, while lastUser below gets the
                // UserRenderer.
                att.add(HyperElementTable.createClientProperty(prefix + "userName", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("userName")));
                att.add(HyperElementTable.createClientProperty(prefix + "companyUnitId", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("companyUnitId"), false, new CompanyUnitRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "documentDate", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("documentDate"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "lastUser", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("lastUser"), false, new UserRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("lastChangeDate"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "docName", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("docName")));
                att.add(HyperElementTable.createClientProperty(prefix + "extension", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("extension")));
                att.add(HyperElementTable.createClientProperty(prefix + "docLength", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("docLength")));
                att.add(HyperElementTable.createClientProperty(prefix + "accountingReportType", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("accountingReportType"), false, new MiscDocTypeRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "comments", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("comments"), false, true));
                // Only the download column has no key prefix; it carries the two extra flags and
                // the download renderer.
                att.add(HyperElementTable.createClientProperty("download", ProfitLossSearchBackUpDocumentHomePage.this.getI18NString("download"), false, new AccountingDocumentDownloadRenderer(), false, true));
                // Registration order equals the list order above, then initExtendColumn runs on
                // the registered columns.
                table.registerElementClassAttributes(att);
                table.initExtendColumn();
                return table;
            }

            @Override
            public String getHeaderTitle() {
                return AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.AccountingDocumentList");
            }
        };
        return ui;
    }

    private String getI18NString(String key) {
        // For example, key "currentPeriodFrom" becomes
        // "AccountingInfoDocumentListUI.currentPeriodFrom".
        return AccountingUtil.getString("AccountingInfoDocumentListUI." + key);
    }
}
