/*
 * Search pane for prepay line items with seven inputs: date type, from and to dates, APP number,
 * vendor, requester and status. Its result UI is an item list whose getters read those inputs by
 * index and pass them to the accounting server for the row count, each page of rows and the grand
 * totals. The input order in the constructor fixes the indices the getters use, so the two must
 * change together.
 */
package bb.gui.acc.apprepay;

import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class APPrepayHomepageByAppItemsSearchPane extends HomePageMultiRowSearchPane{
		public APPrepayHomepageByAppItemsSearchPane() {
			// Index 0 chooses which date the range filters on. The from date starts at the first
			// day of the current month.
			super(new String[]{AccountingUtil.getString("ARHomePageByDateSearchPane.dateType"),
                              GeneralUtil.getString("General.FromDateSemicolon"),
                              GeneralUtil.getString("General.ToDateSemicolon"),
							  AccountingUtil.getString("APHomepageByAppSearchPane.APP"),
							  AccountingUtil.getString("APHomePageByDateSearchPane.VendorID"),
							  AccountingUtil.getString("ARHomePageByDateSearchPane.Requester"),
							  AccountingUtil.getString("ARHomePageByDateSearchPane.Status")},
				  new JComponent[]{new GeneralStatusComboBox(new String[]{"APP BUILD DATE", "DUE DATE"}),
                	  new JDatePicker(ClientUtil.getMonthFirstDay()), new JDatePicker(),
					new JTextField(),
					new AddressBrowserPickPane(Constant.CVAddressType.VENDOR),
					new JTextField(),
					new GeneralStatusComboBox(new String[]{"OPEN", "CANCELLED", "CLOSED", "ALL"})},
					AccountingUtil.getString("APHomepageByAppItemsSearchPane.SearchAPPrepayItems"));
			((JTextField)getInputComponent(3)).setText(ClientUtil.getSearchPrefixWithYear("APP"));
		}

      /**
       * Each getter calls getValue on every query instead of capturing values once, so the count,
       * the page and the totals all use what the inputs hold at that moment.
       */
      public ClientUI getSearchResultUI() {
      	ApPrepayItemsListUI ui = new ApPrepayItemsListUI() {
			public String getAppNumber(){
				return (String) getValue(3);
			}
			public String getVendorId() {
				return (String) getValue(4);
			}

    		public String getRequester() {
    			return (String) getValue(5);
    		}

    		public String getStatus() {
    			return (String) getValue(6);
    		}

			public String getDateType() {
                                return (String) getValue(0);
			}

			public Date getDateFrom() {
				return (Date) getValue(1);
			}

			public Date getDateTo() {
				return (Date) getValue(2);
			}
			public int getTotalCount() throws ServerActionException {
				// The server argument order is number, vendor, requester, status, date type, from,
				// to, which differs from the input order; keep it when adding filters.
				return AccountingServerActionManager.getInstance().getApPrepayItemsCount(
						getAppNumber(), getVendorId(),
						getRequester(), getStatus(), getDateType(), getDateFrom(), getDateTo());
			}

			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return AccountingServerActionManager.getInstance().
						findApPrepayItems(getAppNumber(),getVendorId(), getRequester(), getStatus(),
										  getDateType(),
										  getDateFrom(), getDateTo(),
										  firstIndex, length);
			}

          	// Totals cover the whole result set, from index 0 up to Integer.MAX_VALUE, not just
          	// the page on screen.
          	public Object getInfoPaneData() throws ServerActionException {
               return AccountingServerActionManager.getInstance().
            		   	findApPrepayItemsTotal(getAppNumber(),getVendorId(),getRequester(), getStatus(),
        				   					   getDateType(),
        				   					   getDateFrom(), getDateTo(),
        				   					   0, Integer.MAX_VALUE);
          	}
		};
		ui.setTitle (AccountingUtil.getString("APHomePage.APPrepayItems"));
		ui.setHeaderTitle (AccountingUtil.getString("APHomePage.APPrepayItems"));
		return ui;
    }

}
