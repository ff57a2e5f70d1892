/*
 * Home-page search for accounting backup documents, with two criteria rows: a report-type combo
 * limited to three types (plus an all choice) and a month combo that allows an empty value. A
 * search builds an anonymous AccountingInfoDocumentListUI that reads those criteria by position
 * and uses them for both the count and the paged fetch from AccountingServerActionManager. It also
 * defines the result table's columns. Column labels come from the AccountingInfoDocumentListUI
 * resource keys through getI18NString.
 */
package bb.app.lite2.acc;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingInfoDocumentListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GLMonthWithEmptyComboBox;
import bb.gui.base.MiscDocTypeRenderer;
import bb.gui.base.MiscDocTypeWithAllCombobox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AccountingDocumentDownloadRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.swing.renderer.CompanyUnitRenderer;
import bb.gui.swing.renderer.UserRenderer;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class AccountingSearchBackUpDocumentHomePage extends HomePageMultiRowSearchPane {

    public AccountingSearchBackUpDocumentHomePage() {
        // Labels and components pair up by index: 0 is the report type and 1 is the month.
        // getValue(0) and getValue(1) below rely on this order, so reordering one array means
        // updating both arrays and those calls.
        super(new String[]{AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.ReportType"), AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.Month")},
                new JComponent[]{new MiscDocTypeWithAllCombobox(new String[]{"BALANCE_SHEET", "BALANCE_SHEET_SIDE_BY_SIDE", "CLOSING_STATEMENT"}),
                    new GLMonthWithEmptyComboBox()},
                AccountingUtil.getString("AccountingSearchBackUpDocumentHomePage.2SearchAccountingDocument"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        AccountingInfoDocumentListUI ui = new AccountingInfoDocumentListUI() {

            public String getAccountingReportType() {
                // Cast to String; a combo value of another type would throw ClassCastException
                // when a count or query runs.
                return (String) getValue(0);
            }

            public String getCompanyUnitId() {
                // Always empty, so both server calls receive "" as the company-unit argument and
                // no unit is chosen from the UI.
                return "";
            }

            public String getYearCode() {
                // The year code sent to the server is whatever the month combo at index 1 holds,
                // cast to String, and may be empty because that combo offers an empty choice.
                return (String) getValue(1);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                // Passes year, unit and type in the same order as queryFromServer, so the total
                // count and the fetched pages are computed from identical criteria.
                return AccountingServerActionManager.getInstance().getAccountingInfoDocument(getYearCode(), getCompanyUnitId(), getAccountingReportType());
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // firstIndex and maxLength are forwarded unchanged, so paging is done on the
                // server side.
                return AccountingServerActionManager.getInstance().findAccountingInfoDocument(getYearCode(), getCompanyUnitId(), getAccountingReportType(), firstIndex, maxLength);
            }

            @Override
            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
                // Labels are fetched through the outer class explicitly, because the anonymous
                // list UI is the inner this here; keys get the prefix inherited from the list UI.
                att.add(HyperElementTable.createClientProperty(prefix + "yearCode", AccountingSearchBackUpDocumentHomePage.this.getI18NString("yearCode")));
                att.add(HyperElementTable.createClientProperty(prefix + "userName", AccountingSearchBackUpDocumentHomePage.this.getI18NString("userName"), false, new UserRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "companyUnitId", AccountingSearchBackUpDocumentHomePage.this.getI18NString("companyUnitId"), false, new CompanyUnitRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "documentDate", AccountingSearchBackUpDocumentHomePage.this.getI18NString("documentDate"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "lastUser", AccountingSearchBackUpDocumentHomePage.this.getI18NString("lastUser")));
                att.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", AccountingSearchBackUpDocumentHomePage.this.getI18NString("lastChangeDate"), false, new DateRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "docName", AccountingSearchBackUpDocumentHomePage.this.getI18NString("docName")));
                att.add(HyperElementTable.createClientProperty(prefix + "extension", AccountingSearchBackUpDocumentHomePage.this.getI18NString("extension")));
                att.add(HyperElementTable.createClientProperty(prefix + "docLength", AccountingSearchBackUpDocumentHomePage.this.getI18NString("docLength")));
                att.add(HyperElementTable.createClientProperty(prefix + "accountingReportType", AccountingSearchBackUpDocumentHomePage.this.getI18NString("accountingReportType"), false, new MiscDocTypeRenderer()));
                att.add(HyperElementTable.createClientProperty(prefix + "comments", AccountingSearchBackUpDocumentHomePage.this.getI18NString("comments"), false, true));
                // The download column alone uses a bare key with no prefix and passes two extra
                // flags to createClientProperty.
                att.add(HyperElementTable.createClientProperty("download", AccountingSearchBackUpDocumentHomePage.this.getI18NString("download"), false, new AccountingDocumentDownloadRenderer(), false, true));
                // Attributes are registered before initExtendColumn and in list order, which fixes
                // the column order shown.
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
        // For example, key "docName" becomes "AccountingInfoDocumentListUI.docName".
        return AccountingUtil.getString("AccountingInfoDocumentListUI." + key);
    }
}
