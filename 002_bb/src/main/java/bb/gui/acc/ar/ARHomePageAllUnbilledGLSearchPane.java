/*
 * Provides the All Unbilled GL search pane. Its seven inputs are the same as in the All GL pane:
 * date type, from date defaulting to the month's first day, to date, customer picker, GL number,
 * shipper number and sales order. getSearchResultUI returns an anonymous AllUnbilledGLListUI that
 * reads these inputs by position and sends them to the unbilled GL count and paged list calls on
 * AccountingServerActionManager.
 */
package bb.gui.acc.ar;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class ARHomePageAllUnbilledGLSearchPane extends HomePageMultiRowSearchPane{

	public ARHomePageAllUnbilledGLSearchPane(){
		super(new String[] { 
				AccountingUtil.getString("ARHomePageByDateSearchPane.DateType"),
				AccountingUtil.getString("ARHomePageSalesMarginSearchPane.From"),
				AccountingUtil.getString("ARHomePageSalesMarginSearchPane.To"),
				AccountingUtil.getString("ARhomePageMonthReportByCustomerID.CustomerID"),
				AccountingUtil.getString("ARHomePageAllGLSearchPane.GLNumber"),
				AccountingUtil.getString("ARHomePageAllGLSearchPane.ShipperNumber"),
				AccountingUtil.getString("ARHomePageAllGLSearchPane.SalesOrder")
		},
		new JComponent[] {
				new UnbilledDateTypeComboBox(), 
				new JDatePicker(ClientUtil.getMonthFirstDay()),
				new JDatePicker(),
				new AddressBrowserPickPane(),
				new JTextField(),
				new JTextField(),
				new JTextField()
				
		},
		AccountingUtil.getString("ARHomePageAllUnbilledGLSearchPane.AllUnbilledGL"));
	}

	@Override
	public ClientUI getSearchResultUI() throws ServerActionException {
		AllUnbilledGLListUI ui = new AllUnbilledGLListUI(){

			// Indexes 0 to 6 must follow the component order given in the constructor. The casts
			// assume the date pickers yield Date values and the other inputs yield String values.
			private String getDateType(){
				return (String) this.getValue(0);
			}
			
			private Date getFromDate(){
				return (Date) this.getValue(1);
			}

			private Date getToDate(){
				return (Date) this.getValue(2);
			}

			private String getCustomerId(){
				return (String) this.getValue(3);
			}

			private String getGLNumber(){
				return (String) this.getValue(4);
			}
			
			private String getShipperNumber(){
				return (String) this.getValue(5);
			}

			private String getSalesOrder(){
				return (String) this.getValue(6);
			}
			
			@Override
			public int getTotalCount() throws ServerActionException {
				// The count and the paged list take the same filters in the same order, so the
				// total shown matches the rows paged in through firstIndex and length.
				return AccountingServerActionManager.getInstance()
				.getAllUnbilledGLCount(getFromDate(), getToDate(),
						getCustomerId(), getGLNumber(), getShipperNumber(), getSalesOrder(), getDateType());
			}

			@Override
			public Collection queryFromServer(int firstIndex, int length)	throws ServerActionException {
				return AccountingServerActionManager.getInstance()
				.findAllUnbilledGLList(getFromDate(), getToDate(),
						getCustomerId(), getGLNumber(), getShipperNumber(), getSalesOrder(), getDateType(), firstIndex, length);
			}
		};
		// The result title uses the same localized string as the pane's label.
		ui.setTitle(AccountingUtil.getString("ARHomePageAllUnbilledGLSearchPane.AllUnbilledGL"));
		return ui;
	}

	
	
}
