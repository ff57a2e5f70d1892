/*
 * Builds a home-page search pane with five labelled rows: SO number, customer, part, from date and
 * to date. The from date starts at ClientUtil.getMonthFirstDay(). Its search returns a
 * SalesOrderShipDateListUI whose count query and paged query both pass the five row values to the
 * warehouse server.
 */
package bb.app.lite2.ware.shipping;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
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

public class SalseOrderHomePageAllShipDateSearchPane extends HomePageMultiRowSearchPane {
    
    public SalseOrderHomePageAllShipDateSearchPane() {
        
        // The labels and components arrays are parallel, and the getters in getSearchResultUI read
        // values by these positions: 0 for SO up to 4 for the to date. Reordering one array means
        // reordering the other and those indexes.
        super(new String[] {
            WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.SO"),
                WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.CustomerID"),
                WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.Part"),
                WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.FromDate"),
                WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.ToDate")
        },
        new JComponent[] {
            new JTextField(),
                new AddressBrowserPickPane(),
                new PartNumberBrowsePane(),
                new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker()
        },
        WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.2SearchAllSOShipDate")
        );
    }
    
    public ClientUI getSearchResultUI() throws ServerActionException {
        
        // Each getter casts its value to the type its row component is expected to supply. A value
        // of another type would throw ClassCastException when a query runs.
        SalesOrderShipDateListUI ui = new SalesOrderShipDateListUI() {
            private String getSoNumber() {
                return (String) getValue(0);
            }
            private String getCustomerID(){
                return (String) getValue(1);
            }
            private String getPartNumber(){
                return (String) getValue(2);
            }
            private Date getFromDate(){
                return (Date) getValue(3);
            }
            private Date getToDate(){
                return (Date) getValue(4);
            }
            // The count and the page query send the same five filters so the total agrees with the
            // rows paged in. Only queryFromServer adds firstIndex and maxLength.
            public int getTotalCount() throws ServerActionException {
                return WarehouseServerActionManager.getInstance().
                    getSalesOrderShipDateListResultsCountByDate(getSoNumber(),getCustomerID(), getPartNumber(),
                    getFromDate(),getToDate());
            }
            
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return WarehouseServerActionManager.getInstance().
                    findSalesOrderShipDateListResultsByDate(getSoNumber(),getCustomerID(), getPartNumber(),
                    getFromDate(),getToDate(),firstIndex, maxLength);
            }
        };
        
        // The window title and the list header use the same text.
        ui.setTitle(WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.AllSOShipDate"));
        ui.setHeaderTitle(WareHouseUtil.getString("SalseOrderHomePageAllShipDateSearchPane.AllSOShipDate"));
        return ui;
    }
}
