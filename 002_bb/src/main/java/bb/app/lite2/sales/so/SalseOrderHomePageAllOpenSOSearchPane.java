/*
 * Home-page search for sales-order items that can be shipped within a date range. The constructor
 * supplies two parallel arrays, labels and date pickers, where index 0 is the from date and index
 * 1 is the to date. The from date starts at ClientUtil.getMonthFirstDay() and the to date at a
 * default JDatePicker. getSearchResultUI returns an anonymous SalesOrderItemListUI that reads the
 * two dates through getValue each time it queries. That UI fetches a total count and pages of rows
 * with the same part source and dates.
 */
package bb.app.lite2.sales.so;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

public class SalseOrderHomePageAllOpenSOSearchPane extends HomePageMultiRowSearchPane
{

    public SalseOrderHomePageAllOpenSOSearchPane()
    {
        super(new String[] {GeneralUtil.getString("General.FromDateSemicolon"),
              GeneralUtil.getString("General.ToDateSemicolon")},
              new JComponent[] {new JDatePicker(ClientUtil.getMonthFirstDay()),
              new JDatePicker()},
              SalesUtil.getString("SalseOrderHomePageAllOpenSOSearchPane.SearchAllSOItemCanShip"));
    }
    
    public ClientUI getSearchResultUI()
    throws ServerActionException
    {
       SalesOrderItemListUI ui = new SalesOrderItemListUI()
       {
           protected String getConfFileName()
           {
              return "SalesOrderOpen.xml";
           }

           // The fixed part source "INVENTORY" is passed to both the count and the page query.
           private String getPartFrom()
           {
               return "INVENTORY";
           }
           
           // Index 0 matches the first picker in the constructor arrays; a value that is not a
           // Date would fail this cast.
           private Date getDateFrom()
           {
               return (Date)getValue(0);
           }
           
           private Date getDateTo()
           {
               return (Date)getValue(1);
           }
                   

           // The count uses exactly the arguments of queryFromServer except the paging pair, so
           // the total agrees with the pages that can be fetched.
           public int getTotalCount()
           throws ServerActionException
           {
                return SalesServerActionManager.getInstance().getAllSOItemsCanShipCount(getPartFrom(), getDateFrom(), getDateTo());
           }

           // firstIndex and length select one page of the same result set. For example, 0 and 50
           // would request the first fifty matching items.
           public Collection queryFromServer(int firstIndex, int length)
           throws ServerActionException
           {
                return SalesServerActionManager.getInstance().findAllSOItemsCanShip(getPartFrom(), getDateFrom(), getDateTo(), firstIndex, length);
           }
           public String getHeaderTitle()
           {
               return SalesUtil.getString("SalseOrderHomePageAllOpenSOSearchPane.AllOPenSOItems");
           }

       };
       return ui;
    }

}
