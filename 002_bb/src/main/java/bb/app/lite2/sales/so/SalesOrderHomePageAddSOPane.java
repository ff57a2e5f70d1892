/*
 * Provides the home page's add-sales-order entry: a new SalesOrderAddPane on each request, plus
 * its dialog title and button text from the sales strings.
 */
package bb.app.lite2.sales.so;

import bb.gui.base.AddActionPane;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.homepage.HomePageAddPane;

/** Description:SalesOrderHomePageAddSOPane
 */
public class SalesOrderHomePageAddSOPane extends HomePageAddPane {
    
    public AddActionPane getAddActionPane() {
        return new SalesOrderAddPane();        
    }

    public String getAddUiTitle() {
        return SalesUtil.getString("SalesOrderHomePage.2AddSalesOrder");
    }

    public String getButtonText() {
        return SalesUtil.getString("SalesOrderHomePage.AddSalesOrderTitle");
    }
}
