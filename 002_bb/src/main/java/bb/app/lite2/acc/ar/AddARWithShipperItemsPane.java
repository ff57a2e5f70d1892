/*
 * Collects a customer, currency and date range, then loads that customer's shippers that have
 * items without an invoice, as the first step of creating an AR entry. add() checks the inputs,
 * confirms the customer address exists, saves the inputs into fields and runs findShippers().
 * getFollowingUI() passes that saved state on to the list UI, so it is only meaningful after add()
 * has returned true. When unbilled is false, the next UI also gets the AR prepayments found for
 * the shippers' sales orders.
 */
package bb.app.lite2.acc.ar;

import bb.common.Constant;
import bb.common.ShipperVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.base.CurrencyComboBox;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddARWithShipperItemsPane extends AddActionPane
{
	private AddressBrowserPickPane txtCustomerId=new AddressBrowserPickPane();
	private CurrencyComboBox txtCurrency=new CurrencyComboBox();
	private JDatePicker txtDateFrom=new JDatePicker(ClientUtil.getMonthFirstDay());
	private JDatePicker txtDateTo=new JDatePicker();
	
	JPanel	mainPane=new JPanel(new TableLayout());
	
	/**
	 * id, currency, the two dates and shippers are filled by add() and then read by findShippers()
	 * and getFollowingUI().
	 */
	String id="";
	
	String currency="";
	Date dateFrom=null;
	Date dateTo=null;
	
	Collection<ShipperVO> shippers=null;
	/**
	 * Passed on to the list UI; when true, the prepayment lookup is skipped in getFollowingUI().
	 */
	private boolean unbilled = false;

	
	public AddARWithShipperItemsPane()
	{
		this (false);
	}
	
	public AddARWithShipperItemsPane(boolean unbilled)
	{
		this.unbilled = unbilled;
		
		this.setLayout(new BorderLayout());
		this.add(mainPane);
		
		mainPane.add(new JLabel(ClientUtil.getRequisiteLabelString(WareHouseUtil.getString("UWShipperOverviewPane.CustomerID"))));
		mainPane.add(txtCustomerId);
		
		mainPane.add(new JLabel(ClientUtil.getRequisiteLabelString(AccountingUtil.getString("APHomePageAuditSearchPane.Currency"))));
		mainPane.add(txtCurrency);
		
		mainPane.add(new JLabel(AccountingUtil.getString("ARHomePageSalesCodeCommissionSearchPane.From")));
		mainPane.add(txtDateFrom);
		
		mainPane.add(new JLabel(AccountingUtil.getString("ARHomePageSalesCodeCommissionSearchPane.To")));
		mainPane.add(txtDateTo);
	}

	public boolean add() throws Exception
	{
		// Customer is checked before currency, so only the first missing field is reported.
		if(txtCustomerId.getText().isEmpty())
		{
			CommonUI.showInputRequied(txtCustomerId,WareHouseUtil.getString("UWShipperOverviewPane.CustomerID"));
			return false;
		}
		if(txtCurrency.getSelectedItem()==null || "".equalsIgnoreCase(txtCurrency.getSelectedItem().toString()))
		{
			CommonUI.showInputRequied(txtCurrency,AccountingUtil.getString("APHomePageAuditSearchPane.Currency"));
			return false;
		}
		
		// An unknown customer stops the step; this method adds no message of its own for that
		// case.
		boolean exsit=CVAddressActionManager.isAddressExistent(this,txtCustomerId.getTextField(),Constant.CVAddressType.CUSTOMER);
		if(!exsit)
		{
			return false;
		}
		
		// These fields must be set before findShippers() runs, because it reads them rather than
		// taking parameters.
		this.id=txtCustomerId.getText();
		currency=(String) txtCurrency.getSelectedItem();
		dateFrom=txtDateFrom.getDate();
		dateTo=txtDateTo.getDate();
		
		shippers=findShippers();
		// A null or empty result shows the no-data message and returns false.
		if(shippers==null || shippers.isEmpty())
		{
			CommonUI.showNoData(this);
			return false;
		}
		else
		{
			return true;
		}
	}
	
	protected Collection<ShipperVO> findShippers()throws Exception
	{
		// The empty-string arguments leave those filters blank, and the range 0 to
		// Integer.MAX_VALUE asks for all matching rows.
		return AccountingServerActionManager.getInstance().findShipperWithItemsWithOutInvoice(id,"","",currency,dateFrom,dateTo,"",0,Integer.MAX_VALUE);
	}
	
	/**
	 * Builds one sales order number per shipper, in iteration order and keeping duplicates, so 3
	 * shippers give an array of length 3. A ServerActionException is shown and an empty list is
	 * returned.
	 */
	public Collection<Map> findSalesOrderPrepay(Collection<ShipperVO> shippers)
	{
		try
		{
			if(shippers==null || shippers.isEmpty())
			{
				return new ArrayList<Map>();
			}
			
			Iterator<ShipperVO> it=shippers.iterator();
			String soNumbers[]=new String[shippers.size()];
			
			int i=0;
			while(it.hasNext())
			{
				ShipperVO vo=it.next();
				soNumbers[i]=vo.getSalesOrderNumber();
				i++;
			}
			
			return SalesServerActionManager.getInstance().findSalesOrderArPrepays(soNumbers);
		}
		catch(ServerActionException e)
		{
			ClientUtil.showException(e);
			return new ArrayList<Map>();
		}
	}

	public ClientUI getFollowingUI() throws Exception
	{
		AddARWithShipperItemsListUI.AddARWithShipperItemsListUIData data=new AddARWithShipperItemsListUI.AddARWithShipperItemsListUIData();
		AddARWithShipperItemsListUI ui=new AddARWithShipperItemsListUI(unbilled, this);

		data.setCurrency(currency);
		data.setDateFrom(dateFrom);
		data.setDateTo(dateTo);
		data.setShippers(shippers);
		// Prepayments are looked up only for the billed case; when unbilled is true, they are
		// never set on the data.
		if (!unbilled)
		{
			data.setArPrepays(findSalesOrderPrepay(shippers));
		}
		data.setId(id);
		ui.setVO(data);
		
		return ui;
	}

	public static String getAddTitle()
	{
		return AccountingUtil.getString("AddARWithShipperItemsPane.AddARWithShipperItems");
	}
}
