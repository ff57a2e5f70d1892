/*
 * Searches RMA items by part, RMA, customer, salesman, status, date type, date range and account,
 * and lists the matches page by page. The constructor lays out eleven labelled inputs, and the
 * list's getValue(i) reads them back by position, so index i means the i-th component. The page
 * query and the count send the same filters, so the total and the pages describe one result set.
 */
package bb.app.lite2.sales.rma;

import bb.common.PartPK;
import bb.common.RMAItemListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.part.PartTypeWithAllComboBox;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.CompanyUnitAccountPickPane;
import bb.gui.swing.DateTypeComboBox;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class RmaHomePageByDateSearchPane extends HomePageMultiRowSearchPane
{
    public RmaHomePageByDateSearchPane()
    {
        super(
            new String[]{
            	SalesUtil.getString("RmaHomePageByDateSearchPane.Part"),
                SalesUtil.getString("RmaHomePageByDateSearchPane.PartType"),
                SalesUtil.getString("RmaHomePageByDateSearchPane.RMA"),
                SalesUtil.getString("RmaHomePageByDateSearchPane.RMAItem"),
                SalesUtil.getString("RmaHomePageByDateSearchPane.CustomerID"),
                SalesUtil.getString("RmaHomePageByDateSearchPane.Salesman"),
            	SalesUtil.getString("RmaHomePageByDateSearchPane.Status"),
                SalesUtil.getString("RmaHomePageByDateSearchPane.DateType"),
                GeneralUtil.getString("General.FromDateSemicolon"),
                GeneralUtil.getString("General.ToDateSemicolon"),
				SalesUtil.getString("SalesOrderHomePageByDateSearchPane.ACCT")
            },
            new JComponent[]{
            	new PartNumberBrowsePane(),
                new PartTypeWithAllComboBox(),
                new JTextField(),
                new JTextField(),
				new AddressBrowserPickPane(),
				new JTextField(),
				new GeneralStatusComboBox(new String[] { "OPEN", "NOT APPROVED", "CLOSED", "ALL" }),
				new DateTypeComboBox(new String[] { "RMA DATE", "REQ DATE" }),
                new JDatePicker(ClientUtil.getMonthFirstDay()),
                new JDatePicker(),
				new CompanyUnitAccountPickPane()
            },
            SalesUtil.getString("RmaHomePageByDateSearchPane.SearchRMAbyDate")
        );

    }

    public ClientUI getSearchResultUI() throws ServerActionException
    {
    	RmaItemListUI ui;
	    	ui = new RmaItemListUI() {
	    		{
	    			// Runs when the anonymous list is built and removes its quick search pane.
	    			this.getOperationPane().deleteQuickSearchPane();
	    		}
				// Each getter reads the input at its matching constructor index; reordering the
				// labels or components without updating these indexes breaks the casts or swaps
				// filters.
				private String getPartNumber() {
		            return (String) this.getValue(0);
		        }

		        private String getPartType() {
		            return (String) this.getValue(1);
		        }

		        private String getRmaNumber() {
		            return (String) this.getValue(2);
		        }

		        private String getRmaItemNumber() {
		            return (String) this.getValue(3);
		        }

		        private String getCustomerID() {
		            return (String) this.getValue(4);
		        }

		        private String getSalesman() {
		            return (String) this.getValue(5);
		        }
		        
				// No component supplies this filter, so an empty string is always sent.
				private String getNcr(){
					return "";
				}
				
				private String getStatus()
				{
					return (String) this.getValue(6);
				}

		        // True filters on the requested date; "RMA DATE" filters on the RMA date.
		        private boolean getDateType(){
		        	// Any value other than REQ DATE, including null, gives false.
		        	return "REQ DATE".equals(this.getValue(7));
		        }
		        
		        
		        private Date getFromDate()
		        {
		            return (Date) this.getValue(8);
		        }
		
		        private Date getToDate()
		        {
		            return (Date) this.getValue(9);
		        }

				private String getAccountNumber() {
			
					// Index 10 is the account pick pane, whose value is a String array: element 1
					// holds the account number and element 0 the company unit.
					return (((String []) this.getValue(10)))[1];
				}
												 
				private String getCompanyUnit() {
					return (((String []) this.getValue(10)))[0]; 
				} 
		        
		        
		        protected Class getVOClass()
		        {
		            return RMAItemListResult.class;
		        }
		
		        // Returns at most maxLength items starting at firstIndex, with the same filters as
		        // getTotalCount; the part number and type go in together as one PartPK.
		        public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException
		        {
		            return SalesServerActionManager.getInstance().findRmaItemsByDate(
		                new PartPK(getPartNumber(), getPartType()),
		                getRmaNumber(),
	                    getRmaItemNumber(),
		                getCustomerID(),
		                getSalesman(),
		                getNcr(),
		                getStatus(),
	                    getAccountNumber(),
		                getCompanyUnit(),
		                getDateType(),
		                getFromDate(),
		                getToDate(), 
		                firstIndex,
		                maxLength);
		        }
		
		        // Counts every match for the same filters, without the paging arguments.
		        public int getTotalCount() throws ServerActionException
		        {
		            return SalesServerActionManager.getInstance().getRmaItemsCountByDate(
		                new PartPK(getPartNumber(), getPartType()),
		                getRmaNumber(),
		                getRmaItemNumber(),
		                getCustomerID(),
		                getSalesman(),
		                getNcr(),
		                getStatus(),
	                    getAccountNumber(),
		                getCompanyUnit(),
		                getDateType(),
		                getFromDate(),
		                getToDate());
		                
		        }

		        public String getHeaderTitle()
		        {
		            // The header and the window title use the same text.
		            return SalesUtil.getString("RmaHomePageByDateSearchPane.RMAList");
		        }
		
		        public String getTitle()
		        {
		            return SalesUtil.getString("RmaHomePageByDateSearchPane.RMAList");
		        }
		    };
        return ui;
    }
    
}
