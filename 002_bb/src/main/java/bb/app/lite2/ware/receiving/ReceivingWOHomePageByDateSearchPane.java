/*
 * Builds a search form for work-order receiving items filtered by date range and other criteria,
 * and turns its inputs into a paged result list. The constructor lays out eight labelled inputs in
 * a fixed order. getSearchResultUI returns a list UI whose private getters read those inputs back
 * by position (0 from date through 7 serial). It passes them, with the stored work-order number,
 * to the warehouse server for both the row count and each page. The labels, the input components
 * and the getValue indexes must stay in the same order.
 */
package bb.app.lite2.ware.receiving;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.base.PartFromComboBox;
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
import javax.swing.JTextField;

public class ReceivingWOHomePageByDateSearchPane extends HomePageMultiRowSearchPane {

    /**
     * Starts as an empty string, so a null constructor argument leaves an empty work-order filter
     * rather than null.
     */
    private String woNumber = "";

    public ReceivingWOHomePageByDateSearchPane() {
        // Passing null keeps the work-order number at its empty-string default.
        this(null);
    }

    public ReceivingWOHomePageByDateSearchPane(String woNumber) {
        super(WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.2SearchInventoryReceiving"));
        String[] fields = new String[] {
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
                WareHouseUtil.getString("InventoryHomePagePartsIssuedPane.Project"),
                WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.Part"),
                WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.Type"),
                WareHouseUtil.getString("InvoiceItemUI.PartFrom"),
                WareHouseUtil.getString("AddInventoryShippingPane.DepartmentID"),
                WareHouseUtil.getString("ShippingHomePageByDateSearchPane.Serial")
        };
        // Position i here pairs with label i above and with getValue(i) in the result UI. The
        // from-date picker starts on the first day of the current month.
        JComponent[] fieldInput = new JComponent[] {
                new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker(),
                new JTextField(),
                new PartNumberBrowsePane(),
                new PartTypeWithAllComboBox(),
                new PartFromComboBox(),
                new AddressBrowserPickPane(new String[] { Constant.CVAddressType.DEPARTMENT }),
                new JTextField()
        };
        initComponent(fields,fieldInput);
        // The null check keeps the field's empty default when no work order is given.
        if (woNumber != null) {
            this.woNumber = woNumber;
        }
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // Each getter reads the pane's inputs when it is called, not when the UI is built, so the
        // count, each page and the title use whatever the form holds at that moment.
        WOReceiverItemListUI ui = new WOReceiverItemListUI() {
            private String getWONumber() {
                return woNumber;
            }

            private String getWOINumber() {
                return "";
            }

            private Date getFromDate() {
                return (Date)getValue(0);
            }

            private Date getToDate() {
                return (Date)getValue(1);
            }
            private String getProject(){return (String)getValue(2);}

            private String getPartNumber() {
                return (String)getValue(3);
            }

            private String getPartType() {
                return (String)getValue(4);
            }

            private String getPartFrom() {
                return (String)getValue(5);
            }

            // The department picker at index 6 is what gets sent in the vendor-ID argument
            // position.
            private String getVendorID() {
                return (String)getValue(6);
            }

            private String getAccountNumber() {
                return "";
            }

            private String getCompanyUnit() {
                return "";
            }

            // The pane has no warehouse input: no warehouse filter is sent.
            private String[] getWarehousesLike() {
                return new String[0];
            }
            private String getSerial(){
                return (String)getValue(7);
            }

            // Passes the same filters in the same order as queryFromServer, including the fixed
            // false, so the total count matches the rows that the pages return.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getWOReceiverItemsCount(
                        getWONumber(), getWOINumber(), getVendorID(), getPartNumber(), getPartType(), getPartFrom(),
                        getFromDate(), getToDate(), getAccountNumber(), getCompanyUnit(), getWarehousesLike(), false,getProject(),getSerial());
            }

            public Collection queryFromServer(int firstIndex, int length)
                    throws ServerActionException {
                // firstIndex and length are forwarded to the server, so paging is done
                // server-side.
                return WarehouseServerActionManager.getInstance().findWOReceiverItems
                        (getWONumber(), getWOINumber(), getVendorID(), getPartNumber(), getPartType(), getPartFrom(),
                        getFromDate(), getToDate(), getAccountNumber(), getCompanyUnit(), getWarehousesLike(),
                        false, getProject(),getSerial(),firstIndex, length);
            }

            // Adds a label and value only for filters that are set: from date, to date, part and
            // vendor ID. Project, type, part-from and serial never appear. For example, with only
            // the from date set, the title is the base text plus the from-date label and that
            // date.
            public String getHeaderTitle() {
                String title = WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.InventoryReceiving");
                if (!ClientUtil.isNullObject(getFromDate())) {
                    title += " "+GeneralUtil.getString("General.FromDateSemicolon") +" "
                            + ClientUtil.getDateLocalString(getFromDate());
                }
                if (!ClientUtil.isNullObject(getToDate())) {
                    title += " "+GeneralUtil.getString("General.ToDateSemicolon") +" "
                            + ClientUtil.getDateLocalString(getToDate());
                }
                if (!ClientUtil.isNullObject(getPartNumber())) {
                    title += " "+WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.Part") + " "
                            + getPartNumber();
                }
                if (!ClientUtil.isNullObject(getVendorID())) {
                    title += " "+WareHouseUtil.getString("ReceivingWOHomePageByDateSearchPane.VendorID") + " "
                            + getVendorID();
                }
                return title;
            }
        };

        return ui;
    }
}
