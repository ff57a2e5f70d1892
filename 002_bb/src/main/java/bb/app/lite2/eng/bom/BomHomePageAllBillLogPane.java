/*
 * Home-page search pane for BOM log entries, filtered by bill number, part type, user name and a
 * date range. The five input components line up by index with the five labels. The anonymous list
 * UI reads the values back through getValue by the same indices, so a change to the component
 * order must be matched in the getter indices. That UI supplies both a total count and pages of
 * results, each built from the same five filters.
 */
package bb.app.lite2.eng.bom;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BillNumberBrowsePane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * This pane use for display User Need to specific the bom, this pane will
 * display all of the log information
 * 
 */
public class BomHomePageAllBillLogPane extends HomePageMultiRowSearchPane {
    /**
     * The from-date picker starts at the first day of the current month, as given by
     * ClientUtil.getMonthFirstDay.
     */
    public BomHomePageAllBillLogPane() {
        super(new String[] { EngineeringUtil.getString("BomHomePageAllBillLogPane.BOM"),
                EngineeringUtil.getString("BomHomePageAllBillLogPane.Type"),
                EngineeringUtil.getString("BomHomePageAllBillLogPane.UserName"),
                EngineeringUtil.getString("BomHomePageAllBillLogPane.FromDate"),
                EngineeringUtil.getString("BomHomePageAllBillLogPane.ToDate") }, new JComponent[] { new BillNumberBrowsePane(false),
                new PartTypeWithAllComboBox(), new JTextField(), new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker() }, EngineeringUtil.getString("BomHomePageAllBillLogPane.SearchBOMLog"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        BOMLogListUI ui = new BOMLogListUI() {

            // Index 0 is the bill-number browse pane, and its value is cast to String, so that
            // component must yield a String.
            private String getPartNumber() {
                return (String) getValue(0);
            }

            private String getPartType() {
                return (String) getValue(1);
            }

            private String getUserName() {
                return (String) getValue(2);
            }

            // Indices 3 and 4 are the two date pickers, and their values are cast to Date.
            private Date getFromDate() {
                return (Date) getValue(3);
            }

            private Date getToDate() {
                return (Date) getValue(4);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                // Uses the same filters as queryFromServer, so the count agrees with the pages it
                // describes.
                return EngServerActionManager.getInstance().getBillLogCount(getPartNumber(), getPartType(), getUserName(),
                        getFromDate(), getToDate());
            }

            @SuppressWarnings("unchecked")
            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // firstIndex and maxLength select one page of log rows for the paging list UI.
                return EngServerActionManager.getInstance().findBillLog(getPartNumber(), getPartType(), getUserName(),
                        getFromDate(), getToDate(), firstIndex, maxLength);
            }

        };
        // The header and the window title use the same localized string.
        ui.setHeaderTitle(EngineeringUtil.getString("BomHomePage.BOMLog"));
        ui.setTitle(EngineeringUtil.getString("BomHomePage.BOMLog"));
        return ui;

    }
}
