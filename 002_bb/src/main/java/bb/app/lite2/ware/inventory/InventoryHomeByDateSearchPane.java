/*
 * Home page search pane that finds inventory adjustment records by date range, counter, part
 * number and part type. getSearchResultUI returns a list screen whose paging query, count query
 * and title all read the same five input values.
 */
package bb.app.lite2.ware.inventory;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.inventory.InventoryAdjustmentListUI;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class InventoryHomeByDateSearchPane extends HomePageMultiRowSearchPane {

    public InventoryHomeByDateSearchPane() {
        // Labels and components are paired by position. The indices 0 to 4 (from date, to date,
        // counted by, part, type) are the ones the getValue calls below use.
        super(new String[]{
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
                WareHouseUtil.getString("InventoryHomeByDateSearchPane.Countedby"),
                WareHouseUtil.getString("InventoryHomeByDateSearchPane.Part"),
                WareHouseUtil.getString("InventoryHomeByDateSearchPane.Type")},
                new JComponent[]{
                    new JDatePicker(ClientUtil.getMonthFirstDay()),
                    new JDatePicker(),
                    new JTextField(),
                    new PartNumberBrowsePane(),
                    new PartTypeWithAllComboBox()
                },
                WareHouseUtil.getString("InventoryHomeByDateSearchPane.2SearchInventoryAdjustment"));
    }

    @Override
    public ClientUI getSearchResultUI() throws ServerActionException {
        // The getters call getValue each time, so the record query, the count and the header title
        // are all built from the same inputs.
        InventoryAdjustmentListUI ui = new InventoryAdjustmentListUI() {

            Date getDateFrom() {
                return (Date) getValue(0);
            }

            Date getDateTo() {
                return (Date) getValue(1);
            }

            String getCountedBy() {
                return (String) getValue(2);
            }

            String getPartNumber() {
                return (String) getValue(3);
            }

            String getPartType() {
                return (String) getValue(4);
            }

            // A fixed source filter passed to both server calls, so that only records tagged
            // "INVENTORY" are requested.
            String getPartFrom() {
                return "INVENTORY";
            }

            @Override
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().findInventoryAdjustmentRecords(getPartNumber(), getPartType(), getPartFrom(), getCountedBy(), getDateFrom(), getDateTo(), firstIndex, maxLength);
            }

            @Override
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().getInventoryAdjustmentRecordsCount(getPartNumber(), getPartType(), getPartFrom(), getCountedBy(), getDateFrom(), getDateTo());
            }

            @Override
            public String getHeaderTitle() {
                String title = WareHouseUtil.getString("InventoryHomeByDateSearchPane.InventoryAjustment");
                if (!ClientUtil.isNullObject(getPartNumber())) {
                    title += " " + WareHouseUtil.getString("InventoryHomeByDateSearchPane.Partn") + " " + getPartNumber();
                }
                if (!ClientUtil.isNullObject(getCountedBy())) {
                    title += " " + WareHouseUtil.getString("InventoryHomeByDateSearchPane.CCountedBy") + " " + getCountedBy();
                }
                if (!ClientUtil.isNullObject(getDateFrom())) {
                    title += " " + GeneralUtil.getString("General.FromDate") + " " +
                            ClientUtil.getDateLocalString(getDateFrom());
                }
                if (!ClientUtil.isNullObject(getDateTo())) {
                    title += " " + GeneralUtil.getString("General.ToDate") + " " +
                            ClientUtil.getDateLocalString(getDateTo());
                }
                return title;
            }
        };
        return ui;
    }
}
