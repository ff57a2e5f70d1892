/*
 * A home-page search pane with five inputs whose search result is an anonymous ReceiverItemListUI.
 * The list reads the inputs afresh at each query, count and header call, so the page query, the
 * total count and the title all use the same date range, vendor, part and type. The quick search
 * pane is removed from that list before it is returned.
 */
package bb.app.lite2.ware.receiving;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

/**
 * Lists the items received from purchase orders in a date range, for a vendor and a part when
 * given. The getters of the result list read the inputs by their index.
 */
public class ReceivingPOHomePageByDateSearchPane extends HomePageMultiRowSearchPane {

    public ReceivingPOHomePageByDateSearchPane() {
        // Labels and components are parallel arrays: index 0 is the from date, starting on the
        // first day of the month, 1 the to date, 2 the vendor, 3 the part number and 4 the part
        // type; the last argument is the pane's title.
        super(new String[] {
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
                WareHouseUtil.getString("ReceiverInfoVO.Vendor"),
                WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.Part"),
                WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.Type") },
                new JComponent[] {
                new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker(),
                new AddressBrowserPickPane(),
                new PartNumberBrowsePane(),
                new PartTypeWithAllComboBox() },
                WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.2SearchReceiverbyDate"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        ReceiverItemListUI ui = new ReceiverItemListUI() {
            private Date getFromDate() {
                // Each cast assumes the value at that index has that type, so the indexes must
                // follow the component order in the constructor.
                return (Date) getValue(0);
            }

            private Date getToDate() {
                return (Date) getValue(1);
            }

            private String getVendorId() {
                return (String) getValue(2);
            }

            private String getPartNumber() {
                return (String) getValue(3);
            }

            private String getPartType() {
                return (String) getValue(4);
            }

            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                // The server takes vendor, part number and part type before the date range, then
                // the paging window.
                return WarehouseServerActionManager.getInstance().findPOReceiverItemsByDate(getVendorId(), getPartNumber(),
                        getPartType(), getFromDate(), getToDate(), firstIndex, maxLength);
            }

            public int getTotalCount() throws ServerActionException {
                // Same filters as the query, so the total agrees with the pages.
                return WarehouseServerActionManager.getInstance().getPOReceiverItemsCountByDate(getVendorId(),
                        getPartNumber(), getPartType(), getFromDate(), getToDate());
            }

            public String getHeaderTitle() {
                // The header joins both dates in local form, from then to, with " - " between
                // them.
                return WareHouseUtil.getString("ReceivingPOHomePageByDateSearchPane.ReceiversbyDate") + " "
                        + ClientUtil.getDateLocalString(getFromDate()) + " - " + ClientUtil.getDateLocalString(getToDate());
            }
        };
        ui.getOperationPane().deleteQuickSearchPane();
        return ui;
    }
}
