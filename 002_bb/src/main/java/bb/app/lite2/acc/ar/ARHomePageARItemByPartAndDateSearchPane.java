/*
 * Collects a date range and part criteria and opens a paged list of AR invoice items that match
 * them. Each input's position in the component array is the index read back with getValue. The
 * labels, the components and the getters must therefore keep the same order: from, to, part
 * number, part type, part from. The result UI asks the server for a total count and for pages, and
 * builds a new BB2Part from the current values on each call.
 */
package bb.app.lite2.acc.ar;

import bb.common.BB2Part;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.PartFromComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

public class ARHomePageARItemByPartAndDateSearchPane extends HomePageMultiRowSearchPane {

    public ARHomePageARItemByPartAndDateSearchPane() {
        super(new String[]{
                    AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.From"),
                    AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.To"),
                    AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.PartNumber"),
                    AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.PartType"),
                    AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.PartFrom")},
            new JComponent[]{
                    new JDatePicker(ClientUtil.getMonthFirstDay()), // from
                    new JDatePicker(), // to
                    new PartNumberBrowsePane(),
                    new PartTypeWithAllComboBox(),
                    new PartFromComboBox()},
                    AccountingUtil.getString("ARHomePageARItemByPartAndDateSearchPane.2SearchARItemByPartAndDate"));
    }



    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The instance initializer of the anonymous subclass makes the result UI's search pane
        // visible as soon as it is built.
        ARInvoiceItemBYPartAndDateListUI ui = new ARInvoiceItemBYPartAndDateListUI() {
            {
                getSearchPane().setVisible(true);
            }
            private Date getFromDate() {
                // Index 0 is the first component, the from date picker; the cast assumes that
                // picker yields a Date.
                return (Date) getValue(0);
            }
            private Date getToDate() {
                return (Date) getValue(1);
            }
            private String getPartNumber() {
                // These casts assume the browse pane and both combo boxes yield Strings; any other
                // value type throws ClassCastException when a query runs.
                return (String) getValue(2);
            }
            private String getPartType() {
                return (String) getValue(3);
            }
            private String getPartFrom() {
                return (String) getValue(4);
            }


            @Override
            public int getTotalCount() throws ServerActionException {
                // The values are read again on every call, so the count reflects the inputs at
                // call time, not at the moment the UI opened.
                return AccountingServerActionManager.getInstance().getARItemCountByPartAndDate(
                    getFromDate(), getToDate(), new BB2Part(getPartNumber(), getPartType(), getPartFrom()));
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // firstIndex and maxLength pass straight through for server-side paging. The
                // criteria must match those in getTotalCount, or the count and the pages will
                // disagree.
                return AccountingServerActionManager.getInstance().findARItemByPartAndDate(
                    getFromDate(), getToDate(), new BB2Part(getPartNumber(), getPartType(),getPartFrom()), firstIndex, maxLength);
            }
        };

        return ui;
    }
}
