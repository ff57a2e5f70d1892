/*
 * Searches tax-exemption totals for one city over a date range and shows them in a
 * TaxExemptionListUI. The constructor sets up a city text field and two date pickers, and the
 * anonymous list UI reads them by position. It passes city, from date and to date to the server
 * for both the count and the rows.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class PosReportUISearchTaxByCityHomePage extends HomePageMultiRowSearchPane {
    public PosReportUISearchTaxByCityHomePage() {
        super(
                new String[]{
                        CompanySettingsUtil.getString("PosReportUISearchTaxByCityHomePage.City"),
                        CompanySettingsUtil.getString("RunTaxPaymentPane.From"),
                        CompanySettingsUtil.getString("RunTaxPaymentPane.To")
                },
                new JComponent[]{
                        new JTextField(),
                        new JDatePicker((Date) null),
                        new JDatePicker()
                },
                CompanySettingsUtil.getString("PosReportUISearchTaxByCityHomePage.Title"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        TaxExemptionListUI ui = new TaxExemptionListUI() {
            private String getCityName() {
                return (String)getValue(0);
            }
            private Date getFromDate() {
                return (Date)getValue(1);
            }
            private Date getToDate() {
                return (Date)getValue(2);
            }


            // The count and the row query use the same city and date filters, so the list's total
            // matches the rows it loads.
            public int getTotalCount() throws ServerActionException {
                return CompanySettingServerActionManager.getInstance().getTaxExemptTotalByCityCount(getCityName(), getFromDate(), getToDate());
            }
            // The server call receives only the city and dates; firstIndex and maxLength are not
            // passed on.
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return CompanySettingServerActionManager.getInstance().findTaxExemptTotalByCity(getCityName(), getFromDate(), getToDate());
            }
            // Overrides the list's title with the same localized key used for the search pane
            // title.
            public String getTitle() {
                return CompanySettingsUtil.getString("PosReportUISearchTaxByCityHomePage.Title");
            }
        };
        return ui;
    }

}
