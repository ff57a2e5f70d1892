/*
 * Search form for special-vendor payables filtered by date type, date range and status, producing
 * a paged list. The constructor builds four inputs whose positions 0 to 3 are read back by the
 * private getters of an anonymous APSpecialVendorListUI. That UI's count and page queries send the
 * same four filters to AccountingServerActionManager. Its header title lists the filters that are
 * set.
 */
package bb.gui.acc.ap;

import bb.app.lite2.acc.ap.PayableDateTypeComboBox;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

public class APHomePageSpecialVendorByDateSearchPane extends HomePageMultiRowSearchPane
{
	public APHomePageSpecialVendorByDateSearchPane()
	{
		// Inputs sit at positions 0 to 3 in this order, matching the getValue indexes used by the
		// getters below. From-date starts at ClientUtil.getMonthFirstDay().
		super(new String[]{AccountingUtil.getString("APHomePageByDateSearchPane.DateType"),
						   GeneralUtil.getString("General.FromDateSemicolon"),
						   GeneralUtil.getString("General.ToDateSemicolon"),
						   AccountingUtil.getString("APHomePageByDateSearchPane.Status")},
						   new JComponent[]{new PayableDateTypeComboBox(),
											new JDatePicker(ClientUtil.getMonthFirstDay()),
											new JDatePicker(),
											new GeneralStatusComboBox(new String[]{"OPEN", 
																				   "CLOSED",
																				   "CANCELLED", 
																				   "ALL"})
																				   },
											AccountingUtil.getString("APHomePageSpecialVendorByDateSearchPane.2SearchSpecialVendorbyDate"));
	}

	public ClientUI getSearchResultUI()throws ServerActionException
	{
		APSpecialVendorListUI ui = new APSpecialVendorListUI(){

			private String getDateType()
			{
				return (String) getValue(0);
			}
			private Date getFromDate()
			{
				return (Date) getValue(1);
			}

			private Date getToDate()
			{
				return (Date) getValue(2);
			}
			
			private String getStatus()
			{
				return (String) getValue(3);
			}
			
			// Passes the same status, date type and date range as queryFromServer, so the count
			// matches the pages returned.
			public int getTotalCount()throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().getSpecialVendorApByDateCount(getStatus(),
						getDateType(),getFromDate(),	getToDate());
			}
		
			// firstIndex and length select one page of the filtered rows.
			public Collection queryFromServer(int firstIndex, int length)throws ServerActionException
			{
				return AccountingServerActionManager.getInstance().findSpecialVendorApByDate(getStatus(),getDateType(), 
						getFromDate(), getToDate(),firstIndex, length);
			}

			// Appends the from-date, to-date and status only when they are not null. The date type
			// is never added to the title.
			public String getHeaderTitle()
			{
				String title =  AccountingUtil.getString("APHomePageSpecialVendorByDateSearchPane.APSearchSpecialVendorbyDate");
				if(!ClientUtil.isNullObject(getFromDate()))
				{
					title += " " + GeneralUtil.getString("General.FromDateSemicolon") + " " + ClientUtil.getDateLocalString(getFromDate());
				}
				if(!ClientUtil.isNullObject(getToDate()))
				{
					title += " " + GeneralUtil.getString("General.ToDateSemicolon") + " " + ClientUtil.getDateLocalString(getToDate());
				}
				if(!ClientUtil.isNullObject(getStatus()))
				{
					title += " " + AccountingUtil.getString("APHomePageByDateSearchPane.Status") + " " + StatusTextField.getShowingText(getStatus());
				}				
				return title;
			}
			
			public int getTopMargin()
			{
				return 150;
			}
		};
		
		return ui;
	}
	
}
