/*
 * Builds the row actions for the accounts-payable list screens and provides static helpers that
 * open or edit one payable. Each of the four listeners acts only when exactly one table row is
 * selected. It takes the last element of that row's Vector as an AccountsPayableInfoVO and opens
 * the payable, the vendor address, the purchase order or the receiver. showAPayble fetches a
 * payable from the server and shows it in a new main-window tab. createUpdateUI builds a four-step
 * update wizard whose finish action writes the payable and then reloads it. The add, detail and
 * edit hooks supply the screens the base manager opens.
 */
package bb.app.lite2.acc.ap;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.app.lite2.ware.receiving.ReceiverActionManager;
import bb.common.AccountsPayableInfoVO;
import bb.common.AccountsPayableVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class APActionManager extends AbstractActionManager
{
	/**
	 * Each listener field is set once by whichever constructor runs, and is handed out through the
	 * getters at the end of the class.
	 */
	private ActionListener payableAction = null;
	private ActionListener vendorAction = null;
	private ActionListener ourPOAction = null;
	private ActionListener ourReceiverAction = null;
	/**
	 * Constructor for the general payable list; the due-list constructor below builds the same
	 * four listeners.
	 */
	public APActionManager(APListUI ui)
	{
		super(ui);
		payableAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// With zero rows or several rows selected, the click does nothing.
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					// The info VO is stored as the last element of each row Vector; the cast
					// throws ClassCastException if the model keeps anything else there.
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					// The number passes through showAPayble, which first applies
					// StringUtil.removeVOID to it.
					APActionManager.showAPayble(ui, info.getApNumber());
				}
			}
		};

		vendorAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					CVAddressActionManager.showCustomerVendorAddress(ui,info.getVendorId(),false);
				}
			}
		};

		ourPOAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					PurchaseOrderActionManager.showPurchaseOrder(ui, info.getPoNumber());
				}
			}
		};

		ourReceiverAction = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					// createReceiver builds the receiver screen, and showTab places it in the main
					// window.
					AbstractMainUI.getInstance().showTab(ReceiverActionManager.createReceiver(ui, info.getReceiverNumber()));
				}
			}
		};
	}
	
	/**
	 * Same listeners as the list constructor; only the type of screen passed in differs.
	 */
	public APActionManager(APDueListUI ui)
	{
		super(ui);
		payableAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					APActionManager.showAPayble(ui, info.getApNumber());
				}
			}
		};
		
		vendorAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					CVAddressActionManager.showCustomerVendorAddress(ui,info.getVendorId(),false);
				}
			}
		};
		
		ourPOAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					PurchaseOrderActionManager.showPurchaseOrder(ui, info.getPoNumber());
				}
			}
		};
		
		ourReceiverAction = new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(ui.getTable().getSelectedRowCount() == 1)
				{
					Vector currentRow = (Vector)getListUI().getTable().getTableModel().getSelectedRows().get(0);
					Object o = currentRow.get(currentRow.size() - 1);
					AccountsPayableInfoVO info = (AccountsPayableInfoVO) o;
					AbstractMainUI.getInstance().showTab(ReceiverActionManager.createReceiver(ui, info.getReceiverNumber()));
				}
			}
		};
	}

	protected ClientUI getAddUI()
	{
		// The add dialog wraps APAddPane, the form for a payable with no purchase order or
		// receiver.
		return AddUI.createAddDialog(new APAddPane(), AccountingUtil.getString("APActionManager.2AddPayableWithoutPurchaseOrderReceiver"));
	}

	protected ClientUI getDetailUI(Object infoVo)
	{
		try
		{
			// The row holds only summary info, so the full payable is fetched again by its AP
			// number.
			AccountsPayableVO vo = AccountingServerActionManager.getInstance().findAPByPk(((AccountsPayableInfoVO)infoVo).getApNumber());
			APDetailUI ui = new APDetailUI();
			ui.setVO(vo);
			return ui;
		}
		catch (ServerActionException ex)
		{
			ClientUtil.showException(ex);
			// On a server error, the exception is shown and no detail screen is returned.
			return null;
		}
	}

	protected ClientUI getEditUI(Object vo)
	{
		AccountsPayableInfoVO info = (AccountsPayableInfoVO) vo;
		// Editing reuses createUpdateUI, with the list screen as the parent for messages.
		return createUpdateUI(this.getListUI(), info.getApNumber());
	}

	public static void showAPayble(Component parent, String apNumber)
	{
		// Delegates with isEP set to false.
		showAPayble(parent, apNumber, false);
	}

	public static void showAPayble(Component parent, String apNumber, boolean isEP)
	{
		// The number is normalised with removeVOID before the lookup, so the value sent to the
		// server differs from the one passed in.
		apNumber = StringUtil.removeVOID(apNumber);

		try
		{
			AccountsPayableVO vo = AccountingServerActionManager.getInstance().findAPByPk(apNumber);
			// A null result means no payable has this number: a message is shown and no tab opens.
			if (vo == null)
			{
				CommonUI.showMessage(parent, AccountingUtil.getString("APActionManager.APNotfound", apNumber));
				return;
			}
			APDetailUI ui = new APDetailUI();
			ui.setVO(vo);
			AbstractMainUI.getInstance().showTab(ui);
		}
		catch (ServerActionException re)
		{
			ClientUtil.showException(re);
		}
	}
	//edit
	public static ClientUI createUpdateUI(Component parent, String apNumber)
	 {
	  try
	  {
		  // The fetched VO is shared by all four wizard panes, so edits in any step land on the
		  // same object.
		  AccountsPayableVO vo = AccountingServerActionManager.getInstance().findAPByPk(apNumber);
		  Vector <UpdateStep> steps = new Vector <UpdateStep>();
		  UWAPOverviewPane pane1 = new UWAPOverviewPane(vo,false);
		  UWAPGeneralPane pane2 = new UWAPGeneralPane(vo,false);
		  UWAPItemPane pane3 = new UWAPItemPane(vo,false);
		  UWAPDescriptionPane pane4 = new UWAPDescriptionPane(vo);
		  // The overview pane gets the general and item panes as callback objects; the steps are
		  // shown in the order they are added below.
		  pane1.setCallbackObject(pane2, pane3);
		  steps.add(pane1);
		  steps.add(pane2);
		  steps.add(pane3);
		  steps.add(pane4);
		    
		   // On finish, submitToServer sends the edited VO and returns a fresh copy fetched by the
		   // same number; getDetailUI supplies an empty APDetailUI for that result.
		   UpdateFinishAction finishAction=new AbstractFinishAction(vo,parent)
	    {
			public Object submitToServer()throws ServerActionException 
			{
				AccountingServerActionManager.getInstance().updateAP((AccountsPayableVO)this.vo);
				return AccountingServerActionManager.getInstance().findAPByPk(apNumber);
			}
			
			public ClientUI getDetailUI()
			{
				return new APDetailUI();
			}	
	    };
	    String title = "";
	    // Numbers starting with "PA" get the UpdatePAMessage title key; all others get
	    // UpdateMessage. Both are formatted with the AP number.
	    if(apNumber.startsWith("PA"))
	    	title = AccountingUtil.getString("APActionManager.UpdatePAMessage", apNumber);
	    else
	    	title = AccountingUtil.getString("APActionManager.UpdateMessage", apNumber);
	   return  UpdateUIFactory.createUpdateUI(title, steps, finishAction);
	  }
	  catch(ServerActionException se)
	  {
		  // If the first lookup fails, the error is printed and shown, and null is returned, so no
		  // wizard is created.
		  se.printStackTrace();
		  CommonUI.showException(parent, se);
		  return null;
	  }
	 }

	/**
	 * Returns the listener that opens the selected payable.
	 */
	public ActionListener getPayableAction() {
		return payableAction;
	}

	public ActionListener getVendorAction() {
		return vendorAction;
	}

	public ActionListener getOurPOAction() {
		return ourPOAction;
	}

	public ActionListener getOurReceiverAction() {
		return ourReceiverAction;
	}
}
