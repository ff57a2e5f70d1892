/*
 * Runs a tax computation for one state and date range and opens the result in a new tab of the
 * main window. Unlike the other search panes here, it reads the state and dates directly from the
 * input components, starts an AbstractDetailThread whose queryFromServer fetches the data, and its
 * actionPerformed builds a TaxComputationUI from that data. getSearchResultUI returns null because
 * the result is shown by the thread rather than returned.
 */
package pos.report;

import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import free.MainUI;

import java.util.Date;

import javax.swing.JComponent;

import pos.swing.StateComboBox;

public class PosReportUISearchTaxByStateHomePage extends HomePageMultiRowSearchPane {
    public PosReportUISearchTaxByStateHomePage() {
        super(
                new String[]{
                        CompanySettingsUtil.getString("RunTaxPaymentPane.State"),
                        CompanySettingsUtil.getString("RunTaxPaymentPane.From"),
                        CompanySettingsUtil.getString("RunTaxPaymentPane.To")
                },
                new JComponent[]{
                        new StateComboBox(),
                        new JDatePicker((Date)null),
                        new JDatePicker()
                },
                CompanySettingsUtil.getString("PosReportUISearchTaxByStateHomePage.Title"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The values are read once into final locals, so the thread uses the inputs as they were
        // when the search started, even if the user edits them afterwards.
        final String state = ((StateComboBox)getInputComponent(0)).getSelectedItem().toString();
        final Date from = ((JDatePicker)getInputComponent(1)).getSelectedDate();
        final Date to = ((JDatePicker)getInputComponent(2)).getSelectedDate();
        AbstractDetailThread thread = new AbstractDetailThread(this) {
            // Builds the result tab from the same state and dates used for the query, then loads
            // the fetched object into it with setVO before showing it.
            public void actionPerformed(Object vo) throws Exception {
                TaxComputationUI ui = new TaxComputationUI(state, from, to);
                ui.setVO(vo);
                MainUI.getInstance().showTab(ui);
            }

            public Object queryFromServer() throws ServerActionException {
                return TaxComputationUI.queryFromServer(state, from, to);
            }
        };
        // The query runs through the thread, and this method returns null at once without waiting
        // for it.
        thread.execute();
        return null;
    }
}
