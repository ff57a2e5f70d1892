/*
 * Builds a home-page search form for quote items filtered by a date range and further criteria,
 * and turns it into a paged result list. The constructor pairs twelve labels with twelve input
 * components by position, and the result list reads the inputs back by the same index through
 * getValue. The list fetches pages and the total count from SalesServerActionManager with one
 * identical argument set, and builds its header title from whichever criteria are filled in. The
 * getters call getValue on every use instead of caching, so the query, the count and the title
 * each read the inputs when they run.
 */
package bb.app.lite2.sales.quote;

import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class QuoteHomePageByDateSearchPane extends HomePageMultiRowSearchPane{

    public QuoteHomePageByDateSearchPane() {
        // Labels and components match by array position: index 0 is the from-date picker, 10 the
        // status combo and 11 the currency combo. Inserting or reordering an entry shifts every
        // getValue index used in getSearchResultUI. The from-date picker starts at the date
        // returned by ClientUtil.getMonthFirstDay(), while the to-date picker uses its no-argument
        // default. The two AddressBrowserPickPane(true) entries feed the include and exclude
        // lists, which are later read as String arrays.
        super(new String[]{SalesUtil.getString("QuoteHomePageByDateSearchPane.From"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.To"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.QT"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.CustomerRFQ"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.PartNumber"),
                           SalesUtil.getString("QuoteHomePageByPNSearchPane.Type"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.CustomerID"),
                           SalesUtil.getString("SalesOrderHomePageByDateSearchPane.IncludeID"),
                           SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ExcludeID"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.Salesman"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.Status"),
                           SalesUtil.getString("QuoteHomePageByDateSearchPane.Currency")}, 
              new JComponent[]{new JDatePicker(ClientUtil.getMonthFirstDay()), 
                               new JDatePicker(), 
                               new JTextField(), 
                               new JTextField(), 
                               new PartNumberBrowsePane(), 
                               new PartTypeWithAllComboBox(), 
                               new AddressBrowserPickPane(), 
                               new AddressBrowserPickPane(true), 
                               new AddressBrowserPickPane(true), 
                               new JTextField(), 
                               new GeneralStatusComboBox(new String[]{"OPEN","NOT REVIEWED","CLOSED", "ALL"}), 
                               new CurrencyComboBox()}, 
              SalesUtil.getString("QuoteHomePageByDateSearchPane.2SearchQTbyQTDate"));
        ((JComboBox)getInputComponent(10)).setSelectedItem("OPEN");
    }
    /**
     * Returns a new QuoteItemListUI whose overrides turn the form inputs into server queries and a
     * header title.
     */
    public ClientUI getSearchResultUI() throws bb.gui.ServerActionException {
        // The instance initializer of this anonymous subclass runs after the QuoteItemListUI
        // constructor has finished, so getOperationPane() is already set up when the quick search
        // pane is removed.
        QuoteItemListUI ui = new QuoteItemListUI() {
            
            {
                //remove the quick search pane
                getOperationPane().deleteQuickSearchPane();
            }
            // Gives this list a QuoteItemActionManager, whose detail, edit and link handlers
            // expect QuoteItemListResult rows.
            protected AbstractActionManager createActionManager() {
                return new QuoteItemActionManager(this);
            } 
            // The casts assume the pickers yield Date values; getHeaderTitle leaves a date out
            // when ClientUtil.isNullObject reports it empty.
            private Date getFromDate() { return (Date)getValue(0);}
            private Date getToDate() { return (Date)getValue(1);}
            private String getQtNumber() {
                return (String)getValue(2);
            }
            private String getCustomerRFQNumber() {
                return (String)getValue(3);
            }
            // Combines the part-number browse pane (index 4) and the part-type combo (index 5)
            // into one key; a new PartPK is built on every call, so the queries and the title each
            // rebuild it.
            private PartPK getPartPk() {
                return new PartPK((String)getValue(4), (String)getValue(5));
            }
            private String getCustomerID() {
                return (String)getValue(6);
            }
            // Joins the picked include IDs with commas, e.g. {"C1","C2","C3"} gives "C1,C2,C3"; a
            // null or empty array gives an empty string, which is what the server calls receive.
            private String getIncludeIDs() {
                String[] includeIDs = (String[])getValue(7);
                String includeID = "";
                if(includeIDs!=null&&includeIDs.length!=0) {
                  for(String item : includeIDs) {
                      if(includeID.isEmpty())
                          includeID = item;
                      else includeID += "," + item;
                  }
                  return includeID;
                } else return "";
            }
            // Same joining as getIncludeIDs, applied to the exclude list at index 8, e.g. {"V9"}
            // gives "V9".
            private String getExcludeIDs() {
                String[] excludeIDs = (String[])getValue(8);
                String excludeID = "";
                if(excludeIDs!=null&&excludeIDs.length!=0) {
                  for(String item : excludeIDs) {
                      if(excludeID.isEmpty())
                          excludeID = item;
                      else excludeID += "," + item;
                  }
                  return excludeID;
                } else return "";
            }
            private String getSalesman() {
                return (String)getValue(9);
            }
            // Returns the selected combo string, which may be ALL; it goes to the server
            // unchanged, and only the header title filters ALL out.
            private String getStatus() {
                return (String)getValue(10);
            }
            private String getCurrency() {
                return (String)getValue(11);
            }

            // Fetches the page given by firstIndex and maxLength. The argument list, including the
            // trailing null, must stay identical to the one in getTotalCount so the reported total
            // matches the pages that can be loaded.
            public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
                return SalesServerActionManager.getInstance().
                        findQuoteItemByDate(getPartPk(),
                                            getQtNumber(),
                                            getCustomerRFQNumber(),
                                            getCustomerID(),
                                            getIncludeIDs(),
                                            getExcludeIDs(),
                                            getSalesman(), 
                                            getFromDate(), 
                                            getToDate(),
                                            getStatus(),
                                            getCurrency(),
                                            null, 
                                            firstIndex, 
                                            maxLength);
                }
    
            // Mirrors queryFromServer without the paging arguments; any criterion added to one
            // call must be added to the other.
            public int getTotalCount() throws ServerActionException {
                return SalesServerActionManager.getInstance().getQuoteItemCountByDate(getPartPk(),
                                            getQtNumber(),
                                            getCustomerRFQNumber(),
                                            getCustomerID(),
                                            getIncludeIDs(),
                                            getExcludeIDs(),
                                            getSalesman(), 
                                            getFromDate(), 
                                            getToDate(),
                                            getStatus(),
                                            getCurrency(),
                                            null);
            }
            // Starts from the QuoteItems text and appends a label and value for each filled
            // criterion in a fixed order: quote, part number, customer, include, exclude,
            // salesman, from, to, status. RFQ number, part type and currency never appear. For
            // example, quote Q100 with status ALL and the default from date yields the QuoteItems
            // text, the Quote label with Q100 and the From label with that date, and no status
            // part.
            public String getHeaderTitle() {
                String title = SalesUtil.getString("QuoteHomePageByDateSearchPane.QuoteItems");
                if (!ClientUtil.isNullObject(getQtNumber())) {
                    title = title + " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.Quote") + " " + getQtNumber();    
                }
                if (!ClientUtil.isNullObject(getPartPk().getPartNumber())) {
                    title = title + " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.Part") + " " + getPartPk().getPartNumber();    
                }
                if (!ClientUtil.isNullObject(getCustomerID())) {
                    title = title + " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.CustID") + " " + getCustomerID();    
                }
                if (!ClientUtil.isNullObject(getIncludeIDs())) {
                    title = title + " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.Include") + " " + getIncludeIDs();    
                }
                if (!ClientUtil.isNullObject(getExcludeIDs())) {
                    title = title + " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.Exclude") + " " + getExcludeIDs();    
                }
                if (!ClientUtil.isNullObject(getSalesman())) {
                    title = title + " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.Salesman") + " " + getSalesman();    
                }
                if (!ClientUtil.isNullObject(getFromDate())) {
                  title += " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.From") + " " + ClientUtil.getDateLocalString(getFromDate());
                }
                if (!ClientUtil.isNullObject(getToDate())) {
                  title += " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.To") + " " +  ClientUtil.getDateLocalString(getToDate());
                }
                // ALL means no status filter, so it is left out of the title in the same way as an
                // empty status.
                if(!ClientUtil.isNullObject(getStatus()) && !"ALL".equals(getStatus())) {
                  title += " " + SalesUtil.getString("QuoteHomePageByDateSearchPane.Status") + " " + getStatus();
                }
                return title;
            }
        };
        return ui;
    }
}
